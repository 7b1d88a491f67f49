/*
 * Turns a decoded get-invoice JSON body into a GetInvoiceResponse domain object. GetInvoiceJson is
 * a kotlinx.serialization data class whose fields all default to null, so a body with missing keys
 * still decodes. Its execute method, required by RequestExecutor, maps each nested part (status,
 * order, cards, payment methods, payment info, error) to its entity type and attaches the
 * ResponseMeta it is given. Each absent value becomes null, an empty list or a fixed default,
 * depending on the field. execute keeps no state and reads only the decoded fields, so it can be
 * called more than once with the same result.
 */
package app.payment.invoice

import network.ResponseMeta
import app.network2.ErrorJson
import app.network2.RequestExecutor
import app.payment.error.ApiError
import payment.response.GetInvoiceResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melrano.sdakit.paylibpayment.api.network.entity.invoice.AvailablePaymentMethodType
import ru.melrano.sdakit.paylibpayment.api.network.entity.invoice.InvoiceStatus
import ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentInstrumentTypeJson
import ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentMethodTypeJson
import ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoiceStatusJson
import invoice.entity.AvailablePaymentMethod
import invoice.entity.InvoiceAppliedLoyalty
import invoice.entity.InvoiceBankInfo
import app.payment.invoice.model.InvoiceBundleItem
import invoice.entity.InvoiceCard
import invoice.entity.InvoiceDeviceInfo
import invoice.entity.InvoiceLoyalty
import invoice.entity.InvoiceModel
import invoice.entity.InvoiceOrder
import app.payment.invoice.model.InvoiceQuantity
import invoice.entity.PaymentInfo
import app.payment.invoice.model.PaymentParams

/**
 * Every property defaults to null, so any key may be left out of the JSON. Each property is
 * converted independently in execute, and none of them is required.
 */
@Serializable
internal data class GetInvoiceJson(
    @SerialName("application_code") val applicationCode: String? = null,
    @SerialName("application_name") val applicationName: String? = null,
    @SerialName("invoice_date") val invoiceDate: String? = null,
    @SerialName("invoice_status") val invoiceStatus: InvoiceStatusJson? = null,
    val image: String? = null,
    @SerialName("invoice") val invoiceOrderContainer: InvoiceContainerJson? = null,
    val cards: List<InvoiceCardJson>? = null,
    @SerialName("payment_methods") val paymentMethodsContainer: InvoicePaymentMethodsContainerJson? = null,
    @SerialName("payment_info") val paymentInfo: InvoicePaymentInfoJson? = null,
    @SerialName("error") val error: ErrorJson? = null
) : RequestExecutor<GetInvoiceResponse> {

    /**
     * Builds the response in four separate mappings (order, cards, payment methods, payment info)
     * and then combines them with the status, error and meta. No step depends on another step's
     * result.
     */
    override fun execute(meta: ResponseMeta): GetInvoiceResponse {
        // The when is exhaustive over the enum plus null, so adding an InvoiceStatusJson constant
        // breaks compilation until it is mapped here. A body with no invoice_status is reported as
        // CANCELLED, not as null.
        val status = when (invoiceStatus) {
            InvoiceStatusJson.CREATED -> InvoiceStatus.CREATED
            InvoiceStatusJson.EXECUTED -> InvoiceStatus.EXECUTED
            InvoiceStatusJson.CANCELLED -> InvoiceStatus.CANCELLED
            InvoiceStatusJson.PAID -> InvoiceStatus.PAID
            InvoiceStatusJson.CONFIRMED -> InvoiceStatus.CONFIRMED
            InvoiceStatusJson.REVERSED -> InvoiceStatus.REVERSED
            InvoiceStatusJson.REFUNDED -> InvoiceStatus.REFUNDED
            InvoiceStatusJson.WAIT -> InvoiceStatus.WAIT
            null -> InvoiceStatus.CANCELLED
        }

        // The result is null when either the invoice container or its order is missing. A
        // container that has only isSubscription still yields null.
        val invoiceModel = invoiceOrderContainer?.let {
            it.order?.let { orderJson ->
                val invoiceOrder = with(orderJson) {
                    // The bundle stays null when absent rather than becoming an empty list. Each
                    // item's quantity is wrapped in InvoiceQuantity only when present.
                    InvoiceOrder(
                        orderId = orderId,
                        purpose = purpose,
                        description = description,
                        amount = amount,
                        visualAmount = visualAmount,
                        currency = currency,
                        expirationDate = expirationDate,
                        bundle = bundle?.map { item ->
                            InvoiceBundleItem(
                                item.positionId,
                                item.name,
                                item.quantity?.let { quantity ->
                                    InvoiceQuantity(quantity.value, quantity.measure)
                                },
                                item.itemAmount,
                                item.currency,
                                item.itemPrice,
                                item.itemCode,
                                item.image
                            )
                        }
                    )
                }
                // A missing is_subscription flag is treated as false.
                InvoiceModel(invoiceOrder, isSubscription = it.isSubscription ?: false)
            }
        }

        // A missing cards array gives an empty list, so callers always receive a non-null list.
        val invoiceCards = cards.orEmpty().map {
            with(it) {
                // Bank and loyalty blocks are converted only when present. Inside them, missing
                // text becomes "" and missing numbers become 0, except changeRate, which becomes
                // NaN. For example, loyalty {balance: null} yields balance 0 and changeRate NaN.
                // Because every comparison with NaN is false, a check such as changeRate > 0 is
                // false for a missing rate.
                InvoiceCard(
                    cardId = cardId,
                    maskedNumber = maskedNumber,
                    paymentSystem = paymentSystem,
                    paymentWay = paymentWay,
                    image = image,
                    bankInfo = bankInfo?.let { bank ->
                        InvoiceBankInfo(
                            name = bank.name ?: "",
                            countryCode = bank.countryCode,
                            countryName = bank.countryName,
                            image = bank.image
                        )
                    },
                    loyaltyAvailability = loyaltyAvailability ?: false,
                    loyalty = loyalty?.let { loyaltyInfo ->
                        InvoiceLoyalty(
                            serviceCode = loyaltyInfo.serviceCode ?: "",
                            serviceName = loyaltyInfo.serviceName ?: "",
                            changeRate = loyaltyInfo.changeRate ?: Double.NaN,
                            balance = loyaltyInfo.balance ?: 0,
                            minAmount = loyaltyInfo.minAmount ?: 0,
                            maxAmount = loyaltyInfo.maxAmount ?: 0,
                            visualAmount = loyaltyInfo.visualAmount ?: "",
                            label = loyaltyInfo.label ?: "",
                            visualLabel = loyaltyInfo.visualLabel ?: ""
                        )
                    }
                )
            }
        }

        // Both a missing container and a missing methods array give an empty list. An entry
        // without a type keeps method = null instead of being dropped.
        val paymentMethods = paymentMethodsContainer?.methods.orEmpty().map {
            // action and disclaimer are passed through unchanged, null included.
            AvailablePaymentMethod(
                method = it.type?.let { type ->
                    when (type) {
                        // This when has no else branch, so it must list every
                        // InvoicePaymentMethodTypeJson constant. A new constant stops compilation
                        // until it is mapped.
                        InvoicePaymentMethodTypeJson.SBERPAY_DEEPLINK -> AvailablePaymentMethodType.SBERPAY_DEEPLINK
                        InvoicePaymentMethodTypeJson.CARD -> AvailablePaymentMethodType.CARD
                        InvoicePaymentMethodTypeJson.MOBILE -> AvailablePaymentMethodType.MOBILE
                        InvoicePaymentMethodTypeJson.NEW -> AvailablePaymentMethodType.NEW
                        InvoicePaymentMethodTypeJson.TINKOFFPAY -> AvailablePaymentMethodType.TINKOFFPAY
                        InvoicePaymentMethodTypeJson.SBERPAY -> AvailablePaymentMethodType.SBERPAY
                        InvoicePaymentMethodTypeJson.SBP -> AvailablePaymentMethodType.SBP
                    }
                },
                action = it.action,
                disclaimer = it.disclaimer
            )
        }

        // paymentModel is null only when payment_info is absent. When it is present, PaymentParams
        // is always built, even if the params list is missing, in which case all three of its
        // values are null.
        val paymentInfoModel = paymentInfo?.let {
            // Each kind of payment parameter is taken from its first occurrence in the list
            val paymentType = it.paymentParams?.filterIsInstance<PaymentParamJson.PaymentTypeJson>()?.firstOrNull()
                ?.value?.let { type ->
                    when (type) {
                        // Only these five instrument types map to a type of the same name. Every
                        // other InvoicePaymentInstrumentTypeJson constant, including any added
                        // later, falls through to SBP through the else branch.
                        InvoicePaymentInstrumentTypeJson.CARD -> AvailablePaymentMethodType.CARD
                        InvoicePaymentInstrumentTypeJson.MOBILE -> AvailablePaymentMethodType.MOBILE
                        InvoicePaymentInstrumentTypeJson.NEW -> AvailablePaymentMethodType.NEW
                        InvoicePaymentInstrumentTypeJson.TINKOFFPAY -> AvailablePaymentMethodType.TINKOFFPAY
                        InvoicePaymentInstrumentTypeJson.SBERPAY -> AvailablePaymentMethodType.SBERPAY
                        else -> AvailablePaymentMethodType.SBP
                    }
                }
            // firstOrNull returns null both when the list is missing and when it holds no
            // PaymentUrlJson entry.
            val paymentUrl = it.paymentParams?.filterIsInstance<PaymentParamJson.PaymentUrlJson>()
                ?.firstOrNull()?.value
            // A missing deeplink leaves PaymentParams.deeplink null.
            val deeplink = it.paymentParams?.filterIsInstance<PaymentParamJson.DeeplinkJson>()
                ?.firstOrNull()?.value
            with(it) {
                // The bank block uses the same conversion as a card's bank, where a missing name
                // becomes "". Device and applied-loyalty fields are copied as they are, with no
                // defaults, unlike the card loyalty block above.
                PaymentInfo(
                    paymentDate = paymentDate,
                    paymentId = paymentId,
                    maskedPan = maskedPan,
                    expirationDate = expirationDate,
                    cardholderName = cardholderName,
                    cardImage = cardImage,
                    paymentSystem = paymentSystem,
                    paymentSystemImage = paymentSystemImage,
                    paymentOperator = paymentOperator,
                    paymentOperatorImage = paymentOperatorImage,
                    paymentParams = PaymentParams(paymentType, paymentUrl, deeplink),
                    paymentWay = paymentWay,
                    paymentWayCode = paymentWayCode,
                    paymentWayLogo = paymentWayLogo,
                    bankInfo = bankInfo?.let { bank ->
                        InvoiceBankInfo(
                            name = bank.name ?: "",
                            countryCode = bank.countryCode,
                            countryName = bank.countryName,
                            image = bank.image
                        )
                    },
                    deviceInfo = deviceInfo?.let { deviceInfo ->
                        InvoiceDeviceInfo(
                            platformType = deviceInfo.platformType,
                            platformVersion = deviceInfo.platformVersion,
                            model = deviceInfo.model,
                            manufacturer = deviceInfo.manufacturer,
                            deviceId = deviceInfo.deviceId,
                            surface = deviceInfo.surface,
                            surfaceVersion = deviceInfo.surfaceVersion
                        )
                    },
                    loyaltyInfo = loyaltyInfo?.let { loyalty ->
                        InvoiceAppliedLoyalty(
                            serviceCode = loyalty.serviceCode,
                            serviceName = loyalty.serviceName,
                            changeRate = loyalty.changeRate,
                            paymentBonus = loyalty.paymentBonus,
                            awardBonus = loyalty.awardBonus,
                            image = loyalty.image
                        )
                    }
                )
            }
        }

        // invoiceDate is the only top-level string given a default ("") here. The error is
        // converted to ApiError only when the body contains one, so a successful body gives error
        // = null.
        return GetInvoiceResponse(
            applicationCode = applicationCode,
            applicationName = applicationName,
            meta = meta,
            invoiceDate = invoiceDate ?: "",
            invoiceStatus = status,
            image = image,
            invoice = invoiceModel,
            cards = invoiceCards,
            paymentMethods = paymentMethods,
            paymentInfo = paymentInfoModel,
            error = error?.let { ApiError(it.code, it.message, it.details) }
        )
    }
}
