/*
 * Builds and drives the main chat screen on top of an already inflated root view: it binds the
 * header, message list, input bar and the emoji and extra-function panels, and wires them to the
 * keyboard, emoji and audio-recorder helpers. Message data lives in the ChatAdapter's list, which
 * the notify and setItems methods change in place before telling the adapter which rows moved.
 * Scroll tracking in sumOfDy and isPull decides when a new message auto-scrolls to the bottom and
 * when a pull at the top loads older history. Layout sizes, panel state and screen orientation are
 * recomputed on configuration changes. Callers must call setSendMsgCallback after construction and
 * must not use the instance after onDestroy.
 */
package io.fennemex.oversea.chat.util.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.callbacks.FetchSingleChatMsgCallback;
import io.fennemex.oversea.chat.callbacks.SendMsgCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.data.MsgHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.ui.adapters.chat.ChatAdapter;
import io.fennemex.oversea.chat.ui.adapters.chat.HolderFactory;
import io.fennemex.oversea.chat.ui.fragments.GroupSettingGuildLayout;
import io.fennemex.oversea.chat.ui.fragments.GroupSettingLayout;
import io.fennemex.oversea.chat.ui.fragments.GroupSettingNotDisturbLayout;
import io.fennemex.oversea.chat.ui.fragments.MainChatFragment;
import io.fennemex.oversea.chat.ui.fragments.UserInfoLayout;
import io.fennemex.oversea.chat.ui.widgets.ChatBottomLayout;
import io.fennemex.oversea.chat.ui.widgets.ChatEditText;
import io.fennemex.oversea.customer.widget.CsFuncLayout;
import io.fennemex.oversea.chat.ui.widgets.MsgFuncPopWindow;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;
import io.fennemex.oversea.customer.util.permission.PermissionUtil;

import java.util.List;

public class ChatUiHelper implements View.OnClickListener, ChatEmojiHelper.OnEmojiClickListener {
    /**
     * Every view lookup in this class goes through this root; the emoji and extra-function panel
     * views are the exceptions, since they are inflated separately and handed to the keyboard
     * helper.
     */
    private final View root;
    private View layoutHeader;
    private View layoutContent;
    private ChatBottomLayout layoutBottom;
    private ImageView imgMenu;
    private View unreadMsg;
    private ImageView imgOrientation;
    private TextView tvTitle;
    private ImageView imgSpacing;
    private ImageView imgSetting;
    private ImageView imgClose;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView chatList;
    private ChatEditText editView;
    private ImageView imgVoice;
    private ImageView imgEmoji;
    private ImageView imgMoreFunc;
    private ImageView imgSend;
    private View layoutVoice;
    private TextView tvRecord;
    private CsFuncLayout layoutFunc;
    private AudioRecorderHelper audioRecorderHelper;
    /**
     * Created in the constructor and set to null in onDestroy. initListHeight checks for null, but
     * reset, isHideInput and onConfigurationChanged do not.
     */
    public ChatKeyboardHelper chatKeyboardHelper;
    private PermissionUtil permissionUtil;
    //滚动项
    private ChatAdapter adapter;
    /**
     * Running total of vertical scroll, in pixels, since the list was last moved to its final item
     * through scrollToPosition, or since it was last cleared. Scrolling up makes it negative.
     * tryScrollToEnd reads it to judge how far the user has moved away from the newest message.
     */
    private int sumOfDy = 0;
    /**
     * Set when any upward scroll (dy < 0) happens. It is cleared only after that scroll has
     * settled at the top and triggered a history load, so resting at the top without having pulled
     * does not load.
     */
    private boolean isPull;
    private LinearLayoutManager linearLayoutManager;
    private ChatEmojiHelper emojiHelper;
    /**
     * Created on the first long click and then reused; its callback is replaced on each show.
     */
    private MsgFuncPopWindow msgFuncPopWindow;
    private Context context;
    private final LayoutInflater inflater;
    private SendMsgCallback sendMsgCallback;

    /**
     * The init order matters. Views must be found before listeners and config use them, and the
     * keyboard helper must exist before the emoji and extra-function panels are added to it.
     */
    public ChatUiHelper(Context context, View root) {
        this.context = context;
        this.root = root;
        inflater = LayoutInflater.from(context);
        // Permission requests go through the host game activity, not through the context passed
        // in.
        permissionUtil = new PermissionUtil.Builder()
                .with(ChatSdkHelper.getGameActivity()).build();
        initView();
        initListener();
        initConfig();
        initKeyboardChange();
        initEmojiView();
        initMoreFunc();
        initAudioRecorder();
        initList();
    }

    private <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    private void initView() {
        layoutHeader = findViewById(ChatResource.id.dgchat_main_chat_header);
        imgMenu = findViewById(ChatResource.id.dgchat_main_chat_menu);
        unreadMsg = findViewById(ChatResource.id.dgchat_main_unread_msg);
        imgOrientation = findViewById(ChatResource.id.dgchat_main_chat_orientation);
        tvTitle = findViewById(ChatResource.id.dgchat_main_chat_title);
        imgSpacing = findViewById(ChatResource.id.dgchat_main_chat_spacing);
        imgSetting = findViewById(ChatResource.id.dgchat_main_chat_setting);
        imgClose = findViewById(ChatResource.id.dgchat_main_chat_close);
        layoutContent = findViewById(ChatResource.id.dgchat_main_chat_content);
        refreshLayout = findViewById(ChatResource.id.dgchat_main_chat_refresh);
        chatList = findViewById(ChatResource.id.dgchat_main_chat_list);
        editView = findViewById(ChatResource.id.dgchat_main_chat_input);
        imgVoice = findViewById(ChatResource.id.dgchat_main_chat_msg_type);
        imgEmoji = findViewById(ChatResource.id.dgchat_main_chat_msg_emoji);
        imgMoreFunc = findViewById(ChatResource.id.dgchat_main_chat_msg_more_func);
        imgSend = findViewById(ChatResource.id.dgchat_main_chat_msg_send);
        layoutVoice = findViewById(ChatResource.id.dgchat_main_chat_msg_voice);
        tvRecord = findViewById(ChatResource.id.dgchat_main_chat_record_voice);
        layoutBottom = findViewById(ChatResource.id.dgchat_main_chat_bottom);
        layoutFunc = findViewById(ChatResource.id.dgchat_main_chat_layout_func);
    }

    private void initListener() {
        imgMenu.setOnClickListener(this);
        imgOrientation.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        imgSend.setOnClickListener(this);
        imgVoice.setOnClickListener(this);
    }

    /**
     * Setting uses INVISIBLE rather than GONE so the header keeps its slot and the title does not
     * shift. Orientation is fully removed when hidden.
     */
    private void initConfig() {
        if (ChatSdkHelper.get().isShowOrientation()) {
            imgOrientation.setVisibility(View.VISIBLE);
        } else {
            imgOrientation.setVisibility(View.GONE);
        }
        if (ChatSdkHelper.get().isShowMainSetting()) {
            imgSetting.setVisibility(View.VISIBLE);
        } else {
            imgSetting.setVisibility(View.INVISIBLE);
        }
        setCloseVisible();
        changeLayoutHeight();
    }

    /**
     * In portrait the close button is shown. In landscape it is swapped for an invisible spacer,
     * so the header keeps its balance without offering close.
     */
    private void setCloseVisible() {
        if (ChatUtil.isPortrait(context)) {
            imgClose.setVisibility(View.VISIBLE);
            imgSpacing.setVisibility(View.GONE);
        } else {
            imgClose.setVisibility(View.GONE);
            imgSpacing.setVisibility(View.INVISIBLE);
        }
    }

    private void initKeyboardChange() {
        chatKeyboardHelper = new ChatKeyboardHelper(layoutContent, chatList, layoutFunc,
                editView, imgEmoji, imgMoreFunc, imgSend);
    }

    private void initEmojiView() {
        // The panel is inflated with no parent; chatKeyboardHelper.addEmojiLayout is what places
        // it in the hierarchy.
        View emotionView = inflater.inflate(ChatResource.layout.dgchat_layout_emoji, null);
        chatKeyboardHelper.addEmojiLayout(emotionView);
        RecyclerView chatEmojiList = emotionView.findViewById(ChatResource.id.dgchat_layout_emoji_content);
        LinearLayout chatEmojiTypeContent = emotionView.findViewById(ChatResource.id.dgchat_layout_emoji_type_content);
        View chatEmojiType = emotionView.findViewById(ChatResource.id.dgchat_layout_emoji_type);
        emojiHelper = new ChatEmojiHelper(context, chatEmojiList, chatEmojiTypeContent, chatEmojiType);
        emojiHelper.setOnEmojiClickListener(this);
        emojiHelper.initEmojiPager();
    }

    private void initMoreFunc() {
        View extendView = inflater.inflate(ChatResource.layout.dgchat_layout_more_func, null);
        chatKeyboardHelper.addMoreFuncLayout(extendView);
        TextView tvPic = extendView.findViewById(ChatResource.id.dgchat_more_func_tv_pic);
        // The picture option is the only entry wired in this panel. onClick recognises it by
        // resource id because no field holds it.
        ChatUtil.setDrawableTop(tvPic, ChatResource.drawable.dgchat_icon_tupian());
        tvPic.setOnClickListener(this);
    }

    private void initAudioRecorder() {
        audioRecorderHelper = new AudioRecorderHelper(root, layoutVoice,
                tvRecord);
    }

    private void initList() {
        refreshLayout.setColorSchemeColors(ChatResource.color.dgchat_main_bg());
        ChatUtil.removeChangeAnim(chatList);
        // This custom manager resets sumOfDy whenever scrollToPosition lands on the last item, so
        // the offset is measured from the bottom.
        linearLayoutManager = new ObserveScrollToEndLinearLayoutManager(context, new ObserveScrollToEndLinearLayoutManager.OnScrollToEndListener() {
            @Override
            public void onScrollToEnd() {
                // 当滚动到底部时，重置 sumOfDy 值为 0
                sumOfDy = 0;
            }
        });
        chatList.setLayoutManager(linearLayoutManager);
        adapter = new ChatAdapter(context);
        chatList.setAdapter(adapter);
        // Existing scroll listeners are cleared first so that only the one below feeds sumOfDy and
        // isPull.
        chatList.clearOnScrollListeners();
        chatList.addOnScrollListener(getScrollListener());
    }

    /**
     * Only type 2 hides the input bar; every other value shows it.
     */
    public void setBottomLayoutVisibility(int type) {
        if (type == 2) {
            layoutBottom.setVisibility(View.GONE);
        } else {
            layoutBottom.setVisibility(View.VISIBLE);
        }
    }

    private RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The list counts as at the top only when the first item is visible and the list
                // cannot scroll up any further. The first check alone would also pass when that
                // item is only partly shown.
                boolean isTop = linearLayoutManager.findFirstVisibleItemPosition() == 0 && !recyclerView.canScrollVertically(-1);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && isTop && isPull) {
                    refreshImpl(false);
                    isPull = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    isPull = true;
                }
                sumOfDy += dy;
            }
        };
    }

    /**
     * Meant to run once the list has been laid out. It sizes the list through the keyboard helper
     * and only then starts listening for keyboard height changes.
     */
    public void initListHeight() {
        if (chatKeyboardHelper == null) return;
        chatKeyboardHelper.initListHeight();
        chatKeyboardHelper.addKeyboardChangeListener();
    }

    public void scrollToEnd() {
        ChatUtil.scrollToEnd(chatList);
    }

    /**
     * Posting defers the scroll until after the pending layout pass, so newly added rows are
     * included in the item count.
     */
    public void postScrollToEnd() {
        chatList.post(new Runnable() {
            @Override
            public void run() {
                scrollToEnd();
            }
        });
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * The 100 ms delay lets the refresh layout attach before the spinner is shown. Passing true
     * forces a load even if a refresh is already running.
     */
    public void autoRefresh() {
        if (refreshLayout == null) return;
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshImpl(true);
            }
        }, 100);
    }

    /**
     * A pull-triggered call (flag false) is dropped while a refresh is still running, so repeated
     * pulls do not start overlapping loads. A forced call always reloads through the main chat
     * fragment, if one exists.
     */
    private void refreshImpl(boolean flag) {
        if (refreshLayout.isRefreshing() && !flag) return;
        refreshLayout.setRefreshing(true);
        MainChatFragment mainChatFragment = MainChatViewHelper.getMainChatFragment();
        if (mainChatFragment != null){
            mainChatFragment.loadData();
        }
    }

    public void setHolderClickListener(HolderFactory.IHolderClickListener listener) {
        if (adapter == null) return;
        adapter.setHolderClickListener(listener);
    }

    /**
     * Unknown type values fall through to showing the extra-function button.
     */
    public void setShowMoreFunc(int type) {
        // 1: system, 3: group, 2: single
        if (type == 1) {
            showMoreFunc(ChatSdkHelper.get().isShowExtendFuncInSystem());
        } else if (type == 3) {
            showMoreFunc(ChatSdkHelper.get().isShowExtendFuncInGroup());
        } else if (type == 2) {
            showMoreFunc(ChatSdkHelper.get().isShowExtendFuncInSingle());
        } else {
            showMoreFunc(true);
        }
    }

    /**
     * The extra-function button and the send button share one slot, so exactly one of them is
     * visible. INVISIBLE keeps the button's width so the input field does not resize.
     */
    private void showMoreFunc(boolean type) {
        if (type) {
            imgMoreFunc.setVisibility(View.VISIBLE);
            imgSend.setVisibility(View.GONE);
        } else {
            imgMoreFunc.setVisibility(View.INVISIBLE);
            imgSend.setVisibility(View.VISIBLE);
        }
    }

    public List<ChatEntity> getItems() {
        return adapter.getItems();
    }

    /**
     * The adapter's list is changed in place. A replace, or an empty list, swaps in all the items
     * and rebinds everything. Otherwise the new items are treated as older history: duplicates
     * already shown are filtered out, and the rest are prepended at position 0, so the rows on
     * screen keep their place. The spinner is always stopped, even when items is null, and only a
     * replace jumps to the bottom.
     */
    public void setItems(List<ChatEntity> items, boolean isReplace) {
        if (items != null) {
            List<ChatEntity> itemList = adapter.getItems();
            if (isReplace || itemList.size() == 0) {
                itemList.clear();
                itemList.addAll(items);
                adapter.notifyDataSetChanged();
            } else {
                items = MsgManagerHelper.removeRepeatMsg(items, itemList);
                itemList.addAll(0, items);
                adapter.notifyItemRangeInserted(0, items.size());
            }
        }
        refreshOk();
        if (isReplace) {
            scrollToEnd();
        }
    }

    public void notifyClear() {
        getItems().clear();
        adapter.notifyDataSetChanged();
        // Clearing means the list is effectively at the bottom again, so the scroll offset starts
        // over.
        this.sumOfDy = 0;
    }

    public void notifyItemInsert(ChatEntity item) {
        List<ChatEntity> items = getItems();
        // The time-display decision is made before the add, so it compares the new message against
        // the messages already in the list.
        MsgManagerHelper.judgeSendMsgShowTime(items, item);
        items.add(item);
        adapter.notifyItemInserted(items.size() - 1);
        // The user's own messages always jump to the bottom. Incoming ones scroll only if the user
        // has not moved far up; see tryScrollToEnd.
        if (ChatUtil.isOwn(item.getSendRoleId())) {
            scrollToEnd();
        } else {
            tryScrollToEnd();
        }
        MainChatViewHelper.changeLatestMsg(item);
    }

    /**
     * Inserts at a given index yet still scrolls to the bottom whatever that index is.
     */
    public void notifyItemInsert(ChatEntity item, int pos) {
        List<ChatEntity> items = getItems();
        MsgManagerHelper.judgeSendMsgShowTime(items, item);
        items.add(pos, item);
        adapter.notifyItemInserted(pos);
        scrollToEnd();
        MainChatViewHelper.changeLatestMsg(item);
    }

    public void notifyItemRemoved(long msgId) {
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The position is looked up inside the UI-thread task, so it reflects the list at
                // the moment of removal. An id that is not found leaves the list unchanged.
                int pos = findPosByMsgId(msgId);
                if (pos == -1) return;
                getItems().remove(pos);
                adapter.notifyItemRemoved(pos);
            }
        });
    }

    /**
     * Only notifies the adapter; the caller must already have removed the entry from getItems().
     */
    public void notifyItemRemoved(int pos) {
        adapter.notifyItemRemoved(pos);
    }

    public void notifyItemInsert(List<ChatEntity> items) {
        if (items.size() == 0) return;
        List<ChatEntity> itemList = getItems();
        // The time flags are computed on the calling thread, but the rows are appended later on
        // the UI thread.
        MsgManagerHelper.judgeSendMsgShowTime(itemList, items);
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<ChatEntity> itemList = getItems();
                if (items.size() == 1) {
                    itemList.add(items.get(0));
                    adapter.notifyItemInserted(itemList.size() - 1);
                } else {
                    itemList.addAll(items);
                    // The range starts right after the old end. For example, 10 rows plus 3 new
                    // ones gives a size of 13, so the range begins at 13 − 3 = 10 with a count of
                    // 3.
                    adapter.notifyItemRangeInserted(itemList.size() - items.size(), items.size());
                }
                tryScrollToEnd();

            }
        });
    }

    /**
     * Scrolls only if the user has moved less than half a list height away from the bottom. With a
     * height of 1000 px, a sumOfDy of −400 gives 0.4 and scrolls, while −600 gives 0.6 and leaves
     * the view in place. A list that has not been measured yet (height 0 or less) always scrolls,
     * which also avoids dividing by zero.
     */
    private void tryScrollToEnd() {
        float num = Math.abs(sumOfDy);
        int measuredHeight = chatList.getMeasuredHeight();
        if (measuredHeight <= 0) {
            scrollToEnd();
            return;
        }
        if (num * 1.0f / measuredHeight < 0.5f) {
            scrollToEnd();
        }
    }

    public void notifyItemChanged(String msgKey) {
        // The position is resolved on the calling thread, before the UI task runs. msgKey must not
        // be null, because equals is called on it.
        int pos = findPosByMsgKey(msgKey);
        if (pos == -1) {
            return;
        }
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(pos);
                List<ChatEntity> items = adapter.getItems();
                if (items.size() > 0) {
                    // The conversation's latest-message preview is refreshed from the last row
                    // whichever row changed, since the changed message may be the newest one.
                    MainChatViewHelper.changeLatestMsg(items.get(items.size() - 1));
                }

            }
        });
    }

    public void notifyItemChanged(int pos) {
        adapter.notifyItemChanged(pos);
    }

    public void notifyItemChanged(long msgId) {
        int pos = findPosByMsgId(msgId);
        if (pos == -1) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * Searches from the end, because recently sent or updated messages sit at the bottom of the
     * list. If keys repeat, the last match wins; −1 means not found.
     */
    public int findPosByMsgKey(String msgKey) {
        List<ChatEntity> items = getItems();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (msgKey.equals(items.get(i).getMsgKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same backward search as findPosByMsgKey, but matching on the numeric message id.
     */
    public int findPosByMsgId(long msgId) {
        List<ChatEntity> items = getItems();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (msgId == items.get(i).getMsgId()) {
                return i;
            }
        }
        return -1;
    }

    private void refreshOk() {
        refreshLayout.setRefreshing(false);
    }

    public void setTitle(String title) {
        if (tvTitle == null) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(title);
            }
        });
    }

    public void showUnreadCount(int count) {
        unreadMsg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void addAtUser(ChatEntity item) {
        editView.insertAtUser(item.getSendUid(), item.getSendRoleId(), item.getSendNickName());
    }

    public void resetInputState() {
        editView.setText("");
        showText();
    }

    /**
     * A positive time puts the input into a muted state: voice mode is left, focus and panels are
     * dropped, the remaining interval is shown as the hint, and the bottom bar is told to
     * intercept input. Zero or a negative value undoes the hint and the interception.
     */
    public void restForbiddenTime(long time) {
        if (time > 0) {
            showText();

            editView.clearFocus();
            if (chatKeyboardHelper != null && chatKeyboardHelper.isShow()) {
                reset();
            }

            editView.setHint(String.format(ChatResource.string.dgchat_chat_interval(), time));
            editView.setText("");
            layoutBottom.setIntercept(true);
        } else {
            editView.setHint("");
            layoutBottom.setIntercept(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The header buttons are matched by reference. The picture option has no field, so it is
        // matched by its resource id.
        int id = v.getId();
        if (v == imgMenu) {
            reset();
            MainChatViewHelper.toggleSlide();
        } else if (v == imgOrientation) {
            changeOrientation();
        } else if (v == imgClose) {
            MainChatViewHelper.close();
        } else if (v == imgSetting) {
            settingClicked();
        } else if (v == imgVoice) {
            voiceClicked();
        } else if (id == ChatResource.id.dgchat_more_func_tv_pic) {
            chosePic();
        }
    }

    /**
     * Panels are collapsed before any settings screen opens. Group type 3 opens group settings.
     * Type 2 first fetches the other party's message, then shows their profile from it, or falls
     * back to the group data when none is returned. Type 1 picks a layout by system style 1 or 2.
     * Any other type or style does nothing.
     */
    private void settingClicked() {
        ChatGroup currGroup = MainChatViewHelper.getCurrGroup();
        if (currGroup == null) return;
        reset();
        int type = currGroup.getGroupType();
        // 3: group, 2: single, 1: system
        if (type == 3) {
            GroupSettingLayout.open(context, currGroup.getGroupId());
        } else if (type == 2) {
            MsgHelper.loadOthersMsg(currGroup.getGroupId(), new FetchSingleChatMsgCallback() {

                @Override
                public void onSuccess(ChatMsg msg) {
                    if (msg == null) {
                        UserInfoLayout.open(context, currGroup);
                    } else {
                        UserInfoLayout.open(context, ChatUtil.toPlayer(msg));
                    }
                }
            });
        } else if (type == 1) {
            int systemType = currGroup.getSysGroupStyleId();
            if (systemType == 1) {
                GroupSettingNotDisturbLayout.open(context, currGroup.getGroupId());
            } else if (systemType == 2) {
                GroupSettingGuildLayout.open(context, currGroup.getGroupId());
            }
        }
    }

    /**
     * The selection is flipped before asking for permission; showVoice flips it back if the
     * permission is denied.
     */
    private void voiceClicked() {
        imgVoice.setSelected(!imgVoice.isSelected());
        if (imgVoice.isSelected()) {
            showVoice();
        } else {
            showText();
        }
    }

    private void showVoice() {
        permissionUtil.request(ChatResource.string.dgchat_main_chat_record_audio_permission(),
                Manifest.permission.RECORD_AUDIO, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void callback(boolean b, boolean b1) {
                        // Only the first callback flag is checked; when it is false the microphone
                        // is not granted, so the toggle is undone and the voice pad stays hidden.
                        if (!b) {
                            imgVoice.setSelected(false);
                            return;
                        }
                        imgVoice.setImageDrawable(ChatResource.drawable.dgchat_icon_board());
                        scrollToEnd();
                        // Keyboard and panels are collapsed before the voice pad appears, so both
                        // are never open at once.
                        reset();
                        layoutVoice.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showText() {
        // Already in text mode, so the microphone icon is left as it is.
        if (layoutVoice.getVisibility() == View.GONE) return;
        imgVoice.setImageDrawable(ChatResource.drawable.dgchat_icon_microphone());
        layoutVoice.setVisibility(View.GONE);
    }

    private void chosePic() {
        // A non-null result means picking pictures is not allowed; its message is shown and
        // nothing else happens.
        AuthManagerHelper.AuthorErrorInfo errorInfo = AuthManagerHelper.isAuthorized(1);
        if (errorInfo != null) {
            ToastUtil.showChatToast(errorInfo.getError());
            return;
        }
        // On Android Q (API 29) and later, an empty permission list is requested, so the callback
        // can go straight on to the picker. Older versions ask for WRITE_EXTERNAL_STORAGE first.
        permissionUtil.request(ChatResource.string.dgchat_main_chat_rw_file_permission(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void callback(boolean b, boolean b1) {
                        if (!b) return;
                        if (root == null) return;
                        reset();
                        MediaHelper.chosePic();
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In landscape, returning from the picker activity resets the cached keyboard height
        // before the result is handled.
        if (!ChatUtil.isPortrait(context)) {
            KeyboardHeightUtil.onConfigurationChanged();
        }
        // The send callback is passed along so a picked image can be sent from the result.
        MediaHelper.onActivityResult(requestCode, resultCode, data, sendMsgCallback);
    }

    public void itemLongClicked(View itemView, ChatEntity item, MsgFuncPopWindow.QuestionMsgCallback callback) {
        // Messages with send state 1 or status 2 get no action menu.
        if (item.getSendState() == 1 || item.getStatus() == 2) {
            return;
        }
        if (msgFuncPopWindow == null) {
            msgFuncPopWindow = new MsgFuncPopWindow(context);
        }
        // A new callback is set on every long click so the actions act on this item, not on the
        // one from an earlier show.
        msgFuncPopWindow.setMsgFuncCallback(new MsgFuncPopWindow.MsgFuncCallback() {
            @Override
            public void onCopyClicked() {
                ChatUtil.copy(item);
            }

            @Override
            public void onTipOffClicked() {
                if (callback != null) {
                    callback.onTipOffClicked(item);
                }
            }

            @Override
            public void onWithDrawClicked() {
                if (callback != null) {
                    callback.onWithDrawClicked(item);
                }
            }

            @Override
            public void onReplyClicked() {
                // Replying leaves voice mode, adds an @ mention of the sender to the input and
                // opens the soft keyboard.
                scrollToEnd();
                addAtUser(item);
                showText();
                KeyboardHeightUtil.showKeyboard(editView);
            }
        });
        msgFuncPopWindow.show(itemView, ChatUtil.isOwn(item.getSendRoleId()), item);
    }

    @Override
    public void onEmojiClicked(EmojiInfo info) {
        // Type 0 emoji are inserted as text by name. Any other type is sent right away as its own
        // message, and only when a send callback has been set.
        if (info.getType() == 0) {
            String emojiStr = info.getName();
            editView.appendEmoji(emojiStr);
        } else if (sendMsgCallback != null) {
            sendMsgCallback.sendEmoji(info);
        }
    }

    /**
     * Sizes depend on orientation, so layout heights, the cached maximum widths and every bound
     * row are refreshed, panels are collapsed, and the helpers adjust before the list returns to
     * the bottom.
     */
    public void onConfigurationChanged() {
        changeLayoutHeight();
        ChatUtil.clearMaxWidth();
        setCloseVisible();
        reset();
        adapter.notifyDataSetChanged();
        emojiHelper.onConfigurationChanged();
        audioRecorderHelper.onConfigChanged();
        chatKeyboardHelper.onConfigurationChanged();
        scrollToEnd();
    }

    private void changeLayoutHeight() {
        // The unread badge's margin object is changed in place and takes effect on the next layout
        // of that view.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) unreadMsg.getLayoutParams();
        if (ChatUtil.isPortrait(context)) {
            editView.setBackground(ChatResFileUtil.dgchat_main_input_bg());
            editView.setTextSize(14);
            tvRecord.setTextSize(14);
            // Portrait uses 14 sp text with 10 dp padding and top margin; landscape uses 12 sp
            // with 8 dp padding and a 6 dp top margin.
            int padding = Util.dip2px(context, 10);
            layoutVoice.setPadding(0, padding, 0, padding);
            marginLayoutParams.topMargin = padding;
        } else {
            editView.setBackground(ChatResFileUtil.dgchat_main_input_bg_horizontal());
            editView.setTextSize(12);
            tvRecord.setTextSize(12);
            int padding = Util.dip2px(context, 8);
            layoutVoice.setPadding(0, padding, 0, padding);
            marginLayoutParams.topMargin = Util.dip2px(context, 6);
        }

        ViewGroup.LayoutParams layoutParams = layoutHeader.getLayoutParams();
        layoutParams.height = getHeaderHeight(context);
        layoutHeader.setLayoutParams(layoutParams);
        layoutParams = layoutBottom.getLayoutParams();
        layoutParams.height = getBottomHeight(context);
        layoutBottom.setLayoutParams(layoutParams);
    }

    /**
     * 40 dp in portrait and 30 dp in landscape; it is static so other classes can size to match
     * without an instance.
     */
    public static int getHeaderHeight(Context context) {
        return ChatUtil.isPortrait(context) ? Util.dip2px(context, 40) : Util.dip2px(context, 30);
    }

    /**
     * 56 dp in portrait and 40 dp in landscape for the input bar.
     */
    public static int getBottomHeight(Context context) {
        return ChatUtil.isPortrait(context) ? Util.dip2px(context, 56) : Util.dip2px(context, 40);
    }

    /**
     * The callback is also handed to the audio recorder and keyboard helpers, so voice and text
     * sends use the same path as emoji and picture sends.
     */
    public void setSendMsgCallback(SendMsgCallback callback) {
        this.sendMsgCallback = callback;
        if (audioRecorderHelper != null) {
            audioRecorderHelper.setSendMsgCallback(callback);
        }
        if (chatKeyboardHelper != null) {
            chatKeyboardHelper.setSendMsgCallback(callback);
        }
    }

    /**
     * Returns true only when the keyboard or a panel was open and this call closed it.
     */
    public boolean isHideInput() {
        if (chatKeyboardHelper.isShow()) {
            reset();
            return true;
        }
        return false;
    }

    public void reset() {
        chatKeyboardHelper.reset();
    }

    /**
     * Helper references and the context are dropped here. After this call, methods that reach
     * these helpers without a null check cannot be used.
     */
    public void onDestroy() {
        audioRecorderHelper.onDestroy();
        audioRecorderHelper = null;
        chatKeyboardHelper.onDestroy();
        chatKeyboardHelper = null;
        permissionUtil.removeListener();
        permissionUtil = null;
        sendMsgCallback = null;
        context = null;
    }

    /**
     * The choice is stored in the shared currOrientation, and restoreOrientation compares against
     * that value. Portrait goes to landscape: it stays sensor-driven if the current mode is
     * already a sensor one, and becomes a fixed landscape otherwise. Landscape always goes to
     * fixed portrait.
     */
    public static void changeOrientation() {
        Activity activity = ChatSdkHelper.getGameActivity();
        if (activity == null) return;
        if (ChatUtil.isPortrait(activity)) {
            if (ChatSdkHelper.get().currOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    || ChatSdkHelper.get().currOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                ChatSdkHelper.get().currOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            } else {
                ChatSdkHelper.get().currOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else {
            ChatSdkHelper.get().currOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        activity.setRequestedOrientation(ChatSdkHelper.get().currOrientation);
    }

    /**
     * The original orientation is reapplied only if this class's toggling has moved
     * currOrientation away from it.
     */
    public static void restoreOrientation() {
        Activity activity = ChatSdkHelper.getGameActivity();
        if (activity == null) return;
        if (ChatSdkHelper.get().originalOrientation != ChatSdkHelper.get().currOrientation) {
            activity.setRequestedOrientation(ChatSdkHelper.get().originalOrientation);
        }
    }

    /**
     * Reports only jumps made through scrollToPosition that target the last item; other ways of
     * reaching the bottom do not notify the listener.
     */
    private static class ObserveScrollToEndLinearLayoutManager extends LinearLayoutManager {

        private interface OnScrollToEndListener {
            void onScrollToEnd();
        }

        private OnScrollToEndListener listener;

        public ObserveScrollToEndLinearLayoutManager(Context context, OnScrollToEndListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        public void scrollToPosition(int position) {
            super.scrollToPosition(position);
            if (listener != null && position == getItemCount() - 1) {
                listener.onScrollToEnd();
            }
        }
    }
}
