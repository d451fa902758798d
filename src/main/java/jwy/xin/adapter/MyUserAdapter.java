/*
 * Binds customer rows: the avatar is loaded with Glide, the first line shows the name and a masked
 * phone, and the second shows the order count and amount, with each row fading in.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.MyCustomersBean;

public class MyUserAdapter extends BaseQuickAdapter<MyCustomersBean.ItemsBean, BaseViewHolder> {
    public MyUserAdapter(@LayoutRes int layoutResId, @Nullable List<MyCustomersBean.ItemsBean> data) {
        super(layoutResId, data);
        openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCustomersBean.ItemsBean item) {
        Glide.with(helper.itemView.getContext()).load(item.getHeadImg()).into((ImageView)helper.getView(R.id.image_head));
        // phone number is shown masked in the middle
        String phone = item.getPhone() == null ? "" : item.getPhone();
        // Phones of 11 or more characters keep the first three and characters eight to eleven,
        // e.g. "12345678901" becomes "123****8901". Anything past the eleventh character is
        // dropped, and shorter values show unmasked.
        helper.setText(R.id.tv_infoA, item.getMemberName() + "       " + (phone.length() >= 11 ? phone.substring(0,3) + "****" + phone.substring(7, 11) : phone));
        helper.setText(R.id.tv_infoB, "下单" + item.getCount() + "次       " +"下单金额" + item.getMoney());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a recycled holder is reused only for the same
        // position.
        return position;
    }
}
