/*
 * Cancellable whose cancel does nothing, for cases with no work to stop.
 */
package images;

import loading.Cancellable;

public final class NoOpCancellable implements Cancellable {
    @Override
    public final void cancel() {
    }
}
