// Stand-in for the Leto host's HttpParamsBuild: a request's JSON as RxVolley params.
package com.galrenex.leto.game.base.http;

import com.kymjs.rxvolley.client.HttpParams;

public class HttpParamsBuild {
    private final HttpParams httpParams = new HttpParams();

    /** {@code encrypt}: the callers send plain JSON (false), which is all this host does. */
    public HttpParamsBuild(String json, boolean encrypt) {
        httpParams.putJsonParams(json);
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }
}
