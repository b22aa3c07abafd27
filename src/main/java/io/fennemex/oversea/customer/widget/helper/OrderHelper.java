/*
 * Shows the player's recent game orders in a bottom sheet and hands the chosen order, or a "can't
 * find my order" tap, to an outside listener. Calling show() puts the status view into loading and
 * starts a network request; the response fills the shared items list behind the adapter, or
 * switches to the empty view. Row taps from the adapter come back into this class, which closes
 * the sheet before forwarding. Closing the sheet or destroying the helper nulls the adapter, and a
 * response that arrives later sees that null and is dropped.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.adapter.HistoryOrderAdapter;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.GameOrderListTO;
import io.fennemex.oversea.customer.data.GameOrderTO;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.Resource;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.customer.widget.CsMainView;
import io.fennemex.oversea.customer.widget.MultiStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的订单选择
 */
public class OrderHelper extends UIHelper<String> implements HistoryOrderAdapter.ISendOrder {

    private MultiStatusViewHelper statusViewHelper;
    private MultiStatusView statusView;
    private HistoryOrderAdapter adapter;
    private List<GameOrderTO> items;
    /**
     * Outer receiver of order picks; it survives sheet closes and is only dropped in onDestroy.
     */
    private HistoryOrderAdapter.ISendOrder sendOrder;

    public OrderHelper(Context context) {
        super(context);
    }

    public void setSendOrder(HistoryOrderAdapter.ISendOrder sendOrder) {
        this.sendOrder = sendOrder;
    }

    @Override
    protected String getTitle() {
        return Resource.string.dgcs_game_order();
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the layout is attached elsewhere.
        root = inflater.inflate(Resource.layout.dgcs_layout_order, null);
        RecyclerView list = (RecyclerView) findViewById(Resource.id.dgcs_order_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        list.setLayoutManager(manager);
        // The adapter keeps this same list, so loadData changes rows by editing it in place and
        // then notifying.
        items = new ArrayList<>();
        adapter = new HistoryOrderAdapter(context, items);
        // Row taps come back to this helper's sendOrder, which closes the sheet first, rather than
        // going straight to the outer listener.
        adapter.setSendOrder(this);
        list.setAdapter(adapter);
        /*
         * 空视图的设置
         */
        statusView = (MultiStatusView) findViewById(Resource.id.dgcs_order_status);
        statusView.setEmptyView(getEmptyView(inflater));
        // 对于返回空页面时UI设置的便捷类
        statusViewHelper = new MultiStatusViewHelper(statusView, list);
        statusViewHelper.setEmptyText(Resource.string.dgcs_empty_history_order_tips());
        TextView gameOrderTips = (TextView) findViewById(Resource.id.dgcs_order_tips);
        // Falls back to 7 when the SDK, the login result or a non-zero day count is missing; for
        // example a count of 30 shows 30, and a count of 0 shows 7.
        int days = CsSdkHelper.get() != null && CsSdkHelper.get().getLoginResult() != null
                && CsSdkHelper.get().getLoginResult().getLoadGameOrderDays() != 0 ?
                CsSdkHelper.get().getLoginResult().getLoadGameOrderDays() : 7; // 游戏订单加载天数的默认值是七天
        gameOrderTips.setText(String.format(Resource.string.dgcs_game_order_data_tips(), days));
    }

    private View getEmptyView(LayoutInflater inflater) {
        View view = inflater.inflate(Resource.layout.dgcs_layout_empty_order, null);
        TextView findOrder = view.findViewById(Resource.id.dgcs_not_found_order);
        SpannableHelper.setNotFoundText(findOrder, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Takes the same path as the adapter callback, so the sheet closes before the
                // outer listener is told.
                notFoundOrderClicked();
            }
        });
        return view;
    }

    @Override
    public void show(String welcome) {
        super.show(welcome);
        // Loading is shown before the request starts, and each show() fetches again.
        statusViewHelper.showLoading();
        loadData();
    }

    /**
     * 加载订单数据
     */
    private void loadData() {
        DataHelper.getGameOrderList(new Response.Listener<BaseTO<GameOrderListTO>>() {
            @Override
            public void onResponse(BaseTO<GameOrderListTO> response) {
                // A null adapter means clear() has run because the sheet closed or the helper was
                // destroyed, so the response is ignored.
                if (adapter == null) {
                    // UI对象被关闭
                    return;
                }
                // A failure flag, null data or a null order list all show the empty view; an empty
                // list that is not null goes through the first branch.
                if (response.isSusucess() && response.getData() != null
                        && response.getData().getOrderList() != null) {
                    // Clearing before adding makes a repeated show() replace the rows instead of
                    // appending to them.
                    items.clear();
                    items.addAll(response.getData().getOrderList());
                    adapter.notifyDataSetChanged();
                    // Tells the status helper whether at least one order came back.
                    statusViewHelper.showEmptyInList(items.size() > 0);
                } else {
                    statusViewHelper.showEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                statusViewHelper.showEmpty();
            }
        });
    }

    @Override
    public void sendOrder(GameOrderTO order, int position) {
        CsMainView.closeBottomSheet();
        if (sendOrder != null) {
            sendOrder.sendOrder(order, position);
        }
    }

    @Override
    public void notFoundOrderClicked() {
        CsMainView.closeBottomSheet();
        if (sendOrder != null) {
            sendOrder.notFoundOrderClicked();
        }
    }

    @Override
    public void onBottomSheetClosed() {
        clear();
    }

    /**
     * Leaves items non-null but empty; nulling the adapter is what the loadData callback checks.
     */
    private void clear() {
        items.clear();
        statusView = null;
        adapter = null;
        AnimHelper.clearLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only destruction drops the outer listener; a plain sheet close keeps it, so the sheet
        // can be reopened.
        sendOrder = null;
        clear();
    }
}
