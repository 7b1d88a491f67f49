/*
 * When the dialog is dismissed, passes the state given at construction to the callback, ignoring
 * the dialog argument.
 */
package app.dialogs

import android.content.DialogInterface
import vk.DialogState

internal class DismissListener(
    private val onDismiss: (DialogState) -> Unit,
    private val state: DialogState,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) = onDismiss.invoke(state)
}
