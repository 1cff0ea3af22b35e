// Stand-in for the Leto host's MgcAdBean: an ad as the Leto host describes it, with its expose/click report URLs.
package com.galrenex.leto.game.base.be.bean.mgc;

import android.content.Context;
import android.net.Uri;

import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.login.LoginManager;

public class MgcAdBean {
    public String adIcon;
    public String adIconUrl;
    public String adId;
    public String adTitle;
    public String adSubtitle;
    public int adType;
    public int adActionType;
    public String dappPkgName;
    public String dappName;
    public String clickUrl;
    public String alternateClickUrl;
    public VideoBean video;
    public int finalAdFrom;
    public String appId;
    public String posId;
    public String platform;
    public String mgcExposeReportUrl;
    public String mgcClickReportUrl;

    /** Sets the URLs (below SdkApi.adDot()) that report this ad's show and click for the user. */
    public void buildMgcReportUrl(Context ctx, String gameId, int adConfigId, int adType) {
        if (SdkApi.adDot().isEmpty()) return;
        Uri.Builder url = Uri.parse(SdkApi.adDot()).buildUpon().appendQueryParameter("mgcu", LoginManager.getUserId(ctx))
                .appendQueryParameter("game_id", gameId).appendQueryParameter("ad_config_id", "" + adConfigId)
                .appendQueryParameter("ad_type", "" + adType).appendQueryParameter("platform", platform)
                .appendQueryParameter("pos_id", posId);
        mgcExposeReportUrl = url.build().buildUpon().appendQueryParameter("action", "expose").toString();
        mgcClickReportUrl = url.build().buildUpon().appendQueryParameter("action", "click").toString();
    }
}
