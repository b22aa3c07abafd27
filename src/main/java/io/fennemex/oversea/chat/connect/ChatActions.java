/*
 * Holds the action and method strings that a chat packet head carries, grouped as user requests,
 * chat requests and server pushes. Each group's `action` value is the prefix of every method
 * string in that group, and a head sets both fields. The shown code builds heartbeats from
 * User.action and User.heartbeat and recognises them by comparing the head's method with
 * User.heartbeat. Many request methods are marked @Deprecated; none of the server push methods
 * are.
 */
package io.fennemex.oversea.chat.connect;

public interface ChatActions {
    interface User {
        /**
         * This goes into the head's action field next to one of the method strings below.
         * parseResponse and createRequestPacket compare the literal "user" rather than this
         * constant, so the two must stay equal.
         */
        String action = "user";

        //拉取群信息
        String chatgroup = "user.connect.player";
        //更新我的群信息
        @Deprecated

        String info_change = "user.info.change";
        //用户修改自定义显示消息设置
        String show_msg_set = "user.showMsgSet";
        //@我消息已读
        @Deprecated

        String at_me_remind_read = "user.atMeRemindRead";

        //[废除] 创建群
        @Deprecated

        String group_create = "user.addGroup";
        //[废除] 群信息详情和申请列表
        @Deprecated

        String group_detail = "user.viewGroupDetail";
        //[废除] 修改群信息
        @Deprecated

        String group_update = "user.updateGroup";
        //[废除] 添加群成员
        @Deprecated

        String group_add = "user.addToGroup";
        //[废除] 移除群成员(群主)
        @Deprecated

        String group_kick = "user.kickFromGroup";
        //[废除] 离开群
        @Deprecated

        String group_leave = "user.group.leave";
        //[废除] 和指定群成员聊天
        @Deprecated

        String group_c2c = "user.startC2cChat";

        //心跳消息
        String heartbeat = "user.heartbeat.player";

        //[废除] 加入公会
        @Deprecated

        String guild_join = "user.guild.join";

        //[废除] 离开公会
        @Deprecated

        String guild_leave = "user.guild.leave";
    }

    /**
     * Requests the client sends about messages. Only sendMsg and markRead are not deprecated.
     */
    interface Chat {
        String action = "chat";

        //查看历史消息
        @Deprecated
        String history = "chat.history.player";
        //发送消息
        String sendMsg = "chat.sendMsg.player";
        //用户消息反馈
        @Deprecated

        String accusation = "chat.accusation";
        //翻译消息
        @Deprecated

        String translateTxt = "chat.translateTxt";
        //回滚消息
        @Deprecated

        String rollback = "chat.rollback";
        //标记消息已读
        String markRead = "chat.markRead.player";
    }

    /**
     * Method names of notifications that arrive from the server. None of them is marked
     * deprecated.
     */
    interface Server {
        String action = "server";

        //客户端被踢下线
        String kickOut = "server.channel.kickOut";

        //服务器关闭
        String channel_closed = "server.channel.closed";

        //接收新的聊天消息
        String newChatMsg = "server.newChatMsg";

        //撤销消息回执
        String rollbackMsg = "server.rollbackMsg";

        //禁言操作通知
        String forbidTalkOperate = "server.forbidTalkOperate";

        //群更名通知
        String newGroupName = "server.newGroupName";

        //标记消息为雷区
        String markMsgViolation = "server.markMsgViolation";

        //标记群为雷区
        String markGroupViolation = "server.markGroupViolation";

        //离线消息
        String offlineMsg = "server.offlineMsg";

        //删群通知
        String deleteGroup = "server.group.delete";

        //群成员加入通知
        String userJoinGroup = "server.group.userJoin";

        //群成员离开通知
        String userLeaveGroup = "server.group.userLeave";

        //收到好友申请
        String newFriendApply = "server.newFriendApply";
    }
}
