/*
 * Result whose extras and parameters are both always null, so callers must handle absent values.
 */
package app.components;

import android.os.Bundle;

import actions.Parameters;
import actions.Result;

public final class NullResultSource implements Result {
    @Override
    public final Bundle getExtras() {
        return null;
    }

    @Override
    public final Parameters getParameters() {
        return null;
    }
}
