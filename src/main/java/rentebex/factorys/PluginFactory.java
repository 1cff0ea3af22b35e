/*
 * Loads extension plugins named in the configuration and keeps them in a static map keyed by class
 * name. initPlugin resolves each key through the config held by PluginHandler, creates the class
 * by reflection, and calls onInit with the common call listener. It also adds the plugin to
 * ActivityLifeCycleHandler when it implements ActivityLifeCycle. callExit later asks the
 * ExtendPlugin entries whether one of them handles exit. init must run before any other method, as
 * they all use the map.
 */
package rentebex.factorys;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.core.KengSDKEvents;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.handler.PluginHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.modules.ExtendPlugin;
import rentebex.modules.Plugin;
import rentebex.utils.SDKUtils;
import rentebex.utils.ZLog;

/**
 * 拓展插件工厂
 */
public class PluginFactory {

	private static Map<String, Plugin> _pluginmap;

	public static void init() {
		_pluginmap = new HashMap<String, Plugin>();
	}

	private static void initPlugin(String name, Plugin basePlugin) {
		if (basePlugin != null) {
			_pluginmap.put(name, basePlugin);
			basePlugin.onInit(KengSDKEvents._getCommonCallListener());
		}
	}

	/**
	 * The key is the resolved class name, not the config key.
	 */
	public static Plugin getPluginFormClass(String className) {
		if (_pluginmap.containsKey(className)) {
			return _pluginmap.get(className);
		}

		return null;
	}

	/**
	 * Unlike PayFactory there is no guard here, so a second call creates new instances that
	 * replace the old ones in the map.
	 */
	public static void initPlugin(String[] execPluginClass) {
		ZLog.log("开始初始插件");
		if (execPluginClass == null) {
			return;
		}
		for (int i = 0; i < execPluginClass.length; i++) {
			String key = execPluginClass[i];

			// 替换为配置类的返回配置类名称
			String path = PluginHandler.getInstance().config
					.getPluginClassName(key);
			// The path is logged before the null check, so unresolved keys show up in the log as
			// null.
			ZLog.log("初始化:" + key + ":" + path);
			if (path != null) {
				Plugin basePlugin = newPluginInstance(path);
				initPlugin(path, basePlugin);
				if (basePlugin != null && basePlugin instanceof ActivityLifeCycle) {
					ActivityLifeCycleHandler.getInstance().addActivityLifeCycle(
							(ActivityLifeCycle) basePlugin);
				}
			}
		}
	}

	public static Plugin newPluginInstance(String name) {
		Plugin resultplugin = null;
		try {
			Class loadclass = Class.forName(name);
			Constructor[] constructor = loadclass.getConstructors();
			try {
				// Needs a public constructor that takes no arguments. Reflection failures are
				// printed and give null, and that plugin is skipped.
				resultplugin = (Plugin) constructor[0].newInstance();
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
			e.printStackTrace();
			ZLog.log("拓展插件类不存在：" + name);
		}

		return resultplugin;
	}

	public static ArrayList<String> getInstanceArrayList() {
		return SDKUtils.mapToArrayList(_pluginmap);
	}

	public static Map<String,Plugin> getPlugins(){
		return _pluginmap;
	}
	/**
	 * 退出
	 */
	public static Boolean callExit() {
		// HashMap order decides which ExtendPlugin is asked first. The first one whose onExit
		// returns true wins, and the rest are never asked.
		for (String pluginname : _pluginmap.keySet()) {
			Plugin plugin = _pluginmap.get(pluginname);
			if ((plugin instanceof ExtendPlugin) && ((ExtendPlugin) plugin).onExit()) {
				return true;
			}
		}

		// false means no plugin took over the exit, so the caller goes ahead with its own exit
		// handling.
		return false;
	}
}
