/*
 * Callback that receives a GraphicCodeQuestionResultBean on success, or an integer error code and
 * a message.
 */
package com.galrenex.leto.game.base.listener;

import com.galrenex.leto.game.base.mgc.bean.GraphicCodeQuestionResultBean;

public interface IGraphicCodeListener {
    void onSuccess(GraphicCodeQuestionResultBean bean);

    void onFail(int code, String msg);
}
