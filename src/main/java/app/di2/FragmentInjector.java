/*
 * Fragment component that fills the fields of the app's fragments from the application component
 * and reuses the activity component's view model factory. Instances come from
 * ActivityComponentHolder.build(). Each inject method reads providers from singletonComponent at
 * the moment it runs, so what a fragment receives depends on how those providers are scoped.
 */
package app.di2;

import android.content.Context;

import app.prefs.PreferencesWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import su.lornero.mediabricks.favorites.ui.FavoritesFragment;
import su.lornero.record.detail.RadioDetailFragment;
import su.lornero.record.player.PlayerFragmentImp;
import su.lornero.record.podcast_detail.PodcastDetailFragment;
import su.lornero.record.podcast_downloads.PodcastDownloadsFragment;
import su.lornero.record.radios.RadiosFragment;

public final class FragmentInjector extends FragmentInjectorBase {
    public final AppComponent singletonComponent;
    public final MainActivityComponent activityComponent;


    public FragmentInjector(
            final AppComponent singletonComponent,
            final MainActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating keeps fragment view models on the activity's name set and holder, so a
        // fragment and its activity resolve a view model name through the same factory setup.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectPodcastDownloadsFragment(final PodcastDownloadsFragment podcastDownloadsFragment) {
        podcastDownloadsFragment.mediaManager = singletonComponent.mediaManagerProvider.get();
    }

    /**
     * Sets no fields. The other no-argument inject methods below likewise give their fragments
     * nothing from this component.
     */
    @Override
    public void injectAllFavoritesFragment() {
    }

    @Override
    public void injectPodcastDetailFragment(final PodcastDetailFragment podcastDetailFragment) {
        podcastDetailFragment.mediaManager = singletonComponent.mediaManagerProvider.get();
    }

    @Override
    public void injectAllPodcastsFragment() {
    }

    @Override
    public void injectFragment(final RadiosFragment radiosFragment) {
        var component = singletonComponent;

        radiosFragment.reviewHelper = component.trackSourceProvider.get();

        // PreferencesWrapper is built here rather than taken from a provider, so each injected
        // RadiosFragment gets its own wrapper over the application context.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
        radiosFragment.settingsPreferences = new PreferencesWrapper(context);
        radiosFragment.mediaManager = component.mediaManagerProvider.get();
        radiosFragment.bitrateHelper = component.appPrefsProvider.get();
    }

    @Override
    public void injectGenrePodcasts() {
    }

    @Override
    public void injectPodcastsFragment() {
    }

    @Override
    public void inject() {
    }

    @Override
    public void injectPlayerFragment(final PlayerFragmentImp playerFragmentImp) {
        var component = singletonComponent;

        playerFragmentImp.mediaManagerImp = component.mediaManagerProvider.get();
        playerFragmentImp.currentTrackRepository = component.currentTrackRepositoryProvider.get();

        // timerManager is taken from the application component's sleepTimerViewModelProvider, not
        // from the view model factory.
        playerFragmentImp.timerManager = component.sleepTimerViewModelProvider.get();
    }

    @Override
    public void inject(final RadioDetailFragment radioDetailFragment) {
        var component = singletonComponent;

        // mediaManagerProvider supplies the media manager to every fragment in this class that has
        // one, including PlayerFragmentImp's mediaManagerImp.
        radioDetailFragment.mediaManager = component.mediaManagerProvider.get();
        radioDetailFragment.preferences = component.appPrefsProvider.get();
    }

    @Override
    public void injectFavoritesFragment(final FavoritesFragment favoritesFragment) {
        favoritesFragment.mediaManager = singletonComponent.mediaManagerProvider.get();
    }
}
