// Stand-in for Tencent TMSDK's coin account (com.tmsdk.module.coin.Coin): the account's coins after a call.
package com.tmsdk.module.coin;

public class Coin {
    public int totalCoin;
}
