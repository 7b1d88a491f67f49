// Stand-in for the RuStore core SDK's listener of RuStoreCoreDialogWrapperActivity's result
// (ru.rustore.sdk.core.presentation, which no registry serves).
package ru.rustore.sdk.core.presentation

import android.os.Bundle

interface DialogResultListener {
    fun onResult(bundle: Bundle)
}
