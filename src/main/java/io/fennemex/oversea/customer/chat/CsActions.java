/*
 * String action names for the chat protocol, in two groups: every Player name starts with the
 * player prefix and every Server name starts with the server prefix. CsClientOperator passes
 * Player.action together with Player.connect or Player.heartbeat to CsMsgHelper.createPacket when
 * it builds outgoing packets.
 */
package io.fennemex.oversea.customer.chat;

public class CsActions {

    public interface Player {
        String action = "player";
        //创建连接
        String connect = "player.connect";
        String sendMsg = "player.sendMsg";
        /*
        保持心跳
         */
        String heartbeat = "player.heartbeat";
    }

    public interface Server {
        String action = "server";
        //有新对话
        String newTalk = "server.newTalk";
        //提醒关闭对话
        String closeTalkRemind = "server.closeTalkRemind";
        //对话结束
        String talkClosed = "server.talkClosed";
        //有新的消息
        String newTalkMsg = "server.newTalkMsg";
        //玩家排队的位置
        String queueWaitNumber = "server.queueWaitNumber";
        //客户端所在的channel已关闭
        String closed = "server.channel.closed";
        //玩家已被客服踢出
        String kickOut = "server.channel.kickOut";
        //客服正在输入
        String waiterInput = "server.waiterInput";
        /*
        撤回消息
         */
        String rollbackMsg = "server.rollbackMsg";
    }
}
