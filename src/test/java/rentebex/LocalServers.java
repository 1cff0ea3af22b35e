package rentebex;

import com.calbetor.sdk.common.dynamic.SDKConfig;
import com.galrenex.leto.game.base.http.SdkApi;
import com.pelridex.sdk.WNAdSdk;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tmsdk.module.coin.TMSDKContext;

import gameplugins.BillingPay;

import rentebex.baseframe.kengsdk.wxapi.WXEntryActivity;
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
        SdkApi.host = server.url("leto/");
        ServiceCenter.sharkUrl = server.url("shark/");
        TMSDKContext.serverUrl = server.url("tmsdk/");
        WNAdSdk.serverUrl = server.url("wn/");
        WXEntryActivity.userInfoUrl = server.url("wx/userinfo");
        BillingPay.moreGamesUrl = server.url("channel/moregames");
    }
}
