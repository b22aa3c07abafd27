package io.fennemex.oversea.chat.ui.fragments.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;

/**
 * A second-level page shown over the chat by SecondFrameLayout: its views are set up when it is
 * added, its data loads once its show animation ends (onOpened), and it is finished when closed.
 * Every page's layout holds the title bar (dgchat_tv_title, dgchat_img_close).
 */
public abstract class BaseSecondLayout implements View.OnClickListener {
    protected Context context;
    private final View content;
    /**
     * Set once by onDestroy and never cleared, so a finished page is not reused.
     */
    private boolean finish;

    public BaseSecondLayout(Context context, View content) {
        this.context = context;
        this.content = content;
    }

    public View getContentView() {
        return content;
    }

    public View findViewById(int id) {
        return content.findViewById(id);
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * Called by SecondFrameLayout when the page is added.
     */
    public void create() {
        initView();
        initListener();
    }

    protected abstract String getTitle();

    /**
     * Overrides should call super to keep the title. A layout with no TextView at dgchat_tv_title
     * gets no title and no error.
     */
    protected void initView() {
        View title = findViewById(ChatResource.id.dgchat_tv_title);
        if (title instanceof TextView) {
            ((TextView) title).setText(getTitle());
        }
    }

    protected void initListener() {
        View close = findViewById(ChatResource.id.dgchat_img_close);
        // A layout without the close button simply gets no close click.
        if (close != null) {
            close.setOnClickListener(this);
        }
    }

    /**
     * Empty by default; onOpened calls it once the show animation ends.
     */
    protected void loadData() {
    }

    /**
     * Pages that load their data themselves when opened override this with an empty body.
     */
    public void onOpened() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Subclasses that handle their own clicks should pass the rest to super, or the close
        // button stops working.
        if (v.getId() == ChatResource.id.dgchat_img_close) {
            MainChatViewHelper.closeSecondLayout();
        }
    }

    /**
     * True keeps the page open on Back (the page handled it itself).
     */
    public boolean onBackIntercept() {
        return false;
    }

    public void onDestroy() {
        // Only marks the page finished; releasing anything else is left to overrides.
        finish = true;
    }
}
