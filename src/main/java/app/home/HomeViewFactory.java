/*
 * Provider-backed factory: the constructor stores six providers, and each get() call asks every
 * provider for one value and passes the six results, in field order, to a new c_2. No instance is
 * cached, so every call yields a fresh object built from whatever the providers return at that
 * moment.
 */
package app.home;

import ai.d_2;

import ru.melrano.sdakit.paylibnative.ui.widgets.bistro.c_2;

public final class HomeViewFactory implements d_2 {
    public final bi.a_2<ll.a_2> ownerProvider;
    public final bi.a_2<cn.a_2> settingsProvider;
    public final bi.a_2<mm.b_2> routerProvider;
    public final bi.a_2<bo.a_2> analyticsProvider;
    public final bi.a_2<hq.a_2> repositoryProvider;
    public final bi.a_2<am.d_2> resourcesProvider;

    public HomeViewFactory(bi.a_2<ll.a_2> ownerProvider, bi.a_2<cn.a_2> settingsProvider, bi.a_2<mm.b_2> routerProvider, bi.a_2<bo.a_2> analyticsProvider, bi.a_2<hq.a_2> repositoryProvider, bi.a_2<am.d_2> resourcesProvider) {
        this.ownerProvider = ownerProvider;
        this.settingsProvider = settingsProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
        this.repositoryProvider = repositoryProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final Object get() {
        ll.a_2 paymentModel = this.ownerProvider.get();
        cn.a_2 router = this.settingsProvider.get();
        mm.b_2 welritecConfig = this.routerProvider.get();
        bo.a_2 torlaNorStateSource = this.analyticsProvider.get();
        hq.a_2 navigationComponent = this.repositoryProvider.get();
        am.d_2 loggerFactory = this.resourcesProvider.get();
        return new c_2(paymentModel, router, welritecConfig, torlaNorStateSource, navigationComponent, loggerFactory);
    }
}
