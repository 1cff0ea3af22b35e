package rentebex.activitys;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;

/***************************************************
* 游戏文本输入页面，由KengSDK.showInput调起
****************************************************/
public class EditActivity extends KengBaseActivity {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_edit_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        editText = (EditText) findViewById(R.id.edit_activity_edit);
        editText.setHint(KengSDK.mHintText);
        if (KengSDK.mWordNumber > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(KengSDK.mWordNumber)});
        }
        editText.requestFocus();

        // 发送
        findViewById(R.id.edit_activity_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KengSDK.mEditTextListener.getText(editText.getText().toString());
                finish();
            }
        });

        // 关闭
        findViewById(R.id.edit_activity_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void close() {
        if (KengSDK.mCmmonCloseListener != null) {
            KengSDK.mCmmonCloseListener.onClose();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
