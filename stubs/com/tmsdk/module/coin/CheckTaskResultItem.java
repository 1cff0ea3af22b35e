// Stand-in for Tencent TMSDK's result of a checked task (com.tmsdk.module.coin.CheckTaskResultItem).
package com.tmsdk.module.coin;

public class CheckTaskResultItem {
    public int errorCode;
    public String orderId;
    public int coinNum;
}
