/*
 * Lists a merchant's products with name, sales count, unit, sale price, a struck-through integral
 * price, picture and a stock label, plus a button that puts the product on or takes it off the
 * shelf. The button first asks for confirmation in a dialog, then sends the shelf change through
 * RequestClient. A reply with status 200 posts two EventBus messages. Tapping a row opens
 * ReleaseGoodsActivity to edit that product.
 */
package jwy.xin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.ReleaseGoodsActivity;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.StringUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetmerchantproductlistBean;
import jwy.xin.util.net.model.HttpBaseBean;
import jwy.xin.view.MyDialog;

import org.greenrobot.eventbus.EventBus;

public class RightGoodsInfoAdapter extends BaseQuickAdapter<GetmerchantproductlistBean.DataBean, BaseViewHolder> {

    /**
     * List mode: 2 shows an add-stock label instead of the stock count, 0 shows the put-on-shelf
     * action, and any other value shows take-off-shelf; it is also passed on to the edit screen.
     */
    private int type;
    private List<GetmerchantproductlistBean.DataBean> list;

    public RightGoodsInfoAdapter(@LayoutRes int layoutResId, @Nullable List<GetmerchantproductlistBean.DataBean> data, int type) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        list = data;
        this.type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GetmerchantproductlistBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getProductName());
        helper.setText(R.id.tv_number, "销售量" + item.getSaleCount());
        helper.setText(R.id.tv_unit, "/" + item.getUnit());
        helper.setText(R.id.tv_money, "￥" + StringUtils.getPrice(item.getSalePrice()));
        TextView tv_moneyB = helper.getView(R.id.tv_moneyB);
        tv_moneyB.setText("￥" + item.getProductIntegralPrice());
        // Setting flags replaces the paint's existing flags, so anti-aliasing is set again
        // together with the strike-through.
        tv_moneyB.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Glide.with(helper.itemView.getContext())
                .load(item.getProductPicture())
                .into((ImageView) helper.getView(R.id.image_info));

        if (type != 2) {
            helper.setText(R.id.btn_add, "库存" + item.getProductStockCount());
        } else {
            helper.setText(R.id.btn_add, "添加库存");
        }
        if (type == 0) {
            helper.setText(R.id.btn_delete, "上架");
        } else {
            helper.setText(R.id.btn_delete, "下架");
        }
        // The action follows the button's current text, not the list mode: "下架" sends code 0 and
        // any other text sends code 1.
        helper.setOnClickListener(R.id.btn_delete, v -> {
            TextView textView = helper.getView(R.id.btn_delete);
            if (textView.getText().toString().equals("下架")) {
                showDialog(mContext, "提示", "确定下架该产品吗？", item, 0);
            } else {
                showDialog(mContext, "提示", "确定上架该产品吗？", item, 1);
            }
        });
        // The edit screen receives its title, the product id under "ID" and the adapter's list
        // mode under "IsShow".
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(helper.itemView.getContext(), ReleaseGoodsActivity.class);
            intent.putExtra("title", "编辑商品");
            intent.putExtra("ID", item.getId());
            intent.putExtra("IsShow", type);
            helper.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * 上下架
     */
    private void updatetypeproduct(Context context, GetmerchantproductlistBean.DataBean item, int type) {
        // Here type is the shelf action code chosen from the dialog, not the adapter's list-mode
        // field of the same name.
        RequestClient.getInstance(context).updatetypeproduct(item.getId(), type)
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(HttpBaseBean httpResult) {
                        // Only status 200 posts events; other status codes end with no message,
                        // and transport failures reach onError.
                        if (httpResult.getStatusCode() == 200) {
                            // Two events go out, one for each message text, so subscribers that
                            // match either text will react.
                            EventBus.getDefault().post(new MessageEvent("修改商品信息成功"));
                            EventBus.getDefault().post(new MessageEvent("新增商品信息成功"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //上下架确认弹窗
    private void showDialog(Context context, String title, String contextStr, GetmerchantproductlistBean.DataBean item, int type) {
        // Cancel passes no listener; only the confirm button calls updatetypeproduct, with the
        // code chosen by the button click.
        MyDialog myDialog = new MyDialog(context).builder();
        myDialog.setGone()
                .setTitle(title)
                .setMsg(contextStr)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", v -> {
                    updatetypeproduct(context, item, type);
                })
                .show();
    }
}
