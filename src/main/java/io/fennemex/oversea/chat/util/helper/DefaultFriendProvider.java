/*
 * Keeps the chat friend, friend-request and block lists for the default provider as one shared
 * instance, loading them from the server through DataHelper. getAllFriendList sends the
 * request-list and friend-and-block requests in parallel, and getAllComplete merges them into the
 * base-class lists and sets isInit. The cached-list getters, getShieldStatus, isFriend and
 * isInBlackList then read those lists, refetching or asking the server while they are empty or not
 * yet loaded. hasNewFriend compares the loaded request list with the snapshot stored by
 * saveLocalNewFriend, and onDestroy drops the instance so the next get() starts unloaded.
 */
package io.fennemex.oversea.chat.util.helper;

import io.fennemex.oversea.chat.BaseFriendProvider;
import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.callbacks.FetchAllPlayerCallback;
import io.fennemex.oversea.chat.callbacks.StatusCallback;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.PrefHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DefaultFriendProvider extends BaseFriendProvider {
    private static DefaultFriendProvider instance;

    /**
     * Set to true only by getAllComplete after a usable response; until then getShieldStatus asks
     * the server instead of reading the cached block list.
     */
    private boolean isInit = false;

    private DefaultFriendProvider() {
    }

    /**
     * Loads all lists once, then asks MainChatViewHelper to recheck for new friend requests; a
     * failed load is ignored and nothing is rechecked.
     */
    public void init() {
        getAllFriendList(new FetchAllPlayerCallback() {
            @Override
            public void onSuccess(List<PlayerTO> friendList, List<PlayerTO> newFriendList,
                                  List<PlayerTO> friendBlackList) {
                MainChatViewHelper.checkHasNewFriend();

            }

            @Override
            public void onFailed(int errCode, String message) {

            }
        });
    }

    /**
     * Clearing before adding makes the lists mirror the latest server snapshot instead of
     * accumulating entries across fetches.
     */
    private void initData(List<PlayerTO> friendList, List<PlayerTO> newFriendList,
                                  List<PlayerTO> friendBlackList) {
        clearFriends();
        clearNewFriends();
        clearBlackList();

        addFriend(friendList);
        addNewFriend(newFriendList);
        addBlackList(friendBlackList);
    }

    /**
     * Builds the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each constructing one.
     */
    public static DefaultFriendProvider get() {
        if (instance == null) {
            synchronized (DefaultFriendProvider.class) {
                if (instance == null) {
                    instance = new DefaultFriendProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public void searchPlayer(String roleId, ChatSdkCallbacks.FetchPlayerCallback callback) {
        // The request is sent even with a null callback; the result is then dropped in onResponse.
        DataHelper.getUserByRoleId(roleId, new Response.Listener<BaseTO<PlayerTO.UserResult>>() {
            @Override
            public void onResponse(BaseTO<PlayerTO.UserResult> response) {
                if (callback == null) {
                    return;
                }
                if (response.isSusucess() && response.getData() != null && response.getData().getChatUser() != null) {
                    PlayerTO player = response.getData().getChatUser();
                    // The friend status comes on the wrapper, not on the chat user, so it is
                    // copied onto the player before delivery.
                    player.setFriendStatus(response.getData().getFriendStatus());
                    callback.onSuccess(Collections.singletonList(player));
                } else {
                    callback.onFailure(response.getCode(), response.getLocalMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // Transport errors carry no server code, so they are reported as 500 with an
                    // empty message.
                    callback.onFailure(500, "");
                }
            }
        });
    }

    @Override
    public void getPlayer(String uid, int friendStatus, ChatSdkCallbacks.FetchPlayerCallback callback) {
        // Same flow as searchPlayer, but looked up by uid and passing friendStatus along with the
        // request.
        DataHelper.getUserByUserId(uid, friendStatus, new Response.Listener<BaseTO<PlayerTO.UserResult>>() {
            @Override
            public void onResponse(BaseTO<PlayerTO.UserResult> response) {
                if (callback == null) {
                    return;
                }
                if (response.isSusucess() && response.getData() != null && response.getData().getChatUser() != null) {
                    PlayerTO player = response.getData().getChatUser();
                    player.setFriendStatus(response.getData().getFriendStatus());
                    callback.onSuccess(Collections.singletonList(player));
                } else {
                    callback.onFailure(response.getCode(), response.getLocalMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(500, "");
                }
            }
        });
    }

    @Override
    public void getShieldStatus(PlayerTO player, StatusCallback callback) {
        if (callback == null) {
            return;
        }
        // After a load, the answer comes from the cached block list matched by roleId; no request
        // is made.
        if (isInit) {
            for (PlayerTO black : getFriendBlackList()) {
                if (player.getRoleId().equals(black.getRoleId())) {
                    callback.statusCallback(true);
                    return;
                }
            }
            callback.statusCallback(false);
            return;
        }
        // Before any load the server is asked by uid; an unsuccessful response or a network error
        // both report not blocked.
        DataHelper.getBlockStatus(player.getUid(), new Response.Listener<BaseTO<PlayerTO.StatusResult>>() {
            @Override
            public void onResponse(BaseTO<PlayerTO.StatusResult> response) {
                if (response.isSusucess()) {
                    callback.statusCallback(response.getData().isBlock());
                } else {
                    callback.statusCallback(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.statusCallback(false);
            }
        });

    }

    @Override
    public void changeShieldThisPerson(PlayerTO player, boolean isCheck, StatusCallback callback) {
        DataHelper.updateBlockInfo(player.getUid(), isCheck, new Response.Listener<BaseTO<?>>() {
            @Override
            public void onResponse(BaseTO<?> response) {
                if (callback == null) {
                    return;
                }
                // On success the callback gets the requested state, and the provider returned by
                // ChatSdkHelper has the player added to or removed from its block list to match.
                if (response.isSusucess()) {
                    callback.statusCallback(isCheck);
                    if (isCheck) {
                        ChatSdkHelper.get().getFriendProvider().addBlackList(player);
                    } else {
                        ChatSdkHelper.get().getFriendProvider().removeBlackList(player);
                    }
                } else {
                    // On failure the callback gets the opposite of isCheck, the state the player
                    // presumably still has.
                    callback.statusCallback(!isCheck);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.statusCallback(!isCheck);
                }
            }
        });
    }

    @Override
    public void getFriendList(ChatSdkCallbacks.FetchPlayerCallback callback) {
        if (callback == null) {
            return;
        }

        // A non-empty cached list is returned at once; an empty one triggers a full fetch, so a
        // user with no friends refetches on every call.
        if (friendList != null && friendList.size() > 0) {
            callback.onSuccess(friendList);
            return;
        }

        getAllFriendList(new FetchAllPlayerCallback() {
            @Override
            public void onSuccess(List<PlayerTO> friendList, List<PlayerTO> newFriendList,
                                  List<PlayerTO> friendBlackList) {
                // Delivers the base-class list filled by initData, not the onSuccess argument,
                // which is the same snapshot.
                callback.onSuccess(getFriendList());
            }

            @Override
            public void onFailed(int errCode, String message) {
                callback.onFailure(errCode, message);
            }
        });
    }

    @Override
    public void getNewFriendList(ChatSdkCallbacks.FetchPlayerCallback callback) {
        if (callback == null) {
            return;
        }

        if (newFriendList != null && newFriendList.size() > 0) {
            callback.onSuccess(newFriendList);
            return;
        }

        getAllFriendList(new FetchAllPlayerCallback() {
            @Override
            public void onSuccess(List<PlayerTO> friendList, List<PlayerTO> newFriendList,
                                  List<PlayerTO> friendBlackList) {
                callback.onSuccess(getNewFriendList());
            }

            @Override
            public void onFailed(int errCode, String message) {
                callback.onFailure(errCode, message);
            }
        });
    }

    @Override
    public void getFriendBlackList(ChatSdkCallbacks.FetchPlayerCallback callback) {
        if (callback == null) {
            return;
        }

        if (friendBlackList != null && friendBlackList.size() > 0) {
            callback.onSuccess(friendBlackList);
            return;
        }

        getAllFriendList(new FetchAllPlayerCallback() {
            @Override
            public void onSuccess(List<PlayerTO> friendList, List<PlayerTO> newFriendList,
                                  List<PlayerTO> friendBlackList) {
                callback.onSuccess(getFriendBlackList());
            }

            @Override
            public void onFailed(int errCode, String message) {
                callback.onFailure(errCode, message);
            }
        });
    }

    /**
     * Completion flags of the two parallel requests; both are needed to know which callback runs
     * last and must merge.
     */
    private boolean friendApplyComplete;
    private boolean friendAndBlockComplete;
    /**
     * A response that arrives first is parked here until the other request finishes.
     */
    private BaseTO<PlayerTO.ApplyListResult> responseFriendApply;
    private BaseTO<PlayerTO.FriendAndBlockListResult> responseFriendAndBlock;
    /**
     * Callbacks waiting for the in-flight fetch; a non-empty list means a fetch is running.
     */
    private final List<FetchAllPlayerCallback> pendingCallbacks = new ArrayList<>();

    /**
     * Called at the start and end of each fetch. The completion flags and parked responses are
     * shared fields, so a fetch requested while another is pending joins it instead of starting.
     */
    private void resetGetAll() {
        friendApplyComplete = false;
        friendAndBlockComplete = false;
        responseFriendApply = null;
        responseFriendAndBlock = null;
    }

    @Override
    public void getAllFriendList(FetchAllPlayerCallback callback) {
        // Every caller is queued, but only the first starts requests. For example, two calls
        // before any response send one pair of requests and both callbacks are notified once by
        // getAllComplete.
        pendingCallbacks.add(callback);
        if (pendingCallbacks.size() > 1) {
            return;
        }
        resetGetAll();
        // Both requests run in parallel; whichever finishes last merges the results.
        DataHelper.getFriendApplyList(new Response.Listener<BaseTO<PlayerTO.ApplyListResult>>() {
            @Override
            public void onResponse(BaseTO<PlayerTO.ApplyListResult> response) {
                // Flag before checking the other flag: if the other request is still pending, this
                // response is parked and that request's listener performs the merge.
                friendApplyComplete = true;
                if (!friendAndBlockComplete) {
                    responseFriendApply = response;
                    return;
                }
                getAllComplete(response, responseFriendAndBlock, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error parks nothing, so the merge later sees null for this half and treats it
                // as an empty, failed part.
                friendApplyComplete = true;
                if (!friendAndBlockComplete) {
                    return;
                }
                getAllComplete(null, responseFriendAndBlock, callback);
            }
        });
        DataHelper.getFriendAndBlockList(new Response.Listener<BaseTO<PlayerTO.FriendAndBlockListResult>>() {
            @Override
            public void onResponse(BaseTO<PlayerTO.FriendAndBlockListResult> response) {
                friendAndBlockComplete = true;
                if (!friendApplyComplete) {
                    responseFriendAndBlock = response;
                    return;
                }
                getAllComplete(responseFriendApply, response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                friendAndBlockComplete = true;
                if (!friendApplyComplete) {
                    return;
                }
                getAllComplete(responseFriendApply, null, callback);
            }
        });
    }

    @Override
    public boolean isFriend(String roleId) {
        // Linear match on roleId; friendList must not be null here.
        for (PlayerTO to : friendList) {
            if (to.getRoleId().equals(roleId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isInBlackList(String roleId) {
        for (PlayerTO to : friendBlackList) {
            if (to.getRoleId().equals(roleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Notifies every queued callback, not only the one passed in, so callbacks that joined the
     * fetch get the same result.
     */
    private void getAllComplete(BaseTO<PlayerTO.ApplyListResult> apply, BaseTO<PlayerTO.FriendAndBlockListResult> friendAndBlock,
                                FetchAllPlayerCallback callback) {
        boolean isFriendApplySuc = false;
        boolean isFriendAndBlockSuc = false;
        // Copying and clearing first lets a callback start a new fetch without that fetch's
        // callback being notified by this loop.
        List<FetchAllPlayerCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();

        List<PlayerTO> newFriendList = new ArrayList<>();
        // The flag is true when this half is missing, unsuccessful or has no data; the default
        // empty list is then used in its place.
        if (apply == null || !apply.isSusucess() || apply.getData() == null) {
            isFriendApplySuc = true;
        } else {
            newFriendList = apply.getData().getApplyList();
        }

        List<PlayerTO> friendList = new ArrayList<>();
        List<PlayerTO> friendBlackList = new ArrayList<>();
        if (friendAndBlock == null || !friendAndBlock.isSusucess() || friendAndBlock.getData() == null) {
            isFriendAndBlockSuc = true;
        } else {
            friendList = friendAndBlock.getData().getFriendList();
            friendBlackList = friendAndBlock.getData().getBlockList();
        }

        // Lists are replaced when at least one half is usable. For example, a failed request list
        // with a good friend-and-block list still loads friends and blocks, with no requests.
        if (!isFriendApplySuc || !isFriendAndBlockSuc) {
            isInit = true;
            initData(friendList, newFriendList, friendBlackList);
            for (FetchAllPlayerCallback cb : callbacks) {
                if (cb != null) {
                    cb.onSuccess(getFriendList(), getNewFriendList(), getFriendBlackList());
                }
            }
        } else {
            // Only when both halves are unusable do callbacks fail, with 500 and an empty message,
            // leaving the old lists untouched.
            for (FetchAllPlayerCallback cb : callbacks) {
                if (cb != null) {
                    cb.onFailed(500, "");
                }
            }
        }

        // Clears the flags and parked responses so the next fetch starts from a fresh state.
        resetGetAll();
    }

    public static boolean hasNewFriend() {
        List<PlayerTO> localList = PrefHelper.getLocalNewFriend();
        List<PlayerTO> dataList = DefaultFriendProvider.get().newFriendList;

        // More server entries than stored locally counts as new at once, for example 3 server
        // requests against 2 stored.
        if (dataList.size() > localList.size()) {
            return true;
        }

        List<PlayerTO> blackList = DefaultFriendProvider.get().friendBlackList;

        for (PlayerTO data : dataList) {
            boolean isMissing = true;
            for (PlayerTO local : localList) {
                if (local.getRoleId().equals(data.getRoleId())) {
                    isMissing = false;
                    break;
                }
            }

            // A server entry not in the local snapshot counts as new unless its roleId is in the
            // block list; with an empty block list any such entry counts.
            if (isMissing) {
                if (blackList.size() == 0) {
                    return true;
                }
                boolean isFind = false;
                for (PlayerTO black : blackList) {
                    if (black.getRoleId().equals(data.getRoleId())) {
                        isFind = true;
                        break;
                    }
                }

                if (!isFind) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void saveLocalNewFriend(List<PlayerTO> list) {
        // Only the default provider keeps the snapshot that hasNewFriend compares against, so
        // other providers store nothing.
        if (!ChatSdkHelper.get().isDefaultFriendProvider()) {
            return;
        }
        PrefHelper.saveLocalNewFriend(list);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the instance makes the next get() build a fresh provider with isInit false,
        // forcing a reload.
        instance = null;
        isInit = false;
    }
}
