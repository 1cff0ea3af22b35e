/*
 * Loads configured plugins and forwards calls to them by method name through reflection.
 * initAppliction must run first: it prepares PluginFactory and builds the single handler, whose
 * constructor registers the application-init class of each platform listed in the config;
 * getInstance returns null until then. init later asks PluginFactory to create plugins for the
 * configured SDK platform names. callStringArgs, callArgs and call then search PluginFactory's
 * plugins for a public method with the given name and a matching count of String parameters.
 */
package rentebex.handler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import rentebex.config.PluginConfig;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PluginFactory;
import rentebex.modules.ApplicationInit;
import rentebex.modules.Plugin;
import rentebex.modules.StartInit;
import rentebex.utils.ZLog;

public class PluginHandler {


    // Single 
    private static PluginHandler mPluginHandler;
    public static PluginHandler getInstance(){
        return mPluginHandler;
    }

    /**
     * PluginFactory.init runs on every call, but the handler is created only the first time, so
     * later calls keep the existing instance.
     */
    public static void initAppliction(){
        PluginFactory.init();

        if(mPluginHandler == null){
            mPluginHandler = new PluginHandler();
        }
    }

    /**
     * Field initializers, including config, run before this body, so onInitAllPlugin can already
     * read the config file.
     */
    public PluginHandler(){
        onInitAllPlugin();
    }


    private void onInitAllPlugin() {
       
        String[] sdkPlatformNames = config.getInitPayformName();

         // A null list means the mapping table could not be read; a warning is logged and no init
         // class is registered.
         if(sdkPlatformNames == null){
            ZLog.warring("读取拓展映射配置表失败，配置表为空");
            return;
        }

        for (String platform : sdkPlatformNames) {
            String initClassName = config.getInitClassName(platform);
            // Platforms with no init class name are skipped.
            if(initClassName!=null){
                ApplicationInitFactory.initApplictionInitClass(initClassName);
            }
        }
    }

    /**
     * Static, so the guard in init holds across instances; it is set before initPlugin runs, so a
     * second init is refused even if the first one threw.
     */
    public static Boolean inited = false; 
    public PluginConfig config = new PluginConfig("kengpluginv2.config");

    public void init(){
        if(inited){
            ZLog.warring("插件已初始化");
            return;
        }

        inited=true;

        PluginFactory.initPlugin(config.getSDKPlatformNames());
    }

     // 多参数实现
    public String callStringArgs(String method,String[] args){
        // Plugins are tried in the map's iteration order, and the first successful result is
        // returned; for args {"a","b"} the lookup is method(String,String). Lookup or invocation
        // failures are swallowed and the next plugin is tried. Null comes back when no plugin
        // matches or args has more than five entries. A null args array throws
        // NullPointerException and a non-String return throws ClassCastException; neither is
        // caught.
        for ( Map.Entry<String,Plugin> entry : PluginFactory.getPlugins().entrySet()) {
            try {
                if(args.length==0){
                    // getMethod finds only public methods, inherited ones included, whose
                    // parameter types are exactly String.
                    Method mtd = entry.getValue().getClass().getMethod(method);
                    return (String) mtd.invoke(entry.getValue()); 
                }else if(args.length==1){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class);
                    return (String) mtd.invoke(entry.getValue(),args[0]); 
                }else if(args.length==2){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class,String.class);
                    return (String) mtd.invoke(entry.getValue(),args[0],args[1]); 
                }else if(args.length==3){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class,String.class,String.class);
                    return (String) mtd.invoke(entry.getValue(),args[0],args[1],args[2]); 
                }else if(args.length==4){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class,String.class,String.class,String.class);
                    return (String) mtd.invoke(entry.getValue(),args[0],args[1],args[2],args[3]); 
                }else if(args.length==5){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class,String.class,String.class,String.class,String.class);
                    return (String) mtd.invoke(entry.getValue(),args[0],args[1],args[2],args[3],args[4]); 
                }
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException e) {

            }
        }
             
        return null;
    }

    public StartInit getStartPlugin(){
        // Returns the first registered ApplicationInit that also implements StartInit, or null
        // when none does.
        for ( Map.Entry<String,ApplicationInit> entry : ApplicationInitFactory.getApplictionInitList().entrySet()) {
            ApplicationInit _init = entry.getValue();
            if(_init instanceof StartInit){
                return (StartInit) _init;
            }
        }

        return null;
    }

    /**
     * Works like callStringArgs but discards the return value. It stops at the first plugin whose
     * method is found and invoked without exception and reports true; false means every plugin
     * failed the lookup or the call.
     */
    public Boolean callArgs(String method,String[] args){
        for ( Map.Entry<String,Plugin> entry : PluginFactory.getPlugins().entrySet()) {
            try {
                if(args.length==0){
                    Method mtd = entry.getValue().getClass().getMethod(method);
                    mtd.invoke(entry.getValue()); 
                }else if(args.length==1){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class);
                    mtd.invoke(entry.getValue(),args[0]); 
                }else if(args.length==2){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class,String.class);
                    mtd.invoke(entry.getValue(),args[0],args[1]); 
                }else if(args.length==3){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class,String.class,String.class);
                    mtd.invoke(entry.getValue(),args[0],args[1],args[2]); 
                }else if(args.length==4){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class,String.class,String.class,String.class);
                    mtd.invoke(entry.getValue(),args[0],args[1],args[2],args[3]); 
                }else if(args.length==5){
                    Method mtd = entry.getValue().getClass().getMethod(method,String.class,String.class,String.class,String.class,String.class);
                    mtd.invoke(entry.getValue(),args[0],args[1],args[2],args[3],args[4]); 
                }

                return true;
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException e) {
            }
        }
             
        return false;
    }

    /**
     * Varargs wrapper, so call("pause") passes an empty array and looks up the no-argument method.
     */
    public Boolean call(String method,String ... args){
        return this.callArgs(method,args);
    }
}
