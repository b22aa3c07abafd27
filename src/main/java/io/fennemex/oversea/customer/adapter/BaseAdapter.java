package io.fennemex.oversea.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter base: holds the context, an inflater, the caller's item list (shared, not copied)
 * and the item click listener the subclasses call.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The caller's list itself, so caller changes show after a notify call; null counts as empty.
     */
    protected List<T> items;
    /**
     * Null until set; callers must check before use.
     */
    protected OnItemClickListener<T> onItemClickListener;

    public BaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClicked(View v, T item, int position);
    }
}
