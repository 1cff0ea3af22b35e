/*
 * Runs the exit sequence. Each extended pay module's onExit is asked in list order, then
 * PluginFactory.callExit; the first to return true ends it. Only when none does is a confirm
 * dialog shown, whose OK button calls Utils.close.
 */
package rentebex.handler;

import java.util.ArrayList;

import rentebex.dialog.Alert;
import rentebex.factorys.PayFactory;
import rentebex.factorys.PluginFactory;
import rentebex.listeners.AlertCallListener;
import rentebex.modules.ExtendPay;
import rentebex.utils.Utils;

public class ExitHandler {



    public void exit(){
        ArrayList<ExtendPay> _list=PayFactory.getExtendPayList();

        if(_list.size() != 0) {
            for( ExtendPay _item:_list  ) {
                Boolean _handled=_item.onExit();
                if(_handled)
                    return;
            }
        }

        if(PluginFactory.callExit()) {
            return;
        }


        Alert.show("退出游戏", "是否退出游戏？", "确定", "取消", new AlertCallListener() {

	            @Override
	            public Boolean onOk(Alert alert) {
	                Utils.close();
	                return true;
	            }

	            @Override
	            public Boolean onCannel(Alert alert) {
	                return true;
	            }
	            
	        });
    }
    
}
