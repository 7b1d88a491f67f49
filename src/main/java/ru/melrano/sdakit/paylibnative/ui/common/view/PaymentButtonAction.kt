/*
 * Defines the actions a payment button can show, each parcelable, and turns an action into its
 * label. Actions without data are singletons that write one int marker and return the same
 * instance when read back. Pay and PayLabel write their strings and rebuild new instances from
 * them. resolveText maps an action to text: string resources for the fixed actions, the carried
 * strings for Pay and PayLabel.
 */
package ru.melrano.sdakit.paylibnative.ui.common.view

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import su.lornero.record.R

sealed class PaymentButtonAction : Parcelable {

    object UpdateAction : PaymentButtonAction() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateAction> {

            override fun createFromParcel(parcel: Parcel): UpdateAction {
                // The marker written by writeToParcel is read and discarded so the parcel's read
                // position matches what was written; the object itself is returned, keeping a
                // single instance after unparceling.
                parcel.readInt()
                return UpdateAction
            }

            override fun newArray(size: Int): Array<UpdateAction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)
        override fun describeContents() = 0
    }

    data class Pay(
        val amount: String,
        val action: String,
    ) : PaymentButtonAction() {

        /**
         * Strings are written as amount, then action; CREATOR reads them back in the same order,
         * so both sides must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(amount)
            writeString(action)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Pay> {

                // The !! assertions throw if either string reads back as null, so an unparceled
                // Pay always holds two non-null strings.
                override fun createFromParcel(parcel: Parcel) = Pay(
                    amount = parcel.readString()!!,
                    action = parcel.readString()!!,
                )

                override fun newArray(size: Int): Array<Pay?> = arrayOfNulls(size)
            }
        }
    }

    data class PayLabel(val label: String) : PaymentButtonAction() {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(label)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PayLabel> {

                override fun createFromParcel(parcel: Parcel) = PayLabel(
                    label = parcel.readString()!!,
                )

                override fun newArray(size: Int): Array<PayLabel?> = arrayOfNulls(size)
            }
        }
    }

    object RetryAction : PaymentButtonAction() {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<RetryAction> {
            override fun createFromParcel(parcel: Parcel): RetryAction {
                parcel.readInt()
                return RetryAction
            }

            override fun newArray(size: Int): Array<RetryAction?> = arrayOfNulls(size)
        }
    }

    object ChangeCardAction : PaymentButtonAction() {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangeCardAction> {
            override fun createFromParcel(parcel: Parcel): ChangeCardAction {
                parcel.readInt()
                return ChangeCardAction
            }

            override fun newArray(size: Int): Array<ChangeCardAction?> = arrayOfNulls(size)
        }
    }

    object AddCardAction : PaymentButtonAction() {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<AddCardAction> {
            override fun createFromParcel(parcel: Parcel): AddCardAction {
                parcel.readInt()
                return AddCardAction
            }

            override fun newArray(size: Int): Array<AddCardAction?> = arrayOfNulls(size)
        }
    }

    object NoAction : PaymentButtonAction() {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoAction> {
            override fun createFromParcel(parcel: Parcel): NoAction {
                parcel.readInt()
                return NoAction
            }

            override fun newArray(size: Int): Array<NoAction?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns null only for NoAction. Fixed actions pick a resource id and fall through to the
     * shared lookup at the end; Pay, PayLabel and NoAction return directly from inside the when.
     */
    fun resolveText(resources: Resources): String? {
        // The when is exhaustive over the sealed subtypes, so a new subtype fails to compile until
        // it gets a branch. For Pay the format arguments are passed as action first, then amount,
        // the reverse of the constructor order, so the resource's placeholders must expect that
        // order.
        val resId = when (this) {
            is UpdateAction -> R.string.welritec_native_update
            is Pay -> return resources.getString(
                R.string.welritec_native_payment_pay,
                action,
                amount
            )
            is PayLabel -> return label
            is RetryAction -> R.string.welritec_native_payment_retry
            is ChangeCardAction -> R.string.welritec_native_payment_change_card
            is AddCardAction -> R.string.welritec_native_payment_add_card
            is NoAction -> return null
        }
        return resources.getString(resId)
    }
}
