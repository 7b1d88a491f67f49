/*
 * Builds a new MobileConfirmationFragment on each get call from a ViewModelProvider and a
 * LayoutInflaterThemeValidator, each read from its own source at call time.
 */
package di;

import ru.melrano.sdakit.paylibnative.ui.common.LayoutInflaterThemeValidator;
import ru.melrano.sdakit.paylibnative.ui.rootcontainer.internaldi.ViewModelProvider;
import ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm.MobileConfirmationFragment;

public final class ScreenFactoryProvider implements ai.d_2 {
    public final bi.a_2<ViewModelProvider> containerProvider;
    public final bi.a_2<LayoutInflaterThemeValidator> commonProvider;

    public ScreenFactoryProvider(bi.a_2<ViewModelProvider> containerSource, bi.a_2<LayoutInflaterThemeValidator> commonSource) {
        this.containerProvider = containerSource;
        this.commonProvider = commonSource;
    }

    @Override
    public final Object get() {
        // Both sources are read on every call, not at construction, so each fragment gets the
        // values the sources hold when get runs.
        ViewModelProvider container = this.containerProvider.get();
        LayoutInflaterThemeValidator common = this.commonProvider.get();
        return new MobileConfirmationFragment(container, common);
    }
}
