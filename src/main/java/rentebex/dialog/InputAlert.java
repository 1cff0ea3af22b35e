/*
 * Shows a dialog whose body is a single text field: the factory builds it through the base Alert
 * constructor, and onBuilderDisplay inflates the input layout into the box container.
 */
package rentebex.dialog;

import android.view.LayoutInflater;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.listeners.AlertCallListener;
import rentebex.utils.Utils;

public class InputAlert extends Alert {

	public static InputAlert show(String title, String message,
			String positiveText, String negativeText, AlertCallListener listener) {
		return new InputAlert(title, message, positiveText, negativeText,
				listener);
	}

	protected InputAlert(String title, String message, String positiveText,
			String negativeText, AlertCallListener listener) {
		super(title, message, positiveText, negativeText, listener);
	}

	@Override
	protected void onBuilderDisplay() {
		LayoutInflater.from(Utils.getContext()).inflate(
				R.layout.v2_inputone, findViewGroupById(R.id.box));

		TextView textView = findEditTextById(R.id.edit);
		// The message becomes placeholder text rather than a prefilled value, so the field starts
		// empty.
		textView.setHint(_content);
	}

}
