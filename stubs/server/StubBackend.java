/*
 * StubBackend - a local stand-in, for runs only, for two services the app talks to:
 *   1. the game's backend (rest/v1/shot, rest/v1/shot/ad, rest/v1/stat/collect, rest/v1/feedback,
 *      rest/v1/email, rest/v1/unlike_feedback; see stat/retrofit/service/StatService.java), and
 *   2. the attribution query endpoint (POST /track/kvquery.php; see kochava/net/LKKochavaService.java).
 * It is NOT the real service: it serves fixed answers from editable files and logs what it receives.
 *
 * Run from the project root:  java stubs/server/StubBackend.java [port] [dataDir]
 *   defaults: port 18080, dataDir stubs/server/data. Binds 127.0.0.1 only. JDK only.
 *
 * Data files (re-read on every request, so edits apply without a restart):
 *   shot.json        payload of GET rest/v1/shot     (JSON array of {function_module,user_channel,action})
 *   ad_config.json   payload of GET rest/v1/shot/ad  (JSON object: entrance name -> list of ad configs)
 *   attribution.json the "attribution" object of POST /track/kvquery.php
 *   des_key.txt      must hold the same string as DESUtils.DES_PASSWORD in the app; keep them in sync.
 *
 * Backend answers are {"code":20000,"msg":"ok","content":"<payload>"}, payload encrypted like
 * DESUtils.encrypt: DES/ECB/PKCS5Padding, key = first 8 UTF-8 bytes of des_key.txt (zero-padded),
 * then Base64 URL-safe, no padding, no line breaks. The attribution endpoint answers plain
 * {"data":{"attribution": <attribution.json>}}.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubBackend {
    private static Path dataDir;
    private static final Pattern EVENT = Pattern.compile("\"event\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubBackend::handle);
        server.start();
        System.out.println("StubBackend (local stand-in, not the real service) on http://127.0.0.1:" + port
                + "/  data: " + dataDir);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String p = path.startsWith("/") ? path.substring(1) : path;
            StringBuilder log = new StringBuilder(method + " " + path);

            if (p.equals("track/kvquery.php") && method.equals("POST")) {
                log.append(" query=").append(oneLine(body));
                println(log);
                send(ex, 200, "{\"data\":{\"attribution\":" + read("attribution.json") + "}}");
                return;
            }
            String payload;
            switch (p) {
                case "rest/v1/shot":
                    if (!method.equals("GET")) { notFound(ex, log); return; }
                    payload = read("shot.json");
                    break;
                case "rest/v1/shot/ad":
                    if (!method.equals("GET")) { notFound(ex, log); return; }
                    payload = read("ad_config.json");
                    break;
                case "rest/v1/stat/collect": {
                    if (!method.equals("POST")) { notFound(ex, log); return; }
                    Matcher m = EVENT.matcher(body);
                    log.append(" event=").append(m.find() ? m.group(1) : "?")
                       .append(" body=").append(oneLine(body));
                    payload = "{}";
                    break;
                }
                case "rest/v1/feedback":
                    if (!method.equals("POST")) { notFound(ex, log); return; }
                    log.append(" body=").append(oneLine(body));
                    payload = "{}";
                    break;
                case "rest/v1/email":
                    if (!method.equals("POST")) { notFound(ex, log); return; }
                    log.append(" email=").append(q.get("email"));
                    payload = "{}";
                    break;
                case "rest/v1/unlike_feedback":
                    if (!method.equals("POST")) { notFound(ex, log); return; }
                    for (String k : new String[]{"dont_want_pay", "price_expensive", "result_not_good",
                            "feature_boring", "other"}) {
                        log.append(' ').append(k).append('=').append(q.get(k));
                    }
                    payload = "{}";
                    break;
                default:
                    notFound(ex, log);
                    return;
            }
            if (q.containsKey("mobile")) log.append(" mobile=").append(decryptOrNote(q.get("mobile")));
            println(log);
            send(ex, 200, "{\"code\":20000,\"msg\":\"ok\",\"content\":\"" + encrypt(payload) + "\"}");
        } catch (Exception e) {
            println("  error: " + e);
            send(ex, 500, "{\"code\":50000,\"msg\":\"stub error: " + e.getMessage()
                    .replace("\\", "\\\\").replace("\"", "'") + "\"}");
        }
    }

    private static void notFound(HttpExchange ex, StringBuilder log) throws IOException {
        println(log.append(" -> 404"));
        send(ex, 404, "{\"msg\":\"not found\"}");
    }

    private static synchronized void println(Object line) {
        System.out.println(line);
        System.out.flush();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static String read(String name) throws IOException {
        return Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8).trim();
    }

    private static String oneLine(String s) {
        return s.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            // a literal '+' (unencoded standard Base64) would become a space; Base64 never has spaces
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), v);
        }
        return m;
    }

    // Same as DESUtils: first 8 bytes of the key string, zero-padded to 8.
    private static SecretKeySpec key() throws IOException {
        byte[] k = Arrays.copyOf(read("des_key.txt").getBytes(StandardCharsets.UTF_8), 8);
        return new SecretKeySpec(k, "DES");
    }

    private static String encrypt(String plain) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key());
        byte[] enc = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(enc);
    }

    // Accepts URL-safe or standard Base64, with or without padding.
    private static String decrypt(String b64) throws Exception {
        String s = b64.trim().replace('+', '-').replace('/', '_').replace("=", "");
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key());
        return new String(c.doFinal(Base64.getUrlDecoder().decode(s)), StandardCharsets.UTF_8);
    }

    private static String decryptOrNote(String b64) {
        try {
            return decrypt(b64);
        } catch (Exception e) {
            return "<undecryptable: " + b64 + ">";
        }
    }
}
