// Stands in for the app's HTTP API server (AppConfig.BASE_URL, app.net.KantApiService), which
// can't be had here: a small server on 127.0.0.1 that answers the endpoints the app calls from
// backend-data.json and from what the app posts to it (accounts, balances, calls, gifts, follows,
// blacklist, orders), plus the object storage the app's uploader is pointed at, which also serves
// each gift's animation file (a small placeholder) at the resUrl the gift carries.
package server;

import app.call.CryptoUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class KantBackend {
    public static final String URL_PROPERTY = "kant.base.url";
    private static final String K = "/mask/kantik/";
    private static final String D = "/wukong/daisy/app/";
    private static KantBackend running;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final String baseUrl;
    private final JsonObject data;
    private final Map<Long, JsonObject> people = new LinkedHashMap<>();      // anchors and ranked users
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();  // by device id
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<Long, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, JsonObject> lastRequests = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final String ossKeyId = "STS." + UUID.randomUUID();
    private JsonObject signedIn;
    private long nextUid;
    private long nextChannelId;
    private long seq;
    private int rotation;
    private String signInRefusal;

    private KantBackend(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        for (String list : new String[]{"anchors", "users"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("anchor", list.equals("anchors"));
                p.addProperty("income", 0L);
                p.add("giftWall", new JsonObject());
                people.put(num(p, "uid"), p);
            }
        }
        // Each gift's animation file, a small placeholder, is kept in the object storage.
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            String res = str(e.getAsJsonObject(), "resUrl");
            objects.put("gift/" + res, ("placeholder animation " + res).getBytes(StandardCharsets.UTF_8));
        }
        nextUid = num(data.getAsJsonObject("newUser"), "uid");
        nextChannelId = num(data, "firstChannelId");
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "kant-backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * Starts the server (or returns the one already running) and points the app at it through the
     * kant.base.url system property. A restart reuses the port of the last run when it is free, as
     * the app reads the address only once.
     */
    public static synchronized KantBackend start() {
        if (running != null) return running;
        // Without it each answer waits on the peer's delayed ACK (about 40 ms).
        System.setProperty("sun.net.httpserver.nodelay", "true");
        try (InputStream in = KantBackend.class.getResourceAsStream("backend-data.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer server = null;
            String last = System.getProperty(URL_PROPERTY, "");
            if (last.startsWith("http://127.0.0.1:")) {
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(last.substring(17))), 0);
                } catch (BindException | NumberFormatException ignored) {
                }
            }
            if (server == null) server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            running = new KantBackend(server, data);
            System.setProperty(URL_PROPERTY, running.baseUrl);
            return running;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        synchronized (KantBackend.class) {
            http.stop(0);
            ((ExecutorService) http.getExecutor()).shutdown();
            if (running == this) running = null;
        }
    }

    // ---- accessors for tests ----

    /** The last JSON body posted to the path, or the query parameters of the last GET to it. */
    public synchronized JsonObject lastRequest(String path) {
        JsonObject r = lastRequests.get(path);
        return r == null ? null : r.deepCopy();
    }

    public synchronized int requestCount(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    /** Diamond balance of the user who signed in last. */
    public synchronized long balance() {
        return signedIn == null ? 0 : num(signedIn, "balance");
    }

    /** Support sets the diamond balance of the user who signed in last. */
    public synchronized void setBalance(long diamonds) {
        signedIn.addProperty("balance", diamonds);
    }

    /** The user pays the order on its web checkout page (the payment provider's side). */
    public synchronized void pay(String orderId) {
        credit(orders.get(orderId));
    }

    /** A new app version is released: basic data names it from now on. */
    public synchronized void releaseVersion(String versionName) {
        data.getAsJsonObject("basic").addProperty("versionName", versionName);
    }

    /** Support refuses every sign-in with this message from now on (null: signs in again). */
    public synchronized void refuseSignIn(String msg) {
        signInRefusal = msg;
    }

    /** Ends every session: the next request with an old token is answered 5001. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** The anchor's side of a call to the signed-in user: creates the channel she would create. */
    public synchronized JsonObject incomingCall(long anchorUid) {
        if (signedIn == null) throw new IllegalStateException("nobody has signed in");
        JsonObject ch = newChannel(anchorUid, num(signedIn, "uid"), anchorUid);
        JsonObject r = new JsonObject();
        r.add("channelId", ch.get("channelId"));
        r.add("callerToken", ch.get("callerToken"));
        r.add("calleeToken", ch.get("calleeToken"));
        return r;
    }

    /** A call of the given length that the signed-in user placed to the anchor and that has ended (call history). */
    public synchronized long pastCall(long anchorUid, long seconds) {
        JsonObject ch = newChannel(num(signedIn, "uid"), anchorUid, anchorUid);
        ch.addProperty("state", "completed");
        ch.addProperty("duration", seconds);
        ch.addProperty("endedAt", System.currentTimeMillis());
        return num(ch, "channelId");
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String bucket = "/" + str(data, "ossBucket") + "/";
            if (path.startsWith(bucket)) {
                object(ex, path.substring(bucket.length()), body);
                return;
            }
            if (path.startsWith("/pay/")) {
                payPage(ex, path.substring(5));
                return;
            }
            if (path.equals("/chat/terms-conditions") || path.equals("/chat/privacy-policy")) {
                String title = path.endsWith("terms-conditions") ? "Terms and Conditions" : "Privacy Policy";
                send(ex, 200, "text/html; charset=UTF-8", ("<html><head><title>" + title + "</title></head><body><h2>"
                        + title + "</h2><p>" + str(data, title.startsWith("Terms") ? "terms" : "privacy")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject in = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    in.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (body.length > 0) {
                JsonElement posted = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (posted.isJsonObject()) in = posted.getAsJsonObject();
            }
            JsonObject out;
            synchronized (this) {
                lastRequests.put(path, in);
                requestCounts.merge(path, 1, Integer::sum);
                out = path.equals(K + "common/aliyun-oss/token") ? ossToken()
                        : api(path, in, ex.getRequestHeaders().getFirst("X-Access-Token"));
            }
            send(ex, out == null ? 404 : 200, "application/json; charset=UTF-8",
                    out == null ? new byte[0] : gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Object storage: PUT keeps the bytes, GET serves them back (the image domain). */
    private void object(HttpExchange ex, String key, byte[] body) throws IOException {
        byte[] stored;
        synchronized (this) {
            if (ex.getRequestMethod().equals("PUT")) objects.put(key, body);
            stored = objects.get(key);
        }
        if (ex.getRequestMethod().equals("PUT")) {
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 200, "application/xml", new byte[0]);
        } else {
            send(ex, stored == null ? 404 : 200, "application/octet-stream", stored == null ? new byte[0] : stored);
        }
    }

    private JsonObject ossToken() {
        JsonObject r = new JsonObject();
        r.addProperty("StatusCode", 200);
        r.addProperty("AccessKeyId", ossKeyId);
        r.addProperty("AccessKeySecret", ossKeyId.substring(4));
        r.addProperty("SecurityToken", UUID.randomUUID().toString());
        r.addProperty("Expiration", Instant.ofEpochMilli(System.currentTimeMillis() + 3600_000L).toString());
        return r;
    }

    /** Web checkout for non-Google channels: shows the order, unpaid until a test's pay(orderId) pays it. */
    private void payPage(HttpExchange ex, String orderId) throws IOException {
        String html;
        int status = 200;
        synchronized (this) {
            JsonObject order = orders.get(orderId);
            if (order == null) {
                status = 404;
                html = "<html><body>No such order</body></html>";
            } else {
                JsonObject product = product(str(order, "productId"));
                html = "<html><body><h3>" + str(product, "title") + "</h3><p>" + str(order, "currency") + " "
                        + num(order, "currentPrice") / 100.0 + "</p>"
                        + (order.get("paid").getAsBoolean() ? "<p>Paid</p>" : "<p>Unpaid</p>") + "</body></html>";
            }
        }
        send(ex, status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- API ----

    private JsonObject api(String path, JsonObject in, String token) {
        if (path.equals(K + "login")) return login(in);
        if (!path.startsWith(K) && !path.startsWith(D)) return null;
        JsonObject me = token == null ? null : tokens.get(token);
        if (me == null) return fail(5001, "token invalid, please relogin");
        long uid = num(me, "uid");
        switch (path) {
            case K + "strong/basic-data": return enc(basicData(me));
            case K + "strong/user-basic": return enc(userInfo(me));
            case K + "strong/user-extra": {
                JsonObject r = new JsonObject();
                r.add("birthday", me.get("birthday"));
                r.add("intro", me.get("intro"));
                r.add("topics", me.get("topics"));
                return enc(r);
            }
            case K + "strong/diamond-first-buying":
                return num(me, "paidCents") == 0 ? enc(data.get("firstRecharge")) : ok(JsonNull.INSTANCE);
            case K + "common/load-user-decoration": {
                JsonObject r = new JsonObject();
                r.add("avatarFrameSelected", me.get("avatarFrameId"));
                r.add("avatarUrl", me.get("avatar"));
                r.addProperty("totalCost", totalCost(me));
                return ok(r);
            }
            case K + "common/update-user-decoration":
                me.addProperty("avatarFrameId", str(in, "avatarFrameId"));
                return ok(true);
            case K + "strong/search-anchor": {
                JsonObject p = people.get(num(in, "targetUid"));
                return p == null ? fail(400, "user not found") : enc(personInfo(p));
            }
            case K + "strong/call-records": return enc(callRecords(me, num(in, "pageId"), (int) num(in, "pageSize")));
            case K + "strong/user-flow": {
                JsonArray page = new JsonArray();
                JsonArray flows = me.getAsJsonArray("flows");
                for (int i = flows.size() - 1; i >= 0 && page.size() < num(in, "pageSize"); i--) {
                    JsonObject f = flows.get(i).getAsJsonObject();
                    if (num(in, "pageId") == 0 || num(f, "pageId") < num(in, "pageId")) page.add(f);
                }
                JsonObject r = new JsonObject();
                r.add("flows", page);
                return enc(r);
            }
            case K + "strong/user-anchor": {
                List<JsonObject> list = anchors(me, str(in, "region"), false);
                list.sort(Comparator.comparingInt(this::status));
                int size = (int) num(in, "pageSize");
                int from = (int) Math.max(0, (num(in, "pageNo") - 1) * size);
                return enc(shows(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
            }
            case K + "strong/user-follow": {
                List<JsonObject> page = new ArrayList<>();
                JsonObject follows = me.getAsJsonObject("follows");
                List<String> ids = new ArrayList<>(follows.keySet());
                ids.sort((a, b) -> Long.compare(follows.get(b).getAsLong(), follows.get(a).getAsLong()));
                for (String id : ids) {
                    long at = follows.get(id).getAsLong();
                    if (page.size() >= num(in, "pageSize")) break;
                    if (num(in, "pageId") != 0 && at >= num(in, "pageId")) continue;
                    JsonObject bean = show(people.get(Long.parseLong(id)));
                    bean.addProperty("pageId", at);
                    page.add(bean);
                }
                return enc(result(page));
            }
            case K + "strong/detail/main": {
                JsonObject p = people.get(num(in, "viewedId"));
                return p == null ? fail(400, "user not found") : enc(detail(p, me));
            }
            case K + "strong/detail/video-list": {
                JsonObject p = people.get(num(in, "viewedId"));
                return p == null ? fail(400, "user not found") : enc(p.has("videos") ? p.get("videos") : new JsonArray());
            }
            case K + "strong/detail/album": {
                JsonObject p = people.get(num(in, "viewedId"));
                if (p == null) return fail(400, "user not found");
                JsonArray media = new JsonArray();
                for (JsonElement e : p.has("album") ? p.getAsJsonArray("album") : new JsonArray()) media.add(media(e.getAsString(), 0));
                for (JsonElement e : p.has("videos") ? p.getAsJsonArray("videos") : new JsonArray()) {
                    media.add(media(str(e.getAsJsonObject(), "videoUrl"), 1));
                }
                JsonArray page = new JsonArray();
                for (int i = (int) num(in, "pageId"); i < media.size() && page.size() < num(in, "pageSize"); i++) page.add(media.get(i));
                JsonObject r = new JsonObject();
                r.add("media", page);
                return enc(r);
            }
            case K + "strong/payment-channel": return paymentChannels(in);
            case K + "strong/recommend-anchors": {
                JsonObject r = new JsonObject();
                r.add("anchors", shows(pick(anchors(me, "all", true), 4)).get("userShows"));
                return enc(r);
            }
            case K + "strong/recommend-actives": return enc(shows(pick(anchors(me, str(in, "region"), true), 3)));
            case K + "common/recommend-online": {
                JsonObject r = new JsonObject();
                r.add("videoUrl", data.get("hotVideo"));
                r.add("anchors", shows(anchors(me, "all", true)).get("userShows"));
                return ok(r);
            }
            case K + "strong/spin-multi-anchors": {
                JsonObject r = new JsonObject();
                JsonArray multi = new JsonArray();
                for (JsonObject a : pick(anchors(me, "all", true), (int) num(in, "anchorSize"))) multi.add(match(a));
                r.add("multiAnchors", multi);
                if (Boolean.parseBoolean(str(in, "needBg"))) {
                    JsonArray others = new JsonArray();
                    for (JsonObject a : anchors(me, "all", false)) others.add(match(a));
                    r.add("anchorOthers", others);
                }
                return enc(r);
            }
            case K + "strong/mock-call/anchor": {
                // Only an anchor the user can afford a minute with is offered.
                List<JsonObject> affordable = new ArrayList<>();
                for (JsonObject a : anchors(me, "all", true)) if (num(a, "chargePerMin") <= num(me, "balance")) affordable.add(a);
                List<JsonObject> one = pick(affordable, 1);
                return one.isEmpty() ? ok(JsonNull.INSTANCE) : enc(notifyInfo(one.get(0)));
            }
            case K + "strong/ranking": return enc(ranking((int) num(in, "type")));
            case K + "robot/mock-call/report":
            case K + "robot/chat-msg/answered":
            case K + "robot/chat-msg/pause":
            case K + "report/trade":
            case K + "report/google-order":
                return ok(true);
            case K + "pref/save": {
                me.getAsJsonObject("prefs").addProperty(str(in, "name"), str(in, "value"));
                if (str(in, "name").equals("dont_disturb")) me.addProperty("dontDisturbMode", str(in, "value"));
                if (str(in, "name").equals("chat_topic")) {
                    JsonArray topics = new JsonArray();
                    for (String t : str(in, "value").split("#")) if (!t.isEmpty()) topics.add(t);
                    me.add("topics", topics);
                }
                return ok(true);
            }
            case K + "user-info/check-follow":
                return ok(me.getAsJsonObject("follows").has(str(in, "followUid")) ? 1 : 0);
            case K + "user-show/detail/follow":
                if (!people.containsKey(num(in, "followUid"))) return fail(400, "user not found");
                if (num(in, "type") == 0) me.getAsJsonObject("follows").addProperty(str(in, "followUid"), ++seq);
                else me.getAsJsonObject("follows").remove(str(in, "followUid"));
                return ok(true);
            case K + "call/create": return createCall(me, in);
            case K + "call/cancel":
            case K + "call/reject":
            case K + "call/accept": {
                JsonObject ch = channels.get(num(in, "channelId"));
                boolean accept = path.endsWith("accept");
                if (ch == null || !str(ch, "state").equals("calling")
                        || num(ch, path.endsWith("cancel") ? "callerId" : "calleeId") != uid) {
                    return path.endsWith("reject") ? fail(400, "call not found") : ok(false);
                }
                ch.addProperty("state", accept ? "connected" : path.endsWith("cancel") ? "canceled" : "rejected");
                if (accept) ch.addProperty("connectedAt", System.currentTimeMillis());
                else ch.addProperty("endedAt", System.currentTimeMillis());
                if (!path.endsWith("reject")) return ok(true);
                JsonObject r = new JsonObject();
                r.add("channelId", ch.get("channelId"));
                r.addProperty("errorCode", 0);
                return ok(r);
            }
            case K + "call/change-dontdisturb":
                me.addProperty("dndStatus", num(in, "status"));
                me.addProperty("dndType", num(in, "type"));
                return ok(true);
            case K + "call/complete": return completeCall(me, in);
            case K + "call/renew-token": {
                JsonObject ch = channels.get(num(in, "channelId"));
                if (ch == null || num(ch, "userId") != uid || !str(ch, "state").matches("calling|connected")) {
                    return fail(400, "call not found");
                }
                if (str(ch, "state").equals("calling")) {
                    ch.addProperty("state", "connected");
                    ch.addProperty("connectedAt", System.currentTimeMillis());
                }
                JsonObject payer = account(num(ch, "userId"));
                long affordable = num(payer, "balance") * 60 / num(people.get(num(ch, "anchorId")), "chargePerMin");
                long elapsed = (System.currentTimeMillis() - num(ch, "connectedAt")) / 1000;
                JsonObject r = new JsonObject();
                r.addProperty("expireTs", Math.max(0, affordable - elapsed));
                r.addProperty("token", "rtc-" + num(ch, "channelId") + "-" + uid + "-" + (++seq));
                return ok(r);
            }
            case K + "report/heartbeat":
                me.addProperty("online", num(in, "online"));
                me.addProperty("lastHeartbeat", System.currentTimeMillis());
                return ok(true);
            case K + "gift/send": return sendGift(me, in);
            case K + "create/order": return createOrder(me, in);
            case K + "user-info/edit": {
                if (in.has("nickName") && !str(in, "nickName").equals(str(me, "nickName"))) {
                    for (JsonObject other : people.values()) {
                        if (str(other, "nickName").equalsIgnoreCase(str(in, "nickName"))) return fail(5103, "duplicate nickname, please change one");
                    }
                    for (JsonObject other : accounts.values()) {
                        if (str(other, "nickName").equalsIgnoreCase(str(in, "nickName"))) return fail(5103, "duplicate nickname, please change one");
                    }
                }
                for (String f : new String[]{"avatar", "birthday", "gender", "intro", "nickName"}) {
                    if (in.has(f)) me.add(f, in.get(f));
                }
                return ok(true);
            }
            case K + "submit/google-receipt": {
                JsonObject receipt = JsonParser.parseString(str(in, "receipt")).getAsJsonObject();
                JsonObject order = orders.get(receipt.has("obfuscatedProfileId") ? str(receipt, "obfuscatedProfileId") : str(in, "orderId"));
                if (order == null || num(order, "uid") != uid || !str(order, "channelId").equals("google")) return fail(400, "order not found");
                if (receipt.has("purchaseState") && num(receipt, "purchaseState") != 0) return fail(400, "purchase not completed");
                credit(order);
                return ok(true);
            }
            case D + "load-black-list": {
                JsonArray list = new JsonArray();
                JsonObject blacklist = me.getAsJsonObject("blacklist");
                for (String id : blacklist.keySet()) {
                    JsonObject p = people.get(Long.parseLong(id));
                    JsonObject b = new JsonObject();
                    b.addProperty("blackUid", Long.parseLong(id));
                    b.add("avatar", p.get("avatar"));
                    b.add("nickName", p.get("nickName"));
                    b.add("timestamp", blacklist.get(id));
                    list.add(b);
                }
                JsonObject r = new JsonObject();
                r.add("blacklists", list);
                return ok(r);
            }
            case D + "update-black-list":
                if (!people.containsKey(num(in, "targetUid"))) return fail(400, "user not found");
                if (num(in, "type") == 0) me.getAsJsonObject("blacklist").addProperty(str(in, "targetUid"), System.currentTimeMillis());
                else me.getAsJsonObject("blacklist").remove(str(in, "targetUid"));
                return ok(true);
            default:
                return null;
        }
    }

    private JsonObject login(JsonObject in) {
        String device = str(in, "deviceId");
        if (device.isEmpty()) return fail(400, "deviceId required");
        if (signInRefusal != null) return fail(403, signInRefusal);
        JsonObject me = accounts.get(device);
        if (me == null) {
            me = data.getAsJsonObject("newUser").deepCopy();
            me.addProperty("uid", nextUid++);
            me.addProperty("deviceId", device);
            me.addProperty("paidCents", 0L);
            me.addProperty("spent", 0L);
            me.addProperty("vipExpiredDate", 0L);
            me.addProperty("online", 0);
            me.addProperty("dontDisturbMode", "closed");
            for (String map : new String[]{"follows", "blacklist", "prefs"}) me.add(map, new JsonObject());
            me.add("flows", new JsonArray());
            flow(me, "6", num(me, "balance"), 0, "Welcome bonus");
            accounts.put(device, me);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, me);
        signedIn = me;
        JsonObject r = new JsonObject();
        r.addProperty("accessToken", token);
        return ok(r);
    }

    private JsonObject basicData(JsonObject me) {
        JsonObject r = data.getAsJsonObject("basic").deepCopy();
        r.addProperty("serverTime", System.currentTimeMillis());
        r.addProperty("rongCloudToken", "rong-" + num(me, "uid") + "-" + (++seq));
        r.addProperty("agoraRtmToken", "rtm-" + num(me, "uid") + "-" + (++seq));
        r.add("dontDisturbMode", me.get("dontDisturbMode"));
        r.addProperty("ossEndpoint", baseUrl);
        r.add("ossBucketName", data.get("ossBucket"));
        r.addProperty("imageDomain", baseUrl + "/" + str(data, "ossBucket"));
        // Start-up catalogues: KantApiService has no endpoint of their own.
        JsonObject country = new JsonObject();
        country.add("country", me.get("country"));
        country.addProperty("region", regionOf(str(me, "country")));
        JsonArray countries = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("region");
            countries.add(c);
        }
        country.add("countries", countries);
        r.add("countryInfo", country);
        r.add("productInfo", data.get("products"));
        JsonArray gifts = data.getAsJsonArray("gifts").deepCopy();
        for (JsonElement e : gifts) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("resUrl", baseUrl + "/" + str(data, "ossBucket") + "/gift/" + str(g, "resUrl"));
        }
        r.add("gifts", gifts);
        r.add("banners", data.get("banners"));
        return r;
    }

    private JsonObject createCall(JsonObject me, JsonObject in) {
        JsonObject anchor = people.get(num(in, "calleeId"));
        JsonObject r = new JsonObject();
        int error = 0;
        if (anchor == null || !anchor.get("anchor").getAsBoolean()) error = 5107;
        else if (status(anchor) == 1) error = 5104;
        else if (num(me, "balance") < num(anchor, "chargePerMin")) error = 5102;
        else {
            for (JsonObject ch : channels.values()) {
                if (num(ch, "callerId") == num(me, "uid") && live(ch) && str(ch, "state").equals("calling")) error = 5105;
            }
        }
        if (error != 0) {
            r.addProperty("errorCode", error);
            r.addProperty("message", error == 5107 ? "Can't talk between general users" : error == 5104
                    ? "The user you contacted is busy now" : error == 5102 ? "diamonds not enough"
                    : "You have created a call, Please try again later");
            return ok(r);
        }
        JsonObject ch = newChannel(num(me, "uid"), num(anchor, "uid"), num(anchor, "uid"));
        ch.addProperty("callType", num(in, "callType"));
        for (String f : new String[]{"channelId", "callerToken", "calleeToken"}) r.add(f, ch.get(f));
        r.addProperty("errorCode", 0);
        return ok(r);
    }

    private JsonObject newChannel(long callerId, long calleeId, long anchorId) {
        JsonObject ch = new JsonObject();
        long id = nextChannelId++;
        ch.addProperty("channelId", id);
        ch.addProperty("callerId", callerId);
        ch.addProperty("calleeId", calleeId);
        ch.addProperty("anchorId", anchorId);
        ch.addProperty("userId", callerId == anchorId ? calleeId : callerId);
        ch.addProperty("state", "calling");
        ch.addProperty("createdAt", System.currentTimeMillis());
        ch.addProperty("giftDiamond", 0);
        ch.addProperty("callerToken", "rtc-" + id + "-" + callerId + "-" + (++seq));
        ch.addProperty("calleeToken", "rtc-" + id + "-" + calleeId + "-" + (++seq));
        channels.put(id, ch);
        return ch;
    }

    /** A channel still ringing (for at most a minute) or connected. */
    private boolean live(JsonObject ch) {
        return str(ch, "state").equals("connected")
                || str(ch, "state").equals("calling") && System.currentTimeMillis() - num(ch, "createdAt") < 60_000L;
    }

    private JsonObject completeCall(JsonObject me, JsonObject in) {
        JsonObject ch = channels.get(num(in, "channelId"));
        if (ch == null || num(ch, "userId") != num(me, "uid")) return fail(400, "call not found");
        if (!ch.has("detail")) {
            long now = System.currentTimeMillis();
            long duration = str(ch, "state").equals("connected") ? (now - num(ch, "connectedAt")) / 1000 : 0;
            JsonObject anchor = people.get(num(ch, "anchorId"));
            long cost = Math.min(num(me, "balance"), (duration + 59) / 60 * num(anchor, "chargePerMin"));
            me.addProperty("balance", num(me, "balance") - cost);
            me.addProperty("spent", num(me, "spent") + cost);
            anchor.addProperty("income", num(anchor, "income") + cost);
            if (cost > 0) flow(me, "2", cost, 1, str(anchor, "nickName"));
            ch.addProperty("state", "completed");
            ch.addProperty("endedAt", now);
            ch.addProperty("duration", duration);
            ch.addProperty("hangUpId", num(in, "hangUpId"));
            JsonObject detail = new JsonObject();
            detail.add("balance", me.get("balance"));
            detail.addProperty("callDiamond", cost);
            detail.addProperty("duration", duration);
            detail.add("giftDiamond", ch.get("giftDiamond"));
            ch.add("detail", detail);
        }
        return ok(ch.get("detail"));
    }

    private JsonObject callRecords(JsonObject me, long pageId, int size) {
        List<Long> ids = new ArrayList<>(channels.keySet());
        Collections.reverse(ids);
        JsonArray records = new JsonArray();
        for (long id : ids) {
            JsonObject ch = channels.get(id);
            if (records.size() >= size || num(ch, "userId") != num(me, "uid") || live(ch)) continue;
            if (pageId != 0 && id >= pageId) continue;
            JsonObject a = people.get(num(ch, "anchorId"));
            JsonObject r = new JsonObject();
            for (String f : new String[]{"age", "avatar", "avatarFrameId", "gender", "nickName"}) r.add(f, a.get(f));
            r.add("country", a.get("countryCode"));
            r.addProperty("online", status(a));
            r.add("callerId", ch.get("callerId"));
            r.add("calleeId", ch.get("calleeId"));
            r.addProperty("duration", ch.has("duration") ? num(ch, "duration") : 0);
            r.addProperty("pageId", id);
            r.add("startTime", ch.get("createdAt"));
            records.add(r);
        }
        JsonObject r = new JsonObject();
        r.add("callRecords", records);
        return r;
    }

    private JsonObject sendGift(JsonObject me, JsonObject in) {
        JsonObject gift = null;
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            if (str(e.getAsJsonObject(), "giftId").equals(str(in, "giftId"))) gift = e.getAsJsonObject();
        }
        JsonObject anchor = people.get(num(in, "recvId"));
        if (gift == null || anchor == null) return fail(400, "gift or receiver not found");
        long diamond = num(gift, "diamond");
        if (num(me, "balance") < diamond) return fail(5102, "diamonds not enough");
        me.addProperty("balance", num(me, "balance") - diamond);
        me.addProperty("spent", num(me, "spent") + diamond);
        anchor.addProperty("income", num(anchor, "income") + diamond);
        JsonObject wall = anchor.getAsJsonObject("giftWall");
        wall.addProperty(str(gift, "giftId"), num(wall, str(gift, "giftId")) + 1);
        flow(me, "3", diamond, 1, str(gift, "name"));
        JsonObject ch = in.has("channelId") ? channels.get(num(in, "channelId")) : null;
        if (ch != null) ch.addProperty("giftDiamond", num(ch, "giftDiamond") + diamond);
        JsonObject r = new JsonObject();
        r.addProperty("anchorIncome", diamond);
        return ok(r);
    }

    private JsonObject paymentChannels(JsonObject in) {
        JsonObject product = product(str(in, "productId"));
        if (product == null) return fail(400, "product not found");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray countries = c.getAsJsonArray("countries");
            if (!countries.contains(new JsonPrimitive("ALL")) && !countries.contains(new JsonPrimitive(str(in, "country")))) continue;
            JsonObject r = new JsonObject();
            for (String f : new String[]{"channelId", "methodCode", "name", "iconUrl"}) r.add(f, c.get(f));
            r.add("currency", product.get("currency"));
            r.add("currentPrice", product.get("currentPrice"));
            r.addProperty("bonus", channelBonus(c, product));
            list.add(r);
        }
        JsonObject r = new JsonObject();
        r.add("channels", list);
        return enc(r);
    }

    private JsonObject createOrder(JsonObject me, JsonObject in) {
        JsonObject product = product(str(in, "productId"));
        JsonObject channel = channel(str(in, "channelId"));
        if (product == null || channel == null) return fail(400, "product or channel not found");
        JsonObject order = in.deepCopy();
        String orderId = "KT" + System.currentTimeMillis() + (++seq);
        order.addProperty("orderId", orderId);
        order.add("uid", me.get("uid"));
        order.add("currency", product.get("currency"));
        order.add("currentPrice", product.get("currentPrice"));
        order.addProperty("paid", false);
        orders.put(orderId, order);
        JsonObject r = new JsonObject();
        r.add("channelName", channel.get("channelId"));
        r.addProperty("orderId", orderId);
        r.addProperty("pageUrl", baseUrl + "/pay/" + orderId);
        return ok(r);
    }

    /** Pays an order once: diamonds with their bonuses, or VIP days with theirs. */
    private void credit(JsonObject order) {
        if (order.get("paid").getAsBoolean()) return;
        order.addProperty("paid", true);
        JsonObject me = account(num(order, "uid"));
        JsonObject product = product(str(order, "productId"));
        long bonus = num(product, "bonus") + channelBonus(channel(str(order, "channelId")), product);
        me.addProperty("paidCents", num(me, "paidCents") + num(product, "currentPrice"));
        if (product.has("vipDays")) {
            long from = Math.max(System.currentTimeMillis(), num(me, "vipExpiredDate"));
            me.addProperty("vipExpiredDate", from + num(product, "vipDays") * 86_400_000L);
            if (bonus > 0) flow(me, "5", bonus, 0, str(product, "title"));
        } else {
            flow(me, "1", num(product, "diamond") + bonus, 0, str(product, "title"));
        }
        me.addProperty("balance", num(me, "balance") + (product.has("vipDays") ? 0 : num(product, "diamond")) + bonus);
    }

    private long channelBonus(JsonObject channel, JsonObject product) {
        long base = product.has("vipDays") ? num(product, "bonus") : num(product, "diamond");
        return base * num(channel, "bonusPercent") / 100;
    }

    private JsonObject product(String productId) {
        JsonObject products = data.getAsJsonObject("products");
        List<JsonElement> all = new ArrayList<>();
        products.getAsJsonArray("diamonds").forEach(all::add);
        products.getAsJsonArray("vipMembers").forEach(all::add);
        all.add(data.get("firstRecharge"));
        for (JsonElement e : all) {
            if (str(e.getAsJsonObject(), "productId").equals(productId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject channel(String channelId) {
        for (JsonElement e : data.getAsJsonArray("channels")) {
            if (str(e.getAsJsonObject(), "channelId").equals(channelId)) return e.getAsJsonObject();
        }
        return null;
    }

    private void flow(JsonObject me, String category, long diamond, int direction, String title) {
        JsonObject f = new JsonObject();
        f.addProperty("categoryId", category);
        f.addProperty("diamond", diamond);
        f.addProperty("direction", direction);
        f.addProperty("finishedTime", System.currentTimeMillis());
        f.addProperty("pageId", ++seq);
        f.addProperty("title", title);
        me.getAsJsonArray("flows").add(f);
    }

    // ---- people ----

    /** Anchors of a region ("all": every region) the user hasn't blocked; onlyOnline keeps the free ones. */
    private List<JsonObject> anchors(JsonObject me, String region, boolean onlyOnline) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : people.values()) {
            if (!p.get("anchor").getAsBoolean() || me.getAsJsonObject("blacklist").has(str(p, "uid"))) continue;
            if (!region.isEmpty() && !region.equals("all") && !region.equals(str(p, "region"))) continue;
            if (onlyOnline && status(p) != 0) continue;
            list.add(p);
        }
        return list;
    }

    /** Takes n in turn, starting where the last pick stopped. */
    private List<JsonObject> pick(List<JsonObject> list, int n) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < Math.min(n, list.size()); i++) out.add(list.get((rotation + i) % list.size()));
        rotation += Math.max(1, out.size());
        return out;
    }

    /** 0 online, 1 busy (also while in a call here), 2 offline. */
    private int status(JsonObject p) {
        for (JsonObject ch : channels.values()) {
            if (num(ch, "anchorId") == num(p, "uid") && live(ch)) return 1;
        }
        return (int) num(p, "online");
    }

    private JsonObject show(JsonObject p) {
        JsonObject b = new JsonObject();
        for (String f : new String[]{"uid", "avatar", "nickName", "avatarFrameId", "age", "gender", "region", "countryCode", "intro", "chargePerMin"}) {
            if (p.has(f)) b.add(f, p.get(f));
        }
        b.addProperty("online", status(p));
        b.addProperty("balance", num(p, "score") + num(p, "income"));
        b.addProperty("vipMember", p.has("vipMember") && p.get("vipMember").getAsBoolean());
        b.addProperty("pageId", num(p, "uid"));
        return b;
    }

    private JsonObject shows(List<JsonObject> list) {
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject p : list) beans.add(show(p));
        return result(beans);
    }

    private static JsonObject result(List<JsonObject> beans) {
        JsonArray arr = new JsonArray();
        beans.forEach(arr::add);
        JsonObject r = new JsonObject();
        r.add("userShows", arr);
        return r;
    }

    private JsonObject ranking(int type) {
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject p : people.values()) {
            if (p.get("anchor").getAsBoolean() == (type == 0)) beans.add(show(p));
        }
        if (type != 0) {
            for (JsonObject u : accounts.values()) {
                if (num(u, "spent") == 0) continue;
                JsonObject b = new JsonObject();
                for (String f : new String[]{"uid", "avatar", "nickName", "avatarFrameId", "gender"}) b.add(f, u.get(f));
                b.addProperty("age", age(u));
                b.add("countryCode", u.get("country"));
                b.addProperty("online", num(u, "online"));
                b.add("balance", u.get("spent"));
                b.addProperty("vipMember", num(u, "vipExpiredDate") > System.currentTimeMillis());
                b.add("pageId", u.get("uid"));
                beans.add(b);
            }
        }
        beans.sort((a, b) -> Long.compare(num(b, "balance"), num(a, "balance")));
        return result(beans);
    }

    private JsonObject personInfo(JsonObject p) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"uid", "avatar", "avatarFrameId", "age", "gender", "nickName"}) r.add(f, p.get(f));
        r.add("country", p.get("countryCode"));
        r.addProperty("online", status(p));
        r.addProperty("role", p.get("anchor").getAsBoolean() ? 0 : 1);
        return r;
    }

    private JsonObject detail(JsonObject p, JsonObject me) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"uid", "gender", "nickName", "intro", "age", "countryCode", "countryIcon", "avatarFrameId"}) {
            if (p.has(f)) r.add(f, p.get(f));
        }
        r.add("albumResUrls", p.has("album") ? p.get("album") : new JsonArray());
        boolean followed = me.getAsJsonObject("follows").has(str(p, "uid"));
        r.addProperty("followed", followed ? 1 : 0);
        long fans = num(p, "fansNumber");
        for (JsonObject u : accounts.values()) if (u.getAsJsonObject("follows").has(str(p, "uid"))) fans++;
        r.addProperty("fansNumber", fans);
        r.addProperty("online", status(p));
        JsonArray walls = new JsonArray();
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("giftWall").entrySet()) {
            JsonObject w = new JsonObject();
            w.addProperty("giftId", e.getKey());
            w.add("count", e.getValue());
            walls.add(w);
        }
        r.add("giftWalls", walls);
        return r;
    }

    private JsonObject match(JsonObject p) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"uid", "avatar", "nickName", "avatarFrameId", "age", "videoUrl"}) r.add(f, p.get(f));
        return r;
    }

    private JsonObject notifyInfo(JsonObject p) {
        JsonObject r = match(p);
        r.add("gender", p.get("gender"));
        r.add("region", p.get("region"));
        r.addProperty("answerNeeded", 0);
        return r;
    }

    private static JsonObject media(String resUrl, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("resUrl", resUrl);
        m.addProperty("type", type);
        return m;
    }

    private JsonObject userInfo(JsonObject me) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"uid", "avatar", "avatarFrameId", "balance", "country", "gender", "nickName", "online", "vipExpiredDate"}) {
            r.add(f, me.get(f));
        }
        r.addProperty("age", age(me));
        r.addProperty("role", 1);
        r.addProperty("totalCost", totalCost(me));
        r.addProperty("vipMember", num(me, "vipExpiredDate") > System.currentTimeMillis());
        return r;
    }

    private JsonObject account(long uid) {
        for (JsonObject u : accounts.values()) if (num(u, "uid") == uid) return u;
        return null;
    }

    /** Money paid so far, in whole dollars rounded up. */
    private static long totalCost(JsonObject me) {
        return (num(me, "paidCents") + 99) / 100;
    }

    private static int age(JsonObject me) {
        if (num(me, "birthday") <= 0) return 0;
        return Period.between(Instant.ofEpochMilli(num(me, "birthday")).atZone(ZoneOffset.UTC).toLocalDate(),
                Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneOffset.UTC).toLocalDate()).getYears();
    }

    private String regionOf(String country) {
        for (JsonElement e : data.getAsJsonArray("countries")) {
            if (str(e.getAsJsonObject(), "name").equals(country)) return str(e.getAsJsonObject(), "region");
        }
        return "all";
    }

    // ---- answers ----

    private static JsonObject ok(Object value) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.addProperty("msg", "success");
        r.add("data", value instanceof JsonElement ? (JsonElement) value
                : value instanceof Boolean ? new JsonPrimitive((Boolean) value) : new JsonPrimitive((Number) value));
        return r;
    }

    /** data as the Base64 of the AES/ECB/PKCS5 encryption of its JSON, with the app's key. */
    private JsonObject enc(JsonElement value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoUtils.getSecretKey().getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] bytes = cipher.doFinal(gson.toJson(value).getBytes(StandardCharsets.UTF_8));
            return ok(new JsonPrimitive(Base64.getEncoder().encodeToString(bytes)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
