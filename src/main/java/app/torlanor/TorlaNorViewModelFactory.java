/*
 * Builds a new h_2 screen model on each get() call by pulling every dependency from its own
 * provider. The constructor only stores the providers and resolves nothing. All work happens in
 * get(), which asks each provider once per call and passes the results to h_2 positionally. Field
 * names do not follow the types they hold, so match fields by type and not by name when changing
 * the wiring.
 */
package app.torlanor;

import factory.ClickActionProvider;

import provider.Provider;

import app.payment.state.ActionDispatcher;

import app.home.HomeStateHolder;
import app.navigation.NavigationComponent;
import app.payment.async.PaymentRepository;

import animation.CardViewModelFactory;
import animation.PlayerStateHolder;

import routing.Router;

import analytics.PaymentAnalytics;

import formatting.PaymentFormatter;

import mapping.PaymentWaysMapper;

import model.PaymentModel;

import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.h_2;

public final class TorlaNorViewModelFactory implements ClickActionProvider {
    public final Provider<PaymentModel> loggerProvider;
    public final Provider<ActionDispatcher> configProvider;
    public final Provider<Router> timerProvider;
    public final Provider<NavigationComponent> clockProvider;
    public final Provider<PaymentAnalytics> mapperProvider;
    public final Provider<HomeStateHolder> interactorProvider;
    public final Provider<PaymentRepository> routerProvider;
    public final Provider<PaymentWaysMapper> analyticsProvider;
    public final Provider<PaymentFormatter> formatterProvider;
    public final Provider<PlayerStateHolder> resolverProvider;
    public final Provider<TorlaNorStateSource> stateSourceProvider;

    public TorlaNorViewModelFactory(Provider<PaymentModel> logger, Provider<ActionDispatcher> config, Provider<Router> timer, Provider<NavigationComponent> clock, Provider<PaymentAnalytics> mapper, Provider<HomeStateHolder> interactor, Provider<PaymentRepository> router, Provider<PaymentWaysMapper> analytics, Provider<PaymentFormatter> formatter, CardViewModelFactory resolver, Provider<TorlaNorStateSource> stateSource) {
        this.loggerProvider = logger;
        this.configProvider = config;
        this.timerProvider = timer;
        this.clockProvider = clock;
        this.mapperProvider = mapper;
        this.interactorProvider = interactor;
        this.routerProvider = router;
        this.analyticsProvider = analytics;
        this.formatterProvider = formatter;
        // The CardViewModelFactory is widened to a raw Provider and then narrowed to
        // Provider<PlayerStateHolder>. If the object is not a Provider, this fails with
        // ClassCastException during construction. The PlayerStateHolder element type is not
        // checked here. It is checked only when get() assigns the result.
        this.resolverProvider = (Provider<PlayerStateHolder>) (Provider) resolver;
        this.stateSourceProvider = stateSource;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so every call gets whatever each provider returns at that moment. A
        // provider that returns new instances yields a fresh dependency graph per h_2.
        PaymentModel paymentModel = this.loggerProvider.get();
        ActionDispatcher actionDispatcher = this.configProvider.get();
        Router router = this.timerProvider.get();
        NavigationComponent navigationComponent = this.clockProvider.get();
        PaymentAnalytics paymentAnalytics = this.mapperProvider.get();
        HomeStateHolder homeStateHolder = this.interactorProvider.get();
        PaymentRepository paymentRepository = this.routerProvider.get();
        PaymentWaysMapper torlaNorMapper = this.analyticsProvider.get();
        PaymentFormatter paymentFormatter = this.formatterProvider.get();
        PlayerStateHolder playerStateHolder = this.resolverProvider.get();
        TorlaNorStateSource torlaNorStateSource = this.stateSourceProvider.get();
        // Argument order must match h_2's constructor parameters exactly. Several share no type
        // relationship, so a swap may not be caught by the compiler if types coincide.
        return new h_2(paymentModel, actionDispatcher, router, navigationComponent, paymentAnalytics, homeStateHolder, paymentRepository, torlaNorMapper, paymentFormatter, playerStateHolder, torlaNorStateSource);
    }
}
