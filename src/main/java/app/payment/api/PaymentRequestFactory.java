package app.payment.api;

import network.ApiRequest;
import payment.PaymentDetails;

/**
 * Фабрика запросов данных к серверу.
 */
public interface PaymentRequestFactory {

    /**
     * Возвращает параметры запроса статуса.
     *
     * @param invoiceId идентификатор счета.
     *
     * @return {@link ApiRequest}
     */
    ApiRequest createStatusRequest(final String invoiceId);

    /**
     * Возвращает параметры запроса информации о счете.
     *
     * @param invoiceId идентификатор счета.
     *
     * @return {@link ApiRequest}
     */
    ApiRequest createDetailsRequest(final String invoiceId);

    /**
     * Возвращает параметры запроса отмены счета.
     *
     * @param invoiceId идентификатор счета.
     *
     * @return {@link ApiRequest}
     */
    ApiRequest createCancelRequest(final String invoiceId);

    /**
     * Возвращает параметры запроса возврата счета.
     *
     * @param invoiceId идентификатор счета.
     * @param amount    сумма к возврату.
     *
     * @return {@link ApiRequest}
     */
    ApiRequest createRefundRequest(final String invoiceId, final Long amount);

    /**
     * Возвращает параметры запроса привязки карты к счету.
     *
     * @param invoiceId идентификатор счета.
     * @param bindingId идентификатор принимаемой карты.
     *
     * @return {@link ApiRequest}
     */
    ApiRequest createBindRequest(final String invoiceId, final String bindingId);

    /**
     * Возвращает параметры запроса оплаты счета.
     *
     * @param invoiceId идентификатор счета.
     * @param data      данные запроса.
     *
     * @return {@link ApiRequest}
     */
    ApiRequest createPaymentRequest(final String invoiceId, final PaymentDetails data);

}
