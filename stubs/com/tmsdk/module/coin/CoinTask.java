// Stand-in for Tencent TMSDK's coin task (com.tmsdk.module.coin.CoinTask): task_status 1 once done today.
package com.tmsdk.module.coin;

public class CoinTask {
    public int task_type;
    public String task_id;
    public String title;
    public int coin_num;
    public int task_status;

    @Override
    public String toString() {
        return "CoinTask{" + task_type + "/" + task_id + " " + title + " coin=" + coin_num + " status=" + task_status + "}\n";
    }
}
