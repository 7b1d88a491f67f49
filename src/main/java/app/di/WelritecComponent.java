/*
 * Wires the payment domain's objects from four injected components. Small ObjectProvider adapters
 * each pull one dependency from a component, pass it through ComponentChecks.requireProvided, and
 * feed factories that are wrapped by CachingProvider or LazyProvider, most of them kept in fields.
 * The getPaymentFlow, getStateMachine and similar getters return what the stored providers yield,
 * cast to the declared type. The create methods build a new interactor on every call from fresh
 * component lookups plus a shared provider. Construction order matters because later factories
 * read sbpInteractorProvider, bridgeProvider and contextFactory back from fields set earlier in
 * the constructor.
 */
package app.di;

import android.content.Context;

import app.api.ApiClient;
import app.cards.CardsNetworkClient;
import app.cardsdi.CardsFactory;
import app.checks.ComponentChecks;
import app.context.ContextHolder;
import app.domain.DomainComponent;
import app.events.EventsApi;
import app.eventsdi.EventsFactory;
import app.flow.PaymentFlow;
import app.flow.SecondaryPaymentFlow;
import app.flowdi.PaymentFlowFactory;
import app.flowdi.SecondaryPaymentFlowFactory;
import app.inject.CachingProvider;
import app.inject.LazyProvider;
import app.inject.ValueProvider;
import app.mobile.MobileInteractor;
import app.navigation.NavigationComponent;
import app.network.NetworkComponent;
import app.platform.PlatformComponent;
import app.provider.ObjectProvider;
import app.payment.api.PaymentRequestFactory;
import app.sbp.SbpStore;
import app.sdk.LoggerFactory;
import app.session.SessionProvider;
import app.state.StateMachine;
import app.statedi.StateMachineFactory;
import app.viewmodel.PaymentViewModel;
import app.viewmodeldi.PaymentViewModelFactory;

import stubs.Listeners.NoOpListener;

public final class WelritecComponent implements DomainComponent {
    /**
     * Shared by the state machine and view model factories, and assigned in the constructor before
     * either factory is created.
     */
    public ContextProvider contextFactory;
    public final PlatformComponent contextSource;
    /**
     * Adapter returning the session's LoggerFactory; the same instance goes to the primary
     * interactor provider and to every flow, events and cards factory.
     */
    public DeeplinkProvider bridgeProvider;
    public final NetworkComponent appComponent;
    /**
     * Backs getMobileInteractor and both mobile create methods, so all three resolve through this
     * one provider instance.
     */
    public ValueProvider mobileInteractorProvider;
    public ValueProvider paymentFlowProvider;
    public ValueProvider mobilePaymentProvider;
    public ValueProvider stateProvider;
    public ValueProvider viewModelProvider;
    /**
     * Set first in the constructor because the two payment flow factories read it from this field;
     * createSbpInteractor casts its value to SbpStore.
     */
    public ValueProvider sbpInteractorProvider;

    // The events and cards bindings are built here but not kept.
    public WelritecComponent(
        ProviderComponent providerComponent,
        SessionProvider sessionProvider,
        NetworkComponent appComponent,
        PlatformComponent contextSource
    ) {
        this.appComponent = appComponent;
        this.contextSource = contextSource;
        this.sbpInteractorProvider = CachingProvider.wrap(ru.melrano.sdakit.paylibdomain.impl.di.a_2.a_3.a);

        // These adapters only store their source; each reads its dependency when get() is called,
        // so a missing dependency surfaces on first use rather than here.
        HostProvider hostProvider = new HostProvider(appComponent);
        ResourceProvider resourceProvider = new ResourceProvider(contextSource);
        InteractorProvider interactorProvider = new InteractorProvider(providerComponent);
        DeeplinkProvider deeplinkProvider = new DeeplinkProvider(sessionProvider);
        this.bridgeProvider = deeplinkProvider;

        MobileInteractorProvider primaryFlowInteractorProvider =
            new MobileInteractorProvider(
                hostProvider,
                resourceProvider,
                interactorProvider,
                deeplinkProvider
            );

        this.mobileInteractorProvider = CachingProvider.wrap(primaryFlowInteractorProvider);

        ValueProvider sbpInteractorProvider = this.sbpInteractorProvider;
        DeeplinkProvider deeplinkProvider2 = this.bridgeProvider;
        // The factory receives the two providers themselves, not resolved values.
        this.paymentFlowProvider = LazyProvider.wrap(new PaymentFlowFactory(sbpInteractorProvider, deeplinkProvider2));

        DeeplinkProvider mobileDeeplinkProvider = this.bridgeProvider;
        ValueProvider mobileInteractor = this.sbpInteractorProvider;
        // Gets the same two providers as the primary flow factory, but with the LoggerFactory
        // adapter as the first argument.
        this.mobilePaymentProvider = LazyProvider.wrap(new SecondaryPaymentFlowFactory(mobileDeeplinkProvider, mobileInteractor));

        // One ContextProvider instance backs both the state machine and view model factories.
        ContextProvider contextProvider = new ContextProvider(contextSource);
        this.contextFactory = contextProvider;
        this.stateProvider = LazyProvider.wrap(new StateMachineFactory(contextProvider));

        ContextProvider contextProvider2 = this.contextFactory;
        this.viewModelProvider = LazyProvider.wrap(new PaymentViewModelFactory(contextProvider2));

        ApiProvider apiProvider = new ApiProvider(appComponent);
        DeeplinkProvider deeplinkProvider3 = this.bridgeProvider;
        LazyProvider.wrap(new EventsFactory(apiProvider, deeplinkProvider3, 0));

        ConfigProvider configProvider = new ConfigProvider(appComponent);
        DeeplinkProvider deeplinkProvider4 = this.bridgeProvider;
        LazyProvider.wrap(new CardsFactory(configProvider, deeplinkProvider4, 0));
    }

    /**
     * Each getter returns the stored provider's value cast to its declared type; a
     * ClassCastException follows if a factory yields another type.
     */
    @Override
    public final PaymentFlow getPaymentFlow() {
        return (PaymentFlow) this.paymentFlowProvider.get();
    }

    /**
     * Looks up navigation and the payment request factory fresh on each call and checks both
     * before building, then takes the mobile interactor from the shared provider.
     */
    @Override
    public final ru.melrano.sdakit.paylibdomain.impl.mobileb.interactors.a_2 createMobileInteractor() {
        WelritecComponent welritecComponent = this;
        Object obj = ru.melrano.sdakit.paylibdomain.impl.mobileb.interactors.a_2.d;
        NavigationComponent navigationComponent = welritecComponent.contextSource.getNavigationComponent();
        ComponentChecks.requireProvided(navigationComponent);
        PaymentRequestFactory paymentRequestFactory = welritecComponent.appComponent.getPaymentRequestFactory();
        ComponentChecks.requireProvided(paymentRequestFactory);
        return new ru.melrano.sdakit.paylibdomain.impl.mobileb.interactors.a_2((MobileInteractor) welritecComponent.mobileInteractorProvider.get(), paymentRequestFactory, navigationComponent);
    }

    /**
     * Looks up the API client, navigation and context on every call and checks each in that order.
     * It pairs them with the value of sbpInteractorProvider cast to SbpStore.
     */
    @Override
    public final ru.melrano.sdakit.paylibdomain.impl.sbp.interactors.a_2 createSbpInteractor() {
        WelritecComponent welritecComponent = this;
        ApiClient apiClient = welritecComponent.appComponent.getApiClient();
        ComponentChecks.requireProvided(apiClient);
        NavigationComponent navigationComponent = welritecComponent.contextSource.getNavigationComponent();
        ComponentChecks.requireProvided(navigationComponent);
        Context context = welritecComponent.contextSource.getContext();
        ComponentChecks.requireProvided(context);
        SbpStore logger = (SbpStore) welritecComponent.sbpInteractorProvider.get();
        return new ru.melrano.sdakit.paylibdomain.impl.sbp.interactors.a_2(apiClient, navigationComponent, context, logger);
    }

    /**
     * Takes the same inputs as createMobileInteractor, but resolves the mobile interactor first,
     * before the two component lookups and their checks.
     */
    @Override
    public final ru.melrano.sdakit.paylibdomain.impl.mobileb.interactors.b_2 createMobileBInteractor() {
        MobileInteractor mobileInteractor = (MobileInteractor) mobileInteractorProvider.get();
        PaymentRequestFactory paymentRequestFactory = appComponent.getPaymentRequestFactory();
        ComponentChecks.requireProvided(paymentRequestFactory);
        NavigationComponent navigationComponent = contextSource.getNavigationComponent();
        ComponentChecks.requireProvided(navigationComponent);
        return new ru.melrano.sdakit.paylibdomain.impl.mobileb.interactors.b_2(
            mobileInteractor,
            paymentRequestFactory,
            navigationComponent
        );
    }

    @Override
    public final MobileInteractor getMobileInteractor() {
        return (MobileInteractor) this.mobileInteractorProvider.get();
    }

    @Override
    public final SecondaryPaymentFlow getSecondaryPaymentFlow() {
        return (SecondaryPaymentFlow) this.mobilePaymentProvider.get();
    }

    @Override
    public final StateMachine getStateMachine() {
        return (StateMachine) this.stateProvider.get();
    }

    @Override
    public final PaymentViewModel getViewModel() {
        return (PaymentViewModel) this.viewModelProvider.get();
    }

    /**
     * Checks the platform context and wraps it in a new ContextHolder on each call.
     */
    @Override
    public final ContextHolder createContextHolder() {
        Context context = this.contextSource.getContext();
        ComponentChecks.requireProvided(context);
        return new ContextHolder(context);
    }

    /**
     * Yields the network component's EventsApi; only the events factory built in the constructor
     * receives it.
     */
    public static final class ApiProvider implements ObjectProvider {
        public final NetworkComponent source;

        public ApiProvider(NetworkComponent source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            EventsApi events = this.source.getEventsApi();
            ComponentChecks.requireProvided(events);
            return events;
        }
    }

    /**
     * Yields the network component's CardsNetworkClient; the cards factory is its only user.
     */
    public static final class ConfigProvider implements ObjectProvider {
        public final NetworkComponent source;

        public ConfigProvider(NetworkComponent source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            CardsNetworkClient logger = this.source.getCardsNetworkClient();
            ComponentChecks.requireProvided(logger);
            return logger;
        }
    }

    /**
     * Yields the platform Context and checks it on each get().
     */
    public static final class ContextProvider implements ObjectProvider {
        public final PlatformComponent source;

        public ContextProvider(PlatformComponent source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            Context context = this.source.getContext();
            ComponentChecks.requireProvided(context);
            return context;
        }
    }

    /**
     * Yields the session provider's LoggerFactory; the single instance is kept in bridgeProvider
     * and shared by all factories.
     */
    public static final class DeeplinkProvider implements ObjectProvider {
        public final SessionProvider source;

        public DeeplinkProvider(SessionProvider source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            LoggerFactory logger = this.source.getLoggerFactory();
            ComponentChecks.requireProvided(logger);
            return logger;
        }
    }

    /**
     * Yields the network component's PaymentRequestFactory for the primary interactor provider.
     */
    public static final class HostProvider implements ObjectProvider {
        public final NetworkComponent source;

        public HostProvider(NetworkComponent source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            PaymentRequestFactory factory = this.source.getPaymentRequestFactory();
            ComponentChecks.requireProvided(factory);
            return factory;
        }
    }

    /**
     * Yields the ProviderComponent's NoOpListener for the primary interactor provider.
     */
    public static final class InteractorProvider implements ObjectProvider {
        public final ProviderComponent source;

        public InteractorProvider(ProviderComponent source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            NoOpListener factory = this.source.getInteractorFactory();
            ComponentChecks.requireProvided(factory);
            return factory;
        }
    }

    /**
     * Yields the platform component's NavigationComponent for the primary interactor provider.
     */
    public static final class ResourceProvider implements ObjectProvider {
        public final PlatformComponent source;

        public ResourceProvider(PlatformComponent source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            NavigationComponent resourceProvider = this.source.getNavigationComponent();
            ComponentChecks.requireProvided(resourceProvider);
            return resourceProvider;
        }
    }
}
