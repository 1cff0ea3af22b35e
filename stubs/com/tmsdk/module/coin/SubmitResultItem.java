// Stand-in for Tencent TMSDK's result of a submitted task (com.tmsdk.module.coin.SubmitResultItem).
package com.tmsdk.module.coin;

public class SubmitResultItem {
    public int errorCode;
    public String orderId;
    public int coinNum;
}
