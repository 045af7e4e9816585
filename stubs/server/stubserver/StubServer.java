/*
 * Stand-in for the shop's servers (m.mall-api.example, m.shop.example, m.mall.example), WeChat's
 * OAuth server (api.weixin.qq.com) and QQ's (graph.qq.com); used by the tests and by the README's
 * start command. One HTTPS server on 127.0.0.1:443 (the hosts file points the names here); it
 * routes by the Host header and lets Shop compute the answers from its in-memory state.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json;charset=utf-8";
    private static final char[] PASS = "changeit".toCharArray();
    private static boolean started;
    private static Shop shop;

    private StubServer() {
    }

    /**
     * Starts the server once per JVM: keystore from -Dstub.keystore (PKCS12, "changeit"), seed from
     * -Dstub.seed. A port already in use means another class loader of this JVM started it.
     */
    public static synchronized void ensureStarted() {
        if (started) return;
        try (Reader seed = new InputStreamReader(new FileInputStream(System.getProperty("stub.seed")), StandardCharsets.UTF_8)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, PASS);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            warmUpSunJsse(ctx);
            shop = new Shop(GSON.fromJson(seed, Shop.Seed.class));
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ctx));
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", StubServer::handle);
            // started from a daemon thread so that its dispatcher thread is a daemon too (no JVM hang)
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (BindException e) {
            // already listening (started by another class loader in this JVM)
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
        started = true;
    }

    /**
     * SunJSSE's one-time static init fails for the whole JVM if it first runs while Robolectric's
     * Conscrypt is provider #1, so run it now with Conscrypt taken out for that moment.
     */
    private static void warmUpSunJsse(SSLContext ctx) {
        Provider[] ps = Security.getProviders();
        int pos = -1;
        for (int i = 0; i < ps.length; i++) if (ps[i].getName().equals("Conscrypt")) pos = i;
        if (pos >= 0) Security.removeProvider("Conscrypt");
        try {
            ctx.createSSLEngine();
        } finally {
            if (pos >= 0) Security.insertProviderAt(ps[pos], pos + 1);
        }
    }

    /** Manual runs: java -Dstub.keystore=... -Dstub.seed=... stubserver.StubServer (blocks). */
    public static void main(String[] a) throws InterruptedException {
        if (System.getProperty("stub.keystore") == null) System.setProperty("stub.keystore", "target/stub/server.p12");
        if (System.getProperty("stub.seed") == null) System.setProperty("stub.seed", "stubs/seed.json");
        ensureStarted();
        System.out.println("stub server listening on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // -Dstub.offline=true (set by a test): the line drops, as when the network fails
            if (Boolean.getBoolean("stub.offline")) return;
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (type.startsWith("multipart/form-data")) {
                if (host.equals("m.mall-api.example") && path.equals("/h5web/upload")) {
                    send(ex, 200, JSON, GSON.toJson(upload(type, body)).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes());
                }
                return;
            }
            form(new String(body, StandardCharsets.UTF_8), p);
            Object answer = route(host, path, p);
            if (answer == null) send(ex, 404, "text/plain", "not found".getBytes());
            else if (answer instanceof byte[]) send(ex, 200, "application/vnd.android.package-archive", (byte[]) answer);
            else send(ex, 200, JSON, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer (a Map for JSON, byte[] for a file) or null for 404. */
    private static Object route(String host, String path, Map<String, String> p) {
        switch (host) {
            case "m.mall-api.example":
                if (path.startsWith("/apk/") && path.endsWith(".apk")) return shop.apk(path.substring(5, path.length() - 4));
                if (path.startsWith("/h5web/files/")) return shop.file(path.substring(13));
                if (path.startsWith("/h5web/") && path.indexOf('/', 7) < 0) return shop.service(path.substring(7), p);
                return null;
            case "m.shop.example":
            case "m.mall.example":
                String action = path.replaceFirst("^/h5web/", "");
                if (!Arrays.asList("towCodeLogin", "towCodeLoginSuccess", "cancelQRLogin").contains(action)) return null;
                return shop.qr(action, p.getOrDefault("key", ""), p.getOrDefault("token", ""));
            case "api.weixin.qq.com":
                return path.equals("/sns/oauth2/access_token") ? shop.wxAccessToken(p) : null;
            case "graph.qq.com":
                return path.equals("/oauth2.0/me") ? shop.qqMe(p) : null;
            default:
                return null;
        }
    }

    /** multipart/form-data: text parts become fields, the part named "userupfile" is the file. */
    private static Object upload(String type, byte[] body) {
        byte[] delim = ("--" + type.substring(type.indexOf("boundary=") + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        String fileName = null;
        byte[] file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;   // past the delimiter and its CRLF (or "--" at the end)
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);   // minus the CRLF before the delimiter
            String name = attr(head, "name"), fn = attr(head, "filename");
            if (fn == null) fields.put(name, new String(data, StandardCharsets.UTF_8));
            else if ("userupfile".equals(name)) { fileName = fn; file = data; }
            pos = next;
        }
        return shop.upload(fields, fileName, file);
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Adds the pairs of an application/x-www-form-urlencoded text (or query) to p. */
    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }
}
