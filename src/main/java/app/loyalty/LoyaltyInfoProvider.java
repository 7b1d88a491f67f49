package app.loyalty;

import factory.ClickActionProvider;
import factory.ValueProviderFactory;
import provider.ValueProvider;
import loyalty.mapper.CheckLoyaltyAvailabilityUseCase;

public final class LoyaltyInfoProvider implements ClickActionProvider {
    public final ValueProvider<CheckLoyaltyAvailabilityUseCase> infoProvider;

    public LoyaltyInfoProvider(ValueProviderFactory loyaltyInfoProvider) {
        this.infoProvider = loyaltyInfoProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new LoyaltyStateMapperImpl around a freshly fetched availability use
        // case; nothing is cached.
        return new LoyaltyStateMapperImpl(this.infoProvider.get());
    }
}
