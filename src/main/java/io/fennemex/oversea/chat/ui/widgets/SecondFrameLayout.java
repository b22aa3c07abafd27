/*
 * Keeps a list of page objects in the same order as their content views in this container.
 * addSecondView appends, creates and animates a page in; closeSecondLayout and
 * closeAllSecondLayout go through remove, which drops and destroys the page at once but takes its
 * view out only after any close animation. Visibility follows the list, not the children, and is
 * checked after each view removal. The find helpers let callers reach open pages by type.
 */
package io.fennemex.oversea.chat.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.fennemex.oversea.chat.ui.fragments.FriendInfoLayout;
import io.fennemex.oversea.chat.ui.fragments.GroupMemberLayout;
import io.fennemex.oversea.chat.ui.fragments.GroupSettingLayout;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.util.helper.AnimHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stack of second-level pages over the chat; the top page is the last added. The
 * container is shown while it holds a page and gone when empty.
 */
public class SecondFrameLayout extends FrameLayout {
    /**
     * The last element is the top page.
     */
    private final List<BaseSecondLayout> layouts = new ArrayList<>();

    public SecondFrameLayout(Context context) {
        this(context, null);
    }

    public SecondFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * create runs before getContentView, so the page has built its view when it is added.
     */
    public void addSecondView(final BaseSecondLayout layout) {
        layouts.add(layout);
        layout.create();
        View content = layout.getContentView();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
        AnimHelper.showSecond(content, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The page may have been closed during the slide-in; isFinish then skips onOpened.
                if (!layout.isFinish()) {
                    layout.onOpened();
                }
            }
        });
    }

    /**
     * Closes the top page unless it keeps Back for itself. False when no page is open.
     */
    public boolean closeSecondLayout() {
        if (layouts.isEmpty()) {
            return false;
        }
        BaseSecondLayout top = layouts.get(layouts.size() - 1);
        // A page that handles Back itself stays open, and true still tells the caller that Back
        // was consumed.
        if (top.onBackIntercept()) {
            return true;
        }
        remove(top, true);
        return true;
    }

    /**
     * Walks down from the top by index; each remove shortens the list by one, which a falling
     * index tolerates. No animation, so the container is gone when this returns.
     */
    public void closeAllSecondLayout() {
        for (int i = layouts.size() - 1; i >= 0; i--) {
            remove(layouts.get(i), false);
        }
    }

    private void remove(BaseSecondLayout layout, boolean anim) {
        // Taken off the list and destroyed before the animation, so during the slide-out find no
        // longer returns it and Back reaches the page beneath.
        layouts.remove(layout);
        layout.onDestroy();
        final View content = layout.getContentView();
        if (!anim) {
            removeView(content);
            hideWhenEmpty();
            return;
        }
        AnimHelper.closeSecond(content, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(content);
                // Checks the list at animation end: if a page was added meanwhile the container
                // stays visible.
                hideWhenEmpty();
            }
        });
    }

    private void hideWhenEmpty() {
        if (layouts.isEmpty()) {
            setVisibility(GONE);
        }
    }

    public boolean isOpenFriendInfoLayout() {
        return find(FriendInfoLayout.class) != null;
    }

    public GroupSettingLayout getGroupSettingLayout() {
        return find(GroupSettingLayout.class);
    }

    public GroupMemberLayout getGroupMemberLayout() {
        return find(GroupMemberLayout.class);
    }

    /**
     * Returns the first match from the bottom of the stack, or null when no page of that type is
     * open.
     */
    private <T extends BaseSecondLayout> T find(Class<T> cls) {
        for (BaseSecondLayout layout : layouts) {
            if (cls.isInstance(layout)) {
                return cls.cast(layout);
            }
        }
        return null;
    }
}
