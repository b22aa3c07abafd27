/*
 * Runs a customer-service chat screen built around one message list, `items`, which it shares by
 * reference with `MsgAdapter`. Messages reach that list from three places: paged history loaded on
 * swipe refresh (an enter-UI request first, then local history), server push callbacks delivered
 * through `CsServerPushEvent`, and the user's own sends (text, FAQ questions, pictures, videos,
 * orders and work orders). Each outgoing message is created, given a send time and key, inserted
 * and saved locally before any network call. The callback then sets its status to 1 on success
 * paths or 22 on failure paths, saves it again and refreshes its row. Whether text and files go
 * over the chat connection or through HTTP search and upload depends on `CsMsgHelper.isTalking()`.
 * `onViewCreated` builds the views and helpers before registering listeners, and `onDestroyView`
 * unregisters the push listener and releases every helper.
 */
package io.fennemex.oversea.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.adapter.HistoryOrderAdapter;
import io.fennemex.oversea.customer.adapter.SubmitOrderImageAdapter;
import io.fennemex.oversea.customer.adapter.talk.HolderFactory;
import io.fennemex.oversea.customer.adapter.talk.MsgAdapter;
import io.fennemex.oversea.customer.chat.CsClientOperator;
import io.fennemex.oversea.customer.chat.CsConstants;
import io.fennemex.oversea.customer.chat.CsMsgCallback;
import io.fennemex.oversea.customer.chat.CsMsgHelper;
import io.fennemex.oversea.customer.chat.CsPacket;
import io.fennemex.oversea.customer.chat.CsServerPushEvent;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.CheckNewMsgTO;
import io.fennemex.oversea.customer.data.ConnectServerResultTO;
import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.data.EnterUIResultTO;
import io.fennemex.oversea.customer.data.FaqTO;
import io.fennemex.oversea.customer.data.GameOrderTO;
import io.fennemex.oversea.customer.data.LoginResultTO;
import io.fennemex.oversea.customer.data.SearchResultTO;
import io.fennemex.oversea.customer.data.SendFileMsgResultTO;
import io.fennemex.oversea.customer.data.SimpleFaqTO;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.TalkTO;
import io.fennemex.oversea.customer.data.UploadFileResultTO;
import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.db.CsDbHelper;
import io.fennemex.oversea.customer.download.FileUtils;
import io.fennemex.oversea.customer.fragment.base.CsSdkBaseFragment;
import io.fennemex.oversea.customer.fragment.base.IDialogFragmentContainer;
import io.fennemex.oversea.customer.request.MultipartRequest;
import io.fennemex.oversea.customer.util.BitmapCompressUtil;
import io.fennemex.oversea.customer.util.CsEmojiHelper;
import io.fennemex.oversea.customer.util.CsToastUtil;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.GsonUtil;
import io.fennemex.oversea.customer.util.MediaHelper;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.ThreadPoolUtil;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.customer.widget.CloseServerTipsDialog;
import io.fennemex.oversea.customer.widget.CopyPopupWindow;
import io.fennemex.oversea.customer.widget.CsMainView;
import io.fennemex.oversea.customer.widget.helper.CsUiHelper;
import io.fennemex.oversea.customer.widget.helper.OrderHelper;
import io.fennemex.oversea.customer.widget.helper.QuickHelper;
import io.fennemex.oversea.customer.widget.helper.ReplyDetailHelper;
import io.fennemex.oversea.customer.widget.helper.ServerProgressHelper;
import io.fennemex.oversea.customer.widget.helper.SubmitOrderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Implements many callback interfaces so that the input helper, quick-word panel, adapters, media
 * helper, order and work-order forms and the chat client can all report back to this one object,
 * which owns the message list they act on.
 */
public class CsMainFragment extends CsSdkBaseFragment implements View.OnClickListener, CsUiHelper.MultiFuncClickListener,
        SwipeRefreshLayout.OnRefreshListener, CsUiHelper.ISendMsg, SubmitOrderImageAdapter.SubmitOrderImageClickListener,
        MediaHelper.ISendMedia, HistoryOrderAdapter.ISendOrder, MediaHelper.ILoadFirstFrame, HolderFactory.IHolderClickListener, QuickHelper.OnQuickWordClickListener, CsServerPushEvent, SubmitOrderHelper.ISubmitOrder {
    /**
     * Cleared by the first `lazyLoad` call, so the automatic first refresh happens once per
     * fragment instance.
     */
    private boolean isFirstLoad = true;
    private CsUiHelper csUiHelper;
    private QuickHelper quickHelper;

    /**
     * Assigned in `initList`; `initQuick` passes it to `QuickHelper`, so `initList` must run
     * first.
     */
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private MsgAdapter adapter;
    /**
     * The one list backing the adapter. It is created once in `initList` and only changed in
     * place, never replaced, so adapter positions always refer to it. Older history is prepended
     * at index 0, while tips and new messages are added at the tail.
     */
    private List<TalkMsgTO> items;

    private CloseServerTipsDialog closeServerTipsDialog;
    private CopyPopupWindow copyPopupWindow;
    /**
     * Along with `orderHelper`, `submitOrderHelper` and `serverProgressHelper`, this is rebuilt
     * each time its panel opens, so the field holds only the latest instance. `onDestroyView`
     * destroys each one and sets it to null.
     */
    private ReplyDetailHelper replyDetailHelper;
    private OrderHelper orderHelper;
    private ImageView imgClose;
    private View imgOrientation;
    private SubmitOrderHelper submitOrderHelper;
    private ServerProgressHelper serverProgressHelper;
    private MediaHelper mediaHelper;

    /**
     * Guards `connectServer` against a second request while one is in flight. It is set before the
     * request and cleared in both of its callbacks and in `onTalkClosed`.
     */
    private boolean isServerConnecting;

    /**
     * Delegates to `CsUtil.attach`, passing this class so the utility can add the fragment to the
     * given container.
     */
    public static CsMainFragment attach(Activity activity, int containerViewId) {
        return CsUtil.attach(activity, containerViewId, CsMainFragment.class);
    }

    /**
     * Passes the dialog container up to `CsSdkBaseFragment`; this fragment does not use it
     * directly.
     */
    public CsMainFragment(IDialogFragmentContainer dialogFragmentContainer) {
        super(dialogFragmentContainer);
    }

    /**
     * Returns false before `initView` creates `csUiHelper` and after `onDestroyView` clears it.
     * Otherwise it reports whether that helper's input panel is showing.
     */
    public boolean isSoftOpen() {
        if (csUiHelper != null) {
            return csUiHelper.isShow();
        }
        return false;
    }

    /**
     * Has no null check, so it may only be called while the view exists, between `initView` and
     * `onDestroyView`.
     */
    public void reset() {
        csUiHelper.reset();
    }

    /**
     * Runs when the SDK window is shown again. If messages are already loaded, it marks the newest
     * message that has a server id as read. If the list is empty, it seeds it with the standing
     * entries. The `adapter != null` check skips all list work when the view was never built.
     */
    public void reOpen() {
        csUiHelper.sdkReopen();
        if (adapter != null) {
            CsSdkHelper.get().readWaiterMsgAnyWay();
            CsSdkHelper.get().getOfflineMsgs();
            if (items.size() > 0) {
                TalkMsgTO lastItem = items.get(items.size() - 1);
                long lastMsgId = lastItem.getMsgId();
                // Trailing locally inserted entries can have msgId 0. For example, with [A(id 50),
                // B(0), C(0)] the iterator starts after C and steps back through C and B to A,
                // then stops with lastMsgId 50.
                if (lastMsgId == 0) {
                    //向前查找最近一条有消息ID的消息
                    for (ListIterator<TalkMsgTO> it = items.listIterator(items.size()); it.hasPrevious() && lastMsgId == 0; ) {
                        lastItem = it.previous();
                        lastMsgId = lastItem.getMsgId();
                    }
                }
                // When every item has id 0, nothing is marked. Setting isRead to 1 and saving the
                // item stops the next reopen from sending markRead again for the same message.
                if (lastMsgId != 0 && lastItem.getIsRead() == 0) {
                    CsClientOperator.get().markRead(lastMsgId);
                    lastItem.setIsRead(1);
                    CsDbHelper.saveMsg(lastItem);
                }
            } else {
                // Counts how many of the three helpers report an insertion. The range notify
                // assumes each true result added one item at the end. For example, if two return
                // true on an empty list, the size becomes 2 and rows 0 to 1 are announced.
                int itemChangeCount = 0;
                if (CsMsgHelper.addAlwaysAsks(items)) {
                    itemChangeCount++;
                }
                if (CsMsgHelper.addNotice(items)) {
                    itemChangeCount++;
                }
                if (CsMsgHelper.addWelcome(items)) {
                    itemChangeCount++;
                }
                if (itemChangeCount > 0) {
                    adapter.notifyItemRangeInserted(items.size() - itemChangeCount, itemChangeCount);
                }
            }
        }
    }

    /**
     * Inflates without attaching to the container; the base fragment places the returned view and
     * exposes it as `rootView`.
     */
    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Resource.layout.dgcs_main_fragment, container, false);
    }

    /**
     * `initView` must run before `initListener`, because the listeners are set on `csUiHelper`,
     * `imgOrientation` and `imgClose`, which `initView` creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    /**
     * Order matters here: `initList` assigns `refreshLayout` before `initQuick` hands it to
     * `QuickHelper`, and the header views must exist before `dealHeaderHeight` adjusts their
     * margins.
     */
    private void initView() {
        csUiHelper = new CsUiHelper(mContext, rootView);
        imgClose = (ImageView) rootView.findViewById(Resource.id.dgcs_main_fragment_image_close);
        imgOrientation = rootView.findViewById(Resource.id.dgcs_main_fragment_image_orientation);
        // The orientation toggle shows only when the SDK helper exists and enables it; in every
        // other case it is GONE.
        if (CsSdkHelper.get() != null && CsSdkHelper.get().isShowOrientation()) {
            imgOrientation.setVisibility(View.VISIBLE);
        } else {
            imgOrientation.setVisibility(View.GONE);
        }

        dealHeaderHeight();
        showHideClose();
        initList();
        initQuick();
        // Applies the last stored new-message check, so the badge is correct when the view first
        // appears instead of waiting for the next check.
        if (CsSdkHelper.get() != null) {
            hasNewMsg(CsSdkHelper.get().getCheckNewMsgTO());
        }
    }

    /**
     * Skips the adjustment when the SDK helper is absent, leaving the layout's own margins in
     * place.
     */
    private void dealHeaderHeight() {
        if (CsSdkHelper.get() == null) {
            return;
        }
        changeBangsHeight(CsSdkHelper.get().getBangsHeight());
    }

    /**
     * Moves the header down by `topMargin` pixels and the logo by `topMargin` plus 32 dp converted
     * through `Util.dip2px`. For example, if that conversion yields 96 px, a `topMargin` of 60
     * gives the logo a margin of 156 px. It can be called again later to apply a new height.
     */
    public void changeBangsHeight(int topMargin) {
        View header = rootView.findViewById(Resource.id.dgcs_main_fragment_layout_header);
        ViewGroup.MarginLayoutParams headerLayoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
        headerLayoutParams.topMargin = topMargin;
        header.setLayoutParams(headerLayoutParams);

        ImageView logo = (ImageView) rootView.findViewById(Resource.id.dgcs_main_fragment_img_logo);
        ViewGroup.MarginLayoutParams logoLayoutParams = (ViewGroup.MarginLayoutParams) logo.getLayoutParams();
        logoLayoutParams.topMargin = topMargin + Util.dip2px(getContext(), 32.0F);
        logo.setLayoutParams(logoLayoutParams);
    }

    /**
     * Builds the quick-word panel. It also gets `refreshLayout` and this fragment as the
     * multi-function listener, so quick-panel actions reach the same handlers as the main input
     * bar.
     */
    private void initQuick() {
        View quickSendLayout = rootView.findViewById(Resource.id.dgcs_main_fragment_layout_quick);
        RecyclerView quickList = (RecyclerView) rootView.findViewById(Resource.id.dgcs_main_fragment_quick_list);
        quickHelper = new QuickHelper(mContext, quickSendLayout, quickList, refreshLayout);
        quickHelper.setOnQuickWordClickListener(this);
        quickHelper.setMultiFuncClickListener(this);
    }

    /**
     * Removing the change animation keeps rows from flickering when the status, progress or
     * translation updates call notifyItemChanged on the same row many times.
     */
    private void initList() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(Resource.id.dgcs_main_fragment_refresh);
        refreshLayout.setColorSchemeColors(Resource.color.dgcs_theme_bg());
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(Resource.id.dgcs_main_fragment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CsUtil.removeRecycleViewChangeItemAnim(recyclerView);
        items = new ArrayList<>();
        adapter = new MsgAdapter(mContext, items);
        adapter.setHolderClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Registers this fragment for server pushes; `onDestroyView` removes it, so each view creation
     * is paired with one removal. `MediaHelper.setLoadFirstFrame` is a static registration, so the
     * latest fragment receives first-frame results.
     */
    private void initListener() {
        CsClientOperator.get().addServerPushEvent(this);
        csUiHelper.setMultiFuncClickListener(this);
        csUiHelper.setSendMsgCallback(this);
        imgOrientation.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        MediaHelper.setLoadFirstFrame(this);
    }

    /**
     * The close button appears only in portrait; `onConfigurationChanged` calls this again after
     * rotation.
     */
    private void showHideClose() {
        imgClose.setVisibility(CsUtil.isPortrait(mContext) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the first call triggers a load. After that, older pages come from the user's swipe
     * gesture through `onRefresh`.
     */
    public void lazyLoad() {
        if (isFirstLoad) {
            autoRefresh();
            isFirstLoad = false;
        }
    }

    /**
     * Posting to `refreshLayout` delays the work until the view has been laid out, so the spinner
     * can show. It is turned on only if it is not already running, then `loadData` starts.
     */
    public void autoRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }
                loadData();
            }
        });
    }

    /**
     * The spinner is always stopped; the quick panel is switched to horizontal only after a
     * first-page load.
     */
    private void closeRefresh(boolean scrollToStart) {
        refreshLayout.setRefreshing(false);
        if (scrollToStart) {
            quickHelper.setQuickHorizontal(true);
        }
    }


    /**
     * Pull-to-refresh loads the first page when the list is empty and an older page otherwise.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * An empty list means a first load. That calls enterUI to learn the current talk, uploads
     * pending local messages under that talk, saves the talk, and marks the last returned server
     * message read before reading history. If enterUI fails, it still falls back to local history
     * with a null result. A non-empty list goes straight to the next older page.
     */
    private void loadData() {
        boolean isFirstPage = items.size() == 0;
        if (isFirstPage) {
            DataHelper.enterUI(new Response.Listener<BaseTO<EnterUIResultTO>>() {
                @Override
                public void onResponse(BaseTO<EnterUIResultTO> response) {
                    EnterUIResultTO enterUIResult = response.getData();
                    if (enterUIResult != null && enterUIResult.getTalkingId() != 0) {
                        CsDbHelper.uploadLocalMsg(enterUIResult.getTalkingId());
                        CsDbHelper.saveTalk(TalkTO.createSimpleTalk(enterUIResult.getTalkingId(), enterUIResult.getWaiterAvatar(), enterUIResult.getWaiterNickName()));
                    }

                    if (enterUIResult != null) {
                        List<TalkMsgTO> talkMsgs = enterUIResult.getTalkMsgs();
                        if (talkMsgs != null && !talkMsgs.isEmpty()) {
                            TalkMsgTO last = talkMsgs.get(talkMsgs.size() - 1);
                            if (last.getMsgId() != 0) {
                                CsClientOperator.get().markRead(last.getMsgId());
                            }
                        }
                    }
                    // The enterUI result, which may be null, is passed on so
                    // `CsDbHelper.getHistoryMsgs` can combine it with stored messages.
                    getHistory(true, enterUIResult);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    getHistory(true, null);
                }
            });
        } else {
            getHistory(false, null);
        }
    }

    /**
     * Uses `CsMsgHelper.getLastItemTime(items)` as the paging anchor and prepends each returned
     * page. On a first page the whole list is refreshed, the quick panel closes when a talk is
     * active, and the view scrolls using `lastReadPosition`. For example, with 30 items, 30
     * scrolls to the end, 12 scrolls to row 12, and 0 leaves the position unchanged. Failure only
     * stops the spinner.
     */
    private void getHistory(final boolean isFirstPage, final EnterUIResultTO enterUIResult) {
        CsDbHelper.getHistoryMsgs(enterUIResult, isFirstPage, CsMsgHelper.getLastItemTime(items), new CsMsgCallback.GetHistoryMsgCallback() {
            @Override
            public void onSuccess(List<TalkMsgTO> talkMsgs, int lastReadPosition) {
                // Prepending at index 0 keeps older messages above the ones already shown. It also
                // means all existing positions shift by the page size.
                items.addAll(0, talkMsgs);
                if (isFirstPage) {
                    //全量刷新
                    adapter.notifyDataSetChanged();
                    if (enterUIResult != null && enterUIResult.getTalkingId() != 0 && quickHelper != null) {
                        quickHelper.closeQuick();
                    }
                    if (lastReadPosition >= items.size()) {
                        CsMsgHelper.scrollToEnd(recyclerView);
                    } else if (lastReadPosition != 0) {
                        CsMsgHelper.scrollToPos(recyclerView, lastReadPosition);
                    }
                    CsSdkHelper.get().readWaiterMsgAnyWay();
                } else {
                    //仅刷新变更部分
                    adapter.notifyItemRangeInserted(0, talkMsgs.size());
                }
                closeRefresh(isFirstPage);
            }

            @Override
            public void onFailed() {
                closeRefresh(isFirstPage);
            }
        });
    }


    /**
     * Handles messages pushed by the server and ignores an empty list. It appends them, then marks
     * the last one read if the main view is open; if the view is closed, it tells the SDK a new
     * message arrived. When no talk id is known yet, the first message's talk id is used to upload
     * pending local messages, and the quick panel closes.
     */
    @Override
    public void onNewMsg(List<TalkMsgTO> msgs) {
        if (msgs.size() > 0) {
            CsMsgHelper.insertMsgs(recyclerView, msgs);
            if (!CsMainView.isClosed()) {
                CsClientOperator.get().markRead(msgs.get(msgs.size() - 1).getMsgId());
            } else {
                CsSdkHelper.get().newMsgCallback(true);
            }
            if (CsSdkHelper.getTalkId() == 0) {
                CsDbHelper.uploadLocalMsg(msgs.get(0).getTalkId());
                if (quickHelper != null) {
                    quickHelper.closeQuick();
                }
            }
        }
    }

    /**
     * Ends the current talk locally. A closing message is inserted and the chat client torn down
     * only for a non-zero id when no such message is already in the list. The title, quick-send
     * panel, background new-message check and any queue state are then reset, and
     * `isServerConnecting` is cleared so a new connection can be requested. `closeServer`'s dialog
     * also calls this with the current talk id.
     */
    @Override
    public void onTalkClosed(int talkId) {
        if (talkId != 0 && !CsMsgHelper.hasSameTalkCommendMsg(items)) {
            //显示关闭信息
            CsMsgHelper.insertCloseMsg(recyclerView, items);
            CsClientOperator.get().onDestroy();
        }
        csUiHelper.setTitleTips();
        if (quickHelper != null) {
            quickHelper.closeQuickSend();
        }
        CsSdkHelper.get().checkNewMsgForever();
        CsClientOperator.get().cancelQueue();
        CsMsgHelper.cancelQueue(adapter, items);
        isServerConnecting = false;
    }

    /**
     * Adds a reminder row that the talk is about to close; the talk id is not checked.
     */
    @Override
    public void closeTalkRemind(int talkId) {
        CsMsgHelper.insertCloseTalkRemind(recyclerView, items);
    }

    /**
     * Removes the message with `msgId` from both the list and the adapter when the server
     * withdraws it.
     */
    @Override
    public void rollbackMsg(int talkId, long msgId) {
        CsMsgHelper.removeMsg(adapter, items, msgId);
    }

    /**
     * Updates the queue row with the current number of people waiting ahead.
     */
    @Override
    public void queueWaitNumber(int waitNumber) {
        CsMsgHelper.updateQueueUpTime(adapter, items, waitNumber);
    }

    /**
     * A waiter has taken the talk. Pending local messages are uploaded under its id, the talk is
     * saved, a connected row with the waiter's name and avatar is inserted, and the quick panel
     * closes.
     */
    @Override
    public void newTalk(TalkTO talk) {
        CsDbHelper.uploadLocalMsg(talk.getTalkId());
        CsDbHelper.saveTalk(talk);
        CsMsgHelper.insertConnectServerSuccess(recyclerView, talk.getWaiterName(), talk.getWaiterAvatar());
        if (quickHelper != null) {
            quickHelper.closeQuick();
        }
    }

    /**
     * Shows the "waiter is typing" text in the title.
     */
    @Override
    public void waiterInput(int talkId) {
        csUiHelper.setTitleInputMsgTips();
    }

    /**
     * Only the close and orientation buttons are registered with this listener; any other view id
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Resource.id.dgcs_main_fragment_image_close) {
            CsMainView.close(false, true);
        } else if (id == Resource.id.dgcs_main_fragment_image_orientation) {
            CsMainView.changeOrientation();
        }
    }

    /**
     * Creates the media helper on first use and sets this fragment as its send callback on every
     * call. It returns false when `MediaHelper.create` yields null, so callers can skip the
     * request.
     */
    private boolean checkMediaHelper() {
        if (mediaHelper == null) {
            mediaHelper = MediaHelper.create();
        }
        if (mediaHelper != null) {
            mediaHelper.setSendMediaCallback(this);
        }
        return mediaHelper != null;
    }

    /**
     * The helper starts the picker from this fragment, so its result returns through
     * `onActivityResult`.
     */
    @Override
    public void choosePic() {
        if (checkMediaHelper()) {
            mediaHelper.choosePic(this);
        }
    }

    /**
     * Same as `choosePic`, but picks a video; the chosen file arrives in `sendVideo`.
     */
    @Override
    public void chooseVideo() {
        if (checkMediaHelper()) {
            mediaHelper.chooseVideo(this);
        }
    }

    /**
     * Collapses the input panel, then opens a new order picker with an empty query. Choices come
     * back through `sendOrder` or `notFoundOrderClicked`.
     */
    @Override
    public void chooseOrder() {
        if (isSoftOpen()) {
            csUiHelper.reset();
        }
        orderHelper = new OrderHelper(mContext);
        orderHelper.setSendOrder(this);
        orderHelper.show("");
    }

    /**
     * Opens a new service-progress sheet with no argument, after collapsing the input panel.
     */
    @Override
    public void openServerProgress() {
        if (isSoftOpen()) {
            csUiHelper.reset();
        }
        serverProgressHelper = new ServerProgressHelper(mContext);
        serverProgressHelper.show(null);
    }

    /**
     * The confirmation dialog is built once and reused. Confirming closes the talk on the server
     * with the current talk id and then runs `onTalkClosed` locally.
     */
    @Override
    public void closeServer() {
        if (closeServerTipsDialog == null) {
            closeServerTipsDialog = new CloseServerTipsDialog(getContext());
            closeServerTipsDialog.setCallback(new CloseServerTipsDialog.ICloseServerCallback() {
                @Override
                public void serverClosed() {
                    CsClientOperator.get().closeTalk(CsSdkHelper.getTalkId());
                    onTalkClosed(CsSdkHelper.getTalkId());
                }
            });
        }
        closeServerTipsDialog.show();
    }

    /**
     * Dispatches row clicks by the holder's click type, and for type 3 also by the message's own
     * type. Type 4 expects a FaqTO in `extra`, and type 7 expects an Integer rating. Click types
     * not handled here are ignored.
     */
    @Override
    public void onHolderClicked(View view, int type, TalkMsgTO item, final int pos, Object extra) {
        final TalkMsgContentTO contentObj = item.getContentObj();

        // Builds a FaqTO from the message's own content so the detail sheet can show it without a
        // request.
        if (type == 1) {
            //回复详情
            if (contentObj != null) {
                FaqTO faqTO = new FaqTO();
                faqTO.setTitle(contentObj.getLocalTitle());
                faqTO.setContent(contentObj.getContent());
                faqTO.setFaqId(contentObj.getFaqId());

                showReplyDetail(faqTO);
            }
        } else if (type == 4) {
            if (extra instanceof FaqTO) {
                showReplyDetail((FaqTO) extra);
            }
        } else if (type == 3) {
            //转人工或提交工单
            switch (item.getType()) {
                // These message types all lead to a request for a live agent, subject to the
                // guards in `connectServer`.
                case 103:
                case 105:
                case 112:
                case 115:
                    connectServer();
                    break;
                // The form opens with talk id 0, so the work order is not tied to a talk.
                case 107:
                    //取消排队并打开提交工单
                    CsClientOperator.get().cancelQueue();
                    CsMsgHelper.cancelQueue(adapter, items);
                    if (contentObj != null) {
                        showSubmitOrder(contentObj.getWorkOrderTypeId(), 0);
                    }
                    break;
                // These types pass the talk id stored in the message, linking the work order to
                // that talk.
                case 6:
                case 108:
                    if (contentObj != null) {
                        showSubmitOrder(contentObj.getWorkOrderTypeId(), contentObj.getTalkId());
                    }
                    break;
                default:
                    break;
            }
        } else if (type == 5) {
            //已解决按钮
            if (contentObj != null) {
                // A null evaluate status means not yet rated. Once rated, later taps are ignored,
                // and 1 or 2 is stored on the first tap.
                if (contentObj.getEvaluateStatus() == null) {
                    //未评价时才进行评价操作
                    evaluateFaq(view, contentObj.getFaqId(), contentObj.getUuid(), 1, pos);
                }
            }
        } else if (type == 6) {
            //未解决按钮
            if (contentObj != null) {
                if (contentObj.getEvaluateStatus() == null) {
                    //未评价时才进行评价操作
                    evaluateFaq(view, contentObj.getFaqId(), contentObj.getUuid(), 2, pos);
                }
            }
        } else if (type == 7) {
            //服务评价按钮
            evaluateServer(item, pos, extra);
        } else if (type == 8) {
            // Uses the work order type from the notice carried in the message; nothing happens if
            // the content or notice is missing.
            if (contentObj != null && contentObj.getNotice() != null) {
                showSubmitOrder(contentObj.getNotice().getWorkOrderTypeId(), 0);
            }
        } else if (type == 9) {
            resendMsg(item, pos, contentObj);
        } else if (type == 10) {
            translateText(item, pos);
        } else if (type == 20) {
            showCopyPop(view, item);
        }
    }

    /**
     * Translates a message's text and uses the translate state to drive the row. If nothing
     * remains after `replaceEmoji`, the original text becomes the translation with state 2 and no
     * request is made. Otherwise it sets state 4, sends the request, and sets state 2 on success
     * or 3 on failure. The callbacks refresh the row by item rather than by the captured position.
     */
    private void translateText(final TalkMsgTO item, final int pos) {
        final TalkMsgContentTO contentObj = item.getContentObj();
        String text = CsEmojiHelper.replaceEmoji(contentObj.getText());
        if (TextUtils.isEmpty(text)) {
            //去掉表情后无文本，直接使用原文
            contentObj.setTranslateText(contentObj.getText());
            contentObj.setTranslateState(2);
            adapter.notifyItemChanged(pos);
            return;
        }

        contentObj.setTranslateState(4);
        adapter.notifyItemChanged(pos);
        CsDbHelper.translateText(getActivity(), item.getMsgId(), text, new CsMsgCallback.TranslateTextCallback() {
            @Override
            public void onSuccess(String translateText) {
                contentObj.setTranslateText(translateText);
                contentObj.setTranslateState(2);
                CsMsgHelper.notifyItem(recyclerView, item);
                // If the item was the last row, the longer translated text could push it below the
                // view, so a scroll to the end is posted after the refresh.
                if (pos == items.size() - 1) {
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            CsMsgHelper.scrollToEnd(recyclerView);
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                contentObj.setTranslateState(3);
                CsMsgHelper.notifyItem(recyclerView, item);
            }
        });
    }

    /**
     * Each call builds a new form helper. `submitWorkOrder` later compares its `uiToken` with this
     * instance to tell whether the form is still current. A talk id of 0 means no linked talk.
     */
    private void showSubmitOrder(Integer workOrderTypeId, Integer talkId) {
        if (isSoftOpen()) {
            csUiHelper.reset();
        }
        submitOrderHelper = new SubmitOrderHelper(mContext, this);
        submitOrderHelper.setSubmitOrderCallback(this);
        submitOrderHelper.setTalkId(talkId);
        submitOrderHelper.setCheckWorkOrderId(true);
        submitOrderHelper.show(workOrderTypeId);
    }

    /**
     * Opens a fresh FAQ detail sheet. Its contact button closes the bottom sheet and then requests
     * a live agent.
     */
    private void showReplyDetail(final FaqTO faqTO) {
        if (isSoftOpen()) {
            csUiHelper.reset();
        }
        replyDetailHelper = new ReplyDetailHelper(mContext);
        replyDetailHelper.show(faqTO);
        replyDetailHelper.setContactCustomerClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CsMainView.closeBottomSheet();
                connectServer();
            }
        });
    }

    /**
     * Requests a live agent. It shows a toast and stops if already talking, or if a request is in
     * flight or the user is queued. Otherwise it marks the request in flight, inserts a connecting
     * row, and calls the server. On success it either shows the queue (the client is started
     * unless the user is forbidden) or, for a non-zero talk id, saves the talk and shows the
     * waiter. Code 311 inserts the no-agent row; other failures and network errors insert the
     * failure row.
     */
    private void connectServer() {
        if (CsMsgHelper.isTalking()) {
            CsToastUtil.showToast(mContext, Resource.string.dgcs_server_connected());
            return;
        }
        if (isServerConnecting || CsMsgHelper.isQueueUp()) {
            CsToastUtil.showToast(mContext, Resource.string.dgcs_server_connecting());
            return;
        }
        isServerConnecting = true;
        CsMsgHelper.insertConnectingServer(recyclerView, items);
        DataHelper.connectServer(new Response.Listener<BaseTO<ConnectServerResultTO>>() {
            @Override
            public void onResponse(BaseTO<ConnectServerResultTO> response) {
                isServerConnecting = false;
                boolean init = false;
                if (response.isSusucess() && response.getData() != null) {
                    ConnectServerResultTO serverResult = response.getData();
                    if (serverResult.isQueueUp()) {
                        //排队中
                        CsMsgHelper.insertConnectServerQueueUp(recyclerView, items, serverResult);
                        //被禁止时不初始化连接
                        init = !serverResult.isForbid();
                    } else {
                        if (serverResult.getTalkId() != 0) {
                            CsDbHelper.uploadLocalMsg(serverResult.getTalkId());
                            CsDbHelper.saveTalk(TalkTO.createSimpleTalk(serverResult.getTalkId(), serverResult.getWaiterAvatar(), serverResult.getWaiterNickName()));

                            //直接转人工
                            CsMsgHelper.insertConnectServerSuccess(recyclerView, serverResult.getWaiterNickName(),
                                    serverResult.getWaiterAvatar());
                            if (quickHelper != null) {
                                quickHelper.closeQuick();
                            }

                        }
                        // `init` is set even when the talk id is 0, so the chat client starts
                        // whenever the result is not a queue.
                        init = true;
                    }

                    if (init) {
                        CsClientOperator.get().init();
                    }
                } else {
                    // Any failure code other than 311 is shown as a general connection failure.
                    if (response.getCode() == 311) {
                        CsMsgHelper.insertNoServer(recyclerView);
                    } else {
                        CsMsgHelper.insertConnectServerFailed(recyclerView);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isServerConnecting = false;
                CsMsgHelper.insertConnectServerFailed(recyclerView);
            }
        });
    }

    /**
     * Handles the connection result packet. Any `talkMsgs` in its body are merged as offline
     * messages; the cast is unchecked and trusts that key to hold a TalkMsgTO list.
     * `addOfflineMsg` returns how many items it added, and those are announced at the tail. For
     * example, 10 items plus 3 new gives a size of 13 and a notify of range (10, 3), followed by a
     * scroll to the end.
     */
    public void connectSuccess(CsPacket packet) {
        if (packet.getBody().containsKey(CsConstants.talkMsgs)) {
            //noinspection unchecked
            List<TalkMsgTO> talkMsgs = (List<TalkMsgTO>) packet.getBody().get(CsConstants.talkMsgs);
            if (talkMsgs != null && talkMsgs.size() > 0) {
                int count = CsMsgHelper.addOfflineMsg(items, talkMsgs, false);
                if (count > 0) {
                    adapter.notifyItemRangeInserted(items.size() - count, count);
                    CsMsgHelper.scrollToEnd(recyclerView);
                }
            }
        }
    }

    /**
     * Records the FAQ rating before the request. It sets the status on the content, re-serialises
     * it into the message, refreshes and saves locally, then sends the rating. Both network
     * listeners are empty, so the local rating stays whatever the server says. `position` must
     * still index the same message in `items`.
     */
    private void evaluateFaq(View view, int faqId, String uuid, final int evaluateStatus, final int position) {
        final TalkMsgTO msg = items.get(position);
        final TalkMsgContentTO contentObj = msg.getContentObj();
        contentObj.setEvaluateStatus(evaluateStatus);
        // Writes the updated content object back into the message's JSON content, so the locally
        // saved copy includes the new status.
        msg.setContent(GsonUtil.toJson(contentObj));
        adapter.notifyItemChanged(position);
        CsDbHelper.saveLocalMsg(msg);

        DataHelper.faqEvaluate(faqId, uuid, evaluateStatus, new Response.Listener<BaseTO>() {

            @Override
            public void onResponse(BaseTO response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * `extra` must be an Integer, or the cast throws ClassCastException. The rating is stored and
     * saved before the request, and the toast shows only on a successful response. The row refresh
     * is posted to the RecyclerView, so it runs after the current click handling finishes.
     */
    private void evaluateServer(final TalkMsgTO msg, final int position, Object extra) {
        final Integer rate = (Integer) extra;
        TalkMsgContentTO contentObj = msg.getContentObj();
        contentObj.setRating(rate);
        msg.setContent(GsonUtil.toJson(contentObj));
        CsDbHelper.saveLocalMsg(msg);

        DataHelper.evaluateServer(msg.getTalkId(), rate, new Response.Listener<BaseTO>() {

            @Override
            public void onResponse(BaseTO response) {
                if (response.isSusucess()) {
                    CsToastUtil.showToast(getContext(), Resource.string.dgcs_evaluate_server_success());
                }
            }
        });

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Retries a message. It marks it status 21, builds a fresh packet with a new send time and
     * key, saves, and refreshes, then sends again by message type. Text goes through `sendText`
     * with faqId 0, and type 117 fetches the FAQ again. Pictures are recompressed from their local
     * path, and videos are re-uploaded. Other types get only the status change and refresh.
     */
    private void resendMsg(final TalkMsgTO item, final int pos, final TalkMsgContentTO contentObj) {
        item.setStatus(21);
        CsPacket msgPacket = CsMsgHelper.getChatPacket(item);
        CsMsgHelper.setSendTimeAndMsgKey(items, item, msgPacket);
        CsDbHelper.saveLocalMsg(item);
        adapter.notifyItemChanged(pos);
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (item.getType()) {
            case 1:
                sendText(item, msgPacket, 0);
                break;
            case 117:
                if (contentObj != null) {
                    searchFaq(item, contentObj.getFaqId());
                }
                break;
            case 2:
                if (contentObj != null) {
                    File pic = new File(contentObj.getLocalUrl());
                    // On a retry the picture's own file length is used as the compression limit,
                    // not the login upload limit.
                    sendPic(item, msgPacket, pic, pic.length(), contentObj.getWidth(), contentObj.getHeight());
                }
                break;
            case 3:
                if (contentObj != null) {
                    uploadLocalFile(item, msgPacket, 3,
                            new File(contentObj.getLocalUrl()), contentObj.getWidth(), contentObj.getHeight());
                }
                break;
        }

    }

    /**
     * The popup is built once, but its click listener is replaced on each call, so Copy always
     * copies the text of the row that was just long-pressed.
     */
    private void showCopyPop(View anchor, final TalkMsgTO item) {
        if (copyPopupWindow == null) {
            copyPopupWindow = new CopyPopupWindow(mContext);
        }
        copyPopupWindow.setCopyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyPopupWindow.dismiss();
                TalkMsgContentTO contentObj = item.getContentObj();
                if (contentObj != null) {
                    CsUtil.copyText(mContext, contentObj.getText());
                }
            }
        });
        copyPopupWindow.show(anchor);
    }

    /**
     * A quick word is sent like typed text, carrying the quick word's faqId for the search.
     */
    @Override
    public void onQuickWordClicked(View view, LoginResultTO.QuickWordTO quickWordTO, int pos) {
        sendMsg(quickWordTO.getName(), quickWordTO.getFaqId());
    }

    /**
     * Order matters: the item is created as type 1, then its packet is built, and
     * `setSendTimeAndMsgKey` runs before insertion and the local save. That way the row and the
     * database hold the same key that the send will report back.
     */
    @Override
    public void sendMsg(String msg, int faqId) {
        TalkMsgContentTO contentTO = new TalkMsgContentTO();
        contentTO.setText(msg);
        TalkMsgTO item = CsMsgHelper.createSendTalkMsg(1, contentTO);
        CsPacket msgPacket = CsMsgHelper.getChatPacket(item);
        CsMsgHelper.setSendTimeAndMsgKey(items, item, msgPacket);
        CsMsgHelper.insertMsg(recyclerView, item);
        CsDbHelper.saveLocalMsg(item);

        sendText(item, msgPacket, faqId);
    }

    /**
     * When talking, the text goes out over the chat connection. Otherwise it is used as a FAQ
     * search. Text that is only emoji gets no request: it is marked sent and an emoji reply row is
     * added. A search response marks the message 1 whatever its content, then shows either the
     * emoji reply (code 414) or any returned FAQ list. A network error marks it 22.
     */
    private void sendText(final TalkMsgTO item, CsPacket msgPacket, int faqId) {
        if (CsMsgHelper.isTalking()) {
            sendTextPacket(item, msgPacket);
        } else {
            final TalkMsgContentTO contentTO = item.getContentObj();
            String text = CsEmojiHelper.replaceEmoji(contentTO.getText());
            if (TextUtils.isEmpty(text)) {
                //判断是否为空
                item.setStatus(1);
                CsMsgHelper.notifyItem(recyclerView, item);
                CsDbHelper.saveLocalMsg(item);
                CsMsgHelper.insertEmojiReply(recyclerView);
                return;
            }
            DataHelper.search(faqId, text, new Response.Listener<BaseTO<SearchResultTO>>() {
                @Override
                public void onResponse(BaseTO<SearchResultTO> response) {
                    item.setStatus(1);
                    CsMsgHelper.notifyItem(recyclerView, item);
                    CsDbHelper.saveLocalMsg(item);
                    if (response.getCode() == 414) {
                        CsMsgHelper.insertEmojiReply(recyclerView);
                    } else {
                        SearchResultTO searchResult = response.getData();
                        if (searchResult != null && searchResult.getResultList() != null) {
                            List<FaqTO> faqList = searchResult.getResultList();
                            CsMsgHelper.insertSearch(recyclerView, faqList);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    item.setStatus(22);
                    CsMsgHelper.notifyItem(recyclerView, item);
                    CsDbHelper.saveLocalMsg(item);
                }
            });
        }
    }

    /**
     * Sends over the live chat connection; the returned key and id are not used, and only the
     * status, row and saved copy change.
     */
    private void sendTextPacket(final TalkMsgTO item, CsPacket msgPacket) {
        CsClientOperator.get().sendMsg(item, msgPacket, new CsMsgCallback.ChatMsgCallback() {
            @Override
            public void onSuccess(String msgKey, long msgId) {
                item.setStatus(1);
                CsMsgHelper.notifyItem(recyclerView, item);
                CsDbHelper.saveLocalMsg(item);
            }

            @Override
            public void onFailed(String msgKey, int talkId, String resultCode) {
                item.setStatus(22);
                CsMsgHelper.notifyItem(recyclerView, item);
                CsDbHelper.saveLocalMsg(item);
            }
        });
    }

    @Override
    public void sendEmoji(EmojiInfo emojiInfo) {
    }

    /**
     * 发送Faq问题
     */
    @Override
    public void sendFaq(SimpleFaqTO faq) {
        // Sends a chosen FAQ question as a type 117 message carrying the FAQ id. The send-time,
        // insert and save steps match `sendMsg`, and then the FAQ detail is fetched instead of a
        // text search.
        TalkMsgContentTO contentTO = new TalkMsgContentTO();
        contentTO.setText(faq.getName());
        contentTO.setFaqId(faq.getFaqId());
        TalkMsgTO item = CsMsgHelper.createSendTalkMsg(117, contentTO);
        CsPacket msgPacket = CsMsgHelper.getChatPacket(item);
        CsMsgHelper.setSendTimeAndMsgKey(items, item, msgPacket);
        CsMsgHelper.insertMsg(recyclerView, item);
        CsDbHelper.saveLocalMsg(item);
        searchFaq(item, faq.getFaqId());
    }

    /**
     * 查询Faq
     */
    private void searchFaq(final TalkMsgTO item, int faqId) {
        // The message counts as sent (1) only when the response succeeds and includes a FAQ
        // detail, which is then shown as a one-item result list. A missing detail, an unsuccessful
        // response or a network error marks it 22.
        DataHelper.getFaqDetail(faqId, new Response.Listener<BaseTO<FaqTO.FaqResultTO>>() {
            @Override
            public void onResponse(BaseTO<FaqTO.FaqResultTO> response) {
                if (response.isSusucess() && response.getData() != null && response.getData().getFaqDetail() != null) {
                    item.setStatus(1);
                    CsMsgHelper.notifyItem(recyclerView, item);
                    CsDbHelper.saveLocalMsg(item);

                    FaqTO faqTO = response.getData().getFaqDetail();
                    List<FaqTO> faqList = new ArrayList<>();
                    faqList.add(faqTO);
                    CsMsgHelper.insertSearch(recyclerView, faqList);
                } else {
                    item.setStatus(22);
                    CsMsgHelper.notifyItem(recyclerView, item);
                    CsDbHelper.saveLocalMsg(item);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                item.setStatus(22);
                CsMsgHelper.notifyItem(recyclerView, item);
                CsDbHelper.saveLocalMsg(item);
            }
        });
    }

    /**
     * Entry point for a picked picture. Empty files are dropped without a message. When the login
     * result has an upload limit, files larger than `CsUtil.getByteSize(limit)` are rejected with
     * a toast, and that size becomes the compression target. Without a limit, the file's own
     * length is the target. The width and height recorded are those of the original image.
     */
    @Override
    public void sendPic(Uri picUri, String picUrl, int picWidth, int picHeight) {
        File imageFile = new File(picUrl);
        long compressiblePicLimitBytes = imageFile.length();
        if (compressiblePicLimitBytes == 0) {
            return;
        }
        if (CsSdkHelper.get()!= null && CsSdkHelper.get().getLoginResult() != null &&
                CsSdkHelper.get().getLoginResult().getUploadFileLimit() != null) {
            int limit = CsSdkHelper.get().getLoginResult().getUploadFileLimit().getImageLimit();
            compressiblePicLimitBytes = CsUtil.getByteSize(limit);
            if (imageFile.length() > compressiblePicLimitBytes) {
                CsToastUtil.showToast(getContext(), String.format(Resource.string.dgcs_upload_image_file_limit(), limit));
                return;
            }
        }

        TalkMsgContentTO contentTO = new TalkMsgContentTO();
        contentTO.setLocalUrl(picUrl);
        contentTO.setLocalUri(picUri.toString());
        contentTO.setWidth(picWidth);
        contentTO.setHeight(picHeight);
        TalkMsgTO item = CsMsgHelper.createSendTalkMsg(2, contentTO);
        CsPacket msgPacket = CsMsgHelper.getChatPacket(item);
        CsMsgHelper.setSendTimeAndMsgKey(items, item, msgPacket);
        CsMsgHelper.insertMsg(recyclerView, item);
        CsDbHelper.saveLocalMsg(item);

        sendPic(item, msgPacket, imageFile, compressiblePicLimitBytes, picWidth, picHeight);//压缩前的长宽
    }

    /**
     * 发送图片
     *
     * @param compressiblePicLimitBytes 可压缩图片大小限度
     * @param picWidth                  图片压缩前宽度的原始值
     * @param picHeight                 图片压缩前高度的原始值
     */
    private void sendPic(final TalkMsgTO item, final CsPacket msgPacket, final File imageFile, final long compressiblePicLimitBytes,
                         final int picWidth, final int picHeight) {
        // Compresses pictures other than GIF on a pool thread with a quality argument of 50
        // against the byte limit, then hands the compressed file to `uploadLocalFile` on the main
        // looper, because that method updates views. A null path from the compressor ends the send
        // there. GIF files skip compression and upload the original file.
        final String fileUrl = imageFile.getAbsolutePath();
        if (!fileUrl.endsWith(".gif")) {
            //只压缩非gif格式图片
            ThreadPoolUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final String url = BitmapCompressUtil.compressByQuality(mContext, fileUrl, 50, compressiblePicLimitBytes);
                    if (url == null) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(url);
                            uploadLocalFile(item, msgPacket, 2, file, picWidth, picHeight);
                        }
                    });
                }
            });
        } else {
            uploadLocalFile(item, msgPacket, 2, imageFile, picWidth, picHeight);
        }
    }

    /**
     * Same limit check as pictures, using the video limit; there is no zero-length check. The
     * first-frame image path is stored so the row can show a preview before the upload ends.
     */
    @Override
    public void sendVideo(Uri videoUri, String videoUrl, String firstFrameImage2, int videoWidth, int videoHeight) {
        File videoFile = new File(videoUrl);
        if (CsSdkHelper.get() != null && CsSdkHelper.get().getLoginResult() != null &&
                CsSdkHelper.get().getLoginResult().getUploadFileLimit() != null) {
            int limit = CsSdkHelper.get().getLoginResult().getUploadFileLimit().getVideoLimit();
            if (videoFile.length() > CsUtil.getByteSize(limit)) {
                CsToastUtil.showToast(getContext(), String.format(Resource.string.dgcs_upload_video_file_limit(), limit));
                return;
            }
        }

        TalkMsgContentTO contentTO = new TalkMsgContentTO();
        contentTO.setLocalUrl(videoUrl);
        contentTO.setLocalUri(videoUri.toString());
        contentTO.setWidth(videoWidth);
        contentTO.setHeight(videoHeight);
        contentTO.setFirstFramePath(firstFrameImage2);
        TalkMsgTO item = CsMsgHelper.createSendTalkMsg(3, contentTO);
        CsPacket msgPacket = CsMsgHelper.getChatPacket(item);
        CsMsgHelper.setSendTimeAndMsgKey(items, item, msgPacket);
        CsMsgHelper.insertMsg(recyclerView, item);
        CsDbHelper.saveLocalMsg(item);

        uploadLocalFile(item, msgPacket, 3, videoFile, videoWidth, videoHeight);
    }

    /**
     * Sends a file (type 2 picture, 3 video). While talking, `sendFileMsg` is used instead.
     * Progress arrives as a fraction and is stored as a whole percent; the cast truncates, so
     * 0.374 becomes 37. The row refresh is posted to the RecyclerView so it runs on the UI thread.
     */
    private void uploadLocalFile(final TalkMsgTO item, final CsPacket msgPacket, final int fileType, final File file, final int width, final int height) {
        if (CsMsgHelper.isTalking()) {
            sendFileMsg(item, msgPacket, fileType, file, width, height);
            return;
        }
        DataHelper.uploadLocalFile(file, fileType, item.getMsgKey(), width, height, new MultipartRequest.UploadProgressListener() {
            @Override
            public void uploadProgressChanged(float percent) {
                item.setStatus(21);
                final TalkMsgContentTO contentObj = item.getContentObj();
                contentObj.setProgress((int) (percent * 100));
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        CsMsgHelper.notifyItem(recyclerView, item);
                    }
                });
            }
        }, new Response.Listener<BaseTO<UploadFileResultTO>>() {
            @Override
            public void onResponse(BaseTO<UploadFileResultTO> response) {
                // For pictures, `CsUtil.deleteCompressImageFile` runs on every response and on
                // error, before the result is checked.
                if (fileType == 2) {
                    CsUtil.deleteCompressImageFile(item.getContentObj().getLocalUrl());
                }
                // On success the local source file is deleted, the download URL is stored and
                // re-serialised, and the message is marked 1. An unknown-reply row is added
                // because nobody is talking yet. Code 301 is also marked 1 but gets no download
                // URL; any other failure is marked 22.
                if (response != null && response.isSusucess() && response.getData() != null) {
                    if (fileType == 2) {
                        CsUtil.deleteImageFile(item.getContentObj().getLocalUrl());
                    } else if (fileType == 3) {
                        FileUtils.deleteFile(new File(item.getContentObj().getLocalUrl()));
                    }
                    item.setStatus(1);
                    TalkMsgContentTO contentObj = item.getContentObj();
                    contentObj.setDownUrl(response.getData().getFileInfo().getDownUrl());
                    item.setContent(GsonUtil.toJson(contentObj));
                    CsMsgHelper.notifyItem(recyclerView, item);
                    CsDbHelper.saveLocalMsg(item);
                    CsMsgHelper.insertUnknownReply(recyclerView);
                } else {
                    if (response != null && response.getCode() == 301) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(22);
                    }
                    CsMsgHelper.notifyItem(recyclerView, item);
                    CsDbHelper.saveLocalMsg(item);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (fileType == 2) {
                    CsUtil.deleteCompressImageFile(item.getContentObj().getLocalUrl());
                }
                item.setStatus(22);
                CsMsgHelper.notifyItem(recyclerView, item);
                CsDbHelper.saveLocalMsg(item);
            }
        });
    }

    /**
     * Used while talking. It uploads through the send-file-message request, and the download URL
     * comes from the returned content object. Unlike `uploadLocalFile`, it does not delete the
     * original file or add a reply row. Code 301 is again treated as sent.
     */
    private void sendFileMsg(final TalkMsgTO item, final CsPacket msgPacket, final int fileType, File file, final int width, final int height) {
        DataHelper.sendFileMsg(file, fileType, item.getMsgKey(), width, height, new MultipartRequest.UploadProgressListener() {
            @Override
            public void uploadProgressChanged(float percent) {
                item.setStatus(21);
                final TalkMsgContentTO contentObj = item.getContentObj();
                contentObj.setProgress((int) (percent * 100));
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        CsMsgHelper.notifyItem(recyclerView, item);
                    }
                });
            }
        }, new Response.Listener<BaseTO<SendFileMsgResultTO>>() {
            @Override
            public void onResponse(BaseTO<SendFileMsgResultTO> response) {
                if (fileType == 2) {
                    CsUtil.deleteCompressImageFile(item.getContentObj().getLocalUrl());
                }
                if (response.isSusucess() && response.getData() != null) {
                    item.setStatus(1);
                    TalkMsgContentTO contentObj = item.getContentObj();
                    contentObj.setDownUrl(response.getData().getContentObj().getDownUrl());
                    item.setContent(GsonUtil.toJson(contentObj));
                    CsMsgHelper.notifyItem(recyclerView, item);
                    CsDbHelper.saveLocalMsg(item);
                } else {
                    if (response.getCode() == 301) {
                        item.setStatus(1);
                    } else {
                        item.setStatus(22);
                    }
                    CsMsgHelper.notifyItem(recyclerView, item);
                    CsDbHelper.saveLocalMsg(item);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                item.setStatus(22);
                CsMsgHelper.notifyItem(recyclerView, item);
                CsDbHelper.saveLocalMsg(item);
            }
        });
    }

    /**
     * The order message is always inserted locally, but it is sent over the chat connection only
     * during a live talk. `position` is not used.
     */
    @Override
    public void sendOrder(GameOrderTO orderTO, int position) {
        TalkMsgTO item = CsMsgHelper.insertSendOrderMsg(recyclerView, items, orderTO);
        if (CsMsgHelper.isTalking()) {
            sendTalkMsg(item);
        }
    }

    /**
     * Reporting a missing order sends a fixed text through the normal text path with faqId 0.
     */
    @Override
    public void notFoundOrderClicked() {
        sendMsg(Resource.string.dgcs_not_found_order_msg(), 0);
    }

    /**
     * 提交工单
     */
    @Override
    public void submitWorkOrder(final long uiToken, final int workOrderTypeId, final Integer talkId,
                                final List<SubmitOrderHelper.SubmitOrderType> submitOrderTypes, final List<WorkOrderTO> modules) {
        // Submits a work order in two steps: it uploads the form's pictures first, then calls
        // `submitData` with the uploaded URLs. The upload-failure message is shown only when
        // `uiToken` still matches the current form and that form is open, because a newer form may
        // have replaced it.
        CsMsgHelper.uploadPic(submitOrderTypes, modules, new SubmitOrderHelper.IUploadCallback() {
            @Override
            public void uploadSuccess(Map<String, String> uploadedUrls, String result) {
                //上传图片成功，提交数据
                submitData(uiToken, uploadedUrls, workOrderTypeId, talkId, submitOrderTypes, modules);
            }

            @Override
            public void uploadFailed(String message) {
                //图片上传失败提示
                if (submitOrderHelper == null || !submitOrderHelper.isSameUi(uiToken)) {
                    //非提交实例
                    return;
                }
                if (submitOrderHelper.isClose()) {
                    //已关闭
                    return;
                }
                submitOrderHelper.addFailed(message);
            }
        });
    }

    /**
     * On success, `submitOrderSuccess` always runs, so the chat gets the result rows even if the
     * form was closed or replaced meanwhile. Only the matching open form is closed and cleared.
     * Failure messages follow the same instance check.
     */
    private void submitData(final long uiToken, final Map<String, String> uploadedUrls, final int workOrderTypeId, final Integer talkId,
                            final List<SubmitOrderHelper.SubmitOrderType> submitOrderTypes,
                            final List<WorkOrderTO> modules) {
        CsMsgHelper.submitData(workOrderTypeId, talkId, submitOrderTypes, modules, uploadedUrls, new SubmitOrderHelper.IUploadCallback() {
            @Override
            public void uploadSuccess(Map<String, String> uploadedUrls, String result) {
                //提交工单成功
                submitOrderSuccess(result);
                if (submitOrderHelper == null || !submitOrderHelper.isSameUi(uiToken)) {
                    //非提交实例
                    return;
                }
                if (submitOrderHelper.isClose()) {
                    //已关闭
                    return;
                }
                submitOrderHelper.close();
                SubmitOrderHelper.clearDataAndViews(submitOrderTypes, modules);
            }

            @Override
            public void uploadFailed(String message) {
                //提交工单失败提示
                if (submitOrderHelper == null || !submitOrderHelper.isSameUi(uiToken)) {
                    //非提交实例
                    return;
                }
                if (submitOrderHelper.isClose()) {
                    //已关闭
                    return;
                }
                submitOrderHelper.addFailed(message);
            }
        });
    }

    /**
     * Adds the submitted-order row and a feedback row, sends the order row to the agent only
     * during a live talk, and restarts the background new-message check.
     */
    public void submitOrderSuccess(String resultCode) {
        TalkMsgTO item = CsMsgHelper.insertSubmitOrder(recyclerView, items, resultCode);
        CsMsgHelper.insertSubmitOrderFeedback(recyclerView);
        if (CsMsgHelper.isTalking()) {
            sendTalkMsg(item);
        }
        CsSdkHelper.get().checkNewMsgForever();
    }

    /**
     * Copies the packet's message key onto the item, because this path skips
     * `setSendTimeAndMsgKey`. Both results are ignored, so the item's status is never updated
     * here.
     */
    private void sendTalkMsg(TalkMsgTO item) {
        CsPacket msgPacket = CsMsgHelper.getChatPacket(item);
        item.setMsgKey(msgPacket.getHead().getMsgKey());
        CsClientOperator.get().sendMsg(item, msgPacket, new CsMsgCallback.ChatMsgCallback() {
            @Override
            public void onSuccess(String msgKey, long msgId) {
                //无需处理发送结果
            }

            @Override
            public void onFailed(String msgKey, int talkId, String resultCode) {
                //无需处理发送结果
            }
        });
    }

    /**
     * Called through `MediaHelper`'s static registration once a video preview frame is ready.
     * `pos` must still index the same message in `items`.
     */
    @Override
    public void loadFirstFrame(final String firstFramePath, String url, int pos) {
        TalkMsgTO msg = items.get(pos);
        final TalkMsgContentTO contentObj = msg.getContentObj();
        contentObj.setFirstFramePath(firstFramePath);
        adapter.notifyItemChanged(pos);
    }

    /**
     * The picker is started from this fragment, and its result is routed to `submitOrderHelper`
     * under request code 1002 in `onActivityResult`.
     */
    @Override
    public void chooseSubmitImage(int position) {
        checkMediaHelper();
        mediaHelper.chooseSubmitPic(this);
    }

    /**
     * In landscape, the keyboard height is reset first. Request code 1002 goes to the work-order
     * form; every other code goes to the media helper. Each helper is skipped if it no longer
     * exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (! CsUtil.isPortrait(mContext)) {
            //当前不是竖屏
            KeyboardHeightUtil.onConfigurationChanged();//横屏时手动重置键盘高度
        }
        if (requestCode == 1002) {
            if (submitOrderHelper != null) {
                submitOrderHelper.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (mediaHelper != null) {
                mediaHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void connectFailed() {
    }

    /**
     * Lets the input helper adjust to the new configuration, updates the close button for the new
     * orientation, and scrolls to the newest message.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        csUiHelper.onConfigurationChanged(newConfig);
        showHideClose();
        CsMsgHelper.scrollToEnd(recyclerView);
    }

    /**
     * Ignored before `initView` or after `onDestroyView`, and for a null check result; only the
     * new-order flag is passed on.
     */
    public void hasNewMsg(CheckNewMsgTO newMsg) {
        if (csUiHelper == null || newMsg == null) {
            return;
        }
        csUiHelper.hasNewMsg(newMsg.hasNewOrderMsg());
    }

    /**
     * Ignored until `initList` has built the adapter. The last argument is true when no talk is
     * active yet. The whole list is refreshed, since the insert positions are not returned here.
     */
    public void addOfflineMsgs(TalkMsgTO.TalkMsgListTO talkMsgListTO) {
        if (adapter == null) {
            return;
        }
        CsMsgHelper.addOfflineMsg(items, talkMsgListTO.getTalkMsgs(), CsSdkHelper.getTalkId() == 0);
        adapter.notifyDataSetChanged();
        CsMsgHelper.scrollToEnd(recyclerView);
    }

    /**
     * Unregisters the push listener so server events no longer reach this view, then destroys each
     * helper and sets it to null. After this, `isSoftOpen` returns false and `hasNewMsg` does
     * nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (CsClientOperator.get() != null) {
            CsClientOperator.get().removeServerPushEvent(this);
        }
        if (csUiHelper != null) {
            csUiHelper.onDestroy();
            csUiHelper = null;
        }
        if (quickHelper != null) {
            quickHelper.onDestroy();
            quickHelper = null;
        }
        if (mediaHelper != null) {
            mediaHelper.onDestroy();
            mediaHelper = null;
        }
        if (orderHelper != null) {
            orderHelper.onDestroy();
            orderHelper = null;
        }
        if (replyDetailHelper != null) {
            replyDetailHelper.onDestroy();
            replyDetailHelper = null;
        }
        if (submitOrderHelper != null) {
            submitOrderHelper.onDestroy();
            submitOrderHelper = null;
        }
        if (serverProgressHelper != null) {
            serverProgressHelper.onDestroy();
            serverProgressHelper = null;
        }
    }
}
