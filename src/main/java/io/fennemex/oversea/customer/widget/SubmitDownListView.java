/*
 * Builds one drop-down field of the work-order form: a title with the required mark, and a
 * NiceSpinner whose options come from module.getChooseValue() split on commas, so "A,B,C" gives
 * three entries. getValue reports the selected position, not the option text. Each time the
 * spinner opens its popup, the optional IOperate given through setOperate is run.
 */
package io.fennemex.oversea.customer.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.widget.helper.SubmitOrderHelper;

import java.util.Arrays;

/**
 * 提交工单 下拉列表
 *
 */
public class SubmitDownListView implements SubmitOrderHelper.SubmitOrderType<Integer> {
  private NiceSpinner spinner;
  private SubmitOrderHelper.IOperate operate;

  public void setOperate(SubmitOrderHelper.IOperate operate) {
    this.operate = operate;
  }

  @Override
  public View getView(LayoutInflater inflater, WorkOrderTO module) {
    View rootView = inflater.inflate(Resource.layout.dgcs_layout_submit_order_down_list, null);
    TextView tvTips = rootView.findViewById(Resource.id.dgcs_down_list_tv_tips);
    spinner = rootView.findViewById(Resource.id.dgcs_down_list_spinner);
    tvTips.setText(module.getDisplayName());
    SubmitOrderHelper.setMustTag(tvTips, module.isMust());
    spinner.setData(Arrays.asList(module.getChooseValue().split(",")));
    spinner.setHintTextColor(Resource.color.dgcs_submit_order_tips_color());
    spinner.setHint(module.getTip());
    spinner.setCallback(new NiceSpinner.IShowPopCallback() {
      @Override
      public void showPop() {
        // operate is read when the popup opens, so setOperate may be called before or after
        // getView.
        if(null != operate) operate.operate();
      }
    });

    return rootView;
  }

  @Override
  public Integer getValue() {
    return spinner.getSelectPos();
  }

  @Override
  public void onDestroy() {
    spinner = null;
  }
}
