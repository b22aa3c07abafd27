/*
 * Represents one row of a friends list, where the type code decides which fields are used. A
 * header row carries a title, count, isExtends flag and index, a player row carries a PlayerTO and
 * index, and a group row carries a ChatGroup. The three static factories pass the type to the
 * constructor and fill only that type's fields, leaving the rest null, zero or false.
 */
package io.fennemex.oversea.chat.tos;

import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.connect.data.ChatGroup;

public class FriendInfoTO {
    /**
     * Row type codes given to the constructor; setType can change a row's type later without
     * clearing fields set for the old type.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_PLAYER = 2;
    public static final int TYPE_GROUP = 3;

    /**
     * Player category codes 1 to 3; no method in this class stores or reads them.
     */
    public static final int PLAYER_TYPE_FRIEND = 1;
    public static final int PLAYER_TYPE_NEW_FRIEND = 2;
    public static final int PLAYER_TYPE_BLACK_FRIEND = 3;

    private int type;
    private int index;
    private PlayerTO player;
    private ChatGroup group;
    private int count;
    private String title;
    private boolean isExtends;

    public static FriendInfoTO createTitle(String title, int count, boolean isExtends, int index) {
        FriendInfoTO friendInfoTO = new FriendInfoTO(TYPE_HEADER);
        friendInfoTO.setTitle(title);
        friendInfoTO.setCount(count);
        friendInfoTO.setIndex(index);
        friendInfoTO.setExtends(isExtends);
        return friendInfoTO;
    }

    public static FriendInfoTO createPlayer(PlayerTO player, int index) {
        FriendInfoTO friendInfoTO = new FriendInfoTO(TYPE_PLAYER);
        friendInfoTO.setPlayer(player);
        friendInfoTO.setIndex(index);
        return friendInfoTO;
    }

    /**
     * Group rows get no index, so getIndex returns 0 for them.
     */
    public static FriendInfoTO createGroup(ChatGroup group) {
        FriendInfoTO friendInfoTO = new FriendInfoTO(TYPE_GROUP);
        friendInfoTO.setGroup(group);
        return friendInfoTO;
    }

    /**
     * Public, so any int can become the type, including values outside the three row codes; every
     * other field starts empty.
     */
    public FriendInfoTO(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public PlayerTO getPlayer() {
        return player;
    }

    public void setPlayer(PlayerTO player) {
        this.player = player;
    }

    public ChatGroup getGroup() {
        return group;
    }

    public void setGroup(ChatGroup group) {
        this.group = group;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isExtends() {
        return isExtends;
    }

    public void setExtends(boolean isExtends) {
        this.isExtends = isExtends;
    }
}
