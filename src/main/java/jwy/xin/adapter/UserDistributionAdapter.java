/*
 * Binds each delivery order as a list row and routes the row's taps, with the value of
 * getOrderStatus choosing both the labels and what the action button does. Binding fills in the
 * order fields, attaches a nested product list and sums price times quantity into the shared
 * number field to show the total. The action button opens the pickup screen for status 0, asks for
 * confirmation and then calls toFinishdelivery for status 1, and opens delivery details for status
 * 2. Calls go out through the host's onPhone callback, and tapping the distance text opens a
 * dialog with the address.
 */
package jwy.xin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.DistributionDetailsActivity;
import jwy.xin.activity.GetGoodsInfoActivity;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetOrderInfoBean;
import jwy.xin.view.MyDialog;

import org.greenrobot.eventbus.EventBus;

public class UserDistributionAdapter extends BaseItemDraggableAdapter<GetOrderInfoBean.ItemsBean, BaseViewHolder> {

    /**
     * Callback supplied by the host that receives the customer's full phone number when the phone
     * icon is tapped.
     */
    private onPhone onPhone;
    private List<GetOrderInfoBean.ItemsBean> data;
    /**
     * Formats totals with at least one integer digit and exactly two decimals, so 0.5 shows as
     * 0.50 and 28 as 28.00.
     */
    private DecimalFormat df;
    /**
     * Running total for the row being bound; it lives on the adapter rather than in convert, so it
     * is shared by every bind.
     */
    private double number = 0;

    public UserDistributionAdapter(@LayoutRes int layoutResId, @Nullable List<GetOrderInfoBean.ItemsBean> data, onPhone onPhone) {
        super(layoutResId, data);
        this.onPhone = onPhone;
        this.data = data;
        df = new DecimalFormat("#0.00");
    }

    @Override
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void convert(BaseViewHolder helper, GetOrderInfoBean.ItemsBean item) {
        // Without this reset each bind would add its products onto the previous row's sum, and
        // every later total would be inflated.
        number = 0;
        helper.setText(R.id.tv_order_id, item.getOrderNo());
        helper.setText(R.id.tv_time, item.getCreateDate());
        helper.setText(R.id.tv_order_user_name, item.getUserName());
        // Only the last four characters are shown, so 0123456789 is displayed as 尾号 6789; a number
        // of four or fewer characters leaves the view's text as it was.
        if (item.getUserPhone().length() > 4) {
            helper.setText(R.id.tv_order_user_phone, "尾号 " + item.getUserPhone().substring((item.getUserPhone().length() - 4)));
        }
        // The cast truncates rather than rounds, so a distance of 2.9 shows as 2km.
        helper.setText(R.id.tv_distance, (int) item.getDistance() + "km   点击查看配送地址 >");
        helper.setText(R.id.tv_order_shop_number, item.getProInfo().size() + "件商品");
        TextView textView = helper.getView(R.id.tv_money);
        TextView tv_to_info = helper.getView(R.id.tv_to_info);
        TextView tv_goods = helper.getView(R.id.tv_goods);
        // Hidden for every status handled below.
        tv_goods.setVisibility(View.GONE);
        // 0: awaiting delivery, 1: delivering, 2: delivered
        switch (item.getOrderStatus()) {
            // Status 0 hides the pickup-details link, because in this state the action button
            // itself opens the same pickup screen.
            case 0:
                textView.setVisibility(View.VISIBLE);
                tv_to_info.setVisibility(View.GONE);
                helper.setText(R.id.tv_state, "待配送");
                helper.setText(R.id.tv_to_weigh, "拿货配送");

                // With no products the nested list gets no adapter and the total text is not set
                // by this bind.
                if (item.getProInfo().size() > 0) {
                    // A new adapter and vertical layout manager are built on every bind, replacing
                    // whatever the nested RecyclerView held before.
                    OrderShopInfoTwoAdapter adapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                    RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);

                    // Example: products priced 12.5 x 2 and 3.0 x 1 give 28.0, which is shown as
                    // 总金额  ￥28.00.
                    for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean : item.getProInfo()) {
                        number = number + proInfoBean.getPrice() * proInfoBean.getNum();
                    }
                    textView.setText("总金额  ￥" + df.format(number));
                }
                break;
            // Statuses 1 and 2 fill the same product list and total as status 0 and differ from it
            // only in labels, the visible details link and what the action button does.
            case 1:
                textView.setVisibility(View.VISIBLE);
                tv_to_info.setVisibility(View.VISIBLE);
                tv_to_info.setText("拿货明细");
                helper.setText(R.id.tv_state, "配送中");
                helper.setText(R.id.tv_to_weigh, "完成配送");
                if (item.getProInfo().size() > 0) {
                    OrderShopInfoTwoAdapter adapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                    RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean : item.getProInfo()) {
                        number = number + proInfoBean.getPrice() * proInfoBean.getNum();
                    }
                    textView.setText("总金额  ￥" + df.format(number));
                }
                break;
            case 2:
                textView.setVisibility(View.VISIBLE);
                tv_to_info.setVisibility(View.VISIBLE);
                tv_to_info.setText("拿货明细");
                helper.setText(R.id.tv_state, "配送完成");
                helper.setText(R.id.tv_to_weigh, "配送明细");
                if (item.getProInfo().size() > 0) {
                    OrderShopInfoTwoAdapter adapter = new OrderShopInfoTwoAdapter(R.layout.item_order_two_shop_info, item.getProInfo());
                    RecyclerView recyclerView = helper.getView(R.id.rv_shop);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    for (GetOrderInfoBean.ItemsBean.ProInfoBean proInfoBean : item.getProInfo()) {
                        number = number + proInfoBean.getPrice() * proInfoBean.getNum();
                    }
                    textView.setText("总金额  ￥" + df.format(number));
                }
                break;
        }
        // The branch is chosen from the item's status at tap time; a status other than 0, 1 or 2
        // makes the tap do nothing, just as the binding switch above sets no labels for it.
        helper.setOnClickListener(R.id.tv_to_weigh, v -> {
            switch (item.getOrderStatus()) {
                case 0:
                    Intent intent = new Intent(helper.itemView.getContext(), GetGoodsInfoActivity.class);
                    intent.putExtra("id", item.getOrderId());
                    helper.itemView.getContext().startActivity(intent);
                    break;
                case 1:
                    // Only the positive button reaches the server; cancelling leaves the order
                    // unchanged.
                    MyDialog myDialog = new MyDialog(helper.itemView.getContext()).builder();
                    myDialog
                            .setGone()
                            .setTitle("是否确定已完成配送")
                            .setMsg("确定后，请提醒客户确认收货")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", v1 -> {
                                toFinishdelivery(helper.itemView.getContext(), item.getOrderId());
                            }).show();
                    break;
                case 2:
                    // A finished order opens its delivery details, keyed by the same id extra used
                    // for the pickup screen.
                    Intent intent2 = new Intent(helper.itemView.getContext(), DistributionDetailsActivity.class);
                    intent2.putExtra("id", item.getOrderId());
                    helper.itemView.getContext().startActivity(intent2);
                    break;
            }
        });
        // Visible only for statuses 1 and 2, where it reopens the pickup screen for the order.
        helper.setOnClickListener(R.id.tv_to_info, view -> {
            Intent intent = new Intent(helper.itemView.getContext(), GetGoodsInfoActivity.class);
            intent.putExtra("id", item.getOrderId());
            helper.itemView.getContext().startActivity(intent);
        });
        helper.setOnClickListener(R.id.image_phone, view -> {
            // Passes the unmasked number, unlike the four-digit text shown in the row.
            onPhone.onCall(item.getUserPhone());
        });
        helper.setOnClickListener(R.id.tv_distance, v -> {
            // The dialog title joins name and phone with spaces, and the message is the delivery
            // address.
            showDialog(helper.itemView.getContext(),
                    item.getUserName() + "        " + item.getUserPhone(), item.getAddress());
        });
    }

    /**
     * Each adapter position gets its own view type, so a recycled holder is only rebound for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Shows a one-button information dialog; the OK handler is empty, so the button adds no action
     * of its own.
     */
    private void showDialog(Context context, String title, String contextStr) {
        MyDialog myDialog = new MyDialog(context).builder();
        myDialog
                .setGone()
                .setTitle(title)
                .setMsg(contextStr)
                .setPositiveButton("确定", view -> {

                }).show();
    }

    /**
     * Asks the server to mark the order as delivered. Success is only announced through an
     * EventBus MessageEvent. Failures are shown in a toast, and the row is not rebound here.
     */
    private void toFinishdelivery(Context context, int orderId) {
        RequestClient.getInstance(context).toFinishdelivery(orderId).subscribe(new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint({"CheckResult", "SetTextI18n"})
            @Override
            public void onNext(HttpResult httpResult) {
                // Any status code other than 200 shows the server's message.
                if (httpResult.getStatusCode() == 200) {
                    // Only a status code of exactly 200 counts as success, and it is announced on
                    // the default EventBus to any subscriber of MessageEvent.
                    EventBus.getDefault().post(new MessageEvent("修改成功"));
                } else {
                    Toast.makeText(context, httpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The exception message goes to the log, while the user sees a fixed retry toast
                // rather than the exception text.
                LogUtils.e(e.getMessage());
                Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Implemented by the host to place the call; the adapter only hands over the phone string.
     */
    public interface onPhone {
        void onCall(String phone);
    }
}
