// Stand-in for Tencent TMSDK's account of a coin call (com.tmsdk.module.coin.CoinRequestInfo).
package com.tmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
