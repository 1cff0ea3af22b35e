/*
 * Accepts text lines through one static method and discards each one.
 */
package midaLia;

public class NoOpSink {

    /**
     * Being static and synchronized, concurrent callers still take turns on the class lock.
     */
    public static synchronized void submit(String line) {
        // Intentionally no-op.
    }
}
