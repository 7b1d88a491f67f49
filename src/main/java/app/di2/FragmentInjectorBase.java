package app.di2;

import app.allfavorites.AllFavoritesFragmentInjector;
import app.detail.RadioDetailFragmentInjector;
import app.favorites.FavoritesFragmentInjector;
import app.genres.GenrePodcastsInjector;
import app.player.PlayerFragmentInjector;
import app.podcastdetail.PodcastDetailFragmentInjector;
import app.podcastdownloads.PodcastDownloadsFragmentInjector;
import app.podcasts.AllPodcastsFragmentInjector;
import app.podcasts.PodcastsFragmentInjector;
import radios.ui.Injectable;
import app.radios.RadiosFragmentInjector;

/**
 * Gathers one injector interface per fragment type, so a single FragmentInjector serves all of
 * them. A new fragment needs its interface here and its method there.
 */
public abstract class FragmentInjectorBase implements vh.a_2.b_2, zh.a_2, FavoritesFragmentInjector, RadioDetailFragmentInjector, PlayerFragmentInjector, PodcastDownloadsFragmentInjector, GenrePodcastsInjector, PodcastDetailFragmentInjector,
        PodcastsFragmentInjector, AllPodcastsFragmentInjector, Injectable, RadiosFragmentInjector,
        AllFavoritesFragmentInjector {

}
