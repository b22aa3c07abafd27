package io.fennemex.oversea.chat.ui.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of the given size (px) below each group of the menu list.
 */
public class MenuItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public MenuItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap below it, the last one included. Nothing is added above or at
        // the sides.
        outRect.bottom = space;
    }
}
