// Stand-in for the Tencent discovery SDK's protocol callback (com.tencent.qqpim.discovery.IProRequestCallback).
package com.tencent.qqpim.discovery;

import com.qq.taf.jce.JceStruct;

public interface IProRequestCallback {
    /** resultCode 0 ok, 1 network error, 2 server error */
    void onCallback(int resultCode, JceStruct resp);
}
