/*
 * Models the outcome of a purchase availability check as one of two Parcelable cases, so it can
 * travel as an Intent extra. Available holds an optional user id, and Unavailable holds the
 * Throwable behind the failure. Each case writes itself to a Parcel and is rebuilt by its own
 * CREATOR, which reads fields in the same order they were written. Both cases compare and hash by
 * their single field.
 */
package ru.rustore.sdk.billingclient.model.availability

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The sealed base declares no CREATOR of its own; each subclass supplies one, so lint's check for
 * a missing creator is silenced here.
 */
@SuppressLint("ParcelCreator")
sealed class PurchaseAvailabilityResult : Parcelable {
    class Available(val userId: Long?) : PurchaseAvailabilityResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Available) return false

            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            return userId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Available(userId=$userId)"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A leading int flag marks whether a long follows: userId 42 writes 1 then 42, while
            // null writes only 0, and createFromParcel reads the flag first to decide whether to
            // read the long.
            if (this.userId == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeLong(this.userId)
            }
        }

        companion object {
            /**
             * Exposes CREATOR as a static field, where Android looks it up when unparcelling.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Available> {
                override fun createFromParcel(source: Parcel) = Available(
                    if (source.readInt() == 0) null else source.readLong()
                )

                override fun newArray(size: Int) = arrayOfNulls<Available>(size)
            }
        }
    }

    class Unavailable(val cause: Throwable) : PurchaseAvailabilityResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unavailable) return false

            // Causes are compared with the Throwable's own equals, which is identity unless a
            // subclass overrides it.
            if (cause != other.cause) return false

            return true
        }

        override fun hashCode(): Int {
            return cause.hashCode()
        }

        override fun toString(): String {
            return "Unavailable(cause=$cause)"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(this.cause)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Unavailable> =
                object : Parcelable.Creator<Unavailable> {
                    override fun createFromParcel(source: Parcel): Unavailable {
                        return Unavailable(source.readSerializable() as Throwable)
                    }

                    override fun newArray(size: Int): Array<Unavailable?> {
                        return arrayOfNulls(size)
                    }
                }

        }
    }
}
