/*
 * Shows a dialog listing recent chat groups and sends a prepared share payload to whichever group
 * the user taps. The caller builds the payload with setShareInfo. onCreate wires up the list and
 * close button, then loadData fetches groups through GroupHelper and refreshes the adapter on the
 * UI thread. A tap hands the group and payload to MainChatViewHelper.share, dismisses the dialog
 * and clears the payload.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.callbacks.FetchChatGroupsCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;
import io.fennemex.oversea.chat.ui.adapters.ShareAdapter;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.ChatUiHelper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.widget.BaseDialog;

import java.util.List;

/**
 * 选择群组分享对话框
 */
public class ShareGroupDialog extends BaseDialog implements BaseAdapter.OnItemClickListener<ChatGroup> {
    /**
     * Payload built by setShareInfo and consumed by onItemClicked; it is null until set, and null
     * again after each share.
     */
    private ChatMsgContent.DefineData shareData;
    private ShareAdapter adapter;

    @Override
    protected Activity getActivity() {
        // The dialog is tied to the game activity returned by ChatSdkHelper rather than to the
        // context passed to the constructor.
        return ChatSdkHelper.getGameActivity();
    }

    public ShareGroupDialog(Context context) {
        super(context, ChatResource.style.dgchat_dialog);
        setContentView(ChatResource.layout.dgchat_layout_share_group);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // In portrait the dialog fills the screen. In landscape it takes the chat content width,
        // and its height is the real screen height minus the header, e.g. a real height of 1080
        // with a 120 header gives 960.
        if (ChatUtil.isPortrait(context)) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            int width = MainChatViewHelper.getContentWidth(context);
            layoutParams.width = width;
            layoutParams.height = ChatUtil.getRealHeight(context) - ChatUiHelper.getHeaderHeight(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = getWindow().findViewById(ChatResource.id.dgchat_tv_title);
        title.setText(ChatResource.string.dgchat_share_group_title());

        //关闭窗口
        findViewById(ChatResource.id.dgchat_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initList();
        //获取群列表
        loadData();
    }


    private void initList() {
        RecyclerView recyclerView = getWindow().findViewById(ChatResource.id.dgchat_share_list);
        ChatUtil.removeChangeAnim(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here, so loadData relies on onCreate having run before its
        // success callback touches the adapter.
        adapter = new ShareAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void loadData() {
        GroupHelper.loadRecentGroup(new FetchChatGroupsCallback() {
            @Override
            public void onSuccess(List<ChatGroup> chatGroups) {
                // The adapter's own list is replaced in place, so the adapter shows the new groups
                // once it is notified.
                List<ChatGroup> items = adapter.getItems();
                items.clear();
                items.addAll(chatGroups);
                // notifyDataSetChanged has to run on the Android UI thread, so it is posted
                // through ChatUtil.runOnUiThread.
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
            }
        });
    }

    /**
     * Each call replaces the previous payload with a new DefineData built from the four given
     * values.
     */
    public void setShareInfo(int defineId, String commond, String title, String introduceData) {
        shareData = new ChatMsgContent.DefineData();
        shareData.setDefineId(defineId);
        shareData.setCommond(commond);
        shareData.setTitle(title);
        shareData.setIntroduceData(introduceData);
    }

    @Override
    public void onItemClicked(View view, ChatGroup chatGroup, int position) {
        MainChatViewHelper.share(chatGroup, shareData);

        // The payload is cleared after sharing, so setShareInfo must be called again before the
        // dialog is reused.
        dismiss();
        shareData = null;
    }
}
