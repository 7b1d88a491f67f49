/*
 * Builds a new CommonDependencies on each get call from a NavigationComponent and a LoggerFactory,
 * each read from its source.
 */
package factories;

import logging.LoggerFactory;
import app.navigation.NavigationComponent;
import ru.melrano.sdakit.paylibnative.ui.core.common.CommonDependencies;

public final class CommonFactoryProvider implements ai.d_2 {
    public final bi.a_2<NavigationComponent> firstProvider;
    public final bi.a_2<LoggerFactory> secondProvider;

    public CommonFactoryProvider(bi.a_2<NavigationComponent> aProvider, bi.a_2<LoggerFactory> bProvider) {
        this.firstProvider = aProvider;
        this.secondProvider = bProvider;
    }

    @Override
    public final Object get() {
        // Both sources are read on each call, so nothing is cached between calls.
        NavigationComponent router = this.firstProvider.get();
        LoggerFactory logger = this.secondProvider.get();
        return new CommonDependencies(router, logger);
    }
}
