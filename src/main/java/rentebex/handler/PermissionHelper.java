package rentebex.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import rentebex.utils.ZLog;

/**
 * 权限申请辅助类：逐个申请未授予的权限，被拒绝时解释用途并引导重新申请或前往设置页面
 */
public class PermissionHelper {

    /**
     * 打开应用设置页面的请求代码
     */
    private static final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 12345;

    private Activity mActivity;

    private ArrayList<PermissionModel> mPermissionModels;

    private OnApplyPermissionListener mOnApplyPermissionListener;

    /**
     * 当前正在处理的权限位置
     */
    private int mIndex = 0;

    /**
     * 是否允许不授予权限继续运行（为true时拒绝权限会继续申请下一个，最后仍然回调）
     */
    public boolean allowNotApplyPermission = false;

    public PermissionHelper(Activity activity, ArrayList<PermissionModel> models) {
        mActivity = activity;
        mPermissionModels = models;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener onApplyPermissionListener) {
        mOnApplyPermissionListener = onApplyPermissionListener;
    }

    /**
     * 是否所有的权限都已授予
     */
    public boolean isAllRequestedPermissionGranted() {
        for (PermissionModel model : mPermissionModels) {
            if (!isPermissionGranted(model.permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 开始申请权限
     */
    public void applyPermissions() {
        mIndex = 0;
        applyNextPermission();
    }

    /**
     * 申请下一个未授予的权限，全部处理完成后回调
     */
    private void applyNextPermission() {
        while (mIndex < mPermissionModels.size()) {
            PermissionModel model = mPermissionModels.get(mIndex);
            if (!isPermissionGranted(model.permission)) {
                ZLog.log("申请权限：" + model.name);
                ActivityCompat.requestPermissions(mActivity, new String[]{model.permission}, model.requestCode);
                return;
            }
            mIndex++;
        }
        mOnApplyPermissionListener.onAfterApplyAllPermission();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mIndex >= mPermissionModels.size() || mPermissionModels.get(mIndex).requestCode != requestCode) {
            return;
        }
        final PermissionModel model = mPermissionModels.get(mIndex);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mIndex++;
            applyNextPermission();
            return;
        }
        ZLog.warring("权限被拒绝：" + model.name);
        if (allowNotApplyPermission) {
            mIndex++;
            applyNextPermission();
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, model.permission)) {
            // 拒绝但可以再次申请：解释后重新申请
            new AlertDialog.Builder(mActivity)
                    .setTitle("权限申请")
                    .setMessage(model.explain)
                    .setCancelable(false)
                    .setPositiveButton("重新申请", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mActivity, new String[]{model.permission}, model.requestCode);
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.finish();
                        }
                    })
                    .show();
        } else {
            // 永久拒绝：只能前往设置页面打开
            new AlertDialog.Builder(mActivity)
                    .setTitle("权限申请")
                    .setMessage(model.explain + "\n\n请在设置-应用权限中打开“" + model.name + "”权限。")
                    .setCancelable(false)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openApplicationSettings();
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.finish();
                        }
                    })
                    .show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OPEN_APPLICATION_SETTINGS_CODE) {
            // 从设置页面返回，重新检查当前的权限
            applyNextPermission();
        }
    }

    /**
     * 打开应用的设置页面
     */
    private void openApplicationSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivityForResult(intent, REQUEST_OPEN_APPLICATION_SETTINGS_CODE);
    }

    private boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }
}
