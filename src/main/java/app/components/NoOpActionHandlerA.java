/*
 * ActionHandler whose handle() returns at once without doing anything.
 */
package app.components;

public final class NoOpActionHandlerA implements ActionHandler {
    @Override
    public final void handle() {
    }
}
