/*
 * Holds one ad plan: a name and a weight per platform key, used to pick a platform at random in
 * proportion to its weight. put adds each weight into maxWeight, and clone narrows a plan to the
 * platforms that have a class for an ad type. The two getWeightAdPlatformKey methods do the
 * weighted draw. One filters by ad tag, and the other by whether the platform's ad object is
 * ready. Eligibility checks go through PublicizesHandler's shared config, PublicizesFactory and
 * KengSDK's review flag.
 */
package rentebex.config;

import java.util.HashMap;
import java.util.Map;

import rentebex.core.KengSDK;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.PublicizesHandler;
import rentebex.modules.BaseAd;
import rentebex.modules.ZAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 广告方案
 */
public class PlansConfig {
    //配置最大权重
    public int maxWeight = 0;

    //权重Map
    private Map<String, Integer> weight;

    public String name;

    public PlansConfig() {
        this.weight = new HashMap<>();
    }

    /**
     * maxWeight adds the weight from every call, so putting the same platform twice counts both
     * values while the map keeps only the last one.
     */
    public void put(String platformName, int weight) {
        this.maxWeight += weight;
        this.weight.put(platformName, weight);
    }

    /**
     * The copy's maxWeight is rebuilt from the kept platforms only. An unknown type keeps none and
     * yields an empty plan with the same name.
     */
    public PlansConfig clone(String type) {
        PlansConfig copy = new PlansConfig();
        for (String key : this.weight.keySet()) {
            if (exist(key, type)) {
                copy.put(key, this.weight.get(key));
            }
        }
        copy.name = this.name;
        return copy;
    }

    /**
     * The first platform whose ad is a loaded BaseAd decides the answer. Outside review it is
     * true; in review it is true only if that platform ignores review. Unloaded or non-BaseAd
     * platforms are skipped, and false is returned when none qualifies.
     */
    public Boolean isAvailable(String type) {
        for (String key : this.weight.keySet()) {
            String className = PublicizesHandler.getInstance().config.getZAdClassName(key, type);
            if (className != null) {
                ZAd agent = PublicizesFactory.getZAdFormClass(className);
                if (agent instanceof BaseAd) {
                    if (((BaseAd) agent).isLoaded()) {
                        if (KengSDK.getInstance().isInReview()) {
                            if (PublicizesHandler.getInstance().config.isIgnoreAdReviewPlatfrom(key)) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 按权重随机取一个带广告标记的平台key
     */
    public String getWeightAdPlatformKey() {
        // 审核状态不获取APP key
        if (KengSDK.getInstance().isInReview()) return null;

        if (this.weight.size() == 0) {
            ZLog.log("广告方案[" + this.name + "]权重为0！");
            return null;
        }
        Map<String, Integer> copyWeight = new HashMap<>();
        int count = 0;
        for (String id : this.weight.keySet()) {
            count += this.weight.get(id);
            copyWeight.put(id, this.weight.get(id));
        }

        if (count == 0) {
            ZLog.log("广告方案[" + this.name + "]可用广告权重为0！");
            return null;
        }

        // rand falls between 0 and count-1, and a key wins once rand is at most the running total.
        // With A=3 then B=7 in iteration order, rand 0-3 gives A and 4-9 gives B. If the winning
        // key lacks the ad tag, the next tagged key is returned instead, because the running total
        // only grows.
        int rand = (int) (Math.random() * count);
        int tempWeight = 0;
        for (String platformKey : copyWeight.keySet()) {
            tempWeight += this.weight.get(platformKey);
            if (rand <= tempWeight) {
                if (PublicizesHandler.getInstance().config.isIncludeADTag(platformKey)) {
                    return platformKey;
                }
            }
        }
        return null;
    }


    public String getWeightAdPlatformKey(String type) {
        if (this.weight.size() == 0) {
            ZLog.log("广告方案[" + this.name + "]权重为0！");
            return null;
        }
        Map<String, Integer> copyWeight = new HashMap<>();
        int count = 0;
        for (String platformKey : this.weight.keySet()) {
            // A platform counts only when it has a class for this type. A BaseAd that is not
            // loaded is told to load and is left out of this draw. A non-BaseAd agent counts as
            // ready, and for start ads a class that Utils.foundClass finds counts even without an
            // agent. During review, any platform that does not ignore review is left out.
            String className = PublicizesHandler.getInstance().config.getZAdClassName(platformKey, type);
            if (className != null) {
                ZAd agent = PublicizesFactory.getZAdFormClass(className);
                if (agent instanceof BaseAd) {
                    if (((BaseAd) agent).isLoaded()) {
                        if (KengSDK.getInstance().isInReview() && !PublicizesHandler.getInstance().config.isIgnoreAdReviewPlatfrom(platformKey)) {
                            continue;
                        }
                        count += this.weight.get(platformKey);
                        copyWeight.put(platformKey, this.weight.get(platformKey));
                    } else {
                        ((BaseAd) agent).onLoad();
                    }
                } else if (agent != null) {
                    // 特殊方式
                    if (KengSDK.getInstance().isInReview() && !PublicizesHandler.getInstance().config.isIgnoreAdReviewPlatfrom(platformKey)) {
                        continue;
                    }
                    count += this.weight.get(platformKey);
                    copyWeight.put(platformKey, this.weight.get(platformKey));
                } else if ("start".equals(type) && Utils.foundClass(className)) {
                    if (KengSDK.getInstance().isInReview() && !PublicizesHandler.getInstance().config.isIgnoreAdReviewPlatfrom(platformKey)) {
                        continue;
                    }
                    ZLog.warring("进入展示开屏广告类方法");
                    count += this.weight.get(platformKey);
                    copyWeight.put(platformKey, this.weight.get(platformKey));
                }
            }
        }

        // 随机数
        int rand = (int) (Math.random() * count);
        // 临时权重
        int tempWeight = 0;
        for (String key : copyWeight.keySet()) {
            tempWeight += this.weight.get(key);
            if (rand <= tempWeight) {
                return key;
            }
        }
        return null;
    }

    public String[] getAdPlatfromNameList() {
        String name = "";
        for (String key : this.weight.keySet()) {
            name += key + ",";
        }
        // 移除末尾的,
        if (name.length() > 0 && name.lastIndexOf(",") == name.length() - 1)
            name = name.substring(0, name.length() - 1);
        // An empty plan gives "" here, and splitting it yields a one-element array holding an
        // empty string rather than an empty array.
        return name.split(",");
    }

    /**
     * 判断指定类型的类名字地址是否存在
     */
    private boolean exist(String platformKey, String type) {
        // A null type throws NullPointerException in this switch. Any type outside the five listed
        // counts as not present.
        switch (type) {
            case "video":
                return PublicizesHandler.getInstance().config.getVideoClassName(platformKey) != null;
            case "start":
                return PublicizesHandler.getInstance().config.getStartClassName(platformKey) != null;
            case "ad":
                return PublicizesHandler.getInstance().config.getAdClassName(platformKey) != null;
            case "banner":
                return PublicizesHandler.getInstance().config.getBannerClassName(platformKey) != null;

            case "init":
                return PublicizesHandler.getInstance().config.getInitClassName(platformKey) != null;

            default:
                return false;
        }
    }

    @Override
    public String toString() {
        String label = "";
        for (String key : this.weight.keySet()) {
            label += key + "(" + this.weight.get(key) + ")";
        }
        // With A weighted 3 and B weighted 7 this gives "最大权重:10 A(3)B(7)", with key order
        // following the map.
        return "最大权重:" + this.maxWeight + " " + label;
    }

}
