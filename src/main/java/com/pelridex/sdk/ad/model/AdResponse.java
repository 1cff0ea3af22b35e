/*
 * Turns one ad JSON object into a tree of serializable models. AdResponse.parse reads the
 * top-level fields and hands the "admnative" object to NativeAd.parse. That parser builds
 * Creative, LinkInfo and tracker lists, and each LinkInfo passes its "downloadtrackers" object to
 * AdTrackers.parse. Every parse method returns null for a null input and returns null from its
 * catch. A nested failure therefore leaves only that branch null while its parent still returns.
 * Absent arrays stay null rather than becoming empty lists, so callers must null-check each list.
 */
package com.pelridex.sdk.ad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result of parse. Fields are read directly by callers; impId and creativeId are private and have
 * no accessor here, so only code inside this class can read them.
 */
public final class AdResponse implements Serializable {
    public String uuid;
    public NativeAd nativeAd;

    /**
     * Null when "jump_protocol" is absent or not an array, and an empty list when the array is
     * empty.
     */
    public List<String> jumpProtocols;
    public int action;
    public String source;
    /**
     * Defaults to "" through the explicit fallback, so it is never null after parse.
     */
    public String adSystem;

    //广告请求id
    private String impId;
    private String creativeId;

    /**
     * parse never assigns adSource, status or priority. They stay null or 0 unless other code sets
     * them after parsing.
     */
    public String adSource;
    public String extraInfo;
    public int status;
    public int priority;


    /**
     * Reads the object in the order below and returns the filled response. A null object gives
     * null. Source is copied from the argument, not from the JSON.
     */
    public static AdResponse parse(JSONObject jsonObject, String source) {
        if (jsonObject == null) {
            return null;
        }
        AdResponse response = new AdResponse();
        // This catch returns null without logging, unlike the nested parsers, which print the
        // stack trace first.
        try {
            response.uuid = jsonObject.optString("uuid");

            JSONArray jsonArray = jsonObject.optJSONArray("jump_protocol");
            if (jsonArray != null) {
                List<String> jumpProtocols = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString(i) turns a non-string element into its string form, so a numeric
                    // entry such as 5 is stored as "5".
                    jumpProtocols.add(jsonArray.optString(i));
                }
                response.jumpProtocols = jumpProtocols;
            }
            response.adSystem = jsonObject.optString("ad_system","");
            // optString without a fallback yields "" for a missing key, so impId and creativeId
            // are "" rather than null when absent.
            response.impId = jsonObject.optString("impid");
            // A null result here means "admnative" was missing, not an object, or failed inside
            // NativeAd.parse. The response is still returned in every one of these cases.
            response.nativeAd = NativeAd.parse(jsonObject.optJSONObject("admnative"));
            response.creativeId = jsonObject.optString("crid");

            // 0 when "action" is absent.
            response.action = jsonObject.optInt("action");
            response.extraInfo = jsonObject.optString("extra_info","");

            // Set last, so the returned object always carries the caller's source label.
            response.source = source;
            return response;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Native ad body: creative assets, a click link and impression tracker URLs. adId is private
     * and set only by parse.
     */
    public static final class NativeAd implements Serializable {
        public List<Creative> assets;//广告物料信息列表
        public LinkInfo link;
        public List<String> impTrackers;
        private String adId;

        /**
         * Returns null for a null input or on an exception. Otherwise each part is filled
         * independently, and a missing part stays null.
         */
        public static NativeAd parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            NativeAd nativeAd = new NativeAd();
            try {
                JSONArray assetsArray = json.optJSONArray("assets");
                if (assetsArray != null) {
                    List<Creative> assets = new ArrayList<Creative>();
                    for (int i = 0; i < assetsArray.length(); i++) {
                        // optJSONObject returns null for a non-object element, and Creative.parse
                        // then returns null. That null is still added, so the list keeps the
                        // array's length and order but may hold null entries.
                        Creative asset = Creative.parse(assetsArray.optJSONObject(i));
                        assets.add(asset);
                    }
                    nativeAd.assets = assets;
                }
                // Null when "link" is absent. LinkInfo.parse also builds the nested download
                // trackers.
                nativeAd.link = LinkInfo.parse(json.optJSONObject("link"));
                nativeAd.adId = json.optString("ad_id");
                // Same null-versus-empty rule as jump_protocol: absent gives null, [] gives an
                // empty list.
                JSONArray jsonArray = json.optJSONArray("imptrackers");
                if (jsonArray != null) {
                    List<String> imptrackers = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        imptrackers.add(jsonArray.optString(i));
                    }
                    nativeAd.impTrackers = imptrackers;
                }
                return nativeAd;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * One asset of a native ad. Several fields are private and have no accessor in this class, so
     * only parse writes them and only code inside the class reads them.
     */
    public static final class Creative implements Serializable {
        public int id;
        /**
         * 是否为强制要素
         */
        private int required;//是否必选
        public String title;
        public String creativeType;
        private ImageInfo image1;
        private ImageInfo image2;
        private ImageInfo image3;
        private ImageInfo image4;
        public String logoUrl;
        public double star;
        public int commentNum;
        public double duration;
        public String coverUrl;
        public String videoUrl;
        public double timeout;
        public String data;
        private LinkInfo link;
        public String wechat;

        private long expStart;//过期开始时间
        private long expTimeout;//过期结束时间

        private int picLocOpt;//多图时候是否交换图片样式

        public String jumpPackage;//直接唤醒或者打开的包名
        public String jumpTitle;
        public String jumpDeeplink;

        private String ctaText;//按钮展示文案

        public int rewardClosableTime;//激励视频可关闭时间

        public String playableCoverUrl;//   实际观感视频 封面
        public String playableUrl;//视频地址
        private int playableLoadingStyle;//试玩等待样式
        private String playableLoadingImg;// 	实玩展示素材图片链接

        /**
         * Copies each key into a field, using library defaults or explicit fallbacks for missing
         * keys. Returns null for a null input or on an exception.
         */
        public static Creative parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            Creative creative = new Creative();
            try {
                creative.id = jsonObject.optInt("id");
                creative.required = jsonObject.optInt("required");
                creative.creativeType = jsonObject.optString("creative_type");
                creative.title = jsonObject.optString("title");
                // Each of the four image slots is parsed separately from "img", "img2", "img3" and
                // "img4". Any missing slot is null, so for example an asset with only "img" and
                // "img3" has image2 and image4 null.
                creative.image1 = ImageInfo.parse(jsonObject.optJSONObject("img"));
                creative.image2 = ImageInfo.parse(jsonObject.optJSONObject("img2"));
                creative.image3 = ImageInfo.parse(jsonObject.optJSONObject("img3"));
                creative.image4 = ImageInfo.parse(jsonObject.optJSONObject("img4"));
                creative.logoUrl = jsonObject.optString("logo_url");
                // Explicit 0 fallbacks matter here: optDouble without a fallback would give NaN
                // for a missing key.
                creative.star = jsonObject.optDouble("star", 0);
                creative.commentNum = jsonObject.optInt("comment_num");
                creative.videoUrl = jsonObject.optString("video_url");
                creative.duration = jsonObject.optDouble("duration", 0.);
                creative.coverUrl = jsonObject.optString("cover_url");
                // The fallback is 10, not 0, so a creative with no "timeout" key gets 10.0.
                creative.timeout = jsonObject.optDouble("timeout", 10.);
                creative.data = jsonObject.optString("data");
                creative.link = LinkInfo.parse(jsonObject.optJSONObject("link"));
                // Both bounds fall back to 0 when absent.
                creative.expStart = jsonObject.optLong("exp_st", 0);
                creative.expTimeout = jsonObject.optLong("exp_timeout", 0);
                // Defaults to 2 rather than 0 when "pic_loc_opt" is missing.
                creative.picLocOpt = jsonObject.optInt("pic_loc_opt", 2);
                creative.wechat = jsonObject.optString("wechat");
                creative.jumpPackage = jsonObject.optString("jump_package");
                creative.jumpTitle = jsonObject.optString("jump_title");
                creative.jumpDeeplink = jsonObject.optString("jump_deeplink");
                creative.ctaText = jsonObject.optString("ctatext");
                // 0 when absent.
                creative.rewardClosableTime = jsonObject.optInt("reward_closable_time", 0);
                creative.playableUrl = jsonObject.optString("playable_url");
                creative.playableCoverUrl = jsonObject.optString("playable_cover_url");
                creative.playableLoadingStyle = jsonObject.optInt("playable_loading_style", 0);
                creative.playableLoadingImg = jsonObject.optString("playable_loading_img");
                return creative;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    /**
     * Image URL with pixel size as sent. Height comes from "h" and width from "w".
     */
    public static final class ImageInfo implements Serializable {
        private String url;
        private int height;
        private int width;

        public static ImageInfo parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            ImageInfo image = new ImageInfo();
            try {
                image.url = jsonObject.optString("url");
                // A missing "h" or "w" gives 0, so a size of 0 can mean either absent or an actual
                // zero.
                image.height = jsonObject.optInt("h");
                image.width = jsonObject.optInt("w");

                return image;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Download and install tracker URL lists, one per phase.
     */
    public static final class AdTrackers implements Serializable {
        public List<String> startDownloadTrackers;
        public List<String> startInstallTrackers;  //监测上报链接，开始安装时上报
        public List<String> finishInstallTrackers;
        public List<String> finishDownloadTrackers;

        /**
         * Fills four lists from "startdownload", "startinstall", "finishinstall" and
         * "finishdownload". Each one is null when its key is absent.
         */
        public static AdTrackers parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            AdTrackers adTrackers = new AdTrackers();
            try {

                // The four blocks repeat the same loop. A new key needs its own block and field,
                // because nothing iterates over key names.
                JSONArray jsonArray = jsonObject.optJSONArray("startdownload");
                if (jsonArray != null) {
                    List<String> trackers = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        trackers.add(jsonArray.optString(i));
                    }
                    adTrackers.startDownloadTrackers = trackers;
                }

                JSONArray startjsonArray = jsonObject.optJSONArray("startinstall");
                if (startjsonArray != null) {
                    List<String> trackers = new ArrayList<String>();
                    for (int i = 0; i < startjsonArray.length(); i++) {
                        trackers.add(startjsonArray.optString(i));
                    }
                    adTrackers.startInstallTrackers = trackers;
                }


                JSONArray finjsonArray = jsonObject.optJSONArray("finishinstall");
                if (finjsonArray != null) {
                    List<String> trackers = new ArrayList<String>();
                    for (int i = 0; i < finjsonArray.length(); i++) {
                        trackers.add(finjsonArray.optString(i));
                    }
                    adTrackers.finishInstallTrackers = trackers;
                }


                JSONArray findownljsonArray = jsonObject.optJSONArray("finishdownload");
                if (findownljsonArray != null) {
                    List<String> trackers = new ArrayList<String>();
                    for (int i = 0; i < findownljsonArray.length(); i++) {
                        trackers.add(findownljsonArray.optString(i));
                    }
                    adTrackers.finishDownloadTrackers = trackers;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // Reached only if no exception occurred; the catch has already returned null.
            return adTrackers;
        }
    }

    /**
     * Click target and all event tracker URL lists for an ad. The private lists (deeplink,
     * activeTrackers, actionTrackers, effectiveClickTrackers, effectiveJumpTrackers) are written
     * only by parse.
     */
    public static final class LinkInfo implements Serializable {
        public String packageName;//直接唤醒或者打开的包名
        public String appName;
        public String url;
        private String deeplink;
        public List<String> clickTrackers;//监测上报链接，用户点击时上报
        public int downloadType;//下载方式
        public AdTrackers downloadTrackers;
        private List<String> activeTrackers;//监测上报链接，下发deeplink时候上报
        private List<String> actionTrackers;//監測上報連接，下發安裝事件上報

        /**
         * Several lists are typed ArrayList rather than List. Assigning another List
         * implementation to them needs a copy into an ArrayList.
         */
        private ArrayList<String> effectiveClickTrackers;//有效点击监测

        public ArrayList<String> exitDetailTrackers;//退出详情页事件

        public ArrayList<String> jumpTrackers; //实际跳转监测

        private ArrayList<String> effectiveJumpTrackers;//有效跳转监测

        public ArrayList<String> finishPlayTrackers;//激励视频播放完成事件上报
        public ArrayList<String> errorTrackers;//激励视频播放异常事件上报
        public ArrayList<String> startDrawLotteryTrackers;//激励视频开始领奖事件上报地址
        public ArrayList<String> finishDrawLotteryTrackers;//激励视频领奖成功事件上报地址

        /**
         * Reads the scalar link fields first, then the nested download trackers and each tracker
         * array. Returns null for a null input or on an exception.
         */
        public static LinkInfo parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            LinkInfo linkInfo = new LinkInfo();
            try {
                linkInfo.packageName = json.optString("package_name");
                // The fixed fallback label is used only when "app_name" is absent, so appName is
                // never "" for a missing key.
                linkInfo.appName = json.optString("app_name", "应用");

                linkInfo.url = json.optString("url");
                linkInfo.deeplink = json.optString("deeplink");
                // 0 when "download_type" is absent.
                linkInfo.downloadType = json.optInt("download_type", 0);

                // Null when "clicktrackers" is absent, empty when the array is empty.
                JSONArray tracksArray = json.optJSONArray("clicktrackers");
                if (tracksArray != null) {
                    List<String> clickTrackers = new ArrayList<String>();
                    for (int i = 0; i < tracksArray.length(); i++) {
                        clickTrackers.add(tracksArray.optString(i));
                    }
                    linkInfo.clickTrackers = clickTrackers;
                }

                // Null when "downloadtrackers" is absent. A failure inside AdTrackers.parse also
                // yields null here without aborting this parse.
                linkInfo.downloadTrackers = AdTrackers.parse(json.optJSONObject("downloadtrackers"));
                JSONArray activtrackerArray = json.optJSONArray("activetrackers");
                if (activtrackerArray != null) {
                    List<String> trackers = new ArrayList<String>();
                    for (int i = 0; i < activtrackerArray.length(); i++) {
                        trackers.add(activtrackerArray.optString(i));
                    }
                    linkInfo.activeTrackers = trackers;
                }

                JSONArray actiontrackerArray = json.optJSONArray("actiontrackers");
                if (actiontrackerArray != null) {
                    List<String> trackers = new ArrayList<String>();
                    for (int i = 0; i < actiontrackerArray.length(); i++) {
                        trackers.add(actiontrackerArray.optString(i));
                    }
                    linkInfo.actionTrackers = trackers;
                }

                // Every array below follows the same rule: the field is null when the key is
                // absent, and otherwise holds one string per element in order.
                JSONArray clicktrackerArray = json.optJSONArray("effectiveclicktrackers");
                if (clicktrackerArray != null) {
                    ArrayList<String> trackers = new ArrayList<String>();
                    for (int i = 0; i < clicktrackerArray.length(); i++) {
                        trackers.add(clicktrackerArray.optString(i));
                    }
                    linkInfo.effectiveClickTrackers = trackers;
                }
                JSONArray exitdetailArray = json.optJSONArray("exitdetailtrackers");
                if (exitdetailArray != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int i = 0; i < exitdetailArray.length(); i++) {
                        trackers.add(exitdetailArray.optString(i));
                    }
                    linkInfo.exitDetailTrackers = trackers;
                }
                JSONArray jumpArray = json.optJSONArray("jumptrackers");
                if (jumpArray != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int i = 0; i < jumpArray.length(); i++) {
                        trackers.add(jumpArray.optString(i));
                    }
                    linkInfo.jumpTrackers = trackers;
                }
                JSONArray effectivejumpArray = json.optJSONArray("effectivejumptrackers");
                if (effectivejumpArray != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int i = 0; i < effectivejumpArray.length(); i++) {
                        trackers.add(effectivejumpArray.optString(i));
                    }
                    linkInfo.effectiveJumpTrackers = trackers;
                }
                JSONArray finishplayArray = json.optJSONArray("finishplaytrackers");
                if (finishplayArray != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int i = 0; i < finishplayArray.length(); i++) {
                        trackers.add(finishplayArray.optString(i));
                    }
                    linkInfo.finishPlayTrackers = trackers;
                }
                JSONArray errorArray = json.optJSONArray("errortrackers");
                if (errorArray != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int i = 0; i < errorArray.length(); i++) {
                        trackers.add(errorArray.optString(i));
                    }
                    linkInfo.errorTrackers = trackers;
                }
                // These two JSON keys lack the "trackers" suffix the other arrays use:
                // "startdrawlottery" and "finishdrawlottery".
                JSONArray lotteryArray = json.optJSONArray("startdrawlottery");
                if (lotteryArray != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int i = 0; i < lotteryArray.length(); i++) {
                        trackers.add(lotteryArray.optString(i));
                    }
                    linkInfo.startDrawLotteryTrackers = trackers;
                }
                JSONArray finishlotteryArray = json.optJSONArray("finishdrawlottery");
                if (finishlotteryArray != null) {
                    ArrayList<String> trackers = new ArrayList<>();
                    for (int i = 0; i < finishlotteryArray.length(); i++) {
                        trackers.add(finishlotteryArray.optString(i));
                    }
                    linkInfo.finishDrawLotteryTrackers = trackers;
                }
                // Every list whose key was absent is still null at this point.
                return linkInfo;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
