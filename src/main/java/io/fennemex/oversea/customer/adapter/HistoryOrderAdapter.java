/*
 * Binds past orders to a RecyclerView and adds one extra row after them that shows a not-found tip
 * with a clickable span. Order rows show the order id, amount, creation time and status text.
 * Tapping a row's send icon passes that order and its position to the ISendOrder listener. Tapping
 * the span in the extra row calls notFoundOrderClicked. The listener is read only when a click
 * happens, so setSendOrder may be called before or after binding, and a null listener makes both
 * clicks do nothing.
 */
package io.fennemex.oversea.customer.adapter;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.data.GameOrderTO;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.widget.helper.SpannableHelper;

import java.util.List;

/**
 * 历史充值订单列表
 */
public class HistoryOrderAdapter extends BaseAdapter<GameOrderTO, RecyclerView.ViewHolder> {

    /**
     * Order rows use type 0 and the single trailing tip row uses type 1; onCreateViewHolder picks
     * the layout by these values.
     */
    private static final int TYPE_ORDER = 0;
    private static final int TYPE_NOT_FOUND = 1;

    private ISendOrder sendOrder;

    public HistoryOrderAdapter(Context context, List<GameOrderTO> items) {
        super(context, items);
    }

    public interface ISendOrder {

        void sendOrder(GameOrderTO to, int pos);

        void notFoundOrderClicked();
    }

    public void setSendOrder(ISendOrder ISendOrder) {
        this.sendOrder = ISendOrder;
    }

    @Override
    public int getItemCount() {
        // Reports one row more than the base count; that extra row is the tip, so an empty order
        // list still yields one row, which getItemViewType turns into the tip.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside items are orders and every later position gets the tip type; for
        // example, with 3 orders, positions 0 to 2 are orders and position 3 is the tip.
        return position < items.size() ? TYPE_ORDER : TYPE_NOT_FOUND;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORDER) {
            return new HistoryOrderHolder(inflater.inflate(Resource.layout.dgcs_item_history_order, parent, false));
        } else {
            return new NotFoundOrderHolder(inflater.inflate(Resource.layout.dgcs_item_not_found_order, parent, false),
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // sendOrder is read here at click time, so a listener set after the
                            // tip row was created still receives the click.
                            if (sendOrder != null) {
                                sendOrder.notFoundOrderClicked();
                            }
                        }
                    });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tip row has nothing to bind; only order holders get data and a click listener.
        if (holder instanceof HistoryOrderHolder) {
            GameOrderTO to = items.get(position);
            HistoryOrderHolder orderHolder = (HistoryOrderHolder) holder;
            orderHolder.setData(to, position);
            // A new listener is set on every bind, so a recycled holder sends the order it now
            // shows and not the one it showed before; the position passed along is the one current
            // at bind time.
            orderHolder.imgSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendOrder != null) {
                        sendOrder.sendOrder(to, position);
                    }
                }
            });
        }
    }

    static class HistoryOrderHolder extends RecyclerView.ViewHolder {

        TextView tvNum;

        TextView tvPrice;

        TextView tvTime;

        TextView tvStatus;

        ImageView imgSend;

        HistoryOrderHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(Resource.id.dgcs_history_order_tv_num);
            tvPrice = itemView.findViewById(Resource.id.dgcs_history_order_tv_price);
            tvTime = itemView.findViewById(Resource.id.dgcs_history_order_tv_time);
            tvStatus = itemView.findViewById(Resource.id.dgcs_history_order_tv_status);
            imgSend = itemView.findViewById(Resource.id.dgcs_history_order_img_send);
        }

        void setData(GameOrderTO to, int pos) {
            tvNum.setText(to.getOrderId());
            tvPrice.setText(to.getAmount());
            // The creation time is formatted as year/month/day hour:minute through Util.getTime.
            tvTime.setText(Util.getTime(to.getCreatedTime(), "yyyy/MM/dd HH:mm"));
            tvStatus.setText(to.getStatusStr());
        }

    }

    static class NotFoundOrderHolder extends RecyclerView.ViewHolder {

        NotFoundOrderHolder(View itemView, final ClickableSpan clickableSpan) {
            super(itemView);
            TextView tvTips = itemView.findViewById(Resource.id.dgcs_not_found_order);
            // Wraps the given span so that a null one makes a click on the tip text do nothing.
            SpannableHelper.setNotFoundText(tvTips, new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (clickableSpan != null) {
                        clickableSpan.onClick(widget);
                    }
                }
            });
        }

    }
}
