/*
 * Passes the state fixed at construction to the callback on each click, ignoring the dialog and
 * which button.
 */
package app.dialogs

import android.content.DialogInterface
import vk.DialogState

internal class ConfirmClickListener(
    private val onConfirmClick: (DialogState) -> Unit,
    private val state: DialogState,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) = onConfirmClick(state)
}
