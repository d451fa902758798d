/*
 * Shows a store's details (name, address, phone, certification, deposit, opening hours, rating,
 * order count, category, HTML description) in a fragment. A ShopDetail can be passed to
 * setDataBean at any time. It is cached and written into the text views only once they are bound,
 * and initView replays the cached value after the layout is inflated, so the call may come before
 * or after the view exists.
 */
package jwy.xin.activity.shopping;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jwy.xin.R;
import jwy.xin.activity.shopping.model.ShopDetail;

import zuo.biao.library.base.BaseFragment;

/**
 *
商铺详情
 */

public class ShoppingMallDetailFragment extends BaseFragment {
    private static final String TAG = "ShoppingMallDetailFragment";

    public static final String SHOP_ID = "ShopId";

    @BindView(R.id.tv_shop_name)
     TextView tv_shop_name;
    @BindView(R.id.tv_shop_address)
     TextView tv_shop_address;
    @BindView(R.id.tv_shop_tel)
     TextView tv_shop_tel;
    @BindView(R.id.tv_zz)
     TextView tv_zz;
    @BindView(R.id.tv_bzj)
     TextView tv_bzj;
    @BindView(R.id.tv_time)
     TextView tv_time;
    @BindView(R.id.tv_evaluate)
     TextView tv_evaluate;
    @BindView(R.id.tv_cjl)
     TextView tv_cjl;
    @BindView(R.id.tv_zy)
     TextView tv_zy;
    @BindView(R.id.tv_des)
     TextView tv_des;


    private ShopDetail dataBean;


    /**
     * Stores the shop id in the fragment arguments under SHOP_ID so it survives fragment
     * recreation.
     */
    public static ShoppingMallDetailFragment createInstance(String shopId){
        ShoppingMallDetailFragment fragment = new ShoppingMallDetailFragment();
        Bundle args = new Bundle();
        args.putString(SHOP_ID, shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.shopping_mall_detail_fragment);
        // The layout must be set before binding, and binding must happen before initView applies
        // any cached data.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        // Nothing to show yet if setDataBean has not been called; the views keep their layout
        // defaults.
        if(dataBean==null){
            return;
        }
        setDataBean(dataBean);
    }



    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }



    /**
     * A null argument is ignored and the earlier data is kept.
     */
    public void setDataBean(ShopDetail dataBean) {
       if(dataBean==null){
           return;
       }
        this.dataBean = dataBean;

        // Views are not bound yet (or have been unbound), so the bean is only cached and initView
        // shows it later.
        if(tv_shop_name==null){
            return;
        }
        tv_shop_name.setText(dataBean.getStoreName());
        tv_shop_address.setText(dataBean.getAddress());
        tv_shop_tel.setText(dataBean.getStoreTel());
        // Only an auth value of exactly 1 counts as certified; any other value shows as not
        // certified.
        tv_zz.setText(dataBean.getIsAuth()==1?"已认证":"未认证");
        tv_bzj.setText(dataBean.isBond()?"已缴纳":"未缴纳");

        // Hours are shown only when both start and end are present; otherwise the field is
        // cleared.
        if(!TextUtils.isEmpty(dataBean.getStratTime())&&!TextUtils.isEmpty(dataBean.getEndTime())){
            tv_time.setText(dataBean.getStratTime()+" - "+dataBean.getEndTime());
        }else{
            tv_time.setText("");
        }

        // Reputation is a fraction scaled to a percentage, e.g. 0.5 gives "50.0%".
        tv_evaluate.setText(dataBean.getReputation()*100.0+"%");
        tv_cjl.setText(""+dataBean.getOrderCount());
        tv_zy.setText(""+dataBean.getCategoryName());

        String content = dataBean.getInfos();

        // An empty description leaves whatever tv_des already showed; non-empty text is rendered
        // as HTML.
        if (!TextUtils.isEmpty(content)){
            tv_des.setText(Html.fromHtml(content));
        }
    }
}
