/*
 * Shows a paged list of work orders in a bottom sheet, asking DataHelper.listWorkOrder for 15 per
 * page and appending each page to the items list that the adapter draws. show restarts at
 * FIRST_PAGE; the adapter calls loadMore for the next page and loadDetail to fetch one row's
 * parameter list, which is stored on that row's object and redrawn in place. clear runs when the
 * sheet closes or the helper is destroyed and nulls adapter, so every network callback checks
 * adapter first and drops responses that arrive afterwards.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.adapter.BaseLoadMoreAdapter;
import io.fennemex.oversea.customer.adapter.ServerProgressAdapter;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.PageTO;
import io.fennemex.oversea.customer.data.ServerProgressTO;
import io.fennemex.oversea.customer.data.WorkOrderDetailTO;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.Resource;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.customer.widget.MultiStatusView;

import java.util.ArrayList;
import java.util.List;

public class ServerProgressHelper extends UIHelper<String> implements BaseLoadMoreAdapter.ILoadMore, ServerProgressAdapter.ILoadDetail {

    /**
     * The adapter is built on this same list, so adding to it and then notifying the adapter is
     * how new rows reach the screen.
     */
    private List<ServerProgressTO> items;
    private ServerProgressAdapter adapter;
    /**
     * Number of the most recently requested page; loadMore raises it before the request and
     * loadFailed lowers it again.
     */
    private int page;
    private MultiStatusView statusView;
    private MultiStatusViewHelper statusViewHelper;

    public ServerProgressHelper(Context context) {
        super(context);
    }

    @Override
    protected String getTitle() {
        return Resource.string.dgcs_progress_server_title();
    }

    @Override
    protected void initView() {
        // Inflated without a parent because UIHelper.showBottomSheet later hands root to the
        // bottom sheet.
        root = LayoutInflater.from(context).inflate(Resource.layout.dgcs_layout_server_progress, null);
        RecyclerView recyclerView = root.findViewById(Resource.id.dgcs_server_progress_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        CsUtil.removeRecycleViewChangeItemAnim(recyclerView);
        items = new ArrayList<>();
        adapter = new ServerProgressAdapter(context, items);
        adapter.setLoadMoreCallback(recyclerView, this);
        adapter.setLoadDetail(this);
        recyclerView.setAdapter(adapter);
        statusView = root.findViewById(Resource.id.dgcs_server_progress_status);
        statusViewHelper = new MultiStatusViewHelper(statusView, recyclerView);
        statusViewHelper.setEmptyText(Resource.string.dgcs_empty_history_work_order_tips());
    }

    @Override
    public void show(String param) {
        super.show(param);
        statusViewHelper.showLoading();
        // Each show starts from page 1 on the fresh empty list that initView created just before.
        page = FIRST_PAGE;
        loadData(page);
    }

    @Override
    public void loadMore() {
        // Incremented before the request; if the request fails while rows are shown, loadFailed
        // steps it back so the same page is asked for again, e.g. page 3 fails, page returns to 2,
        // and the next loadMore requests 3 again.
        page++;
        loadData(page);
    }

    private void loadData(final int page) {
        DataHelper.listWorkOrder(page, 15, new Response.Listener<BaseTO<PageTO<ServerProgressTO>>>() {
            @Override
            public void onResponse(BaseTO<PageTO<ServerProgressTO>> data) {
                // A null adapter means clear already ran, so the response is ignored.
                if (adapter == null) {
                    return;
                }
                if (data.isSusucess() && data.getData() != null) {
                    CsSdkHelper.get().readMsg(2);
                    PageTO<ServerProgressTO> pageData = data.getData();
                    List<ServerProgressTO> datas = pageData.getDataList();
                    // Pages are appended in the order their responses arrive.
                    items.addAll(datas);
                    // hasMore tells the adapter whether further loadMore calls should be made.
                    adapter.loadSuccess(pageData.hasMore());
                    adapter.notifyDataSetChanged();
                    // Shows the empty state inside the list only when no items exist after this
                    // page.
                    statusViewHelper.showEmptyInList(MultiStatusViewHelper.hasData(items));
                } else {
                    loadFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadFailed();
            }
        });
    }

    /**
     * Keeps already shown rows on failure; only a completely empty list switches to the empty
     * view.
     */
    private void loadFailed() {
        boolean hasData = items.size() > 0;
        if (hasData) {
            page--;
            // Reports to the adapter that there are no more pages, the same flag a last page would
            // pass.
            adapter.loadSuccess(false);
            adapter.notifyDataSetChanged();
        } else {
            statusViewHelper.showEmpty();
        }
    }

    @Override
    public void loadDetail(ServerProgressTO item, final int pos) {
        DataHelper.detailWorkOrder(item.getId(), new Response.Listener<BaseTO<WorkOrderDetailTO>>() {
            @Override
            public void onResponse(BaseTO<WorkOrderDetailTO> data) {
                if (adapter == null) {
                    return;
                }
                // Every level down to the parameter list must be present; otherwise the response
                // is handled as a failure.
                if (data.isSusucess() && data.getData() != null && data.getData().getDetail() != null && data.getData().getDetail().getWorkOrderParamDataTOList() != null) {
                    ServerProgressTO dataTO = items.get(pos);
                    // The row's view status is set to 2 before the parameter list is attached and
                    // the single row redrawn.
                    dataTO.setViewStatus(2);
                    dataTO.setWorkOrderParamDataTOList(data.getData().getDetail().getWorkOrderParamDataTOList());
                    adapter.notifyItemChanged(pos);
                } else {
                    loadDetailFailed(pos);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadDetailFailed(pos);
            }
        });
    }

    private void loadDetailFailed(int pos) {
        if (adapter == null) {
            return;
        }
        ServerProgressTO dataTO = items.get(pos);
        // Resets only this row's view status to 0 and redraws it, leaving other rows untouched.
        dataTO.setViewStatus(0);
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void onBottomSheetClosed() {
        clear();
    }

    /**
     * Empties the list the adapter was built on and drops the adapter and status view, which is
     * what makes late callbacks return early.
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
        clear();
    }

}
