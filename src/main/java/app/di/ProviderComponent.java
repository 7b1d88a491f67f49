/*
 * Supplies the NoOpListener that WelritecComponent's InteractorProvider reads and checks.
 */
package app.di;

import stubs.Listeners.NoOpListener;

public interface ProviderComponent {
    NoOpListener getInteractorFactory();
}
