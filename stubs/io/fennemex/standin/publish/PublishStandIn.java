/*
 * Stand-in, not the publishing server: the publishing API (https://api-main.example/api/... and
 * api-direct.example), in memory. Each request's "data" field is decoded with FennemexCodecUtil
 * (index 1), its "sign" checked against the app's key and the path's signed fields, its token
 * looked up; answers go back encoded the same way as {code, msg, data}. It keeps apps, users and
 * their bindings, tokens, role reports, goods, pay channels, orders and texts; purchases are
 * checked with the store (PlayStoreStandIn), as a game server asks Google Play.
 *
 * For dist-ui (and any other part): requests for paths that an extension handles() go to it, with
 * the decoded fields, the token's user id and uploaded files (addExtension; PublishAdsPictures is
 * added at start and also answers GET /pictures/...). Server settings come from the tests and the
 * start example through the public methods (registerApp, addGoods, addPayChannel, putText,
 * addNotice, ban, setForceUpdate); reset() forgets all players and notices between tests.
 */
package io.fennemex.standin.publish;

import com.android.billingclient.api.PlayStoreStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import io.fennemex.oversea.security.FennemexCodecUtil;
import io.fennemex.standin.StandInForm;
import io.fennemex.standin.StandInHttps;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PublishStandIn {
    /** Answers the paths it handles, with the decoded fields, the token's user id (null if none) and files. */
    public interface Extension {
        boolean handles(String path);

        PublishAdsPictures.Answer handle(String path, Map<String, String> params, String uid, Map<String, List<byte[]>> files);
    }

    /** The common fields every request signs, in the client's order (the app key goes first). */
    private static final String[] COMMON_SIGNED = {"appId", "cid", "appVcode", "resourceVcode", "sdkVcode", "ss", "pf",
            "imei", "mac", "device", "udid", "pkgName", "pkgSign", "language", "local", "emu", "advId"};
    private static final Map<String, String[]> SIGNED = new HashMap<>();

    static {
        SIGNED.put("api/common/init", new String[]{"pkgSizeMd5"});
        SIGNED.put("api/user/login", new String[]{"fxUid", "isCreateNew", "type", "openId"});
        SIGNED.put("api/user/thirdLogin", new String[]{"type", "openId"});
        SIGNED.put("api/ad/getAdUnitConfig", new String[]{"token", "fxAdUnitId"});
        SIGNED.put("api/ad/updateAdStatus", new String[]{"token", "orderId", "status"});
        SIGNED.put("api/ad/createAdOrder", new String[]{"token", "orderId", "cpOrderId", "adUnitConfigId", "serverId", "roleId", "notifyUrl"});
        SIGNED.put("api/bill/purchase", new String[]{"token", "cpOrderId", "goodsId", "pcId", "serverId", "roleId", "ext", "notifyUrl"});
        SIGNED.put("api/bill/verifyPurchase", new String[]{"token", "orderId", "payAmount", "payCurrency", "channelInfo"});
        SIGNED.put("api/bill/querySubscribe", new String[]{"pcId", "channelInfo"});
        SIGNED.put("api/bill/updateConsumeResult", new String[]{"token", "orderId", "result"});
        SIGNED.put("api/bill/markTestResult", new String[]{"token", "userName", "orderId", "result"});
        SIGNED.put("api/user/unbindAccount", new String[]{"token", "type"});
        SIGNED.put("api/user/bindAccount", new String[]{"token", "type", "openId", "email"});
        SIGNED.put("api/data/roleReport", new String[]{"token", "serverId", "roleId"});
        SIGNED.put("api/user/logout", new String[]{"token"});
        SIGNED.put("api/picture/upload", new String[]{"token", "serverId", "roleId", "ext"});
        SIGNED.put("api/data/crashLogReport", new String[]{"fxUid", "log", "timestamp"});
        SIGNED.put("api/common/loadLanguageConfig", new String[]{"gameLanguage"});
        SIGNED.put("api/ad/getAllAdUnitConfig", new String[]{"timestamp"});
        SIGNED.put("api/ad/data_report", new String[]{"actType", "fxAdUnitId", "adPlatformId", ""});
        SIGNED.put("api/bill/getProductIds", new String[]{"token", "goodsIdList"});
    }

    private static final String HOST = "https://api-main.example/";
    private static final long BAN_FOREVER = 4070880000L;
    private static PublishStandIn instance;

    public static final class Bind {
        public final int type;
        public final String openId;
        public final String email;
        public final String nickName;

        Bind(int type, String openId, String email, String nickName) {
            this.type = type;
            this.openId = openId;
            this.email = email;
            this.nickName = nickName;
        }
    }

    public static final class User {
        public final String uid;
        public final List<Bind> binds = new ArrayList<>();
        /** Each roleReport's fields, in order. */
        public final List<Map<String, String>> roleReports = new ArrayList<>();
        long bannedUntil;

        User(String uid) {
            this.uid = uid;
        }
    }

    public static final class Order {
        public final String orderId;
        public final String uid;
        public final String cpOrderId;
        public final String goodsId;
        public final Map<String, String> fields;
        /** Set by verifyPurchase once the store confirms the purchase. */
        public boolean verified;
        public String purchaseToken;
        public String storeOrderId;
        /** updateConsumeResult's result (1 consumed, 0 failed), -1 before it. */
        public int consumeResult = -1;

        Order(String orderId, String uid, Map<String, String> fields) {
            this.orderId = orderId;
            this.uid = uid;
            this.cpOrderId = fields.get("cpOrderId");
            this.goodsId = fields.get("goodsId");
            this.fields = fields;
        }
    }

    private static final class Goods {
        String platformProductId;
        int productType;
        String usdPrice;
    }

    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> deviceGuests = new HashMap<>();
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> payChannels = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> texts = new HashMap<>();
    private final JsonArray notices = new JsonArray();
    private final List<String> crashLogs = new ArrayList<>();
    private final List<String> referrers = new ArrayList<>();
    private final List<Extension> extensions = new ArrayList<>();
    private final PublishAdsPictures adsPictures = new PublishAdsPictures();
    private JsonObject forceUpdate;
    private int nextUid = 100001;
    private int nextOrder = 1;

    private PublishStandIn() {
        addExtension(new Extension() {
            @Override
            public boolean handles(String path) {
                return adsPictures.handles(path);
            }

            @Override
            public PublishAdsPictures.Answer handle(String path, Map<String, String> params, String uid, Map<String, List<byte[]>> files) {
                return adsPictures.handle(path, params, uid, files);
            }
        });
    }

    /** Starts answering on the publishing hosts once; later calls return the same server. */
    public static synchronized PublishStandIn start() {
        if (instance == null) {
            instance = new PublishStandIn();
            StandInHttps.register(instance::serve, "api-main.example", "api-direct.example");
        }
        return instance;
    }

    /**
     * Forgets every player (users, bindings, tokens, device guests, orders), the pay channels and
     * the notices (apps, goods and texts stay). Tests call it so that one test's accounts, or a
     * notice that would stand before every login, do not meet another's.
     */
    public synchronized void reset() {
        payChannels.clear();
        notices.asList().clear();
        users.clear();
        tokens.clear();
        deviceGuests.clear();
        orders.clear();
    }

    public PublishAdsPictures adsPictures() {
        return adsPictures;
    }

    public synchronized void addExtension(Extension extension) {
        extensions.add(extension);
    }

    /** The game as registered with the publisher: its app id and the key its requests are signed with. */
    public synchronized void registerApp(String appId, String appKey) {
        appKeys.put(appId, appKey);
    }

    /** A product of the game: its store product id, type (1, 2 in-app; 3, 4 subscription) and price. */
    public synchronized void addGoods(String goodsId, String platformProductId, int productType, String usdPrice) {
        Goods g = new Goods();
        g.platformProductId = platformProductId;
        g.productType = productType;
        g.usdPrice = usdPrice;
        goods.put(goodsId, g);
    }

    /** A pay channel offered at login: mode 2 pays on a web page, others through the SDK's pay plugin of that id. */
    public synchronized void addPayChannel(int id, String name, int mode) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("mode", mode);
        c.addProperty("icon", HOST + "pictures/channel" + id + ".png");
        payChannels.put(id, c);
    }

    /** A text the server sends for a language (init's clientInternational and loadLanguageConfig). */
    public synchronized void putText(String language, String key, String value) {
        Map<String, String> t = texts.get(language);
        if (t == null) {
            t = new LinkedHashMap<>();
            texts.put(language, t);
        }
        t.put(key, value);
    }

    public synchronized void addNotice(String title, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("title", title);
        n.addProperty("content", content);
        notices.add(n);
    }

    /** Bans the user until the time (seconds; 4070880000 = for ever); its logins answer 310. */
    public synchronized void ban(String uid, long untilSeconds) {
        users.get(uid).bannedUntil = untilSeconds;
    }

    /** With a version, init asks the app to update first; null stops asking. */
    public synchronized void setForceUpdate(String vname, String updateContent, String fileUrl) {
        if (vname == null) {
            forceUpdate = null;
            return;
        }
        forceUpdate = new JsonObject();
        forceUpdate.addProperty("vname", vname);
        forceUpdate.addProperty("updateContent", updateContent);
        forceUpdate.addProperty("fileUrl", fileUrl);
    }

    public synchronized User user(String uid) {
        return users.get(uid);
    }

    /** The user id a token was issued to, or null once it is logged out (or never was). */
    public synchronized String uidOfToken(String token) {
        return tokens.get(token);
    }

    /** The guest account of a device (by its udid), or null. */
    public synchronized String guestOf(String udid) {
        return deviceGuests.get(udid);
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    public synchronized Order orderByCpOrderId(String cpOrderId) {
        for (Order o : orders.values()) {
            if (o.cpOrderId != null && o.cpOrderId.equals(cpOrderId)) return o;
        }
        return null;
    }

    public synchronized List<String> crashLogs() {
        return new ArrayList<>(crashLogs);
    }

    public synchronized List<String> referrers() {
        return new ArrayList<>(referrers);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if ("GET".equals(exchange.getRequestMethod())) {
            if (path.equals("connectMonitor")) {
                StandInForm.send(exchange, 200, "text/plain", "EVERYTHING_IS_OK".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("pictures/") && adsPictures.picture(path) != null) {
                StandInForm.send(exchange, 200, "image/png", adsPictures.picture(path));
            } else if (path.equals("privacy") || path.equals("agreement")) {
                StandInForm.send(exchange, 200, "text/html", ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                StandInForm.send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        StandInForm form = StandInForm.read(exchange);
        Map<String, List<byte[]>> files = new HashMap<>();
        for (StandInForm.Upload upload : form.uploads) {
            files.computeIfAbsent(upload.field, k -> new ArrayList<>()).add(upload.bytes);
        }
        Map<String, String> params;
        try {
            params = StandInForm.decode(FennemexCodecUtil.decrypt(1, form.fields.get("data")));
        } catch (Exception e) {
            StandInForm.send(exchange, 400, "text/plain", "bad data".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        synchronized (this) {
            reply = answer(path, params, files);
        }
        StandInForm.send(exchange, 200, "text/plain", FennemexCodecUtil.encrypt(1, reply.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> p, Map<String, List<byte[]>> files) {
        String appKey = appKeys.get(p.get("appId"));
        if (appKey == null) {
            return reply(300, "unknown app", null);
        }
        if (!signOf(path, appKey, p).equals(p.get("sign"))) {
            return reply(301, "sign error", null);
        }
        String uid = p.get("token") == null ? null : tokens.get(p.get("token"));
        for (Extension e : extensions) {
            if (e.handles(path)) {
                PublishAdsPictures.Answer a = e.handle(path, p, uid, files);
                return reply(a.code, a.msg, a.data);
            }
        }
        switch (path) {
            case "api/common/getPrivacyPolicy": {
                JsonObject d = new JsonObject();
                d.addProperty("privatePolicyUrl", HOST + "privacy");
                d.addProperty("userAgreementUrl", HOST + "agreement");
                d.add("privatePolicyLocalConfigs", new JsonArray());
                return reply(200, "", d);
            }
            case "api/common/init":
                return init(p);
            case "api/common/loadLanguageConfig": {
                JsonObject d = new JsonObject();
                d.add("pairs", pairs(p.get("gameLanguage")));
                return reply(200, "", d);
            }
            case "api/user/login":
                return login(p);
            case "api/user/thirdLogin":
                return thirdLogin(p);
            case "api/data/crashLogReport":
                crashLogs.add(p.get("log"));
                return reply(200, "", null);
            case "api/refTest":
                referrers.add(p.get("referrer"));
                return reply(200, "", null);
            case "api/bill/querySubscribe":
                return querySubscribe(p);
            default:
                break;
        }
        if (uid == null) {
            return reply(302, "token invalid", null);
        }
        User user = users.get(uid);
        switch (path) {
            case "api/user/logout":
                tokens.remove(p.get("token"));
                return reply(200, "", null);
            case "api/user/bindAccount":
                return bind(user, p);
            case "api/user/unbindAccount":
                return unbind(user, p);
            case "api/data/roleReport":
                user.roleReports.add(new LinkedHashMap<>(p));
                return reply(200, "", null);
            case "api/bill/purchase":
                return purchase(user, p);
            case "api/bill/verifyPurchase":
                return verifyPurchase(user, p);
            case "api/bill/updateConsumeResult": {
                Order o = orders.get(p.get("orderId"));
                if (o == null || !o.uid.equals(uid)) {
                    return reply(404, "order not found", null);
                }
                o.consumeResult = Integer.parseInt(p.get("result"));
                return reply(200, "", null);
            }
            case "api/bill/getProductIds":
                return productIds(p);
            default:
                return reply(404, "unknown api " + path, null);
        }
    }

    private String signOf(String path, String appKey, Map<String, String> p) {
        List<String> values = new ArrayList<>();
        values.add(appKey);
        for (String k : COMMON_SIGNED) {
            values.add(p.get(k));
        }
        String[] keys = SIGNED.get(path);
        if (keys != null) {
            for (String k : keys) {
                String v = p.get(k);
                if ("api/data/crashLogReport".equals(path) && "log".equals(k)) {
                    v = md5(v);
                }
                if (v == null) v = "";
                values.add(v.length() > 100 ? v.substring(0, 100) : v);
            }
        }
        return FennemexCodecUtil.signParam(1, values.toArray(new String[0]));
    }

    // ---- common ----

    private JsonObject init(Map<String, String> p) {
        JsonObject d = new JsonObject();
        d.addProperty("startNewGameMode", 1);
        d.addProperty("privatePolicyUrl", HOST + "privacy");
        d.addProperty("userAgreementUrl", HOST + "agreement");
        d.add("appForceUpdate", forceUpdate == null ? JsonNull.INSTANCE : forceUpdate);
        d.add("adUnitConfig", adsPictures.adUnitConfig());
        d.add("noticeList", notices.deepCopy());
        d.add("testDeviceIdList", new JsonArray());
        String language = p.get("gameLanguage") != null ? p.get("gameLanguage") : p.get("language");
        d.add("clientInternational", pairs(language));
        return reply(200, "", d);
    }

    private JsonArray pairs(String language) {
        JsonArray a = new JsonArray();
        Map<String, String> t = language == null ? null : texts.get(language);
        if (t != null) {
            for (Map.Entry<String, String> e : t.entrySet()) {
                JsonObject pair = new JsonObject();
                pair.addProperty("key", e.getKey());
                pair.addProperty("value", e.getValue());
                a.add(pair);
            }
        }
        return a;
    }

    // ---- users ----

    private User newUser() {
        User u = new User(String.valueOf(nextUid++));
        users.put(u.uid, u);
        return u;
    }

    /**
     * Guest login: a new account on isCreateNew=1; else the account fxUid names (which must hold
     * the binding type/openId when they are sent); else the device's guest account, made on the
     * device's first login.
     */
    private JsonObject login(Map<String, String> p) {
        String udid = p.get("udid");
        String fxUid = p.get("fxUid");
        boolean isNew = false;
        User user;
        if ("1".equals(p.get("isCreateNew"))) {
            user = newUser();
            deviceGuests.put(udid, user.uid);
            isNew = true;
        } else if (fxUid != null && !fxUid.isEmpty()) {
            user = users.get(fxUid);
            if (user == null) {
                return reply(338, "account no longer exists", null);
            }
            int type = p.get("type") == null ? 0 : Integer.parseInt(p.get("type"));
            if (type > 0 && findBind(user, type, p.get("openId")) == null) {
                return reply(342, "account is not bound", null);
            }
        } else {
            user = users.get(deviceGuests.get(udid));
            if (user == null) {
                user = newUser();
                deviceGuests.put(udid, user.uid);
                isNew = true;
            }
        }
        return loginReply(user, isNew);
    }

    /** Login with a third-party account: its bound user, or a new user bound to it. */
    private JsonObject thirdLogin(Map<String, String> p) {
        int type = Integer.parseInt(p.get("type"));
        String openId = p.get("openId");
        if (openId == null || openId.isEmpty()) {
            return reply(400, "openId missing", null);
        }
        for (User u : users.values()) {
            if (findBind(u, type, openId) != null) {
                return loginReply(u, false);
            }
        }
        User user = newUser();
        user.binds.add(new Bind(type, openId, p.get("ex-email"), p.get("ex-nickName")));
        return loginReply(user, true);
    }

    private JsonObject loginReply(User user, boolean isNew) {
        JsonObject d = new JsonObject();
        d.addProperty("fxUid", user.uid);
        d.addProperty("customerServiceEmail", "support@fennemex.example");
        if (user.bannedUntil > System.currentTimeMillis() / 1000) {
            d.addProperty("relieveTime", user.bannedUntil);
            return reply(310, "account banned", d);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        d.addProperty("token", token);
        d.add("thirdBindInfoList", binds(user));
        JsonArray pcList = new JsonArray();
        for (JsonObject c : payChannels.values()) {
            pcList.add(c.deepCopy());
        }
        d.add("pcList", pcList);
        d.addProperty("isRegist", isNew);
        return reply(200, "", d);
    }

    private JsonArray binds(User user) {
        JsonArray a = new JsonArray();
        for (Bind b : user.binds) {
            a.add(bindJson(b));
        }
        return a;
    }

    private static JsonObject bindJson(Bind b) {
        JsonObject o = new JsonObject();
        o.addProperty("type", b.type);
        o.addProperty("openId", b.openId);
        o.addProperty("email", b.email);
        o.addProperty("nickName", b.nickName);
        return o;
    }

    private static Bind findBind(User user, int type, String openId) {
        for (Bind b : user.binds) {
            if (b.type == type && (openId == null || b.openId.equals(openId))) return b;
        }
        return null;
    }

    private JsonObject bind(User user, Map<String, String> p) {
        int type = Integer.parseInt(p.get("type"));
        String openId = p.get("openId");
        if (type <= 0 || openId == null || openId.isEmpty()) {
            return reply(400, "bad bind", null);
        }
        if (findBind(user, type, null) != null) {
            return reply(343, "this platform is already bound", null);
        }
        for (User u : users.values()) {
            if (findBind(u, type, openId) != null) {
                return reply(344, "this account is bound to another user", null);
            }
        }
        Bind b = new Bind(type, openId, p.get("email"), p.get("nickName"));
        user.binds.add(b);
        return reply(200, "", bindJson(b));
    }

    private JsonObject unbind(User user, Map<String, String> p) {
        Bind b = findBind(user, Integer.parseInt(p.get("type")), null);
        if (b == null) {
            return reply(345, "this platform is not bound", null);
        }
        user.binds.remove(b);
        return reply(200, "", null);
    }

    // ---- bill ----

    private JsonObject purchase(User user, Map<String, String> p) {
        Goods g = goods.get(p.get("goodsId"));
        if (g == null) {
            return reply(404, "unknown goods " + p.get("goodsId"), null);
        }
        JsonObject channel = payChannels.get(Integer.parseInt(p.get("pcId")));
        if (channel == null) {
            return reply(404, "unknown pay channel", null);
        }
        if (orderByCpOrderId(p.get("cpOrderId")) != null) {
            return reply(409, "cpOrderId already used", null);
        }
        Order o = new Order("FX" + (nextOrder++) + System.currentTimeMillis(), user.uid, new LinkedHashMap<>(p));
        orders.put(o.orderId, o);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        d.addProperty("productId", g.platformProductId);
        d.addProperty("productType", g.productType);
        d.addProperty("usdPrice", g.usdPrice);
        if (channel.get("mode").getAsInt() == 2) {
            d.addProperty("jumpUrl", HOST + "pay?orderId=" + o.orderId);
        }
        return reply(200, "", d);
    }

    /**
     * Checks the purchase with the store: Play's signature over the data, a purchase of that token
     * for this order's product made for this order (its profile id), then marks the order paid.
     */
    private JsonObject verifyPurchase(User user, Map<String, String> p) {
        Order o = orders.get(p.get("orderId"));
        if (o == null || !o.uid.equals(user.uid)) {
            return reply(404, "order not found", null);
        }
        Goods g = goods.get(o.goodsId);
        JsonObject d = new JsonObject();
        d.addProperty("goodsId", o.goodsId);
        d.addProperty("productId", g.platformProductId);
        d.addProperty("productType", g.productType);
        d.addProperty("isTestOrder", false);
        boolean ok = false;
        try {
            JsonObject info = JsonParser.parseString(p.get("channelInfo")).getAsJsonObject();
            String purchaseData = URLDecoder.decode(info.get("purchaseData").getAsString(), "UTF-8");
            String signature = info.get("signature").getAsString();
            JsonObject purchase = JsonParser.parseString(purchaseData).getAsJsonObject();
            PlayStoreStandIn.Record r = PlayStoreStandIn.findPurchase(purchase.get("purchaseToken").getAsString());
            ok = PlayStoreStandIn.verifySignature(purchaseData, signature) && r != null
                    && r.productId.equals(g.platformProductId) && o.orderId.equals(r.obfuscatedProfileId);
            if (ok) {
                o.verified = true;
                o.purchaseToken = r.token;
                o.storeOrderId = r.orderId;
            }
        } catch (Exception e) {
            ok = false;
        }
        d.addProperty("status", ok ? 1 : 3);
        d.addProperty("verifyStatus", ok);
        d.addProperty("expiresDateMs", 0);
        return reply(ok ? 200 : 350, ok ? "" : "purchase not verified", d);
    }

    private JsonObject querySubscribe(Map<String, String> p) {
        JsonArray list = new JsonArray();
        try {
            JsonObject info = JsonParser.parseString(p.get("channelInfo")).getAsJsonObject();
            JsonArray purchases = JsonParser.parseString(URLDecoder.decode(info.get("purchaseData").getAsString(), "UTF-8")).getAsJsonArray();
            for (JsonElement e : purchases) {
                JsonObject purchase = e.getAsJsonObject();
                PlayStoreStandIn.Record r = PlayStoreStandIn.findPurchase(purchase.get("purchaseToken").getAsString());
                boolean ok = r != null && "subs".equals(r.type);
                JsonObject v = new JsonObject();
                v.addProperty("productId", purchase.get("productId").getAsString());
                v.addProperty("productType", 3);
                v.addProperty("status", ok ? 1 : 3);
                v.addProperty("verifyStatus", ok);
                v.addProperty("expiresDateMs", ok ? r.purchaseTime + 30L * 24 * 3600 * 1000 : 0);
                list.add(v);
            }
        } catch (Exception e) {
            return reply(400, "bad channelInfo", null);
        }
        JsonObject d = new JsonObject();
        d.add("resultList", list);
        return reply(200, "", d);
    }

    private JsonObject productIds(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : JsonParser.parseString(p.get("goodsIdList")).getAsJsonArray()) {
            Goods g = goods.get(e.getAsString());
            if (g == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("productId", e.getAsString());
            o.addProperty("platformProductId", g.platformProductId);
            o.addProperty("productType", g.productType);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("productList", list);
        return reply(200, "", d);
    }

    // ---- helpers ----

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }

    private static String md5(String s) {
        if (s == null || s.isEmpty()) return "";
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
