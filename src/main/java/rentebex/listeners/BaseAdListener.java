/*
 * Empty marker interface; implementers take on no methods at all.
 */
package rentebex.listeners;

public interface BaseAdListener {
}
