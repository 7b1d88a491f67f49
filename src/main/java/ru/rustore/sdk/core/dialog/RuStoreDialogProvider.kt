/*
 * Builds and shows a Material alert dialog over the billing activity from DialogParams, then
 * restyles its buttons. The title and message always come from params. The positive and negative
 * buttons are added only when their resources are non-null. Confirm clicks go to onConfirmClick
 * and dismissal goes to onDismiss, each through a listener that also receives params.
 */
package ru.rustore.sdk.core.dialog

import android.content.DialogInterface
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialogmodel.DialogParams
import app.dialogs.CancelClickListener
import app.dialogs.ConfirmClickListener
import dialogs.DialogAction
import app.dialogs.DismissListener
import ru.rustore.sdk.billingclient.presentation.RuStoreBillingClientActivity
import su.lornero.record.R

object RuStoreDialogProvider {
    fun show(
        activity: RuStoreBillingClientActivity,
        params: DialogParams,
        onConfirmClick: (DialogAction) -> Unit,
        onDismiss: (DialogAction) -> Unit
    ) {
        // Cancel clicks get an empty lambda, so the caller sees no separate cancel event. Pressing
        // the negative button still closes the dialog, and that close reaches onDismiss.
        val onCancelClick: (DialogAction) -> Unit = {}
        val wrappedContext = ContextThemeWrapper(activity, R.style.Theme_RuStoreSdk_Transparent)
        val builder = MaterialAlertDialogBuilder(wrappedContext)

        builder.setTitle(params.titleRes)
        builder.setMessage(params.messageRes)
        params.positiveButtonRes?.let { confirmTitle ->
            builder.setPositiveButton(confirmTitle, ConfirmClickListener(onConfirmClick, params))
        }
        params.negativeButtonRes?.let { cancelTitle ->
            builder.setNegativeButton(cancelTitle, CancelClickListener(onCancelClick, params))
        }
        builder.setOnDismissListener(DismissListener(onDismiss, params))

        // The buttons are styled only after show(), because AlertDialog builds its button views
        // when it is shown, not in create().
        val alertDialog = builder.create()
        alertDialog.show()

        // The same text colour and transparent background are applied to all three button slots,
        // including the neutral one that this builder never sets.
        val buttonsTextColor = activity.getColor(R.color.alert_dialog_button)
        val buttonsBackgroundColor = activity.getColor(android.R.color.transparent)
        listOf(
            DialogInterface.BUTTON_NEGATIVE,
            DialogInterface.BUTTON_NEUTRAL,
            DialogInterface.BUTTON_POSITIVE
        ).forEach { buttonType ->
            alertDialog.getButton(buttonType).apply {
                setTextColor(buttonsTextColor)
                setBackgroundColor(buttonsBackgroundColor)
            }
        }
    }
}
