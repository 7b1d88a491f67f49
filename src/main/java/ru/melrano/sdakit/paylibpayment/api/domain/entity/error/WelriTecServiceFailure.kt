/*
 * Represents service-level invoice and payment failures as a sealed exception tree whose concrete
 * types each carry a user-facing message, a numeric code, a description and a trace id. The base
 * class joins the first three into the exception message once, at construction. Each concrete type
 * redeclares them as its own properties and supplies value-style equals, hashCode and toString
 * over all four. PaymentFailure groups the payment-stage types so callers can handle them together
 * or match each subtype.
 */
package ru.melrano.sdakit.paylibpayment.api.domain.entity.error

/**
 * The message is built from the values passed to this constructor, not from the overriding
 * properties, and joinToString writes nulls as text, so userMessage null, code 42 and description
 * "bad" yield "null 42 bad"; traceId never reaches the message.
 */
public sealed class WelriTecServiceFailure(
    open val userMessage: String?,
    open val code: Int?,
    open val description: String?,
) : WelritecException(listOf(userMessage, code, description).joinToString(" "), null) {

    /**
     * Concrete constructors take code before userMessage, unlike the base order, so positional
     * calls must follow this order; named arguments avoid swapping them.
     */
    public class InvoiceError(
        override val code: Int?,
        override val userMessage: String?,
        override val description: String?,
        val traceId: String?,
    ) : WelriTecServiceFailure(userMessage, code, description) {

        /**
         * Matches only another InvoiceError with equal values in all four fields, including
         * traceId; identical content in a different subtype is not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InvoiceError) return false
            return userMessage == other.userMessage && code == other.code &&
                description == other.description && traceId == other.traceId
        }

        /**
         * Combines the four fields in equals order with the multiplier 31, null counting as 0, so
         * equal objects hash alike; for example userMessage null, code 5, description null and
         * traceId null give 0, then 5, then 155, then 4805.
         */
        override fun hashCode(): Int {
            var result = userMessage?.hashCode() ?: 0
            result = 31 * result + (code?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (traceId?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints every field, including traceId, which the exception message leaves out.
         */
        override fun toString(): String =
            "InvoiceError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
    }

    /**
     * Passes its values straight to the base class and adds no members; in the code shown its role
     * is to be the common supertype of the payment-stage failures below.
     */
    public sealed class PaymentFailure(
        userMessage: String?,
        code: Int?,
        description: String?,
    ) : WelriTecServiceFailure(userMessage, code, description) {

        /**
         * Follows the same pattern as InvoiceError: constructor order code, userMessage,
         * description, traceId, value equality over all four, and a toString naming the class.
         */
        public class PaymentError(
            override val code: Int?,
            override val userMessage: String?,
            override val description: String?,
            val traceId: String?,
        ) : PaymentFailure(userMessage, code, description) {

            /**
             * Because the check uses the exact subtype, a PaymentError and an
             * InsufficientFundsError with identical fields are never equal, so comparisons keep
             * these failures apart.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PaymentError) return false
                return userMessage == other.userMessage && code == other.code &&
                    description == other.description && traceId == other.traceId
            }

            override fun hashCode(): Int {
                var result = userMessage?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (traceId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "PaymentError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
        }

        /**
         * Shares PaymentError's shape exactly; only the type, and the name in toString,
         * distinguishes it, so telling it apart relies on the class rather than on any field.
         */
        public class InsufficientFundsError(
            override val code: Int?,
            override val userMessage: String?,
            override val description: String?,
            val traceId: String?,
        ) : PaymentFailure(userMessage, code, description) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is InsufficientFundsError) return false
                return userMessage == other.userMessage && code == other.code &&
                    description == other.description && traceId == other.traceId
            }

            override fun hashCode(): Int {
                var result = userMessage?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (traceId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "InsufficientFundsError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
        }

        /**
         * Same four-field value type as the other payment failures; adding a field here means
         * updating equals, hashCode and toString together to keep them consistent.
         */
        public class AlreadyPayedError(
            override val code: Int?,
            override val userMessage: String?,
            override val description: String?,
            val traceId: String?,
        ) : PaymentFailure(userMessage, code, description) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AlreadyPayedError) return false
                return userMessage == other.userMessage && code == other.code &&
                    description == other.description && traceId == other.traceId
            }

            override fun hashCode(): Int {
                var result = userMessage?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (traceId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "AlreadyPayedError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
        }

        public class PaymentCancelledError(
            override val code: Int?,
            override val userMessage: String?,
            override val description: String?,
            val traceId: String?,
        ) : PaymentFailure(userMessage, code, description) {

            /**
             * Identity is checked first as a fast path, then each field; a null on one side equals
             * only a null on the other.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PaymentCancelledError) return false
                return userMessage == other.userMessage && code == other.code &&
                    description == other.description && traceId == other.traceId
            }

            override fun hashCode(): Int {
                var result = userMessage?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (traceId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "PaymentCancelledError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
        }

        public class InvoiceExpiredError(
            override val code: Int?,
            override val userMessage: String?,
            override val description: String?,
            val traceId: String?,
        ) : PaymentFailure(userMessage, code, description) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is InvoiceExpiredError) return false
                return userMessage == other.userMessage && code == other.code &&
                    description == other.description && traceId == other.traceId
            }

            /**
             * Overflow in 31 * result wraps around in Int arithmetic, which does no harm to a
             * hash.
             */
            override fun hashCode(): Int {
                var result = userMessage?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (traceId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "InvoiceExpiredError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
        }

        public class InvoiceIsInProgressError(
            override val code: Int?,
            override val userMessage: String?,
            override val description: String?,
            val traceId: String?,
        ) : PaymentFailure(userMessage, code, description) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is InvoiceIsInProgressError) return false
                return userMessage == other.userMessage && code == other.code &&
                    description == other.description && traceId == other.traceId
            }

            override fun hashCode(): Int {
                var result = userMessage?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (traceId?.hashCode() ?: 0)
                return result
            }

            /**
             * Nulls are interpolated as "null", so an instance with only code 7 prints
             * InvoiceIsInProgressError(userMessage=null, code=7, description=null, traceId=null).
             */
            override fun toString(): String =
                "InvoiceIsInProgressError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
        }

        /**
         * Takes no arguments and pins every field to null, both in the base call and in its own
         * overrides, so its exception message is "null null null" and every instance carries the
         * same content.
         */
        public class PaymentCheckingError : PaymentFailure(null, null, null) {
            public override val userMessage: String? = null
            public override val code: Int? = null
            public override val description: String? = null
            /**
             * Always null, yet still compared and printed, so the member set matches the other
             * payment failures.
             */
            val traceId: String? = null

            /**
             * With all fields null, any two PaymentCheckingError instances compare equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PaymentCheckingError) return false
                return userMessage == other.userMessage && code == other.code &&
                    description == other.description && traceId == other.traceId
            }

            /**
             * Every term is 0, so every instance hashes to 0, consistent with all instances being
             * equal.
             */
            override fun hashCode(): Int {
                var result = userMessage?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (traceId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "PaymentCheckingError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
        }

        /**
         * Identical in content to PaymentCheckingError but a separate type, so the two never
         * compare equal and only their class and toString name differ.
         */
        public class PurchaseCheckingError : PaymentFailure(null, null, null) {
            public override val userMessage: String? = null
            public override val code: Int? = null
            public override val description: String? = null
            val traceId: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PurchaseCheckingError) return false
                return userMessage == other.userMessage && code == other.code &&
                    description == other.description && traceId == other.traceId
            }

            override fun hashCode(): Int {
                var result = userMessage?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (traceId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "PurchaseCheckingError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
        }

        /**
         * Returns to the four-argument form; its code, userMessage and description arrive both in
         * the base message and in its own properties.
         */
        public class PhoneValidationError(
            override val code: Int?,
            override val userMessage: String?,
            override val description: String?,
            val traceId: String?,
        ) : PaymentFailure(userMessage, code, description) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PhoneValidationError) return false
                return userMessage == other.userMessage && code == other.code &&
                    description == other.description && traceId == other.traceId
            }

            override fun hashCode(): Int {
                var result = userMessage?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + (traceId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "PhoneValidationError(userMessage=$userMessage, code=$code, description=$description, traceId=$traceId)"
        }
    }
}
