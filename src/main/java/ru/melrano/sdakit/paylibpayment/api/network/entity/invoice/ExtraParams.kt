/*
 * Carries eight numeric SMS settings of an invoice across Android component boundaries. It
 * flattens them into a Parcel, and the CREATOR companion rebuilds the object by reading the fields
 * back in exactly the order they were written.
 */
package ru.melrano.sdakit.paylibpayment.api.network.entity.invoice

import android.os.Parcel
import android.os.Parcelable

data class ExtraParams(
    val smsSendMaxAttemptsNumber: Int,
    val smsCodeEnterAttemptsNumber: Int,
    val smsRequestInterval: Int,
    val smsCodeLength: Int,
    val smsSentTime: Long,
    val smsCodeExpiredTime: Int,
    val codeEnterAttemptsNumber: Int,
    val sentSmsNumber: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order is the only format. createFromParcel reads by position, so reordering or
     * inserting a write shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(smsSendMaxAttemptsNumber)
        dest.writeInt(smsCodeEnterAttemptsNumber)
        dest.writeInt(smsRequestInterval)
        dest.writeInt(smsCodeLength)
        // smsSentTime is the only Long field. The matching readLong keeps the following Int reads
        // aligned.
        dest.writeLong(smsSentTime)
        dest.writeInt(smsCodeExpiredTime)
        dest.writeInt(codeEnterAttemptsNumber)
        dest.writeInt(sentSmsNumber)
    }

    companion object CREATOR : Parcelable.Creator<ExtraParams> {
        override fun createFromParcel(parcel: Parcel): ExtraParams {
            return ExtraParams(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ExtraParams?> {
            return arrayOfNulls(size)
        }
    }
}
