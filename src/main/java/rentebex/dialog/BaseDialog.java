/*
 * Base for SDK dialogs. builder inflates a layout, wraps it in a non-cancelable Dialog styled
 * AlertDialogStyle, and shows it at once. show keeps the navigation bar hidden, reapplying
 * immersive flags whenever system UI visibility changes, and sizes the content to 85% of one
 * screen dimension. Subclasses then locate views through the typed find helpers and close with
 * dismiss. Utils.getContext must return an Activity, because show casts it.
 */
package rentebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.utils.Utils;

/**
 * <p>对话框工具类，创建一个基类Dialog，对其进行设置
 * 包括根据设备当前的横竖屏调整对话框的大小等
 */
public class BaseDialog {
    /**
     * 当前对话框显示的内容
     */
    protected View currentView;
    /**
     * 创建一个对话框
     */
    private Dialog dialog;

    /**
     * Screen size in pixels captured in builder and used by show to size the content.
     */
    protected int widthPixels;
    protected int heightPixels;

    /**
     * 通过id值创建对话框
     *
     * @param id - 布局文件到id值
     * @return 返回创建到对话框到实例
     */
    protected BaseDialog builder(int id) {

        /*
          获取屏幕尺寸
         */
        WindowManager windowManager = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Metrics are read once per builder call, so a rotation afterwards does not resize a
        // dialog that is already open.
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;

        currentView = LayoutInflater.from(Utils.getContext()).inflate(id, null);

        dialog = new Dialog(Utils.getContext(), R.style.AlertDialogStyle);
        // The back key and outside taps cannot close it; only dismiss does.
        dialog.setCancelable(false);
        dialog.setContentView(currentView);

        show();
        return this;
    }

    /**
     * 设置对话框相关参数
     */
    protected void show() {


        // Skips showing when the Activity is being destroyed. The dialog object still exists, so
        // dismiss remains callable.
        if (Utils.isDestroy((Activity) Utils.getContext())) return;

        // The system clears a hidden navigation bar on the next user touch, so the listener below
        // reapplies the flags after each visibility change.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // API 19 and up get IMMERSIVE_STICKY so the bars stay hidden after swipes; older
                // versions use LOW_PROFILE in its place.
                int uiOptions = Build.VERSION.SDK_INT>=19 //4.4
                        ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });

        // In landscape the height is the shorter side, so the width stays close to portrait. For
        // example, on a 1920x1080 landscape screen the content is 1080 * 0.85 = 918 px wide.
        if (Utils.getIsLandScape())
            currentView.setLayoutParams(new FrameLayout.LayoutParams((int) (heightPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        else
            currentView.setLayoutParams(new FrameLayout.LayoutParams((int) (widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        dialog.show();

    }

    /**
     * The cast is unchecked, so an id that points to another view type throws ClassCastException.
     * An unknown id gives null from findViewById.
     */
    public Button findButtonById(int id) {
        return (Button) findViewById(id);
    }

    public View findViewById(int id) {
        return currentView.findViewById(id);
    }

    public ViewGroup findViewGroupById(int id) {
        return (ViewGroup) findViewById(id);
    }

    public CheckBox findCheckBoxById(int id) {
        return (CheckBox) findViewById(id);
    }

    public ScrollView findScrollViewById(int id) {
        return (ScrollView) findViewById(id);
    }

    public WebView findWebViewById(int id) {
        return (WebView) findViewById(id);
    }

    public TextView findTextViewById(int id) {
        return (TextView) findViewById(id);
    }

    public ListView findListViewById(int id) {
        return (ListView) findViewById(id);
    }

    public EditText findEditTextById(int id) {
        return (EditText) findViewById(id);
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // Nulling the field makes repeated dismiss calls do nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
