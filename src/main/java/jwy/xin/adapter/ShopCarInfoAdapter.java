/*
 * Shows the shopping cart as one row per store. Each row has the store name, which links to that
 * store's shop page, and a nested vertical list of the store's products built by
 * ShopCarInfoChildAdapter. Check changes inside the child lists are passed up through the
 * onItemCheck callback supplied by the owner.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.ShoppingMallTabActivity;
import jwy.xin.util.net.model.GetCartList;

/*
 * 购物车一级
 * */
public class ShopCarInfoAdapter extends BaseQuickAdapter<GetCartList.DataBean.ItemsBean, BaseViewHolder> {

    private List<GetCartList.DataBean.ItemsBean> list;
    private onItemCheck onItemCheck;


    public ShopCarInfoAdapter(@LayoutRes int layoutResId, @Nullable List<GetCartList.DataBean.ItemsBean> data, ShopCarInfoAdapter.onItemCheck onItemCheck) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        list = data;
        this.onItemCheck = onItemCheck;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCartList.DataBean.ItemsBean item) {
        // Tapping the store name opens ShoppingMallTabActivity with the store id converted to a
        // string and the value 3.
        helper.setText(R.id.tv_storeName, item.getStoreName() + "  >");
        RecyclerView rv_info = helper.getView(R.id.rv_info);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_info.setLayoutManager(layout);

        //点击跳转商店页
        helper.setOnClickListener(R.id.tv_storeName, v ->
                ShoppingMallTabActivity.startSelf(mContext, String.valueOf(item.getStoreId()), 3)
        );
        // The child's callback forwards to the owner's listener, which must be non-null by the
        // time any child reports a check change.
        ShopCarInfoChildAdapter childAdapter = new ShopCarInfoChildAdapter(R.layout.item_shopping_car_child, item.getProductInfos(), () -> onItemCheck.OnItemClick());
        rv_info.setAdapter(childAdapter);

    }

    /**
     * Per-position view types keep each store row, along with its nested list, from being reused
     * for another store.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The owner implements this interface, and it is called whenever any store's child list
     * reports a check change.
     */
    public interface onItemCheck {
        void OnItemClick();
    }
}
