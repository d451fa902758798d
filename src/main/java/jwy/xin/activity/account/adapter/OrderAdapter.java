/*
 * Renders orders in a RecyclerView as cards, each with a time, a status text, totals, a nested
 * list of product rows and a set of action buttons. setOrderProductsInfos swaps in the order list
 * and redraws all cards. onBindViewHolder rebuilds each card from scratch, because holders are
 * reused. The order status decides which buttons show, and the refund status then narrows that
 * choice. Card-level actions go out through OnItemClick with the card's position. The per-product
 * evaluate button instead opens CommentOnActivity directly, passing a one-product copy of the
 * order.
 */
package jwy.xin.activity.account.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.CommentOnActivity;
import jwy.xin.activity.account.model.OrderList;
import jwy.xin.activity.shoppingcard.bean.DirectBuy;
import jwy.xin.util.StringUtils;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    /**
     * Empty until setOrderProductsInfos runs, so nothing is shown before data arrives.
     */
    private List<OrderList.DataBean.OrderProductsInfo> orderProductsInfos = new ArrayList<>();
    //点击项目子视图
    private OnItemClick onItemClick;

    /**
     * Kept so the per-product evaluate buttons can start CommentOnActivity.
     */
    private Context mContext;

    public OrderAdapter(Context context, OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        this.mContext = context;
    }

    @NonNull
    @Override
    public OrderAdapter.OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_order_view, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, final int position) {
        final OrderList.DataBean.OrderProductsInfo orderProductsInfo = orderProductsInfos.get(position);
        //订单时间
        holder.tvTime.setText(orderProductsInfo.getCreateDate());
        holder.tvState.setText(orderProductsInfo.getOrderStatusStr());
        //钱数
        DecimalFormat df = new DecimalFormat("#,##0.##");
        // The count is the number of product entries, not the sum of their quantities: two
        // products at x3 each give 共2件商品.
        holder.tvTotal1.setText(MessageFormat.format("共{0}件商品，总金额", orderProductsInfo.getProInfo().size()));
        holder.tvTotal2.setText(MessageFormat.format("{0}元", df.format(orderProductsInfo.getTotalPrice())));

        // A postage of 0 or less shows 包邮 instead of a delivery fee.
        if (orderProductsInfo.getPayPostage() > 0) {
            holder.tvTotal3.setText(MessageFormat.format("，配送费{0}元", df.format(orderProductsInfo.getPayPostage())));
        } else {
            holder.tvTotal3.setText("，包邮");
        }

        // A recycled holder still holds the product rows of its previous order, so they are
        // cleared before the new ones are added.
        holder.goodLinearLayout.removeAllViews();
        for (final DirectBuy.DataBean.ProInfoBean proInfoBean : orderProductsInfo.getProInfo()) {

            View shopView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_order_shop_goods, null, false);
            holder.goodLinearLayout.addView(shopView);
            //商品图片
            Glide.with(holder.itemView.getContext()).load(proInfoBean.getPicture()).into((ImageView) shopView.findViewById(R.id.goodsImage));
            ((TextView) shopView.findViewById(R.id.tv_product_name)).setText(proInfoBean.getTitle());
            ((TextView) shopView.findViewById(R.id.tv_count)).setText("x" + proInfoBean.getNum());
            String price = StringUtils.getPrice(proInfoBean.getPrice());
            ((TextView) shopView.findViewById(R.id.tv_price_value)).setText("¥" + price + "元");
            TextView bt_evaluate = shopView.findViewById(R.id.bt_evaluate);
            // Hidden by default. Only orders with status 4 show the per-product evaluate button,
            // and a product already evaluated gets a disabled button.
            bt_evaluate.setVisibility(View.INVISIBLE);
            if (orderProductsInfo.getOrderStatus() == 4) {
                bt_evaluate.setVisibility(View.VISIBLE);
                if (proInfoBean.isEvaluate()) {
                    bt_evaluate.setText("已评价");
                    bt_evaluate.setEnabled(false);
                } else {
                    bt_evaluate.setText("立刻评价");
                    bt_evaluate.setEnabled(true);
                    // The copy carries just the order id and this one product; its other fields
                    // stay at their defaults.
                    bt_evaluate.setOnClickListener(v -> {
                        //只带当前商品去评价
                        OrderList.DataBean.OrderProductsInfo commentInfo = new OrderList.DataBean.OrderProductsInfo();
                        commentInfo.setId(orderProductsInfo.getIdInt());
                        ArrayList<DirectBuy.DataBean.ProInfoBean> proInfo = new ArrayList<>();
                        proInfo.add(proInfoBean);
                        commentInfo.setProInfo(proInfo);
                        CommentOnActivity.startSelf(mContext, commentInfo);
                    });
                }
            }
        }

        // Every view the status switch touches is reset first, so a recycled card never keeps
        // totals or buttons from the order it showed before.
        holder.layoutTotal.setVisibility(View.VISIBLE);
        //逐个转换为默认情况
        holder.bt_detail.setVisibility(View.GONE);
        holder.bt_evaluate.setVisibility(View.GONE);
        holder.bt_refund.setVisibility(View.GONE);
        holder.bt_cancel_order.setVisibility(View.GONE);
        holder.bt_confirm_order.setVisibility(View.GONE);
        holder.bt_pay.setVisibility(View.GONE);

        // Status 0 replaces the amount with 待称重 and shows pay disabled. Status 1 hides the totals
        // and shows cancel and an enabled pay. Status 2 shows refund, status 3 shows detail and
        // confirm, and status 4 shows detail and refund. Any other value leaves all buttons
        // hidden.
        switch (orderProductsInfo.getOrderStatus()) {
            case 0:
                holder.tvTotal2.setText("待称重");
                holder.bt_cancel_order.setVisibility(View.VISIBLE);
                holder.bt_pay.setVisibility(View.VISIBLE);
                // The disabled background is set together with setEnabled(false), because case 1
                // gives the same reused button the enabled background.
                holder.bt_pay.setBackgroundResource(R.drawable.shape_bg_disable_button);
                holder.bt_pay.setEnabled(false);
                break;
            case 1:
                holder.layoutTotal.setVisibility(View.INVISIBLE);
                holder.bt_cancel_order.setVisibility(View.VISIBLE);
                holder.bt_pay.setVisibility(View.VISIBLE);
                holder.bt_pay.setBackgroundResource(R.drawable.shape_bg_enable_button);
                holder.bt_pay.setEnabled(true);
                break;
            case 2:
                holder.bt_refund.setVisibility(View.VISIBLE);
                holder.bt_pay.setVisibility(View.GONE);
                break;
            case 3:
                holder.bt_detail.setVisibility(View.VISIBLE);
                holder.bt_confirm_order.setVisibility(View.VISIBLE);
                holder.bt_pay.setVisibility(View.GONE);
                break;
            case 4:
                holder.bt_detail.setVisibility(View.VISIBLE);
                holder.bt_refund.setVisibility(View.VISIBLE);
                holder.bt_pay.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // A refund status of 1 or 2 hides the refund button chosen by the switch; any other value
        // leaves it as the switch set it.
        if (orderProductsInfo.getRefundStatus() != 0) {
            if (orderProductsInfo.getRefundStatus() == 1) {
                holder.bt_refund.setVisibility(View.GONE);
            } else if (orderProductsInfo.getRefundStatus() == 2) {
                holder.bt_refund.setVisibility(View.GONE);
            }
        }

        // Listeners are set on every bind, replacing those from the holder's previous order; each
        // reports the position bound here.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(position);
            }
        });

        holder.bt_detail.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onDetailClick(position);
            }
        });

        holder.bt_evaluate.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onEvaluateClick(position);
            }
        });

        holder.bt_refund.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onRefundClick(position);
            }
        });

        holder.bt_cancel_order.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onCancelOrderClick(position);
            }
        });

        holder.bt_confirm_order.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onConfirmClick(position);
            }
        });

        holder.bt_pay.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onPayClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderProductsInfos.size();
    }

    /**
     * The given list is used without copying, and all cards are redrawn.
     */
    public void setOrderProductsInfos(List<OrderList.DataBean.OrderProductsInfo> orderProductsInfos) {
        this.orderProductsInfos = orderProductsInfos;
        notifyDataSetChanged();
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        //钱
        public View layoutTotal;
        public TextView tvTotal1;
        public TextView tvTotal2;
        public TextView tvTotal3;
        //状态
        public TextView tvState;
        //时间
        public TextView tvTime;

        public LinearLayout goodLinearLayout;

        public View bt_detail;
        public View bt_evaluate;
        public View bt_refund;

        public View bt_cancel_order;
        public View bt_confirm_order;
        public View bt_pay;

        /**
         * Child views are found once per holder; the bt_ fields are plain Views, since only
         * visibility, background, enabled state and clicks are used on them.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            layoutTotal = itemView.findViewById(R.id.layout_total);
            tvTotal1 = (TextView) itemView.findViewById(R.id.tv_total1);
            tvTotal2 = (TextView) itemView.findViewById(R.id.tv_total2);
            tvTotal3 = (TextView) itemView.findViewById(R.id.tv_total3);
            //状态
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            //时间
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            //商品列表
            goodLinearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_goods);

            bt_detail = itemView.findViewById(R.id.bt_detail);
            bt_evaluate = itemView.findViewById(R.id.bt_evaluate);
            bt_refund = itemView.findViewById(R.id.bt_refund);
            bt_refund = itemView.findViewById(R.id.bt_refund);
            bt_cancel_order = itemView.findViewById(R.id.bt_cancel_order);
            bt_confirm_order = itemView.findViewById(R.id.bt_confirm_order);
            bt_pay = itemView.findViewById(R.id.bt_pay);
        }
    }

    //定义点击事件
    public interface OnItemClick {
        /**
         * Each callback receives the card's position in the list passed to setOrderProductsInfos.
         */
        void onItemClick(int position);

        void onConfirmClick(int position);

        void onDetailClick(int position);

        void onEvaluateClick(int position);

        void onRefundClick(int position);

        void onCancelOrderClick(int position);

        void onPayClick(int position);
    }
}
