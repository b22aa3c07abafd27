/*
 * Stand-in, not the game's customer-service server: players, talks with agents, messages, FAQ
 * entries, work-order types, work orders and game orders, all in memory. The customer-service
 * SDK reaches it over HTTPS on support-http.example (CsStandInHttp, through StandInHttps) and over
 * the chat socket (CsStandInSocket, on the port the code names). Tests and the start example play
 * the agent's and the operator's side through the public methods (agentOnline, acceptNext,
 * agentReply, agentTyping, agentRollback, agentRemindClose, agentClose, addFaq, setNotice, addPhrase,
 * addWorkOrderType, replyWorkOrder, addGameOrder, setResourcePack, setEmojiPack) and look at what the
 * player sent (playerContents, talkScore, workOrderValue, ...).
 */
package io.fennemex.standin.customer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CsStandIn {
    static final int TALK_QUEUED = 0;
    static final int TALK_OPEN = 1;
    static final int TALK_CLOSED = 2;

    private static CsStandIn instance;

    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<String, Player> tokens = new LinkedHashMap<>();
    final Map<Integer, Talk> talks = new LinkedHashMap<>();
    final List<String> agents = new ArrayList<>();
    final List<Faq> faqs = new ArrayList<>();
    final List<Phrase> phrases = new ArrayList<>();
    /** The notice sent at login, null for none. */
    Notice notice;
    final List<Field> workOrderFields = new ArrayList<>();
    final Map<Integer, String> workOrderTypes = new LinkedHashMap<>();
    final List<WorkOrder> workOrders = new ArrayList<>();
    final List<GameOrder> gameOrders = new ArrayList<>();
    final Map<Integer, byte[]> files = new LinkedHashMap<>();
    /** The file ids of the skin pack and the emoji pack on offer (0: none), and the pack's version. */
    int resourcePack;
    String resourcePackVcode;
    int emojiPack;
    long workOrderTypesUpdated;
    long faqsUpdated;
    private int nextPlayer = 1;
    private int nextTalk = 1;
    private long nextMsg = 10000;
    private int nextId = 1;

    private CsStandIn() {
    }

    /** Starts the HTTPS endpoints and the socket once; later calls return the same server. */
    public static synchronized CsStandIn start() {
        if (instance == null) {
            instance = new CsStandIn();
            CsStandInHttp.register(instance);
            CsStandInSocket.listen(instance);
        }
        return instance;
    }

    static final class Player {
        String playerId;
        String gameId;
        String roleId;
        String roleName;
        String language;
        int openTalk;
        final List<Msg> pending = new ArrayList<>();
        CsStandInSocket.Conn conn;
    }

    static final class Talk {
        int id;
        Player player;
        String agent;
        int status;
        int score;
        long createTime = System.currentTimeMillis();
        final List<Msg> msgs = new ArrayList<>();
    }

    static final class Msg {
        long id;
        int talkId;
        int type;
        int orientation;
        String sender;
        String content;
        int isRead;
        long createTime = System.currentTimeMillis();
    }

    static final class Faq {
        int faqId;
        String language;
        String title;
        String content;
        String uuid;
        int useful;
        int useless;
    }

    static final class Notice {
        String title;
        String content;
        int workOrderTypeId;
    }

    static final class Phrase {
        int id;
        int faqId;
        String name;
    }

    static final class Field {
        int id;
        int typeId;
        String displayName;
        int valueType;
        int lengthLimit;
        int sort;
        String chooseValue;
    }

    static final class WorkOrder {
        int id;
        String workOrderNo;
        Player player;
        int typeId;
        int talkId;
        String paramsJson;
        int status;
        long createTime = System.currentTimeMillis();
        String reply;
        long replyTime;
        boolean replyRead = true;
    }

    static final class GameOrder {
        String roleId;
        String orderId;
        String amount;
        String statusStr;
        long createdTime = System.currentTimeMillis();
    }

    synchronized Player login(String gameId, String roleId, String roleName, String language) {
        String key = gameId + "/" + roleId;
        Player p = players.get(key);
        if (p == null) {
            p = new Player();
            p.playerId = "P" + nextPlayer++;
            p.gameId = gameId;
            p.roleId = roleId;
            players.put(key, p);
        }
        p.roleName = roleName;
        p.language = language;
        return p;
    }

    synchronized int nextId() {
        return nextId++;
    }

    /** The player's talk: an open one stays; else an agent takes it, or it waits in the queue. */
    synchronized Talk requestTalk(Player player) {
        Talk talk = talks.get(player.openTalk);
        if (talk != null && talk.status != TALK_CLOSED) return talk;
        talk = new Talk();
        talk.id = nextTalk++;
        talk.player = player;
        talk.status = TALK_QUEUED;
        talks.put(talk.id, talk);
        player.openTalk = talk.id;
        String agent = freeAgent();
        if (agent != null) {
            talk.agent = agent;
            talk.status = TALK_OPEN;
        }
        return talk;
    }

    /** 1-based place of a queued talk. */
    synchronized int queuePlace(Talk talk) {
        int place = 0;
        for (Talk t : talks.values()) {
            if (t.status == TALK_QUEUED) place++;
            if (t == talk) return place;
        }
        return 0;
    }

    private String freeAgent() {
        for (String agent : agents) {
            boolean busy = false;
            for (Talk t : talks.values()) {
                if (t.status == TALK_OPEN && agent.equals(t.agent)) busy = true;
            }
            if (!busy) return agent;
        }
        return null;
    }

    synchronized Msg addMsg(Talk talk, int type, int orientation, String sender, String content) {
        Msg m = new Msg();
        m.id = nextMsg++;
        m.talkId = talk.id;
        m.type = type;
        m.orientation = orientation;
        m.sender = sender;
        m.content = content;
        m.isRead = orientation == 2 ? 1 : 0;
        talk.msgs.add(m);
        return m;
    }

    synchronized void closeTalk(Talk talk) {
        talk.status = TALK_CLOSED;
        if (talk.player.openTalk == talk.id) talk.player.openTalk = 0;
    }

    synchronized Faq faq(int faqId) {
        for (Faq f : faqs) {
            if (f.faqId == faqId) return f;
        }
        return null;
    }

    // ---- the agent's and the operator's side ----

    /** An agent comes online; a player asking for a talk is then served instead of refused. */
    public synchronized void agentOnline(String nickName) {
        if (!agents.contains(nickName)) agents.add(nickName);
    }

    /**
     * A free agent takes the first queued talk; the player is told (server.newTalk) and the rest
     * of the queue gets its new place. Returns the talk id, 0 when nothing could be taken.
     */
    public int acceptNext() {
        Talk taken = null;
        synchronized (this) {
            String agent = freeAgent();
            for (Talk t : talks.values()) {
                if (agent != null && t.status == TALK_QUEUED) {
                    t.agent = agent;
                    t.status = TALK_OPEN;
                    taken = t;
                    break;
                }
            }
        }
        if (taken == null) return 0;
        CsStandInSocket.pushNewTalk(taken);
        for (Talk t : new ArrayList<>(talks.values())) {
            if (t.status == TALK_QUEUED) {
                CsStandInSocket.pushBody(t.player, "server.queueWaitNumber", "number", String.valueOf(queuePlace(t)));
            }
        }
        return taken.id;
    }

    /**
     * The talk's agent writes a text: stored, pushed to the player's socket (server.newTalkMsg),
     * or kept as a message left for the player while no socket is connected. Returns its id.
     */
    public long agentReply(int talkId, String text) {
        Talk talk;
        Msg m;
        synchronized (this) {
            talk = talks.get(talkId);
            if (talk == null || talk.status != TALK_OPEN) {
                throw new IllegalStateException("no open talk " + talkId);
            }
            JsonObject content = new JsonObject();
            content.addProperty("text", text);
            m = addMsg(talk, 1, 1, talk.agent, content.toString());
        }
        if (!CsStandInSocket.pushMsgs(talk.player, Collections.singletonList(m))) {
            synchronized (this) {
                talk.player.pending.add(m);
            }
        }
        return m.id;
    }

    /** The agent is typing (server.waiterInput). */
    public void agentTyping(int talkId) {
        Talk talk = talks.get(talkId);
        if (talk != null) CsStandInSocket.pushBody(talk.player, "server.waiterInput", "talkId", String.valueOf(talkId));
    }

    /** The agent takes back a message (server.rollbackMsg). */
    public void agentRollback(int talkId, long msgId) {
        Talk talk = talks.get(talkId);
        if (talk == null) return;
        synchronized (this) {
            for (Msg m : new ArrayList<>(talk.msgs)) {
                if (m.id == msgId) talk.msgs.remove(m);
            }
        }
        CsStandInSocket.pushBody(talk.player, "server.rollbackMsg", "talkId", String.valueOf(talkId), "msgId", String.valueOf(msgId));
    }

    /** The agent warns that the talk will soon be closed (server.closeTalkRemind). */
    public void agentRemindClose(int talkId) {
        Talk talk = talks.get(talkId);
        if (talk != null) CsStandInSocket.pushBody(talk.player, "server.closeTalkRemind", "talkId", String.valueOf(talkId));
    }

    /** The agent ends the talk (server.talkClosed). */
    public void agentClose(int talkId) {
        Talk talk = talks.get(talkId);
        if (talk == null) return;
        closeTalk(talk);
        CsStandInSocket.pushBody(talk.player, "server.talkClosed", "talkId", String.valueOf(talkId));
    }

    /** Whether a player of the role has its socket joined (player.connect answered). */
    public synchronized boolean connected(String roleId) {
        for (Player p : players.values()) {
            if (p.roleId.equals(roleId) && p.conn != null) return true;
        }
        return false;
    }

    /** The contents (JSON) of the messages the player sent in the talk, oldest first. */
    public synchronized List<String> playerContents(int talkId) {
        List<String> out = new ArrayList<>();
        Talk talk = talks.get(talkId);
        if (talk != null) {
            for (Msg m : talk.msgs) {
                if (m.orientation == 2) out.add(m.content);
            }
        }
        return out;
    }

    /** Whether the talk was closed (by the player or the agent). */
    public synchronized boolean talkClosed(int talkId) {
        Talk talk = talks.get(talkId);
        return talk != null && talk.status == TALK_CLOSED;
    }

    /** The rating the player gave the talk, 0 before one. */
    public synchronized int talkScore(int talkId) {
        Talk talk = talks.get(talkId);
        return talk == null ? 0 : talk.score;
    }

    /** An FAQ entry in a language ("zh", "en", ...); returns its id. */
    public synchronized int addFaq(String language, String title, String content) {
        Faq f = new Faq();
        f.faqId = nextId++;
        f.language = language;
        f.title = title;
        f.content = content;
        f.uuid = UUID.randomUUID().toString();
        faqs.add(f);
        faqsUpdated = System.currentTimeMillis();
        return f.faqId;
    }

    /** Ratings an FAQ entry got: {useful, useless}. */
    public synchronized int[] faqRatings(int faqId) {
        Faq f = faq(faqId);
        return f == null ? new int[2] : new int[]{f.useful, f.useless};
    }

    /** The notice the panel shows at login (a reply to it opens workOrderTypeId, 0: none). */
    public synchronized void setNotice(String title, String content, int workOrderTypeId) {
        notice = new Notice();
        notice.title = title;
        notice.content = content;
        notice.workOrderTypeId = workOrderTypeId;
    }

    /** A quick phrase, sent at login to players of its FAQ entry's language; a tap asks for that entry. */
    public synchronized int addPhrase(String name, int faqId) {
        Phrase q = new Phrase();
        q.id = nextId++;
        q.faqId = faqId;
        q.name = name;
        phrases.add(q);
        return q.id;
    }

    /**
     * A work-order type with its fields, each "label:valueType" (1 line, 2 text, 3 choice,
     * 4 pictures), a choice field with its options after another colon ("Server:3:Asia,Europe");
     * a picture field takes up to 3 pictures, the others up to 200 characters. Returns the type id.
     */
    public synchronized int addWorkOrderType(String name, String... fields) {
        int typeId = nextId++;
        workOrderTypes.put(typeId, name);
        for (String spec : fields) {
            String[] parts = spec.split(":", 3);
            Field f = new Field();
            f.id = nextId++;
            f.typeId = typeId;
            f.displayName = parts[0];
            f.valueType = Integer.parseInt(parts[1]);
            f.chooseValue = parts.length > 2 ? parts[2] : null;
            f.lengthLimit = f.valueType == 4 ? 3 : 200;
            f.sort = workOrderFields.size() + 1;
            workOrderFields.add(f);
        }
        workOrderTypesUpdated = System.currentTimeMillis();
        return typeId;
    }

    /** The value of the field so labelled in the role's latest work order, null when none. */
    public synchronized String workOrderValue(String roleId, String displayName) {
        for (int i = workOrders.size() - 1; i >= 0; i--) {
            WorkOrder w = workOrders.get(i);
            if (!w.player.roleId.equals(roleId)) continue;
            for (JsonElement e : JsonParser.parseString(w.paramsJson).getAsJsonArray()) {
                JsonObject param = e.getAsJsonObject();
                if (displayName.equals(param.get("displayName").getAsString())) {
                    return param.has("paramValue") ? param.get("paramValue").getAsString() : null;
                }
            }
            return null;
        }
        return null;
    }

    /** The agent answers a work order, which is then done and unread for its player. */
    public synchronized void replyWorkOrder(String workOrderNo, String text) {
        for (WorkOrder w : workOrders) {
            if (w.workOrderNo.equals(workOrderNo)) {
                w.reply = text;
                w.replyTime = System.currentTimeMillis();
                w.replyRead = false;
                w.status = 3;
            }
        }
    }

    /**
     * A skin pack (zip of res/values/dgcs_strings.xml, dgcs_colors.xml, drawables) offered at
     * login under a version code; null takes it back.
     */
    public synchronized void setResourcePack(String vcode, byte[] zip) {
        resourcePack = zip == null ? 0 : nextId++;
        files.put(resourcePack, zip);
        resourcePackVcode = vcode;
    }

    /** An emoji pack offered at login. */
    public synchronized void setEmojiPack(byte[] zip) {
        emojiPack = nextId++;
        files.put(emojiPack, zip);
    }

    /** A purchase the game server reports for a role. */
    public synchronized void addGameOrder(String roleId, String orderId, String amount, String statusStr) {
        GameOrder o = new GameOrder();
        o.roleId = roleId;
        o.orderId = orderId;
        o.amount = amount;
        o.statusStr = statusStr;
        gameOrders.add(o);
    }
}
