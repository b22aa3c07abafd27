package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The chat window's drawer: the group menu slides in from the left over the chat.
 */
public class CustomDrawerLayout extends DrawerLayout {
    /**
     * A plain DrawerLayout under the chat's own name, for use in the chat layouts.
     */
    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
