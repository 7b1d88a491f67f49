package ru.melrano.sdakit.paylibnative.ui.core.longpolling

import android.os.Parcel
import android.os.Parcelable

/**
 * Parameters required to customize the retry mechanism of sending a Long Polling request.
 * @property firstWaitSec the first delay in seconds between the previous response and a new request within the Long Polling request.
 * @property retryWaitSec the delay (in seconds) between subsequent retry attempts.
 * @property retriesLimit the maximum number of attempts to retry the polling request.
 */
public data class LongPollingParams(
    val firstWaitSec: Long,
    val retryWaitSec: Long,
    val retriesLimit: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: two longs, then the int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(firstWaitSec)
            writeLong(retryWaitSec)
            writeInt(retriesLimit)
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them; changing one side alone corrupts the
     * restored values.
     */
    class LongPollingParamsCreator : Parcelable.Creator<LongPollingParams> {
        override fun createFromParcel(source: Parcel): LongPollingParams {
            return source.run {
                LongPollingParams(
                    firstWaitSec = readLong(),
                    retryWaitSec = readLong(),
                    retriesLimit = readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<out LongPollingParams?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {

        /**
         * @suppress
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<LongPollingParams> = LongPollingParamsCreator()
    }
}
