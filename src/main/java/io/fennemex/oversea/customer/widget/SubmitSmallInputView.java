/*
 * Builds one single-line text item of a submit-order form from a WorkOrderTO. getView must run
 * first: it inflates the layout, fills the label, required marker and hint, and shows a
 * "count/limit" counter. The text watcher keeps the counter current, a length filter caps the
 * input, and a focus listener switches the label, counter and divider between selected and normal
 * colors. The form reads the text through getValue, and onDestroy drops the module and view
 * references.
 */
package io.fennemex.oversea.customer.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;
import io.fennemex.oversea.customer.widget.helper.SubmitOrderHelper;

public class SubmitSmallInputView implements SubmitOrderHelper.SubmitOrderType<String>,
        SubmitOrderHelper.InputOrderType {

    private WorkOrderTO module;
    private TextView tvTips;
    private TextView tvLimit;
    private EditText edSmallInput;
    private View divider;

    @Override
    public View getView(LayoutInflater inflater, WorkOrderTO module) {
        this.module = module;
        View view = inflater.inflate(Resource.layout.dgcs_layout_submit_order_small_input, null);
        tvTips = view.findViewById(Resource.id.dgcs_small_input_tv_tips);
        tvLimit = view.findViewById(Resource.id.dgcs_small_input_tv_limit);
        edSmallInput = view.findViewById(Resource.id.dgcs_small_input_ed_input);
        edSmallInput.setHintTextColor(Resource.color.dgcs_submit_order_hint_color());
        divider = view.findViewById(Resource.id.dgcs_small_input_ed_input_divider);
        tvTips.setText(module.getDisplayName());
        SubmitOrderHelper.setMustTag(tvTips, module.isMust());
        // Shows the length of whatever the inflated field holds, for example "0/50" for an empty
        // field with a limit of 50.
        tvLimit.setText(edSmallInput.getText().toString().length() + "/" + module.getLengthLimit());
        edSmallInput.setHint(module.getTip());
        addTextWatcher();
        return view;
    }

    private void addTextWatcher() {
        edSmallInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole text after the edit, so this is the current count; typing a third
                // character with a limit of 20 shows "3/20".
                String limit = s.length() + "/" + module.getLengthLimit();
                tvLimit.setText(limit);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Input beyond the module's limit is cut off, so the counter stays at or below the limit.
        edSmallInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(module.getLengthLimit())});
        edSmallInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Returns early when a focus change arrives after onDestroy has cleared tvLimit.
                if (divider == null || tvLimit == null || tvTips == null) {
                    return;
                }
                if (hasFocus) {
                    divider.setBackgroundColor(Resource.color.dgcs_submit_order_input_selected_bg_color());
                    tvTips.setTextColor(Resource.color.dgcs_submit_order_input_selected_bg_color());
                    tvLimit.setTextColor(Resource.color.dgcs_submit_order_input_selected_bg_color());
                } else {
                    divider.setBackgroundColor(Resource.color.dgcs_submit_order_input_normal_bg_color());
                    tvTips.setTextColor(Resource.color.dgcs_submit_order_text_color());
                    tvLimit.setTextColor(Resource.color.dgcs_submit_order_tips_color());

                }
            }
        });
    }

    @Override
    public String getValue() {
        return edSmallInput.getText().toString();
    }

    @Override
    public void hideKeyboard() {
        KeyboardHeightUtil.hideKeyboard(edSmallInput);
    }

    @Override
    public void onDestroy() {
        module = null;
        tvLimit = null;
        edSmallInput = null;
    }
}
