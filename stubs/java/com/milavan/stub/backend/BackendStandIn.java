/*
 * Stand-in for the app's mtop gateway backend (the real servers cannot be had): a small HTTP
 * server on 127.0.0.1 (JDK built-in server, free port) that the gateway client stand-in
 * (mtopsdk.mtop.intf.MtopBuilder) reaches through the system property "leader.backend.url".
 * Each API has a Handler; answers are computed from the data file stubs/data/backend.json and the
 * state kept here (sessions it issues, per-area state maps). Handler files per area
 * (<Area>Apis.java in this package, with a static register() method) are registered at start.
 * See README, section 'Gateway client and backend stand-in'.
 */
package com.milavan.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    public static final String URL_PROPERTY = "leader.backend.url";
    public static final String DATA_PROPERTY = "leader.backend.data";
    /** With -Dleader.backend.log=true every call and its answer is printed to stderr. */
    public static final String LOG_PROPERTY = "leader.backend.log";
    /** Areas whose handler files (com.milavan.stub.backend.<Area>Apis) are registered at start. */
    private static final String[] AREAS = {"Gateway", "GatewayLogin", "Core", "Login", "Web", "Triver", "Push",
            "Keyboard", "Printer", "Wenger"};

    /** One API's logic: returns the "data" object of a successful answer or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A business or gateway error: answered as ret ["code::message"]. */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A session issued by the stand-in. */
    public static class Session {
        public final String sid;
        public final long cnAccountId;
        public volatile Long employeeId;
        public volatile String refreshToken;
        public volatile long expiresAt;

        Session(String sid, long cnAccountId, Long employeeId, String refreshToken, long expiresAt) {
            this.sid = sid;
            this.cnAccountId = cnAccountId;
            this.employeeId = employeeId;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }

        public boolean isValid() {
            return System.currentTimeMillis() < expiresAt;
        }

        /** The user of the data file owning this session. */
        public JSONObject user() {
            return findUser("cnAccountId", String.valueOf(cnAccountId));
        }
    }

    /** One received request. */
    public static class Call {
        /** Name as sent (may end with ".cn"). */
        public final String api;
        /** Name the handler was found under. */
        public final String handlerApi;
        public final JSONObject params;
        public final Map<String, String> headers;
        public final Session session;

        Call(String api, String handlerApi, JSONObject params, Map<String, String> headers, Session session) {
            this.api = api;
            this.handlerApi = handlerApi;
            this.params = params;
            this.headers = headers;
            this.session = session;
        }

        public String param(String name) {
            return params.getString(name);
        }

        /** A parameter the API requires: missing or empty answers PARAM_MISSING. */
        public String require(String name) {
            String value = params.getString(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("PARAM_MISSING", "缺少参数:" + name);
            }
            return value;
        }

        /** The caller's valid session, or FAIL_SYS_SESSION_EXPIRED. */
        public Session requireSession() {
            if (session == null || !session.isValid()) {
                throw new ApiError("FAIL_SYS_SESSION_EXPIRED", "Session过期");
            }
            return session;
        }

        /** The user of the caller's session (requires a session). */
        public JSONObject user() {
            JSONObject user = requireSession().user();
            if (user == null) {
                throw new ApiError("FAIL_SYS_SESSION_EXPIRED", "Session过期");
            }
            return user;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> STATE = new ConcurrentHashMap<>();
    private static final List<Call> CALLS = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile JSONObject data;
    private static String baseUrl;
    private static volatile File dataDir;

    private BackendStandIn() {
    }

    /**
     * Starts the server on a free loopback port (once), loads the data file, registers the handler
     * files and points the gateway client at it. Returns the base URL.
     */
    public static synchronized String start() {
        if (server != null) {
            System.setProperty(URL_PROPERTY, baseUrl);
            return baseUrl;
        }
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen", e);
        }
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "BackendStandIn");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/gw/", BackendStandIn::serveGateway);
        server.createContext("/", BackendStandIn::serveFiles);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops the server and clears the gateway client's setting; calls then end in network errors. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
        System.clearProperty(URL_PROPERTY);
        baseUrl = null;
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** Clears sessions, state and recorded calls, reloads the data file and registers all handlers. */
    public static synchronized void reset() {
        SESSIONS.clear();
        STATE.clear();
        CALLS.clear();
        HANDLERS.clear();
        data = loadData();
        for (String area : AREAS) {
            try {
                Class<?> apis = Class.forName(BackendStandIn.class.getPackage().getName() + "." + area + "Apis");
                apis.getMethod("register").invoke(null);
            } catch (ClassNotFoundException absent) {
                // that area has no handler file
            } catch (Exception e) {
                throw new IllegalStateException("cannot register " + area + "Apis", e);
            }
        }
    }

    /** Registers the handler of an API under its plain name; the ".cn" form finds it too. */
    public static void register(String api, Handler handler) {
        HANDLERS.put(api, handler);
    }

    /** The data file's content (a fresh copy per reset; handlers may change it). */
    public static JSONObject data() {
        if (data == null) {
            data = loadData();
        }
        return data;
    }

    /** A named state map kept until the next reset. */
    public static Map<String, Object> state(String name) {
        return STATE.computeIfAbsent(name, key -> new ConcurrentHashMap<>());
    }

    /** Requests received since the last reset, in order. */
    public static List<Call> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    /** The user of the data file whose field equals value (compared as text), or null. */
    public static JSONObject findUser(String field, String value) {
        if (value == null) {
            return null;
        }
        JSONArray users = data().getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (value.equals(user.getString(field))) {
                return user;
            }
        }
        return null;
    }

    /** Issues a new session for the user with this cnAccountId (the employee is the user's first). */
    public static Session issueSession(long cnAccountId, Long employeeId) {
        long ttl = data().getLongValue("sessionTtlSeconds") > 0 ? data().getLongValue("sessionTtlSeconds") : 86400L;
        Session session = new Session("sid-" + UUID.randomUUID().toString().replace("-", ""), cnAccountId,
                employeeId, "rt-" + UUID.randomUUID().toString().replace("-", ""),
                System.currentTimeMillis() + ttl * 1000L);
        SESSIONS.put(session.sid, session);
        return session;
    }

    /**
     * Gateway-level login for tests and runs: issues a session for the user whose "mobile" or
     * "loginId" is given and registers it on the app's Mtop instances ("milavan", "INNER",
     * "MTOP_ID_TAOBAO"), as the login SDK does after a login.
     */
    public static Session signIn(String mobileOrLoginId) {
        JSONObject user = findUser("mobile", mobileOrLoginId);
        if (user == null) {
            user = findUser("loginId", mobileOrLoginId);
        }
        if (user == null) {
            throw new IllegalArgumentException("no user " + mobileOrLoginId + " in the data file");
        }
        JSONArray employees = user.getJSONArray("employees");
        Long employeeId = employees == null || employees.isEmpty() ? null : employees.getJSONObject(0).getLong("employeeId");
        Session session = issueSession(user.getLongValue("cnAccountId"), employeeId);
        for (String instance : new String[]{"milavan", "INNER", "MTOP_ID_TAOBAO"}) {
            mtopsdk.mtop.intf.Mtop.instance(instance, null).registerSessionInfo(session.sid, String.valueOf(session.cnAccountId));
        }
        return session;
    }

    public static Session session(String sid) {
        return sid == null ? null : SESSIONS.get(sid);
    }

    public static Session sessionByRefreshToken(String refreshToken) {
        for (Session session : SESSIONS.values()) {
            if (refreshToken != null && refreshToken.equals(session.refreshToken)) {
                return session;
            }
        }
        return null;
    }

    /** Ends a session (as the server does on logout or expiry). */
    public static void invalidate(String sid) {
        if (sid != null) {
            SESSIONS.remove(sid);
        }
    }

    /** Makes a session expired while keeping its refresh token usable. */
    public static void expire(String sid) {
        Session session = session(sid);
        if (session != null) {
            session.expiresAt = 0;
        }
    }

    /** {"model": value}: the data shape most app APIs read. */
    public static JSONObject model(Object value) {
        JSONObject object = new JSONObject();
        object.put("model", value);
        return object;
    }

    private static JSONObject loadData() {
        String path = System.getProperty(DATA_PROPERTY);
        File file = path != null ? new File(path) : null;
        if (file == null) {
            for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, "stubs/data/backend.json");
                if (candidate.isFile()) {
                    file = candidate;
                    break;
                }
            }
        }
        if (file == null || !file.isFile()) {
            throw new IllegalStateException("backend data file not found (stubs/data/backend.json or -D" + DATA_PROPERTY + ")");
        }
        dataDir = file.getAbsoluteFile().getParentFile();
        try {
            return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static Handler findHandler(String api, String[] foundName) {
        Handler handler = HANDLERS.get(api);
        foundName[0] = api;
        if (handler == null && api.endsWith(".cn")) {
            foundName[0] = api.substring(0, api.length() - 3);
            handler = HANDLERS.get(foundName[0]);
        }
        if (handler == null) {
            foundName[0] = api + ".cn";
            handler = HANDLERS.get(foundName[0]);
        }
        return handler;
    }

    private static void serveGateway(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        // /gw/<api>/<version>/
        String api = parts.length > 2 ? parts[2] : "";
        String version = parts.length > 3 ? parts[3] : "";
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getValue().isEmpty()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        String form = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        }
        JSONObject params = new JSONObject();
        if (form != null) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "data".equals(pair.substring(0, eq))) {
                    String text = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    try {
                        JSONObject parsed = JSON.parseObject(text);
                        if (parsed != null) {
                            params = parsed;
                        }
                    } catch (Exception ignored) {
                        // an unreadable data field is treated as empty
                    }
                }
            }
        }
        Session session = session(headers.get("x-sid"));
        String[] found = new String[1];
        Handler handler = findHandler(api, found);
        Call call = new Call(api, found[0], params, headers, session);
        CALLS.add(call);
        JSONObject body = new JSONObject(true);
        body.put("api", api);
        body.put("v", version);
        try {
            if (handler == null) {
                throw new ApiError("FAIL_SYS_API_NOT_FOUNDED", "API不存在");
            }
            if ("true".equals(headers.get("x-need-session"))) {
                call.requireSession();
            }
            Object result;
            synchronized (BackendStandIn.class) {
                result = handler.handle(call);
            }
            body.put("ret", new String[]{"SUCCESS::调用成功"});
            body.put("data", result == null ? new JSONObject() : result);
        } catch (ApiError error) {
            body.put("ret", new String[]{error.code + "::" + error.getMessage()});
            body.put("data", new JSONObject());
        } catch (RuntimeException e) {
            body.put("ret", new String[]{"FAIL_SYS_SERVICE_INNER_FAULT::" + e});
            body.put("data", new JSONObject());
        }
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        if (Boolean.getBoolean(LOG_PROPERTY)) {
            System.err.println("[backend] " + api + " (" + headers.get("x-instance") + ", sid " + headers.get("x-sid") + ") "
                    + params + " -> " + new String(bytes, StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        String traceId = UUID.randomUUID().toString().replace("-", "");
        exchange.getResponseHeaders().add("x-eagleeye-id", traceId);
        exchange.getResponseHeaders().add("EagleEye-TraceId", traceId);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Every path outside /gw/ is the file store: PUT (or POST) stores the body under the path (an
     * upload, e.g. /<bucket>/<key>), GET returns it, or the file shipped under stubs/data/files,
     * with the Content-Type its name's extension gives (none when the name has no known extension).
     * A leading "/files/" is not part of the key.
     */
    private static void serveFiles(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^files/", "");
        Map<String, Object> files = state("files");
        byte[] answer;
        int status;
        if ("PUT".equals(exchange.getRequestMethod()) || "POST".equals(exchange.getRequestMethod())) {
            files.put(key, readAll(exchange.getRequestBody()));
            answer = new byte[0];
            status = 200;
        } else {
            Object stored = files.get(key);
            File shipped = dataDir == null || key.contains("..") ? null : new File(dataDir, "files/" + key);
            if (stored == null && shipped != null && shipped.isFile()) {
                stored = Files.readAllBytes(shipped.toPath());
            }
            answer = stored instanceof byte[] ? (byte[]) stored : new byte[0];
            status = stored == null ? 404 : 200;
        }
        exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(answer)) + "\"");
        String type = URLConnection.guessContentTypeFromName(key);
        if (type != null) {
            exchange.getResponseHeaders().add("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
