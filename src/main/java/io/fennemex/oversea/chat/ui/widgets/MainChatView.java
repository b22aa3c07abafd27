package io.fennemex.oversea.chat.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.tos.SimpleTextTO;
import io.fennemex.oversea.chat.ui.fragments.MainChatFragment;
import io.fennemex.oversea.chat.ui.fragments.MenuFragment;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.AnimHelper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.chat.util.helper.MenuHelper;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;


/**
 * The chat window: an overlay added on top of the game activity's content, holding the drawer
 * (MenuFragment with the group list), MainChatFragment and the stack of second-level pages. At most
 * one exists, held in instance; closing hides it (GONE) and a later open shows it again.
 */
public class MainChatView extends FrameLayout {
    /**
     * Set by open and cleared only by destroy; null means no window exists. Being static, it keeps
     * the view and its activity alive until destroy.
     */
    public static MainChatView instance;

    private final Activity activity;
    private CustomDrawerLayout drawerLayout;
    private SecondFrameLayout secondLayoutContainer;
    private View layoutContent;
    private View viewHBangs;
    private View imgHorizontalClose;
    private MenuFragment menuFragment;
    private MainChatFragment mainChatFragment;

    public static void open(Activity activity) {
        open(activity, null, null, null);
    }

    public static void open(Activity activity, ChatGroup group) {
        open(activity, group, null, null);
    }

    public static void startChat(Activity activity, ChatGroup group) {
        open(activity, group, null, null);
    }

    public static void share(Activity activity, ChatGroup group, ChatMsgContent.DefineData shareData) {
        open(activity, group, shareData, null);
    }

    public static void sendMsg(Activity activity, ChatGroup group, boolean isAtAll, String text) {
        open(activity, group, null, new SimpleTextTO(isAtAll, text));
    }

    /**
     * A new view hands the group, share data and text to MenuFragment as arguments, which it acts on
     * after its first group load; an existing view is shown again and acts on them at once.
     */
    private static void open(Activity activity, ChatGroup group, ChatMsgContent.DefineData shareData, SimpleTextTO text) {
        if (activity == null) {
            return;
        }
        // An existing window is reused even when opened from another activity; the activity given
        // here is then not used.
        if (instance != null) {
            instance.reopen();
            // Without a group, a reopen keeps showing whatever group was shown before.
            if (group != null) {
                MainChatViewHelper.choseGroup(group);
                // The group is chosen first and its pages closed, so the share dialog and the text
                // then act on the newly shown group.
                MainChatViewHelper.closeAllSecondLayout();
                MainChatViewHelper.showShareDialog(shareData);
                MainChatViewHelper.sendText(text);
            }
            return;
        }
        instance = new MainChatView(activity);
        // A full-size overlay above the activity's own content; the game's views stay underneath.
        activity.addContentView(instance, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The fragments' containers must be in the activity's views when they are added.
        instance.menuFragment = MenuHelper.attach(activity, ChatResource.id.dgchat_main_menu, group, shareData, text);
        instance.mainChatFragment = CsUtil.attach(activity, ChatResource.id.dgchat_main_content, MainChatFragment.class);
        // menuFragment.loadData runs when this animation ends.
        instance.openAnim();
    }

    /**
     * Back (keyBack) is kept while a voice message records; otherwise it first closes what lies on
     * top: an input panel, the drawer, then a second-level page, and only then the window. Returns
     * whether the event was used: false when there is no open window.
     */
    public static boolean closeSdk(boolean keyBack, boolean fromActivity) {
        // instance is used only past this check.
        if (MainChatViewHelper.isClosed()) {
            return false;
        }
        if (keyBack) {
            // Back is consumed but does nothing while a voice message records.
            if (MainChatViewHelper.isRecord()) {
                return true;
            }
            if (MainChatViewHelper.hideInput()) {
                return true;
            }
            if (instance.isDrawerOpen()) {
                instance.toggleSlide();
                return true;
            }
            if (MainChatViewHelper.closeSecondLayout()) {
                return true;
            }
        }
        // With keyBack false, the layers are skipped and the whole window closes at once.
        instance.close();
        return true;
    }

    public static void destroy() {
        if (instance == null) {
            return;
        }
        MainChatView view = instance;
        // Cleared first, so a later open builds a new window instead of reusing this one.
        instance = null;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Removing the view does not take the fragments out of the activity's fragment manager, so
        // they are removed here.
        CsUtil.removeFragment(view.activity, MenuFragment.class);
        CsUtil.removeFragment(view.activity, MainChatFragment.class);
    }

    private MainChatView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated with the skin context, so skin attributes resolve from the chat skin pack.
        LayoutInflater.from(ChatUtil.getSkinContext(activity)).inflate(ChatResource.layout.dgchat_layout_main, this, true);
        drawerLayout = findViewById(ChatResource.id.dgchat_main_drawer);
        secondLayoutContainer = findViewById(ChatResource.id.dgchat_second_layout_container);
        layoutContent = findViewById(ChatResource.id.dgchat_main_layout_content);
        viewHBangs = findViewById(ChatResource.id.dgchat_view_h_bangs);
        imgHorizontalClose = findViewById(ChatResource.id.dgchat_main_img_horizontal_close);
        imgHorizontalClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Widths depend on whether the menu is open, so they are recomputed each time the drawer
        // settles.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                setSizes();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                setSizes();
            }
        });
        // Sized once before the first display; rotation and drawer changes size it again.
        setSizes();
    }

    /**
     * Widths follow MainChatViewHelper: the drawer's own width grows by the menu in landscape while
     * the menu is open; the close handle and the bangs spacer show in landscape only.
     */
    private void setSizes() {
        Context context = getContext();
        boolean portrait = ChatUtil.isPortrait(context);
        ViewGroup.LayoutParams lp = drawerLayout.getLayoutParams();
        lp.width = MainChatViewHelper.getSdkWidth(context, drawerLayout);
        drawerLayout.setLayoutParams(lp);

        lp = layoutContent.getLayoutParams();
        lp.width = MainChatViewHelper.getContentLayoutWidth(context);
        layoutContent.setLayoutParams(lp);

        View menu = findViewById(ChatResource.id.dgchat_main_menu);
        lp = menu.getLayoutParams();
        lp.width = MainChatViewHelper.getLeftMenuWidth(context);
        menu.setLayoutParams(lp);

        imgHorizontalClose.setVisibility(portrait ? GONE : VISIBLE);
        lp = viewHBangs.getLayoutParams();
        // In landscape, the bangs height becomes the spacer's width, keeping content clear of the
        // side cutout; in portrait the width is 0.
        lp.width = portrait ? 0 : ChatSdkHelper.get().getBangsHeight();
        viewHBangs.setLayoutParams(lp);
    }

    private void openAnim() {
        // Set before the animation; the end of close restores the soft input mode.
        KeyboardHeightUtil.setWinSoftInputMode();
        AnimHelper.openSdk(this, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the finished animation so it no longer applies to the view.
                clearAnimation();
                if (menuFragment != null) {
                    // Runs on every open animation, so a reopen loads the menu data again.
                    menuFragment.loadData();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void reopen() {
        // Visible with no close animation running means it is already open. A running close (tag
        // holds the Animation) is cut short below.
        if (getVisibility() == VISIBLE && !(getTag() instanceof Animation)) {
            return;
        }
        // Clearing the tag makes the pending close's end see a different tag and do nothing.
        setTag(null);
        MainChatViewHelper.reopenSdk();
        openAnim();
    }

    /**
     * Hides the window after the close animation; a second close while it runs is ignored.
     */
    public void close() {
        // While the close animation runs, the tag holds it; a GONE window has nothing to close.
        if (getTag() instanceof Animation || getVisibility() == GONE) {
            return;
        }
        // The input panels are hidden before the close animation starts.
        MainChatViewHelper.hideInput();
        AnimHelper.closeSdk(this, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A reopen during the close clears the tag first; the end it fires is then ignored.
                if (getTag() != animation) {
                    return;
                }
                setTag(null);
                setVisibility(GONE);
                KeyboardHeightUtil.restoreWinSoftInputMode();
                // The helper is told only once the window is GONE and the soft input mode is
                // restored.
                MainChatViewHelper.closeSdk();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void toggleSlide() {
        // openDrawer and closeDrawer throw when no drawer sits at the left edge of the layout.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    public void changeBangsHeight() {
        // Sizes first, then the menu adjusts its own spacing to the new bangs height.
        setSizes();
        if (menuFragment != null) {
            menuFragment.dealBangsHeight();
        }
    }

    public MainChatFragment getMainChatFragment() {
        return mainChatFragment;
    }

    public MenuFragment getMenuFragment() {
        return menuFragment;
    }

    public void addSecondView(BaseSecondLayout layout) {
        secondLayoutContainer.addSecondView(layout);
    }

    public SecondFrameLayout getSecondLayoutContainer() {
        return secondLayoutContainer;
    }

    public void hideSecondLayout() {
        // Hides the container only; the pages it holds stay in it.
        secondLayoutContainer.setVisibility(GONE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes which widths apply and whether the close handle and bangs spacer show.
        setSizes();
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // Touches are swallowed while the close animation runs.
        return getTag() instanceof Animation || super.dispatchTouchEvent(ev);
    }
}
