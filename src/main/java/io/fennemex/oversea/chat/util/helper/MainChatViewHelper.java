/*
 * Static facade that lets the rest of the chat code reach the single on-screen chat view and its
 * fragments without holding references to them. Almost every method reads the static
 * MainChatView.instance and pulls from it the chat fragment, the menu fragment or the
 * second-layout container. Each returns early, or returns false or null, when any link in that
 * chain is missing, so callers may invoke them whether or not the view currently exists. The width
 * helpers derive layout sizes from the shorter screen side and the orientation. A few methods move
 * work to the UI thread with ChatUtil.runOnUiThread before touching views, and quitGuild and
 * dealGroup update the stored group and message data before refreshing the menu.
 */
package io.fennemex.oversea.chat.util.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.tos.SimpleTextTO;
import io.fennemex.oversea.chat.ui.fragments.GroupMemberLayout;
import io.fennemex.oversea.chat.ui.fragments.GroupSettingLayout;
import io.fennemex.oversea.chat.ui.fragments.MainChatFragment;
import io.fennemex.oversea.chat.ui.fragments.MenuFragment;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.ui.widgets.CustomDrawerLayout;
import io.fennemex.oversea.chat.ui.widgets.MainChatView;
import io.fennemex.oversea.chat.ui.widgets.RecordMicPopWindow;
import io.fennemex.oversea.chat.ui.widgets.SecondFrameLayout;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.customer.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; all state it reads lives in MainChatView.instance, the fragments it
 * returns and RecordMicPopWindow's static flag.
 */
public class MainChatViewHelper {

    /**
     * Uses the smaller of width and height, so the result is the same in portrait and landscape; a
     * 1080x2340 screen gives 1080 either way.
     */
    public static int getScreenShorterSide(Context context) {
        return Math.min(Util.getScreenWidth(context), Util.getScreenHeight(context));
    }

    /**
     * Menu drawer width is two thirds of the shorter side in portrait and half of it in landscape,
     * so a 1080 px shorter side gives 720 or 540. The multiplication happens before the integer
     * division, so 1080*2/3 is 720 with no early truncation.
     */
    public static int getLeftMenuWidth(Context context) {
        if (ChatUtil.isPortrait(context)) {
            return getScreenShorterSide(context) * 2 / 3;
        } else {
            return getScreenShorterSide(context) / 2;
        }
    }

    /**
     * Chat content spans the full shorter side in portrait and nine tenths of it in landscape, so
     * 1080 becomes 972.
     */
    public static int getContentWidth(Context context) {
        if (ChatUtil.isPortrait(context)) {
            return getScreenShorterSide(context);
        } else {
            return getScreenShorterSide(context) * 9 / 10;
        }
    }

    /**
     * Subtracts a 24 dp amount and two 8 dp amounts from the content width; with dip2px scaling by
     * a density of 3 and 1080 px of content, that is 1080 - 72 - 48 = 960.
     */
    public static int getMsgWidth(Context context) {
        return getContentWidth(context) - Util.dip2px(context, 24) - Util.dip2px(context, 8 + 8);
    }

    /**
     * Total width the chat occupies. In portrait this is the content width alone. In landscape the
     * handle width is always added, and the menu width is also added while the left drawer is
     * open: with 972 content, a 540 menu and a 78 px handle, an open drawer gives 1590 and a
     * closed one gives 1050. A null drawer counts as closed.
     */
    public static int getSdkWidth(Context context, CustomDrawerLayout drawerLayout) {
        boolean portrait = ChatUtil.isPortrait(context);
        int contentWidth = getContentWidth(context);
        if (portrait) {
            return contentWidth;
        } else {
            int width;
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                width = contentWidth + getLeftMenuWidth(context) + getDrawerHandleWidth(context);
            } else {
                width = contentWidth + getDrawerHandleWidth(context);
            }
            return width;
        }
    }

    /**
     * Matches getSdkWidth with the drawer closed: content plus handle in landscape, content alone
     * in portrait.
     */
    public static int getContentLayoutWidth(Context context) {
        boolean portrait = ChatUtil.isPortrait(context);
        int contentWidth = getContentWidth(context);
        if (portrait) {
            return contentWidth;
        } else {
            return contentWidth + getDrawerHandleWidth(context);
        }
    }

    /**
     * This fixed 26 dp handle is added to the width only in landscape, by both getSdkWidth and
     * getContentLayoutWidth.
     */
    public static int getDrawerHandleWidth(Context context) {
        return Util.dip2px(context, 26);
    }

    public static int getDrawerHandleHeight(Context context) {
        return Util.dip2px(context, 62);
    }

    /**
     * The forwarding methods check instance first because MainChatView.instance can be null, and
     * every call through it would otherwise throw.
     */
    public static void toggleSlide() {
        if (MainChatView.instance == null) {
            return;
        }

        MainChatView.instance.toggleSlide();
    }

    public static void close() {
        if (MainChatView.instance == null) {
            return;
        }

        MainChatView.instance.close();
    }

    public static void changeBangsHeight() {
        if (MainChatView.instance == null) {
            return;
        }
        MainChatView.instance.changeBangsHeight();
    }

    /**
     * Returns false both when the ids differ and when there is no chat fragment or current group,
     * so a caller cannot tell those cases apart.
     */
    public static boolean isCurrGroup(int groupId) {
        ChatGroup grp = getCurrGroup();
        if (grp == null) {
            return false;
        }
        return (grp.getGroupId() == groupId);
    }

    /**
     * Returns null when the view or its chat fragment is missing; otherwise returns whatever the
     * fragment holds as current.
     */
    public static ChatGroup getCurrGroup() {
        MainChatFragment chatFragment = getMainChatFragment();
        if (chatFragment == null) {
            return null;
        }
        return chatFragment.getCurrGroup();
    }

    public static MainChatFragment getMainChatFragment() {
        if (MainChatView.instance == null) {
            return null;
        }
        return MainChatView.instance.getMainChatFragment();
    }

    /**
     * This method is private, unlike getMainChatFragment, so outside code reaches the menu only
     * through the forwarding methods here.
     */
    private static MenuFragment getMenuFragment() {
        if (MainChatView.instance == null) {
            return null;
        }
        return MainChatView.instance.getMenuFragment();
    }

    public static void changeChatGroups() {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }

        menuFragment.onGroupChanged();
    }

    /**
     * Returns false when there is no chat fragment, so an absent view reads as input not hidden.
     */
    public static boolean hideInput() {
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return false;
        }

        return mainChatFragment.getChatUiHelper().isHideInput();
    }

    public static boolean isOpenDrawer() {
        if (MainChatView.instance == null) {
            return false;
        }
        return MainChatView.instance.isDrawerOpen();
    }

    public static void closeDrawer() {
        if (MainChatView.instance == null) {
            return;
        }

        MainChatView.instance.toggleSlide();
    }

    /**
     * The menu fragment is notified before the chat fragment, and each is skipped on its own if
     * missing, so an absent menu does not stop the chat fragment from being closed.
     */
    public static void closeSdk() {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment != null) {
            menuFragment.closeSdk();
        }

        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment != null) {
            mainChatFragment.closeSdk();
        }
    }

    /**
     * Uses the same order and independent null checks as closeSdk.
     */
    public static void reopenSdk() {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment != null) {
            menuFragment.reopenSdk();
        }

        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment != null) {
            mainChatFragment.reopenSdk();
        }
    }

    public static void addSecondView(BaseSecondLayout friendsFragment) {
        if (MainChatView.instance == null) {
            return;
        }

        MainChatView.instance.addSecondView(friendsFragment);
    }


    /**
     * Returns false when there is no view or container; otherwise it passes through the
     * container's own answer.
     */
    public static boolean closeSecondLayout() {
        if (MainChatView.instance == null) {
            return false;
        }

        SecondFrameLayout secondView = MainChatView.instance.getSecondLayoutContainer();
        if (secondView == null) {
            return false;
        }

        return secondView.closeSecondLayout();
    }

    public static void closeAllSecondLayout() {
        if (MainChatView.instance == null) {
            return;
        }

        SecondFrameLayout secondView = MainChatView.instance.getSecondLayoutContainer();
        if (secondView == null) {
            return;
        }

        secondView.closeAllSecondLayout();
    }

    public static void hideSecondLayout() {
        if (MainChatView.instance == null) {
            return;
        }
        MainChatView.instance.hideSecondLayout();
    }

    public static void changeConnectStatus(int status) {
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }
        mainChatFragment.changeConnectStatus(status);

    }

    public static void setCurrGroup(ChatGroup group) {
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }
        mainChatFragment.setCurrGroup(group);
    }

    public static void changeLatestMsg(ChatEntity entity) {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.changeLatestMsg(entity);
    }

    /**
     * The current-group check runs on the calling thread. The fragment is looked up again inside
     * the UI-thread task because the view may no longer exist when the task runs.
     */
    public static void addOfflineMsgList(final int groupId) {
        if (!isCurrGroup(groupId)) {
            return;
        }
        ChatUtil.runOnUiThread(new Runnable() {
            public void run() {
                MainChatFragment mainChatFragment = getMainChatFragment();
                if (mainChatFragment == null) {
                    return;
                }

                mainChatFragment.addOfflineMsgList(groupId);
            }
        });
    }

    /**
     * Adds up the unread counts of groups not marked do-not-disturb and skips counts of zero or
     * below. For example, groups with 3, 5 (do-not-disturb) and 2 unread give 5.
     */
    public static void showUnreadCount(List<ChatGroup> groups) {
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }
        int count = 0;
        for (ChatGroup group : groups) {
            if (!group.isNotDisturb() && group.getUnreadMsgNumber() > 0) {
                count += group.getUnreadMsgNumber();
            }
        }
        mainChatFragment.showUnreadCount(count);
    }

    public static void changeUnreadCount(int number) {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.changeUnreadCount(number);
    }

    /**
     * Shows the fragment's progress indicator with an empty message and a null second argument.
     */
    public static void showLoadingDialog() {
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }

        mainChatFragment.showProgress("", null);
    }

    public static void dismissLoadingDialog() {
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }

        mainChatFragment.dismissProgress();
    }

    public static void addSystemMsg(List<ChatEntity> systemMsgList) {
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }

        mainChatFragment.addSystemMsg(systemMsgList);
    }

    public static void addMsg(ChatEntity entity) {
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }

        mainChatFragment.addMsg(entity);
    }

    public static void notifyGroupChanged(ChatGroup group) {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.notifyGroupChanged(group);
    }

    public static void notifyQuitGroup(int groupId) {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.notifyQuitGroup(groupId);
    }

    /**
     * Updates the menu entry first and then the chat fragment's title; each step checks its own
     * fragment.
     */
    public static void changeGroupName(ChatGroup group) {
        notifyGroupChanged(group);
        changeGroupTitle(group);
    }

    public static void changeGroupAvatar(int groupId, String avatar) {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.changeGroupAvatar(groupId, avatar);
    }


    /**
     * Unlike most of the menu forwards here, this one posts to the UI thread, so it may be called
     * from a background thread.
     */
    public static void changeGroupInfo(final ChatGroup group) {
        ChatUtil.runOnUiThread(new Runnable() {
            public void run() {
                MenuFragment menuFragment = getMenuFragment();
                if (menuFragment == null) {
                    return;
                }
                menuFragment.changeGroupInfo(group);
            }
        });
    }

    public static void changeGroupTitle(ChatGroup group) {
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }

        mainChatFragment.changeGroupName(group);
    }

    /**
     * Makes the group current in the chat fragment before the menu adds it; the menu's addGroup
     * takes no argument, so the current group is set first.
     */
    public static void addGroup(ChatGroup group) {
        MainChatViewHelper.setCurrGroup(group);

        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment != null) {
            menuFragment.addGroup();
        }
    }

    public static void choseGroup(ChatGroup group) {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.choseGroup(group);
    }

    public static void showShareDialog(ChatMsgContent.DefineData shareData) {
        if (shareData == null) {
            return;
        }
        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }

        mainChatFragment.showShareDialog(shareData);
    }

    public static void share(ChatGroup group, ChatMsgContent.DefineData shareData) {
        Activity activity = ChatSdkHelper.getGameActivity();
        if (activity == null) {
            return;
        }
        MainChatView.share(activity, group, shareData);
    }

    /**
     * Returns as soon as the menu is missing, so the chat fragment is then not updated either.
     * closeSdk, by contrast, notifies each fragment independently.
     */
    public static void changeGroupNotDisturb(ChatGroup group) {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }

        menuFragment.changeGroupNotDisturb(group);

        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }
        mainChatFragment.changeGroupNotDisturb(group);
    }

    public static boolean isOpenFriendInfoLayout() {
        if (MainChatView.instance == null) {
            return false;
        }

        SecondFrameLayout secondLayoutContainer = MainChatView.instance.getSecondLayoutContainer();
        if (secondLayoutContainer == null) {
            return false;
        }
        return secondLayoutContainer.isOpenFriendInfoLayout();
    }

    /**
     * A view that was never created counts as closed. Otherwise only visibility GONE counts as
     * closed, so an INVISIBLE view counts as open.
     */
    public static boolean isClosed() {
        if (MainChatView.instance == null) {
            return true;
        }

        return MainChatView.instance.getVisibility() == View.GONE;
    }

    public static boolean isCreated() {
        return MainChatView.instance != null;
    }

    public static void removeAtMsgTag(ChatGroup group) {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.removeAtMsgTag(group);
    }

    /**
     * Removes the group and its messages from GroupHelper, MsgManagerHelper and MsgHelper before
     * touching the UI, so storage is cleared even when no menu exists.
     */
    public static void quitGuild(final int groupId) {
        GroupHelper.removeGroup(groupId);
        MsgManagerHelper.deleteMsgByGroup(groupId);
        MsgHelper.deleteMsgByGroup(groupId);

        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.quitGroup(groupId);
    }

    /**
     * Null input is ignored. The group is marked recent and stored whether or not the view exists;
     * only the menu refresh depends on the view.
     */
    public static void dealGroup(ChatGroup group) {
        if (group == null) {
            return;
        }

        group.setRecent(true);
        GroupHelper.addGroup(group);

        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.onGroupChanged();
    }

    /**
     * Reads the static flag kept by the recording pop-up.
     */
    public static boolean isRecord() {
        return RecordMicPopWindow.showRecord;
    }

    /**
     * Does nothing when the provider or the message's content data is missing. The command is read
     * inside the task, after the chat has been closed.
     */
    public static void openGameAndExecuteCommand(final ChatEntity item, final ChatSdkCallbacks.GameFuncProvider gameFuncProvider) {
        if (gameFuncProvider == null) {
            return;
        }

        if (item.getContentObj() == null || item.getContentObj().getData() == null) {
            return;
        }

        openGame(new Runnable() {
            public void run() {
                gameFuncProvider.executeCommand(item.getContentObj().getData().getCommond());
            }
        });
    }

    public static void openGameAndOpenPlayerInfo(final String roleId, final ChatSdkCallbacks.GameFuncProvider gameFuncProvider) {
        if (gameFuncProvider == null || roleId == null) {
            return;
        }

        openGame(new Runnable() {
            public void run() {
                gameFuncProvider.openPlayerPanel(roleId);
            }
        });
    }

    /**
     * If the chat is already closed, the task runs at once on the calling thread. Otherwise the
     * chat is closed with both flags false and the task is posted on the view to run 250 ms later.
     * When isClosed returns false, instance is non-null, so the postDelayed call cannot hit a null
     * view.
     */
    public static void openGame(final Runnable runnable) {
        if (MainChatViewHelper.isClosed()) {
            runnable.run();
            return;
        }

        MainChatView.closeSdk(false, false);
        MainChatView.instance.postDelayed(new Runnable() {
            public void run() {
                runnable.run();
            }
        }, 250);
    }

    public static void checkHasNewFriend() {
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment == null) {
            return;
        }
        menuFragment.dealNewFriendTips();
    }


    public static void sendMsg(ChatGroup group, boolean isDrop, String text) {
        Activity activity = ChatSdkHelper.getGameActivity();
        if (activity == null) {
            return;
        }

        MainChatView.sendMsg(activity, group, isDrop, text);
    }

    /**
     * An at-all request becomes a single AtUser whose first two fields are AT_ALL and whose
     * display text is the localized at-all string; otherwise the list is empty. setFirst(false) is
     * called only after the text has been handed to the fragment.
     */
    public static void sendText(SimpleTextTO textTO) {
        if (textTO == null) {
            return;
        }

        MainChatFragment mainChatFragment = getMainChatFragment();
        if (mainChatFragment == null) {
            return;
        }

        List<ChatMsgContent.AtUser> atUsers = new ArrayList<>();
        if (textTO.isAtAll()) {
            atUsers.add(new ChatMsgContent.AtUser("AT_ALL",
                    "AT_ALL",
                    ChatResource.string.dgchat_at_all_user()));
        }
        mainChatFragment.sendText(textTO.getText(), atUsers);
        mainChatFragment.setFirst(false);
    }

    /**
     * Closes every second layout only while a group-settings layout is open and the kicked group
     * is the current one; a kick from any other group leaves the UI unchanged.
     */
    public static void kickFromGroup(int groupId) {
        if (MainChatView.instance == null) {
            return;
        }

        final SecondFrameLayout secondLayoutContainer = MainChatView.instance.getSecondLayoutContainer();
        if (secondLayoutContainer == null) {
            return;
        }

        if (secondLayoutContainer.getGroupSettingLayout() != null
                && isCurrGroup(groupId)) {
            ChatUtil.runOnUiThread(new Runnable() {
                public void run() {
                    secondLayoutContainer.closeAllSecondLayout();
                }
            });
        }
    }

    /**
     * Uses the same guards as kickFromGroup, but refreshes the open settings layout instead of
     * closing it.
     */
    public static void userChanged(int groupId) {
        if (MainChatView.instance == null) {
            return;
        }
        final SecondFrameLayout secondLayoutContainer = MainChatView.instance.getSecondLayoutContainer();
        if (secondLayoutContainer == null) {
            return;
        }
        final GroupSettingLayout groupSettingLayout = secondLayoutContainer.getGroupSettingLayout();
        if (groupSettingLayout != null
                && isCurrGroup(groupId)) {
            ChatUtil.runOnUiThread(new Runnable() {
                public void run() {
                    groupSettingLayout.onUserChanged();
                }
            });
        }
    }

    /**
     * Unlike kickFromGroup and userChanged, this does not switch to the UI thread; it sets the
     * group and reloads the member layout on the calling thread.
     */
    public static void refreshUserList(ChatGroup group) {
        if (MainChatView.instance == null) {
            return;
        }
        final SecondFrameLayout secondLayoutContainer = MainChatView.instance.getSecondLayoutContainer();
        if (secondLayoutContainer == null) {
            return;
        }
        GroupMemberLayout memberLayout = secondLayoutContainer.getGroupMemberLayout();
        if (memberLayout != null) {
            memberLayout.setGroup(group);
            memberLayout.loadData();
        }
    }

    /**
     * Raises the new-message flag in TalkSettingHelper only while no chat view exists.
     */
    public static void notifyNewMsg() {
        if (!isCreated()) {
            TalkSettingHelper.get().hasNewMsg();
        }
    }

}
