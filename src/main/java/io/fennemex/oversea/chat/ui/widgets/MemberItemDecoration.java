package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.util.Util;

/**
 * Spacing of the member grid (spanCount columns): every row after the first gets a 10 dp gap above.
 */
public class MemberItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public MemberItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        this.space = Util.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed has no adapter position (-1) and gets no gap.
        int position = parent.getChildAdapterPosition(view);
        // Positions 0 to spanCount - 1 form the first row. With 4 columns, positions 4 and up get
        // the gap.
        outRect.top = position >= spanCount ? space : 0;
    }
}
