/*
 * Binds one order card per GetOrderInfoBean.ItemsBean in a draggable list, branching on the order
 * status code to choose the action button label, its background, the extra buttons, the nested
 * product adapter and the total. Each bind resets a shared running-total field and sums price
 * times quantity over the order's product lines, then formats it with two decimals. Taps on the
 * action button branch again on the same status (and on wait status for status 2) to open the
 * weighing, merchant delivery, pick-up goods or delivery-details screen, passing the order id or
 * the whole item. Phone and print taps go to callbacks supplied by the host, and the distance text
 * opens a dialog with name, phone and address.
 */
package jwy.xin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.DistributionDetailsActivity;
import jwy.xin.activity.ExpressDeliveryActivity;
import jwy.xin.activity.GetGoodsInfoActivity;
import jwy.xin.activity.MerchantDistributionActivity;
import jwy.xin.activity.OrderInfoActivity;
import jwy.xin.activity.ShopWeighActivity;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetOrderInfoBean;
import jwy.xin.view.MyDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Row binding happens in convert; drag support comes from the library base class.
 */
public class OrderInfoAdapter  extends BaseItemDraggableAdapter<GetOrderInfoBean.ItemsBean, BaseViewHolder> {
    /**
     * Running total for the row being bound; it is one field for all rows, so convert must zero it
     * first or one order's total would be added onto the previous one's.
     */
    private double number = 0;
    private List<GetOrderInfoBean.ItemsBean> data;
    /**
     * Stays null until setPrintCall is called; the print tap checks for null when tapped, not when
     * bound.
     */
    private PrintCall mPrintCall;
    /**
     * Always two decimals and at least one integer digit, e.g. 12 becomes "12.00" and 0.5 becomes
     * "0.50".
     */
    private DecimalFormat df;
    /**
     * The phone icon calls this without a null check, so the constructor must receive a non-null
     * instance.
     */
    private onPhone onPhone;


    /**
     * The layout must contain every view id looked up in convert, including rv_shop, tv_to_weigh,
     * tv_goods, tv_goods_print and tv_money.
     */
    public OrderInfoAdapter(@LayoutRes int layoutResId, @Nullable List<GetOrderInfoBean.ItemsBean> data, onPhone onPhone) {
        super(layoutResId, data);
        this.onPhone = onPhone;
        this.data = data;
        df = new DecimalFormat("#0.00");
    }

    /**
     * Requires API level N per the annotation. Sets the card text, runs the status switch, then
     * registers click listeners that read the same item when tapped.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(BaseViewHolder helper, GetOrderInfoBean.ItemsBean item) {
        number = 0;
        helper.setText(R.id.tv_order_id, item.getOrderNo());
        helper.setText(R.id.tv_time, item.getCreateDate());
        // The font is loaded from the asset file msyh.ttf on every bind and applied only to the
        // customer name.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "msyh.ttf");
        helper.setTypeface(R.id.tv_order_user_name, tf);
        helper.setText(R.id.tv_order_user_name,item.getUserName());
        TextView textViewName = helper.getView(R.id.tv_order_user_name);
        TextPaint tp = textViewName.getPaint();
        // Boldness comes from the paint's fake-bold flag rather than a bold typeface, so the
        // custom font above stays in use.
        tp.setFakeBoldText(true);
        TextView tv_order_shop_number = helper.getView(R.id.tv_order_shop_number);
        TextPaint tp2 = tv_order_shop_number.getPaint();
        tp2.setFakeBoldText(true);
        // Only phones longer than four characters get their last four shown, e.g. "13800001234"
        // shows "1234"; shorter values leave the view's text unchanged, and a null phone would
        // throw here.
        if (item.getUserPhone().length() > 4)
        helper.setText(R.id.tv_order_user_phone, "尾号 "+item.getUserPhone().substring(item.getUserPhone().length() - 4));
        // The int cast truncates the distance, so 2.9 shows as "2km"; tapping this view opens the
        // address dialog.
        helper.setText(R.id.tv_distance,((int) item.getDistance())+"km   "+"点击查看配送地址 >");
        // Counts product lines, not quantities: two lines with quantities 3 and 5 show 2.
        helper.setText(R.id.tv_order_shop_number, item.getProInfo().size() + "件商品");

        TextView textView = helper.getView(R.id.tv_money);
        TextView tv_goods = helper.getView(R.id.tv_goods);
        TextView tv_goods_print = helper.getView(R.id.tv_goods_print);
        TextView tv_to_weigh = helper.getView(R.id.tv_to_weigh);
        // Both extra buttons start hidden; only the non-express branch of status 2 shows them
        // again.
        tv_goods.setVisibility(View.GONE);
        tv_goods_print.setVisibility(View.GONE);
        TextView tv_state = helper.getView(R.id.tv_state);
        // The status text is set before the switch because the non-express branch reads it back
        // from the view to detect refunds.
        helper.setText(R.id.tv_state,item.getOrderStatusStr());
        // Codes 0, 2, 3, 4 and 5 are handled; any other code, including 1, leaves the action
        // button, the total and the nested list as they were before this bind.
        switch (item.getOrderStatus()) {
            //待称重 0
            case 0:
                // Status 0 (awaiting weighing): the button reads weigh and the total view is
                // hidden, though its text is still computed below.
                tv_to_weigh.setVisibility(View.VISIBLE);
                tv_goods.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                helper.setText(R.id.tv_to_weigh, "称重");
                if (item.getProInfo().size() > 0) {
                    // Only status 0 uses OrderShopInfoAdapter, which labels unweighed lines; every
                    // bind attaches a new adapter and a new vertical layout manager to rv_shop.
                    OrderShopInfoAdapter orderShopInfoAdapter = new OrderShopInfoAdapter(R.layout.item_order_shop_info, item.getProInfo());
                    RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(orderShopInfoAdapter);
                    for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean :
                            item.getProInfo()) {
                        //计算所有商品总金额
                        number += proInfoBean.getPrice() * proInfoBean.getNum();
                    }
                    // Example: lines at 3.5 x 2 and 1.25 x 4 sum to 12.0 and show as 12.00 after
                    // the yuan sign; with no product lines neither the list nor this text is set.
                    textView.setText("总金额  " + "￥" + df.format(number));
                }
                // A weighed order gets the down7 background; the tap handler opens the weighing
                // screen only when isWeight is false, so for weighed orders the tap does nothing.
                if (item.isWeight()) {
                    helper.setBackgroundRes(R.id.tv_to_weigh, R.drawable.shape_corner_down7);
                } else {

                    helper.setBackgroundRes(R.id.tv_to_weigh, R.drawable.shape_corner_down4);

                }
                break;
            // Status 2 splits first on isIsExpress, then express orders split on getWaitStatus 0,
            // 1 or 2, matching the wait-status branches in the tap handler.
            case 2:
                if (item.isIsExpress()){
                    tv_to_weigh.setVisibility(View.VISIBLE);
                    // Wait status 0: merchant delivery label, total visible, products listed with
                    // OrderShopInfoTwoAdapter.
                    if (item.getWaitStatus() == 0) {
                        tv_goods.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_to_weigh, "商家配送");
                        if (item.getProInfo().size() > 0) {
                            OrderShopInfoTwoAdapter orderShopInfoTwoAdapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                            RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(orderShopInfoTwoAdapter);
                            for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean :
                                    item.getProInfo()) {
                                number += proInfoBean.getPrice() * proInfoBean.getNum();
                            }
                            textView.setText("总金额  " + "￥" + df.format(number));
                        }
                    }
                    // Wait status 1: pick-up delivery label; unlike wait statuses 0 and 2, the
                    // total view's visibility is not changed here.
                    if (item.getWaitStatus() == 1) {
                        tv_goods.setVisibility(View.GONE);
                        tv_goods.setOnClickListener(v -> {
                            Intent intent = new Intent(helper.itemView.getContext(), ExpressDeliveryActivity.class);
                            intent.putExtra("id", item.getOrderId());
                            helper.itemView.getContext().startActivity(intent);
                        });
                        helper.setText(R.id.tv_to_weigh, "拿货配送");
                        if (item.getProInfo().size() > 0) {
                            OrderShopInfoTwoAdapter orderShopInfoTwoAdapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                            RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(orderShopInfoTwoAdapter);
                            for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean :
                                    item.getProInfo()) {
                                number += proInfoBean.getPrice() * proInfoBean.getNum();
                            }
                            textView.setText("总金额  " + "￥" + df.format(number));
                        }
                    }

                    // Wait status 2: view-settings label; a tap opens the same merchant delivery
                    // screen as wait status 0.
                    if (item.getWaitStatus() == 2) {
                        tv_goods.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_to_weigh, "查看设置");
                        if (item.getProInfo().size() > 0) {
                            OrderShopInfoTwoAdapter orderShopInfoTwoAdapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                            RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(orderShopInfoTwoAdapter);
                            for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean :
                                    item.getProInfo()) {
                                number += proInfoBean.getPrice() * proInfoBean.getNum();
                            }
                            textView.setText("总金额  " + "￥" + df.format(number));
                        }
                    }
                }else {
                    // Non-express status 2: the goods and print buttons are shown and the action
                    // button is hidden, though its label is still set below.
                    tv_goods.setVisibility(View.VISIBLE);
                    tv_goods_print.setVisibility(View.VISIBLE);
                    // A status text containing the refund word hides both buttons again, so a
                    // refunding order offers neither delivery nor printing.
                    if (tv_state.getText().toString().contains("退款") ){
                        tv_goods.setVisibility(View.GONE);
                        tv_goods_print.setVisibility(View.GONE);
                    }
                    tv_to_weigh.setVisibility(View.GONE);
                    // Print taps pass the order id to the host callback; with none set, the tap
                    // does nothing.
                    tv_goods_print.setOnClickListener(v -> {
                        if (mPrintCall!=null){
                            mPrintCall.onCall(item.getOrderId());
                        }
                    });
                    // Opens the express delivery screen with the order id under the key "id", the
                    // key every intent in this adapter uses for it.
                    tv_goods.setOnClickListener(v -> {
                        Intent intent = new Intent(helper.itemView.getContext(), ExpressDeliveryActivity.class);
                        intent.putExtra("id", item.getOrderId());
                        helper.itemView.getContext().startActivity(intent);
                    });
                    helper.setText(R.id.tv_to_weigh, "拿货配送");
                    if (item.getProInfo().size() > 0) {
                        OrderShopInfoTwoAdapter orderShopInfoTwoAdapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                        RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(orderShopInfoTwoAdapter);
                        for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean :
                                item.getProInfo()) {
                            number += proInfoBean.getPrice() * proInfoBean.getNum();
                        }
                        textView.setText("总金额  " + "￥" + df.format(number));
                    }
                }

                break;
            // Statuses 3, 4 and 5 bind identically: delivery-details label, total visible,
            // products via OrderShopInfoTwoAdapter; the tap handler sends all three to its default
            // branch.
            case 3:
                tv_to_weigh.setVisibility(View.VISIBLE);
                tv_goods.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_to_weigh, "配送明细");
                if (item.getProInfo().size() > 0) {
                    OrderShopInfoTwoAdapter orderShopInfoTwoAdapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                    RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(orderShopInfoTwoAdapter);
                    for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean :
                            item.getProInfo()) {
                        number += proInfoBean.getPrice() * proInfoBean.getNum();
                    }
                    textView.setText("总金额  " + "￥" + df.format(number));
                }
                break;
            // Same binding as status 3.
            case 4:
                tv_to_weigh.setVisibility(View.VISIBLE);
                tv_goods.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_to_weigh, "配送明细");
                if (item.getProInfo().size() > 0) {
                    OrderShopInfoTwoAdapter orderShopInfoTwoAdapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                    RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(orderShopInfoTwoAdapter);
                    for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean :
                            item.getProInfo()) {
                        number += proInfoBean.getPrice() * proInfoBean.getNum();
                    }
                    textView.setText("总金额  " + "￥" + df.format(number));
                }
                break;
            // Same binding as status 3.
            case 5:
                tv_to_weigh.setVisibility(View.VISIBLE);
                tv_goods.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_to_weigh, "配送明细");
                if (item.getProInfo().size() > 0) {
                    OrderShopInfoTwoAdapter orderShopInfoTwoAdapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                    RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(orderShopInfoTwoAdapter);
                    for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean :
                            item.getProInfo()) {
                        number += proInfoBean.getPrice() * proInfoBean.getNum();
                    }
                    textView.setText("总金额  " + "￥" + df.format(number));
                }
                break;
        }

        // The handler reads the item captured at bind time, so it routes on the status the row was
        // bound with until the row is bound again.
        helper.setOnClickListener(R.id.tv_to_weigh, v -> {
            switch (item.getOrderStatus()) {
                //待称重 0
                case 0:
                    // Unweighed orders send the whole item to the weighing screen under "data".
                    if (!item.isWeight()) {
                        Intent intent = new Intent(helper.itemView.getContext(), ShopWeighActivity.class);
                        intent.putExtra("data", item);
                        helper.itemView.getContext().startActivity(intent);
                    }
                    break;
                // Status 1 has no action.
                case 1:
                    break;
                // The three wait-status checks are separate ifs; any other wait status starts
                // nothing.
                case 2:
                    if (item.getWaitStatus() == 0) {
                        Intent intent = new Intent(helper.itemView.getContext(), MerchantDistributionActivity.class);
                        intent.putExtra("id", item.getOrderId());
                        helper.itemView.getContext().startActivity(intent);
                    }
                    if (item.getWaitStatus() == 2) {
                        Intent intent = new Intent(helper.itemView.getContext(), MerchantDistributionActivity.class);
                        intent.putExtra("id", item.getOrderId());
                        helper.itemView.getContext().startActivity(intent);
                    }
                    //拿货配送
                    if (item.getWaitStatus() == 1) {
                        // Pick-up delivery opens the goods-info screen instead of the merchant
                        // delivery screen.
                        Intent intent = new Intent(helper.itemView.getContext(), GetGoodsInfoActivity.class);
                                   intent.putExtra("id", item.getOrderId());
                                   helper.itemView.getContext().startActivity(intent);

                    }
                    break;
                // Every other status, including 3, 4 and 5, opens the delivery details screen.
                default:
                    Intent intent = new Intent(helper.itemView.getContext(), DistributionDetailsActivity.class);
                    intent.putExtra("id", item.getOrderId());
                    helper.itemView.getContext().startActivity(intent);
                    //配送明细
                    break;
            }
        });
        // The details screen receives the id, the status code as "type" and the whole item as
        // "data".
        helper.setOnClickListener(R.id.tv_to_info, v -> {
            Intent intent = new Intent(helper.itemView.getContext(), OrderInfoActivity.class);
            intent.putExtra("id", item.getOrderId());
            intent.putExtra("type", item.getOrderStatus());
            intent.putExtra("data", item);
            helper.itemView.getContext().startActivity(intent);
            //订单详情
        });

        //拨打电话
        helper.setOnClickListener(R.id.image_phone, v -> {
            // Receives the full phone string, not the four-digit tail shown on the card.
            onPhone.onCall(item.getUserPhone());
        });
        //点击地址
        helper.setOnClickListener(R.id.tv_distance, v -> {
            // The dialog title joins the name and full phone with spaces; the message is the
            // address.
            showDialog(helper.itemView.getContext(),item.getUserName()+"        "+item.getUserPhone(),item.getAddress());
        });
    }

    /**
     * May be called before or after rows are bound, since the field is read only when print is
     * tapped.
     */
    public void setPrintCall(PrintCall printCall) {
        mPrintCall = printCall;
    }

    /**
     * One view type per position, so a recycled holder is reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

   /**
    * Host hook for printing an order, given its id.
    */
   public interface PrintCall {
       void onCall(int orderId);
    }

    /**
     * Host hook for calling the customer, given the unmasked phone.
     */
    public interface onPhone {
       void onCall(String phone);
    }

    /**
     * 提示框
     */
    private void showDialog(Context context,String title, String contextStr) {
        // The positive button's listener is empty; the dialog is built, filled and shown in one
        // chain.
        MyDialog myDialog = new MyDialog(context).builder();
        myDialog.setGone().setTitle(title).setMsg(contextStr).setPositiveButton("确定", v -> {

        }).show();
    }


    /**
     * Sends the finish-delivery request for the order id; a status code of 200 posts a
     * MessageEvent on the default EventBus so subscribers can react, and any other code is
     * ignored.
     */
    private void toFinishdelivery(Context context,int id) {
        RequestClient.getInstance(context).toFinishdelivery(id).subscribe(new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            @SuppressLint({"CheckResult", "SetTextI18n"})
            public void onNext(HttpResult httpResult) {
                if (httpResult.getStatusCode() == 200) {
                    EventBus.getDefault().post(new MessageEvent("修改成功"));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; no event is posted, so subscribers hear nothing on
                // failure.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
