/*
 * Creates a new d_2 from the deeplinkresult screens package each time get() is called. It draws
 * one value from each of seven providers and passes them in constructor order. Nothing is resolved
 * when the factory is built.
 */
package app.deeplink.factory;

import app.payment.state.ActionDispatcher;

import config.WelritecConfig;

import di.ClickActionProvider;

import logging.LoggerFactory;

import model.PaymentModel;

import provider.Provider;

import routing.Router;

import ru.melrano.sdakit.paylibnative.ui.common.c_2;
import ru.melrano.sdakit.paylibnative.ui.screens.deeplinkresult.d_2;

import state.PaylibStateManager;

public final class DeeplinkResultScreenFactory implements ClickActionProvider {

    /**
     * All seven provider fields are read only in get(), so each dependency is fetched at creation
     * time rather than stored.
     */
    public final Provider<ActionDispatcher> actionDispatcherProvider;

    public final Provider<PaymentModel> paymentModelProvider;

    public final Provider<Router> routerProvider;

    public final Provider<PaylibStateManager> welritecStateManagerProvider;

    public final Provider<c_2> paymentStateCheckerProvider;

    public final Provider<WelritecConfig> welritecConfigProvider;

    public final Provider<LoggerFactory> loggerFactoryProvider;

    /**
     * Stores the providers unresolved, so building this factory triggers no dependency creation.
     */
    public DeeplinkResultScreenFactory(Provider<ActionDispatcher> actionDispatcherProvider, Provider<PaymentModel> paymentModelProvider, Provider<Router> routerProvider, Provider<PaylibStateManager> welritecStateManagerProvider, Provider<c_2> paymentStateCheckerProvider, Provider<WelritecConfig> welritecConfigProvider, Provider<LoggerFactory> loggerFactoryProvider) {
        this.actionDispatcherProvider = actionDispatcherProvider;
        this.paymentModelProvider = paymentModelProvider;
        this.routerProvider = routerProvider;
        this.welritecStateManagerProvider = welritecStateManagerProvider;
        this.paymentStateCheckerProvider = paymentStateCheckerProvider;
        this.welritecConfigProvider = welritecConfigProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    /**
     * Every call asks every provider again, so whether the d_2 instances share dependencies
     * depends on how each provider is scoped, not on this factory.
     */
    @Override
    public final Object get() {
        ActionDispatcher actionDispatcher = this.actionDispatcherProvider.get();
        PaymentModel paymentModel = this.paymentModelProvider.get();
        Router router = this.routerProvider.get();
        PaylibStateManager welritecStateManager = this.welritecStateManagerProvider.get();
        c_2 paymentStateChecker = this.paymentStateCheckerProvider.get();
        WelritecConfig welritecConfig = this.welritecConfigProvider.get();
        LoggerFactory loggerFactory = this.loggerFactoryProvider.get();
        // The argument order must match the d_2 constructor exactly. The result is returned as
        // Object per ClickActionProvider, so callers cast it to use it.
        return new d_2(actionDispatcher, paymentModel, router, welritecStateManager, paymentStateChecker, welritecConfig, loggerFactory);
    }
}
