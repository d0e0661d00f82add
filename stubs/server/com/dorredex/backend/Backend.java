// Backend replacement for the platform's servers (stubs/): one in-memory server that does the platform's work
// for the endpoints the app calls. HTTPS on 8082 (every API host name, see stubs/hosts) and 8026 (position
// upload), with the build's key and certificate (-Ddorredex.backend.keystore, which runs also give as their
// trust store); state is seeded from stubs/backend.json, and files under /files/ from stubs/files/. Control
// calls under /control/ play the other programs.
package com.dorredex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** The salt the platform shares with the app (the app's AppConfig.apiSecret). */
    static final String SECRET = "dorredex-driver-api";
    static final String FILE_HOST = "https://api.example:8082";
    /** The address it listens on; the hosts file given to the app points the API names there. */
    static final String ADDRESS = System.getProperty("dorredex.backend.address", "127.0.0.1");

    private static Backend instance;

    final Map<String, Function<Request, Object>> routes = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Random random = new Random();
    /** Run after every reseed (areas that derive seed values, e.g. dates relative to today). */
    final List<Runnable> onReset = new ArrayList<>();
    JsonObject db;

    /** Starts the server once per JVM (a second call, from another class loader too, finds it running). */
    public static synchronized Backend start() throws IOException {
        if (instance != null) return instance;
        if (System.getProperty("dorredex.backend.running") != null) return null;
        Backend backend = new Backend();
        backend.reset();
        for (int port : new int[]{8082, 8026}) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(ADDRESS, port), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.setProperty("dorredex.backend.running", "true");
        System.out.println("[backend] listening (HTTPS) on " + ADDRESS + ":8082 and :8026");
        instance = backend;
        return backend;
    }

    /** TLS with the key and certificate of the keystore the build made (password "changeit"). */
    static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("dorredex.backend.keystore", "target/backend.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("backend keystore not usable", e);
        }
    }

    Backend() {
        LoginApi.register(this);
        WalletApi.register(this);
        HomeApi.register(this);
        ShiftApi.register(this);
        OrderFlowApi.register(this);
        routes.put("/control/reset", r -> {
            reset();
            return ok(null);
        });
        routes.put("/control/sms", r -> {
            JsonObject codes = db.getAsJsonObject("smsCodes");
            return codes.has(r.get("mobile")) ? ok(codes.get(r.get("mobile"))) : fail("500", "没有发送过验证码");
        });
        routes.put("/control/state", r -> ok(db));
    }

    synchronized void reset() {
        try {
            File seed = new File(System.getProperty("dorredex.backend.seed", "stubs/backend.json"));
            db = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            db.add("smsCodes", new JsonObject());
            for (JsonElement driver : list("drivers")) {
                JsonObject d = driver.getAsJsonObject();
                if (d.has("password")) d.addProperty("passwordHash", md5(d.remove("password").getAsString() + SECRET));
            }
            files.clear();
            File[] seeded = new File(seed.getAbsoluteFile().getParentFile(), "files").listFiles();
            for (File f : seeded == null ? new File[0] : seeded) files.put("/files/" + f.getName(), Files.readAllBytes(f.toPath()));
            onReset.forEach(Runnable::run);
        } catch (IOException e) {
            throw new IllegalStateException("seed data not readable", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json;charset=utf-8";
        try {
            if (path.startsWith("/files/") && files.containsKey(path)) {
                body = files.get(path);
                type = "image/jpeg";
            } else if (path.startsWith("/protocol/") || path.startsWith("/share/")) {
                body = page(path).getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else {
                Request request = new Request(exchange);
                Function<Request, Object> route = routes.get(path);
                String json;
                synchronized (this) {
                    json = new Gson().toJson(route == null ? fail("404", "没有这个接口: " + path) : route.apply(request));
                }
                System.out.println("[backend] " + path + " " + request.params + " -> " + abbreviate(json));
                body = json.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = new Gson().toJson(fail("500", "服务器错误")).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String page(String path) {
        JsonObject pages = db.getAsJsonObject("pages");
        String key = path.replaceAll("^/\\w+/|\\.html$", "");
        JsonObject page = pages.has(key) ? pages.getAsJsonObject(key) : pages.getAsJsonObject("missing");
        return "<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString() + "</title></head><body><h3>"
                + page.get("title").getAsString() + "</h3><p>" + page.get("text").getAsString() + "</p></body></html>";
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    // ---- answers and state helpers shared by the areas ----

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first object of a list whose field has the value (compared as text), or null. */
    JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    int nextId(String list, String field) {
        int max = 0;
        for (JsonElement e : list(list)) max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        return max + 1;
    }

    /** The driver whose token the request carries, or null. */
    JsonObject driver(Request r) {
        String token = r.header("accessToken");
        return token == null || token.isEmpty() ? null : find("drivers", "token", token);
    }

    static String md5(String value) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps an uploaded file and gives the address it is served at. */
    String store(byte[] data) {
        String path = "/files/" + (files.size() + 1) + "-" + Integer.toHexString(random.nextInt()) + ".jpg";
        files.put(path, data);
        return FILE_HOST + path;
    }

    /** A request's path, headers, query and form fields, and uploaded files (multipart). */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        /** The body as text (a JSON body is read from here). */
        final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            this.body = new String(body, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String get(String name) {
            return params.get(name);
        }

        String get(String name, String otherwise) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? otherwise : v;
        }

        int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
                String name = attribute(head, "name");
                if (name == null) continue;
                if (attribute(head, "filename") != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int start = i + key.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
