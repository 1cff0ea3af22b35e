package midaLia;

import android.os.Build;

public class UserAgentProvider {

    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua != null ? ua : "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
