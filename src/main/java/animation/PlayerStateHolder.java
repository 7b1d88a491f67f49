/*
 * Declares a state holder contract with status, loading and error state flows, a combined
 * observation flow, a suspending readiness wait, and start, stop, pause, clear and release
 * controls.
 */
package animation;

import coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.torlanor.TorlaNorRefresher;

public interface PlayerStateHolder extends TorlaNorRefresher {

   StateFlowImpl getStatusState();

   StateFlowImpl getLoadingState();

   StateFlowImpl getErrorState();

   kotlinx.coroutines.flow.f_2 observeState();

   void setLoading(boolean isLoading);

   Object awaitReady(Continuation continuation);

   void start();

   void stop();

   void clear();

   void release();

   void pause();
}
