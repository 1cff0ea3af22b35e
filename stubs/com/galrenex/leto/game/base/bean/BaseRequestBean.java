// Stand-in for the Leto host's BaseRequestBean: the user token sent with a request.
package com.galrenex.leto.game.base.bean;

public class BaseRequestBean {
    private String user_token;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
