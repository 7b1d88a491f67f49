/*
 * Callback contract: accept receives a Payload together with a Cancellation for the same result.
 */
package callbacks;

import results.Cancellation;
import results.Payload;

public interface ResultCallback {
    void accept(Payload payload, Cancellation cancellable);
}
