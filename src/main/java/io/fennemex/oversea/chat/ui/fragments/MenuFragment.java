package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatConfigTO;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.callbacks.FetchChatGroupsCallback;
import io.fennemex.oversea.chat.connect.ClientOperator;
import io.fennemex.oversea.chat.connect.ServerPushEventListenerAdapter;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.tos.SimpleTextTO;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;
import io.fennemex.oversea.chat.ui.adapters.MenuAdapter;
import io.fennemex.oversea.chat.ui.fragments.base.ChatSdkBaseFragment;
import io.fennemex.oversea.chat.ui.widgets.MainChatView;
import io.fennemex.oversea.chat.ui.widgets.MenuItemDecoration;
import io.fennemex.oversea.chat.ui.widgets.MenuPopWindow;
import io.fennemex.oversea.chat.ui.widgets.TopDeletePopWindow;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.AuthManagerHelper;
import io.fennemex.oversea.chat.util.helper.DefaultFriendProvider;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.chat.util.helper.TalkSettingHelper;
import io.fennemex.oversea.customer.fragment.base.IDialogFragmentContainer;
import io.fennemex.oversea.customer.util.Util;

import java.util.Iterator;
import java.util.List;

public class MenuFragment extends ChatSdkBaseFragment implements View.OnClickListener, BaseAdapter.OnItemClickListener<ChatGroup>, BaseAdapter.OnItemLongClickListener<ChatGroup>, MenuPopWindow.MenuClickListener {

    private static final String TAG = MenuFragment.class.getName();

    private View layoutHeader;
    private RecyclerView menuList;
    private MenuAdapter adapter;
    private TopDeletePopWindow topDeletePopWindow;
    private MenuPopWindow menuPopWindow;
    private ImageView imgMenuAdd;
    private View vNewFriend;

    public MenuFragment(IDialogFragmentContainer fragmentContainer) {
        super(fragmentContainer);
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ChatResource.layout.dgchat_fragment_menu,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initConfig();
        changeHeight();
        dealBangsHeight();
        initArg();
        dealNewFriendTips();
    }

    private void initConfig() {
        if (ChatSdkHelper.get().isShowMenuAdd()) {
            imgMenuAdd.setVisibility(View.VISIBLE);
        } else {
            imgMenuAdd.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        layoutHeader = findViewById(ChatResource.id.dgchat_menu_header);
        imgMenuAdd = (ImageView) findViewById(ChatResource.id.dgchat_menu_icon);
        menuList = (RecyclerView) findViewById(ChatResource.id.dgchat_menu_list);
        vNewFriend = findViewById(ChatResource.id.dgchat_v_new_friend);

        ChatUtil.removeAllAnim(menuList);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MenuAdapter(getContext());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        menuList.setAdapter(adapter);
        menuList.addItemDecoration(new MenuItemDecoration(Util.dip2px(getContext(), 4)));
    }

    private void initListener() {
        ClientOperator.get().registerAppEventListener(TAG, getMsgEventListener());

        imgMenuAdd.setOnClickListener(this);
    }

    private ChatGroup chatGroup;
    private ChatMsgContent.DefineData shareData;
    private SimpleTextTO simpleText;

    public void initArg() {
        chatGroup = (ChatGroup) getArguments().getSerializable("group");
        shareData = (ChatMsgContent.DefineData) getArguments().getParcelable("data");
        simpleText = (SimpleTextTO) getArguments().getParcelable("data2");
    }

    public void dealNewFriendTips() {
        if (ChatSdkHelper.get().isDefaultFriendProvider() && TalkSettingHelper.get().allowAddMe()) {//开启默认交友插件才显示好友提示
            vNewFriend.setVisibility(DefaultFriendProvider.hasNewFriend() ? View.VISIBLE : View.GONE);
        } else {
            vNewFriend.setVisibility(View.GONE);
        }
    }

    public void choseGroup(ChatGroup chatGroup) {
        List<ChatGroup> groups = adapter.getItems();

        if (!chatGroup.isRecent()) {//联系人中选择好友/服务号过来，需要把联系人的好友/服务号添加到消息列表去
            groups.add(chatGroup);
            ChatGroup oldChat = MainChatViewHelper.getCurrGroup();
            MainChatViewHelper.setCurrGroup(chatGroup);
            adapter.notifyItemInserted(groups.size() - 1);
            clearBeforeChoseGroup(oldChat);

            groups = GroupHelper.returnSortGroups(groups);//给个序
            adapter.setData(groups);
            scrollToGroup(chatGroup);
            return;
        }

        int position = 0;
        for (ChatGroup group : groups) {
            if (group.getGroupId() == chatGroup.getGroupId()) {
                break;
            }
            position++;
        }
        ChatGroup oldChat = MainChatViewHelper.getCurrGroup();
        MainChatViewHelper.setCurrGroup(chatGroup);
        adapter.notifyItemChanged(position);
        clearBeforeChoseGroup(oldChat);
        scrollToGroup(chatGroup);
    }

    //刷新之前选中的会话
    private void clearBeforeChoseGroup(ChatGroup oldChat){
        List<ChatGroup> groups = adapter.getItems();
        int j = 0;
        if (oldChat != null) {
            for (ChatGroup group : groups) {
                if (group.getGroupId() == oldChat.getGroupId()) {
                    adapter.notifyItemChanged(j);
                    break;
                }
                j++;
            }
        }
    }

    private void scrollToGroup(ChatGroup chatGroup) {
        List<ChatGroup> groups = adapter.getItems();
        int position = 0;
        for (int i = 0; i < groups.size(); i++) {
            ChatGroup tempGroup = groups.get(i);
            if (tempGroup.getGroupId() == chatGroup.getGroupId()) {
                position = i;
                break;
            }
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) menuList.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (!(position > firstPosition && position < lastPosition)) {//未完全展示的话，就需要进行滚动
            layoutManager.scrollToPosition(position);
        }
    }

    public void changeGroupNotDisturb(ChatGroup group) {
        List<ChatGroup> groups = adapter.getItems();
        int position = 0;
        for (ChatGroup group1 : groups) {
            if (group1.getGroupId() == group.getGroupId()) {
                group1.setNotDisturb(group.isNotDisturb());
                adapter.notifyItemChanged(position);
                break;
            }
            position++;
        }
        MainChatViewHelper.showUnreadCount(groups);
    }

    @Override
    public void onItemClicked(View v, ChatGroup item, int pos) {
        MainChatViewHelper.hideInput();
        if (MainChatViewHelper.isCurrGroup(item.getGroupId())) {
            return;
        }
        MainChatViewHelper.setCurrGroup(item);
        item.setUnreadMsgNumber(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClicked(View v, final ChatGroup item, final int pos) {
        if (item.getGroupType() == 1) {
            for (Integer topGroupId : ChatSdkHelper.get().getTopGroupId()) {
                if (item.getSysGroupTypeId() == topGroupId) {//置顶的不悬浮菜单
                    return true;
                }
            }
        }

        if (null == topDeletePopWindow) {
            topDeletePopWindow = new TopDeletePopWindow(mContext);
        }
        topDeletePopWindow.setData(item, new TopDeletePopWindow.TopDeleteCallback() {
            @Override
            public void topDeleteClicked(int new_state) {
                List<ChatGroup> data = adapter.getItems();
                int len = data.size();
                if (new_state == 1) {//拉置顶
                    topGroup(data, len, item);
                } else {//删会话
                    deleteGroupInRecent(data, len, pos);
                }
            }
        });
        topDeletePopWindow.show(rootView);
        return true;
    }

    private void topGroup(List<ChatGroup> data, int len, ChatGroup group) {
        group.setTop(!group.isTop());//置反
        long time = System.currentTimeMillis();
        if (group.isTop()) {//拉置顶时，更改topTime
            for (Integer topGroupId : ChatSdkHelper.get().getTopGroupId()) {//这里兼容下置顶的问题
                for (int i = len - 1; i >= 0; i--) {
                    ChatGroup chatGroup = data.get(i);
                    if (chatGroup.getSysGroupTypeId() == topGroupId) {
                        chatGroup.setTopTime(time + len - i);
                        GroupHelper.saveTop(chatGroup);
                        break;
                    }
                }
            }
        }

        group.setTopTime(group.isTop() ? time : 0);//置反

        GroupHelper.saveTop(group);

        data = GroupHelper.returnSortGroups(data);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    private void deleteGroupInRecent(List<ChatGroup> data, int len, int pos) {
        ChatGroup group = data.remove(pos);
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos, len - pos);

        GroupHelper.removeGroupFromRecent(group);

        if (MainChatViewHelper.isCurrGroup(group.getGroupId())) {//删除的是当前打开窗口，应该切换到群组窗口
            choseFirstGroup(data, true);
            adapter.notifyItemChanged(0);
        }
        if (MsgManagerHelper.getUnreadMsgCount(group.getGroupId()) > 0) {
            MsgManagerHelper.putUnreadCount(group.getGroupId(), 0);
            MainChatViewHelper.showUnreadCount(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ChatResource.id.dgchat_menu_icon) {
            showMenuPop();
        }
    }

    private void showMenuPop() {
        if (null == menuPopWindow) {
            menuPopWindow = new MenuPopWindow(mContext);
        }
        menuPopWindow.setMenuClickListener(this);
        menuPopWindow.show(MainChatView.instance, vNewFriend.getVisibility() == View.VISIBLE);
    }

    /**
     * 加载最近会话列表并刷新界面
     */
    public void loadData() {
        GroupHelper.loadRecentGroup(new FetchChatGroupsCallback() {
            @Override
            public void onSuccess(List<ChatGroup> chatGroups) {
                if (null == chatGroups) {
                    return;
                }
                if (chatGroup == null) {
                    //没有指定要打开的会话
                    choseFirstGroup(chatGroups, false);
                } else {
                    ChatGroup currentGroup = GroupHelper.containsGroup(chatGroups, chatGroup);
                    if (currentGroup == null) {//跳转聊天会话不在为最近会话会话列表的消息，应该切换到群组窗口
                        choseFirstGroup(chatGroups, false);
                    } else {
                        choseGroup(chatGroup);
                        MainChatViewHelper.showShareDialog(shareData);
                        MainChatViewHelper.sendText(simpleText);
                    }
                    chatGroup = null;
                    simpleText = null;
                }

                checkGuildEntry(chatGroups);

                adapter.setData(chatGroups);
                adapter.notifyDataSetChanged();
                MainChatViewHelper.showUnreadCount(chatGroups);//刷新下未读数
            }
            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    private boolean checkGuildEntry(List<ChatGroup> chatGroups) {
        ChatConfigTO.GuildEntry entry = ChatSdkHelper.get().getGuildEntry();
        if (entry != null) {
            boolean hasGuild = false;//已存在公会
            Iterator<ChatGroup> iterator = chatGroups.iterator();
            while (iterator.hasNext()) {
                ChatGroup group = iterator.next();
                if (group.getSysGroupTypeLabel() == 3) {
                    hasGuild = true;
                    break;
                }
            }
            if (!hasGuild) {
                boolean addEntry = false;
                for (ChatGroup group : chatGroups) {
                    if (group instanceof ChatConfigTO.GuildEntry) {
                        Log.e(TAG, "already add entry");
                        addEntry = true;
                        break;
                    }
                }
                if (!addEntry) {
                    chatGroups.add(entry);
                }
                return true;
            } else {
                return chatGroups.remove(entry);
            }
        }
        return false;
    }

    private void choseFirstGroup(List<ChatGroup> chatGroups, boolean force) {
        if (chatGroups.size() == 0) {//没有聊天窗口
            return;
        }
        if (!force && MainChatViewHelper.getCurrGroup() != null) {//已加入群组
            ChatGroup group = GroupHelper.containsGroup(chatGroups, MainChatViewHelper.getCurrGroup());
            if (group != null) {//群组还在聊天中
                MainChatViewHelper.changeGroupTitle(group);//刷新群组标题
                return;
            }
        }
        MainChatViewHelper.setCurrGroup(chatGroups.get(0));
    }

    public void onGroupChanged() {
        loadData();
    }

    public void addGroup() {
        menuList.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 200);
    }

    public void changeLatestMsg( ChatEntity entity) {
        List<ChatGroup> groups = adapter.getItems();
        for (int i = 0; i < groups.size(); i++) {
            ChatGroup chatGroup1 = groups.get(i);
            if (chatGroup1.getGroupId() == entity.getGroupId()) {
                chatGroup1.setLastMsg(entity);
                chatGroup1.setLastMsgTime(entity.getSendTime());
                adapter.notifyItemChanged(i);
                break;
            }
        }

        groups = GroupHelper.returnSortGroups(groups);//给个序
        adapter.setData(groups);
    }

    public void notifyGroupChanged(ChatGroup chatGroup) {
        List<ChatGroup> groups = adapter.getItems();
        for (int i = 0; i < groups.size(); i++) {
            ChatGroup chatGroup1 = groups.get(i);
            if (chatGroup1.getGroupId() == chatGroup.getGroupId()) {
                chatGroup1.setTop(chatGroup.isTop());
                chatGroup1.setTopTime(chatGroup.getTopTime());
                chatGroup1.setNotDisturb(chatGroup.isNotDisturb());
                chatGroup1.setName(chatGroup.getName());

                adapter.notifyItemChanged(i);
                break;
            }
        }

        groups = GroupHelper.returnSortGroups(groups);//给个序
        adapter.setData(groups);
    }

    //改变群组信息 名称 头像等
    public void changeGroupInfo(ChatGroup group) {
        List<ChatGroup> groups = adapter.getItems();
        for (int i = 0; i < groups.size(); i++) {
            ChatGroup chatGroup = groups.get(i);
            if (chatGroup.getGroupId() == group.getGroupId()) {
                chatGroup.setName(group.getName());
                chatGroup.setAvatar(group.getAvatar());
                chatGroup.setAvatarFrame(group.getAvatarFrame());
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    public void changeGroupAvatar(int groupId, String avatar) {
        List<ChatGroup> groups = adapter.getItems();
        for (int i = 0; i < groups.size(); i++) {
            ChatGroup chatGroup = groups.get(i);
            if (chatGroup.getGroupId() == groupId) {
                chatGroup.setAvatar(avatar);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    //选择聊天时，切换未读数信息
    public void changeUnreadCount(int groupId) {
        List<ChatGroup> data = adapter.getItems();
        int i = 0;
        for (ChatGroup group : data) {
            if (group.getGroupId() == groupId) {
                group.setUnreadMsgNumber(0);
                adapter.notifyItemChanged(i);
                break;
            }
            i++;
        }

        MainChatViewHelper.showUnreadCount(data);
    }

    public void closeSdk() {
    }

    public void reopenSdk() {
    }

    //退出群聊
    public void notifyQuitGroup(int groupId) {
        GroupHelper.removeGroup(groupId);
        MsgManagerHelper.deleteMsgByGroup(groupId);
        MsgHelper.deleteMsgByGroup(groupId);

        quitGroup(groupId);
    }

    //去掉会话的@标记
    public void removeAtMsgTag(ChatGroup group) {
        int groupId = group.getGroupId();
        if (MsgManagerHelper.hasAtMsg(groupId) || group.isHasAtMsg()) {//收@消息，应该去掉标记
            group.setHasAtMsg(0);
            int j = 0;
            List<ChatGroup> groups = adapter.getItems();
            for (ChatGroup chat: groups) {
                if (chat.getGroupId() == group.getGroupId()) {
                    chat.setHasAtMsg(0);
                    adapter.notifyItemChanged(j);
                    break;
                }
                j++;
            }
            MsgManagerHelper.removeAtMsgTag(groupId);
        }
    }

    @Override
    public void openAddFriend() {
        //添加好友
        AddFriendLayout.open(mContext);
    }

    @Override
    public void openCreateGroup() {
        //创建群组
        AuthManagerHelper.AuthorErrorInfo errorInfo = AuthManagerHelper.isAuthorized(3);
        if (errorInfo != null) {
            ToastUtil.showChatToast(errorInfo.getError());
            return;
        }
        CreateGroupLayout.open(mContext);
    }

    @Override
    public void openMyFriend() {
        //我的好友
        FriendInfoLayout.open(mContext);
        vNewFriend.setVisibility(View.GONE);
    }

    @Override
    public void openChatSetting() {
        //设置
        ChatSettingLayout.open(mContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeHeight();
        dealBangsHeight();
        topDeletePopWindow = null;
        menuPopWindow = null;
        adapter.notifyDataSetChanged();
    }

    private ServerPushEventListenerAdapter getMsgEventListener() {
        return new ServerPushEventListenerAdapter() {
            @Override
            public void onNewChatMsg(List<ChatMsg> chatMsg, List<ChatGroup> groups) {//每次收到后台聊天信息后会进行loadData
                loadData();
            }
            @Override
            public void onGroupDelete(int groupId) {
                quitGroup(groupId);
            }
            @Override
            public void onGroupViolation(int groupId) {//群组被封禁
                quitGroup(groupId);
            }
            @Override
            public void onGroupNameChanged(int groupId, String groupName) {//改变群名
                List<ChatGroup> data = adapter.getItems();
                int len = data.size();
                for (int i = len - 1; i >= 0; i--) {
                    ChatGroup group = data.get(i);
                    if (group.getGroupId() == groupId) {
                        group.setName(groupName);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            @Override
            public void onOfflineMsg(List<ChatGroup> groups, List<ChatGroup> newGroups) {
                loadData();//每次收到后台聊天信息后会进行loadData
            }
            @Override
            public void onMsgViolation(int groupId, long untilTime) {//被禁
                if (MainChatViewHelper.isCurrGroup(groupId)) {//当前会话
                    return;
                }
                loadData();
            }
            @Override
            public void onNewFriendApply(ChatUser chatUser) {//存在新好友时，显示提示红点
                if (MainChatViewHelper.isOpenFriendInfoLayout()) {//当前开启的是好友列表，不显示红点
                    return;
                }
                vNewFriend.setVisibility(View.VISIBLE);
            }
        };
    }

    public void quitGroup(final int groupId) {
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<ChatGroup> data = adapter.getItems();
                int len = data.size();
                int pos = -1;
                for (int i = len - 1; i >= 0; i--) {
                    ChatGroup group = data.get(i);
                    if (group.getGroupId() == groupId) {
                        pos = i;
                        data.remove(pos);
                        adapter.notifyItemRemoved(pos);
                        break;
                    }
                }

                if (pos != -1) {
                    adapter.notifyItemRangeChanged(pos, len - pos - 1);
                }
                if (MainChatViewHelper.isCurrGroup(groupId)) {//当前聊天在前台，退出则跳到第一个群组
                    choseFirstGroup(data, true);
                    adapter.notifyItemChanged(0);
                }
                if (checkGuildEntry(data)) {//数据有变化
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 根据横竖屏调整标题栏高度和新好友提示的位置
     */
    private void changeHeight() {
        ViewGroup.LayoutParams params = layoutHeader.getLayoutParams();
        params.height = getMenuTitleHeight(mContext);
        layoutHeader.setLayoutParams(params);

        ViewGroup.MarginLayoutParams newFriendParams = (ViewGroup.MarginLayoutParams) vNewFriend.getLayoutParams();
        if (ChatUtil.isPortrait(mContext)) {
            newFriendParams.topMargin = Util.dip2px(mContext, 11);
        } else {
            newFriendParams.topMargin = Util.dip2px(mContext, 5);
        }
        vNewFriend.setLayoutParams(newFriendParams);
    }

    public static int getMenuTitleHeight(Context context) {
        return ChatUtil.isPortrait(context) ? Util.dip2px(context, 40) : Util.dip2px(context, 30);
    }

    public void dealBangsHeight() {
        View menu = rootView.findViewById(ChatResource.id.dgcs_menu_layout);
        if (ChatUtil.isPortrait(getContext())) {
            menu.setPadding(0, ChatSdkHelper.get().getBangsHeight(), 0, menu.getPaddingBottom());
        } else {
            menu.setPadding(0,0,0,menu.getPaddingBottom());
        }
    }

    public boolean groupInMenu(ChatGroup group) {
        return GroupHelper.containsGroup(adapter.getItems(), group) != null;
    }
}
