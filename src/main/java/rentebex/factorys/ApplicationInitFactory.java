/*
 * Loads SDK application modules by class name through reflection and keeps each one in a static
 * map keyed by that name. Each new instance is given the common call listener from KengSDKEvents.
 * It is also added to the activity lifecycle handler when it implements ActivityLifeCycle. Later
 * calls look modules up by name or send activity setup and anti-addiction setup to the modules
 * that implement the matching sub-interfaces. initAppliction must run first: every other method
 * uses the map and fails while it is null.
 */
package rentebex.factorys;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.core.KengSDKEvents;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.modules.ActivitysInit;
import rentebex.modules.AntiApplictionInit;
import rentebex.modules.ApplicationInit;
import rentebex.utils.SDKUtils;
import rentebex.utils.ZLog;

/**
 * 初始化Application
 */
public class ApplicationInitFactory {

    /**
     * Keyed by the class name exactly as it was passed in, so lookups must use the same full name.
     */
    private static Map<String, ApplicationInit> _applicationinitmap;

    public static void initAppliction() {
        // Calling this again drops every module loaded so far. Lifecycle entries already added to
        // ActivityLifeCycleHandler stay there.
        _applicationinitmap = new HashMap<>();
    }

    /**
     * applictioninit
     *
     * @param clazz
     * @param applicationInit
     */
    private static void initApplicationInit(String clazz, ApplicationInit applicationInit) {
        if (applicationInit != null) {
            // A repeated class name replaces the old instance in the map, but the new one still
            // runs onInit.
            _applicationinitmap.put(clazz, applicationInit);
            applicationInit.onInit(KengSDKEvents._getCommonCallListener());
        }
    }

    public static Map<String, ApplicationInit> getApplictionInitList() {
        return _applicationinitmap;
    }

    public static void initActivity(Activity activity) {
        // HashMap iteration order is not defined, so modules may receive the activity in any
        // order.
        for (String key : _applicationinitmap.keySet()) {
            ApplicationInit applicationInit = _applicationinitmap.get(key);
            if (applicationInit instanceof ActivitysInit) {
                ((ActivitysInit) applicationInit).onActivitysInit(activity);
            }
        }
    }

    /**
     * 初始化防沈迷插件
     *
     * @param activity
     */
    public static void initAddictionApplictionInit(Activity activity) {
        for (String key : _applicationinitmap.keySet()) {
            ApplicationInit applicationInit = _applicationinitmap.get(key);
            if (applicationInit instanceof AntiApplictionInit) {
                ((AntiApplictionInit) applicationInit).onAddictionApplictionInit(activity);
            }
        }
    }

    /**
     * 获取ApplicationInit
     *
     * @param className
     * @return
     */
    public static ApplicationInit getApplictionInitFormClass(String className) {
        if (_applicationinitmap.containsKey(className)) {
            return _applicationinitmap.get(className);
        }

        return null;
    }

    /**
     * 初始化Applictioninit
     *
     * @param clazz
     */
    public static void initApplictionInitClass(String clazz) {
        // A null name is ignored without logging.
        if (clazz == null) {
            return;
        }

        if (clazz != null) {
            ZLog.log("开始初始化SDKapplication初始化：" + clazz);
            // A null result (class missing or constructor failure) is skipped by both the init
            // step and the lifecycle step below.
            ApplicationInit applicationInit = newAppInitInstance(clazz);
            initApplicationInit(clazz, applicationInit);

            /**
             * 添加Activity的生命周期
             */
            if (applicationInit != null
                    && applicationInit instanceof ActivityLifeCycle) {
                ActivityLifeCycleHandler.getInstance().addActivityLifeCycle((ActivityLifeCycle) applicationInit);
            }
        }
    }

    /**
     * 创造函数实例
     *
     * @param name
     * @return
     */
    private static ApplicationInit newAppInitInstance(String name) {
        ApplicationInit resultapplicationinit = null;
        try {
            Class loadclass = Class.forName(name);
            // getConstructors returns only public constructors. The first one is called with no
            // arguments, so the class needs a public no-argument constructor and must implement
            // ApplicationInit.
            Constructor[] constructor = loadclass.getConstructors();
            try {
                resultapplicationinit = (ApplicationInit) constructor[0].newInstance();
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
            // A missing class yields null instead of an exception, so one bad name does not stop
            // the loading of others.
            e.printStackTrace();
            ZLog.log("SDKapplication初始化类不存在：" + name);
        }

        return resultapplicationinit;
    }

    /**
     * 获取初始化的applictioninit类
     *
     * @return
     */
    public static ArrayList<String> getInstanceArrayList() {
        return SDKUtils.mapToArrayList(_applicationinitmap);
    }
}
