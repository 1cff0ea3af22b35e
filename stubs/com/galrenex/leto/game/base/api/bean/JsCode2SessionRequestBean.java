// Stand-in for the Leto host's code2Session request bean (sent as JSON by UserModule).
package com.galrenex.leto.game.base.api.bean;

public class JsCode2SessionRequestBean {
    private String appid;
    private String grant_type;
    private String secret;
    private String js_code;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setJs_code(String js_code) {
        this.js_code = js_code;
    }
}
