// Stand-in for Tencent ep common's Shark network service (com.tencent.ep.common.adapt.iservice.net.ISharkService).
package com.tencent.ep.common.adapt.iservice.net;

import com.qq.taf.jce.JceStruct;

public interface ISharkService {
    void sendShark(int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callBack, long timeoutMs);
}
