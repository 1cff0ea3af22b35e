/*
 * Static holder for one native game ad, created by reflection from the class named in the
 * NATIVEAD_CLASSID metadata key. init must run first; the show, close and readiness methods check
 * the shared _baseAd field and do nothing, or report false, while it is null. Reflection failures
 * are only logged or printed, which leaves _baseAd null, so a later init call tries again.
 */
package rentebex.nativesdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rentebex.listeners.AdListener;
import rentebex.modules.NativeGameAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class NativeADSDK {
    public static NativeGameAd _baseAd;

    /**
     * 构造
     */
    public static void init() {
        // Once an ad has been stored, repeat calls return early.
        if (_baseAd != null) {
            return;
        }

        final String classId = Utils.getMetaDataKey("NATIVEAD_CLASSID");
        NativeGameAd baseAd = null;

        if (classId != null && !classId.isEmpty()) {
            try {
                Class classType = Class.forName(classId);
                Constructor[] constructors = classType.getConstructors();
                try {
                    // Takes the first public constructor and calls it with no arguments, so that
                    // constructor must take none.
                    baseAd = (NativeGameAd) constructors[0].newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException e) {
                ZLog.log("广告类不存在：" + classId);
            }
        } else {
            ZLog.error("当前渠道无原生广告");
        }

        if (baseAd != null) {
            // Every method of the listener passed to onInit has an empty body, so ad events are
            // not forwarded anywhere.
            baseAd.onInit(new AdListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onClose() {

                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onDataResuest() {

                }

            });
            // Stored only after onInit returns, so the field never holds an ad that skipped
            // onInit.
            _baseAd = baseAd;
        }
    }

    /**
     * 显示大图广告
     */
    public static void showBigBannerAd() {
        if (_baseAd != null) {
            _baseAd.onShow();
        }
    }

    /**
     * 关闭大图广告
     */
    public static void closeBigBannerAd() {
        if (_baseAd != null) {
            _baseAd.onClose();
        }
    }

    /**
     * 是否有准备好的大图广告
     */
    public static Boolean isHasBigBannerAd() {
        if (_baseAd != null) {
            return _baseAd.isLoaded();
        }
        return false;
    }
}
