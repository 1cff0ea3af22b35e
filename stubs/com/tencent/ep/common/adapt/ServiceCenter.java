// Stand-in for Tencent ep common's service registry (com.tencent.ep.common.adapt.ServiceCenter): hands out the
// services the SDKs look up. Its ISharkService carries each Jce request as JSON to the ad server at sharkUrl + cmdId
// on a worker thread and reads the answer into the response struct; no IReportService is registered.
package com.tencent.ep.common.adapt;

import com.google.gson.Gson;
import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ServiceCenter {
    /** The Shark ad server; tests point it at the local stub server. */
    public static String sharkUrl;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(ISharkService.class, new Shark());
    }

    public static <T> T get(Class<T> service) {
        return service.cast(services.get(service));
    }

    static class Shark implements ISharkService {
        private final AtomicInteger seq = new AtomicInteger();

        @Override
        public void sendShark(final int cmdId, final JceStruct req, final JceStruct resp, int flag,
                              final ISharkCallBack callBack, final long timeoutMs) {
            final int seqNo = seq.incrementAndGet();
            new Thread() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    JceStruct answer = resp;
                    int retCode = 0, dataRetCode = 0;
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(sharkUrl + cmdId).openConnection();
                        if (timeoutMs > 0) {
                            conn.setConnectTimeout((int) timeoutMs);
                            conn.setReadTimeout((int) timeoutMs);
                        }
                        conn.setDoOutput(true);
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(gson.toJson(req).getBytes(StandardCharsets.UTF_8));
                        }
                        if (conn.getResponseCode() == 200) {
                            answer = gson.fromJson(read(conn.getInputStream()), resp.getClass());
                        } else {
                            dataRetCode = conn.getResponseCode();
                        }
                        conn.disconnect();
                    } catch (Exception e) {
                        retCode = -1;
                    }
                    if (callBack != null) {
                        callBack.onFinish(seqNo, cmdId, retCode, dataRetCode, answer);
                    }
                }
            }.start();
        }

        private static String read(InputStream in) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        }
    }
}
