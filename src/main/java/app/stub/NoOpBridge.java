/*
 * Implements Bridge with an empty body, adding no members of its own.
 */
package app.stub;

import app.sdk.Bridge;

public final class NoOpBridge implements Bridge {
}
