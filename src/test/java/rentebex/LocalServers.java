package rentebex;

import com.calbetor.sdk.common.dynamic.SDKConfig;

import rentebex.handler.ApiHandler;
import rentebex.handler.PayApiHandler;
import stubserver.StubServer;

/** Points the SDK's server settings at the local stub server. */
public class LocalServers {
    public static void pointSdkAtStubServer() {
        StubServer server = StubServer.get();
        ApiHandler.root = server.url("");
        ApiHandler.rootv3 = server.url("v3/");
        PayApiHandler.API = server.url("pay/");
        SDKConfig.SERVER_URL = server.url("jm/");
    }
}
