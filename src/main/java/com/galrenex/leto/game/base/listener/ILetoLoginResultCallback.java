/*
 * Login callback: either a LoginResultBean on success or a cancellation.
 */
package com.galrenex.leto.game.base.listener;

import com.galrenex.leto.game.base.bean.LoginResultBean;

public  interface ILetoLoginResultCallback {

    void onLoginSuccess(LoginResultBean bean);
    void onCancel();
}
