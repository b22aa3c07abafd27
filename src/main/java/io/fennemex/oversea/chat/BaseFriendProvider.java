/*
 * Keeps an in-memory copy of a player's friends, new-friend entries and block list, plus a keyed
 * player cache, and leaves the fetching and searching to subclasses through the abstract callback
 * methods. The add, remove and clear helpers only change the shared lists and never notify anyone,
 * so a caller must invoke notifyFriendListChanged after a batch of changes for registered
 * listeners to hear about it. The cache map holds players under their role id and group entries
 * under a "GROUP_ID_" key, and changeCachePlayer patches cached entries from incoming chat
 * messages. onDestroy empties every collection and the listener list at once.
 */
package io.fennemex.oversea.chat;

import io.fennemex.oversea.chat.callbacks.FetchAllPlayerCallback;
import io.fennemex.oversea.chat.callbacks.FetchCachePlayerCallback;
import io.fennemex.oversea.chat.callbacks.StatusCallback;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.util.ChatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

@SuppressWarnings({"unused", "CanBeFinal"})
public abstract class BaseFriendProvider {
    /**
     * 同步方法
     */
    public abstract boolean isFriend(String roleId);
    /**
     * 同步方法
     */
    public abstract boolean isInBlackList(String roleId);
    /**
     * 获取该用户的屏蔽状态
     */
    public abstract void getShieldStatus(PlayerTO player, StatusCallback callback);
    /**
     * 修改账号是否屏蔽
     */
    public abstract void changeShieldThisPerson(PlayerTO player, boolean isShield, StatusCallback callback);
    /**
     * 获取所有好友
     */
    public abstract void getAllFriendList(FetchAllPlayerCallback callback);
    /**
     * 获取好友
     */
    public abstract void getFriendList(ChatSdkCallbacks.FetchPlayerCallback callback);
    /**
     * 获取新的朋友
     */
    public abstract void getNewFriendList(ChatSdkCallbacks.FetchPlayerCallback callback);
    /**
     * 获取黑名单列表
     */
    public abstract void getFriendBlackList(ChatSdkCallbacks.FetchPlayerCallback callback);
    /**
     * 按关键字搜索好友
     */
    public abstract void searchPlayer(String keyword, ChatSdkCallbacks.FetchPlayerCallback callback);
    /**
     * 获取联系人, 默认不做任何事
     */
    public void getPlayer(String roleId, int groupId, ChatSdkCallbacks.FetchPlayerCallback callback){}
    //------------------------------------------------------------------------------------------------------------------------------
    protected List<PlayerTO> friendList = new ArrayList<>();
    protected List<PlayerTO> newFriendList = new ArrayList<>();
    protected List<PlayerTO> friendBlackList = new ArrayList<>();
    // Both putCachePlayer overloads write into this one map: role ids and "GROUP_ID_"+groupId
    // strings share it, so group 7 is stored under "GROUP_ID_7", and a later put with the same key
    // replaces the earlier player.
    protected Map<String, PlayerTO> cachedPlayer = new HashMap<>();
    // Listeners are called in registration order, and nothing in this class calls them except
    // notifyFriendListChanged.
    protected List<ChatSdkCallbacks.OnFriendListChangedListener> friendListChangedListeners = new ArrayList<>();
    /**
     * 添加好友列表变化监听
     */
    public void addOnFriendListChangedListener(ChatSdkCallbacks.OnFriendListChangedListener listener){
        // Duplicates are not checked, so a listener added twice fires twice per notification until
        // it is removed twice.
        friendListChangedListeners.add(listener);
    }
    /**
     * 移除好友列表变化监听
     */
    public void removeOnFriendListChangedListener(ChatSdkCallbacks.OnFriendListChangedListener listener){
        // ArrayList.remove(Object) drops only the first element equal to listener; a listener that
        // was never added is ignored.
        friendListChangedListeners.remove(listener);
    }
    /**
     * 通知列表变化
     */
    public void notifyFriendListChanged(){
        // Calls each listener's onFriendListChanged synchronously on the calling thread, one after
        // another, before returning.
        for (ChatSdkCallbacks.OnFriendListChangedListener listener : friendListChangedListeners){
            listener.onFriendListChanged();
        }
    }
    /**
     * 多个好友
     */
    public void addFriend(List<PlayerTO> players){
        // Null or empty input does nothing; otherwise the entries are appended without checking
        // whether they are already friends, so the list may hold duplicates.
        if(players == null || players.size() == 0){
            return;
        }
        friendList.addAll(players);
    }
    /**
     * 一个好友
     */
    public void addFriend(PlayerTO player){
        if(player == null){
            return;
        }
        friendList.add(player);
    }
    /**
     * 多个好友
     */
    public void removeFriend(List<PlayerTO> players){
        if(players == null || players.size() == 0){
            return;
        }
        // Each element of players removes at most one match, found by equals. For example,
        // friendList [A, A, B] with players [A] leaves [A, B], and an element with no match is
        // skipped.
        for (PlayerTO temp : players){
            // A fresh iterator per element restarts the scan from the head. Removing through the
            // iterator rather than the list avoids a ConcurrentModificationException during the
            // scan.
            ListIterator<PlayerTO> iterator = friendList.listIterator();
            while (iterator.hasNext()){
                PlayerTO next = iterator.next();
                if(temp.equals(next)){
                    iterator.remove();
                    break;
                }
            }
        }
    }
    /**
     * 1个好友
     */
    public void removeFriend(PlayerTO player){
        if(player == null){
            return;
        }
        // Only the first entry equal to player is removed.
        ListIterator<PlayerTO> iterator = friendList.listIterator();
        while (iterator.hasNext()){
            PlayerTO next = iterator.next();
            if(player.equals(next)){
                iterator.remove();
                break;
            }
        }
    }

    public void clearFriends(){
        friendList.clear();
    }

    // Returns the live list, so changes a caller makes to it change this provider's state. This is
    // separate from the abstract callback overload that fetches friends.
    public List<PlayerTO> getFriendList(){
        return friendList;
    }
    /**
     * 多个新好友
     */
    public void addNewFriend(List<PlayerTO> players){
        if(players == null || players.size() == 0){
            return;
        }
        newFriendList.addAll(players);
    }
    /**
     * 一个新好友
     */
    public void addNewFriend(PlayerTO player){
        if(player == null){
            return;
        }
        newFriendList.add(player);
    }
    /**
     * 多个新好友
     */
    public void removeNewFriend(List<PlayerTO> players){
        if(players == null || players.size() == 0){
            return;
        }
        // Same one-match-per-element removal as removeFriend, applied to the new-friend list.
        for (PlayerTO temp : players){
            ListIterator<PlayerTO> iterator = newFriendList.listIterator();
            while (iterator.hasNext()){
                PlayerTO next = iterator.next();
                if(temp.equals(next)){
                    iterator.remove();
                    break;
                }
            }
        }
    }
    /**
     * 1个新好友
     */
    public void removeNewFriend(PlayerTO player){
        if(player == null){
            return;
        }
        ListIterator<PlayerTO> iterator = newFriendList.listIterator();
        while (iterator.hasNext()){
            PlayerTO next = iterator.next();
            if(player.equals(next)){
                iterator.remove();
                break;
            }
        }
    }

    public void clearNewFriends(){
        newFriendList.clear();
    }

    // Returns the live list, not a copy.
    public List<PlayerTO> getNewFriendList(){
        return newFriendList;
    }
    /**
     * 1个黑名单
     */
    public void addBlackList(PlayerTO player){
        if(player == null){
            return;
        }
        // This overload deduplicates by role id: a player whose role id equals an existing entry's
        // is ignored, so adding roleId "42" twice keeps one entry. Existing entries with a null
        // role id never count as a match.
        boolean inBlackList = false;
        for (PlayerTO temp : friendBlackList){
            if(temp.getRoleId() != null && temp.getRoleId().equals(player.getRoleId())){
                inBlackList = true;
                break;
            }
        }
        if(!inBlackList){
            friendBlackList.add(player);
        }
    }
    /**
     * 多个黑名单
     */
    public void addBlackList(List<PlayerTO> players){
        if(players == null || players.size() == 0){
            return;
        }
        // Unlike the single-player overload, this appends every element without the role-id check.
        friendBlackList.addAll(players);
    }
    /**
     * 1个黑名单
     */
    public void removeBlackList(PlayerTO player){
        if(player == null){
            return;
        }
        // Removal here matches with equals, not with the role-id comparison used when adding.
        ListIterator<PlayerTO> iterator = friendBlackList.listIterator();
        while (iterator.hasNext()){
            PlayerTO next = iterator.next();
            if(player.equals(next)){
                iterator.remove();
                break;
            }
        }
    }
    /**
     * 多个黑名单
     */
    public void removeBlackList(List<PlayerTO> players){
        if(players == null || players.size() == 0){
            return;
        }
        // Each element removes at most one equal entry from the block list.
        for (PlayerTO temp : players){
            ListIterator<PlayerTO> iterator = friendBlackList.listIterator();
            while (iterator.hasNext()){
                PlayerTO next = iterator.next();
                if(temp.equals(next)){
                    iterator.remove();
                    break;
                }
            }
        }
    }
    /**
     * 清楚黑名单
     */
    public void clearBlackList(){
        friendBlackList.clear();
    }
    /**
     * 返回黑名单列表
     */
    public List<PlayerTO> getFriendBlackList(){
        // Returns the live list, not a copy.
        return friendBlackList;
    }
    /**
     * 缓存联系人
     */
    public void putCachePlayer(PlayerTO player){
        if(player == null){
            return;
        }
        // Keyed by role id; a null role id is accepted as a HashMap key and overwrites any earlier
        // null-keyed entry.
        cachedPlayer.put(player.getRoleId(), player);
    }
    /**
     * 缓存联系人
     */
    public void putCachePlayer(int groupId, PlayerTO player){
        if(player == null){
            return;
        }
        // The "GROUP_ID_" prefix keeps group entries apart from role-id entries in the shared map,
        // and getPlayerByGroupId builds the same key.
        cachedPlayer.put("GROUP_ID_"+groupId, player);
    }
    /**
     * 根据聊天信息, 改变缓存中联系人信息
     */
    public void changeCachePlayer(ChatMsg chatMsg){
        if(chatMsg == null){
            return;
        }
        // The message is converted to a player only to read its role id and display fields.
        // Messages from players not already cached are ignored, so this never adds entries.
        PlayerTO temp = ChatUtil.toPlayer(chatMsg);
        String key = temp.getRoleId();
        if(!cachedPlayer.containsKey(key)){
            return;
        }
        // The cached object is updated in place, so anyone holding a reference from
        // getPlayerByRoleId sees the new avatar, frame and nickname; the put stores the same
        // object again.
        PlayerTO player = cachedPlayer.get(key);
        player.setAvatar(temp.getAvatar());
        player.setAvatarFrame(temp.getAvatarFrame());
        player.setNickName(temp.getNickName());
        cachedPlayer.put(key, player);
    }
    /**
     * 从缓存中获取联系人
     */
    public void getPlayerByRoleId(String roleId, FetchCachePlayerCallback callback){
        // The lookup runs inside a Runnable handed to ChatUtil.execute, so the result arrives
        // through callback rather than a return value. A missing key yields onResult(null), and
        // with a null callback nothing is delivered.
        ChatUtil.execute(new Runnable() {
            @Override
            public void run() {
                PlayerTO player = null;
                if(cachedPlayer.containsKey(roleId)){
                    player = cachedPlayer.get(roleId);
                }
                if(callback != null){
                    callback.onResult(player);
                }
            }
        });
    }
    /**
     * 从缓存中获取联系人
     */
    public void getPlayerByGroupId(int groupId, FetchCachePlayerCallback callback){
        ChatUtil.execute(new Runnable() {
            @Override
            public void run() {
                PlayerTO player = null;
                // Must keep the same "GROUP_ID_"+groupId format as putCachePlayer(int, PlayerTO),
                // or lookups will miss.
                final String key = "GROUP_ID_"+groupId;
                if(cachedPlayer.containsKey(key)){
                    player = cachedPlayer.get(key);
                }
                if(callback != null){
                    callback.onResult(player);
                }
            }
        });
    }

    // Clears the listeners first, then all lists and the cache; the object stays usable and can be
    // filled again afterwards. ChatConfigTO.destroy calls this before dropping its reference.
    public void onDestroy(){
        friendListChangedListeners.clear();
        friendList.clear();
        newFriendList.clear();
        friendBlackList.clear();
        cachedPlayer.clear();
    }
}
