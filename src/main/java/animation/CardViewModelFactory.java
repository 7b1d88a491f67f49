/*
 * Builds a new f_2 object on each get() call by taking one value from each of eight injected
 * providers and passing them to its constructor. The constructor only stores the providers. No
 * provider is asked for a value until get() runs.
 */
package animation;

import config.WelritecConfig;

import factories.ClickActionProvider;
import factories.SingleProvider;

import inject.Provider;

import app.loyalty.LoyaltyInfoBuilder;

import messages.MessageProvider;

import app.navigation.NavigationComponent;

import payment.PaymentModel;

import app.payment.state.ActionDispatcher;

import app.torlanor.TorlaNorStateSource;

import routing.Router;

public final class CardViewModelFactory implements ClickActionProvider {
   public final Provider<PaymentModel> paymentModel;

   public final Provider<Router> router;

   public final Provider<ActionDispatcher> actionDispatcher;

   public final Provider<NavigationComponent> navigationComponent;

   public final Provider<WelritecConfig> welritecConfig;

   public final Provider<LoyaltyInfoBuilder> loyaltyInfoBuilder;

   public final Provider<TorlaNorStateSource> torlaNorStateSource;

   public final Provider<MessageProvider> messageProvider;

   /**
    * The loyalty builder comes in as a SingleProvider and the rest as raw Provider values. Each is
    * assigned to a typed Provider field without any runtime type check.
    */
   public CardViewModelFactory(Provider paymentModel,
        Provider router,
        Provider actionDispatcher,
        Provider navigationComponent,
        Provider welritecConfig,
        SingleProvider loyaltyInfoBuilder,
        Provider torlaNorStateSource,
        Provider messageProvider) {
      this.paymentModel = paymentModel;
      this.router = router;
      this.actionDispatcher = actionDispatcher;
      this.navigationComponent = navigationComponent;
      this.welritecConfig = welritecConfig;
      this.loyaltyInfoBuilder = loyaltyInfoBuilder;
      this.torlaNorStateSource = torlaNorStateSource;
      this.messageProvider = messageProvider;
   }

   @Override
   public final Object get() {
      // Arguments are passed by position in field order, so this list must keep matching the
      // parameter order of the f_2 constructor.
      return new ru.melrano.sdakit.paylibnative.ui.widgets.card.f_2(paymentModel.get(), router.get(), actionDispatcher.get(), navigationComponent.get(), welritecConfig.get(), loyaltyInfoBuilder.get(), torlaNorStateSource.get(), messageProvider.get());
   }
}
