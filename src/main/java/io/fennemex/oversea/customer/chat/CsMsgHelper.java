/*
 * Builds the encrypted, framed protobuf packets sent to the customer-service server and parses the
 * frames it returns. It also creates, inserts, updates and removes the chat messages shown in the
 * message RecyclerView and kept through CsDbHelper. Outgoing requests go through createPacket and
 * then packetToBytes or encode, and incoming frames go through parseResponse into a CsPacket. The
 * view helpers treat the MsgAdapter's item list as the in-memory message list: they change it,
 * notify the adapter at exact positions, and save or delete the same messages locally. Several
 * prompts are limited by timestamps kept in PrefUtil, and the work-order photo upload hands its
 * result to submitData through the static fileMap.
 */
package io.fennemex.oversea.customer.chat;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.distribute.util.FennemexSupportedLanguage;
import io.fennemex.oversea.customer.adapter.talk.MsgAdapter;
import io.fennemex.oversea.customer.data.AddWorkOrderResultTO;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.ConnectServerResultTO;
import io.fennemex.oversea.customer.data.FaqTO;
import io.fennemex.oversea.customer.data.FileInfoTO;
import io.fennemex.oversea.customer.data.GameOrderTO;
import io.fennemex.oversea.customer.data.NoticeTO;
import io.fennemex.oversea.customer.data.OrderInfoTO;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.UploadWorkOrderFileResultTO;
import io.fennemex.oversea.customer.data.WorkOrderParamTO;
import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.db.CsDbHelper;
import io.fennemex.oversea.customer.request.MultipartRequest;
import io.fennemex.oversea.customer.util.BitmapCompressUtil;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.GsonUtil;
import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.util.PrefUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.ThreadPoolUtil;
import io.fennemex.oversea.customer.util.Util;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.customer.widget.CsMainView;
import io.fennemex.oversea.customer.widget.helper.SubmitOrderHelper;
import io.fennemex.oversea.customersdk.proto.v1.ProtoMessage;
import io.fennemex.oversea.security.FennemexCodecUtil;
import io.netty.buffer.ByteBuf;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds no per-instance state. Apart from the TAG constant and the static fileMap, every member
 * works only on the packets, lists and views passed to it.
 */
public class CsMsgHelper {

    private final static String TAG = "CsMsgHelper";

    /**
     * Frames the packet with packetToBytes and appends the resulting bytes to the given Netty
     * buffer at its current writer index.
     */
    public static void encode(CsPacket csPacket, ByteBuf byteBuf) {
        byte[] reqBytes = packetToBytes(csPacket);
        byteBuf.writeBytes(reqBytes);
    }

    /**
     * 根据协议要求处理客户端请求:
     * 1.固定头标记
     * 2.协议定义（byte）
     * 3.平台类型定义（byte）
     * 4.接口协议版本（byte）
     * 5.消息长度（16进制字节长度左侧补齐6位0）
     * 6.消息内容（加密后，从第20字节开始）
     * @param csPacket 请求参数
     */
    public static byte[] packetToBytes(CsPacket csPacket) {
        // The frame starts with CsConstants.DELIMITER_BYTES. Offsets 5, 6 and 7 hold protocol 0,
        // platform 1 and version 1. Offsets 8 to 13 hold the body length as six ASCII hex digits,
        // and the body starts at offset 20. parseResponse reads these same offsets, so a layout
        // change must be made in both methods.
        ProtoMessage.Message message = csPacket.toProto();
        byte[] bodies = message.toByteArray();

        LogUtil.d(TAG, "请求raw len=" + bodies.length);
        //加密
        String encrypt = FennemexCodecUtil.encryptByte(3, bodies);
        if (encrypt != null) {
            try {
                bodies = encrypt.getBytes("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bodies == null) {
            return null;
        }
        int bodyLen = bodies.length;
        // Example: a 300-byte body gives hex "12c". "%6s" pads it to "   12c", and replacing the
        // spaces gives "00012c". A length above 0xFFFFFF produces more than six digits, and only
        // the first six are copied at offset 8.
        String msgLenStr = String.format("%6s", Integer.toHexString(bodyLen)).replaceAll(" ", "0");
        LogUtil.d(TAG, "请求lenStr=" + msgLenStr);
        byte[] msgLen = null;
        try {
            msgLen = msgLenStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (msgLen == null) {
            return null;
        }

        // copyOf places the delimiter at the front and zero-fills the rest up to bodyLen + 20. Any
        // header byte not written below, such as offsets 14 to 19, therefore stays 0.
        byte[] bytes = Arrays.copyOf(CsConstants.DELIMITER_BYTES, bodyLen + 20);
        //协议
        System.arraycopy(new byte[]{0}, 0, bytes, 5, 1);
        //平台类型
        System.arraycopy(new byte[]{1}, 0, bytes, 6, 1);
        //接口协议版本
        System.arraycopy(new byte[]{1}, 0, bytes, 7, 1);
        //消息长度
        System.arraycopy(msgLen, 0, bytes, 8, 6);
        // The body always starts at offset 20, whatever the delimiter length, because
        // parseResponse reads from that fixed offset.
        System.arraycopy(bodies, 0, bytes, 20, bodyLen);
        LogUtil.d(TAG, "请求arr=" + Arrays.toString(bytes));


        return bytes;
    }

    /**
     * 根据协议要求解析服务端返回
     * 1.固定头标记
     * 2.协议定义（byte）
     * 3.平台类型定义（byte）
     * 4.接口协议版本（byte）
     * 5.消息长度（16进制字节长度左侧补齐6位0）
     * 6.消息内容（加密后，从第20字节开始）
     * @param bytes 服务端返回
     * @return CsPacket
     */
    public static CsPacket parseResponse(byte[] bytes) {
        // Decodes one frame laid out as packetToBytes writes it. It returns null for a short
        // frame, a protocol-1 frame, a packet without a head, or any exception thrown along the
        // way.
        try {
            // Anything shorter than the 20-byte header is rejected before any offset is read.
            if (bytes.length < 20) {
                LogUtil.d(TAG, "长度不对");
                return null;
            }
            LogUtil.d(TAG, "返回真实的 arr=" + Arrays.toString(bytes));

            byte[] delimiterBytes = Arrays.copyOfRange(bytes, 0, 5);
            byte protocol = Arrays.copyOfRange(bytes, 5, 6)[0];
            byte platform = Arrays.copyOfRange(bytes, 6, 7)[0];
            byte version = Arrays.copyOfRange(bytes, 7, 8)[0];
            byte[] lenBytes = Arrays.copyOfRange(bytes, 8, 14);
            // The six length bytes are parsed as hex text, so "00012c" becomes 300. Non-hex text
            // throws NumberFormatException, which the outer catch turns into a null return.
            int contentLen = Integer.valueOf(new String(lenBytes, "UTF-8"), 16);
            String msgParam = String.format("服务端响应;固定头=%s; 协议=byte:%s; 平台类型=byte:%s; 接口协议版本=byte:%s; 消息长度=%s;",
                    CsConstants.DELIMITER.equals(new String(delimiterBytes, "UTF-8")),
                    protocol + "",
                    platform + "",
                    version + "",
                    contentLen);
            LogUtil.d(TAG, msgParam);

            // copyOfRange zero-pads when the array is shorter than 20 + contentLen. Bytes after
            // that range are ignored, so each call decodes exactly one frame.
            byte[] encrypt = Arrays.copyOfRange(bytes, 20, contentLen + 20);
            byte[] decrypt = FennemexCodecUtil.decryptByte(3, new String(encrypt, "UTF-8"));
            if (decrypt == null) {
                LogUtil.d(TAG, "解密失败");
            }
            // A frame with protocol byte 1 is only printed and never turned into a packet. Every
            // other protocol value is parsed as a protobuf Message.
            if (1 == protocol) {
                //验证是否解密成功
                System.out.println(new String(decrypt, "UTF-8"));
                return null;
            } else {
                ProtoMessage.Message message = ProtoMessage.Message.parseFrom(decrypt);
                CsPacket csPacket = new CsPacket();
                csPacket.fromProto(message);

                CsHead head = csPacket.getHead();
                // A packet without a head is dropped here, before its action and method are read
                // for the log line below.
                if (head == null) {
                    LogUtil.d(TAG, "head为空");
                    return null;
                }

                String action = head.getAction();
                String method = head.getMethod();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                String time = sdf.format(new Date());
                Gson gson = new Gson();
                LogUtil.d(TAG, String.format("[%s] action=%s; method=%s; >>> %s", time, action, method, gson.toJson(csPacket)));

                return csPacket;

            }


        } catch (Exception e) {
            // Decoding, length parsing, decryption and protobuf errors all end here, and the
            // method returns null.
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Each request gets a new UUID msgKey and the current time in its head. setSendTimeAndMsgKey
     * copies both into the local chat message, so findPosByMsgKey can later find that message by
     * the packet's key.
     */
    public static CsPacket createPacket(String action, String method, Map<String, Object> data) {
        CsHead head = new CsHead();
        head.setMsgKey(UUID.randomUUID().toString());
        head.setAction(action);
        head.setMethod(method);
        head.setTime(System.currentTimeMillis());
        FennemexSupportedLanguage lan = CsSdkHelper.getGameLanguage();
        // Falls back to English when the game has not reported a language.
        head.setLanguage(lan != null ? lan.getName() : FennemexSupportedLanguage.en.getName());
        head.setClientVersion(230);
        // The token is added only when the SDK instance exists and holds a non-empty token.
        // Otherwise the head is sent without one.
        if (CsSdkHelper.get() != null && !TextUtils.isEmpty(CsSdkHelper.get().getToken())) {
            head.setToken(CsSdkHelper.get().getToken());
        }

        CsPacket csPacket = new CsPacket();
        csPacket.setHead(head);

        // Each map entry becomes one body field, in the map's key-set order. A null map adds
        // nothing to the body.
        if (data != null) {
            Set<String> keySet = data.keySet();
            for (String key : keySet) {
                csPacket.addDataToBody(key, data.get(key));
            }
        }

        //不输出包含token的完整请求
        LogUtil.d(TAG, "请求：" + action + " " + method);

        return csPacket;
    }

    /**
     * Needs both a live client and a non-zero talk id. isQueueUp below needs only the client, so
     * it is also true while talking.
     */
    public static boolean isTalking() {
        int talkId = CsSdkHelper.getTalkId();
        return CsClientOperator.getClient() != null && talkId != 0;
    }

    public static boolean isQueueUp() {
        return CsClientOperator.getClient() != null;
    }

    //////////////////////////////////////////////message create operate////////////////////////////////////////////////////////////////////////////////
    public static TalkMsgTO createSendTalkMsg(int type, TalkMsgContentTO content) {
        // Builds a player-side message (orientation 2) at status 21, the in-progress value that
        // judgeShowTime(List) changes to 22 when a list is reloaded. The talk id is set only when
        // one is open. The nickname is the role name, or the machine id when the role map has no
        // role name, and it stays unset when there is no role map at all.
        TalkMsgTO talkMsg = new TalkMsgTO();
        int talkId = CsSdkHelper.getTalkId();
        if (talkId != 0) {
            talkMsg.setTalkId(talkId);
        }
        talkMsg.setType(type);
        talkMsg.setOrientation(2);
        talkMsg.setContentObj(content);
        String strContent = GsonUtil.toJson(content);
        talkMsg.setContent(strContent);
        talkMsg.setStatus(21);
        talkMsg.setCreateTime(System.currentTimeMillis());
        talkMsg.setMsgKey(UUID.randomUUID().toString());
        //KEY_ROLE_NAME
        if (CsSdkHelper.get() != null && CsSdkHelper.get().getRoleInfo() != null) {
            Map<String, String> info = CsSdkHelper.get().getRoleInfo();
            if (info.containsKey("KEY_ROLE_NAME")) {
                talkMsg.setSenderNickname(info.get("KEY_ROLE_NAME"));
            } else {
                talkMsg.setSenderNickname(CsSdkHelper.getMachineId());
            }
        }
        talkMsg.setIsRead(1);
        return talkMsg;
    }

    public static TalkMsgTO createServerTalkMsg(int type, TalkMsgContentTO content) {
        // Server-side counterpart of createSendTalkMsg: orientation 1, status 1, automatic-answer
        // flag set, already read. The type argument chooses the kind of notice, and every insert
        // and add method below that creates a system notice goes through here.
        TalkMsgTO talkMsg = new TalkMsgTO();
        int talkId = CsSdkHelper.getTalkId();
        if (talkId != 0) {
            talkMsg.setTalkId(talkId);
        }
        talkMsg.setType(type);
        talkMsg.setOrientation(1);
        talkMsg.setContentObj(content);
        String strContent = GsonUtil.toJson(content);
        talkMsg.setContent(strContent);
        talkMsg.setStatus(1);
        talkMsg.setCreateTime(System.currentTimeMillis());
        talkMsg.setMsgKey(UUID.randomUUID().toString());
        talkMsg.setAutomaticAnswer(1);
        talkMsg.setIsRead(1);
        return talkMsg;
    }

    public static String generateMsgKey() {
        return UUID.randomUUID().toString();
    }

    /**
     * Call this before talkMsg is appended to talkMsgList. The show-time check compares the
     * message with the list's last item, and a message compared with itself has a 0 ms gap, which
     * hides its time label.
     */
    public static void setSendTimeAndMsgKey(List<TalkMsgTO> talkMsgList,
                                            TalkMsgTO talkMsg, CsPacket csPacket) {
        talkMsg.setMsgKey(csPacket.getHead().getMsgKey());
        talkMsg.setCreateTime(csPacket.getHead().getTime());

        CsMsgHelper.judgeSendMsgShowTime(talkMsgList, talkMsg);
    }

    //////////////////////////////////////////////发送聊天消息////////////////////////////////////////////////////////////////////////////////
    public static CsPacket getChatPacket(TalkMsgTO talkMsgTO) {
        // The talk id comes from the SDK at send time, not from talkMsgTO. The content is the JSON
        // string that createSendTalkMsg stored on the message.
        Map<String, Object> data = new HashMap<>();
        data.put("talkId", CsSdkHelper.getTalkId());
        data.put("type", talkMsgTO.getType());
        data.put("content", talkMsgTO.getContent());
        return createPacket("player", "player.sendMsg", data);
    }

    //////////////////////////////////////////////处理聊天界面消息相关逻辑////////////////////////////////////////////////////////////////////////////////
    public static void judgeSendMsgShowTime(List<TalkMsgTO> currentLocalMsgList,
                                            TalkMsgTO talkMsg) {
        // Compares talkMsg with the list's current last message. An empty list means it is the
        // first message, and its time is shown.
        if (currentLocalMsgList.size() > 0) {
            CsMsgHelper.judgeShowTime(talkMsg, currentLocalMsgList.get(currentLocalMsgList.size() - 1));
        } else {
            CsMsgHelper.judgeShowTime(talkMsg, null);
        }
    }

    /**
     * The time is shown when more than one minute separates the two messages. Example: last at
     * 10:00:00 and new at 10:01:30 gives 90000 > 60000, so the time shows. A gap of exactly 60000
     * ms does not show it. The first message always shows its time.
     */
    public static void judgeShowTime(TalkMsgTO talkMsg, TalkMsgTO lastMsg) {
        if (lastMsg == null) {
            talkMsg.setShowTime(true);
        } else {
            talkMsg.setShowTime(talkMsg.getCreateTime() - lastMsg.getCreateTime() > 60 * 1000);
        }
    }

    /**
     * Recomputes the time flag for a whole list, comparing each message with its predecessor in
     * list order. The same pass moves status 21 to 22, so no reloaded message keeps status 21.
     */
    public static void judgeShowTime(List<TalkMsgTO> currentLocalMsgList) {
        TalkMsgTO lastTalkMsg;
        for (int i = 0; i < currentLocalMsgList.size(); i++) {
            TalkMsgTO talkMsgTO = currentLocalMsgList.get(i);
            //发送中的消息改为暂停状态
            if (talkMsgTO.getStatus() == 21) {
                talkMsgTO.setStatus(22);
            }
            if (i <= 0) {
                lastTalkMsg = null;
            } else {
                lastTalkMsg = currentLocalMsgList.get(i - 1);
            }
            CsMsgHelper.judgeShowTime(talkMsgTO, lastTalkMsg);
        }

    }

    /**
     * Scans from the end, so when keys repeat the match with the highest index wins. Returns -1
     * when nothing matches. msgKey must be non-null because equals is called on it.
     */
    public static int findPosByMsgKey(List<TalkMsgTO> talkMsgList, String msgKey) {
        for (int i = talkMsgList.size() - 1; i >= 0; i--) {
            if (msgKey.equals(talkMsgList.get(i).getMsgKey())) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Same backward scan as findPosByMsgKey, matching on msgId. Returns -1 when no message has
     * that id.
     */
    public static int findPosByMsgId(List<TalkMsgTO> talkMsgList, long msgId) {
        for (int i = talkMsgList.size() - 1; i >= 0; i--) {
            if (msgId == talkMsgList.get(i).getMsgId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the createTime of the item at index 0, or the current time when the list is empty.
     */
    public static long getLastItemTime(List<TalkMsgTO> talkMsgList) {
        long lastItemTime = System.currentTimeMillis();
        if (talkMsgList.size() > 0) {
            lastItemTime = talkMsgList.get(0).getCreateTime();
        }
        return lastItemTime;
    }

    /**
     * 更新某条消息状态
     *
     * @param recyclerView 消息列表
     * @param talkMsg  需要更新的消息
     */
    public static void notifyItem(RecyclerView recyclerView, TalkMsgTO talkMsg) {
        // Finds the row by msgKey, or by msgId when the key is empty, and redraws only that row.
        // Nothing happens when the message is no longer in the adapter's list. The adapter must be
        // a MsgAdapter for the cast to succeed.
        if (recyclerView == null) {
            return;
        }

        MsgAdapter adapter = (MsgAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        List<TalkMsgTO> talkMsgList = adapter.getItems();
        int pos = -1;
        String msgKey = talkMsg.getMsgKey();
        if (TextUtils.isEmpty(msgKey)) {
            pos = CsMsgHelper.findPosByMsgId(talkMsgList, talkMsg.getMsgId());
        } else {
            pos = CsMsgHelper.findPosByMsgKey(talkMsgList, msgKey);
        }
        if (pos != -1) {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Appends to the adapter's own item list, notifies the new last position and scrolls to it.
     * Nothing is saved here, so callers call CsDbHelper themselves.
     */
    public static void insertMsg(RecyclerView recyclerView, TalkMsgTO talkMsg) {
        if (recyclerView == null) {
            return;
        }
        MsgAdapter adapter = (MsgAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        List<TalkMsgTO> talkMsgList = adapter.getItems();
        talkMsgList.add(talkMsg);
        adapter.notifyItemInserted(talkMsgList.size() - 1);
        CsMsgHelper.scrollToEnd(recyclerView);
    }

    public static void insertMsgs(RecyclerView recyclerView, List<TalkMsgTO> talkMsgs) {
        if (recyclerView == null) {
            return;
        }
        MsgAdapter adapter = (MsgAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        List<TalkMsgTO> talkMsgList = adapter.getItems();
        talkMsgList.addAll(talkMsgs);
        // The inserted range starts at the old size. Example: 10 items plus 2 new ones gives
        // notifyItemRangeInserted(10, 2).
        adapter.notifyItemRangeInserted(talkMsgList.size() - talkMsgs.size(), talkMsgs.size());
        CsMsgHelper.scrollToEnd(recyclerView);
    }

    public static void scrollToEnd(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The last index is taken from the adapter's count, so this must run after the adapter has
        // been notified of the new items.
        int scrollPosition = adapter.getItemCount() - 1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        layoutManager.scrollToPosition(scrollPosition);
    }

    /**
     * Scrolls to the given index without checking it against the item count.
     */
    public static void scrollToPos(RecyclerView recyclerView, int scrollPosition) {
        if (recyclerView.getAdapter() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        layoutManager.scrollToPosition(scrollPosition);
    }

    //////////////////////////////////////////欢迎语/离线消息/faq////////////////////////////////////////////////////////
    public static int addOfflineMsg(List<TalkMsgTO> currentLocalMsgList,
                                    List<TalkMsgTO> offlineMsgList, boolean isNewSession) {

        // Merges server offline messages into currentLocalMsgList. Messages whose msgId is already
        // present are skipped. Messages with talkId 0 go after the rest, preceded by a type 114
        // divider and, for a new session, followed by a type 115 tip. Example: A (talkId 5), B (0)
        // and C (0), none present, with isNewSession true, give A, divider, B, C, tip, and the
        // method returns 5. The return value counts the divider and tip as well.
        if (offlineMsgList == null) {
            return 0;
        }
        List<TalkMsgTO> willSaveMsgList = new ArrayList<>();
        List<TalkMsgTO> filteredMsgList = new ArrayList<>();
        for (TalkMsgTO talkMsgTO : offlineMsgList) {
            //检查一遍列表中是否已有当前消息
            boolean alreadyHas = false;
            for (int i = currentLocalMsgList.size() - 1; i >= 0; i--) {
                if (currentLocalMsgList.get(i).getMsgId() == talkMsgTO.getMsgId()) {
                    alreadyHas = true;
                    break;
                }
            }
            if (alreadyHas) {
                continue;
            }

            if (talkMsgTO.getTalkId() == 0) {
                filteredMsgList.add(talkMsgTO);
            } else {
                willSaveMsgList.add(talkMsgTO);
            }
        }
        int talkMsgListInserted = 0;
        if (willSaveMsgList.size() > 0 || filteredMsgList.size() > 0) {

            if (filteredMsgList.size() > 0) {
                // The divider's createTime is 1 ms before the first talkId-0 message and the tip's
                // is 1 ms after the last, so ordering by time keeps them around that group.
                addOfflineMsgDivider(willSaveMsgList, filteredMsgList.get(0));
                willSaveMsgList.addAll(filteredMsgList);
                if (isNewSession) {
                    addOfflineMsgTips(willSaveMsgList, filteredMsgList.get(filteredMsgList.size() - 1));
                }
            }

            //保存已发送成功状态的消息,之前没添加过的
            CsDbHelper.saveMsgsOnThread(willSaveMsgList);

            // The same list that was handed to the save call is appended in memory, so the view
            // and the stored rows hold the same message objects.
            currentLocalMsgList.addAll(willSaveMsgList);
            talkMsgListInserted = willSaveMsgList.size();
        }
        // The read mark uses the last entry of the incoming offlineMsgList, not of the merged
        // list. It is sent only when at least one message was added.
        if (talkMsgListInserted > 0) {
            //标记最后一条离线消息已读
            TalkMsgTO lastLocalTalk = offlineMsgList.get(offlineMsgList.size() - 1);
            CsClientOperator.get().markRead(lastLocalTalk.getMsgId());
        }
        return talkMsgListInserted;
    }

    /**
     * Adds a type 114 marker stamped 1 ms before firstNoTalkMsg. It is only appended to the given
     * list, not saved.
     */
    public static void addOfflineMsgDivider(List<TalkMsgTO> willSaveMsgList, TalkMsgTO firstNoTalkMsg) {
        TalkMsgTO offlineDividerMsg = createServerTalkMsg(114, new TalkMsgContentTO());
        offlineDividerMsg.setCreateTime(firstNoTalkMsg.getCreateTime() - 1);
        willSaveMsgList.add(offlineDividerMsg);
    }

    /**
     * Adds a type 115 marker stamped 1 ms after lastNoTalkMsg, only to the given list.
     */
    public static void addOfflineMsgTips(List<TalkMsgTO> willSaveMsgList, TalkMsgTO lastNoTalkMsg) {
        TalkMsgTO offlineTipsMsg = createServerTalkMsg(115, new TalkMsgContentTO());
        offlineTipsMsg.setCreateTime(lastNoTalkMsg.getCreateTime() + 1);
        willSaveMsgList.add(offlineTipsMsg);
    }

    /**
     * Shows the common-questions card at most once an hour. The timestamp is stored before
     * createAlwaysAsks runs, so when there are no FAQs nothing is added and the next attempt also
     * waits an hour. Returns true only when a message was added and saved.
     */
    public static boolean addAlwaysAsks(List<TalkMsgTO> talkMsgList) {
        long localTime = PrefUtil.getInstance().getLong("key_faq_recommend_show_time", 0);
        long currTime = System.currentTimeMillis();
        //1小时显示1次
        if (currTime - localTime > 60 * 60 * 1000) {
            PrefUtil.getInstance().saveLong("key_faq_recommend_show_time", currTime);
            TalkMsgTO talkMsgTO = createAlwaysAsks();
            if (talkMsgTO != null) {
                talkMsgList.add(talkMsgTO);
                CsDbHelper.saveLocalMsg(talkMsgTO);
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the login result's FAQ list into a type 101 message that starts at page 0. Returns
     * null when the SDK, the login result or its FAQ list is missing, or when that list is empty.
     */
    private static TalkMsgTO createAlwaysAsks() {
        List<FaqTO> list = new ArrayList<>();
        if (CsSdkHelper.get() != null && CsSdkHelper.get().getLoginResult() != null && CsSdkHelper.get().getLoginResult().getFaqList() != null) {
            list.addAll(CsSdkHelper.get().getLoginResult().getFaqList());
        }
        if (list.size()==0)return null;
        TalkMsgContentTO alwaysAsk = new TalkMsgContentTO();
        alwaysAsk.setAlwaysAsks(list);
        alwaysAsk.setCurrPage(0);
        TalkMsgTO talkMsgTO = CsMsgHelper.createServerTalkMsg(101, alwaysAsk);
        return talkMsgTO;
    }

    /**
     * Unlike addAlwaysAsks, this returns false before touching key_notice_show_time when there is
     * no notice, so a notice that arrives later can still show at once. The notice is sent as a
     * type 102 message.
     */
    public static boolean addNotice(List<TalkMsgTO> talkMsgList) {
        NoticeTO noticeTO=null;
        if (CsSdkHelper.get() != null && CsSdkHelper.get().getLoginResult() != null ) {
            noticeTO=CsSdkHelper.get().getLoginResult().getNotice();
        }
        if (noticeTO==null)return false;
        long localTime = PrefUtil.getInstance().getLong("key_notice_show_time", 0);
        long currTime = System.currentTimeMillis();
        //1小时显示1次
        if (currTime - localTime > 60 * 60 * 1000) {
            PrefUtil.getInstance().saveLong("key_notice_show_time", currTime);
            TalkMsgContentTO alwaysAsk = new TalkMsgContentTO();
            alwaysAsk.setNotice(noticeTO);
            TalkMsgTO talkMsgTO = CsMsgHelper.createServerTalkMsg(102, alwaysAsk);
            talkMsgList.add(talkMsgTO);
            CsDbHelper.saveLocalMsg(talkMsgTO);
            return true;
        }
        return false;
    }
    /**
     * Adds the welcome text as a type 113 message at most once an hour, keyed by
     * key_welcome_show_time, and saves it.
     */
    public static boolean addWelcome(List<TalkMsgTO> talkMsgList) {
        long localTime = PrefUtil.getInstance().getLong("key_welcome_show_time", 0);
        long currTime = System.currentTimeMillis();
        //1小时显示1次
        if (currTime - localTime > 60 * 60 * 1000) {
            PrefUtil.getInstance().saveLong("key_welcome_show_time", currTime);
            TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
            talkMsgContentTO.setText(Resource.string.dgcs_welcome());
            TalkMsgTO offlineTipsMsg = createServerTalkMsg(113, talkMsgContentTO);
            talkMsgList.add(offlineTipsMsg);
            CsDbHelper.saveLocalMsg(offlineTipsMsg);

            return true;
        }
        return false;
    }

    //////////////////////////////////////////欢迎语/离线消息////////////////////////////////////////////////////////

    /////////////////////////////////////////机器人/////////////////////////////////////////
    public static void insertSearch(RecyclerView recyclerView, List<FaqTO> faqList) {
        // An empty result inserts a type 112 message with null content. Otherwise the first entry
        // decides the reply: a non-zero faqId gives a type 5 FAQ card, and faqId 0 gives a plain
        // type 113 text answer. Only a FAQ card can be followed by recommendations.
        if (faqList.size() == 0) {
            //没有知识则搜索不得
            TalkMsgTO talkMsgTO = createServerTalkMsg(112, null);
            CsDbHelper.saveLocalMsg(talkMsgTO);
            CsMsgHelper.insertMsg(recyclerView, talkMsgTO);
        } else {
            List<TalkMsgTO> talkMsgTOList = new ArrayList<>();
            TalkMsgTO talkMsgTO;
            boolean found;
            FaqTO faqTO = faqList.get(0);
            if (faqTO.getFaqId() != 0) {
                talkMsgTO = createFaq(faqTO);
                found = true;
            } else {
                talkMsgTO = createAskAnswer(faqTO);
                found = false;
            }
            talkMsgTOList.add(talkMsgTO);
            CsDbHelper.saveLocalMsg(talkMsgTO);

            if (found && faqList.size() > 1) {
                TalkMsgContentTO recommendContent = new TalkMsgContentTO();
                // Up to three further entries become recommendations. Example: with 6 results,
                // subList(1, 4) takes entries 1, 2 and 3. With 2 results it takes only entry 1.
                recommendContent.setFaqRecommends(faqList.subList(1, Math.min(faqList.size(), 4)));
                TalkMsgTO recommendTalkMsg = CsMsgHelper.createServerTalkMsg(103, recommendContent);
                talkMsgTOList.add(recommendTalkMsg);
                CsDbHelper.saveLocalMsg(recommendTalkMsg);
            }
            // The answer and its recommendation are inserted as one range and were each saved just
            // before.
            CsMsgHelper.insertMsgs(recyclerView, talkMsgTOList);
        }
    }

    /**
     * Inserts the same type 112 reply used for an empty search, limited to once every 15 minutes
     * by key_unknown_reply_show_time.
     */
    public static void insertUnknownReply(RecyclerView recyclerView) {
        long localTime = PrefUtil.getInstance().getLong("key_unknown_reply_show_time", 0);
        long currTime = System.currentTimeMillis();
        //15分钟显示1次
        if (currTime - localTime > 15 * 60 * 1000) {
            PrefUtil.getInstance().saveLong("key_unknown_reply_show_time", currTime);
            TalkMsgTO talkMsgTO = createServerTalkMsg(112, null);
            CsDbHelper.saveLocalMsg(talkMsgTO);
            CsMsgHelper.insertMsg(recyclerView, talkMsgTO);
        }
    }

    /**
     * Copies the title, Chinese title, content, id and uuid of the entry into a type 5 message.
     */
    private static TalkMsgTO createFaq(FaqTO faqTO) {
        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();

        talkMsgContentTO.setLocalTitle(faqTO.getTitle());
        talkMsgContentTO.setCnTitle(faqTO.getCnTitle());
        talkMsgContentTO.setContent(faqTO.getContent());
        talkMsgContentTO.setFaqId(faqTO.getFaqId());
        talkMsgContentTO.setUuid(faqTO.getUuid());

        return createServerTalkMsg(5, talkMsgContentTO);
    }

    /**
     * Uses the entry's content as plain text in a type 113 message.
     */
    private static TalkMsgTO createAskAnswer(FaqTO faqTO) {
        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        talkMsgContentTO.setText(faqTO.getContent());
        return CsMsgHelper.createServerTalkMsg(113, talkMsgContentTO);
    }
    /////////////////////////////////////////机器人/////////////////////////////////////////

    /////////////////////////////////////////接入客服/////////////////////////////////////////
    public static void insertConnectingServer(RecyclerView recyclerView,
                                              List<TalkMsgTO> talkMsgList) {
        // Inserts the type 104 connecting placeholder that removeConnectServer and
        // insertConnectServerSuccess later delete. The show time is judged before insertion, so it
        // is compared with the previous last message.
        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        talkMsgContentTO.setText(Resource.string.dgcs_customer_server_connecting());
        TalkMsgTO talkMsgTO = CsMsgHelper.createServerTalkMsg(104, talkMsgContentTO);
        judgeSendMsgShowTime(talkMsgList, talkMsgTO);

        CsMsgHelper.insertMsg(recyclerView, talkMsgTO);
        CsDbHelper.saveLocalMsg(talkMsgTO);
    }

    /**
     * Swaps the latest type 104 placeholder for a type 105 message. Returns early when the view
     * has no adapter.
     */
    public static void insertConnectServerFailed(RecyclerView recyclerView) {
        List<TalkMsgTO> talkMsgList = removeConnectServer(recyclerView);
        if (talkMsgList == null) return;

        TalkMsgTO talkMsgTO = CsMsgHelper.createServerTalkMsg(105, new TalkMsgContentTO());
        judgeSendMsgShowTime(talkMsgList, talkMsgTO);

        CsMsgHelper.insertMsg(recyclerView, talkMsgTO);
        CsDbHelper.saveLocalMsg(talkMsgTO);
    }

    /**
     * Removes the latest placeholder, then inserts a type 106 text and a type 107 entry holding
     * the wait number and the default work-order type, saving both. Only the 106 message gets a
     * show-time check, against the talkMsgList argument.
     */
    public static void insertConnectServerQueueUp(RecyclerView recyclerView,
                                                  List<TalkMsgTO> talkMsgList,
                                                  ConnectServerResultTO result) {
        removeConnectServer(recyclerView);

        List<TalkMsgTO> talkMsgTOList = new ArrayList<>();
        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        talkMsgContentTO.setText(Resource.string.dgcs_customer_server_connect_queue_up_tips());
        TalkMsgTO talkMsgTO = CsMsgHelper.createServerTalkMsg(106, talkMsgContentTO);
        judgeSendMsgShowTime(talkMsgList, talkMsgTO);

        talkMsgTOList.add(talkMsgTO);
        CsDbHelper.saveLocalMsg(talkMsgTO);

        TalkMsgContentTO queueUpContentTO = new TalkMsgContentTO();
        queueUpContentTO.setWaitNum(result.getWaitNumber());
        if (CsSdkHelper.get() != null && CsSdkHelper.get().getLoginResult() != null) {
            queueUpContentTO.setWorkOrderTypeId(CsSdkHelper.get().getLoginResult().getDefaultWorkOrderType());
        }
        TalkMsgTO queueUpTalkMsg = CsMsgHelper.createServerTalkMsg(107, queueUpContentTO);

        talkMsgTOList.add(queueUpTalkMsg);
        CsDbHelper.saveLocalMsg(queueUpTalkMsg);

        CsMsgHelper.insertMsgs(recyclerView, talkMsgTOList);
    }

    /**
     * Appends the same 106 and 107 pair to a plain list and saves both, without notifying any
     * adapter and without a show-time check.
     */
    public static void addConnectServerQueueUp(List<TalkMsgTO> talkMsgList, int queueUpNum) {
        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        talkMsgContentTO.setText(Resource.string.dgcs_customer_server_connect_queue_up_tips());
        TalkMsgTO talkMsgTO = CsMsgHelper.createServerTalkMsg(106, talkMsgContentTO);
        talkMsgList.add(talkMsgTO);
        CsDbHelper.saveLocalMsg(talkMsgTO);

        TalkMsgContentTO queueUpContentTO = new TalkMsgContentTO();
        queueUpContentTO.setWaitNum(queueUpNum);
        if (CsSdkHelper.get() != null && CsSdkHelper.get().getLoginResult() != null) {
            queueUpContentTO.setWorkOrderTypeId(CsSdkHelper.get().getLoginResult().getDefaultWorkOrderType());
        }
        TalkMsgTO queueUpTalkMsg = CsMsgHelper.createServerTalkMsg(107, queueUpContentTO);

        talkMsgList.add(queueUpTalkMsg);
        CsDbHelper.saveLocalMsg(queueUpTalkMsg);
    }

    /**
     * Swaps the latest placeholder for a type 108 message carrying the default work-order type,
     * when a login result exists.
     */
    public static void insertNoServer(RecyclerView recyclerView) {
        List<TalkMsgTO> talkMsgList = removeConnectServer(recyclerView);
        if (talkMsgList == null) return;

        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        if (CsSdkHelper.get() != null && CsSdkHelper.get().getLoginResult() != null) {
            talkMsgContentTO.setWorkOrderTypeId(CsSdkHelper.get().getLoginResult().getDefaultWorkOrderType());
        }

        TalkMsgTO talkMsgTO = CsMsgHelper.createServerTalkMsg(108, talkMsgContentTO);
        judgeSendMsgShowTime(talkMsgList, talkMsgTO);

        CsMsgHelper.insertMsg(recyclerView, talkMsgTO);
        CsDbHelper.saveLocalMsg(talkMsgTO);
    }

    /**
     * Removes only the most recent type 104 message, from the list, the view and the database.
     * Returns the adapter's list even when nothing was removed, or null when the view has no
     * adapter. The other connect helpers use that null as their signal to stop.
     */
    private static List<TalkMsgTO> removeConnectServer(RecyclerView recyclerView) {
        MsgAdapter adapter = (MsgAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        }
        List<TalkMsgTO> talkMsgList = adapter.getItems();
        int pos = -1;
        for (int i = talkMsgList.size() - 1; i >= 0; i--) {
            if (talkMsgList.get(i).getType() == 104) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            TalkMsgTO removed = talkMsgList.remove(pos);
            adapter.notifyItemRemoved(pos);
            CsDbHelper.deleteLocalMsg(removed);
        }
        return talkMsgList;
    }

    /**
     * Unlike removeConnectServer, this drops every 104, 106 and 107 message from the list and the
     * database, then appends a type 109 message with the agent's name and avatar. Removals can
     * happen at scattered positions, so the whole adapter is refreshed. The scroll is posted so
     * that it runs after the refreshed layout.
     */
    public static void insertConnectServerSuccess(RecyclerView recyclerView, String serverName, String serverAvatar) {
        final MsgAdapter adapter = (MsgAdapter) recyclerView.getAdapter();
        if (adapter == null) return;

        List<TalkMsgTO> talkMsgList = adapter.getItems();
        //清除接入过程消息
        ListIterator<TalkMsgTO> listIt = talkMsgList.listIterator();
        while (listIt.hasNext()) {
            TalkMsgTO talkMsg = listIt.next();
            int type = talkMsg.getType();
            if (type == 104
                    || type == 106
                    || type == 107) {
                listIt.remove();
                CsDbHelper.deleteLocalMsg(talkMsg);
            }
        }

        TalkMsgContentTO content = new TalkMsgContentTO();
        content.setWaiterName(serverName);
        content.setWaiterAvatar(serverAvatar);
        TalkMsgTO talkMsg = CsMsgHelper.createServerTalkMsg(109, content);
        // Runs after the cleanup, so the new message is compared with the last message that
        // remains.
        CsMsgHelper.judgeSendMsgShowTime(talkMsgList, talkMsg);

        CsDbHelper.saveLocalMsg(talkMsg);
        talkMsgList.add(talkMsg);
        adapter.notifyDataSetChanged();

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToEnd(recyclerView);
            }
        });
    }

    /////////////////////////////////////////接入客服/////////////////////////////////////////

    /////////////////////////////////////////关闭会话相关/////////////////////////////////////////
    public static void insertCloseTalkRemind(final RecyclerView recyclerView, final List<TalkMsgTO> talkMsgList) {
        // The message is built on the pool thread because setWaiterInfo reads the talk from the
        // database. The show time is computed there against talkMsgList as it stands at that
        // moment. Inserting and saving then happen on the UI thread.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
                talkMsgContentTO.setText(Resource.string.dgcs_close_talk_remain());
                final TalkMsgTO talkMsgTO = CsMsgHelper.createServerTalkMsg(113, talkMsgContentTO);

                CsMsgHelper.setWaiterInfo(talkMsgTO);
                CsMsgHelper.judgeSendMsgShowTime(talkMsgList, talkMsgTO);

                CsUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CsMsgHelper.insertMsg(recyclerView, talkMsgTO);
                        CsDbHelper.saveLocalMsg(talkMsgTO);
                    }
                });
            }
        });
    }

    /**
     * Adds the type 110 closing text and the type 111 rating card as one inserted range.
     * hasSameTalkCommendMsg later looks for the type 110 message.
     */
    public static void insertCloseMsg(RecyclerView recyclerView, List<TalkMsgTO> talkMsgList) {
        List<TalkMsgTO> talkMsgTOList = new ArrayList<>();

        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        talkMsgContentTO.setText(Resource.string.dgcs_talk_over_tips());
        TalkMsgTO closeTips = CsMsgHelper.createServerTalkMsg(110, talkMsgContentTO);
        judgeSendMsgShowTime(talkMsgList, closeTips);

        talkMsgTOList.add(closeTips);
        CsDbHelper.saveLocalMsg(closeTips);

        //答后评价
        TalkMsgTO assess = CsMsgHelper.createServerTalkMsg(111, new TalkMsgContentTO());
        // The rating card is stamped 1 ms later, so it orders after the closing text even when
        // both were created in the same millisecond.
        assess.setCreateTime(assess.getCreateTime() + 1);
        talkMsgTOList.add(assess);

        CsMsgHelper.insertMsgs(recyclerView, talkMsgTOList);

        CsDbHelper.saveLocalMsg(assess);
    }

    /////////////////////////////////////////关闭会话相关/////////////////////////////////////////

    /////////////////////////////////////////排队更新时间/////////////////////////////////////////
    public static void updateQueueUpTime(MsgAdapter adapter, List<TalkMsgTO> talkMsgList, int waitNum) {
        // Looks only at the most recent type 107 message and stops there whether or not it
        // changed. The row is redrawn only when the number differs. Comparing through
        // Integer.valueOf also treats a null stored count as different.
        for (int i = talkMsgList.size() - 1; i >= 0; i--) {
            TalkMsgTO talkMsg = talkMsgList.get(i);
            if (talkMsg.getType() != 107) continue;
            if (!Integer.valueOf(waitNum).equals(talkMsg.getContentObj().getWaitNum())) {
                talkMsg.getContentObj().setWaitNum(waitNum);
                adapter.notifyItemChanged(i);
            }
            break;
        }
    }

    /**
     * Removes the first two 106 or 107 messages from the list and the database. pos is not
     * advanced for a removed item, so each recorded index is valid after the earlier removals.
     * Example: [X, 106, 107, Y] records [1, 1], and notifying removal at 1 twice matches the list,
     * which ends as [X, Y].
     */
    public static void cancelQueue(MsgAdapter adapter, List<TalkMsgTO> talkMsgList) {
        ListIterator<TalkMsgTO> listIt = talkMsgList.listIterator();
        List<Integer> removed = new ArrayList<>();
        int pos = 0;
        while (listIt.hasNext()) {
            TalkMsgTO talkMsg = listIt.next();
            int type = talkMsg.getType();
            if (type == 106
                    || type == 107) {
                listIt.remove();
                removed.add(pos);
                CsDbHelper.deleteLocalMsg(talkMsg);
                if (removed.size() == 2) break;
                //已移除，后续消息下标前移
                continue;
            }
            pos++;
        }

        for (Integer removePos : removed) {
            adapter.notifyItemRemoved(removePos);
        }
    }
    /////////////////////////////////////////排队更新时间/////////////////////////////////////////

    /////////////////////////////////////////工单/////////////////////////////////////////
    public static TalkMsgTO insertSubmitOrder(RecyclerView recyclerView,
                                              List<TalkMsgTO> talkMsgList,
                                              String workOrderNo) {
        // Inserts a player-side type 7 message with the work-order number and the current time
        // formatted as yyyy-MM-dd HH:mm. It keeps status 21 from createSendTalkMsg and is saved
        // before insertion. Returns the message so the caller can update it later.
        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        talkMsgContentTO.setWorkOrderNo(workOrderNo);
        talkMsgContentTO.setWorkOrderSubmitTime(Util.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        TalkMsgTO talkMsgTO = CsMsgHelper.createSendTalkMsg(7, talkMsgContentTO);
        judgeSendMsgShowTime(talkMsgList, talkMsgTO);
        CsDbHelper.saveLocalMsg(talkMsgTO);
        CsMsgHelper.insertMsg(recyclerView, talkMsgTO);
        return talkMsgTO;
    }

    /**
     * Adds the type 113 confirmation text with the agent avatar. It gets no show-time check, and
     * the database read runs off the UI thread.
     */
    public static void insertSubmitOrderFeedback(final RecyclerView recyclerView) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                //工单消息反馈
                TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
                talkMsgContentTO.setText(Resource.string.dgcs_receive_work_order_tips());
                final TalkMsgTO receiveTips = CsMsgHelper.createServerTalkMsg(113, talkMsgContentTO);
                CsMsgHelper.setWaiterInfo(receiveTips);
                CsUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CsMsgHelper.insertMsg(recyclerView, receiveTips);
                        CsDbHelper.saveLocalMsg(receiveTips);
                    }
                });

            }
        });

    }

    /**
     * Copies the avatar of the stored talk matching the message's talkId into the message's
     * customer-avatar field. Messages without a talk are left as they are.
     */
    private static void setWaiterInfo(TalkMsgTO talkMsg) {
        int talkId = talkMsg.getTalkId();
        if (talkId == 0) return;
        talkMsg.setCustomerAvatar(CsDbHelper.getTalkByTalkId(talkId).getWaiterAvatar());
    }

    /////////////////////////////////////////工单/////////////////////////////////////////

    /////////////////////////////////////////订单/////////////////////////////////////////
    public static TalkMsgTO insertSendOrderMsg(RecyclerView recyclerView,
                                               List<TalkMsgTO> talkMsgList,
                                               GameOrderTO gameOrderTO) {
        // Builds a type 4 order card of four label and value pairs: number, amount, time
        // (yyyy/MM/dd HH:mm) and status text. Unlike insertSubmitOrder, the status is set to 1
        // right after creation.
        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        talkMsgContentTO.setOrderNo(new OrderInfoTO(Resource.string.dgcs_history_order_num(), gameOrderTO.getOrderId()));
        talkMsgContentTO.setAmount(new OrderInfoTO(Resource.string.dgcs_history_order_price(), gameOrderTO.getAmount()));
        String time = Util.getTime(gameOrderTO.getCreatedTime(), "yyyy/MM/dd HH:mm");
        talkMsgContentTO.setTime(new OrderInfoTO(Resource.string.dgcs_history_order_time(), time));
        talkMsgContentTO.setStatus(new OrderInfoTO(Resource.string.dgcs_history_order_status(), gameOrderTO.getStatusStr()));

        TalkMsgTO talkMsg = CsMsgHelper.createSendTalkMsg(4, talkMsgContentTO);
        judgeSendMsgShowTime(talkMsgList, talkMsg);
        talkMsg.setStatus(1);

        insertMsg(recyclerView, talkMsg);
        CsDbHelper.saveLocalMsg(talkMsg);
        return talkMsg;
    }

    /////////////////////////////////////////订单/////////////////////////////////////////

    public static void removeMsg(MsgAdapter adapter, List<TalkMsgTO> talkMsgList, long msgId) {
        // Removes the first message with this msgId, notifies its position and deletes it from the
        // database by id. Nothing happens when it is not found.
        ListIterator<TalkMsgTO> listIterator = talkMsgList.listIterator();
        int pos = 0;
        while (listIterator.hasNext()) {
            TalkMsgTO talkMsg = listIterator.next();
            if (talkMsg.getMsgId() == msgId) {
                listIterator.remove();
                adapter.notifyItemRemoved(pos);
                CsDbHelper.deleteMsg(msgId);
                break;
            }
            pos++;
        }
    }

    /**
     * Inserts a fixed type 113 reply for emoji-only input, saved before insertion.
     */
    public static void insertEmojiReply(RecyclerView recyclerView) {
        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        talkMsgContentTO.setText(Resource.string.dgcs_just_emoji_reply_tips());
        TalkMsgTO talkMsgTO = CsMsgHelper.createServerTalkMsg(113, talkMsgContentTO);
        CsDbHelper.saveLocalMsg(talkMsgTO);
        CsMsgHelper.insertMsg(recyclerView, talkMsgTO);
    }

    @Deprecated
    public static void insertCloseServerTips(RecyclerView recyclerView) {
        //xx秒后关闭接入人工
        TalkMsgContentTO talkMsgContentTO = new TalkMsgContentTO();
        // Starts a 10-second countdown as a type 116 message. It is only inserted into the view,
        // never saved.
        talkMsgContentTO.setCloseServerTime(10);
        CsMsgHelper.insertMsg(recyclerView, CsMsgHelper.createServerTalkMsg(116, talkMsgContentTO));
    }

    /****
     * xx秒后关闭接入人工
     */
    @Deprecated
    public static boolean changeCloseServerTime(RecyclerView recyclerView) {
        // Each call lowers the latest type 116 countdown by one and stops it at 0. The row is
        // redrawn while the value is above 0 and removed at 0. Example: starting at 10, the tenth
        // call removes it and returns true. It returns false when no such message exists or the
        // view has no adapter.
        boolean finished = false;
        if (recyclerView == null) {
            return false;
        }
        MsgAdapter adapter = (MsgAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        List<TalkMsgTO> talkMsgList = adapter.getItems();
        for (int i = talkMsgList.size() - 1; i >= 0; i--) {
            TalkMsgTO talkMsgTO = talkMsgList.get(i);
            if (talkMsgTO.getType() == 116) {
                TalkMsgContentTO talkMsgContentTO = talkMsgTO.getContentObj();
                int second = talkMsgContentTO.getCloseServerTime();
                second--;
                second = second > 0 ? second : 0;
                talkMsgContentTO.setCloseServerTime(second);
                if (second == 0) {
                    talkMsgList.remove(i);
                    adapter.notifyItemRemoved(i);
                } else {
                    adapter.notifyItemChanged(i);
                }
                finished = second == 0;
                break;
            }
        }
        return finished;
    }

    /////////////////////////////////////////上传图片相关/////////////////////////////////////////
    private static Map<String, String> fileMap;

    /**
     * Collects the local image paths of the value-type-4 fields by walking both lists in step.
     * With no images it reports success at once, on the calling thread, with null arguments.
     * Otherwise it compresses on the thread pool and uploads from the UI thread. deleteList keeps
     * the original paths: they become the keys of fileMap and are passed to
     * deleteCompressImageFiles afterwards.
     */
    public static void uploadPic(List<SubmitOrderHelper.SubmitOrderType> submitOrderList, List<WorkOrderTO> workOrderList,
                                 final SubmitOrderHelper.IUploadCallback iUploadCallback) {
        final List<String> deleteList = new ArrayList<>();
        // Modules with a value type other than 1 to 4 have no row in submitOrderList and are
        // skipped. Value type 4 fields hold lists of local image paths.
        int row = 0;
        for (int i = 0; i < workOrderList.size(); i++) {
            int valueType = workOrderList.get(i).getValueType();
            if (valueType < 1 || valueType > 4) {
                continue;
            }
            Object object = submitOrderList.get(row++).getValue();
            if (valueType == 4) {
                if (object != null && object instanceof List) {
                    deleteList.addAll((List) object);
                }
            }
        }
        if (deleteList.size() == 0) {
            //没有需要上传的图片，相当于上传成功
            if (iUploadCallback != null) {
                iUploadCallback.uploadSuccess(null, null);
            }
            return;
        }

        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                List<File> files = new ArrayList<>();
                for (String path : deleteList) {
                    File file = new File(path);
                    // GIFs are uploaded as they are, and other images are recompressed at quality
                    // 50. A path whose compression fails, or that has no game activity, is
                    // skipped, so files can be shorter than deleteList.
                    if (!path.endsWith(".gif")) {
                        //非gif，进行压缩
                        Activity activity = CsSdkHelper.getGameActivity();
                        if (activity == null) {
                            continue;
                        }
                        String compressPath = BitmapCompressUtil.compressByQuality(activity, path, 50, file.length());
                        if (compressPath == null) {
                            continue;
                        }
                        file = new File(compressPath);
                    }
                    files.add(file);
                }

                Activity activity = CsSdkHelper.getGameActivity();
                // If nothing is left to upload, the failure callback is called (dropped when no
                // game activity is left, i.e. after the SDK was destroyed).
                if (activity == null || files.size() == 0) {
                    //所有的图片在压缩时都失败了或者在读取游戏Activity时失败了
                    CsUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iUploadCallback != null) {
                                iUploadCallback.uploadFailed(null);
                            }
                        }
                    });
                    return;
                }

                // The upload request is started from the game activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        realUploadPic(deleteList, files, iUploadCallback);
                    }
                });
            }
        });

    }

    /**
     * Sends the files, then maps each original path to its returned download URL. Upload progress
     * is ignored.
     */
    private static void realUploadPic(final List<String> deleteList, List<File> files,
                                      final SubmitOrderHelper.IUploadCallback iUploadCallback) {
        MultipartRequest.UploadProgressListener progressListener = new MultipartRequest.UploadProgressListener() {
            @Override
            public void uploadProgressChanged(float percent) {
                //上传进度
            }
        };

        Response.Listener<BaseTO<UploadWorkOrderFileResultTO>> success = new Response.Listener<BaseTO<UploadWorkOrderFileResultTO>>() {
            @Override
            public void onResponse(BaseTO<UploadWorkOrderFileResultTO> response) {
                //删除压缩的图片
                CsUtil.deleteCompressImageFiles(deleteList);

                // The compressed files were already deleted above, both when the server reports
                // success and when it reports failure. A failure returns the server's localized
                // message.
                UploadWorkOrderFileResultTO resultTO = response.getData();
                if (!response.isSusucess() || resultTO == null || resultTO.getFileList() == null) {
                    if (iUploadCallback != null) {
                        String msg = response.getLocalMsg();
                        iUploadCallback.uploadFailed(msg);
                    }
                    return;
                }

                // fileMap is one static map. Each successful upload clears and refills it and
                // passes that same instance to the callback, so its contents must be used, for
                // example as submitData's pictureMap, before the next upload succeeds.
                if (fileMap == null) {
                    fileMap = new HashMap<>();
                }
                fileMap.clear();
                List<FileInfoTO> fileList = resultTO.getFileList();
                for (FileInfoTO fileInfoTO : fileList) {
                    String fileUrl = fileInfoTO.getDownUrl();
                    String fileName = fileInfoTO.getName();
                    for (String localPath : deleteList) {
                        // Matching is by substring: local path /x/img_01.jpg and returned name
                        // img_01.jpg map that path to the file's download URL. A local path that
                        // contains no returned name gets no entry.
                        if (localPath.contains(fileName)) {
                            fileMap.put(localPath, fileUrl);
                        }
                    }
                }

                if (iUploadCallback != null) {
                    iUploadCallback.uploadSuccess(fileMap, null);
                }
            }
        };

        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (iUploadCallback != null) {
                    iUploadCallback.uploadFailed(null);
                }
                //删除压缩的图片
                CsUtil.deleteCompressImageFiles(deleteList);
            }
        };

        DataHelper.uploadWorkOrderPic(files, progressListener, success, failed);
    }

    /**
     * Serializes the form values into a JSON parameter and submits the work order. On success the
     * callback gets the work-order number, and the bottom sheet closes after it. Any failure calls
     * uploadFailed, with the server message when the server rejected the request.
     */
    public static void submitData(int workOrderCategoryId, Integer workOrderNodeId,
                                  List<SubmitOrderHelper.SubmitOrderType> submitOrderList, List<WorkOrderTO> workOrderList,
                                  Map<String, String> pictureMap, final SubmitOrderHelper.IUploadCallback iUploadCallback) {
        String param = createWorkOrderParams(submitOrderList, workOrderList, pictureMap);
        Response.Listener<BaseTO<AddWorkOrderResultTO>> success = new Response.Listener<BaseTO<AddWorkOrderResultTO>>() {
            @Override
            public void onResponse(BaseTO<AddWorkOrderResultTO> response) {
                if (!response.isSusucess() || response.getData() == null) {
                    if (iUploadCallback != null) {
                        String msg = response.getLocalMsg();
                        iUploadCallback.uploadFailed(msg);
                    }
                    return;
                }

                String workOrderNo = response.getData().getWorkOrderNo();
                if (iUploadCallback != null) {
                    iUploadCallback.uploadSuccess(null, workOrderNo);
                }
                CsMainView.closeBottomSheet();
            }
        };

        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (iUploadCallback != null) {
                    iUploadCallback.uploadFailed(null);
                }
            }
        };
        DataHelper.addWorkOrder(workOrderCategoryId, workOrderNodeId, param, success, failed);
    }

    /**
     * Walks the forms with the same row counter as uploadPic and skips fields whose value is null.
     * A String is used as is. An Integer is an index into the comma-separated chooseValue, so
     * "a,b,c" with 1 gives "b". A List of local paths becomes their uploaded URLs joined by
     * commas.
     */
    private static String createWorkOrderParams(List<SubmitOrderHelper.SubmitOrderType> submitOrderList,
                                                List<WorkOrderTO> workOrderList, Map<String, String> picMap) {
        List<WorkOrderParamTO> woParamList = new ArrayList<>();
        int row = 0;
        for (int i = 0; i < workOrderList.size(); i++) {
            int valueType = workOrderList.get(i).getValueType();
            if (valueType < 1 || valueType > 4) {
                continue;
            }
            Object object = submitOrderList.get(row++).getValue();
            if (object != null) {
                WorkOrderParamTO workOrderParamTO = new WorkOrderParamTO();
                WorkOrderTO workOrderTO = workOrderList.get(i);
                workOrderParamTO.setId(workOrderTO.getWorkOrderId());
                workOrderParamTO.setDisplayName(workOrderTO.getDisplayName());
                workOrderParamTO.setParamModeId(workOrderTO.getWorkOrderTypeId());
                workOrderParamTO.setSort(workOrderTO.getSort());
                workOrderParamTO.setValueType(workOrderTO.getValueType());

                if (object instanceof String) {
                    workOrderParamTO.setParamValue((String) object);
                } else if (object instanceof Integer) {
                    int index = (Integer) object;
                    // A negative index adds the entry without a paramValue.
                    if (index >= 0) {
                        String chooseValue = workOrderTO.getChooseValue();
                        String[] valueArr = chooseValue.split(",");
                        workOrderParamTO.setParamValue(valueArr[index]);
                    }
                } else if (object instanceof List) {
                    List<String> tempList = (List<String>) object;
                    List<String> urlList = new ArrayList<>();
                    // With a null picMap the list yields an empty string.
                    if (picMap != null) {
                        //添加图片
                        for (String localPath : tempList) {
                            String one = picMap.get(localPath);
                            urlList.add(one);
                        }

                    }
                    workOrderParamTO.setParamValue(TextUtils.join(",", urlList));
                }

                woParamList.add(workOrderParamTO);
            }
        }
        return GsonUtil.toJson(woParamList);
    }
    /////////////////////////////////////////上传图片相关/////////////////////////////////////////

    /////////////////////////////////////////点击答后评价相关/////////////////////////////////////////
    public static boolean hasSameTalkCommendMsg(List<TalkMsgTO> talkMsgList) {
        // Reports whether the current talk already has its type 110 closing message, searching
        // from the end. A null list returns false.
        if (talkMsgList == null) return false;
        int talkId = CsSdkHelper.getTalkId();
        for (int i = talkMsgList.size() - 1; i >= 0; i--) {
            TalkMsgTO talkMsgTO = talkMsgList.get(i);
            if (talkMsgTO.getTalkId() == talkId && talkMsgTO.getType() == 110) {
                return true;
            }
        }
        return false;
    }
    /////////////////////////////////////////点击答后评价////////////////////////////////////////////////////////


    /////////////////////////////////////////老消息数据处理////////////////////////////////////////////////////////

    public static void setWaiterInfo(List<TalkMsgTO> talkMsgList) {
        // Applies the single-message setWaiterInfo rule to a whole list, skipping messages with
        // talkId 0. There is one database lookup per message.
        for (TalkMsgTO talkMsgTO : talkMsgList) {
            int talkId = talkMsgTO.getTalkId();
            if (talkId == 0) continue;
            talkMsgTO.setCustomerAvatar(CsDbHelper.getTalkByTalkId(talkId).getWaiterAvatar());
        }
    }
    /////////////////////////////////////////老消息数据处理/////////////////////////////////////
}
