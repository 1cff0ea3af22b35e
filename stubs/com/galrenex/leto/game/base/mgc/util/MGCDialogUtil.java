// Stand-in for the Leto host's MGCDialogUtil: the graphic code dialog. Asks the Leto server for a question, shows
// it with an answer field, and has the server check the answer; "取消" or backing out cancels.
package com.galrenex.leto.game.base.mgc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.mgc.thirdparty.ILetoGraphCodeVerifyListener;
import com.google.gson.JsonObject;

public class MGCDialogUtil {

    public static void showGraphCodeDialg(final Activity activity, final ILetoGraphCodeVerifyListener listener) {
        MGCApiUtil.post(activity, SdkApi.getGraphCode(), null, new HttpCallbackDecode<JsonObject>(activity, null) {
            @Override
            public void onDataSuccess(JsonObject question) {
                final EditText answer = new EditText(activity);
                new AlertDialog.Builder(activity).setTitle("请输入图形验证码")
                        .setMessage(question.get("question").getAsString()).setView(answer)
                        .setPositiveButton("确定", (d, w) -> verify(activity, question.get("id").getAsString(),
                                answer.getText().toString(), listener))
                        .setNegativeButton("取消", (d, w) -> listener.onCancel())
                        .setOnCancelListener(d -> listener.onCancel()).show();
            }

            @Override
            public void onFailure(String msg, String code) {
                listener.onFail(code, msg);
            }
        });
    }

    private static void verify(Activity activity, String id, String answer, final ILetoGraphCodeVerifyListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("id", id);
        req.addProperty("answer", answer);
        MGCApiUtil.post(activity, SdkApi.verifyGraphCode(), req, new HttpCallbackDecode<Object>(activity, null) {
            @Override
            public void onDataSuccess(Object data) {
                listener.onSucces();
            }

            @Override
            public void onFailure(String msg, String code) {
                listener.onFail(code, msg);
            }
        });
    }
}
