/*
 * Builds the exit confirmation dialog from the exit layout: the close button only dismisses it,
 * while the yes button calls AddictionUtils.stop(), notifies the account listener's onExit if one
 * is registered, then dismisses.
 */
package rentebex.dialog;

import android.view.View;
import android.widget.Button;

import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDKEvents;

/**
 * <p>退出对话框
 */
public class Exit extends BaseDialog {

    /**
     * 利用builder方法加载布局
     */
    public Exit() {
        this.builder(R.layout.v2_exit);
        // currentView is usable only after builder has loaded the layout, so these lookups must
        // follow that call.
        Button exit = (Button) currentView.findViewById(R.id.close);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        currentView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddictionUtils.stop();

                if (KengSDKEvents._getAccountCallListener() != null) KengSDKEvents._getAccountCallListener().onExit();

                dismiss();
            }
        });
    }

}
