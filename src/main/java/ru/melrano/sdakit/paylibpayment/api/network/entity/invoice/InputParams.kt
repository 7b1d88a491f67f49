/*
 * Holds three strings for one input and parcels them in hint, code, validator order.
 * createFromParcel reads them back in that order and requires each one to be non-null.
 */
package ru.melrano.sdakit.paylibpayment.api.network.entity.invoice

import android.os.Parcel
import android.os.Parcelable

data class InputParams(
    val hint: String,
    val code: String,
    val validator: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hint)
        dest.writeString(code)
        dest.writeString(validator)
    }

    companion object CREATOR : Parcelable.Creator<InputParams> {
        /**
         * A null string in the parcel throws a NullPointerException through !! instead of yielding
         * an object.
         */
        override fun createFromParcel(parcel: Parcel): InputParams {
            return InputParams(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InputParams?> {
            return arrayOfNulls(size)
        }
    }

}
