/*
 * Caches child views by id in a SparseArray stored as the parent view's tag, so repeated lookups
 * skip findViewById; a tag of any other type is replaced.
 */
package io.fennemex.oversea.customer.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View atView, int id) {
        SparseArray<View> holder;
        if (atView.getTag() == null || !(atView.getTag() instanceof SparseArray)) {
            holder = new SparseArray<>();
            atView.setTag(holder);
        } else {
            holder = (SparseArray<View>) atView.getTag();
        }
        View view = holder.get(id);
        if (null == view) {
            view = atView.findViewById(id);
            holder.put(id, view);
        }
        return (T) view;
    }
}
