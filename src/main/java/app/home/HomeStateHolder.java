/*
 * Lifecycle contract for home state: start, set loading, load with a continuation, expose a
 * StateFlowImpl, and stop.
 */
package app.home;

import app.torlanor.g_2;

import kotlinx.coroutines.flow.StateFlowImpl;

public interface HomeStateHolder extends g_2 {
    void start();

    void setLoading(boolean isLoading);

    Object load(gi.a_2 continuation);

    StateFlowImpl getState();

    void stop();
}
