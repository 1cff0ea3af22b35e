// Stand-in for Tencent TMSDK's tasks of one type (com.tmsdk.module.coin.CoinTaskType).
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinTaskType {
    public int task_type;
    public ArrayList<CoinTask> coinTasks;
}
