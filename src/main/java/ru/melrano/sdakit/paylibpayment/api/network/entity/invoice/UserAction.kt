/*
 * Bundles a list of InputParams, an update key and ExtraParams into one Parcelable. Nested
 * serialization is delegated to each child's writeToParcel and CREATOR, so the whole tree is
 * written sequentially into a single Parcel.
 */
package ru.melrano.sdakit.paylibpayment.api.network.entity.invoice

import android.os.Parcel
import android.os.Parcelable

data class UserAction(
    val inputs: List<InputParams>,
    val updateKey: String,
    val extraParams: ExtraParams
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count prefix tells createFromParcel how many InputParams to read. For example, two
        // inputs write 2, then two hint/code/validator triples.
        dest.writeInt(inputs.size)
        inputs.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(updateKey)
        extraParams.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<UserAction> {
        override fun createFromParcel(parcel: Parcel): UserAction {
            val inputsCount = parcel.readInt()
            val inputs = List(inputsCount) {
                InputParams.createFromParcel(parcel)
            }
            return UserAction(
                inputs,
                parcel.readString()!!,
                ExtraParams.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserAction?> {
            return arrayOfNulls(size)
        }
    }
}
