/*
 * Lists work orders on top of a load-more base and lets each row expand to show its details. Each
 * ServerProgressTO carries a view status that setData reads on every bind: 0 shows only the
 * summary header, 1 shows a loading spinner, 2 shows the reply block plus the submitted fields,
 * and any other value shows the reply block only. A tap on a collapsed row moves it to 1,
 * refreshes the row and asks ILoadDetail to fetch the detail. The row stays in the loading state
 * until its status changes again and it is rebound. Detail views are built in code and cleared at
 * the start of each bind.
 */
package io.fennemex.oversea.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.data.ServerProgressTO;
import io.fennemex.oversea.customer.data.WorkOrderParamTO;
import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.ResourceFileUtil;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.widget.PreviewImageDialog;
import io.fennemex.oversea.customer.widget.ProgressImageView;
import io.fennemex.oversea.customer.widget.TitleContentView;

import java.util.List;

/**
 * 工单进度列表
 */
public class ServerProgressAdapter extends BaseLoadMoreAdapter<ServerProgressTO, ServerProgressAdapter.ServerProgressHolder> {

    /**
     * Optional; when it is null, a tap still switches the row to loading but nothing fetches the
     * detail.
     */
    private ILoadDetail loadDetail;

    public ServerProgressAdapter(Context context, List<ServerProgressTO> items) {
        super(context, items);
    }

    public interface ILoadDetail {
        /**
         * Called with the tapped order and its bind-time position after the row has already
         * switched to loading.
         */
        void loadDetail(ServerProgressTO serverProgressTO, int position);
    }

    public void setLoadDetail(ILoadDetail loadDetail) {
        this.loadDetail = loadDetail;
    }

    @Override
    protected ServerProgressHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return new ServerProgressHolder(inflater.inflate(Resource.layout.dgcs_item_server_progress, parent, false));
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders made by onCreateNormalViewHolder are bound here; any other holder the base
        // passes in is left alone.
        if (holder instanceof ServerProgressHolder) {
            final ServerProgressTO to = items.get(position);
            ServerProgressHolder serverHolder = (ServerProgressHolder) holder;
            serverHolder.setData(to, position);
            serverHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // collapsed -> loading
                    if (to.getViewStatus() == 0) {
                        // The status is set before notifyItemChanged so the rebind shows the
                        // spinner; only status 0 passes the check, so further taps while a row is
                        // loading or expanded send no duplicate request.
                        to.setViewStatus(1);
                        notifyItemChanged(position);
                        if (loadDetail != null) {
                            loadDetail.loadDetail(to, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds the views of one work order row; reply and detail views are created in code and added
     * into layoutReply and layoutWorkOrderDetail on each bind.
     */
    static class ServerProgressHolder extends RecyclerView.ViewHolder {

        TextView tvWorkOrderNum;

        TextView tvQuestionType;

        TextView tvSubmitTime;

        TextView tvProgressStatus;

        View vProgressStatus;

        View layoutCustomerInfoReply;

        TextView tvCustomerName;

        TextView tvCustomerReplyTime;

        LinearLayout layoutReply;

        ImageView imgWaiterAvatar;

        View layoutPlayerInfoDetail;

        TextView tvPlayerName;

        TextView tvPlayerSubmitTime;

        LinearLayout layoutWorkOrderDetail;

        ServerProgressHolder(View itemView) {
            super(itemView);
            tvWorkOrderNum = itemView.findViewById(Resource.id.dgcs_server_progress_work_order_num);
            tvQuestionType = itemView.findViewById(Resource.id.dgcs_server_progress_question_type);
            tvSubmitTime = itemView.findViewById(Resource.id.dgcs_server_progress_work_order_time);
            tvProgressStatus = itemView.findViewById(Resource.id.dgcs_server_progress_work_order_status);
            vProgressStatus = itemView.findViewById(Resource.id.dgcs_server_progress_work_order_status_spot);
            layoutCustomerInfoReply = itemView.findViewById(Resource.id.dgcs_server_progress_layout_customer_info_reply);
            tvCustomerName = itemView.findViewById(Resource.id.dgcs_server_progress_customer_name);
            tvCustomerReplyTime = itemView.findViewById(Resource.id.dgcs_server_progress_customer_reply_time);
            layoutReply = itemView.findViewById(Resource.id.dgcs_server_progress_layout_customer_reply);
            imgWaiterAvatar = itemView.findViewById(Resource.id.dgcs_server_progress_customer_avatar);
            layoutPlayerInfoDetail = itemView.findViewById(Resource.id.dgcs_server_progress_layout_work_order_player_detail);
            tvPlayerName = itemView.findViewById(Resource.id.dgcs_server_progress_player_name);
            tvPlayerSubmitTime = itemView.findViewById(Resource.id.dgcs_server_progress_player_submit_time);
            layoutWorkOrderDetail = itemView.findViewById(Resource.id.dgcs_server_progress_layout_work_order_detail);
        }

        public void setData(ServerProgressTO to, int position) {
            // The order number is shown with a leading '#', so 1024 becomes #1024.
            tvWorkOrderNum.setText("#" + to.getWorkOrderNo());
            tvQuestionType.setText(to.getTitle());
            tvSubmitTime.setText(Util.getTime(to.getCreateTime(), "yyyy-MM-dd HH:mm"));
            //work order status
            int iStatusColor = getColorByStatus(to.getStatus());
            // The status dot and the status text share one color so they always match.
            vProgressStatus.setBackground(ResourceFileUtil.dgcs_server_progress_status_bg(iStatusColor));
            tvProgressStatus.setTextColor(iStatusColor);
            tvProgressStatus.setText(to.getStatusStr());
            //player info
            if (CsSdkHelper.get() != null && CsSdkHelper.get().getRoleInfo() != null && CsSdkHelper.get().getRoleInfo().containsKey("KEY_ROLE_NAME")) {
                // The name comes from the shared role info under KEY_ROLE_NAME; this runs only
                // when the helper, the map and the key all exist, otherwise the text view keeps
                // whatever it held before.
                tvPlayerName.setText((CharSequence) CsSdkHelper.get().getRoleInfo().get("KEY_ROLE_NAME"));
            }
            // The player's submit time reuses the order's creation time, not a separate field.
            tvPlayerSubmitTime.setText(Util.getTime(to.getCreateTime(), "yyyy-MM-dd HH:mm"));
            //set reply and work order detail info
            setWorkOrderDetail(to);
        }

        private int getColorByStatus(int iStatus) {
            // Status 3 gets the success color; every other status value gets the normal color.
            return iStatus == 3 ? Resource.color.dgcs_server_progress_work_order_success_status_color() : Resource.color.dgcs_server_progress_work_order_normal_status_color();
        }

        private void setReplyInfo(ServerProgressTO to) {
            // Cleared first because the holder is recycled; without this, replies from an earlier
            // order would pile up.
            layoutReply.removeAllViews();
            ServerProgressTO.ServerReply workOrderReply = to.getWorkOrderReply();
            // The reply block is hidden when there is no reply, or when both its text and its
            // image fields are empty.
            if (workOrderReply == null || (TextUtils.isEmpty(workOrderReply.getReplyContent())
                    && TextUtils.isEmpty(workOrderReply.getReplyImage()))) {
                layoutCustomerInfoReply.setVisibility(View.GONE);
                return;
            }
            layoutCustomerInfoReply.setVisibility(View.VISIBLE);
            tvCustomerReplyTime.setText(Util.getTime(workOrderReply.getOperateTime(), "yyyy-MM-dd HH:mm"));
            tvCustomerName.setText(to.getWaiterNickname());
            // Loads the waiter avatar as a circular image, with the default head drawable as
            // placeholder.
            CsGlideUtil.loadCircleImage(itemView.getContext(), imgWaiterAvatar, to.getWaiterAvatar(), 40, Resource.drawable.dgcs_img_cshead());
            //reply content
            String replyContent = workOrderReply.getReplyContent();
            if (!TextUtils.isEmpty(replyContent)) {
                layoutReply.addView(getText(itemView, Resource.color.dgcs_server_progress_text_main_color(),
                        replyContent));
            }
            //reply image
            String replyImage = workOrderReply.getReplyImage();
            if (!TextUtils.isEmpty(replyImage)) {
                // Image URLs arrive as one comma-separated string, so "a,b" adds two image views,
                // each with a 10dp top margin; an empty segment between two commas is still passed
                // to the loader.
                String[] replyImages = replyImage.split(",");
                // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = Util.dip2px(itemView.getContext(), 10);
                for (String url : replyImages) {
                    layoutReply.addView(getReplyImage(itemView, url), params);
                }
            }
        }

        //content str
        private View getText(View itemView, int iColor, String text) {
            Context context = itemView.getContext();
            TextView textView = new TextView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.LEFT);
            textView.setTextColor(iColor);
            // setTextSize(float) reads 12 as sp; the line spacing adds 4dp while keeping the
            // current multiplier.
            textView.setTextSize(12);
            textView.setText(text);
            textView.setLineSpacing(Util.dip2px(context, 4), textView.getLineSpacingMultiplier());
            return textView;
        }

        //reply image content
        private View getReplyImage(View itemView, String url) {
            Context context = itemView.getContext();
            ImageView view = new ImageView(context);
            // getDimension returns pixels, which are truncated to int for the fixed image height.
            float height = context.getResources().getDimension(Resource.dimen.dgcs_work_order_default_height);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setBackgroundColor(Resource.color.dgcs_server_progress_image_bg());
            // Loads the URL, with the default image drawable as placeholder.
            CsGlideUtil.loadImage(context, url, view, Resource.drawable.dgcs_img_default());
            // The URL is captured so each image opens its own preview when tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreviewImageDialog.show(url);
                }
            });
            return view;
        }

        //work order detail
        private void setWorkOrderDetail(ServerProgressTO to) {
            // Cleared on every bind, whatever the status, so a recycled holder never keeps detail
            // views from the order it showed before.
            layoutWorkOrderDetail.removeAllViews();
            //收起
            if (to.getViewStatus() == 0) {
                // Collapsed rows hide both the player block and the reply block, and stop before
                // any detail is built.
                layoutPlayerInfoDetail.setVisibility(View.GONE);
                layoutCustomerInfoReply.setVisibility(View.GONE);
                return;
            }
            // open
            layoutPlayerInfoDetail.setVisibility(View.VISIBLE);
            // loading
            if (to.getViewStatus() == 1) {
                // The spinner is wrap-sized and centered horizontally in the detail layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                // The name and submit time are hidden while loading; only the status-2 path with a
                // non-empty field list makes them visible again.
                tvPlayerName.setVisibility(View.GONE);
                tvPlayerSubmitTime.setVisibility(View.GONE);
                layoutCustomerInfoReply.setVisibility(View.GONE);
                layoutWorkOrderDetail.addView(getLoadingImage(itemView), params);
                return;
            }
            // reply info
            setReplyInfo(to);
            // player info
            if (to.getViewStatus() == 2) {
                // Only status 2 builds the field list; the reply block set just above is shown for
                // every status other than 0 and 1.
                List<WorkOrderParamTO> paramTO = to.getWorkOrderParamDataTOList();
                if (paramTO == null || paramTO.size() == 0) {
                    // With no fields, the player block is hidden while the reply block stays as
                    // setReplyInfo left it.
                    layoutPlayerInfoDetail.setVisibility(View.GONE);
                    return;
                }
                tvPlayerName.setVisibility(View.VISIBLE);
                tvPlayerSubmitTime.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
                // Text fields get 16dp of top spacing; image fields get the fixed default height
                // and 10dp of top spacing.
                textParams.topMargin = Util.dip2px(itemView.getContext(), 16);
                float height = itemView.getResources().getDimension(Resource.dimen.dgcs_work_order_default_height);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                imageParams.topMargin = Util.dip2px(itemView.getContext(), 10);
                for (WorkOrderParamTO paramData : paramTO) {
                    String paramValue = paramData.getParamValue();
                    // Fields with an empty value are skipped. Types 1 to 3 show as a title and
                    // content pair. Type 4 shows its display name followed by one image per
                    // comma-separated URL. Other types add nothing.
                    if (!TextUtils.isEmpty(paramValue)) {
                        int iType = paramData.getValueType();
                        if (iType == 1 || iType == 2 || iType == 3) {
                            layoutWorkOrderDetail.addView(getDetailText(paramData), textParams);
                        } else if (iType == 4) {
                            // add tips
                            layoutWorkOrderDetail.addView(getText(itemView, Resource.color.dgcs_server_progress_tips_text(),
                                    paramData.getDisplayName()), textParams);
                            //add url
                            String[] url = paramData.getParamValue().split(",");
                            for (String s : url) {
                                layoutWorkOrderDetail.addView(getDetailImage(itemView, s), imageParams);
                            }
                        }
                    }
                }
            }
        }

        private View getLoadingImage(View itemView) {
            Context context = itemView.getContext();
            int iSize = Util.dip2px(context, 32);
            // A 32dp square ProgressImageView showing the loading drawable.
            ProgressImageView imageView = new ProgressImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(iSize, iSize);
            imageView.setLayoutParams(params);
            imageView.setImageDrawable(Resource.drawable.dgcs_img_jiazai());
            return imageView;
        }

        private TitleContentView getDetailText(WorkOrderParamTO paramTO) {
            // Shows the field's display name as the title and its raw value as the content.
            TitleContentView view = new TitleContentView(itemView.getContext());
            view.setTitle(paramTO.getDisplayName());
            view.setContent(paramTO.getParamValue());
            return view;
        }

        /**
         * Builds the same kind of tappable preview image as getReplyImage, here for a field URL.
         */
        private View getDetailImage(View itemView, String url) {
            Context context = itemView.getContext();
            ImageView view = new ImageView(context);
            float height = context.getResources().getDimension(Resource.dimen.dgcs_work_order_default_height);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setBackgroundColor(Resource.color.dgcs_server_progress_image_bg());
            CsGlideUtil.loadImage(context, url, view, Resource.drawable.dgcs_img_default());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreviewImageDialog.show(url);
                }
            });
            return view;
        }
    }
}
