/*
 * Base wrapper around a JSONObject that turns each typed lookup into a call that does not throw
 * JSONException. On failure it prints a stack trace and returns a fallback: null, false or 0.
 * Subclasses build their field getters on getValue and getInt.
 */
package rentebex.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectData {

    /**
     * Only JSONException is caught in the getters, so this must be non-null before any getter is
     * called.
     */
    private JSONObject _obj;

    public ObjectData ( JSONObject obj ){
        _obj = obj ;
    }

    /**
     * 根据key获取其中内容
     * @param key
     * @return
     */
    public String getValue (final String key ){
        // A missing key throws JSONException, which is caught below, so callers get null and must
        // check for it.
        try {

            return _obj.getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Boolean getBoolean (final String key ){
        try {

            return _obj.getBoolean(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    public int getInt(final String key ){
        try {

            return _obj.getInt(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public float getFloat(final String key ){
        try {
            // Read as double and narrowed to float, so precision beyond float's is dropped.
            return (float)_obj.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String toString (){
        // A wrapper built with null falls back to Object's default text.
        if ( _obj != null )
            return _obj.toString();
        return super.toString();
    }

}
