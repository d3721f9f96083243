/*
 * Stand-in for the app's web services: the configuration script (RMUTR_elearning.json), the
 * "library" API (accounts, social login, reserve list, rewards), the auth API (AD login) and the
 * e-learning API (courses, lessons, quizzes, feedback, certificates, shelf, points), plus the
 * course chat page and small media files. A local replacement for tests and stand-alone runs,
 * not the real servers.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import standin.StandInData.ChatMessage;
import standin.StandInData.CourseDef;
import standin.StandInData.Earning;
import standin.StandInData.Redemption;
import standin.StandInData.ReserveSeed;
import standin.StandInData.Reward;
import standin.StandInData.RewardCategory;
import standin.StandInData.Session;
import standin.StandInData.User;

/**
 * A small HTTP server on 127.0.0.1 that answers every request the app's code makes:
 * GET /RMUTR_elearning.json, /library/..., /auth/api/v1/login_ad, /elearning/api/v1/...,
 * /elearning-web/chat, /forgot and /media/... . Replies are JSON with "status" "success" or
 * "fail" (+ "msg", "msg_th"); the "library" API wraps its payload in "result", the e-learning
 * API in "data_result". State lives in memory; {@link #reset()} reloads the data file.
 */
public class WebServiceStandIn {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z/C/HgAGgwJ/lK3Q6wAAAABJRU5ErkJggg==");
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    private static final byte[] MP3 = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64};
    /** Documents and certificates are opened through a viewer URL; a placeholder file is enough. */
    private static final byte[] PDF = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    /** An app-level refusal: answered with HTTP 200 and status "fail". */
    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final String msgTh;

        Refusal(String msg, String msgTh) {
            super(msg);
            this.msgTh = msgTh;
        }
    }

    interface Handler {
        JsonObject handle(Req r) throws Refusal;
    }

    /** One request: query, form or JSON body fields, and the Authorization header. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        /** The form body's fields alone: a password is read from here, never from the URL. */
        final Map<String, String> form = new LinkedHashMap<>();
        JsonObject body;
        String authorization;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        JsonElement raw(String key) {
            if (body != null && body.has(key) && !body.get(key).isJsonNull()) {
                return body.get(key);
            }
            return null;
        }

        /** The field as text ("" when absent); JSON numbers lose a trailing ".0". */
        String str(String key) {
            JsonElement e = raw(key);
            if (e != null) {
                if (e.isJsonPrimitive()) {
                    String s = e.getAsString();
                    if (e.getAsJsonPrimitive().isNumber() && s.endsWith(".0")) {
                        s = s.substring(0, s.length() - 2);
                    }
                    return s.trim();
                }
                return e.toString();
            }
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int integer(String key, int def) {
            String s = str(key);
            if (s.isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonArray array(String key) {
            JsonElement e = raw(key);
            if (e != null && e.isJsonArray()) {
                return e.getAsJsonArray();
            }
            String s = str(key);
            if (s.startsWith("[")) {
                try {
                    return JsonParser.parseString(s).getAsJsonArray();
                } catch (RuntimeException ex) {
                    return null;
                }
            }
            return null;
        }
    }

    private static final class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    private static final class Reply {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
    }

    private final Object lock = new Object();
    private final Map<String, Route> routes = new HashMap<>();
    private final String dataPath;
    private HttpServer server;
    private ExecutorService executor;
    private StandInData data;
    private ElearningApi elearning;
    private String base;
    private String serverStatus;
    private String serverMsg;
    private boolean scriptDown;
    private String refusedPath;
    private String refusedMsg;
    private final boolean quiet = Boolean.getBoolean("standin.quiet");

    private WebServiceStandIn(String dataPath) {
        this.dataPath = dataPath;
    }

    /**
     * Starts the stand-in on 127.0.0.1:{@code port} (0 picks a free port). The data comes from
     * the class path (/standin/webservice-data.json), or from the file named by the system
     * property "standin.data", or from ./stubs/standin/webservice-data.json.
     */
    public static WebServiceStandIn start(int port) throws IOException {
        return start(port, System.getProperty("standin.data"));
    }

    public static WebServiceStandIn start(int port, String dataPath) throws IOException {
        WebServiceStandIn s = new WebServiceStandIn(dataPath);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.base = "http://127.0.0.1:" + s.server.getAddress().getPort();
        s.load();
        s.registerRoutes();
        s.server.createContext("/", s::dispatch);
        s.executor = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:port (no trailing slash). */
    public String baseUrl() {
        return base;
    }

    /** Reloads the data file and drops every session, code and change made since. */
    public void reset() throws IOException {
        synchronized (lock) {
            load();
        }
    }

    /** SERVER_STATUS of the configuration script ("1" = running). */
    public void setServerStatus(String status) {
        synchronized (lock) {
            serverStatus = status;
        }
    }

    /** SERVER_MSG of the configuration script ("" = no message). */
    public void setServerMessage(String message) {
        synchronized (lock) {
            serverMsg = message;
        }
    }

    /** While down, a request for the configuration script gets no reply: the connection is closed. */
    public void setScriptDown(boolean down) {
        synchronized (lock) {
            scriptDown = down;
        }
    }

    /** Until the next reset, the e-learning call at this path (e.g. "chapter/getList") is refused with this message. */
    public void refuse(String path, String msg) {
        synchronized (lock) {
            refusedPath = "/elearning/api/v1/" + path;
            refusedMsg = msg;
        }
    }

    /** The OneSignal player id last sent by update_player_id for this username, e-mail or aid. */
    public String playerIdOf(String user) {
        synchronized (lock) {
            User u = data.userByLogin(user);
            if (u == null) {
                u = data.userByAid(user);
            }
            return u == null ? null : data.playerIds.get(u.aid);
        }
    }

    /** The points balance of this username, e-mail or aid, or -1. */
    public int pointsOf(String user) {
        synchronized (lock) {
            User u = data.userByLogin(user);
            if (u == null) {
                u = data.userByAid(user);
            }
            return u == null ? -1 : u.points;
        }
    }

    /** Whether this jwt belongs to a live session. */
    public boolean isSessionActive(String jwt) {
        synchronized (lock) {
            return data.sessionsByJwt.containsKey(jwt);
        }
    }

    private void load() throws IOException {
        data = new StandInData(StandInData.readText(dataPath));
        elearning = new ElearningApi(data);
        serverStatus = StandInData.nz(data.server.get("SERVER_STATUS"), "1");
        serverMsg = StandInData.nz(data.server.get("SERVER_MSG"));
        scriptDown = false;
        refusedPath = null;
    }

    // ---- routing ----

    private void registerRoutes() {
        route("GET", "/RMUTR_elearning.json", r -> script());

        route("POST", "/library/create_user", this::createUser);
        route("GET", "/library/forgot", this::forgot);
        route("POST", "/library/change_password", this::changePassword);
        route("GET", "/library/api/v1/request_login_social", this::requestLoginSocial);
        route("GET", "/library/api/v1/login_social", this::loginSocial);
        route("GET", "/library/get_my_reserve_list", this::reserveList);
        route("GET", "/library/reward/get_reward_category_list", this::rewardCategories);
        route("GET", "/library/reward/get_reward_list", this::rewardList);
        route("GET", "/library/reward/get_reward_detail", this::rewardDetail);
        route("GET", "/library/reward/redeem_reward", this::redeem);
        route("GET", "/library/reward/get_redemption_history_list", this::redemptionHistory);
        route("GET", "/library/reward/get_activity_history_list", this::activityHistory);
        route("GET", "/library/reward/get_point_remain", this::pointRemain);

        route("POST", "/auth/api/v1/login_ad", this::loginAd);

        String e = "/elearning/api/v1/";
        route("POST", e + "update_player_id", r -> elearning.updatePlayerId(r));
        route("POST", e + "user/getYourCourses", r -> elearning.yourCourses(r));
        route("POST", e + "course/getList", r -> elearning.courseList(r));
        route("POST", e + "category/getList", r -> elearning.categories(r));
        route("POST", e + "course/getCourse", r -> elearning.courseDetail(r));
        route("POST", e + "course/joinCourse", r -> elearning.joinCourse(r));
        route("POST", e + "chapter/getList", r -> elearning.chapters(r));
        route("POST", e + "course/certificate/print", r -> elearning.certificate(r));
        route("POST", e + "quiz/start", r -> elearning.quizStart(r));
        route("POST", e + "quiz/submit", r -> elearning.quizSubmit(r));
        route("POST", e + "feedback/start", r -> elearning.feedbackStart(r));
        route("POST", e + "feedback/submit", r -> elearning.feedbackSubmit(r));
        route("POST", e + "activity/userLearningActivity", r -> elearning.learningActivity(r));
        route("POST", e + "user/getPoints", r -> elearning.points(r));
        route("POST", e + "user/getMyShelfStudying", r -> elearning.shelf(r, "studying"));
        route("POST", e + "user/getMyShelfPending", r -> elearning.shelf(r, "pending"));
        route("POST", e + "user/getMyShelfCompleted", r -> elearning.shelf(r, "completed"));
        route("POST", e + "user/getMyShelfHistory", r -> elearning.shelf(r, "history"));
        route("POST", e + "banner/getList", r -> elearning.banners(r));
        route("POST", e + "logout", r -> elearning.logout(r));
    }

    private void route(String method, String path, Handler handler) {
        routes.put(path, new Route(method, handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        synchronized (lock) {
            if (scriptDown && path.equals("/RMUTR_elearning.json")) {
                ex.close();
                return;
            }
        }
        try {
            Req r = read(ex, method, path);
            synchronized (lock) {
                reply = answer(r);
            }
        } catch (RuntimeException e) {
            reply = json(500, failJson("Internal error: " + e, "เกิดข้อผิดพลาดภายใน"));
            e.printStackTrace();
        }
        if (!quiet) {
            System.out.println("[standin] " + method + " " + path + " -> " + reply.code);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if ("HEAD".equals(method)) {
            ex.sendResponseHeaders(reply.code, -1);
        } else {
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Req read(HttpExchange ex, String method, String path) throws IOException {
        Req r = new Req(method, path);
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        byte[] bytes = readAll(ex.getRequestBody());
        if (bytes.length > 0) {
            String text = new String(bytes, StandardCharsets.UTF_8);
            String type = StandInData.nz(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (type.contains("json") || text.trim().startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        r.body = e.getAsJsonObject();
                    }
                } catch (RuntimeException e) {
                    r.body = null;
                }
            } else {
                parseForm(text, r.form);
                r.params.putAll(r.form);
            }
        }
        return r;
    }

    private Reply answer(Req r) {
        String path = r.path;
        if (path.startsWith("/media/")) {
            return "GET".equals(r.method) || "HEAD".equals(r.method) ? media(path.substring(7)) : notAllowed();
        }
        if (path.startsWith("/elearning-web/certificate/")) {
            return "GET".equals(r.method) ? certificateFile(path.substring(27)) : notAllowed();
        }
        if (path.equals("/elearning-web/chat")) {
            return chatPage(r);
        }
        if (path.equals("/forgot")) {
            return forgotPage(r);
        }
        Route route = routes.get(path);
        if (route == null) {
            return json(404, failJson("Not found: " + path, "ไม่พบบริการนี้"));
        }
        if (!route.method.equals(r.method)) {
            return notAllowed();
        }
        JsonObject out;
        try {
            if (path.equals(refusedPath)) {
                throw new Refusal(refusedMsg, refusedMsg);
            }
            out = route.handler.handle(r);
        } catch (Refusal refusal) {
            out = failJson(refusal.getMessage(), refusal.msgTh);
        }
        return json(200, out);
    }

    private Reply json(int code, JsonObject obj) {
        Reply reply = new Reply();
        reply.code = code;
        reply.body = GSON.toJson(obj).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private Reply notAllowed() {
        return json(405, failJson("Method not allowed", "ไม่รองรับวิธีเรียกนี้"));
    }

    static JsonObject failJson(String msg, String msgTh) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("msg", msg);
        o.addProperty("msg_th", msgTh);
        return o;
    }

    /** A "library" API success: the payload under "result". */
    static JsonObject libraryOk(JsonElement result, String msg, String msgTh) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("msg", msg);
        o.addProperty("msg_th", msgTh);
        o.add("result", result);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- configuration script ----

    private JsonObject script() {
        Map<String, String> s = data.server;
        JsonObject o = new JsonObject();
        o.addProperty("VERSION_ANDROID", StandInData.nz(s.get("VERSION_ANDROID"), "1.0"));
        o.addProperty("SERVER_STATUS", serverStatus);
        o.addProperty("SERVER_MSG", serverMsg);
        o.addProperty("WEBSERVICE_ROOT_PATH", base + "/library/");
        o.addProperty("ROOT_URL", base + "/");
        o.addProperty("UPDATE_URL", StandInData.nz(s.get("UPDATE_URL")));
        o.addProperty("API_KEY", StandInData.nz(s.get("API_KEY")));
        o.addProperty("EMAIL", StandInData.nz(s.get("EMAIL")));
        o.addProperty("SKYEPUB_LICEBSE_CODE", StandInData.nz(s.get("SKYEPUB_LICEBSE_CODE")));
        o.addProperty("ROOT_HTTP_URL_PATH", base + "/auth/");
        o.addProperty("FORGOT_PASSWORD_PATH", base + "/library/forgot");
        o.addProperty("WEBSERVICE_PHYATHAI_ROOT_PATH", StandInData.nz(s.get("WEBSERVICE_PHYATHAI_ROOT_PATH")));
        o.addProperty("WEBSERVICE_ELEARNING_ROOT_PATH", base + "/elearning/");
        o.addProperty("ROOT_ELEARNING_HTTP_URL_PATH", base + "/elearning-web/");
        o.addProperty("FORGOT_EXTERNAL_URL", base + "/forgot");
        return o;
    }

    // ---- auth API ----

    /** POST /auth/api/v1/login_ad?device=&device_id= with form username, password. */
    private JsonObject loginAd(Req r) throws Refusal {
        String username = r.str("username");
        String password = r.params.containsKey("password") ? r.params.get("password") : r.str("password");
        if (username.isEmpty() || password.isEmpty()) {
            throw new Refusal("Please enter your username and password.", "กรุณากรอกชื่อผู้ใช้และรหัสผ่าน");
        }
        User u = data.userByLogin(username);
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw new Refusal("Invalid username or password.", "ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง");
        }
        Session s = data.openSession(u);
        return libraryOk(loginResult(s), "Login successful.", "เข้าสู่ระบบสำเร็จ");
    }

    private static JsonObject loginResult(Session s) {
        User u = s.user;
        JsonObject o = new JsonObject();
        o.addProperty("aid", u.aid);
        o.addProperty("user_section_aid", StandInData.nz(u.user_section_aid));
        o.addProperty("user_role_aid", StandInData.nz(u.user_role_aid));
        o.addProperty("department_name", StandInData.nz(u.department_name));
        o.addProperty("avatar_thumb", StandInData.nz(u.avatar));
        o.addProperty("avatar", StandInData.nz(u.avatar));
        o.addProperty("username", StandInData.nz(u.username));
        o.addProperty("email", StandInData.nz(u.email));
        o.addProperty("first_name", StandInData.nz(u.first_name));
        o.addProperty("last_name", StandInData.nz(u.last_name));
        o.addProperty("gender", StandInData.nz(u.gender));
        o.addProperty("token", s.token);
        o.addProperty("jwt", s.jwt);
        return o;
    }

    // ---- library API: accounts ----

    /** POST /library/create_user?device=&email=&first_name=&last_name=&gender=&contact_number= with form password. */
    private JsonObject createUser(Req r) throws Refusal {
        String email = r.str("email");
        String password = r.form.containsKey("password") ? r.form.get("password") : "";
        String first = r.str("first_name");
        String last = r.str("last_name");
        if (email.isEmpty() || password.isEmpty() || first.isEmpty() || last.isEmpty()) {
            throw new Refusal("Please fill in every required field.", "กรุณากรอกข้อมูลให้ครบถ้วน");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw new Refusal("Please enter a valid e-mail address.", "รูปแบบอีเมลไม่ถูกต้อง");
        }
        if (password.length() < 6 || password.length() > 13) {
            throw new Refusal("The password must be 6 to 13 characters long.", "รหัสผ่านต้องมีความยาว 6 ถึง 13 ตัวอักษร");
        }
        if (data.userByEmail(email) != null || data.userByLogin(email) != null) {
            throw new Refusal("This e-mail address is already registered.", "อีเมลนี้ถูกใช้สมัครสมาชิกแล้ว");
        }
        User u = data.newUser();
        u.username = email;
        u.email = email;
        u.password = password;
        u.first_name = first;
        u.last_name = last;
        u.gender = r.str("gender");
        JsonObject result = new JsonObject();
        result.addProperty("aid", u.aid);
        result.addProperty("email", u.email);
        result.addProperty("first_name", u.first_name);
        result.addProperty("last_name", u.last_name);
        return libraryOk(result, "Registration complete. You can now log in with your e-mail address.",
                "สมัครสมาชิกเรียบร้อย เข้าสู่ระบบด้วยอีเมลของคุณได้ทันที");
    }

    /** GET /library/forgot?device=&email= : "e-mails" a 6-digit reset code. */
    private JsonObject forgot(Req r) throws Refusal {
        String email = r.str("email");
        if (email.isEmpty()) {
            throw new Refusal("Please enter your e-mail address.", "กรุณากรอกอีเมล");
        }
        User u = data.userByEmail(email);
        if (u == null) {
            throw new Refusal("No account uses this e-mail address.", "ไม่พบบัญชีที่ใช้อีเมลนี้");
        }
        sendResetCode(u);
        JsonObject result = new JsonObject();
        result.addProperty("email", u.email);
        return libraryOk(result, "A reset code has been sent to your e-mail.", "ส่งรหัสสำหรับตั้งรหัสผ่านใหม่ไปที่อีเมลแล้ว");
    }

    /** Stores a new 6-digit reset code; the "e-mail" is a line on stdout. */
    private void sendResetCode(User u) {
        String code = StandInData.randomDigits(6);
        data.resetCodes.put(u.email.toLowerCase(Locale.ROOT), code);
        if (!quiet) {
            System.out.println("[standin] mail to " + u.email + ": your password reset code is " + code);
        }
    }

    /** POST /library/change_password?device=&email=&code= with form password. */
    private JsonObject changePassword(Req r) throws Refusal {
        String email = r.str("email");
        String code = r.str("code");
        String password = r.form.containsKey("password") ? r.form.get("password") : "";
        User u = email.isEmpty() ? null : data.userByEmail(email);
        if (u == null) {
            throw new Refusal("No account uses this e-mail address.", "ไม่พบบัญชีที่ใช้อีเมลนี้");
        }
        String expected = data.resetCodes.get(u.email.toLowerCase(Locale.ROOT));
        if (expected == null || !expected.equals(code)) {
            throw new Refusal("The reset code is not valid.", "รหัสยืนยันไม่ถูกต้อง");
        }
        if (password.length() < 6 || password.length() > 13) {
            throw new Refusal("The password must be 6 to 13 characters long.", "รหัสผ่านต้องมีความยาว 6 ถึง 13 ตัวอักษร");
        }
        u.password = password;
        data.resetCodes.remove(u.email.toLowerCase(Locale.ROOT));
        return libraryOk(new JsonObject(), "Your password has been changed.", "เปลี่ยนรหัสผ่านเรียบร้อย");
    }

    /** GET /library/api/v1/request_login_social?device=&device_id=&email= : a one-time request token. */
    private JsonObject requestLoginSocial(Req r) throws Refusal {
        String email = r.str("email");
        if (!EMAIL.matcher(email).matches()) {
            throw new Refusal("The social account has no valid e-mail address.", "บัญชีโซเชียลไม่มีอีเมลที่ใช้ได้");
        }
        String token = StandInData.randomHex(16);
        data.socialRequests.put(token, email.toLowerCase(Locale.ROOT));
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        return libraryOk(result, "ok", "ok");
    }

    /**
     * GET /library/api/v1/login_social?device=&device_id=&social_type=&email=&token=&id=&name=
     * &first_name=&last_name=&gender=&link=&timezone=&updated_time=&verified= : finds the account by
     * e-mail or creates it, and opens a session.
     */
    private JsonObject loginSocial(Req r) throws Refusal {
        String email = r.str("email");
        String token = r.str("token");
        String requested = data.socialRequests.get(token);
        if (requested == null || !requested.equalsIgnoreCase(email)) {
            throw new Refusal("The social login request is not valid. Please try again.", "คำขอเข้าสู่ระบบไม่ถูกต้อง กรุณาลองใหม่");
        }
        data.socialRequests.remove(token);
        User u = data.userByEmail(email);
        if (u == null) {
            u = data.newUser();
            u.username = email;
            u.email = email;
            u.first_name = r.str("first_name");
            u.last_name = r.str("last_name");
            if (u.first_name.isEmpty() && !r.str("name").isEmpty()) {
                u.first_name = r.str("name");
            }
            u.gender = r.str("gender");
            if (r.str("link").startsWith("http")) {
                u.avatar = r.str("link");
            }
        }
        Session s = data.openSession(u);
        return libraryOk(loginResult(s), "Login successful.", "เข้าสู่ระบบสำเร็จ");
    }

    private Session tokenSession(Req r) throws Refusal {
        String token = r.str("token");
        if (token.isEmpty()) {
            throw new Refusal("Please log in to continue.", "กรุณาเข้าสู่ระบบ");
        }
        Session s = data.sessionsByToken.get(token);
        if (s == null) {
            throw new Refusal("Your session has ended. Please log in again.", "เซสชันหมดอายุ กรุณาเข้าสู่ระบบอีกครั้ง");
        }
        return s;
    }

    /** GET /library/get_my_reserve_list?device=&token= : the status (1 = active) of each reservation. */
    private JsonObject reserveList(Req r) throws Refusal {
        User u = tokenSession(r).user;
        JsonArray list = new JsonArray();
        for (ReserveSeed seed : data.data.reserves) {
            if (!seed.user_aid.equals(u.aid)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", seed.status);
            list.add(o);
        }
        if (list.size() == 0) {
            throw new Refusal("You have no reservations.", "ไม่มีรายการจอง");
        }
        return libraryOk(list, "ok", "ok");
    }

    // ---- library API: rewards ----

    private JsonObject rewardCategories(Req r) throws Refusal {
        tokenSession(r);
        JsonArray list = new JsonArray();
        for (RewardCategory c : data.data.reward_categories) {
            JsonObject o = new JsonObject();
            o.addProperty("aid", c.aid);
            o.addProperty("name", c.name);
            o.addProperty("name_en", c.name_en);
            o.addProperty("url", c.image);
            list.add(o);
        }
        return libraryOk(list, "ok", "ok");
    }

    private RewardCategory rewardCategory(String aid) {
        for (RewardCategory c : data.data.reward_categories) {
            if (c.aid.equals(aid)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject rewardJson(User u, Reward w) {
        String[] status = data.rewardStatus(u, w);
        JsonObject o = new JsonObject();
        o.addProperty("aid", w.aid);
        o.addProperty("title", w.title);
        o.addProperty("description", w.description);
        o.addProperty("point", String.valueOf(w.point));
        o.addProperty("cover_image_actual", w.images.get(0));
        o.addProperty("status", status[0]);
        o.addProperty("status_desc", status[1]);
        o.addProperty("status_desc_th", status[2]);
        return o;
    }

    /** GET /library/reward/get_reward_list?device=&token=&order_by=title_asc&reward_category_aid=&limit_start=&no_record= */
    private JsonObject rewardList(Req r) throws Refusal {
        User u = tokenSession(r).user;
        String category = r.str("reward_category_aid");
        List<Reward> list = new ArrayList<>();
        for (Reward w : data.rewards.values()) {
            if (category.isEmpty() || "0".equals(category) || category.equals(w.category_aid)) {
                list.add(w);
            }
        }
        list.sort(Comparator.comparing(w -> w.title.toLowerCase(Locale.ROOT)));
        int start = Math.max(0, r.integer("limit_start", 0));
        int count = r.integer("no_record", 10);
        if (count <= 0) {
            count = 10;
        }
        JsonArray out = new JsonArray();
        for (int i = start; i < list.size() && out.size() < count; i++) {
            out.add(rewardJson(u, list.get(i)));
        }
        if (out.size() == 0) {
            throw new Refusal("No rewards found.", "ไม่พบของรางวัล");
        }
        return libraryOk(out, "ok", "ok");
    }

    /** GET /library/reward/get_reward_detail?device=&token=&reward_aid= */
    private JsonObject rewardDetail(Req r) throws Refusal {
        User u = tokenSession(r).user;
        Reward w = data.rewards.get(r.str("reward_aid"));
        if (w == null) {
            throw new Refusal("Reward not found.", "ไม่พบของรางวัล");
        }
        JsonObject o = rewardJson(u, w);
        JsonArray slides = new JsonArray();
        for (String image : w.images) {
            JsonObject s = new JsonObject();
            s.addProperty("cover_image_actual", image);
            slides.add(s);
        }
        o.add("slide_image", slides);
        return libraryOk(o, "ok", "ok");
    }

    /** GET /library/reward/redeem_reward?device=&token=&reward_aid= : deducts the points. */
    private JsonObject redeem(Req r) throws Refusal {
        User u = tokenSession(r).user;
        Reward w = data.rewards.get(r.str("reward_aid"));
        if (w == null) {
            throw new Refusal("Reward not found.", "ไม่พบของรางวัล");
        }
        String[] status = data.rewardStatus(u, w);
        if (!"1".equals(status[0])) {
            throw new Refusal("This reward cannot be redeemed: " + status[1] + ".", "ไม่สามารถแลกของรางวัลนี้ได้: " + status[2]);
        }
        if (u.points < w.point) {
            throw new Refusal("You do not have enough points. You have " + u.points + " and need " + w.point + ".",
                    "คะแนนของคุณไม่พอ มี " + u.points + " คะแนน ต้องใช้ " + w.point + " คะแนน");
        }
        u.points -= w.point;
        w.stock--;
        Redemption red = new Redemption();
        red.user_aid = u.aid;
        red.reward_aid = w.aid;
        red.date = StandInData.now();
        red.point = w.point;
        data.redemptions.add(red);
        String[] after = data.rewardStatus(u, w);
        JsonObject result = new JsonObject();
        result.addProperty("point_remain", String.valueOf(u.points));
        result.addProperty("status", after[0]);
        result.addProperty("status_desc", after[1]);
        result.addProperty("status_desc_th", after[2]);
        return libraryOk(result, "You redeemed " + w.title + ".", "แลก " + w.title + " เรียบร้อย");
    }

    /** GET /library/reward/get_redemption_history_list?device=&token= (newest first). */
    private JsonObject redemptionHistory(Req r) throws Refusal {
        User u = tokenSession(r).user;
        JsonArray list = new JsonArray();
        List<Redemption> mine = new ArrayList<>();
        for (Redemption red : data.redemptions) {
            if (red.user_aid.equals(u.aid)) {
                mine.add(red);
            }
        }
        Collections.reverse(mine);
        int number = mine.size();
        for (Redemption red : mine) {
            Reward w = data.rewards.get(red.reward_aid);
            RewardCategory c = rewardCategory(w.category_aid);
            JsonObject o = new JsonObject();
            o.addProperty("aid", "R" + number--);
            o.addProperty("reward_aid", w.aid);
            o.addProperty("title", w.title);
            o.addProperty("description", w.description);
            o.addProperty("point", String.valueOf(red.point));
            o.addProperty("total_point", String.valueOf(red.point));
            o.addProperty("unit", "1");
            o.addProperty("created_date", red.date);
            o.addProperty("cover_image_thumb", w.images.get(0));
            o.addProperty("cover_image_actual", w.images.get(0));
            o.addProperty("reward_category_aid", w.category_aid);
            o.addProperty("reward_category_name", c == null ? "" : c.name_en);
            list.add(o);
        }
        if (list.size() == 0) {
            throw new Refusal("You have not redeemed any rewards yet.", "ยังไม่มีประวัติการแลกของรางวัล");
        }
        return libraryOk(list, "ok", "ok");
    }

    /** GET /library/reward/get_activity_history_list?device=&token= : points earned (newest first). */
    private JsonObject activityHistory(Req r) throws Refusal {
        User u = tokenSession(r).user;
        List<Earning> mine = new ArrayList<>();
        for (Earning e : data.earnings) {
            if (e.user_aid.equals(u.aid)) {
                mine.add(e);
            }
        }
        Collections.reverse(mine);
        JsonArray list = new JsonArray();
        int number = mine.size();
        for (Earning e : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("aid", "E" + number);
            o.addProperty("reward_activity_aid", String.valueOf(number));
            o.addProperty("point", String.valueOf(e.point));
            o.addProperty("total_point", String.valueOf(e.point));
            o.addProperty("created_date", e.date);
            o.addProperty("reward_activity_title", e.title);
            o.addProperty("reward_activity_title_en", e.title_en);
            list.add(o);
            number--;
        }
        if (list.size() == 0) {
            throw new Refusal("You have not earned any points yet.", "ยังไม่มีประวัติการได้รับคะแนน");
        }
        return libraryOk(list, "ok", "ok");
    }

    /** GET /library/reward/get_point_remain?device=&token= */
    private JsonObject pointRemain(Req r) throws Refusal {
        User u = tokenSession(r).user;
        JsonObject result = new JsonObject();
        result.addProperty("point_remain", String.valueOf(u.points));
        result.addProperty("points", u.points);
        JsonObject o = libraryOk(result, "ok", "ok");
        JsonObject points = new JsonObject();
        points.addProperty("points", u.points);
        o.add("data_result", points);
        return o;
    }

    // ---- pages and files ----

    private Reply media(String name) {
        if (!data.mediaNames.contains(name)) {
            return json(404, failJson("Not found: /media/" + name, "ไม่พบไฟล์"));
        }
        Reply reply = new Reply();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.equals("png")) {
            reply.type = "image/png";
            reply.body = PNG;
        } else if (ext.equals("pdf")) {
            reply.type = "application/pdf";
            reply.body = PDF;
        } else if (ext.equals("mp4")) {
            reply.type = "video/mp4";
            reply.body = MP4;
        } else if (ext.equals("mp3")) {
            reply.type = "audio/mpeg";
            reply.body = MP3;
        } else {
            reply.type = "text/html; charset=utf-8";
            reply.body = html(name, "<p>Stand-in page <b>" + esc(name) + "</b> of the e-learning web site.</p>");
        }
        return reply;
    }

    private Reply certificateFile(String file) {
        String code = file.endsWith(".pdf") ? file.substring(0, file.length() - 4) : file;
        if (!data.certificates.containsKey(code)) {
            return json(404, failJson("Certificate not found.", "ไม่พบใบประกาศ"));
        }
        Reply reply = new Reply();
        reply.type = "application/pdf";
        reply.body = PDF;
        return reply;
    }

    /** GET /elearning-web/chat?jwt=&course_id= : the course's messages. */
    private Reply chatPage(Req r) {
        if (!"GET".equals(r.method)) {
            return notAllowed();
        }
        Session s = data.sessionsByJwt.get(r.str("jwt"));
        if (s == null) {
            return page(401, "Course chat", "<p>Please log in to the app to use the course chat.</p>");
        }
        CourseDef course = data.courses.get(r.integer("course_id", -1));
        if (course == null) {
            return page(404, "Course chat", "<p>This course does not exist.</p>");
        }
        String permission = data.permission(s.user, course);
        if (!"success".equals(permission) && !"review".equals(permission)) {
            return page(403, "Course chat", "<p>Join <b>" + esc(course.name) + "</b> to use its chat.</p>");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<h1>").append(esc(course.name)).append("</h1>");
        sb.append("<p class=\"who\">Chatting as <b>").append(esc(s.user.fullName())).append("</b></p><ul>");
        int n = 0;
        for (ChatMessage m : data.data.chat) {
            if (m.course_id == course.id) {
                sb.append("<li><b>").append(esc(m.name)).append("</b> <small>").append(esc(m.time))
                        .append("</small><br>").append(esc(m.text)).append("</li>");
                n++;
            }
        }
        if (n == 0) {
            sb.append("<li>No messages yet.</li>");
        }
        sb.append("</ul>");
        return page(200, "Chat: " + course.name, sb.toString());
    }

    /** GET /forgot (FORGOT_EXTERNAL_URL), which the login screen's forgot-password link opens. */
    private Reply forgotPage(Req r) {
        if (!"GET".equals(r.method)) {
            return notAllowed();
        }
        return page(200, "Forgot password", "<p>Ask for a reset code in the app's password dialog.</p>");
    }

    private Reply page(int code, String title, String bodyHtml) {
        Reply reply = new Reply();
        reply.code = code;
        reply.type = "text/html; charset=utf-8";
        reply.body = html(title, bodyHtml);
        return reply;
    }

    private static byte[] html(String title, String bodyHtml) {
        String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
                + "<!-- stand-in page of the e-learning web site -->" + bodyHtml + "</body></html>";
        return doc.getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return StandInData.nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- stand-alone run ----

    /**
     * Runs until killed. Port from the system property "standin.port" (default 8089); an optional
     * first argument names the data file. -Dstandin.quiet=true turns the request log off.
     */
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("standin.port", 8089);
        String path = args.length > 0 ? args[0] : System.getProperty("standin.data");
        WebServiceStandIn server = start(port, path);
        String baseUrl = server.baseUrl();
        System.out.println("Stand-in for the app's web services on " + baseUrl);
        System.out.println("  configuration script : " + baseUrl + "/RMUTR_elearning.json");
        System.out.println("  library API          : " + baseUrl + "/library/");
        System.out.println("  auth API             : " + baseUrl + "/auth/");
        System.out.println("  e-learning API       : " + baseUrl + "/elearning/");
        System.out.println("  chat page            : " + baseUrl + "/elearning-web/chat?jwt=..&course_id=..");
        System.out.println("  forgot page          : " + baseUrl + "/forgot");
        System.out.println("  log in as student / secret1 (student@example.com)");
    }
}
