/*
 * FlagController stub: start and stop do nothing, and isEnabled always reports true, whether or
 * not start was called.
 */
package stubs;

import contracts.FlagController;

public final class NoOpPresenter implements FlagController {
    @Override
    public final void start() {
    }

    @Override
    public final Boolean isEnabled() {
        return Boolean.TRUE;
    }

    @Override
    public final void stop() {
    }
}
