/*
 * Models the outcomes of a payment flow as a closed set: a paid invoice, a bought product, a
 * bought application, their three failure forms, and an empty result. Success variants carry a
 * finish code and non-null identifiers. Failure variants keep most identifiers nullable and carry
 * an optional numeric error code. Each data-carrying class defines value equality and hashing over
 * all its fields, so results with the same data compare equal, and EmptyResult is a single shared
 * instance.
 */
package app.payment.result

import ru.melrano.sdakit.paylibnative.api.entity.WelritecFinishCode

/**
 * Being sealed, every subclass is in this file, so a when over a PaymentResult can list the seven
 * cases without an else branch.
 */
internal sealed class PaymentResult {

    /**
     * Success for an invoice paid directly: both values are non-null and both take part in
     * equality and hashing.
     */
    internal class InvoicePayment(
        val invoiceId: String,
        val finishCode: WelritecFinishCode,
    ) : PaymentResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InvoicePayment) return false

            if (invoiceId != other.invoiceId) return false
            if (finishCode != other.finishCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = invoiceId.hashCode()
            result = 31 * result + finishCode.hashCode()
            return result
        }

        override fun toString(): String {
            return "InvoicePayment(invoiceId=$invoiceId, finishCode=$finishCode)"
        }
    }

    /**
     * Failure for an invoice; the id may be null, and two instances with null ids are equal and
     * both hash to 0.
     */
    class InvalidInvoice(val invoiceId: String?) : PaymentResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InvalidInvoice) return false

            if (invoiceId != other.invoiceId) return false

            return true
        }

        override fun hashCode(): Int {
            return invoiceId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "InvalidInvoice(invoiceId=$invoiceId)"
        }
    }

    /**
     * Success for a product; orderId is the only nullable field, so it alone is hashed with a 0
     * fallback.
     */
    class ProductPurchase(
        val finishCode: WelritecFinishCode,
        val orderId: String?,
        val purchaseId: String,
        val productId: String,
        val invoiceId: String,
    ) : PaymentResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductPurchase) return false

            if (finishCode != other.finishCode) return false
            if (orderId != other.orderId) return false
            if (purchaseId != other.purchaseId) return false
            if (productId != other.productId) return false
            if (invoiceId != other.invoiceId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = finishCode.hashCode()
            result = 31 * result + (orderId?.hashCode() ?: 0)
            result = 31 * result + purchaseId.hashCode()
            result = 31 * result + productId.hashCode()
            result = 31 * result + invoiceId.hashCode()
            return result
        }

        override fun toString(): String {
            // Lists every field by name, so logged results show which variant and which ids they
            // hold.
            return "ProductPurchase(" +
                    "finishCode=$finishCode, " +
                    "orderId=$orderId, " +
                    "purchaseId=$purchaseId, " +
                    "productId=$productId, " +
                    "invoiceId=$invoiceId)"
        }
    }

    /**
     * Failure for a product where every field may be null. Equals, hashCode and toString walk the
     * fields in their own order, not the constructor's, which changes the hash value but not which
     * objects are equal.
     */
    class InvalidProduct(
        val quantity: Int?,
        val errorCode: Int?,
        val purchaseId: String?,
        val invoiceId: String?,
        val orderId: String?,
        val productId: String?,
    ) : PaymentResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InvalidProduct) return false

            if (purchaseId != other.purchaseId) return false
            if (invoiceId != other.invoiceId) return false
            if (orderId != other.orderId) return false
            if (quantity != other.quantity) return false
            if (productId != other.productId) return false
            if (errorCode != other.errorCode) return false

            return true
        }

        override fun hashCode(): Int {
            // With all six fields null the fold stays 0, the same hash any other all-null
            // InvalidProduct gets.
            var result = purchaseId?.hashCode() ?: 0
            result = 31 * result + (invoiceId?.hashCode() ?: 0)
            result = 31 * result + (orderId?.hashCode() ?: 0)
            result = 31 * result + (quantity?.hashCode() ?: 0)
            result = 31 * result + (productId?.hashCode() ?: 0)
            result = 31 * result + (errorCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "InvalidProduct(" +
                    "purchaseId=$purchaseId, " +
                    "invoiceId=$invoiceId, " +
                    "orderId=$orderId, " +
                    "quantity=$quantity, " +
                    "productId=$productId, " +
                    "errorCode=$errorCode)"
        }
    }

    /**
     * Success for an application purchase; all four values are non-null, and no order or product
     * id is kept.
     */
    class ApplicationsPurchase(
        val finishCode: WelritecFinishCode,
        val applicationId: String,
        val purchaseId: String,
        val invoiceId: String,
    ) : PaymentResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApplicationsPurchase) return false

            if (finishCode != other.finishCode) return false
            if (applicationId != other.applicationId) return false
            if (purchaseId != other.purchaseId) return false
            if (invoiceId != other.invoiceId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = finishCode.hashCode()
            result = 31 * result + applicationId.hashCode()
            result = 31 * result + purchaseId.hashCode()
            result = 31 * result + invoiceId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ApplicationsPurchase(" +
                    "finishCode=$finishCode, " +
                    "applicationId=$applicationId, " +
                    "purchaseId=$purchaseId, " +
                    "invoiceId=$invoiceId)"
        }
    }

    /**
     * Failure for an application; the application id is required even here, while the purchase id,
     * invoice id and error code may be null.
     */
    class InvalidApplication(
        val errorCode: Int?,
        val applicationId: String,
        val purchaseId: String?,
        val invoiceId: String?,
    ) : PaymentResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InvalidApplication) return false

            if (applicationId != other.applicationId) return false
            if (purchaseId != other.purchaseId) return false
            if (invoiceId != other.invoiceId) return false
            if (errorCode != other.errorCode) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from the required application id, so the first term needs no null check.
            var result = applicationId.hashCode()
            result = 31 * result + (purchaseId?.hashCode() ?: 0)
            result = 31 * result + (invoiceId?.hashCode() ?: 0)
            result = 31 * result + (errorCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "InvalidApplication(" +
                    "applicationId=$applicationId, " +
                    "purchaseId=$purchaseId, " +
                    "invoiceId=$invoiceId, " +
                    "errorCode=$errorCode)"
        }
    }

    /**
     * A singleton object, so it keeps default identity equality, which suffices because only one
     * instance exists.
     */
    object EmptyResult : PaymentResult()
}
