/*
 * Single-method contract that receives a message string to show.
 */
package app.contract;

public interface MessageSink {
    public void showMessage(String message);
}
