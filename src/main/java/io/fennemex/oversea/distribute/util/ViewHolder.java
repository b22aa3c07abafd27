/*
 * Caches child-view lookups on a parent view by storing an id-to-view SparseArray as its tag, so
 * repeated get calls skip findViewById.
 */
package io.fennemex.oversea.distribute.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    /**
     * 获取ViewItem后再findViewById
     *
     * @param view 当前view
     * @param id   控件id
     * @return view
     */
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder;
        if (view.getTag() == null || !(view.getTag() instanceof SparseArray)) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        } else {
            viewHolder = (SparseArray<View>) view.getTag();
        }
        View childView = viewHolder.get(id);
        // A null result is stored too, but reading it back gives null again, so the lookup is
        // retried on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
