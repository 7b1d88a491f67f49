package app.di2;

import su.lornero.record.tv.TvMainActivity;

/**
 * Implemented by MainActivityComponent and called by TvActivityContextListener once per activity.
 */
public interface TvMainActivityInjector {
    void injectTvMainActivity(final TvMainActivity tvMainActivity);
}
