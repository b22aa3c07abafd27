/*
 * Adds a trailing load-more row to a BaseAdapter list and asks for further pages as the user
 * scrolls. The row exists only while hasMore is true: it counts in getItemCount and gets view type
 * -1, while real items get type 0 and are built and bound by the subclass. A scroll listener calls
 * ILoadMore once the last visible position reaches the last row, and the loading flag blocks
 * further calls until loadSuccess clears it. hasMore starts false, so scrolling asks for nothing
 * until loadSuccess(true) has been called once.
 */
package io.fennemex.oversea.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.widget.helper.AnimHelper;

import java.util.List;

/**
 * A list that ends in a load-more row while the server has more pages: scrolling to that row asks
 * the ILoadMore for the next page once, until loadSuccess reports how it went.
 */
public abstract class BaseLoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseAdapter<T, RecyclerView.ViewHolder> {
    /**
     * Items always report type 0, so onCreateNormalViewHolder only ever sees viewType 0.
     */
    private static final int TYPE_LOAD_MORE = -1;
    private ILoadMore loadMore;
    /**
     * False on a new adapter, so there is no footer and no load request until loadSuccess(true).
     */
    private boolean hasMore;
    /**
     * True from the moment a page is requested until loadSuccess; scroll events in between do
     * nothing.
     */
    private boolean loading;

    public BaseLoadMoreAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public interface ILoadMore {
        void loadMore();
    }

    /**
     * Each call adds one more scroll listener, while the callback used is always the latest one
     * stored.
     */
    public void setLoadMoreCallback(RecyclerView recyclerView, ILoadMore loadMore) {
        this.loadMore = loadMore;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // getItemCount includes the footer, so with 20 items and hasMore true the
                // threshold is position 20, the footer itself. Only LinearLayoutManager and its
                // subclasses trigger loading.
                if (hasMore && !loading && lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getItemCount() - 1) {
                    // Set before the callback, so a synchronous reply or another scroll event
                    // during the request cannot send a second one.
                    loading = true;
                    BaseLoadMoreAdapter.this.loadMore.loadMore();
                }
            }
        });
    }

    /**
     * Ends a page request; hasMore keeps the load-more row for the next page.
     */
    public void loadSuccess(boolean hasMore) {
        // Must also be called when a page fails, or loading stays true and the list never asks
        // again. No notify is made here, so the caller has to notify the change that adds or
        // removes the footer row.
        this.hasMore = hasMore;
        this.loading = false;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < super.getItemCount() ? 0 : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View view = inflater.inflate(Resource.layout.dgcs_item_load_more, parent, false);
            ((TextView) view.findViewById(Resource.id.dgcs_load_more_text)).setText(Resource.string.dgcs_load_more());
            AnimHelper.alwaysRotation(view.findViewById(Resource.id.dgcs_load_more_img));
            return new RecyclerView.ViewHolder(view) { };
        }
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders reach bindHolder too, so a subclass must check the position or view type
        // before binding item data.
        bindHolder(holder, position);
    }

    protected abstract VH onCreateNormalViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindHolder(RecyclerView.ViewHolder holder, int position);
}
