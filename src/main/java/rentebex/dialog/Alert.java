/*
 * Builds a modal alert from the v2_dialog_alert layout, with a title, a text body and up to two
 * buttons. The constructor inflates and shows the dialog through builder, then configures the
 * buttons, then calls onBuilderDisplay to add the body into the box container. Subclasses can
 * override onBuilderDisplay to place other content there. A click asks the optional listener and
 * dismisses only when it returns true, or dismisses directly when no listener is set.
 */
package rentebex.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.listeners.AlertCallListener;
import rentebex.utils.Utils;

/**
 * <p>AlertDialog - 警告对话框
 */
public class Alert extends BaseDialog {

    /**
     * 添加到父布局中的内容
     */
    protected String _content;

    /**
     * 确定到对话框
     *
     * @param title   - 标题
     * @param content - 内容
     * @return 返回Alert对话框到实例
     */
    public static Alert show(String title, String content) {
        // Single-button form: only the close button appears, labelled 确定, and a click dismisses
        // since no listener is given.
        return new Alert(title, content, "确定", null, null);
    }

    /**
     * 显示对话框
     *
     * @param title     - 标题
     * @param content   - 内容
     * @param closeText - 左侧到按钮文本，如果closeText值为null，就不显示左侧的按钮
     * @return 返回Alert对话框到实例
     */
    public static Alert show(String title, String content, String closeText) {
        return new Alert(title, content, closeText, null, null);
    }

    /**
     * 显示对话框
     *
     * @param title      - 标题
     * @param content    - 内容
     * @param closeText  - 左侧到按钮文本，如果closeText值为null，就不显示左侧的按钮
     * @param cannelText - 右侧到按钮文本，如果cannelText值为null，就不显示右侧的按钮
     * @param listener   - 设置对话框点击按钮监听
     * @return 返回Alert对话框到实例
     */
    public static Alert show(String title, String content, String closeText, String cannelText, AlertCallListener listener) {
        return new Alert(title, content, closeText, cannelText, listener);
    }

    /**
     * 并不是向外暴露的
     * 加载布局到Alert对话框中，显示
     *
     * @param title      - 标题栏文字内容描述
     * @param content    - 要显示的内容描述
     * @param closeText  - 左侧到按钮文本，如果closeText值为null，就不显示左侧的按钮
     * @param cannelText - 右侧到按钮文本，如果cannelText值为null，就不显示右侧的按钮
     * @param listener   - 设置对话框点击按钮监听
     */
    protected Alert(String title, String content, String closeText, String cannelText, final AlertCallListener listener) {

        // builder inflates the layout and already shows the dialog, so the text and listeners
        // below are applied to a dialog that is on screen.
        builder(R.layout.v2_dialog_alert);

        // Stored in a field before onBuilderDisplay runs at the end of the constructor, since that
        // method reads it from here.
        _content = content;

        // A null label hides its button; the setText(null) calls below then run on a button that
        // stays gone.
        findButtonById(R.id.cannel).setVisibility(cannelText == null ? View.GONE : View.VISIBLE);
        findButtonById(R.id.close).setVisibility(closeText == null ? View.GONE : View.VISIBLE);
        findButtonById(R.id.cannel).setText(cannelText);
        findButtonById(R.id.close).setText(closeText);
        findTextViewById(R.id.title).setText(title);
        findButtonById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Returning false from onOk keeps the dialog open, for example to check input
                    // before closing.
                    if (listener.onOk(Alert.this)) {
                        dismiss();
                    }
                } else
                    dismiss();
            }
        });

        findButtonById(R.id.cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (listener.onCannel(Alert.this)) {
                        dismiss();
                    }
                } else
                    dismiss();
            }
        });

        // Runs last, after both buttons are wired, so an override can rely on the layout views
        // already being set up.
        onBuilderDisplay();
    }

    /**
     * 在构造完成时调用，向内容区域添加显示内容
     */
    protected void onBuilderDisplay() {

        TextView tv = new TextView(Utils.getContext());

        ((LinearLayout) findViewById(R.id.box)).addView(tv);

        // Body text is dark grey at size 14, fills the box width (-1) with wrapped height (-2),
        // and is centred.
        tv.setTextColor(0xff4D4D4D);
        tv.setTextSize(14);
        tv.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        tv.setGravity(Gravity.CENTER);
        tv.setText(_content);
    }

}
