/*
 * Declares an Application subclass with no members, so the framework's default behavior applies
 * unchanged.
 */
package rentebex.activitys;

import android.app.Application;

public class TransferApplication extends Application {
}
