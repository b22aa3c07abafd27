/*
 * Feeds a list of strings to an Android list widget and marks at most one row as selected. getView
 * reuses a recycled row through the holder stored in its tag. It sets the text view's selected
 * state when the row's position equals selectPos.
 */
package io.fennemex.oversea.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.fennemex.oversea.customer.util.Resource;

import java.util.List;

public class SpinnerAdapter extends android.widget.BaseAdapter {

    private Context context;

    private List<String> items;

    /**
     * -1 means no row is selected, since no position can equal it.
     */
    private int selectPos;

    public SpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.selectPos = -1;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class SpinnerHolder {

        private View root;

        private TextView tvName;

        SpinnerHolder(View root) {
            this.root = root;
            tvName = root.findViewById(Resource.id.dgcs_spinner_item);
        }

        public void setData(String data, boolean selected) {
            tvName.setText(data);
            tvName.setSelected(selected);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Resource.layout.dgcs_layout_spinner, parent, false);
            holder = new SpinnerHolder(convertView);
            // The holder is stored in the tag so a reused row skips the findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (SpinnerHolder) convertView.getTag();
        }
        holder.setData(items.get(position), selectPos == position);
        return convertView;
    }

    /**
     * set select state
     */
    public void setSelectPos(int pos) {
        // Only stores the position; rows show it on their next getView call, and this method
        // triggers no refresh itself.
        this.selectPos = pos;
    }
}
