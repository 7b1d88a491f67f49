/*
 * Contract with a start hook and a raw, untyped Flow returned by getRouter.
 */
package app.contract;

import kotlinx.coroutines.flow.Flow;

public interface ContentHost {
    public void start();
    public Flow getRouter();
}
