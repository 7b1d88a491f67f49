/*
 * Single-method contract that supplies a String value on demand.
 */
package contracts;

public interface ValueProvider {
    String getValue();
}
