/*
 * Builds a new CardsNetworkClientImpl on each get call from five values, each read from a source
 * at call time. Four sources come from the constructor. The URL path source is always the shared
 * ServiceFactoryProvider instance, which creates a new CardsUrlPathProvider per call.
 */
package payment;

import device.info.CardsInfoProvider;
import logging.LoggerFactory;
import serialization.JsonParser;
import ru.melrano.sdakit.paylibpayment.domain.network.data.NetworkClient2;

public final class PaymentFactoryProvider implements ai.d_2 {
    public final bi.a_2<CardsUrlPathProvider> handlerProvider;
    public final bi.a_2<NetworkClient2> networkProvider;
    public final bi.a_2<CardsInfoProvider> repositoryProvider;
    /**
     * The names do not match the contents: this field supplies the JsonParser, and
     * dispatcherProvider supplies the LoggerFactory.
     */
    public final bi.a_2<JsonParser> storageProvider;
    public final bi.a_2<LoggerFactory> dispatcherProvider;

    public PaymentFactoryProvider(bi.a_2<NetworkClient2> networkSource, bi.a_2<CardsInfoProvider> repositorySource, bi.a_2<JsonParser> storageSource, bi.a_2<LoggerFactory> dispatcherSource) {
        ServiceFactoryProvider handler = ServiceFactoryProvider.ServiceHolder.INSTANCE;
        this.handlerProvider = handler;
        this.networkProvider = networkSource;
        this.repositoryProvider = repositorySource;
        this.storageProvider = storageSource;
        this.dispatcherProvider = dispatcherSource;
    }

    @Override
    public final Object get() {
        // Each call gets its own CardsUrlPathProvider here, because the fixed source creates one
        // per get.
        CardsUrlPathProvider handler = this.handlerProvider.get();
        NetworkClient2 network = this.networkProvider.get();
        CardsInfoProvider repository = this.repositoryProvider.get();
        JsonParser storage = this.storageProvider.get();
        LoggerFactory dispatcher = this.dispatcherProvider.get();
        return new CardsNetworkClientImpl(handler, network, repository, storage, dispatcher);
    }
}
