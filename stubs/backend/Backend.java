package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/*
 * Stand-in for the app's backend server, which cannot be had. Tests and the start runner start it
 * in-process (the app never does): new Backend().start(), then System properties
 * http.proxyHost=127.0.0.1 and http.proxyPort=port(). The app keeps its placeholder hosts
 * (app.example, AppConfig's host); OkHttp and HttpURLConnection then send every request here in
 * proxy form and the server routes on the URI's path and query alone, ignoring the host.
 * Data is kept in memory, seeded from seed.json beside this file; store() gives it to tests.
 *
 * Protocol (Stack A, SeverUrl): every reply is HTTP 200 with {"code", "msg", "data"}.
 *   code 200 success; 401 token missing, bad or expired (the app logs out); 500 failure, msg says why
 *   ("密码错误", "账号不存在", ...); 404 no such endpoint.
 *   Token: header "Authorization", else the parameter "Authorization" (query, form, multipart, JSON).
 *   Parameters: query, form (urlencoded or multipart) and JSON-body fields are read alike.
 *   Paged lists: page/size (or pageNum/pageSize) in, data {"list", "total", "pageNum", "pageSize"} out.
 *   Uploaded files are served back at http://<request host>/files/<name>, as are the data files in
 *   files/ beside this class (e.g. a project's plan PDF).
 *
 * H5 pages: HOSPITAL_PAGE lists the "hospitals" table; a tap calls NativeHtml5.selectHospital(row JSON).
 *
 * Stack B (AppConfig's form API under /doctor-api, /record-api, /chat-api, ...) has its own reply
 * format and session: see StackB. MQTT: tests start a broker and hand its address to mqttBroker().
 *
 * JSON field names, for the app's models:
 *   UserModel    id, doctorId, phone, account, accountName, name, hospital, department, titleId,
 *                portrait, identityType (1 agent, 2 doctor, 3 customer service), assistant (true for a
 *                doctor's assistant), token (login and user info only), imUserModel {username, password
 *                (own user only), nickname, imPortrait}
 *   IMUserModel  username, nickname, imPortrait (+ password for the caller's own IM user)
 *   BannerModel  id, img, title, url
 *   ProductModel id, productName, productIntroductory, productDetail, mainPicture, createAt,
 *                showLabel [..], status, isShow
 *   ScientificModel / ScientificBean  id, projectName, productId, productName, productIntroductory,
 *                groupId, kyProgrammeText, exampleNumber (samples in the project)
 *   ProjectMemberBean  id, account, name, portrait, hospital, department, identityType, titleId
 *                (-1 = not a doctor title; 0 医师, 1 副主任医师, 2 主任医师, 3 主治医师, 4 主院医师)
 *   SampleModel (also ShouShiZheBean, RuZuShenHeBean)  id, serialNumber, productId, product (name),
 *                projectId, projectName, bindAccount, patient, bindPatient, sex (0 unknown, 1 男,
 *                2 女), age, hospital, status (0 待检测, 1 已送检, 2 检测中, 3 出报告), bindTime,
 *                registerTime, entryTime, reportTime, suspectedResult
 *   shipment (SampleModel too)  id, serialNumber, expressCompany, expressNumber, hospital, patient,
 *                receiver, sendTime, sampleType, sampleTypeId, projectId, projectName, productId,
 *                product, sex, age, affirmStatus (0 待确定, 1 已确定, 2 确定不通过), affirmTime, registerTime
 *   SampleType   id, name
 *   ReportModel  id, serialNumber, patient, sex, age, bindAccount, productId, product, projectId,
 *                projectName, groupId, reportPdf ("暂无报告" when none), reportData ("暂无原始数据"
 *                when none), uploadTime, suffix (mini-program path)
 */
public class Backend {

    /** One endpoint: returns the reply's data (any Gson-serialisable value, or null). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A failure reply with its code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    /** An uploaded file part. */
    public static class Part {
        public final String name, filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** The request as the endpoints see it. */
    public static class Req {
        public String path, tail = "", host;
        public final Map<String, String> params = new HashMap<>();
        public final List<Part> files = new ArrayList<>();
        public String token;
        /** The caller (a row of "users"), or null without a valid token. */
        public JsonObject user;

        /** The named parameter, "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name, int def) {
            try {
                return (int) Double.parseDouble(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The hospital picker H5 page (SeverUrl.getHtmlUrl("workspace/html/select-hospital.html")). */
    static final String HOSPITAL_PAGE = "/h5-in-doctor-app/workspace/html/select-hospital.html";
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final List<String> formApi = new ArrayList<>();
    String mqttHost;
    int mqttPort;
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject store;
    /** The server's RSA key pair: a login hands out the public key, a new password comes encrypted with it. */
    private final KeyPair rsa;
    private HttpServer server;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        StackA.register(this);
        StackB.register(this);
    }

    /** Paths under these prefixes are Stack B's form API (its session and reply format). */
    void formApi(String... prefixes) {
        formApi.addAll(Arrays.asList(prefixes));
    }

    /** The MQTT broker that the chat-address endpoint hands out (started by the test or runner). */
    public Backend mqttBroker(String host, int port) {
        mqttHost = host;
        mqttPort = port;
        return this;
    }

    /** Adds an endpoint that needs a valid token. A path ending in "*" also takes longer paths. */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Adds an endpoint that answers without a token. */
    public void open(String path, Handler h) {
        on(path, h);
        open.add(path);
    }

    public synchronized Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The whole in-memory data (the seed's tables, as changed since). */
    public JsonObject store() {
        return store;
    }

    /** The public key, Base64 of its X.509 form. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Decrypts Base64 RSA/ECB/PKCS1Padding text made with publicKey(); null if it is not. */
    String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- store helpers ----

    public List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray a = store.getAsJsonArray(table);
        if (a != null) {
            a.forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    /** The first row whose field, read as text, equals value; null if none. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject o : rows(table)) {
            if (!value.isEmpty() && value.equals(s(o, field))) {
                return o;
            }
        }
        return null;
    }

    public void insert(String table, JsonObject row) {
        if (!store.has(table)) {
            store.add(table, new JsonArray());
        }
        int id = 0;
        for (JsonObject o : rows(table)) {
            id = Math.max(id, n(o, "id"));
        }
        row.addProperty("id", id + 1);
        store.getAsJsonArray(table).add(row);
    }

    public void delete(String table, JsonObject row) {
        store.getAsJsonArray(table).remove(row);
    }

    public static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int n(JsonObject o, String f) {
        try {
            return (int) Double.parseDouble(s(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Stores an uploaded file; returns the URL it is served at. */
    public String saveFile(Req r, Part part) {
        String name = java.util.UUID.randomUUID().toString().replace("-", "");
        int dot = part.filename.lastIndexOf('.');
        name += dot >= 0 ? part.filename.substring(dot) : "";
        files.put(name, part.data);
        return "http://" + r.host + "/files/" + name;
    }

    /** A file served from the start: the data file of that name in files/ beside this class; null if none. */
    private static byte[] seededFile(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("files/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** The H5 page that picks a hospital: lists the "hospitals" rows; a tap hands the row to the app's NativeHtml5.selectHospital. */
    private String hospitalPage() {
        StringBuilder items = new StringBuilder();
        List<JsonObject> hospitals = rows("hospitals");
        for (int i = 0; i < hospitals.size(); i++) {
            items.append("<li onclick=\"pick(").append(i).append(")\">").append(s(hospitals.get(i), "hospital")).append("</li>\n");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>选择医院</title></head><body>\n<ul>\n" + items
                + "</ul>\n<script>\nvar hospitals = " + new Gson().toJson(store.get("hospitals")) + ";\n"
                + "function pick(i) { NativeHtml5.selectHospital(JSON.stringify(hospitals[i])); }\n</script>\n</body></html>\n";
    }

    // ---- HTTP ----

    private synchronized void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        String msg = "成功";
        Object data = null;
        boolean formB = false, pc = false;
        try {
            Req r = read(ex);
            formB = formApi.stream().anyMatch(p -> r.path.equals(p) || r.path.startsWith(p + "/"));
            pc = r.path.startsWith(StackB.PC + "/");
            if (r.path.equals(HOSPITAL_PAGE)) {
                byte[] body = hospitalPage().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
                return;
            }
            if (r.path.startsWith("/files/")) {
                byte[] body = files.computeIfAbsent(r.path.substring(7), Backend::seededFile);
                ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    ex.getResponseBody().write(body);
                }
                ex.close();
                return;
            }
            String key = match(r);
            if (key == null) {
                code = 404;
                msg = "接口不存在: " + r.path;
            } else {
                if (formB) {
                    r.token = StackB.token(r, ex.getRequestHeaders().getFirst("token"));
                }
                r.user = r.token.isEmpty() ? null : find("users", "token", r.token);
                if (r.user == null && !open.contains(key)) {
                    throw new Fail(401, "登录已过期，请重新登录");
                }
                if (formB) {
                    StackB.check(r.user);
                }
                data = routes.get(key).handle(r);
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (Exception e) {
            code = 500;
            msg = "服务器错误: " + e;
        }
        JsonObject reply = new JsonObject();
        JsonElement tree = GSON.toJsonTree(data);
        if (formB) {
            reply.addProperty("code", StackB.code(code));
            JsonArray list = new JsonArray();
            if (pc) {
                list = null;
            } else if (tree.isJsonArray()) {
                list = tree.getAsJsonArray();
            } else if (!tree.isJsonNull()) {
                list.add(tree);
            }
            tree = list == null ? tree : list;
        } else {
            reply.addProperty("code", code);
        }
        reply.addProperty("msg", msg);
        reply.add("data", tree);
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Exact path first, else the longest "prefix*" route; sets r.tail to the rest of the path. */
    private String match(Req r) {
        if (routes.containsKey(r.path)) {
            return r.path;
        }
        String best = null;
        for (String k : routes.keySet()) {
            if (k.endsWith("*") && r.path.startsWith(k.substring(0, k.length() - 1))
                    && (best == null || k.length() > best.length())) {
                best = k;
            }
        }
        if (best != null) {
            r.tail = r.path.substring(best.length() - 1).replaceFirst("^/", "");
        }
        return best;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        URI uri = ex.getRequestURI();
        String path = uri.getRawPath() == null ? "/" : URLDecoder.decode(uri.getRawPath(), "UTF-8");
        r.path = path.replaceAll("/{2,}", "/").replaceAll("(.)/$", "$1");
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "localhost" : host;
        form(uri.getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                multipart(body, ex.getRequestHeaders().getFirst("Content-Type").substring(m.start(1), m.end(1)), r);
            }
        } else if (type.contains("json") || text.startsWith("{")) {
            if (!text.isEmpty()) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (!e.getValue().isJsonNull()) {
                            r.params.put(e.getKey(), e.getValue().isJsonPrimitive()
                                    ? e.getValue().getAsString() : e.getValue().toString());
                        }
                    }
                }
            }
        } else {
            form(text, r.params);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth != null && !auth.isEmpty() ? auth : r.p("Authorization");
        return r;
    }

    private static void form(String s, Map<String, String> params) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                r.files.add(new Part(name, filename, data));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?<![a-zA-Z])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
