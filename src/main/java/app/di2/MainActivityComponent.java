/*
 * Activity component shared by MainActivity and TvMainActivity. It holds the application and
 * retained components, supplies the view model factory for the activity and its fragments, fills
 * MainActivity's fields and builds fragment components. ViewModelBuilder.build() creates it, and
 * ActivityContextListener calls injectMainActivity once the activity has a context.
 */
package app.di2;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import su.lornero.record.MainActivity;
import su.lornero.record.tv.TvMainActivity;

public final class MainActivityComponent extends ActivityInjector {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent retainedComponent;
    /**
     * Alias of this, handed to ActivityComponentHolder so that fragment components point back to
     * this activity component.
     */
    public final MainActivityComponent selfComponent = this;

    public MainActivityComponent(
            final AppComponent singletonComponent,
            final ActivityRetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    /**
     * These names must match the keys that ViewModelMapModule.getHiltViewModelMap() registers, so
     * add a new view model to both lists.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // ImmutableSet.of takes six names plus an array of eight more, fourteen in all, one for
        // each key in the view model map. Each call builds a new factory factory and a new
        // ViewModelFactoryHolder. For example, a request for su.lornero.record.MainViewModel is
        // found in this set, so the holder builds a ViewModelMapModule whose entry for that name,
        // provider id 3, creates the MainViewModel.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                ImmutableSet.of("su.lornero.record.downloads.DownloadViewModel",
                        "su.lornero.favs.FavoritableViewModel",
                        "su.lornero.mediabricks.favorites.ui.FavoritesViewModel",
                        "su.lornero.record.MainViewModel", "su.lornero.record.playback.NowPlayingViewModel",
                        "su.lornero.mediabricks.PlaybackPositionViewModel",
                        new String[]{"su.lornero.record.podcast_detail.PodcastDetailViewModel",
                                "su.lornero.record.podcast_downloads.PodcastDownloadsViewModel",
                                "su.lornero.record.podcasts.PodcastsViewModel",
                                "su.lornero.record.premium.PremiumViewModel",
                                "su.lornero.record.detail.RadioDetailViewModel",
                                "su.lornero.record.radios.RadioListViewModel",
                                "su.lornero.record.tv.ui.viewmodel.TvAppViewModel",
                                "su.lornero.record.tv.ui.viewmodel.TvStationsViewModel"}),
                new ViewModelFactoryHolder(singletonComponent, retainedComponent));
    }

    @Override
    public void injectMainActivity(final MainActivity mainActivity) {
        var component = singletonComponent;

        // Each field takes its provider's current value. mediaManager and bitrateHelper come from
        // the same providers that FragmentInjector uses for the fragments.
        mainActivity.mediaManager = component.mediaManagerProvider.get();
        mainActivity.billingClient = component.billingClientProvider.get();
        mainActivity.bitrateHelper = component.appPrefsProvider.get();
        mainActivity.reviewHelper = component.trackSourceProvider.get();

        mainActivity.currentTrackRepository = component.currentTrackRepositoryProvider.get();
    }

    /**
     * TvMainActivity has no fields to inject: its view models come from the factory above.
     */
    @Override
    public void injectTvMainActivity(final TvMainActivity tvMainActivity) {
    }

    @Override
    public ActivityComponentHolder fragmentComponentBuilder() {
        // A new holder per call, over this very component, so every fragment component of the
        // activity shares the activity's view model factory.
        return new ActivityComponentHolder(singletonComponent, retainedComponent, selfComponent);
    }
}
