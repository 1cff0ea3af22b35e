/*
 * Declares callbacks mirroring the Android Activity lifecycle, plus activity results, new intents
 * and permission results, for implementers to receive the host activity's events.
 */
package rentebex.interfaces;

import android.content.Intent;

/**
 * 活动生命周期的事件驱动
 */
public interface ActivityLifeCycle{
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent data);

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onRestart();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
