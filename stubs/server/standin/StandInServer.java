/*
 * STAND-IN for the app's server (not part of the app): one small HTTPS server on 127.0.0.1:443
 * answering the app's .example hosts from the data files in stubs/data (the app API: questions.json). The JVM that runs the app
 * reaches it through -Djdk.net.hosts.file=stubs/hosts and trusts it through
 * -Djavax.net.ssl.trustStore=target/standin.jks (made with keytool by the build, see pom.xml).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    public static final int PORT = 443;
    public static final File DATA = new File(System.getProperty("standin.data", "stubs/data"));
    public static final File KEYSTORE = new File(System.getProperty("standin.keystore", "target/standin.jks"));
    static final char[] PASSWORD = "changeit".toCharArray();

    /** One request: its query parameters (decoded) and the exchange, to send the answer on. */
    public interface Route {
        void handle(HttpExchange ex, Map<String, String> query) throws IOException;
    }

    /**
     * Handlers by "host/path" ("host/*" matches any path of the host).
     */
    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        ROUTES.put("params.example/api/get", StandInServer::onlineParams);
        ROUTES.put("ip.example/json", (ex, q) -> sendJson(ex, data("iplocation.json").toJSONString()));
        ROUTES.put("img.example/*", StandInServer::image);
        ROUTES.put("api.example/api/list/get", (ex, q) -> sendPage(ex, q, questions(null)));
        ROUTES.put("api.example/api/list/search", StandInServer::search);
        ROUTES.put("api.example/api/detail", StandInServer::detail);
        ROUTES.put("api.example/question/post", StandInServer::postQuestion);
    }

    /** Questions posted through the post-question page (this run only), after those of questions.json. */
    static final List<JSONObject> POSTED = new CopyOnWriteArrayList<>();

    private static HttpsServer server;

    /**
     * Starts the server unless this or another class loader (a Robolectric sandbox, or main) has.
     */
    public static synchronized void ensureStarted() throws Exception {
        if (server != null) return;
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD);
        ssl.init(kmf.getKeyManagers(), null, null);
        try {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", StandInServer::dispatch);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (BindException e) {
            System.out.println("standin: port " + PORT + " in use, taken as the running stand-in server");
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        if (server == null) System.exit(1);
        System.out.println("standin: serving " + ROUTES.keySet() + " on 127.0.0.1:" + PORT + " from " + DATA);
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            System.out.println("standin: " + ex.getRequestMethod() + " " + host + ex.getRequestURI());
            Route route = ROUTES.get(host + path);
            if (route == null) route = ROUTES.get(host + "/*");
            if (route == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                route.handle(ex, query(ex.getRequestURI().getRawQuery()));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * params.json when its data version is newer than the client's "dver", else status 1.
     */
    private static void onlineParams(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject params = data("params.json");
        int dver = 0;
        try {
            dver = Integer.parseInt(q.get("dver"));
        } catch (NumberFormatException ignored) {
        }
        if (dver >= params.getJSONObject("data").getIntValue("version")) {
            sendJson(ex, "{\"status\":1,\"message\":\"params up to date\"}");
        } else {
            sendJson(ex, params.toJSONString());
        }
    }

    /**
     * Any "name.png": a solid 160x90 image, its colour from the name.
     */
    private static void image(HttpExchange ex, Map<String, String> q) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.endsWith(".png")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", png(160, 90, path.hashCode() & 0x7f7f7f | 0x404040));
    }

    /**
     * The questions (questions.json, then the posted ones) whose title holds keyword (any case; all
     * for null), as list rows: title and url, the question's flow.
     */
    static List<JSONObject> questions(String keyword) throws IOException {
        List<JSONObject> all = new ArrayList<>(data("questions.json").getJSONArray("questions").toJavaList(JSONObject.class));
        all.addAll(POSTED);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject question : all) {
            String title = question.getString("title");
            if (keyword != null && !title.toLowerCase().contains(keyword.toLowerCase())) continue;
            JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
            row.put("title", title);
            if (question.containsKey("flowId")) row.put("url", "tl://router/push/contentBrowser?flowId=" + question.get("flowId"));
            rows.add(row);
        }
        return rows;
    }

    /** Page currentPage (from 1) of pageSize (20) rows: {"status":0,"data":{"pagination":{…},"list":[…]}}. */
    static void sendPage(HttpExchange ex, Map<String, String> q, List<JSONObject> rows) throws IOException {
        int page = Math.max(1, number(q.get("currentPage"), 1));
        int size = Math.max(1, number(q.get("pageSize"), 20));
        int from = (int) Math.min((long) (page - 1) * size, rows.size());
        JSONObject pagination = new JSONObject(new LinkedHashMap<String, Object>());
        pagination.put("total", rows.size());
        pagination.put("page_size", size);
        pagination.put("current", page);
        JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
        data.put("pagination", pagination);
        data.put("list", rows.subList(from, Math.min(from + size, rows.size())));
        sendOk(ex, data);
    }

    /** Like api/list/get over the questions matching "keyword"; without a keyword, status 1. */
    private static void search(HttpExchange ex, Map<String, String> q) throws IOException {
        String keyword = q.get("keyword") == null ? "" : q.get("keyword").trim();
        if (keyword.isEmpty()) {
            sendJson(ex, "{\"status\":1,\"message\":\"keyword required\"}");
        } else {
            sendPage(ex, q, questions(keyword));
        }
    }

    /**
     * The question "qid" (default: the flow's first) of flow "flowId": {"status":0,"data":{"question":…}}.
     * An option's "next" becomes its url: that question, reloading the flow page (reloadSelf=true).
     */
    private static void detail(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject flow = data("questions.json").getJSONObject("flows").getJSONObject(String.valueOf(q.get("flowId")));
        JSONObject question = flow == null ? null
                : flow.getJSONObject("questions").getJSONObject(q.getOrDefault("qid", flow.getString("first")));
        if (question == null) {
            sendJson(ex, "{\"status\":1,\"message\":\"no such question\"}");
            return;
        }
        for (Object o : question.getJSONArray("options")) {
            JSONObject option = (JSONObject) o;
            Object next = option.remove("next");
            if (next != null) {
                option.put("url", "tl://router/push/contentBrowser?flowId=" + q.get("flowId") + "&qid=" + next + "&reloadSelf=true");
            }
        }
        JSONObject data = new JSONObject();
        data.put("question", question);
        sendOk(ex, data);
    }

    /** The post-question page: a form; what it sends ("title") joins the questions. */
    private static void postQuestion(HttpExchange ex, Map<String, String> q) throws IOException {
        String title = q.get("title") == null ? "" : q.get("title").trim();
        String body;
        if (title.isEmpty()) {
            body = "<h3>我要提问</h3><form method=\"get\" action=\"/question/post\">"
                    + "<input name=\"title\" placeholder=\"描述你的问题\"><button type=\"submit\">提交</button></form>";
        } else {
            JSONObject question = new JSONObject();
            question.put("title", title);
            POSTED.add(question);
            body = "<h3>提交成功</h3><p>" + title.replace("&", "&amp;").replace("<", "&lt;") + "</p>";
        }
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>我要提问</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static void sendOk(HttpExchange ex, JSONObject data) throws IOException {
        JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>());
        answer.put("status", 0);
        answer.put("data", data);
        sendJson(ex, answer.toJSONString());
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A JSON data file without its "_note" (the stand-in note at its top). */
    public static JSONObject data(String dataFile) throws IOException {
        JSONObject json = JSON.parseObject(new String(Files.readAllBytes(new File(DATA, dataFile).toPath()), StandardCharsets.UTF_8));
        json.remove("_note");
        return json;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    public static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
