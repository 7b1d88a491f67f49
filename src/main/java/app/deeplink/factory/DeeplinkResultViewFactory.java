/*
 * Supplies a new a_2 from the deeplinkresult screens package on each get() call. It is built from
 * a g_2, a ui.common a_2 and a LoggerFactory, each drawn fresh from its provider.
 */
package app.deeplink.factory;

import di.ClickActionProvider;

import logging.LoggerFactory;

import provider.Provider;

import ru.melrano.sdakit.paylibnative.ui.rootcontainer.internaldi.g_2;

public final class DeeplinkResultViewFactory implements ClickActionProvider {

    public final Provider<g_2> viewModelProviderProvider;

    /**
     * Written fully qualified because two unrelated a_2 types meet in this class: this one is an
     * input, the deeplinkresult one is the product.
     */
    public final Provider<ru.melrano.sdakit.paylibnative.ui.common.a_2> layoutInflaterThemeValidatorProvider;

    public final Provider<LoggerFactory> loggerFactoryProvider;

    public DeeplinkResultViewFactory(Provider<g_2> viewModelProviderProvider, Provider<ru.melrano.sdakit.paylibnative.ui.common.a_2> layoutInflaterThemeValidatorProvider, Provider<LoggerFactory> loggerFactoryProvider) {
        this.viewModelProviderProvider = viewModelProviderProvider;
        this.layoutInflaterThemeValidatorProvider = layoutInflaterThemeValidatorProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    /**
     * Fetch order matches the constructor's parameter order, and the Object return means callers
     * must cast.
     */
    @Override
    public final Object get() {
        g_2 viewModelProvider = this.viewModelProviderProvider.get();
        ru.melrano.sdakit.paylibnative.ui.common.a_2 layoutInflaterThemeValidator = this.layoutInflaterThemeValidatorProvider.get();
        LoggerFactory loggerFactory = this.loggerFactoryProvider.get();
        return new ru.melrano.sdakit.paylibnative.ui.screens.deeplinkresult.a_2(viewModelProvider, layoutInflaterThemeValidator, loggerFactory);
    }
}
