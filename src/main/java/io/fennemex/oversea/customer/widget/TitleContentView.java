/*
 * A vertical title-and-content pair inflated from a layout, hidden until content is set. Title and
 * content are kept in fields as well as the text views, so onSaveInstanceState can store them in a
 * Bundle beside the parent state. onRestoreInstanceState unpacks that Bundle and reapplies both
 * values through the setters.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.fennemex.oversea.customer.util.Resource;

public class TitleContentView extends LinearLayout {
    private TextView tvTitle;
    private TextView tvContent;
    private String title;
    private String content;

    public TitleContentView(Context context) {
        this(context, null);
    }

    public TitleContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), Resource.layout.dgcs_layout_title_content, this);
        tvTitle = view.findViewById(Resource.id.dgcs_server_progress_detail_title);
        tvContent = view.findViewById(Resource.id.dgcs_server_progress_detail_content);
        // Starts hidden; only setContent makes the view visible, so setting a title alone shows
        // nothing.
        setVisibility(View.GONE);
    }

    public void setTitle(int resId) {
        // Resolves the resource id to a string now, so the text is saved and restored as a string.
        title = getContext().getResources().getString(resId);
        if (tvTitle != null) tvTitle.setText(title);
    }

    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null) tvTitle.setText(title);
    }

    public void setContent(String content) {
        this.content = content;
        tvContent.setText(this.content);
        // Any call that reaches this point shows the view, even when content is null or empty.
        if (tvContent != null) {
            tvContent.setText(content);
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bundle onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // The parent state is wrapped under "state", and onRestoreInstanceState unwraps it before
        // passing it back to the parent.
        bundle.putParcelable("state", superState);
        bundle.putString("title", this.title);
        bundle.putString("content", this.content);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle
                .getParcelable("state"));
        String title = bundle.getString("title");
        setTitle(title);
        String content = bundle.getString("content");
        // Because it goes through setContent, a restored view is always made visible, whatever its
        // visibility was when saved.
        setContent(content);
    }
}
