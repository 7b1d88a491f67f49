/*
 * Builds a purchases a_2 from five inputs. The network provider is always the shared
 * NetworkClientFactory, while the other four providers come from the constructor. Each get() asks
 * every provider once, in field order, and passes the results by position.
 */
package app.purchase;

import ru.melrano.sdakit.paylibpayment.domain.network.data.f_2;

import app.purchase.d_2;

public final class PurchaseFactory implements ai.d_2 {
    public final bi.a_2<d_2> networkProvider;
    public final bi.a_2<f_2> cardProvider;
    public final bi.a_2<kp.f_2> paymentProvider;
    public final bi.a_2<sp.a_2> sessionProvider;
    public final bi.a_2<am.d_2> clockProvider;

    /**
     * The parameters are raw bi.a_2, so their element types are not checked when they are assigned
     * to the typed fields.
     */
    public PurchaseFactory(bi.a_2 cardProvider, bi.a_2 paymentProvider, bi.a_2 sessionProvider, bi.a_2 clockProvider) {
        NetworkClientFactory factory = NetworkClientFactory.Holder.INSTANCE;
        this.networkProvider = factory;
        this.cardProvider = cardProvider;
        this.paymentProvider = paymentProvider;
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // A new d_2 is created here on every call, since NetworkClientFactory does not cache one.
        d_2 network = this.networkProvider.get();
        f_2 networkClient2 = this.cardProvider.get();
        kp.f_2 cardsInfoProvider = this.paymentProvider.get();
        sp.a_2 jsonParser = this.sessionProvider.get();
        am.d_2 loggerFactory = this.clockProvider.get();
        return new ru.melrano.sdakit.paylibpayment.domain.network.purchases.a_2(network, networkClient2, cardsInfoProvider, jsonParser, loggerFactory);
    }
}
