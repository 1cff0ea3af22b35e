package rentebex.activitys;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import rentebex.baseframe.kengsdk.R;

/**
 * 链式设置的对话框：标题、输入框、滚动文本、列表以及一到两个按钮
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private View layout;
    private TextView txt_title;
    private EditText edit_msg;
    private ScrollView scroll_msg;
    private TextView txt_scroll_msg;
    private ListView list_msg;
    private Button btn_neg;
    private Button btn_pos;
    private int minPixels;

    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        minPixels = Math.min(dm.widthPixels, dm.heightPixels);
    }

    public AlertDialog builder() {
        layout = LayoutInflater.from(context).inflate(R.layout.rentebex_alertdialog, null);

        txt_title = (TextView) layout.findViewById(R.id.alertdialog_title);
        edit_msg = (EditText) layout.findViewById(R.id.alertdialog_edit);
        scroll_msg = (ScrollView) layout.findViewById(R.id.alertdialog_scrollview);
        txt_scroll_msg = (TextView) layout.findViewById(R.id.alertdialog_scrollmsg);
        list_msg = (ListView) layout.findViewById(R.id.alertdialog_listview);
        btn_neg = (Button) layout.findViewById(R.id.alertdialog_negative);
        btn_pos = (Button) layout.findViewById(R.id.alertdialog_positive);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (minPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 带输入框的对话框
     *
     * @param maxLength - 输入框可输入的最大字数
     */
    public AlertDialog builder(String maxLength) {
        builder();
        int length = Integer.parseInt(maxLength);
        if (length > 0) {
            edit_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
        return this;
    }

    /**
     * 协议对话框，滚动文本区域加高
     */
    public AlertDialog agreement() {
        builder();
        scroll_msg.getLayoutParams().height = (int) (minPixels * 0.5);
        return this;
    }

    /**
     * 隐藏所有可选的内容，只显示之后设置的部分
     */
    public AlertDialog setGone() {
        txt_title.setVisibility(View.GONE);
        edit_msg.setVisibility(View.GONE);
        scroll_msg.setVisibility(View.GONE);
        list_msg.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        showPosBtn = false;
        showNegBtn = false;
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title == null ? "" : title);
        return this;
    }

    public AlertDialog setEdit(String hint) {
        edit_msg.setVisibility(View.VISIBLE);
        edit_msg.setHint(hint);
        return this;
    }

    /**
     * 获取输入框中的内容
     */
    public String getEditMsg() {
        return edit_msg.getText().toString();
    }

    public AlertDialog setScrollviewMsg(String msg) {
        scroll_msg.setVisibility(View.VISIBLE);
        txt_scroll_msg.setText(msg);
        return this;
    }

    public AlertDialog setListView(ArrayList<String> list) {
        list_msg.setVisibility(View.VISIBLE);
        list_msg.getLayoutParams().height = (int) (minPixels * 0.5);
        list_msg.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(0xff4D4D4D);
                tv.setTextSize(12);
                return tv;
            }
        });
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text == null ? "确定" : text);
        btn_pos.setOnClickListener(listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text == null ? "取消" : text);
        btn_neg.setOnClickListener(listener);
        return this;
    }

    public void show() {
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
