/*
 * Builds a full-screen, see-through pop-up whose menu panel is placed by margins under the menu
 * title, and routes taps back to one listener. The constructor inflates the layout, fills the four
 * rows and makes this object the click handler for each row and for the whole backdrop. show only
 * toggles the new-friend dot and displays the window. onClick dismisses first, then dispatches by
 * view id, so a tap on the backdrop just closes the menu.
 */
package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.fennemex.oversea.chat.ui.fragments.MenuFragment;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;

/**
 * The "+" menu of the group list: add friend, create group, my friends (with the new-friend dot)
 * and chat settings. Every click dismisses it before telling the listener.
 */
public class MenuPopWindow implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final View popView;
    private final View vNewFriend;
    /**
     * Optional; while null, clicks still close the menu but open nothing.
     */
    private MenuClickListener menuClickListener;

    public interface MenuClickListener {
        void openAddFriend();

        void openCreateGroup();

        void openMyFriend();

        void openChatSetting();
    }

    /**
     * The views looked up here are kept for the window's lifetime, so show can be called again
     * without inflating anew.
     */
    public MenuPopWindow(Context context) {
        popView = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_pop_menu, null);
        // The window covers the whole screen, so touches beside the panel land on popView and
        // close it through onClick.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, together with outside-touchable and focusable,
        // outside taps and the Back key dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With clipping off the window is not held inside the screen bounds, so the full-screen
        // backdrop can cover the whole display.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        View content = popView.findViewById(ChatResource.id.dgchat_menu_popup_content);
        content.setBackground(ChatResource.drawable.dgchat_img_menu_popup_bg());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        // The top margin equals the menu title height and the left margin is a third of the left
        // menu width; a 300 px menu gives a 100 px indent.
        lp.topMargin = MenuFragment.getMenuTitleHeight(context);
        lp.leftMargin = MainChatViewHelper.getLeftMenuWidth(context) / 3;
        content.setLayoutParams(lp);

        setItem(ChatResource.id.dgchat_pop_menu_add_friend, ChatResource.string.dgchat_menu_popup_add_friend(), ChatResource.drawable.dgchat_icon_addfri());
        setItem(ChatResource.id.dgchat_pop_menu_create_group, ChatResource.string.dgchat_menu_popup_create_group(), ChatResource.drawable.dgchat_icon_multiplechat());
        // No icon is passed here; the my-friend row's picture goes into its own ImageView two
        // lines below.
        setItem(ChatResource.id.dgchat_pop_menu_my_friend, ChatResource.string.dgchat_menu_title_my_friend(), null);
        setItem(ChatResource.id.dgchat_pop_menu_chat_setting, ChatResource.string.dgchat_chat_setting(), ChatResource.drawable.dgchat_icon_chatsetting());
        ((ImageView) popView.findViewById(ChatResource.id.dgchat_pop_menu_icon_my_fri)).setImageDrawable(ChatResource.drawable.dgchat_icon_myfri());
        vNewFriend = popView.findViewById(ChatResource.id.dgchat_pop_menu_v_new_friend);
        // The backdrop shares the listener; its id matches none of the rows, so a tap on it only
        // dismisses.
        popView.setOnClickListener(this);
    }

    /**
     * Works only for ids in the inflated layout; a null icon leaves the row's compound drawables
     * as the layout set them.
     */
    private void setItem(int id, String text, Drawable icon) {
        TextView item = popView.findViewById(id);
        item.setText(text);
        item.setTextColor(ChatResource.color.dgchat_pop_menu_text());
        if (icon != null) {
            ChatUtil.setDrawableLeft(item, icon);
        }
        item.setOnClickListener(this);
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * The dot is set on each call before showing, so a reused window shows the current state.
     * TOP|LEFT with zero offsets pins the full-screen window to the corner.
     */
    public void show(View parent, boolean hasNewFriend) {
        vNewFriend.setVisibility(hasNewFriend ? View.VISIBLE : View.GONE);
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so a listener that opens another screen finds the
        // menu already gone.
        popupWindow.dismiss();
        if (menuClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == ChatResource.id.dgchat_pop_menu_add_friend) {
            menuClickListener.openAddFriend();
        } else if (id == ChatResource.id.dgchat_pop_menu_create_group) {
            menuClickListener.openCreateGroup();
        } else if (id == ChatResource.id.dgchat_pop_menu_my_friend) {
            menuClickListener.openMyFriend();
        } else if (id == ChatResource.id.dgchat_pop_menu_chat_setting) {
            menuClickListener.openChatSetting();
        }
    }
}
