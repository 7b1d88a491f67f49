/*
 * Supplies SberPayDeeplinkResolver objects as a ClickActionProvider. The constructor only stores
 * seven providers, and each get() resolves all of them and passes the results, in constructor
 * order, into a new resolver. Nothing is resolved until get() runs, so the providers' own
 * dependencies need to be ready only by then. Two get() calls give two resolver objects; whether
 * they share collaborators depends on what each provider returns.
 */
package app.payment.sberpay;

import app.config.WelritecConfig;
import app.flow.PaymentFlow;
import app.flow.PaymentFlowRouter;
import app.inject.ClickActionProvider;
import app.welritec.WelritecStateManager;
import app.provider.ObjectProvider;
import app.sdk.LoggerFactory;
import app.state.StateMachine;
import app.ui.UiComponent;
import app.viewmodel.PaymentViewModel;

import ru.melrano.sdakit.paylibnative.ui.core.sberpay.SberPayDeeplinkResolver;

public final class SberPayDeeplinkProvider implements ClickActionProvider {
    public final ObjectProvider<WelritecStateManager> settingsProvider;
    public final ObjectProvider<PaymentFlowRouter> paymentFlowProvider;
    public final ObjectProvider<PaymentFlow> sbpFlowProvider;
    public final ObjectProvider<PaymentViewModel> mobileInteractorProvider;
    public final ObjectProvider<StateMachine> stateProvider;
    public final ObjectProvider<WelritecConfig> urlProvider;
    public final ObjectProvider<LoggerFactory> deeplinkProvider;

    public SberPayDeeplinkProvider(
        ObjectProvider settingsProvider,
        UiComponent.PaymentFlowRouterProvider paymentFlowProvider,
        UiComponent.PaymentFlowProvider sbpFlowProvider,
        UiComponent.PaymentViewModelProvider mobileInteractorProvider,
        UiComponent.StateMachineProvider stateProvider,
        ObjectProvider urlProvider,
        ObjectProvider deeplinkProvider
    ) {
        this.settingsProvider = settingsProvider;
        this.paymentFlowProvider = paymentFlowProvider;
        this.sbpFlowProvider = sbpFlowProvider;
        this.mobileInteractorProvider = mobileInteractorProvider;
        this.stateProvider = stateProvider;
        this.urlProvider = urlProvider;
        this.deeplinkProvider = deeplinkProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved in field order; if one throws, the later ones are not asked and
        // no resolver is built.
        WelritecStateManager settings = this.settingsProvider.get();
        PaymentFlowRouter paymentFlow = this.paymentFlowProvider.get();
        PaymentFlow sbpFlow = this.sbpFlowProvider.get();
        PaymentViewModel mobileInteractor = this.mobileInteractorProvider.get();
        StateMachine state = this.stateProvider.get();
        WelritecConfig url = this.urlProvider.get();
        LoggerFactory deeplink = this.deeplinkProvider.get();
        return new SberPayDeeplinkResolver(
            settings,
            paymentFlow,
            sbpFlow,
            mobileInteractor,
            state,
            url,
            deeplink);
    }
}
