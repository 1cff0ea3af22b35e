// Stand-in for Tencent TMSDK's coin account (com.tmsdk.module.coin.Coin), a type only: the callers read nothing from it.
package com.tmsdk.module.coin;

public class Coin {
}
