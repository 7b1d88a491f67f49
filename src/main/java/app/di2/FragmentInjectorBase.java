/*
 * Abstract base of the fragment component. It combines Hilt's fragment component, its fragment
 * view model factory entry point and the generated-component marker with one injector interface
 * per fragment screen, so the single component can be cast to whichever injector a fragment needs.
 * FragmentInjector supplies the method bodies.
 */
package app.di2;

import app.allfavorites.AllFavoritesFragmentInjector;
import app.favorites.FavoritesFragmentInjector;
import app.fragments.AllPodcastsInjector;
import app.fragments.PodcastsInjector;
import app.genres.GenrePodcastsInjector;
import app.player.PlayerFragmentInjector;
import app.podcastdetail.PodcastDetailFragmentInjector;
import app.podcastdownloads.PodcastDownloadsFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import radios.ui.Injectable;

public abstract class FragmentInjectorBase implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FavoritesFragmentInjector, app.radio.detail.FragmentInjector, PlayerFragmentInjector, PodcastDownloadsFragmentInjector, GenrePodcastsInjector, PodcastDetailFragmentInjector,
        PodcastsInjector, AllPodcastsInjector, Injectable, radios.ui.FragmentInjector,
        AllFavoritesFragmentInjector {

}
