/*
 * Lists pickup records by merchant, with name, phone, address, product count and a nested product
 * list. Rows not yet picked up show a button that calls toTakegoods. On status 200 that call marks
 * the item picked, stores the returned pickup time, posts a MessageEvent on the default EventBus
 * and redraws, so the row switches to the picked-up layout.
 */
package jwy.xin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import jwy.xin.R;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetGoodsInfoBean;
import jwy.xin.util.net.model.TakegoodsBean;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.util.ToastUtil;

public class GoodsInfoAdapter extends BaseQuickAdapter<GetGoodsInfoBean.DataBean, BaseViewHolder> {

    /**
     * Sent with each item's linkId in every pickup request.
     */
    private int id;

    public GoodsInfoAdapter(@LayoutRes int layoutResId, @Nullable List<GetGoodsInfoBean.DataBean> data, int id) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGoodsInfoBean.DataBean item) {

        TextView tv_to_goods_no = helper.getView(R.id.tv_to_goods_no);
        RelativeLayout yesLayout = helper.getView(R.id.yesLayout);
        // Picked-up rows show yesLayout; the others show the pickup button, and only those rows
        // get its click listener.
        if (item.isIsPickUp()) {
            yesLayout.setVisibility(View.VISIBLE);
            tv_to_goods_no.setVisibility(View.GONE);
        } else {
            tv_to_goods_no.setVisibility(View.VISIBLE);
            yesLayout.setVisibility(View.GONE);
            tv_to_goods_no.setOnClickListener((v) -> {
                toTakegoods(item, helper.itemView.getContext(), id, item.getLinkId());
            });
        }
        // The time text is set only for a non-empty pickup time.
        if (item.getPickGoodsTime() != null && !item.getPickGoodsTime().isEmpty()) {
            helper.setText(R.id.tv_time, "拿货时间：" + item.getPickGoodsTime());
        }

        helper.setText(R.id.tv_user_name, item.getMchName());
        helper.setText(R.id.tv_user_phone, item.getPhone());
        // Routes taps on the call icon to the adapter's item-child click listener, which the host
        // sets.
        helper.addOnClickListener(R.id.image_call);
        helper.setText(R.id.tv_address, item.getAddress());
        // Counts product entries, not the sum of their quantities.
        helper.setText(R.id.tv_shop_number, "商品数量 " + item.getProInfo().size());
        if (item.getProInfo().size() > 0) {
            // A new child adapter and layout manager are made on each bind, but only when the
            // product list is non-empty.
            GoodsInfoChildAdapter goodsInfoChildAdapter = new GoodsInfoChildAdapter(R.layout.item_goods_child, item.getProInfo());
            RecyclerView recyclerView = helper.getView(R.id.rv_info);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(goodsInfoChildAdapter);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Sends the pickup request for this item. The result updates the item in place rather than
     * refetching the list.
     */
    private void toTakegoods(GetGoodsInfoBean.DataBean item, Context context, int id, int linkId) {
        RequestClient.getInstance(context).toTakegoods(id, linkId).subscribe(new Observer<HttpResult<TakegoodsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @SuppressLint({"CheckResult", "SetTextI18n"})
            @Override
            public void onNext(HttpResult<TakegoodsBean> httpResult) {
                ToastUtil.makeText(context, httpResult.getMsg());
                // A 200 reply must carry data, because its pickup time is read here. Any other
                // code only shows the server's msg.
                if (httpResult.getStatusCode() == 200) {
                    EventBus.getDefault().post(new MessageEvent("修改成功"));
                    item.setIsPickUp(true);
                    item.setPickGoodsTime(httpResult.getData().getPickUpTime());
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtil.makeText(context, "网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        });

    }
}
