/*
 * Dialog callback: onSure receives the AlertDialog itself, while onChannel receives nothing.
 */
package rentebex.listeners;

import rentebex.activitys.AlertDialog;

public interface DialogListener {

	void onSure(AlertDialog dialog);
	
	void onChannel();
}
