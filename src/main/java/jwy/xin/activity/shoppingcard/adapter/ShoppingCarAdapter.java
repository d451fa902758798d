/*
 * All check state lives on the beans, not on the row views, so it survives view recycling. The
 * constructor wires the footer controls once. setData replaces the list and carries each checked
 * group's mark down to its goods. Every change goes through the overridden notifyDataSetChanged,
 * which recomputes the total and the select-all icon from the beans. Quantity changes update the
 * bean first and then tell the listener. Ordering posts the checked ids and opens the confirmation
 * screen with the parsed reply.
 */
package jwy.xin.activity.shoppingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.shoppingcard.PayOrderConfirmActivity;
import jwy.xin.activity.shoppingcard.bean.DirectBuy;
import jwy.xin.activity.shoppingcard.bean.ShoppingCarDataBean;
import jwy.xin.activity.shoppingcard.bean.ShoppingCartGoodsList;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.util.StringUtils;

import zuo.biao.library.util.ToastUtil;

/**
 * Market cart as an expandable list: one group per market, its goods as children. Checks are kept
 * on the beans (a checked group checks all its goods), the total below follows the checked goods
 * (price × quantity), delete reports the checked cart ids, order confirms them for the current
 * market and opens the order confirmation.
 */
public class ShoppingCarAdapter extends BaseExpandableListAdapter {
    /**
     * ivSelectAll and tvTotalPrice are kept because notifyDataSetChanged refreshes them on every
     * change. The other footer views are only wired in the constructor.
     */
    private final Context context;
    private final ImageView ivSelectAll;
    private final TextView tvTotalPrice;
    /**
     * Starts empty rather than null, so the counts and the total work before setData is called.
     * setData stores the caller's list itself, without copying it, so check changes land on the
     * caller's beans.
     */
    private List<ShoppingCarDataBean.DataBean> data = new ArrayList<>();
    private OnDeleteListener onDeleteListener;
    private OnChangeCountListener onChangeCountListener;

    public ShoppingCarAdapter(Context context, LinearLayout llSelectAll, ImageView ivSelectAll, TextView btnOrder, TextView btnDelete,
                              RelativeLayout rlTotalPrice, TextView tvTotalPrice) {
        this.context = context;
        this.ivSelectAll = ivSelectAll;
        this.tvTotalPrice = tvTotalPrice;
        // Toggles select-all. If every group is checked, it unchecks them all; otherwise it checks
        // them all. For example, with two groups of which one is checked, all becomes true and
        // both groups and all their goods get checked.
        llSelectAll.setOnClickListener(v -> {
            boolean all = !isAllSelected();
            for (ShoppingCarDataBean.DataBean group : data) {
                selectGroup(group, all);
            }
            notifyDataSetChanged();
        });
        // The removal itself is left to the listener. With nothing checked, the listener still
        // gets "". With no listener set, the click does nothing.
        btnDelete.setOnClickListener(v -> {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(selectedIds());
            }
        });
        btnOrder.setOnClickListener(v -> order());
    }

    /**
     * data must not be null, because the loop below reads it at once.
     */
    public void setData(List<ShoppingCarDataBean.DataBean> data) {
        this.data = data;
        for (ShoppingCarDataBean.DataBean group : data) {
            // A group that arrives checked gets its goods checked too, so the two marks agree.
            // Groups that arrive unchecked keep whatever checks their goods already have.
            if (group.getIsSelectMarket()) {
                selectGroup(group, true);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnChangeCountListener(OnChangeCountListener onChangeCountListener) {
        this.onChangeCountListener = onChangeCountListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Recomputed from scratch after each list refresh, so the total never drifts from the
        // checks.
        double total = 0;
        for (ShoppingCarDataBean.DataBean group : data) {
            for (ShoppingCartGoodsList.DataBean.ItemsBean goods : goods(group)) {
                if (goods.getIsSelect()) {
                    // For example, checked goods at 12.5 × 2 and 3 × 1 give 25 + 3 = 28, shown as
                    // ￥28.00.
                    total += goods.getProductPrice() * goods.getNum();
                }
            }
        }
        tvTotalPrice.setText(String.format("￥%.2f", total));
        ivSelectAll.setBackgroundResource(isAllSelected() ? R.drawable.ic_succeed : R.drawable.ic_unchecked);
    }

    /**
     * A null goods list reads as empty, so such a group adds nothing to the total and shows no
     * children. The fallback list is new on each call, so adding to it changes nothing.
     */
    private static List<ShoppingCartGoodsList.DataBean.ItemsBean> goods(ShoppingCarDataBean.DataBean group) {
        return group.getGoods() == null ? new ArrayList<>() : group.getGoods();
    }

    private void selectGroup(ShoppingCarDataBean.DataBean group, boolean select) {
        group.setIsSelectMarket(select);
        for (ShoppingCartGoodsList.DataBean.ItemsBean goods : goods(group)) {
            goods.setIsSelect(select);
        }
    }

    /**
     * Reads the group flags only; the row click keeps them in step with the goods. It returns
     * false for an empty cart, so the select-all icon then shows unchecked.
     */
    private boolean isAllSelected() {
        for (ShoppingCarDataBean.DataBean group : data) {
            if (!group.getIsSelectMarket()) {
                return false;
            }
        }
        return !data.isEmpty();
    }

    /** The checked cart ids, comma-separated ("" when none). */
    private String selectedIds() {
        StringBuilder ids = new StringBuilder();
        for (ShoppingCarDataBean.DataBean group : data) {
            for (ShoppingCartGoodsList.DataBean.ItemsBean goods : goods(group)) {
                if (goods.getIsSelect()) {
                    // Joins ids in group and row order. For example, checked ids 5 and 9 give
                    // "5,9".
                    ids.append(ids.length() == 0 ? "" : ",").append(goods.getId());
                }
            }
        }
        return ids.toString();
    }

    private void order() {
        String ids = selectedIds();
        // With nothing checked, the user sees a toast and no request is sent.
        if (ids.isEmpty()) {
            ToastUtil.makeText(context, "请先选择您要支付的商品！");
            return;
        }
        // The market id comes from AppCache, not from the groups. It is read once and passed both
        // to the request and to the confirmation screen.
        String marketId = String.valueOf(AppCache.getMarket().getId());
        ShoppingRequest.shoppingCartConfirm(ids, marketId, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                DirectBuy directBuy = new DirectBuy();
                // Parses the reply body as DirectBuy.DataBean and wraps it in a DirectBuy, the
                // form PayOrderConfirmActivity.startSelf takes.
                directBuy.setData(JsonUtils.formJson(resultData, DirectBuy.DataBean.class));
                PayOrderConfirmActivity.startSelf(context, directBuy, marketId);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(context, e.getMessage());
            }
        }));
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return goods(data.get(groupPosition)).size();
    }

    @Override
    public ShoppingCarDataBean.DataBean getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public ShoppingCartGoodsList.DataBean.ItemsBean getChild(int groupPosition, int childPosition) {
        return goods(data.get(groupPosition)).get(childPosition);
    }

    /**
     * The ids are just positions, and hasStableIds returns false, so the list does not rely on
     * them across changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given. The listener below is replaced on every bind,
        // so a recycled row acts only on the group it now shows.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_shopping_car_group, parent, false);
        ShoppingCarDataBean.DataBean group = getGroup(groupPosition);
        ImageView ivSelect = view.findViewById(R.id.iv_select_market);
        ivSelect.setBackgroundResource(group.getIsSelectMarket() ? R.drawable.ic_succeed : R.drawable.ic_unchecked);
        // Toggles the group and all its goods together, then refreshes the list, the total and the
        // select-all icon.
        ivSelect.setOnClickListener(v -> {
            selectGroup(group, !group.getIsSelectMarket());
            notifyDataSetChanged();
        });
        ((TextView) view.findViewById(R.id.tv_market_name)).setText(AppCache.getMarket().getMarketName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_shopping_car_child, parent, false);
        ShoppingCarDataBean.DataBean group = getGroup(groupPosition);
        ShoppingCartGoodsList.DataBean.ItemsBean goods = getChild(groupPosition, childPosition);
        Glide.with(context).load(goods.getProductImg()).into((ImageView) view.findViewById(R.id.iv_photo));
        ((TextView) view.findViewById(R.id.tv_name)).setText(goods.getProductName());
        ((TextView) view.findViewById(R.id.tv_price_value)).setText(StringUtils.getPrice(goods.getProductPrice()));
        ((TextView) view.findViewById(R.id.tv_edit_buy_number)).setText(String.valueOf(goods.getNum()));
        view.findViewById(R.id.iv_select).setBackgroundResource(goods.getIsSelect() ? R.drawable.ic_succeed : R.drawable.ic_unchecked);
        // Toggles this goods item, then sets the group check to whether all its goods are checked.
        // For example, checking the last unchecked item of three checks the group.
        view.setOnClickListener(v -> {
            goods.setIsSelect(!goods.getIsSelect());
            boolean all = true;
            for (ShoppingCartGoodsList.DataBean.ItemsBean g : goods(group)) {
                all &= g.getIsSelect();
            }
            group.setIsSelectMarket(all);
            notifyDataSetChanged();
        });
        // Adds one through changeCount, so the total and the listener are updated the same way as
        // for reduce.
        view.findViewById(R.id.tv_add).setOnClickListener(v -> changeCount(goods, goods.getNum() + 1));
        // The quantity doesn't go below 1.
        view.findViewById(R.id.tv_reduce).setOnClickListener(v -> changeCount(goods, goods.getNum() - 1));
        return view;
    }

    private void changeCount(ShoppingCartGoodsList.DataBean.ItemsBean goods, int num) {
        // Rejects anything below 1, so reduce at a quantity of 1 does nothing and the listener is
        // not called.
        if (num < 1) {
            return;
        }
        // The bean and the total change before the listener is told. The screen shows the new
        // count at once, whatever the listener does next.
        goods.setNum(num);
        notifyDataSetChanged();
        if (onChangeCountListener != null) {
            onChangeCountListener.onChangeCount(String.valueOf(goods.getId()), num);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Receives the comma-separated checked cart ids, or "" when nothing is checked.
     */
    public interface OnDeleteListener {
        void onDelete(String ids);
    }

    /**
     * Receives one cart id as a string and its new quantity, which is at least 1.
     */
    public interface OnChangeCountListener {
        void onChangeCount(String cartId, int num);
    }
}
