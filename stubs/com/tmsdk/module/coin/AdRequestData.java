// Stand-in for Tencent TMSDK's ad place of a task type (com.tmsdk.module.coin.AdRequestData).
package com.tmsdk.module.coin;

import java.util.List;

public class AdRequestData {
    public int positionId;
    public List<Integer> positionFormatTypes;
    /** the kind of ads served there, e.g. COIN_DOWNLOAD_APP_AD */
    public String business;
}
