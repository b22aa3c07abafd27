/*
 * Converts between ChatPacket objects and the framed bytes carried over the socket. A frame is a
 * 20-byte head followed by a body: bytes 0 to 4 are the delimiter, then single bytes for protocol
 * and version, hex length digits written as ASCII text, and zero padding up to offset 20. The body
 * is the protobuf-serialised packet, encrypted by FennemexCodecUtil with mode 3 into a string and
 * carried as that string's UTF-8 bytes. createRequestPacket builds a packet, packetToBytes frames
 * it for ChatPacketHelper.encode, and parseResponse reverses the process for
 * ChatPacketHelper.decode. genRequest builds and frames in one step with its own head layout.
 */
package io.fennemex.oversea.chat.connect;

import com.google.gson.Gson;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatHead;
import io.fennemex.oversea.chat.connect.data.ChatPacket;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoSdkMessage;
import io.fennemex.oversea.distribute.util.FennemexSupportedLanguage;
import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class ChatMessageHelper {
    private static final String TAG = "ChatMessageHelper";

    /**
     * It expects one whole frame, such as the one ChatPacketHelper.decode assembles. It returns a
     * ChatPacket only on the protobuf branch; the short-input and head-less cases, the protocol-1
     * branch and any caught exception all return null.
     */
    public static ChatPacket parseResponse(byte[] bytes) {
        try {
            // Input shorter than the fixed head cannot contain the length field, so it is rejected
            // before any copy.
            if (bytes.length < 20) {
                LogUtil.d(TAG, "长度不对");
                return null;
            }

            //头标示
            byte[] headByte = Arrays.copyOfRange(bytes, 0, 5);

            //加密方式,代表该消息所走的编码、解码方式
            byte protoVer = Arrays.copyOfRange(bytes, 5, 6)[0];
            //数据结构的版本号
            byte version = Arrays.copyOfRange(bytes, 6, 7)[0];
            //代表是什么平台,2代表ios
            byte pfByte = Arrays.copyOfRange(bytes, 7, 8)[0];
            //长度,16进制
            byte[] lenByte = Arrays.copyOfRange(bytes, 8, 14);
            // The length is six ASCII hex digits; for example, "0001a4" gives 420. Text that is
            // not hex throws NumberFormatException, which the outer catch turns into a null
            // return.
            int length = Integer.valueOf(new String(lenByte, ChatConstants.encoding), 16);
            //消息体
            byte[] dataByte = Arrays.copyOfRange(bytes, 20, 20 + length);

            // This decrypts with the same mode, 3, that packetToBytes and genRequest use to
            // encrypt.
            byte[] data = FennemexCodecUtil.decryptByte(3, new String(dataByte, ChatConstants.encoding));
            if (data == null) {
                LogUtil.d(TAG, "解密失败");
            }

            // Byte 5 holds the protocol. Frames from packetToBytes put protocal_protobuf (0)
            // there, so they take the else branch. A value of 1 only prints the text to standard
            // output and falls through to the null return.
            if (1 == protoVer) {
                String dataResult = new String(data, ChatConstants.encoding);
                System.out.println(dataResult);
            } else {
                ProtoSdkMessage.SdkMessage sdkMessage = ProtoSdkMessage.SdkMessage.parseFrom(data);
                ChatPacket chatPacket = new ChatPacket();
                chatPacket.fromProto(sdkMessage);
                
                ChatHead head = chatPacket.getHead();
                // A packet without a head is dropped, so every packet this method returns has a
                // non-null head.
                if (head == null) {
                    LogUtil.d(TAG, "head为空");
                    return null;
                }
                String action = head.getAction();
                String method = head.getMethod();

                // A new formatter is made on each call. The time only decorates the debug log
                // line.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                String time = simpleDateFormat.format(new Date());

                // Heartbeats get a one-line log instead of the full JSON dump of the packet.
                if ("user".equals(action) && "user.heartbeat.player".equals(method)) {
                    LogUtil.i(TAG, "receive heartbeat");
                } else {
                    LogUtil.d(TAG, String.format("[%s] action=%s; method=%s; >>> %s",
                            time, action, method, new Gson().toJson(chatPacket)));
                }

                return chatPacket;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * It builds an outgoing packet with a random UUID message key, the current time in
     * milliseconds, client version 220, the Android platform byte, the protobuf protocol and
     * protocol version 1. The language falls back to en when the game reports none. The token is
     * set only when ChatSdkHelper.get() is non-null. Each body entry is copied with addDataToBody,
     * and a null body leaves the body empty.
     */
    public static ChatPacket createRequestPacket(String action, String method, Map<String, Object> body) {
        ChatHead head = new ChatHead();
        head.setMsgKey(UUID.randomUUID().toString());
        head.setAction(action);
        head.setMethod(method);
        head.setTime(System.currentTimeMillis());
        FennemexSupportedLanguage gameLanguage = ChatSdkHelper.getGameLanguage();
        if (gameLanguage == null) {
            gameLanguage = FennemexSupportedLanguage.en;
        }
        head.setLanguage(gameLanguage.getName());
        head.setClientVersion(ChatConstants.VERSION);
        head.setPfByte(ChatConstants.pf_byte_android);
        head.setProtocal(ChatConstants.protocal_protobuf);
        head.setProtoVersion(ChatConstants.proto_version_1);
        if (ChatSdkHelper.get() != null) {
            head.setToken(ChatSdkHelper.get().getToken());
        }

        ChatPacket chatPacket = new ChatPacket();
        chatPacket.setHead(head);
        if (body != null) {
            for (String key : body.keySet()) {
                chatPacket.addDataToBody(key, body.get(key));
            }
        }

        //输出（不输出含token的完整数据包）
        if ("user".equals(action) && "user.heartbeat.player".equals(method)) {
            LogUtil.i(TAG, "send heartbeat");
        } else {
            LogUtil.d(TAG, "请求：" + action + ", " + method);
        }

        return chatPacket;
    }

    /**
     * It serialises the packet to protobuf, encrypts it and frames the result; the frame size is
     * 20 plus the body length. For a 300-byte body, the length field is "00012c" and the returned
     * array is 320 bytes. It returns null if the body or the length bytes cannot be produced.
     */
    public static byte[] packetToBytes(ChatPacket data) {
        byte[] rawArr = data.toProto().toByteArray();

        // The encrypted result is text, so the length field counts its encoded bytes, not the
        // protobuf bytes.
        String worldWrite = FennemexCodecUtil.encryptByte(3, rawArr);
        if (worldWrite != null) {
            try {
                rawArr = worldWrite.getBytes(ChatConstants.encoding);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (rawArr == null) {
            return null;
        }
        int rawLen = rawArr.length;//raw数据长度

        // Integer.toHexString gives "12c" for 300, "%6s" pads it to "   12c", and replacing the
        // spaces gives "00012c", which fills bytes 8 to 13 where both readers look. A hex string
        // longer than six digits is cut to its first six by the copy below.
        String lenStr = String.format("%6s", Integer.toHexString(rawLen)).replaceAll(" ", "0");//raw数据长度转16进制
        @SuppressWarnings("CharsetObjectCanBeUsed")
        byte[] lenByte = null;
        try {
            lenByte = lenStr.getBytes(ChatConstants.encoding);//raw数据长度16进制的字符串
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (lenByte == null) {
            return null;
        }

        //发出的raw数据包
        byte[] rawData = Arrays.copyOf(ChatConstants.DELIMITER_BYTES, ChatConstants.MSG_HEAD_LENGTH + rawLen);
        byte protoByte = ChatConstants.protocal_protobuf;//0（protobuf协议编码）
        // parseResponse tests byte 5, and 0 here sends the frame down its protobuf branch.
        System.arraycopy(new byte[]{protoByte}, 0, rawData, 5, 1);//协议字节位置
        byte protoVerByte = ChatConstants.proto_version_1;//1
        System.arraycopy(new byte[]{protoVerByte}, 0, rawData, 6, 1);//协议版本字节位置
        byte versionByte = ChatConstants.proto_version_1;//1
        System.arraycopy(new byte[]{versionByte}, 0, rawData, 7, 1);//版本字节位置
        System.arraycopy(lenByte, 0, rawData, 8, 6);//长度字节位置
        // The body starts at MSG_HEAD_LENGTH. Bytes 14 to 19 keep the zeros from the copyOf
        // padding.
        System.arraycopy(rawArr, 0, rawData, 20, rawLen);//数据字节位置
        return rawData;

    }

    /**
     * It builds the same head as createRequestPacket except that no token is set, then frames the
     * packet itself. Its layout differs from packetToBytes: the length is four hex digits at bytes
     * 7 to 10, and the version byte sits at 11.
     */
    public static byte[] genRequest(String action, String method, Map<String, Object> body) {
        ChatHead head = new ChatHead();
        head.setMsgKey(UUID.randomUUID().toString());
        head.setAction(action);
        head.setMethod(method);
        head.setTime(System.currentTimeMillis());
        FennemexSupportedLanguage gameLanguage = ChatSdkHelper.getGameLanguage();
        if (gameLanguage == null) {
            gameLanguage = FennemexSupportedLanguage.en;
        }
        head.setLanguage(gameLanguage.getName());
        head.setClientVersion(ChatConstants.VERSION);
        head.setPfByte(ChatConstants.pf_byte_android);
        head.setProtocal(ChatConstants.protocal_protobuf);
        head.setProtoVersion(ChatConstants.proto_version_1);

        ChatPacket chatPacket = new ChatPacket();
        chatPacket.setHead(head);
        if (body != null) {
            for (String key : body.keySet()) {
                chatPacket.addDataToBody(key, body.get(key));
            }
        }

        //输出
        LogUtil.d(TAG, "请求：" + new Gson().toJson(chatPacket));


        byte[] rawArr = chatPacket.toProto().toByteArray();
        LogUtil.d(TAG, "请求raw arr=" + Arrays.toString(rawArr));

        String worldWrite = FennemexCodecUtil.encryptByte(3, rawArr);
        if (worldWrite != null) {
            try {
                rawArr = worldWrite.getBytes(ChatConstants.encoding);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (rawArr == null) {
            return null;
        }
        int rawLen = rawArr.length;//raw数据长度

        // Four digits cover bodies up to 0xffff, which is 65535 bytes. For example, 300 becomes
        // "012c".
        String lenStr = String.format("%4s", Integer.toHexString(rawLen)).replaceAll(" ", "0");//raw数据长度转16进制
        LogUtil.d(TAG, "请求lenStr=" + lenStr);

        @SuppressWarnings("CharsetObjectCanBeUsed")
        byte[] lenByte = null;
        try {
            lenByte = lenStr.getBytes(ChatConstants.encoding);//raw数据长度16进制的字符串
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (lenByte == null) {
            return null;
        }

        //发出的raw数据包
        byte[] rawData = Arrays.copyOf(ChatConstants.DELIMITER_BYTES, ChatConstants.MSG_HEAD_LENGTH + rawLen);
        byte protoByte = ChatConstants.protocal_protobuf;//0（protobuf协议编码）
        System.arraycopy(new byte[]{protoByte}, 0, rawData, 5, 1);//协议字节位置
        byte protoVerByte = ChatConstants.proto_version_1;//1
        System.arraycopy(new byte[]{protoVerByte}, 0, rawData, 6, 1);//协议版本字节位置
        // The length occupies bytes 7 to 10 here and the version moves to byte 11, unlike the
        // six-digit field at 8 to 13 that packetToBytes writes.
        System.arraycopy(lenByte, 0, rawData, 7, 4);//长度字节位置
        byte versionByte = ChatConstants.proto_version_1;//1
        System.arraycopy(new byte[]{versionByte}, 0, rawData, 11, 1);//版本字节位置
        System.arraycopy(rawArr, 0, rawData, 20, rawLen);//数据字节位置
        LogUtil.d(TAG, "请求arr=" + Arrays.toString(rawData));
        return rawData;

    }

}
