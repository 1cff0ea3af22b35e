/*
 * Shows a start screen with login, exit, two agreement links and two start controls that share one
 * action. Starting only proceeds while the agreement checkbox is ticked. In that case it stores
 * the flag "GameStartActivty" = 1, launches the activity named by the "KENG_ACTIVITY" metadata
 * key, and closes this screen. The stored flag pre-ticks the checkbox on the next launch. A
 * successful login through KengSDK also closes this screen.
 */
package rentebex.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.dialog.Alert;
import rentebex.dialog.WebViewAlert;
import rentebex.listeners.CommonCallListener;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;

public class GameStartActivity extends KengBaseActivity {

	private TextView startTesxt;
	private LinearLayout loginLayout;
	private Button loginBtu;
	private Button exitBtu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Utils is initialised with this activity before any other Utils call here, including the
		// orientation check that picks the layout.
		Utils.init(this);
		setContentView(Utils.getIsLandScape() ? R.layout.v2_gamestart_hor
				: R.layout.v2_gamestart);
		
		startTesxt = (TextView) findViewById(R.id.startgame2);
		loginLayout = (LinearLayout) findViewById(R.id.loginview_layout);
		loginBtu = (Button) findViewById(R.id.loginview_login);
		exitBtu = (Button) findViewById(R.id.loginview_exit);
		//登录按钮
		loginBtu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KengSDK.getInstance().loginCall(new CommonCallListener() {
					
					@Override
					public void onSuccess() {
						// Closes the start screen only on success; a failed login leaves it open.
						GameStartActivity.this.finish();
					}
					
					@Override
					public void onError(int errorCode, String errorMessage) {
					}
				});
			}
		});
		//退出按钮
		exitBtu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.close();
			}
		});

		// 用户协议
		TextView sxk = (TextView) findViewById(R.id.sxk_public);
		sxk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebViewAlert.show("file:///android_asset/sxk_public.html","【岛游游戏】用户协议");
			}
		});
		// 隐私协议
		sxk = (TextView) findViewById(R.id.sxk_private);
		sxk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebViewAlert.show("file:///android_asset/sxk_private.html","【岛游游戏】隐私协议");
			}
		});

		// 文字开始
		startTesxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startGame();
			}
		});

		// 图片开始
		ImageView startImage = (ImageView) findViewById(R.id.startgame);
		startImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startGame();
			}
		});
		// 多选框
		CheckBox box = (CheckBox) findViewById(R.id.cheakbox);
		// The box starts ticked only when the stored value is exactly 1; any other value leaves it
		// unticked.
		box.setChecked(SharedObject.getInt("GameStartActivty") == 1 ? true
				: false);
	}

	public Boolean isCheck() {
		// Looks the checkbox up again on each call instead of keeping a field, so it reflects the
		// user's current choice.
		CheckBox box = (CheckBox) findViewById(R.id.cheakbox);
		return box.isChecked();
	}

	private void startGame() {
		if (isCheck()) {
			// Only 1 is ever written here, so once the user has agreed, unticking the box later is
			// not persisted.
			SharedObject.updateKey("GameStartActivty", 1);
			String activity = Utils.getMetaDataKey("KENG_ACTIVITY");
			Utils.runActivity(activity);
			// Finishing after launching keeps the back button from returning to the start screen.
			finish();
		} else {
			Alert.show("温馨提示", "请详细阅读并同意用户协议和隐私协议，才能开始游戏哟。");
		}
	}

}
