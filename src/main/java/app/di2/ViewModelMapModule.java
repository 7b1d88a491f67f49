/*
 * Creates the app's view models for Hilt's view model factory. The constructor makes one
 * ViewModelSwitchProvider per view model, each holding the application component and a fixed id.
 * getHiltViewModelMap() keys those providers by class name. When a provider's get() runs, its id
 * picks which view model to build from application-component dependencies. Each
 * ViewModelFactoryHolder.build() call produces a new instance of this class.
 */
package app.di2;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import java.util.Map;

import su.lornero.favs.FavoritableViewModel;
import su.lornero.mediabricks.PlaybackPositionViewModel;
import su.lornero.mediabricks.favorites.ui.FavoritesViewModel;
import su.lornero.record.MainViewModel;
import su.lornero.record.data.remote.HistoryRemote;
import su.lornero.record.data.remote.PodcastsRemote;
import su.lornero.record.data.repository.HistoryRepository;
import su.lornero.record.data.repository.PodcastsRepository;
import su.lornero.record.detail.RadioDetailViewModel;
import su.lornero.record.downloads.DownloadViewModel;
import su.lornero.record.playback.NowPlayingViewModel;
import su.lornero.record.podcast_detail.PodcastDetailViewModel;
import su.lornero.record.podcast_downloads.PodcastDownloadsViewModel;
import su.lornero.record.podcasts.PodcastsViewModel;
import su.lornero.record.premium.PremiumViewModel;
import su.lornero.record.radios.RadioListViewModel;
import su.lornero.record.tv.ui.viewmodel.TvAppViewModel;
import su.lornero.record.tv.ui.viewmodel.TvStationsViewModel;

/**
 * Maps each view model class name to a provider that builds it on demand. The names must match
 * those in MainActivityComponent.getHiltInternalFactoryFactory().
 */
public final class ViewModelMapModule extends ViewModelComponentBase {
    /**
     * Source of every dependency the view models take. The providers reach it both directly and
     * through moduleComponent, and both point to this same object.
     */
    public final AppComponent singletonComponent;
    /**
     * Each provider field is set once in the constructor and returned by getHiltViewModelMap()
     * under the class name of the view model its id builds.
     */
    public ViewModelSwitchProvider downloadViewModelProvider;
    public ViewModelSwitchProvider favoritableViewModelProvider;
    public ViewModelSwitchProvider favoritesViewModelProvider;
    public ViewModelSwitchProvider mainViewModelProvider;
    public ViewModelSwitchProvider nowPlayingViewModelProvider;
    public ViewModelSwitchProvider playbackPositionViewModelProvider;
    public ViewModelSwitchProvider podcastDetailViewModelProvider;
    public ViewModelSwitchProvider podcastDownloadsViewModelProvider;
    public ViewModelSwitchProvider podcastsViewModelProvider;
    public ViewModelSwitchProvider premiumViewModelProvider;
    public ViewModelSwitchProvider radioDetailViewModelProvider;
    public ViewModelSwitchProvider radioListViewModelProvider;
    public ViewModelSwitchProvider tvAppViewModelProvider;
    public ViewModelSwitchProvider tvStationsViewModelProvider;

    /**
     * Creating the fourteen providers builds no view model; nothing is made until a provider's
     * get() runs.
     */
    public ViewModelMapModule(
            final AppComponent singletonComponent,
            final ActivityRetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;

        // Ids 0 to 13 select a case in ViewModelSwitchProvider.get(). Changing an id without its
        // matching case builds the wrong view model, and any id above 13 throws AssertionError.
        this.downloadViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 0);
        this.favoritableViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 1);
        this.favoritesViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 2);
        this.mainViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 3);
        this.nowPlayingViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 4);
        this.playbackPositionViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 5);
        this.podcastDetailViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 6);
        this.podcastDownloadsViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 7);
        this.podcastsViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 8);
        this.premiumViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 9);
        this.radioDetailViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 10);
        this.radioListViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 11);
        this.tvAppViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 12);
        this.tvStationsViewModelProvider = new ViewModelSwitchProvider<>(singletonComponent, this, 13);
    }

    /**
     * A new immutable map is built on each call, but its values are the provider fields, so
     * repeated calls hand out the same fourteen provider objects. Example: the key
     * su.lornero.record.MainViewModel maps to mainViewModelProvider, id 3, whose get() builds a
     * MainViewModel from the stations repository and the app preferences.
     */
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // Sized for the fourteen entries put below. Keep this count equal to the number of put calls.
        ImmutableMap.Builder<String, javax.inject.Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(14);
        builder.put("su.lornero.record.downloads.DownloadViewModel", downloadViewModelProvider);
        builder.put("su.lornero.favs.FavoritableViewModel", favoritableViewModelProvider);
        builder.put("su.lornero.mediabricks.favorites.ui.FavoritesViewModel", favoritesViewModelProvider);
        builder.put("su.lornero.record.MainViewModel", mainViewModelProvider);
        builder.put("su.lornero.record.playback.NowPlayingViewModel", nowPlayingViewModelProvider);
        builder.put("su.lornero.mediabricks.PlaybackPositionViewModel", playbackPositionViewModelProvider);
        builder.put("su.lornero.record.podcast_detail.PodcastDetailViewModel", podcastDetailViewModelProvider);
        builder.put("su.lornero.record.podcast_downloads.PodcastDownloadsViewModel", podcastDownloadsViewModelProvider);
        builder.put("su.lornero.record.podcasts.PodcastsViewModel", podcastsViewModelProvider);
        builder.put("su.lornero.record.premium.PremiumViewModel", premiumViewModelProvider);
        builder.put("su.lornero.record.detail.RadioDetailViewModel", radioDetailViewModelProvider);
        builder.put("su.lornero.record.radios.RadioListViewModel", radioListViewModelProvider);
        builder.put("su.lornero.record.tv.ui.viewmodel.TvAppViewModel", tvAppViewModelProvider);
        builder.put("su.lornero.record.tv.ui.viewmodel.TvStationsViewModel", tvStationsViewModelProvider);
        // buildOrThrow() throws IllegalArgumentException if two put calls use the same key, so a
        // duplicated name fails here instead of silently replacing an entry.
        return builder.buildOrThrow();
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        // Empty, so none of these view models is built through the assisted path; all of them come
        // from the provider map above.
        return ImmutableMap.of();
    }

    /**
     * One class serves all fourteen view models. providerId picks which one get() creates, and every
     * call builds a new instance.
     */
    public static final class ViewModelSwitchProvider<T> implements Provider<T> {
        /**
         * Same object as moduleComponent.singletonComponent, because the module constructor passes
         * its own argument together with itself.
         */
        public final AppComponent singletonComponent;
        public final ViewModelMapModule moduleComponent;
        /**
         * Fixed at construction. get() switches on it, so one provider always builds the same kind
         * of view model.
         */
        public final int providerId;

        public ViewModelSwitchProvider(
                final AppComponent singletonComponent,
                final ViewModelMapModule moduleComponent,
                final int providerId) {
            this.singletonComponent = singletonComponent;
            this.moduleComponent = moduleComponent;
            this.providerId = providerId;
        }

        /**
         * Every case calls its dependency providers again on each get(). Whether dependencies are
         * shared between view models therefore depends on how those application-component
         * providers are scoped.
         */
        @Override
        public T get() {

            // Each id creates one view model with its dependencies.
            switch (this.providerId) {
                case 0: {
                    // The only case that needs a Context. It takes the application context from
                    // the context module, not an activity context.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule);
                    return (T) new DownloadViewModel(context, singletonComponent.downloadManagerProvider.get());
                }

                case 1: {
                    // Cases 1, 8 and 13 all read favoritableRepositoryProvider, so these view
                    // models draw on the same provider.
                    return (T) new FavoritableViewModel(singletonComponent.favoritableRepositoryProvider.get());
                }

                case 2: {
                    return (T) new FavoritesViewModel(singletonComponent.favoriteModelProvider.get(), singletonComponent.favoriteUseCaseProvider.get());
                }

                case 3: {
                    return (T) new MainViewModel(singletonComponent.provideStationsRepository(), singletonComponent.appPrefsProvider.get());
                }

                case 4: {
                    return (T) new NowPlayingViewModel(singletonComponent.mediaManagerProvider.get(), singletonComponent.currentTrackRepositoryProvider.get());
                }

                case 5: {
                    return (T) new PlaybackPositionViewModel(singletonComponent.mediaManagerProvider.get());
                }

                case 6: {
                    // A new PodcastsRemote and PodcastsRepository are made around the api
                    // provider's value for each view model. Case 8 does the same, so the detail
                    // and list view models never share a repository instance.
                    return (T) new PodcastDetailViewModel(new PodcastsRepository(new PodcastsRemote(moduleComponent.singletonComponent.apiProvider.get())), singletonComponent.podcastDownloadsUseCaseProvider.get());
                }

                case 7: {
                    return (T) new PodcastDownloadsViewModel(singletonComponent.podcastDownloadsUseCaseProvider.get());
                }

                case 8: {
                    return (T) new PodcastsViewModel(new PodcastsRepository(new PodcastsRemote(moduleComponent.singletonComponent.apiProvider.get())), singletonComponent.favoritableRepositoryProvider.get());
                }

                case 9: {
                    return (T) new PremiumViewModel(singletonComponent.billingClientWrapperProvider.get());
                }

                case 10: {
                    // Also builds a fresh HistoryRemote and HistoryRepository from the api value.
                    // Like cases 3, 11 and 13, it takes the stations repository through
                    // provideStationsRepository() rather than a provider field.
                    return (T) new RadioDetailViewModel(singletonComponent.currentTrackRepositoryProvider.get(), new HistoryRepository(new HistoryRemote(moduleComponent.singletonComponent.apiProvider.get())), singletonComponent.provideStationsRepository());
                }

                case 11: {
                    return (T) new RadioListViewModel(singletonComponent.provideStationsRepository(), singletonComponent.currentTrackRepositoryProvider.get(), singletonComponent.promoRepositoryProvider.get(), singletonComponent.prefsStoreProvider.get());
                }

                case 12: {
                    // Cases 12 and 13 both read tvMessagesProvider, the only dependency here used
                    // solely by the TV view models.
                    return (T) new TvAppViewModel(singletonComponent.tvMessagesProvider.get());
                }

                case 13: {
                    return (T) new TvStationsViewModel(singletonComponent.provideStationsRepository(), singletonComponent.mediaManagerProvider.get(), singletonComponent.favoritableRepositoryProvider.get(), singletonComponent.tvMessagesProvider.get());
                }

                // Only reachable with an id outside 0 to 13, which the module constructor never
                // passes.
                default: {
                    // The error's message is the offending id: a provider built with id 14 reports
                    // 14, and one built with -1 reports -1.
                    throw new AssertionError(providerId);
                }
            }
        }
    }
}
