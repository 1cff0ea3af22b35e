package rentebex.activitys;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.handler.DebugHandler;
import rentebex.handler.DialogHandler;
import rentebex.utils.ZLog;

/**
 * 调试面板：测试支付开关，以及计费点、SDK、广告位、广告参数、日志等列表入口
 */
public class DebugAlertDialog {
    /**
     * 当前是否为测试支付
     */
    private static boolean isTestPay = false;

    private Context context;
    private Dialog dialog;
    private View layout;
    private TextView txt_title;
    private ScrollView scrollView;
    private Button btn_pos;
    private int minPixels;

    public static boolean getIsTestPay() {
        return isTestPay;
    }

    public DebugAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        minPixels = Math.min(dm.widthPixels, dm.heightPixels);
    }

    public DebugAlertDialog builder(int layoutResId) {
        layout = LayoutInflater.from(context).inflate(layoutResId, null);

        txt_title = (TextView) layout.findViewById(R.id.debug_title);
        scrollView = (ScrollView) layout.findViewById(R.id.debug_scrollview);
        btn_pos = (Button) layout.findViewById(R.id.debug_positive);

        CheckBox testPay = (CheckBox) layout.findViewById(R.id.debug_testpay);
        testPay.setChecked(isTestPay);
        testPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isTestPay = isChecked;
            }
        });

        layout.findViewById(R.id.debug_paycode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugHandler.showPayCodeList();
            }
        });
        layout.findViewById(R.id.debug_sdklist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugHandler.showSdkList();
            }
        });
        layout.findViewById(R.id.debug_adpoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugHandler.showAdPointList();
            }
        });
        layout.findViewById(R.id.debug_adparam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugHandler.showAdParamList();
            }
        });
        layout.findViewById(R.id.debug_logs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHandler.getInstance().showLogList("日志列表", ZLog.logs);
            }
        });
        layout.findViewById(R.id.debug_warrings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHandler.getInstance().showLogList("警告列表", ZLog.warrings);
            }
        });
        layout.findViewById(R.id.debug_errors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHandler.getInstance().showLogList("错误列表", ZLog.errors);
            }
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (minPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public DebugAlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public DebugAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        btn_pos.setText(text);
        btn_pos.setOnClickListener(listener);
        return this;
    }

    public int getScrollViewHeight() {
        return scrollView.getLayoutParams().height;
    }

    public void setScrollViewHeight(int height) {
        scrollView.getLayoutParams().height = height;
        scrollView.requestLayout();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
