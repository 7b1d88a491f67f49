/*
 * Defines a closed set of pay sheet analytics events, each with a fixed event name. Load and
 * cancel carry no data and expose shared instances. Error and success build their parameter maps
 * once, at construction, using toString on nullable values.
 */
package pay.event

import analytics.AnalyticsEvent
import ru.rustore.sdk.billingclient.model.purchase.PaymentFinishCode

sealed class PaySheetEvent : AnalyticsEvent() {

    class PaySheetLoadEvent : PaySheetEvent() {

        override val eventName: String = "paySheetLoad"

        companion object {
            val instance = PaySheetLoadEvent()
        }
    }

    class PaySheetErrorEvent(code: Int? = null, error: PaymentFinishCode? = null) : PaySheetEvent() {

        override val eventName: String = "paySheetError"

        /**
         * With code 5 and no error, this gives error_code "5" and error_message "null".
         */
        override val params = mapOf(
            "error_code" to code.toString(),
            "error_message" to error.toString(),
        )
    }

    class PaySheetPaymentSuccessEvent(orderId: String? = null, purchaseId: String) : PaySheetEvent() {

        override val eventName: String = "paySheetPaymentSuccess"

        /**
         * A missing orderId is recorded as the text "null", while purchaseId is required.
         */
        override val params = mapOf(
            "orderId" to orderId.toString(),
            "purchaseId" to purchaseId,
        )
    }

    class PaySheetCancelEvent : PaySheetEvent() {

        override val eventName: String = "paySheetCancel"

        companion object {
            val instance = PaySheetCancelEvent()
        }
    }
}
