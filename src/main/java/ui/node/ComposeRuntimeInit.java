/*
 * Constructing an instance calls androidx.compose.runtime.j_2.f with null, and does nothing else.
 */
package ui.node;

public final class ComposeRuntimeInit {
    public ComposeRuntimeInit() {
        androidx.compose.runtime.j_2.f(null);
    }
}
