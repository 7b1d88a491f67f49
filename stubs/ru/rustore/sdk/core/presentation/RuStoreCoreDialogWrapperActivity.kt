// Stand-in for the RuStore core SDK's RuStoreCoreDialogWrapperActivity
// (ru.rustore.sdk.core.presentation, which no registry serves): a see-through activity that opens a
// RuStore app dialog for result and hands the result's extras to the SDK's listener, then closes.
package ru.rustore.sdk.core.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver

class RuStoreCoreDialogWrapperActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            startActivityForResult(intent.getParcelableExtra(KEY_INTENT), REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<ResultReceiver>(KEY_RECEIVER)?.send(resultCode, data?.extras ?: Bundle())
            finish()
        }
    }

    companion object {
        private const val KEY_INTENT = "KEY_INTENT"
        private const val KEY_RECEIVER = "KEY_RECEIVER"
        private const val REQUEST_CODE = 1

        fun createIntent(context: Context, listener: DialogResultListener, intent: Intent): Intent {
            val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    listener.onResult(resultData ?: Bundle())
                }
            }
            return Intent(context, RuStoreCoreDialogWrapperActivity::class.java)
                .putExtra(KEY_INTENT, intent)
                .putExtra(KEY_RECEIVER, receiver)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
