/*
 * Debug helpers that gather string lists from the pay-code, ad-plan and SDK factory registries and
 * show them in list dialogs through DialogHandler, plus a debug panel dialog. Every list method
 * needs DialogHandler.initAppliction to have run first, because getInstance returns the singleton
 * only after that.
 */
package rentebex.handler;

import android.view.View;

import java.util.ArrayList;

import rentebex.activitys.DebugAlertDialog;
import rentebex.baseframe.kengsdk.R;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PayFactory;
import rentebex.factorys.PluginFactory;
import rentebex.factorys.PublicizesFactory;
import rentebex.utils.Utils;

public class DebugHandler {
    public static void showPayCodeList(){
        ArrayList<String> _arrArrayList=PayHandler.getInstance().payCodes.getPayCodeArrayList();
        DialogHandler.getInstance().showDialog("计费点列表",_arrArrayList);
    }

    public static void showSdkList(){
        ArrayList<String> _arrArrayList=PublicizesFactory.getInstanceArrayList();
        ArrayList<String> _payArrayList=PayFactory.getInstanceArrayList();
        ArrayList<String> _applicationInitArrayList=ApplicationInitFactory.getInstanceArrayList();
        ArrayList<String> _pluginArrayList=PluginFactory.getInstanceArrayList();
        // Appends into the list returned by PublicizesFactory, so the dialog shows ad SDK entries
        // first, then pay, application-init and plugin entries.
        _arrArrayList.addAll(_payArrayList);
        _arrArrayList.addAll(_applicationInitArrayList);
        _arrArrayList.addAll(_pluginArrayList);
        DialogHandler.getInstance().showDialog("SDK列表",_arrArrayList);
    }


    public static void showAdPointList(){
        ArrayList<String> _arrArrayList=PublicizesHandler.getInstance().plans.getPlansArrayList();
        DialogHandler.getInstance().showDialog("广告位列表",_arrArrayList);
    }


    /**
     * Lists the per-platform ad configuration entries from PublicizesHandler's plans, unlike
     * showAdPointList, which lists the plans' ad points.
     */
    public static void showAdParamList(){
        ArrayList<String> _arrArrayList=PublicizesHandler.getInstance().plans.getPublicizesPlatformConfigArrayList();
        DialogHandler.getInstance().showDialog("广告参数列表",_arrArrayList);
    }

    public static void showDebugTools(){
        // Final so the close button's listener can dismiss this same dialog.
        final DebugAlertDialog _alertDialog=new DebugAlertDialog(Utils.getContext());
        _alertDialog.builder(R.layout.rentebex_alertdialog_debug).setTitle("调试面板")
                .setPositiveButton("关闭",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                _alertDialog.dismiss();
                            }
                        });
        // The scroll area is doubled in portrait and cut to 80% in landscape. A height of 300
        // gives 600 or 240.
        if(!Utils.getIsLandScape()){
            _alertDialog.setScrollViewHeight(_alertDialog.getScrollViewHeight()*2);
        }else{
            _alertDialog.setScrollViewHeight((int) (_alertDialog.getScrollViewHeight() * 0.8));
        }
        _alertDialog.show();
    }



}
