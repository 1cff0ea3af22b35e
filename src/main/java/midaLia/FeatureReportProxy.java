/*
 * Forwards feature reports to the IReportService registered in ServiceCenter through a lazily
 * created singleton, and drops them with a log line when no service is registered.
 */
package midaLia;

import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.IReportService;

public class FeatureReportProxy {

    private final String tag = "FeatureReportProxy";

    private static FeatureReportProxy instance;

    private FeatureReportProxy() {

    }

    private boolean isServiceAvailable() {
        if (ServiceCenter.get(IReportService.class) == null) {
            DiscoveryLogger.logInfo(tag, "please implement IFeatureReport interface,then set into DiscoverySdk");
            return false;
        }
        return true;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static FeatureReportProxy getInstance() {
        if (instance == null) {
            synchronized (FeatureReportProxy.class) {
                if (instance == null) {
                    instance = new FeatureReportProxy();
                }
            }
        }
        return instance;
    }

    public void reportString(int scene, String extra, int value){
        // The service is looked up again on each call, so a service registered later is picked up.
        if(!isServiceAvailable()){
            return ;
        }

        ServiceCenter.get(IReportService.class).reportString(scene, extra, value);

    }

}
