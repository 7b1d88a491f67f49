/*
 * Defines the closed set of payment events, with their payloads. Events that carry no data are
 * singletons and compare by identity. Events with fields are data classes, so they compare and
 * hash by every field, and list fields compare element by element in order. PaymentsError is the
 * one event class that writes its equality, hashing and text by hand.
 */
package app.payment.state

import ru.melrano.sdakit.paylibnative.ui.analytics.AnalyticsPaymentWay
import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.TorlaNorWidget

sealed class PaymentEvent {

    object PaymentsStarted : PaymentEvent()

    object PaymentsCancelled : PaymentEvent()

    /**
     * This is a plain class, so equals, hashCode and toString are written out below. They include
     * a fixed source field alongside state.
     */
    class PaymentsError(
        val state: String?
    ) : PaymentEvent() {

        /**
         * Every instance has the same constant here. It shows up in equality, hashing and text,
         * but it never tells two instances apart.
         */
        private val source = "welritec"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentsError) return false
            // Since source never differs, equality really depends only on state. Two errors with
            // null state are equal.
            if (source != other.source) return false
            if (state != other.state) return false

            return true
        }

        /**
         * This matches equals: the source hash is multiplied by 31 and the state hash is added,
         * with a null state adding 0. Equal errors therefore always share a hash.
         */
        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + (state?.hashCode() ?: 0)
            return result
        }

        /**
         * A null state prints as "null", for example PaymentsError(source=welritec, state=null).
         */
        override fun toString(): String {
            return "PaymentsError(source=$source, state=$state)"
        }
    }

    object PaymentsCompleted : PaymentEvent()

    object PaySheetOpened : PaymentEvent()

    object PaySheetClosed : PaymentEvent()

    data class WelritecInvoiceLoadingFail(
        val code: String?,
        val status: String?
    ) : PaymentEvent()

    object WelritecInvoiceLoadingStarted : PaymentEvent()

    /**
     * paymentMethod has the same nullable type that PaymentAnalyticsMapper.getAnalyticsPaymentWay
     * returns, so a null way can be carried as it is.
     */
    data class PaymentsPaySucceeded(
        val paymentMethod: AnalyticsPaymentWay?
    ) : PaymentEvent()

    data class PaymentsPayFailed(
        val paymentMethod: AnalyticsPaymentWay?
    ) : PaymentEvent()

    object WelritecInvoiceLoaded : PaymentEvent()

    object WelritecSdkClosed : PaymentEvent()

    object PaySheetPaymentSBPLoaded : PaymentEvent()

    object PaySheetPaymentCardSelected : PaymentEvent()

    object PayButtonLoading : PaymentEvent()

    object PayButtonDisabled : PaymentEvent()

    object PaySheetPaymentSBPFailed : PaymentEvent()

    object PaySheetShown : PaymentEvent()

    data class PayButtonClicked(
        val paymentWay: TorlaNorWidget.PaymentWayType
    ) : PaymentEvent()

    object PaySheetCardAdded : PaymentEvent()

    object PaySheetPaymentSBPOpened : PaymentEvent()

    object PaySheetScrolled : PaymentEvent()

    object PaySheetRetryClicked : PaymentEvent()

    /**
     * As a data class field, this list makes two events equal only if they hold the same names in
     * the same order.
     */
    data class PaySheetPaymentAvailableMethods(
        val paymentMethods: List<String>
    ) : PaymentEvent()

    object PaySheetFailed : PaymentEvent()

    object PaySheetPaymentAuthorized : PaymentEvent()

    /**
     * All three fields take part in equality, so the same bank with a different installedApps
     * order counts as a different event.
     */
    data class PaySheetPaymentSBP(
        val selectedAppBankName: String,
        val selectedAppPackageName: String,
        val installedApps: List<String>
    ) : PaymentEvent()

    object PaySheetDismissed : PaymentEvent()

    data class PaySheetPaymentSBPMissedPackages(
        val packages: List<String>
    ) : PaymentEvent()

    object PaySheetSheetLoaded : PaymentEvent()

    object PaySheetPaymentSBPSkipped : PaymentEvent()

    object PaySheetPaymentMethodSwitched : PaymentEvent()

    object PaySheetPaymentSBPCancelled : PaymentEvent()

    object PaySheetPaymentSBPInstalled : PaymentEvent()

    /**
     * The event carries the checkbox value itself, so selecting and deselecting the option both
     * produce this event with opposite flags.
     */
    data class PaySheetSaveCardSelected(
        val isSaveCardSelected: Boolean
    ) : PaymentEvent()

    object PaySheetRefreshed : PaymentEvent()

    data class PaymentWaySelected(
        val paymentWay: TorlaNorWidget.PaymentWayType
    ) : PaymentEvent()

    data class WelritecSdkFailed(
        val code: String?,
        val traceId: String?
    ) : PaymentEvent()
}
