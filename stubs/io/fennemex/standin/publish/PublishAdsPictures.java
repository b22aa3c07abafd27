/*
 * Stand-in, not the publishing server: its ad and picture endpoints (api/ad/getAllAdUnitConfig,
 * createAdOrder, updateAdStatus, data_report; api/picture/upload), in memory. The publishing
 * server stand-in decodes each request and hands these paths here with the sender's uid (null for
 * an unknown token). Ad units are the server's settings: tests and the start example add them
 * with addAdUnit.
 */
package io.fennemex.standin.publish;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PublishAdsPictures {
    /** Where uploaded pictures are read back (GET, served by picture()). */
    public static final String PICTURE_BASE = "https://api-main.example/pictures/";

    /** One answer: code 200 or an error code, its message and the data object (may be null). */
    public static final class Answer {
        public final int code;
        public final String msg;
        public final JsonObject data;

        Answer(int code, String msg, JsonObject data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static final class AdUnit {
        int adUnitConfigId;
        String fxAdUnitId;
        int adPlatformId;
        String platformAdUnitId;
        int sort;
        int limitSeconds;
    }

    /** An ad order as created by createAdOrder; statuses lists every updateAdStatus, in order. */
    public static final class AdOrder {
        public String orderId;
        public String uid;
        public String cpOrderId;
        public String fxAdUnitId;
        public int adUnitConfigId;
        public long createdMillis;
        public final List<Integer> statuses = new ArrayList<>();
    }

    private final Map<Integer, AdUnit> adUnits = new LinkedHashMap<>();
    private final Map<String, AdOrder> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> adReports = new ArrayList<>();
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private int nextAdUnitConfigId = 1;

    /**
     * Adds a platform's ad unit to the SDK ad unit fxAdUnitId; a new order for it is refused with
     * 454 until limitSeconds have passed since the user's previous one. Returns its adUnitConfigId.
     */
    public synchronized int addAdUnit(String fxAdUnitId, int adPlatformId, String platformAdUnitId, int sort, int limitSeconds) {
        AdUnit unit = new AdUnit();
        unit.adUnitConfigId = nextAdUnitConfigId++;
        unit.fxAdUnitId = fxAdUnitId;
        unit.adPlatformId = adPlatformId;
        unit.platformAdUnitId = platformAdUnitId;
        unit.sort = sort;
        unit.limitSeconds = limitSeconds;
        adUnits.put(unit.adUnitConfigId, unit);
        return unit.adUnitConfigId;
    }

    /** The ad units grouped by fxAdUnitId, as api/ad/getAllAdUnitConfig and common/init send them. */
    public synchronized JsonArray adUnitConfig() {
        Map<String, JsonArray> byUnit = new LinkedHashMap<>();
        for (AdUnit unit : adUnits.values()) {
            JsonObject c = new JsonObject();
            c.addProperty("adUnitConfigId", unit.adUnitConfigId);
            c.addProperty("adPlatformId", unit.adPlatformId);
            c.addProperty("platformAdUnitId", unit.platformAdUnitId);
            c.addProperty("sort", unit.sort);
            c.addProperty("fxAdUnitId", unit.fxAdUnitId);
            byUnit.computeIfAbsent(unit.fxAdUnitId, k -> new JsonArray()).add(c);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byUnit.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("fxAdUnitId", e.getKey());
            o.add("configs", e.getValue());
            list.add(o);
        }
        return list;
    }

    public synchronized AdOrder order(String orderId) {
        return orders.get(orderId);
    }

    public synchronized List<Map<String, String>> adReports() {
        return Collections.unmodifiableList(new ArrayList<>(adReports));
    }

    /** The bytes of an uploaded picture by its URL path (e.g. "/pictures/1.png"), or null. */
    public synchronized byte[] picture(String path) {
        return pictures.get(path.substring(path.lastIndexOf('/') + 1));
    }

    public boolean handles(String path) {
        return path.startsWith("api/ad/") || path.equals("api/picture/upload");
    }

    /**
     * Answers one decoded request. params are the request's fields, uid the user of its token (null
     * when unknown), files the uploaded parts by field name.
     */
    public synchronized Answer handle(String path, Map<String, String> params, String uid, Map<String, List<byte[]>> files) {
        switch (path) {
            case "api/ad/getAllAdUnitConfig": {
                JsonObject data = new JsonObject();
                data.add("adUnitConfig", adUnitConfig());
                return new Answer(200, "", data);
            }
            case "api/ad/data_report": {
                adReports.add(new LinkedHashMap<>(params));
                return new Answer(200, "", null);
            }
            case "api/ad/createAdOrder":
                return uid == null ? tokenInvalid() : createAdOrder(params, uid);
            case "api/ad/updateAdStatus":
                return uid == null ? tokenInvalid() : updateAdStatus(params, uid);
            case "api/picture/upload":
                return uid == null ? tokenInvalid() : upload(files);
            default:
                return new Answer(404, "unknown api " + path, null);
        }
    }

    private static Answer tokenInvalid() {
        return new Answer(302, "token invalid", null);
    }

    private Answer createAdOrder(Map<String, String> p, String uid) {
        AdUnit unit = adUnits.get(parseInt(p.get("adUnitConfigId")));
        if (unit == null) {
            return new Answer(455, "ad unit config not found", null);
        }
        String orderId = p.get("orderId");
        if (orderId == null || orderId.isEmpty() || orders.containsKey(orderId)) {
            return new Answer(456, "missing or repeated orderId", null);
        }
        long now = System.currentTimeMillis();
        AdOrder last = null;
        for (AdOrder o : orders.values()) {
            if (o.uid.equals(uid) && o.fxAdUnitId.equals(unit.fxAdUnitId)) {
                last = o;
            }
        }
        JsonObject data = new JsonObject();
        if (last != null && unit.limitSeconds > 0) {
            long wait = (last.createdMillis + unit.limitSeconds * 1000L - now + 999) / 1000;
            if (wait > 0) {
                data.addProperty("limitSeconds", wait);
                return new Answer(454, "exceed frequency limit", data);
            }
        }
        AdOrder order = new AdOrder();
        order.orderId = orderId;
        order.uid = uid;
        order.cpOrderId = p.get("cpOrderId");
        order.fxAdUnitId = unit.fxAdUnitId;
        order.adUnitConfigId = unit.adUnitConfigId;
        order.createdMillis = now;
        orders.put(orderId, order);
        data.addProperty("limitSeconds", unit.limitSeconds);
        return new Answer(200, "", data);
    }

    private Answer updateAdStatus(Map<String, String> p, String uid) {
        AdOrder order = orders.get(p.get("orderId"));
        if (order == null || !order.uid.equals(uid)) {
            return new Answer(456, "ad order not found", null);
        }
        order.statuses.add(parseInt(p.get("status")));
        return new Answer(200, "", null);
    }

    private Answer upload(Map<String, List<byte[]>> files) {
        List<byte[]> parts = files == null ? null : files.get("picFiles");
        if (parts == null || parts.isEmpty()) {
            return new Answer(400, "no picFiles", null);
        }
        JsonArray results = new JsonArray();
        for (byte[] bytes : parts) {
            String name = (pictures.size() + 1) + (isPng(bytes) ? ".png" : ".jpg");
            pictures.put(name, bytes);
            JsonObject r = new JsonObject();
            r.addProperty("picUrl", PICTURE_BASE + name);
            results.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("fileUploadResultList", results);
        return new Answer(200, "", data);
    }

    private static boolean isPng(byte[] b) {
        return b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
