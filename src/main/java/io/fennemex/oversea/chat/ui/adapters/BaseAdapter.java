package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service list adapter base as the chat lists use it: each adapter starts with its
 * own empty list, which setData replaces, and items may also be long-clicked.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends io.fennemex.oversea.customer.adapter.BaseAdapter<T, VH> {
    protected OnItemLongClickListener<T> onItemLongClickListener;

    public BaseAdapter(Context context) {
        // A fresh empty list for each adapter, so two adapters never share items before setData.
        super(context, new ArrayList<T>());
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself, and nothing here redraws. The caller must notify the
        // adapter for the views to change.
        items = data;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClicked(View v, T item, int position);
    }
}
