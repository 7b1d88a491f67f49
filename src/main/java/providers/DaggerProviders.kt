package providers

import app.di2.AppComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The application component's providers, in the generated form: a SwitchingProvider keyed by id
 * inside a DoubleCheck, so each binding is built once, on its first get().
 */
object DaggerProviders {
    fun <T : Any> provider(component: AppComponent, id: Int): Provider<T> =
        DoubleCheck.provider(AppComponent.SwitchingProvider<T>(component, id))
}
