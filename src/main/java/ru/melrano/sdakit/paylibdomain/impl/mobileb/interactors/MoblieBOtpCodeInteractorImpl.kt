/*
 * Requests and checks an SMS code for the current invoice, taking its id from the first value of
 * the model's invoice flow. Each call runs in the router context and returns a Result, so any
 * thrown exception becomes a failure.
 */
package ru.melrano.sdakit.paylibdomain.impl.mobileb.interactors

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.navigation.NavigationComponent
import otpcode.MobileBOtpCodeInteractor
import payment.PaymentModel
import app.payment.api.PaymentRequestFactory
import ru.melrano.sdakit.paylibdomain.api.mobileb.SmsCodeVerificationException
import ru.melrano.sdakit.paylibpayment.api.network.entity.invoice.ExtraParams

internal class MoblieBOtpCodeInteractorImpl(
    private val paymentModel: PaymentModel,
    private val otpRepository: PaymentRequestFactory,
    private val dispatcherProvider: NavigationComponent,
) : MobileBOtpCodeInteractor {

    override suspend fun requestSmsWithVerifyCode(): Result<ExtraParams> = runCatching {
        withContext(dispatcherProvider.router) {
            otpRepository.createStatusRequest(paymentModel.invoiceFlow().first().id).let {
                // A missing "got_sms_code" choice or null extraParams fails before the error code
                // is checked.
                val params = it.userActions?.userChoices?.firstOrNull { choice ->
                    choice.updateKey == "got_sms_code"
                }?.extraParams ?: throw IllegalStateException()
                // A null error also fails, since null is not 0; only code 0 returns the params.
                if (it.error?.code != 0) throw IllegalStateException()
                params
            }
        }
    }

    override suspend fun verifyPhoneNumber(smsCode: String): Result<Unit> = runCatching {
        withContext(dispatcherProvider.router) {
            otpRepository.createBindRequest(paymentModel.invoiceFlow().first().id, smsCode).let {
                when (it.error?.code) {
                    0 -> { }
                    // Fails with SmsCodeVerificationException carrying the choice's extraParams,
                    // or IllegalStateException if they are absent; null or any other code also
                    // fails.
                    5402 -> {
                        it.userActions?.userChoices?.firstOrNull {
                            it.updateKey == "got_sms_code"
                        }?.extraParams.let { params ->
                            throw SmsCodeVerificationException(params ?: throw IllegalStateException())
                        }
                    }
                    else -> throw IllegalStateException()
                }
            }
        }
    }
}
