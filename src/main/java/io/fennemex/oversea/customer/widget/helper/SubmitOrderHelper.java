/*
 * Builds and submits a work-order form in a bottom sheet. show takes a work-order type id, selects
 * that type's modules from the module list cached in CsSdkHelper (fetching the list first if it is
 * not cached, or asking DataHelper for the type's modules when the id is checked and has none
 * cached), sorts them and adds one input row per module whose value type is 1 to 4. submitData
 * checks required rows against the modules in the same order, blocks editing and passes rows and
 * modules to the ISubmitOrder callback; the caller reports failure through addFailed. Image rows
 * route picker results through chooseSubmitImage and onActivityResult, and clear with
 * clearDataAndViews release state on close or destroy.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.fennemex.oversea.adj.PromoteAdjUtil;
import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.adapter.SubmitOrderImageAdapter;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.data.WorkOrderTypeTO;
import io.fennemex.oversea.customer.util.CsToastUtil;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.customer.widget.CsMainView;
import io.fennemex.oversea.customer.widget.MultiStatusView;
import io.fennemex.oversea.customer.widget.SubmitBigInputView;
import io.fennemex.oversea.customer.widget.SubmitDownListView;
import io.fennemex.oversea.customer.widget.SubmitImageView;
import io.fennemex.oversea.customer.widget.SubmitOrderButton;
import io.fennemex.oversea.customer.widget.SubmitSmallInputView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SubmitOrderHelper extends UIHelper<Integer> implements SubmitOrderImageAdapter.SubmitOrderImageClickListener {

    private ISubmitOrder submitOrderCallback;
    public interface ISubmitOrder {
        void submitWorkOrder(long uiToken, int workOrderTypeId, Integer talkId, List<SubmitOrderType> submitOrderTypes, List<WorkOrderTO> workOrderTOs);
    }

    /**
     * When true, show confirms that the type id has cached modules and otherwise asks DataHelper
     * for that type's modules.
     */
    private boolean checkWorkOrderId;

    private LayoutInflater inflater;
    private LinearLayout layoutContent;
    private SubmitOrderButton submitOrderButton;

    /**
     * One row per module with value type 1 to 4, in the same sorted order as modules;
     * checkValidate relies on this alignment.
     */
    private List<SubmitOrderType> submitOrderTypes;
    private List<WorkOrderTO> modules;
    private int workOrderTypeId;

    private MultiStatusViewHelper multiStatusViewHelper;

    /**
     * The image row that most recently requested a picture; onActivityResult delivers to it once
     * and forgets it.
     */
    private SubmitOrderImageType operateImageType;

    /**
     * Made visible, clickable and focusable by enableEdit(false) while a submission is pending.
     */
    private View layoutEnableEdit;

    //记录提交数据时，消息的ID
    private Integer talkId;

    private SubmitOrderImageAdapter.SubmitOrderImageClickListener imageClickListener;

    public SubmitOrderHelper(Context context, SubmitOrderImageAdapter.SubmitOrderImageClickListener clickListener) {
        super(context);
        imageClickListener = clickListener;
    }

    public void setSubmitOrderCallback(ISubmitOrder submitOrderCallback) {
        this.submitOrderCallback = submitOrderCallback;
    }

    public void setTalkId(Integer talkId) {
        this.talkId = talkId;
    }

    public void setCheckWorkOrderId(boolean check) {
        this.checkWorkOrderId = check;
    }

    @Override
    protected String getTitle() {
        return Resource.string.dgcs_submit_order_title();
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(context);
        root = inflater.inflate(Resource.layout.dgcs_layout_submit_order, null);
        layoutContent = root.findViewById(Resource.id.dgcs_submit_order_layout_content);
        submitOrderButton = root.findViewById(Resource.id.dgcs_submit_order);
        layoutEnableEdit = root.findViewById(Resource.id.dgcs_submit_order_layout_enable_edit);
        View scroll = root.findViewById(Resource.id.dgcs_submit_order_scroll_view);
        //多种状态View
        MultiStatusView statusView = root.findViewById(Resource.id.dgcs_submit_order_status);
        multiStatusViewHelper = new MultiStatusViewHelper(statusView, scroll);

        submitOrderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    @Override
    public void show(Integer param) {
        super.show(param);
        workOrderTypeId = param;
        // Null means the shared module list has not been loaded yet, so it is fetched before any
        // rows are built.
        List<WorkOrderTO> modules = CsSdkHelper.get().getModules();
        if (modules == null) {
            multiStatusViewHelper.showLoading();
            CsSdkHelper.get().getWorkOrderTypeModel(new Response.Listener<BaseTO<WorkOrderTypeTO>>() {
                @Override
                public void onResponse(BaseTO<WorkOrderTypeTO> response) {
                    // inflater is nulled by clear, so a response arriving after the sheet closed
                    // is dropped.
                    if (inflater == null) {
                        return;
                    }
                    if (checkWorkOrderId && invalidWorkOrderId(param, CsSdkHelper.get().getModules())) {
                        getWorkOrderTypeMode();
                        return;
                    }
                    loadViews(workOrderTypeId, null);
                }
            });
        } else {
            if (checkWorkOrderId && invalidWorkOrderId(param, modules)) {
                multiStatusViewHelper.showLoading();
                getWorkOrderTypeMode();
                return;
            }
            loadViews(workOrderTypeId, null);
        }
    }

    private void getWorkOrderTypeMode() {
        DataHelper.getWorkOrderTypeMode(workOrderTypeId, new Response.Listener<BaseTO<WorkOrderTypeTO>>() {
            @Override
            public void onResponse(BaseTO<WorkOrderTypeTO> data) {
                List workOrderTypeModelTOList = null;
                if (data.isSusucess() && data.getData() != null) {
                    workOrderTypeModelTOList = data.getData().getModes();
                }
                loadViews(workOrderTypeId, workOrderTypeModelTOList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadViews(workOrderTypeId, null);
            }
        });
    }

    /**
     * Returns true for a null or zero id and for an id with no cached modules; otherwise stores
     * the id in workOrderTypeId and returns false. For example, id 5 with no cached module of type
     * 5 yields true.
     */
    private boolean invalidWorkOrderId(Integer workOrderId, List<WorkOrderTO> modules) {
        if (workOrderId != null && workOrderId != 0 && getModules(workOrderId).size() == 0) {
            workOrderId = 0;
        }
        if (workOrderId == null || workOrderId == 0) {
            return true;
        }
        workOrderTypeId = workOrderId;
        return false;
    }

    /**
     * A null list means the rows come from the cached modules of this type; a non-null list comes
     * from DataHelper.getWorkOrderTypeMode.
     */
    private void loadViews(Integer workOrderTypeId, List<WorkOrderTO> workOrderTypeModelTOList) {
        if (inflater == null) {
            return;
        }
        if (workOrderTypeModelTOList == null) {
            modules = getModules(workOrderTypeId);
        } else {
            modules = workOrderTypeModelTOList;
        }
        // No modules leaves nothing to submit, so the empty state is shown and the submit button
        // hidden.
        if (modules.size() == 0) {
            multiStatusViewHelper.showEmpty();
            submitOrderButton.setVisibility(View.GONE);
        } else {
            multiStatusViewHelper.showContent();
            submitOrderButton.setVisibility(View.VISIBLE);
            loadViewsByModules();
        }
    }

    /**
     * Returns a new list, so sorting it leaves the order of the cached list unchanged; a missing
     * cache yields an empty list.
     */
    private List<WorkOrderTO> getModules(int workOrderTypeId) {
        List<WorkOrderTO> tempModules = new ArrayList<>();
        List<WorkOrderTO> allModules = CsSdkHelper.get().getModules();
        if (allModules == null) {
            return tempModules;
        }
        for (WorkOrderTO to : allModules) {
            if (to.getWorkOrderTypeId() == workOrderTypeId) {
                tempModules.add(to);
            }
        }
        return tempModules;
    }

    private void loadViewsByModules() {
        //对工单项排序
        Collections.sort(modules, new WorkOrderTO.WorkOrderComparator());
        for (int order = 0; order < modules.size(); order++) {
            // Sort values are renumbered from 1 after sorting, e.g. three modules become 1, 2 and
            // 3.
            modules.get(order).setSort(order + 1);
        }
        //构建工单项View
        submitOrderTypes = new ArrayList<>();
        int i = 0;
        for (WorkOrderTO to : modules) {
            boolean isFirst = i == 0;
            SubmitOrderType orderType = null;
            switch (to.getValueType()) {
                case 1:
                    orderType = new SubmitSmallInputView();
                    break;
                case 2:
                    orderType = new SubmitBigInputView();
                    break;
                case 3:
                    SubmitDownListView downListView = new SubmitDownListView();
                    // Drop-down rows receive operate so they can clear focus from the other
                    // inputs.
                    downListView.setOperate(operate);
                    orderType = downListView;
                    break;
                case 4:
                    // The image view gets its row index, which chooseSubmitImage later uses
                    // to index submitOrderTypes.
                    orderType = new SubmitImageView(context, submitOrderTypes.size(), this);
                    break;
            }
            // Value types outside 1 to 4 create no row, so submitOrderTypes can be shorter than
            // modules.
            if (orderType != null) {
                submitOrderTypes.add(orderType);
                layoutContent.addView(orderType.getView(inflater, to), getParams(isFirst));
            }
            i++;
        }
    }

    private LinearLayout.LayoutParams getParams(boolean isFirst) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows after the first get a 24dp top margin; the first gets none.
        int topMargin = Util.dip2px(context, isFirst ? 0f : 24f);
        linearParams.topMargin = topMargin;
        return linearParams;
    }

    @Override
    public void onBottomSheetClosed() {
        // clear nulls inflater, which makes pending show and loadViews callbacks return early,
        // before the rows are destroyed and the lists emptied.
        clear();
        clearDataAndViews(submitOrderTypes, modules);
    }

    /**
     * Clears focus in the form; run before an image is chosen and passed to drop-down rows.
     */
    private IOperate operate = new IOperate() {
        @Override
        public void operate() {
            layoutContent.clearFocus();
        }
    };

    //选择图片
    @Override
    public void chooseSubmitImage(int pos) {
        operate.operate();
        // pos is the row index in submitOrderTypes.
        SubmitOrderType temp = submitOrderTypes.get(pos);
        // The row is remembered only if it can receive activity results, so onActivityResult knows
        // where to deliver.
        if (temp instanceof SubmitOrderImageType) {
            operateImageType = (SubmitOrderImageType) temp;
        }
        if (imageClickListener != null) {
            // pos is forwarded unchanged to the listener given to the constructor.
            imageClickListener.chooseSubmitImage(pos);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (CsSdkHelper.getGameActivity() != null) {
            PromoteAdjUtil.stop(CsSdkHelper.getGameActivity());
        }
        // Without a remembered image row the result is ignored; after delivery the row is
        // forgotten, so a second result is ignored too.
        if (operateImageType == null) {
            return;
        }
        operateImageType.onActivityResult(requestCode, resultCode, data);
        operateImageType = null;
    }

    private boolean isClose = false;

    private void submitData() {
        if (modules == null || modules.size() == 0) {
            return;
        }
        if (!checkValidate()) {
            CsToastUtil.showToast(context, Resource.string.dgcs_submit_order_params_not_complete_tips());
            return;
        }
        // Editing stays blocked until addFailed re-enables it.
        enableEdit(false);
        submitOrderButton.submit();
        if (submitOrderCallback != null) {
            // uiToken travels with the request so the caller can later use isSameUi to check that
            // the response belongs to this helper.
            submitOrderCallback.submitWorkOrder(uiToken, workOrderTypeId, talkId, submitOrderTypes, modules);
        }
    }

    public void addFailed(String msg) {
        submitOrderButton.submitFailed();
        // An empty or null message falls back to the generic system-error text.
        if (TextUtils.isEmpty(msg)) {
            CsToastUtil.showToast(context, Resource.string.dgcs_submit_order_system_error_tips());
        } else {
            CsToastUtil.showToast(context, msg);
        }
        enableEdit(true);
    }

    private void enableEdit(boolean enable) {
        if (enable) {
            layoutEnableEdit.setClickable(false);
            layoutEnableEdit.setFocusable(false);
            layoutEnableEdit.setVisibility(View.GONE);
        } else {
            layoutEnableEdit.setClickable(true);
            layoutEnableEdit.setFocusable(true);
            layoutEnableEdit.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkValidate() {
        // row advances only for value types 1 to 4, matching how loadViewsByModules creates rows,
        // e.g. modules of types 1, 7 and 4 read rows 0 and 1.
        int row = 0;
        for (int i = 0; i < modules.size(); i++) {
            WorkOrderTO workOrderTO = modules.get(i);
            // Modules with an unknown value type have no row and are skipped.
            int valueType = workOrderTO.getValueType();
            if (valueType < 1 || valueType > 4) {
                continue;
            }
            Object value = submitOrderTypes.get(row++).getValue();
            boolean must = workOrderTO.isMust();
            if (!must) {
                continue;
            }
            // A required value passes only as a non-empty String, an Integer other than -1 or a
            // non-empty List; null or any other type fails.
            if (value instanceof String) {
                if (TextUtils.isEmpty((String) value)) {
                    return false;
                }
            } else {
                if (value instanceof Integer) {
                    if ((Integer) value == -1) {
                        return false;
                    }
                } else if (value instanceof List) {
                    if (((List) value).size() == 0) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Set to the creation time in milliseconds and compared by isSameUi.
     */
    private long uiToken = System.currentTimeMillis();

    public void close() {
        CsMainView.closeBottomSheetNow();
    }

    public boolean isSameUi(long token) {
        return token == uiToken;
    }

    public boolean isClose() {
        return isClose;
    }

    private void clear() {
        isClose = true;
        inflater = null;
        // talkId is reset to 0, not null, so a later submitWorkOrder call from this helper
        // receives 0.
        talkId = 0;
    }

    @Override
    public boolean onBackPressed() {
        // With the keyboard open, back only hides it and returns false instead of the base class's
        // true.
        if (KeyboardHeightUtil.isShowKeyboard()) {
            hideKeyboard();
            return false;
        }
        return super.onBackPressed();
    }

    private void hideKeyboard() {
        if (submitOrderTypes == null) {
            return;
        }
        for (SubmitOrderType item : submitOrderTypes) {
            // Only rows implementing InputOrderType are asked to hide their keyboard.
            if (item instanceof InputOrderType) {
                ((InputOrderType) item).hideKeyboard();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clear();
        clearDataAndViews(submitOrderTypes, modules);
        // Callbacks are dropped so the destroyed helper no longer holds the objects that
        // registered them.
        submitOrderCallback = null;
        imageClickListener = null;
    }

    /**
     * Each row gets onDestroy before the list is emptied; null lists are skipped.
     */
    public static void clearDataAndViews(List<SubmitOrderType> submitOrderTypes, List<WorkOrderTO> modules) {
        if (modules != null) {
            modules.clear();
        }
        if (submitOrderTypes != null) {
            for (SubmitOrderType submitOrderType : submitOrderTypes) {
                submitOrderType.onDestroy();
            }
            submitOrderTypes.clear();
        }
    }

    public static void setMustTag(TextView tv, boolean isMust) {
        if (tv == null) {
            return;
        }
        if (isMust) {
            Drawable drawableMust = Resource.drawable.dgcs_icon_xinghao();
            // setCompoundDrawables draws nothing unless the drawable has bounds, so its intrinsic
            // size is applied first.
            drawableMust.setBounds(0, 0, drawableMust.getIntrinsicWidth(),
                    drawableMust.getIntrinsicHeight());
            tv.setCompoundDrawables(drawableMust, null, null, null);
        } else {
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Contract for one form row: getView builds it for its module, getValue supplies the input
     * that checkValidate inspects, and onDestroy releases it.
     */
    public interface SubmitOrderType<T> {
        View getView(LayoutInflater inflater, WorkOrderTO workOrderTO);
        T getValue();
        void onDestroy();
    }

    public interface InputOrderType {
        void hideKeyboard();
    }

    /**
     * Rows that can receive a result through onActivityResult, such as a picked image.
     */
    public interface SubmitOrderImageType<T> extends SubmitOrderType<T> {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Upload outcome: a map and path on success, a message on failure.
     */
    public interface IUploadCallback {
        void uploadSuccess(Map<String, String> maps, String path);
        void uploadFailed(String message);
    }

    public interface IOperate {
        void operate();
    }

}
