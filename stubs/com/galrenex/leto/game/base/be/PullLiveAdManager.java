// Stand-in for the Leto host's PullLiveAdManager: the user's "拉活" ads, asked of the Leto server when the manager is
// made and after each completion report. An ad is valid while its app is installed, the user's live day has
// reached its begin day and today's completions are fewer than its day count; showing it opens the app.
package com.galrenex.leto.game.base.be;

import android.content.Context;
import android.content.Intent;

import com.galrenex.leto.game.base.be.bean.pulllive.PullAdBean;
import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.mgc.model.MGCSharedModel;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PullLiveAdManager {
    private static PullLiveAdManager instance;
    private List<PullAdBean> ads = new ArrayList<>();

    private PullLiveAdManager(Context ctx) {
        refresh(ctx);
    }

    public static synchronized PullLiveAdManager getInstance(Context ctx) {
        if (instance == null) instance = new PullLiveAdManager(ctx);
        return instance;
    }

    private void refresh(Context ctx) {
        MGCApiUtil.post(ctx, SdkApi.getAwakenList(), null, new HttpCallbackDecode<List<PullAdBean>>(ctx, null) {
            @Override
            public void onDataSuccess(List<PullAdBean> data) {
                ads = data;
            }
        });
    }

    public PullAdBean getValidePullLifeAd(Context ctx) {
        for (PullAdBean ad : ads) {
            if (BaseAppUtil.isInstallApp(ctx, ad.package_name) && MGCSharedModel.userLiveDay >= ad.begin_liveday
                    && ad.day_complete_number < ad.day_count) {
                return ad;
            }
        }
        return null;
    }

    public void showPullLiveAd(Context ctx, PullAdBean ad) {
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ad.package_name);
        if (launch != null) ctx.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void reportPullLiveAdComplete(final Context ctx, final PullAdBean ad) {
        JsonObject req = new JsonObject();
        req.addProperty("awaken_id", ad.awaken_id);
        MGCApiUtil.post(ctx, SdkApi.reportAwakenComplete(), req, new HttpCallbackDecode<PullAdBean>(ctx, null) {
            @Override
            public void onDataSuccess(PullAdBean data) {
                ad.day_complete_number = data.day_complete_number;
                refresh(ctx);
            }
        });
    }
}
