// Stand-in for the Leto host's ad mediation: the ad sources configured for this app, asked once of the Leto server
// (SdkApi.getAdConfig(), in the server's order), each platform started once the sources are known (its manager, or
// for Huiju the JM SDK), and for an ad type the adapter of the first configured source that has one.
package com.galrenex.leto.game.base.be;

import android.content.Context;
import android.view.ViewGroup;

import com.calbetor.sdk.common.AdManager;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;
import com.google.gson.Gson;
import com.pelnefen.game.ad.pelridex.PelridexADManager;
import com.pelnefen.game.ad.tm.TmADManager;
import com.pelnefen.game.ad.toutiao.ToutiaoADManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LetoAd {
    private static final String PKG = "com.pelnefen.game.ad.";
    private static final Map<String, String> ADAPTERS = Map.of(
            AdConfig.TYPE_VIDEO + "huiju", PKG + "huiju.HuijuVideoAD",
            AdConfig.TYPE_VIDEO + "pelridex", PKG + "pelridex.PelridexVideoAD",
            AdConfig.TYPE_VIDEO + "toutiao", PKG + "toutiao.ToutiaoFullVideoAD",
            AdConfig.TYPE_INTERSTITIAL + "huiju", PKG + "huiju.HuijuInterstitialAD",
            AdConfig.TYPE_SPLASH + "huiju", PKG + "huiju.HuijuSplashAD",
            AdConfig.TYPE_INTERSTITIAL + "tm", PKG + "tm.TmBannerAD");
    /** whether the app runs ads in more than one process (a host setting) */
    public static boolean supportMultiProcess;
    private static List<AdConfig> configs;
    private static final List<Runnable> waiting = new ArrayList<>();

    public interface AdapterListener {
        void onAdapter(BaseAd adapter);

        void onFail(String msg);
    }

    public static boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    /** Creates (on the main thread) the adapter of the first usable source of {@code type}, or says why there is none. */
    public static void createAdapter(final Context ctx, final int type, final ViewGroup container, final IAdListener listener,
                                     final AdapterListener callback) {
        withConfigs(ctx, () -> {
            if (configs == null) {
                callback.onFail("no ad config");
                return;
            }
            for (AdConfig source : configs) {
                String name = ADAPTERS.get(type + source.platform);
                if (name == null) continue;
                try {
                    Class<?> adapter = Class.forName(name);
                    AdConfig cfg = new Gson().fromJson(new Gson().toJson(source), AdConfig.class);
                    cfg.type = type;
                    callback.onAdapter((BaseAd) adapter.getConstructors()[0].newInstance(ctx, container, cfg,
                            ctx.getResources().getConfiguration().orientation, listener));
                    return;
                } catch (ReflectiveOperationException e) {
                    callback.onFail(name + ": " + e.getCause());
                    return;
                }
            }
            callback.onFail("no ad source for type " + type);
        });
    }

    private static void start(Context ctx, AdConfig cfg) {
        Context app = ctx.getApplicationContext();
        switch (cfg.platform) {
            case "huiju":
                AdManager.getInstance().init(app, cfg.app_id);
                break;
            case "pelridex":
                new PelridexADManager(app, cfg);
                break;
            case "toutiao":
                new ToutiaoADManager(app, cfg);
                break;
            case "tm":
                TmADManager.init(app, cfg);
                break;
        }
    }

    private static void withConfigs(Context ctx, Runnable then) {
        if (configs != null) {
            then.run();
            return;
        }
        waiting.add(then);
        if (waiting.size() > 1) return;
        MGCApiUtil.post(ctx, SdkApi.getAdConfig(), null, new HttpCallbackDecode<List<AdConfig>>(ctx, null) {
            @Override
            public void onDataSuccess(List<AdConfig> data) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).strategy_index = i;
                    start(ctx, data.get(i));
                }
                configs = data;
                runWaiting();
            }

            @Override
            public void onFailure(String msg, String code) {
                runWaiting();
            }
        });
    }

    private static void runWaiting() {
        List<Runnable> run = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable r : run) r.run();
    }
}
