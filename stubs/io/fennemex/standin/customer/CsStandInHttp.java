/*
 * Stand-in, not the game's customer-service server: its HTTPS side on support-http.example.
 * Every player/... call is a POST whose "data" field (form or multipart) is
 * FennemexCodecUtil.encrypt(3, "k=v&..."); multipart calls carry their files beside it. The
 * "sign" is checked as the client makes it: signParam(3, the common values in their order, less
 * gameVname, then the path's own keys, each cut to 100 characters). The reply is
 * encrypt(3, {code, msg, localMsg, data}), code 200 on success. Uploaded files are served back by
 * plain GET on /file/<id>/<name>.
 */
package io.fennemex.standin.customer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import io.fennemex.oversea.security.FennemexCodecUtil;
import io.fennemex.standin.StandInForm;
import io.fennemex.standin.StandInForm.Failure;
import io.fennemex.standin.StandInForm.Upload;
import io.fennemex.standin.StandInHttps;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CsStandInHttp {
    static final String HOST = "support-http.example";
    private static final String[] COMMON = {"gameId", "cid", "gameVcode", "sdkVcode", "ss", "pf", "device",
            "osName", "osVersion", "machineId", "udid", "local", "emu", "gameLanguage"};
    private static final Map<String, String[]> SIGN_KEYS = new HashMap<>();

    static {
        String[] token = {"token"};
        SIGN_KEYS.put("player/login", new String[]{"accountId", "gameServerId", "roleId", "roleLevel", "vipLevel"});
        for (String p : new String[]{"logout", "enterUI", "connectManual", "checkNewMessage", "getGameOrderList",
                "cancelQueue", "getAllFaqTitle", "getLeaveMsg", "picture/upload", "uploadWorkOrderPic"}) {
            SIGN_KEYS.put("player/" + p, token);
        }
        SIGN_KEYS.put("player/saveWorkOrder", new String[]{"token", "workOrderTypeId"});
        SIGN_KEYS.put("player/faqEvaluate", new String[]{"token", "faqId", "status", "uuid"});
        SIGN_KEYS.put("player/searchV2", new String[]{"token", "faqId"});
        SIGN_KEYS.put("player/evaluateService", new String[]{"token", "talkId", "score"});
        SIGN_KEYS.put("player/uploadLocalFile", new String[]{"token", "type", "msgkey"});
        SIGN_KEYS.put("player/sendFileMsg", new String[]{"token", "type", "msgkey", "talkId"});
        SIGN_KEYS.put("player/reportLocalMsg", new String[]{"token", "talkId"});
        SIGN_KEYS.put("player/markMsgRead", new String[]{"token", "msgId"});
        SIGN_KEYS.put("player/getFaqDetail", new String[]{"token", "faqId"});
        SIGN_KEYS.put("player/translate", new String[]{"token", "timestamp"});
        SIGN_KEYS.put("player/closeTalk", new String[]{"token", "talkId"});
        SIGN_KEYS.put("player/getDetailWorkOrderTypeMode", new String[]{"token", "typeId"});
        SIGN_KEYS.put("player/listWorkOrder", new String[]{"token", "pageNum", "pageSize"});
        SIGN_KEYS.put("player/detailWorkOrder", new String[]{"token", "id"});
    }

    private final CsStandIn server;
    private final Gson gson = new Gson();

    private CsStandInHttp(CsStandIn server) {
        this.server = server;
    }

    static void register(CsStandIn server) {
        final CsStandInHttp http = new CsStandInHttp(server);
        StandInHttps.register(http::handle, HOST);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("file/")) {
                serveFile(exchange, path);
                return;
            }
            StandInForm form = StandInForm.read(exchange);
            JsonObject reply = new JsonObject();
            try {
                Map<String, String> params = StandInForm.decode(FennemexCodecUtil.decrypt(3, form.fields.get("data")));
                checkSign(path, params);
                reply.add("data", answer(path, params, form.uploads));
                reply.addProperty("code", 200);
                reply.addProperty("msg", "ok");
            } catch (Failure f) {
                f.answer(reply);
            } catch (IllegalArgumentException e) {
                reply.addProperty("code", 400);
                reply.addProperty("msg", "bad request");
            } catch (RuntimeException e) {
                reply.addProperty("code", 500);
                reply.addProperty("msg", "server error: " + e);
            }
            byte[] out = FennemexCodecUtil.encrypt(3, reply.toString()).getBytes(StandardCharsets.UTF_8);
            StandInForm.send(exchange, 200, "text/plain", out);
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        byte[] bytes = parts.length > 1 ? server.files.get(Integer.parseInt(parts[1])) : null;
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        StandInForm.send(exchange, 200, null, bytes);
    }

    private static void checkSign(String path, Map<String, String> params) {
        String[] keys = SIGN_KEYS.get(path);
        if (!StandInForm.signed(3, COMMON, keys == null ? new String[0] : keys, params)) {
            throw new Failure(403, "sign error");
        }
    }

    private CsStandIn.Player player(Map<String, String> params) {
        synchronized (server) {
            CsStandIn.Player p = server.tokens.get(params.get("token"));
            if (p == null) throw new Failure(308, "not logged in");
            return p;
        }
    }

    private JsonElement answer(String path, Map<String, String> params, List<Upload> uploads) {
        switch (path) {
            case "player/login":
                return login(params);
            case "player/logout":
                synchronized (server) {
                    server.tokens.remove(params.get("token"));
                }
                return null;
            case "player/getWorkOrderTypeMode":
                return modes(0);
            case "player/getDetailWorkOrderTypeMode":
                player(params);
                return modes(Integer.parseInt(params.get("typeId")));
            default:
                return answer(path, player(params), params, uploads);
        }
    }

    private JsonElement answer(String path, CsStandIn.Player p, Map<String, String> params, List<Upload> uploads) {
        JsonObject data = new JsonObject();
        synchronized (server) {
            CsStandIn.Talk talk = server.talks.get(p.openTalk);
            switch (path) {
                case "player/enterUI":
                    data.add("talkMsgs", msgs(p.pending));
                    p.pending.clear();
                    data.add("rollbackMsgIds", new JsonArray());
                    data.addProperty("queueUp", talk != null && talk.status == CsStandIn.TALK_QUEUED);
                    data.addProperty("waitNumber", talk == null ? 0 : server.queuePlace(talk));
                    data.addProperty("talkingId", talk != null && talk.status == CsStandIn.TALK_OPEN ? talk.id : 0);
                    data.addProperty("waiterNickName", talk == null ? null : talk.agent);
                    data.addProperty("waiterAvatar", "");
                    return data;
                case "player/connectManual":
                    if (server.agents.isEmpty()) throw new Failure(311, "no agent online");
                    talk = server.requestTalk(p);
                    data.addProperty("queueUp", talk.status == CsStandIn.TALK_QUEUED);
                    data.addProperty("waitNumber", server.queuePlace(talk));
                    data.addProperty("talkId", talk.status == CsStandIn.TALK_OPEN ? talk.id : 0);
                    data.addProperty("waiterNickName", talk.agent);
                    data.addProperty("waiterAvatar", "");
                    data.addProperty("isForbid", false);
                    return data;
                case "player/cancelQueue":
                    if (talk != null && talk.status == CsStandIn.TALK_QUEUED) server.closeTalk(talk);
                    return null;
                case "player/closeTalk":
                    talk = ownTalk(p, params.get("talkId"));
                    server.closeTalk(talk);
                    return null;
                case "player/evaluateService":
                    ownTalk(p, params.get("talkId")).score = Integer.parseInt(params.get("score"));
                    return null;
                case "player/reportLocalMsg":
                    talk = ownTalk(p, params.get("talkId"));
                    for (JsonElement e : JsonParser.parseString(params.get("localData")).getAsJsonArray()) {
                        JsonObject m = e.getAsJsonObject();
                        server.addMsg(talk, m.get("type").getAsInt(), 2, p.roleName, m.get("content").getAsString());
                    }
                    return null;
                case "player/markMsgRead":
                    long msgId = Long.parseLong(params.get("msgId"));
                    for (CsStandIn.Talk t : server.talks.values()) {
                        for (CsStandIn.Msg m : t.msgs) {
                            if (m.id == msgId && t.player == p) m.isRead = 1;
                        }
                    }
                    return null;
                case "player/checkNewMessage":
                    data.addProperty("waiterHaveNewMsg", unreadAgentMsgs(p) ? 1 : 0);
                    data.addProperty("orderHaveNewMsg", unreadReplies(p) ? 1 : 0);
                    data.addProperty("leaveMsg", p.pending.isEmpty() ? 0 : 1);
                    return data;
                case "player/getLeaveMsg":
                    data.add("talkMsgs", msgs(p.pending));
                    p.pending.clear();
                    return data;
                case "player/uploadLocalFile":
                case "player/sendFileMsg":
                    return fileMsg(path, p, params, uploads);
                case "player/uploadWorkOrderPic":
                    JsonArray list = new JsonArray();
                    for (Upload u : uploads) {
                        list.add(fileInfo(u));
                    }
                    data.add("fileList", list);
                    return data;
                case "player/picture/upload":
                    if (uploads.isEmpty()) throw new Failure(400, "no picture");
                    data.addProperty("picUrl", fileInfo(uploads.get(0)).get("downUrl").getAsString());
                    return data;
                case "player/saveWorkOrder":
                    return saveWorkOrder(p, params);
                case "player/listWorkOrder":
                    return listWorkOrders(p, Integer.parseInt(params.get("pageNum")), Integer.parseInt(params.get("pageSize")));
                case "player/detailWorkOrder":
                    for (CsStandIn.WorkOrder w : server.workOrders) {
                        if (w.player == p && w.id == Integer.parseInt(params.get("id"))) {
                            w.replyRead = true;
                            data.add("detail", workOrder(w));
                            return data;
                        }
                    }
                    throw new Failure(404, "no such work order");
                case "player/getGameOrderList":
                    JsonArray orders = new JsonArray();
                    for (CsStandIn.GameOrder o : server.gameOrders) {
                        if (o.roleId.equals(p.roleId)) orders.add(gson.toJsonTree(o));
                    }
                    data.add("orderList", orders);
                    return data;
                case "player/getAllFaqTitle":
                    JsonArray titles = new JsonArray();
                    for (CsStandIn.Faq f : server.faqs) {
                        if (f.language.equals(p.language)) {
                            JsonObject t = new JsonObject();
                            t.addProperty("faqId", f.faqId);
                            t.addProperty("name", f.title);
                            t.addProperty("language", f.language);
                            titles.add(t);
                        }
                    }
                    data.add("resultList", titles);
                    return data;
                case "player/searchV2":
                    return search(p, params);
                case "player/getFaqDetail":
                    CsStandIn.Faq f = server.faq(Integer.parseInt(params.get("faqId")));
                    if (f == null) throw new Failure(404, "no such faq");
                    data.add("faqDetail", faq(f));
                    return data;
                case "player/faqEvaluate":
                    CsStandIn.Faq rated = server.faq(Integer.parseInt(params.get("faqId")));
                    if (rated == null || !rated.uuid.equals(params.get("uuid"))) throw new Failure(404, "no such faq");
                    if ("1".equals(params.get("status"))) rated.useful++;
                    else rated.useless++;
                    return null;
                case "player/translate":
                    // No translation service stands behind this: the text comes back as it is.
                    data.addProperty("result", params.get("text"));
                    return data;
                default:
                    throw new Failure(404, "unknown path " + path);
            }
        }
    }

    private JsonObject login(Map<String, String> params) {
        if (isEmpty(params.get("gameId"))) throw new Failure(400, "no game");
        String roleId = params.containsKey("accountId") ? params.get("roleId") : params.get("machineId");
        CsStandIn.Player p = server.login(params.get("gameId"), roleId, params.get("roleName"), params.get("gameLanguage"));
        String token = UUID.randomUUID().toString();
        JsonObject data = new JsonObject();
        synchronized (server) {
            server.tokens.put(token, p);
            CsStandIn.Talk talk = server.talks.get(p.openTalk);
            data.addProperty("token", token);
            data.addProperty("playerId", p.playerId);
            data.addProperty("talkingId", talk != null && talk.status == CsStandIn.TALK_OPEN ? talk.id : 0);
            data.addProperty("wopmUpdateTime", server.workOrderTypesUpdated);
            data.addProperty("cnFaqUpdateTime", server.faqsUpdated);
            data.addProperty("needCheckNewMsg", "1");
            data.addProperty("loadGameOrderDays", 30);
            data.addProperty("defaultWorkOrderType", server.workOrderTypes.isEmpty() ? 0
                    : server.workOrderTypes.keySet().iterator().next());
            JsonArray recommend = new JsonArray();
            for (CsStandIn.Faq f : server.faqs) {
                if (f.language.equals(p.language)) recommend.add(faq(f));
            }
            data.add("faqList", recommend);
            if (server.notice != null) data.add("notice", gson.toJsonTree(server.notice));
            JsonArray phrases = new JsonArray();
            for (CsStandIn.Phrase q : server.phrases) {
                CsStandIn.Faq f = server.faq(q.faqId);
                if (f != null && f.language.equals(p.language)) phrases.add(gson.toJsonTree(q));
            }
            data.add("phraseList", phrases);
            data.add("localConfigs", new JsonArray());
            if (server.resourcePack != 0) {
                JsonObject pack = new JsonObject();
                pack.addProperty("fileUrl", "https://" + HOST + "/file/" + server.resourcePack + "/dgcs_res.zip");
                pack.addProperty("vcode", server.resourcePackVcode);
                pack.addProperty("fileSize", server.files.get(server.resourcePack).length);
                data.add("gameResource", pack);
            }
            if (server.emojiPack != 0) {
                data.addProperty("emojiZipDownloadUrl", "https://" + HOST + "/file/" + server.emojiPack + "/dgcs_emoji.zip");
            }
        }
        return data;
    }

    private JsonObject modes(int typeId) {
        JsonArray modes = new JsonArray();
        synchronized (server) {
            for (CsStandIn.Field f : server.workOrderFields) {
                if (typeId != 0 && f.typeId != typeId) continue;
                JsonObject m = new JsonObject();
                m.addProperty("id", f.id);
                m.addProperty("workOrderTypeId", f.typeId);
                m.addProperty("workOrderTypeName", server.workOrderTypes.get(f.typeId));
                m.addProperty("displayName", f.displayName);
                m.addProperty("valueType", f.valueType);
                m.addProperty("lengthLimit", f.lengthLimit);
                m.addProperty("chooseValue", f.chooseValue);
                m.addProperty("sort", f.sort);
                m.addProperty("isRequired", 1);
                modes.add(m);
            }
        }
        JsonObject data = new JsonObject();
        data.add("modes", modes);
        return data;
    }

    private CsStandIn.Talk ownTalk(CsStandIn.Player p, String talkId) {
        CsStandIn.Talk talk = server.talks.get(Integer.parseInt(talkId));
        if (talk == null || talk.player != p) throw new Failure(312, "no such talk");
        return talk;
    }

    private boolean unreadAgentMsgs(CsStandIn.Player p) {
        for (CsStandIn.Talk t : server.talks.values()) {
            if (t.player != p) continue;
            for (CsStandIn.Msg m : t.msgs) {
                if (m.orientation == 1 && m.isRead == 0) return true;
            }
        }
        return false;
    }

    private boolean unreadReplies(CsStandIn.Player p) {
        for (CsStandIn.WorkOrder w : server.workOrders) {
            if (w.player == p && !w.replyRead) return true;
        }
        return false;
    }

    private JsonObject fileInfo(Upload u) {
        int id = server.nextId();
        server.files.put(id, u.bytes);
        JsonObject info = new JsonObject();
        info.addProperty("name", u.name);
        info.addProperty("downUrl", "https://" + HOST + "/file/" + id + "/" + u.name);
        return info;
    }

    /** A picture or video of the chat: stored; sendFileMsg also posts it in the open talk. */
    private JsonObject fileMsg(String path, CsStandIn.Player p, Map<String, String> params, List<Upload> uploads) {
        if (uploads.isEmpty()) throw new Failure(400, "no file");
        JsonObject info = fileInfo(uploads.get(0));
        JsonObject data = new JsonObject();
        if (path.endsWith("uploadLocalFile")) {
            data.add("fileInfo", info);
            return data;
        }
        CsStandIn.Talk talk = ownTalk(p, params.get("talkId"));
        if (talk.status != CsStandIn.TALK_OPEN) throw new Failure(421, "talk closed");
        JsonObject content = new JsonObject();
        content.add("name", info.get("name"));
        content.add("downUrl", info.get("downUrl"));
        content.addProperty("width", parseInt(params.get("width")));
        content.addProperty("height", parseInt(params.get("height")));
        server.addMsg(talk, parseInt(params.get("type")), 2, p.roleName, content.toString());
        data.add("contentObj", content);
        return data;
    }

    private JsonObject saveWorkOrder(CsStandIn.Player p, Map<String, String> params) {
        int typeId = Integer.parseInt(params.get("workOrderTypeId"));
        if (!server.workOrderTypes.containsKey(typeId)) throw new Failure(404, "no such work-order type");
        CsStandIn.WorkOrder w = new CsStandIn.WorkOrder();
        w.id = server.nextId();
        w.workOrderNo = "WO" + (100000 + w.id);
        w.player = p;
        w.typeId = typeId;
        w.talkId = parseInt(params.get("talkId"));
        w.paramsJson = params.get("workOrderParamDataListJson");
        JsonParser.parseString(w.paramsJson).getAsJsonArray();
        server.workOrders.add(w);
        JsonObject data = new JsonObject();
        data.addProperty("workOrderNo", w.workOrderNo);
        return data;
    }

    private JsonObject listWorkOrders(CsStandIn.Player p, int pageNum, int pageSize) {
        List<CsStandIn.WorkOrder> own = new ArrayList<>();
        for (int i = server.workOrders.size() - 1; i >= 0; i--) {
            if (server.workOrders.get(i).player == p) own.add(server.workOrders.get(i));
        }
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(own.size(), from + pageSize); i++) {
            page.add(workOrder(own.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("dataList", page);
        data.addProperty("hasMore", from + pageSize < own.size());
        return data;
    }

    private JsonObject workOrder(CsStandIn.WorkOrder w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("workOrderNo", w.workOrderNo);
        o.addProperty("csGameId", w.player.gameId);
        o.addProperty("workOrderTypeId", w.typeId);
        o.addProperty("workOrderTypeName", server.workOrderTypes.get(w.typeId));
        JsonArray params = JsonParser.parseString(w.paramsJson).getAsJsonArray();
        for (JsonElement e : params) {
            JsonObject param = e.getAsJsonObject();
            if (param.has("valueType") && param.get("valueType").getAsInt() == 2 && param.has("paramValue")) {
                o.add("questionDesc", param.get("paramValue"));
                break;
            }
        }
        o.addProperty("status", w.status);
        o.addProperty("createTime", w.createTime);
        o.add("workOrderParamDataTOList", params);
        if (w.reply != null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("replyContent", w.reply);
            reply.addProperty("operateTime", w.replyTime);
            o.add("workOrderReply", reply);
        }
        return o;
    }

    private JsonObject search(CsStandIn.Player p, Map<String, String> params) {
        int faqId = parseInt(params.get("faqId"));
        String words = params.get("keyWords");
        if (faqId == 0 && (words == null || words.trim().length() < 2)) throw new Failure(414, "search words too short");
        JsonArray found = new JsonArray();
        for (CsStandIn.Faq f : server.faqs) {
            boolean hit = faqId != 0 ? f.faqId == faqId
                    : f.language.equals(p.language) && (f.title.contains(words.trim()) || f.content.contains(words.trim()));
            if (hit) found.add(faq(f));
        }
        JsonObject data = new JsonObject();
        data.add("resultList", found);
        return data;
    }

    private static JsonObject faq(CsStandIn.Faq f) {
        JsonObject o = new JsonObject();
        o.addProperty("faqId", f.faqId);
        o.addProperty("title", f.title);
        o.addProperty("cnTitle", f.title);
        o.addProperty("content", f.content);
        o.addProperty("uuid", f.uuid);
        return o;
    }

    private static JsonArray msgs(List<CsStandIn.Msg> list) {
        JsonArray out = new JsonArray();
        for (CsStandIn.Msg m : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("talkId", m.talkId);
            o.addProperty("type", m.type);
            o.addProperty("orientation", m.orientation);
            o.addProperty("senderNickname", m.sender);
            o.addProperty("content", m.content);
            o.addProperty("status", 1);
            o.addProperty("isRead", m.isRead);
            o.addProperty("createTime", m.createTime);
            out.add(o);
        }
        return out;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
