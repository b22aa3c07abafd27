/*
 * Builds one free-text field of a work-order submission form from a WorkOrderTO: a title with the
 * required mark, a multi-line EditText and a "typed/limit" counter. getView must run first, since
 * it inflates the views and stores module. addTextWatcher then keeps the counter current, caps
 * input with a LengthFilter at module.getLengthLimit(), and recolours the title, counter and
 * divider when focus changes. getValue returns the raw text, hideKeyboard closes the keyboard for
 * the field, and onDestroy drops the module, counter and field references.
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

/**
 * 提交工单 大文本输入
 *
 */
public class SubmitBigInputView implements SubmitOrderHelper.SubmitOrderType<String>,
    SubmitOrderHelper.InputOrderType {
  private WorkOrderTO module;

  private TextView tvTips;
  private TextView tvLimit;
  private EditText edBigInput;
  private View divider;

  @Override
  public View getView(LayoutInflater inflater, WorkOrderTO module) {
    this.module = module;
    View rootView = inflater.inflate(Resource.layout.dgcs_layout_submit_order_big_input, null);
    tvTips = rootView.findViewById(Resource.id.dgcs_big_input_tv_tips);
    tvLimit = rootView.findViewById(Resource.id.dgcs_big_input_tv_limit);
    edBigInput = rootView.findViewById(Resource.id.dgcs_big_input_ed_input);
    edBigInput.setHintTextColor(Resource.color.dgcs_submit_order_hint_color());
    divider = rootView.findViewById(Resource.id.dgcs_big_input_ed_input_divider);
    tvTips.setText(module.getDisplayName());
    SubmitOrderHelper.setMustTag(tvTips, module.isMust());
    // Shows the counter before any typing, e.g. 0/500 for an empty field with a 500-character
    // limit.
    tvLimit.setText(edBigInput.getText().toString().length() + "/" + module.getLengthLimit());
    edBigInput.setHint(module.getTip());
    addTextWatcher();
    return rootView;
  }

  private void addTextWatcher() {
    edBigInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, so the counter shows the full length rather than the size
        // of the change. With the length filter in place it stops at the limit, e.g. 500/500.
        String temp = s.length() + "/" + module.getLengthLimit();
        tvLimit.setText(temp);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // LengthFilter drops characters beyond the limit, so typing or pasting cannot push the text
    // past getLengthLimit characters.
    edBigInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(module.getLengthLimit())});
    edBigInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // These checks cover a focus change after onDestroy, which sets tvLimit to null.
        if (null != divider && null != tvLimit && null != tvTips) {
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
      }
    });
  }

  @Override
  public String getValue() {
    return edBigInput.getText().toString();
  }

  @Override
  public void hideKeyboard() {
    KeyboardHeightUtil.hideKeyboard(edBigInput);
  }

  @Override
  public void onDestroy() {
    module = null;
    tvLimit = null;
    edBigInput = null;
  }
}
