package rentebex.baseframe.kengsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import rentebex.core.KengSDK;

/**
 * 游戏主界面（KENG_ACTIVITY）：接入KengSDK并转发生命周期
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KengSDK.init(this, savedInstanceState);
        KengSDK.getInstance().initCore();
    }

    @Override
    protected void onStart() {
        super.onStart();
        KengSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KengSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KengSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KengSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        KengSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KengSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KengSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KengSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KengSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
