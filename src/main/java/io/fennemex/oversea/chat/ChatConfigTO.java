/*
 * Holds the chat SDK's display switches, sizes and host callbacks, built once through the nested
 * Builder, whose defaults fill in anything the host does not set. build() passes the builder to
 * the private constructor, which copies every value, turns null group-id lists into empty ones and
 * hands the avatar prefix to ChatResFileUtil as a side effect. The icon and guild-entry fields are
 * final after construction, while the other fields are public and can still be changed on the
 * built object. GuildEntry adds colours and a click handler on top of ChatGroup, and destroy tears
 * down the friend provider and drops most callback references.
 */
package io.fennemex.oversea.chat;

import android.view.View;

import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.util.ChatResFileUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ChatConfigTO {
    // Final, so VIP, gender and guild-entry visibility are fixed when build() runs.
    public final boolean showVipIcon;//显示vip图标
    public final boolean showGenderIcon;//显示性别图标
    public final boolean showGuildEntry;//显示公会菜单图标
    public final GuildEntry guildEntry;
    // Defaults to 0 when setBangsHeight is never called.
    public int bangsHeight;//刘海屏手机的刘海高度
    public boolean showOrientation;
    public boolean showMenuAdd;//是否显示右上角+菜单
    public boolean showMainSetting;//是否显示聊天设置菜单
    public boolean supportInputAt;//输入框是否支持@
    public boolean showExtendFuncInSystem;//是否显示扩展功能菜单
    public boolean showExtendFuncInGroup;//是否显示扩展功能菜单
    public boolean showExtendFuncInSingle;//是否显示扩展功能菜单
    public boolean clickAvatarOpenGamePlayerPanel;//点击头像后是否打开玩家信息面板
    // Both sizes default to 0 unless setEmojiPicSize is called.
    public int emojiPicWidth;     //表情大图的宽高
    public int emojiPicHeight;    //表情大图的宽高
    public int avatarType;//如果需要显示多类型avatar,可以设置
    public String avatarPrefix;//如果需要显示多类型avatar,可以设置资源名前缀
    public List<Integer> topGroupId;//聚合菜单显示的前N个组
    public List<Integer> pushMsgSysGroupTypeIds;//需要显示系统push消息的group
    public ChatSdkCallbacks.GameFuncProvider gameFuncProvider;    //添加游戏自身功能
    public ChatSdkCallbacks.NotifyNewMsgCallback newMsgCallback;    //新消息回调
    public ChatSdkCallbacks.PushNewMsgCallback pushNewMsgCallback;    //聊天界面收到一条push消息
    public ChatSdkCallbacks.NotifyAtMsgCallback atMsgCallback;    //@我的消息回调
    public ChatSdkCallbacks.CloseSdkCallback closeSdkCallback;    //关闭SDK回调
    public BaseFriendProvider friendProvider;   //好友提供者
    public ChatSdkCallbacks.ActionAuthCallback actionAuthCallback;   //行为权限接口

    // The lists are stored by reference, not copied, so later edits to the caller's topGroupId or
    // pushMsgSysGroupTypeIds lists show up here.
    private ChatConfigTO(Builder builder) {
        bangsHeight = builder.bangsHeight;
        showOrientation = builder.showOrientation;
        showMenuAdd = builder.showMenuAdd;
        showMainSetting = builder.showMainSetting;
        supportInputAt = builder.supportInputAt;
        showExtendFuncInSystem = builder.showExtendFuncInSystem;
        showExtendFuncInGroup = builder.showExtendFuncInGroup;
        showExtendFuncInSingle = builder.showExtendFuncInSingle;
        clickAvatarOpenGamePlayerPanel = builder.clickAvatarOpenGamePlayerPanel;

        emojiPicWidth = builder.emojiPicWidth;
        emojiPicHeight = builder.emojiPicHeight;
        avatarType = builder.avatarType;
        avatarPrefix = builder.avatarPrefix;
        gameFuncProvider = builder.gameFuncProvider;
        newMsgCallback = builder.newMsgCallback;
        pushNewMsgCallback = builder.pushNewMsgCallback;
        atMsgCallback = builder.atMsgCallback;
        closeSdkCallback = builder.closeSdkCallback;
        actionAuthCallback = builder.actionAuthCallback;
        friendProvider = builder.friendProvider;

        // Runs on every build(), so building a second config overwrites the prefix set by the
        // first. With the Builder default this passes "tth_", and a null given to setAvatarPrefix
        // is passed on unchanged.
        ChatResFileUtil.setAvatarPrefix(avatarPrefix);

        topGroupId = builder.topGroupId;
        // Null becomes an empty list so readers can iterate without a null check; an empty list
        // supplied by the caller is kept as the same object.
        if(topGroupId == null){
            topGroupId = new ArrayList<>();
        }
        pushMsgSysGroupTypeIds = builder.pushMsgSysGroupTypeIds;
        if(pushMsgSysGroupTypeIds == null){
            pushMsgSysGroupTypeIds = new ArrayList<>();
        }
        this.showVipIcon = builder.showVipIcon;
        this.showGenderIcon = builder.showGenderIcon;
        this.showGuildEntry = builder.showGuildEntry;
        this.guildEntry = builder.guildEntry;
    }

    // Reuses ChatGroup's fields and adds the colours and click handler of the guild menu entry. It
    // is passed in together with the showGuildEntry flag through setShowGuildEntry.
    public static class GuildEntry extends ChatGroup{
        /**
         * Colour values are stored as plain ints with no conversion and stay 0 when never set.
         */
        private int backgroundColor;
        private int textColor;//文字
        /**
         * Stays null unless setOnClickListener is called.
         */
        private View.OnClickListener onClickListener;

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }

    // Every setter returns this for chaining, and fields left unset keep the defaults declared
    // below. For example, a Builder with no calls yields showOrientation true,
    // showExtendFuncInSystem false and clickAvatarOpenGamePlayerPanel false.
    public static class Builder {
        private int bangsHeight;//刘海屏手机的刘海高度
        private boolean showOrientation = true;
        /**
         * A few builder fields are public and can be assigned directly instead of through their
         * setters; build() reads them the same way.
         */
        public boolean showMenuAdd = true;
        public boolean showMainSetting = true;//聊天设置菜单
        private boolean supportInputAt = true;
        private boolean showExtendFuncInSystem = false;
        private boolean showExtendFuncInGroup = true;
        private boolean showExtendFuncInSingle = true;
        private boolean clickAvatarOpenGamePlayerPanel = false;
        private int emojiPicWidth;     //表情大图的宽高
        private int emojiPicHeight;    //表情大图的宽高
        private int avatarType;//如果需要显示多类型avatar,可以设置
        /**
         * This default goes to ChatResFileUtil when build() runs unless setAvatarPrefix replaces
         * it.
         */
        private String avatarPrefix = "tth_";//如果需要显示多类型avatar,可以更改前缀
        /**
         * Left null by default; the constructor turns null into an empty list.
         */
        public List<Integer> topGroupId;//聚合菜单显示的前N个组
        public List<Integer> pushMsgSysGroupTypeIds;//需要显示系统push消息的group
        private ChatSdkCallbacks.GameFuncProvider gameFuncProvider;    //添加游戏自身功能
        private ChatSdkCallbacks.NotifyNewMsgCallback newMsgCallback;    //新消息回调
        public ChatSdkCallbacks.PushNewMsgCallback pushNewMsgCallback;    //用于在聊天界面收到push消息
        private ChatSdkCallbacks.NotifyAtMsgCallback atMsgCallback;    //@我的消息回调
        private ChatSdkCallbacks.CloseSdkCallback closeSdkCallback;     //关闭SDK回调
        private BaseFriendProvider friendProvider;  //好友提供者
        public ChatSdkCallbacks.ActionAuthCallback actionAuthCallback;   //行为权限接口

        /**
         * By default the VIP icon is shown and the gender icon and guild entry are hidden.
         */
        private boolean showVipIcon = true;// 显示vip图标
        private boolean showGenderIcon = false;// 是否显示性别
        private boolean showGuildEntry = false;// 显示公会菜单图标
        private GuildEntry guildEntry;

        public Builder setBangsHeight(int bangsHeight) {
            this.bangsHeight = bangsHeight;
            return this;
        }

        public Builder setShowOrientation(boolean showOrientation) {
            this.showOrientation = showOrientation;
            return this;
        }

        public Builder setShowMenuAdd(boolean showMenuAdd) {
            this.showMenuAdd = showMenuAdd;
            return this;
        }

        public Builder setShowMainSetting(boolean showMainSetting) {
            this.showMainSetting = showMainSetting;
            return this;
        }

        public Builder setSupportInputAt(boolean supportInputAt) {
            this.supportInputAt = supportInputAt;
            return this;
        }

        /**
         * Sets the three extension-menu switches together, since none has its own setter; passing
         * (false, true, true) keeps the defaults.
         */
        public Builder setShowExtendFunc(boolean showExtendFuncInSystem, boolean showExtendFuncInGroup, boolean showExtendFuncInSingle) {
            this.showExtendFuncInSystem = showExtendFuncInSystem;
            this.showExtendFuncInGroup = showExtendFuncInGroup;
            this.showExtendFuncInSingle = showExtendFuncInSingle;
            return this;
        }

        public Builder setClickAvatarOpenGamePlayerPanel(boolean clickAvatarOpenGamePlayerPanel) {
            this.clickAvatarOpenGamePlayerPanel = clickAvatarOpenGamePlayerPanel;
            return this;
        }

        public Builder setEmojiPicSize(int emojiPicWidth, int emojiPicHeight) {
            this.emojiPicWidth = emojiPicWidth;
            this.emojiPicHeight = emojiPicHeight;
            return this;
        }

        public Builder setAvatarType(int avatarType) {
            this.avatarType = avatarType;
            return this;
        }

        public Builder setAvatarPrefix(String avatarPrefix) {
            this.avatarPrefix = avatarPrefix;
            return this;
        }

        public Builder setTopGroupId(List<Integer> topGroupId) {
            this.topGroupId = topGroupId;
            return this;
        }

        public Builder setPushMsgSysGroupTypeIds(List<Integer> pushMsgSysGroupTypeIds) {
            this.pushMsgSysGroupTypeIds = pushMsgSysGroupTypeIds;
            return this;
        }

        public Builder setGameFuncProvider(ChatSdkCallbacks.GameFuncProvider gameFuncProvider) {
            this.gameFuncProvider = gameFuncProvider;
            return this;
        }

        public Builder setNewMsgCallback(ChatSdkCallbacks.NotifyNewMsgCallback newMsgCallback) {
            this.newMsgCallback = newMsgCallback;
            return this;
        }

        public Builder setPushNewMsgCallback(ChatSdkCallbacks.PushNewMsgCallback pushNewMsgCallback) {
            this.pushNewMsgCallback = pushNewMsgCallback;
            return this;
        }

        public Builder setAtMsgCallback(ChatSdkCallbacks.NotifyAtMsgCallback atMsgCallback) {
            this.atMsgCallback = atMsgCallback;
            return this;
        }

        public Builder setCloseSdkCallback(ChatSdkCallbacks.CloseSdkCallback closeSdkCallback) {
            this.closeSdkCallback = closeSdkCallback;
            return this;
        }

        public Builder setActionAuthCallback(ChatSdkCallbacks.ActionAuthCallback actionAuthCallback) {
            this.actionAuthCallback = actionAuthCallback;
            return this;
        }

        public Builder setFriendProvider(BaseFriendProvider friendProvider) {
            this.friendProvider = friendProvider;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values and applies the avatar
         * prefix again, so one builder can produce several configs.
         */
        public ChatConfigTO build() {
            return new ChatConfigTO(this);
        }

        public Builder setShowGenderIcon(boolean showGenderIcon) {
            this.showGenderIcon = showGenderIcon;
            return this;
        }

        public Builder setShowVipIcon(boolean showVipIcon) {
            this.showVipIcon = showVipIcon;
            return this;
        }

        /**
         * Flag and entry are stored together exactly as given, with no check that the entry is
         * present when the flag is true.
         */
        public Builder setShowGuildEntry(boolean showGuildEntry, GuildEntry guildEntry) {
            this.showGuildEntry = showGuildEntry;
            this.guildEntry = guildEntry;
            return this;
        }
    }

    // Calls friendProvider.onDestroy once and then nulls the field, so a second destroy skips the
    // provider. pushNewMsgCallback, actionAuthCallback, the lists and the display fields are left
    // as they are.
    public void destroy() {
        if (null != friendProvider) {
            friendProvider.onDestroy();
            friendProvider = null;
        }
        // Nulling these references lets the host's callback objects be collected while this config
        // is still reachable.
        gameFuncProvider = null;
        newMsgCallback = null;
        atMsgCallback = null;
        closeSdkCallback = null;
    }
}
