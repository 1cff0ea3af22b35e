/*
 * Result callback giving a JSONObject on success or a message on failure.
 */
package rentebex.listeners;

import org.json.JSONObject;

public interface PostListener {
	void onSuccess(JSONObject json);
	
	void onError(String msg);
}
