/*
 * Second-level panel that searches for players by the text typed in a search box. The static open
 * method inflates the layout and hands the panel to MainChatViewHelper. The search icon, the
 * keyboard search action and the Enter key all call loadData. loadData toggles among a no-data
 * hint, a result hint and a result list, and fills the list from the friend provider. Tapping a
 * result opens that player's profile panel. onDestroy hides the keyboard and releases the
 * clear-text helper on the search box.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;
import io.fennemex.oversea.chat.ui.adapters.FriendItemAdapter;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.RightDrawableWrapper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;

import java.util.List;

public class AddFriendLayout extends BaseSecondLayout implements BaseAdapter.OnItemClickListener<PlayerTO> {

    /**
     * The layout is inflated with no parent and the panel is pushed onto the helper's second-level
     * view stack. No reference to it is returned.
     */
    public static void open(Context context) {
        View contentView = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_add_friend, null);
        AddFriendLayout friendLayout = new AddFriendLayout(context, contentView);
        MainChatViewHelper.addSecondView(friendLayout);
    }

    private EditText edSearch;
    private ImageView imgSearch;
    private TextView tvNoData;
    private TextView tvSearchResult;
    private RecyclerView friendList;

    /**
     * Created in initEdit and released in onDestroy. It is set to null there so a repeated
     * onDestroy does not release it twice.
     */
    private RightDrawableWrapper deleteWrapper;
    private FriendItemAdapter adapter;

    public AddFriendLayout(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    protected String getTitle() {
        return ChatResource.string.dgchat_search_friend_title();
    }

    @Override
    protected void initView() {
        super.initView();
        edSearch = (EditText) findViewById(ChatResource.id.dgchat_ed_search);
        imgSearch = (ImageView) findViewById(ChatResource.id.dgchat_img_search);
        TextView tvMyId = (TextView) findViewById(ChatResource.id.dgchat_tv_my_id);
        tvNoData = (TextView) findViewById(ChatResource.id.dgchat_tv_no_data);
        tvSearchResult = (TextView) findViewById(ChatResource.id.dgchat_tv_search_result_hint);
        friendList = (RecyclerView) findViewById(ChatResource.id.dgchat_friend_result_list);

        ChatUtil.setDrawableTop(tvNoData, ChatResource.drawable.dgchat_img_nodata());
        // Shows the user's own role ID. loadData refuses that same ID as a search target.
        tvMyId.setText(String.format(ChatResource.string.dgchat_add_friend_my_id(), ChatSdkHelper.get().getRoleId()));

        // All three result views stay hidden until the first search resolves, so an untouched
        // panel shows only the search box and the user's ID.
        tvNoData.setVisibility(View.GONE);
        tvSearchResult.setVisibility(View.GONE);
        friendList.setVisibility(View.GONE);

        initList();
    }

    private void initList() {
        friendList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FriendItemAdapter(context);
        adapter.setOnItemClickListener(this);
        friendList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        initEdit();
        imgSearch.setOnClickListener(this);
    }

    private void initEdit() {
        edSearch.setHintTextColor(ChatResource.color.dgchat_second_input_hint());
        edSearch.setHint(ChatResource.string.dgchat_search_friend_hint());
        deleteWrapper = RightDrawableWrapper.createDeleteWrapper(edSearch);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or a hardware Enter key-down starts a search.
                // Checking ACTION_DOWN keeps the matching key-up from starting a second search.
                // Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    loadData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        MainChatViewHelper.showLoadingDialog();
        String text = edSearch.getText().toString().trim();
        // Blank or whitespace-only input empties the list without a request. The visibility of the
        // hint and list views is left as it was.
        if (TextUtils.isEmpty(text)) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            MainChatViewHelper.dismissLoadingDialog();
            return;
        }

        // Input is trimmed before this match. For example, if the own role ID is "123", typing "
        // 123 " shows the no-data hint and sends no request.
        if (ChatSdkHelper.get().getRoleId().equals(text)) {
            MainChatViewHelper.dismissLoadingDialog();
            tvNoData.setVisibility(View.VISIBLE);
            tvSearchResult.setVisibility(View.GONE);
            friendList.setVisibility(View.GONE);
            return;
        }

        ChatSdkHelper.get().getFriendProvider().searchPlayer(text, new ChatSdkCallbacks.FetchPlayerCallback() {
            @Override
            public void onSuccess(List<PlayerTO> result) {
                // Results that arrive after the panel has finished are dropped, so a closed
                // panel's views are not touched.
                if (isFinish()) {
                    return;
                }
                // View changes are posted to the UI thread because the provider callback is not
                // assumed to run on it.
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainChatViewHelper.dismissLoadingDialog();
                        tvNoData.setVisibility(View.GONE);
                        tvSearchResult.setVisibility(View.VISIBLE);
                        friendList.setVisibility(View.VISIBLE);
                        // The adapter's own backing list is replaced in place, then the adapter is
                        // notified, so the RecyclerView keeps the same adapter instance.
                        List<PlayerTO> items = adapter.getItems();
                        items.clear();
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isFinish()) {
                    return;
                }
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainChatViewHelper.dismissLoadingDialog();
                        tvNoData.setVisibility(View.VISIBLE);
                        tvSearchResult.setVisibility(View.GONE);
                        friendList.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first. Here only the search icon is added.
        super.onClick(v);
        if (v == imgSearch) {
            loadData();
        }
    }

    @Override
    public void onItemClicked(View v, PlayerTO item, int position) {
        UserInfoLayout.open(context, item);
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden so it does not stay open after the panel is removed.
        super.onDestroy();
        KeyboardHeightUtil.hideKeyboard(edSearch);
        if (deleteWrapper != null) {
            deleteWrapper.onDestroy();
            deleteWrapper = null;
        }
    }
}
