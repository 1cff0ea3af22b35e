/*
 * Turns protocol ad records into AdModel objects that wrap an AdDisplayModel, either for web-page
 * entries or for general ad entries at a given position. Both builders first drop records whose
 * expiry time in seconds has already passed, returning null. Otherwise they copy fields over and
 * set type 2. Each built item gets a uniqueKey from computeKey, which hashes the position, an
 * identifier and an optional extra feature into a hex MD5 string.
 */
package midaLia;

import com.tencent.qqpim.discovery.internal.model.AdDisplayModel;
import com.tencent.qqpim.discovery.internal.model.AdModel;
import com.tencent.qqpim.discovery.internal.protocol.AdInfo;
import com.tencent.qqpim.discovery.internal.protocol.AdStyleColors;
import com.tencent.qqpim.discovery.internal.protocol.MonitorInfo;
import com.tencent.qqpim.discovery.internal.protocol.WebPageAd;

public class AdModelFactory {

    /**
     * 创建带广告的二级网页
     */
    public static AdModel createAd(WebPageAd head) {
        // Current time in whole seconds, the unit of expireTime; for example 5,250 ms becomes 5 s,
        // so an entry expiring at second 4 is rejected.
        int currentTS = (int) (System.currentTimeMillis() / 1000);
        // 无效广告过滤
        if (head.pageInfo.expireTime < currentTS) {

            DiscoveryLogger.logWarn(head.pageInfo.url + " | " + head.pageInfo.title + " 广告时间过期,请调整手机本地时间为北京时间！！！");

            // Callers must handle null, which means the entry has expired by the device clock.
            return null;
        }

        AdModel ret = new AdModel();


        AdDisplayModel item = new AdDisplayModel();

        item.isWebPage = true;
        item.pageType = head.pageInfo.pageType;
        item.title = head.pageInfo.title;
        item.url = head.pageInfo.url;
        item.description = head.pageInfo.description;
        item.jumpUrl = head.pageInfo.jumpUrl;


        // 生成key
        String strPos = "" + head.position;
        // The web-page identifier is the title and url joined together, so pages that differ in
        // either field get different keys; no extra feature is passed.
        String strPid = "" + (head.pageInfo.title + head.pageInfo.url);
        item.uniqueKey = computeKey(strPos, strPid, null);


        ret.displayModel = item;

        item.position = head.position;

        ret.type = 2;

        // Cast to int for the display field.
        item.expireTime = (int) head.pageInfo.expireTime;
        return ret;
    }

    /**
     * 创建任意位置的广告
     *
     * @param position 广告位置
     */
    public static AdModel createAdDetail(AdInfo inner, int position) {
        // Seconds, compared against content.expireTime the same way as in createAd.
        int current = (int) (System.currentTimeMillis() / 1000);
        // 无效广告过滤
        if (inner.content.expireTime < current) {

            DiscoveryLogger.logWarn(inner.content.adId + " 广告时间过期,请调整手机本地时间为北京时间！！！");

            return null;
        }
        AdModel ret = new AdModel();


        // 创建相应的对象
        AdDisplayModel item = new AdDisplayModel();

        // The position comes from the caller, not the record, and it also feeds the key built
        // below.
        item.position = position;


        ret.displayModel = item;


        ret.type = 2;
        ret.logInfo = inner.logInfo;
        ret.dataSource = inner.dataSource;

        item.extraData = inner.extraData;
        item.extraParams = inner.extraParams;
        // 主要广告项
        item.expireTime = inner.content.expireTime;

        // material下的内容
        if (inner.content.material != null) {

            item.mainTitle = inner.content.material.mainTitle;

            item.subTitle = inner.content.material.subTitle;
            item.summary = inner.content.material.summary;

            item.buttonText = inner.content.material.buttonText;
            item.imageUrl = inner.content.material.imageUrl;
            item.secondImageUrl = inner.content.material.secondImageUrl;
            item.thirdImageUrl = inner.content.material.thirdImageUrl;
            item.videoUrl = inner.content.material.videoUrl;
            item.packageName = inner.content.material.packageName;
            item.appName = inner.content.material.appName;
            item.downloadUrl = inner.content.material.downloadUrl;
            item.iconUrl = inner.content.material.iconUrl;

            item.extraText = inner.content.material.extraText;
        }

        // displayInfo下的内容
        if (inner.content.displayInfo != null) {

            item.displayType = inner.content.displayInfo.displayType;
            item.tipsTitle = inner.content.displayInfo.tipsTitle;
            item.tipsContent = inner.content.displayInfo.tipsContent;

            item.tipsIconUrl = inner.content.displayInfo.tipsIconUrl;
            item.tipsButtonText = inner.content.displayInfo.tipsButtonText;
            item.showDuration = inner.content.displayInfo.showDuration;
            item.showCount = inner.content.displayInfo.showCount;

            // Style id, version and the color set are copied only when a style is present; the
            // colors are read from displayInfo.colors, and each one is taken from its value field.
            if (inner.content.displayInfo.style != null) {
                item.styleId = inner.content.displayInfo.style.styleId;
                item.styleVersion = inner.content.displayInfo.style.styleVersion;

                AdStyleColors day = inner.content.displayInfo.colors;
                item.backgroundColor = day.backgroundColor.value;
                item.titleColor = day.titleColor.value;
                item.subTitleColor = day.subTitleColor.value;
                item.contentColor = day.contentColor.value;
                item.buttonColor = day.buttonColor.value;
                item.buttonTextColor = day.buttonTextColor.value;
                item.borderColor = day.borderColor.value;
                item.iconColor = day.iconColor.value;
                item.tagColor = day.tagColor.value;
                item.dividerColor = day.dividerColor.value;
                item.maskColor = day.maskColor.value;
            }

        }

        // control下的内容
        if (inner.content.control != null) {

            item.maxShowTimes = inner.content.control.maxShowTimes;
            item.showInterval = inner.content.control.showInterval;
            item.closeInterval = inner.content.control.closeInterval;

            // autoClose is true only for flag 1, and showClose inverts hideCloseFlag, so it is
            // true only when that flag is 0.
            item.autoClose = inner.content.control.autoCloseFlag == 1;
            item.closeDelay = inner.content.control.closeDelay;
            item.showClose = inner.content.control.hideCloseFlag == 0;

            item.priority = inner.content.control.priority;

        }


        item.reportParams = inner.content.reportParams;
        item.adId = "" + inner.content.adId;

        // 生成key
        String strPos = "" + position;
        String strPid = "" + inner.content.adId;
        // 如果是提醒类型的广告，需要将类型添加到用于生成key的内容中
        int tipType = item.displayType;
        String strTip = "";
        // Display types 10, 11 and 12 add the type to the key, so the same ad at the same position
        // yields a distinct key per type; for position 3, id 42 and type 11 the hashed text is
        // 3|42|11, otherwise it is 3|42.
        if (tipType == 10 || tipType == 11 || tipType == 12) {
            strTip += "" + inner.content.displayInfo.displayType;
        } else {
            strTip = null;
        }
        item.uniqueKey = computeKey(strPos, strPid, strTip);


        // 检测相关
        if (inner.monitors == null) {
            return ret;
        }
        if (inner.monitors.size() == 0) {
            return ret;
        }
        // needMonitor is set once any monitor exists, even if none has type 2; the loop takes the
        // data of the first type-2 entry only and gives it a cache time of 300.
        item.needMonitor = true;
        for (MonitorInfo monitor : inner.monitors) {

            if (monitor.type == 2) {
                item.monitorData = monitor.data;
                // 检测缓存时间
                item.monitorCacheTime = 300;

                break;
            }
        }


        return ret;
    }

    /**
     * 生成管理广告内容使用的key
     */
    private static String computeKey(String pos, String pid, String spec) {
        StringBuilder sb = new StringBuilder();

        // Fields are joined with a bar before hashing; StringBuilder appends a null pos or pid as
        // the text null.
        sb.append(pos).append("|").append(pid);

        // 如果有其它特征值
        if (spec != null) {
            sb.append("|").append(spec);
        }


        return DeviceInfoProvider.toHex(DeviceInfoProvider.md5(sb.toString()));
    }
}
