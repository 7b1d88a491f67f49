package app.loyalty;

import ru.melrano.sdakit.paylibpayment.api.domain.entity.Card;
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice;

import paymentui.PaymentErrorViewModel;

/**
 * Построитель моделей данных об акциях.
 */
public interface LoyaltyInfoBuilder {

    /**
     * Возвращает модель данных об акциях.
     *
     * @param loyaltyInfo данные об акции.
     * @param card выбранная карта.
     * @param hasError признак наличия у счета ошибки.
     *
     * @return {@link PaymentErrorViewModel}
     */
    PaymentErrorViewModel buildLoyaltyInfo(
                                           Invoice.LoyaltyInfoState loyaltyInfo,
                                           Card card,
                                           boolean hasError
    );

}
