/*
 * Contract with start and stop calls around an isEnabled query that returns a boxed Boolean, so
 * implementations can return null.
 */
package contracts;

public interface FlagController {
    void start();
    Boolean isEnabled();
    void stop();
}
