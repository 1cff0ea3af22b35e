// Stand-in for Tencent TMSDK's coin task manager (com.tmsdk.module.coin.CoinManager): the account's coin tasks,
// their submission (the server grants each task's coins once a day and gives an order id) and the check of the
// submitted tasks' orders, each a synchronous call to the TMSDK server answering 0 or an error code (-1: no answer).
package com.tmsdk.module.coin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CoinManager {
    static final long TIMEOUT_MS = 5000;
    private static final Gson gson = new Gson();

    public int GetTasks(CoinRequestInfo request, ArrayList<Integer> taskTypes, Coin coin, ArrayList<CoinTaskType> retTasks) {
        JSONObject answer = call("task/get", request, "taskTypes", taskTypes);
        if (answer == null || answer.optInt("code") != 0) return answer == null ? -1 : answer.optInt("code");
        retTasks.addAll(read(answer, "taskTypes", new TypeToken<List<CoinTaskType>>() {}.getType()));
        return 0;
    }

    public int SubmitBatchTask(CoinRequestInfo request, ArrayList<CoinTask> tasks, Coin coin, ArrayList<SubmitResultItem> retItems) {
        JSONObject answer = call("task/submit", request, "tasks", tasks);
        if (answer == null || answer.optInt("code") != 0) return answer == null ? -1 : answer.optInt("code");
        retItems.addAll(read(answer, "items", new TypeToken<List<SubmitResultItem>>() {}.getType()));
        return 0;
    }

    public int CheckBatchTask(CoinRequestInfo request, ArrayList<CoinTask> tasks, ArrayList<CheckTaskResultItem> retItems) {
        JSONObject answer = call("task/check", request, "tasks", tasks);
        if (answer == null || answer.optInt("code") != 0) return answer == null ? -1 : answer.optInt("code");
        retItems.addAll(read(answer, "items", new TypeToken<List<CheckTaskResultItem>>() {}.getType()));
        return 0;
    }

    private static JSONObject call(String path, CoinRequestInfo request, String key, Object value) {
        try {
            JSONObject req = new JSONObject(gson.toJson(request));
            if (value != null) req.put(key, new JSONArray(gson.toJson(value)));
            return TMSDKContext.post(path, req, TIMEOUT_MS);
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> List<T> read(JSONObject answer, String key, Type type) {
        JSONArray list = answer.optJSONArray(key);
        return list == null ? new ArrayList<T>() : gson.<List<T>>fromJson(list.toString(), type);
    }
}
