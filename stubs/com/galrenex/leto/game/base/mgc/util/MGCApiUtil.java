// Stand-in for the Leto host's MGCApiUtil: MGC server calls (SdkApi URLs) for the current Leto user.
package com.galrenex.leto.game.base.mgc.util;

import android.content.Context;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.http.HttpParamsBuild;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.listener.ILetoSuperRewardListener;
import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.mgc.bean.GetBenefitsSettingResultBean;
import com.galrenex.leto.game.base.mgc.bean.GetUserArpuResultBean;
import com.galrenex.leto.game.base.mgc.bean.GetUserCoinResultBean;
import com.galrenex.leto.game.base.mgc.model.MGCSharedModel;
import com.galrenex.leto.game.base.mgc.thirdparty.ILetoBenefitSettingsListener;
import com.galrenex.leto.game.base.mgc.thirdparty.ILetoUserArpuListener;
import com.galrenex.leto.game.base.mgc.thirdparty.ILetoUserCoinListener;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.RxVolley;

public class MGCApiUtil {

    /** Adds {@code coin} coins to the user's account for {@code addType} (51: a rewarded video). */
    public static void addCoin(Context ctx, String gameId, int coin, String title, int addType, HttpCallbackDecode callback) {
        JsonObject req = new JsonObject();
        req.addProperty("mgcu", LoginManager.getUserId(ctx));
        req.addProperty("channel_id", BaseAppUtil.getChannelID(ctx));
        req.addProperty("game_id", gameId);
        req.addProperty("coin", coin);
        req.addProperty("title", title);
        req.addProperty("add_type", addType);
        new RxVolley.Builder().url(SdkApi.addCoin()).params(new HttpParamsBuild(req.toString(), false).getHttpParams())
                .callback(callback).doTask();
    }

    /** The app's benefit settings (super reward, video tasks, coins per yuan), kept in MGCSharedModel once read. */
    public static void getBenefitSettings(Context ctx, final ILetoBenefitSettingsListener listener) {
        post(ctx, SdkApi.getBenefitSettings(), null, new HttpCallbackDecode<GetBenefitsSettingResultBean>(ctx, null) {
            @Override
            public void onDataSuccess(GetBenefitsSettingResultBean data) {
                MGCSharedModel.benefitSettings = data;
                MGCSharedModel.coinRmbRatio = data.getCoin_rmb_ratio();
                listener.onSucces(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                listener.onFail(code, msg);
            }
        });
    }

    /** Applies for the user's super-double reward (a WeChat withdrawal). */
    public static void reportSuperReward(Context ctx, final ILetoSuperRewardListener listener) {
        post(ctx, SdkApi.reportSuperReward(), null, new HttpCallbackDecode<Object>(ctx, null) {
            @Override
            public void onDataSuccess(Object data) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(String msg, String code) {
                listener.onFail(code, msg);
            }
        });
    }

    /** The user's coins and super-double state. */
    public static void getUserCoin(Context ctx, final ILetoUserCoinListener listener) {
        post(ctx, SdkApi.getUserCoin(), null, new HttpCallbackDecode<GetUserCoinResultBean>(ctx, null) {
            @Override
            public void onDataSuccess(GetUserCoinResultBean data) {
                listener.onSucces(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                listener.onFail(code, msg);
            }
        });
    }

    /** The user's ad income so far (ARPU) in the game {@code gameId} ("" for the app). */
    public static void getUserArpu(Context ctx, String gameId, final ILetoUserArpuListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("game_id", gameId);
        post(ctx, SdkApi.getUserArpu(), req, new HttpCallbackDecode<GetUserArpuResultBean>(ctx, null) {
            @Override
            public void onDataSuccess(GetUserArpuResultBean data) {
                listener.onSucces(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                listener.onFail(code, msg);
            }
        });
    }

    /** POSTs {@code req} (or nothing) with the user's mgcu and channel_id to {@code url}. */
    public static void post(Context ctx, String url, JsonObject req, HttpCallbackDecode<?> callback) {
        if (req == null) req = new JsonObject();
        req.addProperty("mgcu", LoginManager.getUserId(ctx));
        req.addProperty("channel_id", BaseAppUtil.getChannelID(ctx));
        new RxVolley.Builder().url(url).params(new HttpParamsBuild(req.toString(), false).getHttpParams())
                .callback(callback).doTask();
    }
}
