/*
 * Callback that receives one text string through its getText method.
 */
package rentebex.listeners;

public interface EditTextListener {
	void getText(String text);
}
