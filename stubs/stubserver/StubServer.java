// Stand-in for the servers the SDK and its ad SDKs talk to (KengSDK API and v3 API, the pay host, ...):
// one small HTTP server on 127.0.0.1, built on the JDK's com.sun.net.httpserver. Each service registers
// its routes by path prefix; a route answers a JSONObject, a JSONArray, a String or raw bytes.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final String method;
        /** path below the route prefix, e.g. "kengsdk/api/getAppProductList" */
        public final String path;
        public final String body;
        /** the raw query string, or null */
        public final String query;

        Request(String method, String path, String body, String query) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.query = query;
        }

        public JSONObject json() throws Exception {
            return body.isEmpty() ? new JSONObject() : new JSONObject(body);
        }
    }

    private static StubServer instance;
    private final HttpServer http;
    private final TreeMap<String, Route> routes = new TreeMap<>(Collections.reverseOrder());
    /** Every request received, as "METHOD /path body", in order. */
    public final java.util.List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The running server, started (with every service registered) on first use. */
    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            KengSdkService.register(instance);
            JmAdService.register(instance);
            LetoService.register(instance);
            ShanHuService.register(instance);
            TmService.register(instance);
            WnService.register(instance);
            WeChatService.register(instance);
            ChannelService.register(instance);
        }
        return instance;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + path;
    }

    public void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        log.add(exchange.getRequestMethod() + " /" + path + " " + body);
        Object answer = null;
        int status = 404;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                try {
                    answer = entry.getValue().handle(new Request(exchange.getRequestMethod(),
                            path.substring(entry.getKey().length()), body, exchange.getRequestURI().getRawQuery()));
                    status = answer == null ? 404 : 200;
                } catch (Exception e) {
                    answer = e.toString();
                    status = 500;
                }
                break;
            }
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[]
                ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A fixture file of the stub server, read from stubs/stubserver/. */
    public static JSONObject fixture(String name) {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "stubserver", name)),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("fixture " + name, e);
        }
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
