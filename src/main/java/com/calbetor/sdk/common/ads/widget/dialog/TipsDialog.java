package com.calbetor.sdk.common.ads.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认对话框：确定、取消回调 OnCallBack
 */
public class TipsDialog {
    private final AlertDialog.Builder builder;
    private OnCallBack callBack;

    public TipsDialog(Context context, String title, String message) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", (d, w) -> callBack.onConfirm())
                .setNegativeButton("取消", (d, w) -> callBack.onCancel());
    }

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        builder.show();
    }

    public interface OnCallBack {
        void onCancel();

        void onConfirm();
    }
}
