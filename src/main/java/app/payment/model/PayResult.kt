package app.payment.model

import gl.PaymentSourceState
import ru.melrano.sdakit.paylibdomain.api.deeplink.entity.SberPayFinishState

/**
 * Result of payment action
 */
internal sealed class PayResult {

    /**
     * Represents dismissed payment process
     */
    object Dismissed : PayResult()

    /**
     * Represents payment process result of SberPayPayment
     */
    internal data class SberPayCompleted(val state: SberPayFinishState) : PayResult()

    /**
     * Represents payment process result of SberPayPayment with sourceState
     */
    internal data class SberPayCompletedWithState(
        val state: SberPayFinishState,
        val sourceState: PaymentSourceState,
    ) : PayResult()

    /**
     * Represents payment process result of TinkoffPayPayment with sourceState
     */
    internal data class TinkoffPayCompletedWithState(
        val sourceState: PaymentSourceState,
        val isSuccessful: Boolean,
    ) : PayResult()

    /**
     * Represents payment process result of SbpPayment
     */
    internal data class SbpPayCompletedWithState(
        val sourceState: PaymentSourceState,
    ) : PayResult()
}
