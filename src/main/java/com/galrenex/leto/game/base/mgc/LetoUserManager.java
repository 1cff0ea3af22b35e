/*
 * Static entry points that reject a null Context before delegating. Income queries go to
 * GetUserIncomeInteract, and id lookups go to LoginManager and BaseAppUtil. A null context gives
 * onFail "-200" for income calls, and an empty string plus an error log for the id getters.
 */
package com.galrenex.leto.game.base.mgc;

import android.content.Context;

import com.galrenex.leto.game.base.bean.UserIncome;
import com.galrenex.leto.game.base.interact.GetUserIncomeInteract;
import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.BaseAppUtil;

public class LetoUserManager {


   /**
    * Codes are strings. Besides "-200" here, GetUserIncomeInteract reports "-1", "-2", "-3", "-4",
    * "-100" and "-120".
    */
   public interface GetUserIncomeListener {

       void onSuccess(UserIncome userIncome);

       void onFail(String code,String msg);
   }

   public static void getUserIncome(Context context, final GetUserIncomeListener listener) {
       if (context == null) {
           if (listener != null) {
               listener.onFail("-200","context is null");
           }
           return;
       }
       GetUserIncomeInteract.getUserIncome(context,listener);
   }

    /**
     * The ids are passed on unchanged; the empty-id check ("-120") happens in
     * GetUserIncomeInteract.
     */
    public static void getUserIncome(Context context, String uId, String channelId,final GetUserIncomeListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onFail("-200","context is null");
            }
            return;
        }
        GetUserIncomeInteract.getUserIncome(context,uId,channelId,listener);
    }

    public static String getUserId(Context context){
       if(context == null) {
           LetoTrace.e("context is null");
           return "";
       }
       return LoginManager.getUserId(context);
    }

    public static String getChannelId(Context context){
        if(context == null) {
            LetoTrace.e("context is null");
            return "";
        }
        return BaseAppUtil.getChannelID(context);
    }
}
