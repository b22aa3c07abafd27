/*
 * Shows a spinning loading image with a caption. setText stores the caption and onCreate applies
 * it once the views exist, so the text can be set before the dialog is created.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.widget.helper.AnimHelper;

/**
 * The progress dialog of the panel's fragments: a turning loading image and a line of text.
 */
public class LoadingProgressDialog extends Dialog {
    private String text;
    private TextView tvText;

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because the platform rejects window features asked for
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Resource.layout.dgcs_dialog_loading);
        tvText = findViewById(Resource.id.dgcs_loading_text);
        ImageView imgLoading = findViewById(Resource.id.dgcs_loading_image);
        imgLoading.setImageDrawable(Resource.drawable.dgcs_icon_loading());
        AnimHelper.alwaysRotation(imgLoading);
        // Applies text stored by any setText call made before creation.
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        // tvText is null until onCreate; until then the text is only kept in the field.
        if (tvText != null) {
            tvText.setText(text);
        }
    }
}
