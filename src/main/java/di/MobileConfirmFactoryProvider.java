/*
 * Builds a new MobileConfirmationViewModel each time get is called, pulling one value from each of
 * six sources. Five sources come from the constructor. The router factory source is always the
 * shared RouterFactoryProvider instance, which creates a fresh RouterFactory per call, so no two
 * view models share one.
 */
package di;

import android.content.Context;

import app.payment.state.ActionDispatcher;
import component.InternalComponent;
import finish.FinishCodeReceiver;
import interactors.MobileBOtpCodeInteractor;
import routing.Router;
import ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm.MobileConfirmationViewModel;

public final class MobileConfirmFactoryProvider implements ai.d_2 {
    public final bi.a_2<Context> contextProvider;
    /**
     * Despite its name, this holds the source of the OTP code interactor; the constructor takes it
     * as an InternalComponent.InteractorProvider.
     */
    public final bi.a_2<MobileBOtpCodeInteractor> settingsProvider;
    public final bi.a_2<FinishCodeReceiver> resourcesProvider;
    public final bi.a_2<Router> stylesProvider;
    public final bi.a_2<RouterFactory> routerProvider;
    public final bi.a_2<ActionDispatcher> dispatcherProvider;

    public MobileConfirmFactoryProvider(bi.a_2 contextSource, InternalComponent.InteractorProvider settingsSource, bi.a_2 resourcesSource, bi.a_2 stylesSource, bi.a_2 dispatcherSource) {
        // Fixed rather than injected, so callers cannot swap the router factory source through the
        // constructor.
        RouterFactoryProvider routerProvider = RouterFactoryProvider.RouterHolder.INSTANCE;
        this.contextProvider = contextSource;
        this.settingsProvider = settingsSource;
        this.resourcesProvider = resourcesSource;
        this.stylesProvider = stylesSource;
        this.routerProvider = routerProvider;
        this.dispatcherProvider = dispatcherSource;
    }

    @Override
    public final Object get() {
        // All six sources are read anew on every call, so each view model gets whatever each
        // source hands out at that moment.
        Context context = this.contextProvider.get();
        MobileBOtpCodeInteractor settings = this.settingsProvider.get();
        FinishCodeReceiver resources = this.resourcesProvider.get();
        Router styles = this.stylesProvider.get();
        RouterFactory router = this.routerProvider.get();
        ActionDispatcher dispatcher = this.dispatcherProvider.get();
        return new MobileConfirmationViewModel(context, settings, resources, styles, router, dispatcher);
    }
}
