/*
 * Shows a bottom sheet for one product with its price, stock, first image and a quantity picker,
 * then reports the chosen quantity to a host-supplied callback. The goods object travels in the
 * fragment arguments, so a recreated sheet can read it again in onCreate. The callback is only a
 * plain field the host sets through setConfirmCount. The buy button passes the count on only when
 * it is positive and a callback exists, and it always closes the sheet.
 */
package jwy.xin.activity.shopping;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import jwy.xin.R;
import jwy.xin.activity.shopping.model.GoodsDetail;
import jwy.xin.view.AddSubLayout;

@SuppressLint("ValidFragment")
public class AddToShoppingCartBottomFragment extends BottomSheetDialogFragment {
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_shops)
    TextView tv_shops;
    @BindView(R.id.bt_buy)
    View bt_buy;
    @BindView(R.id.image_goods)
    ImageView image_goods;
    /**
     * Starts at 1, so pressing buy without touching the picker confirms one item. The picker's
     * listener overwrites it.
     */
    private int count = 1;
    @BindView(R.id.add)
    AddSubLayout add;
    private View view;
    private ConfirmCount confirmCount;
    private GoodsDetail dataBean;

    @SuppressLint("ValidFragment")
    public AddToShoppingCartBottomFragment(GoodsDetail dataBean) {
        Bundle args = new Bundle();
        args.putSerializable("goods", dataBean);
        setArguments(args);
    }

    /**
     * Empty constructor that the system uses to recreate the fragment. It depends on the arguments
     * already saved by the other constructor.
     */
    public AddToShoppingCartBottomFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read from the arguments, so a sheet that the system recreates keeps its goods.
        dataBean = (GoodsDetail) getArguments().getSerializable("goods");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_add_to_shopping_cart, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the label from sale price and unit. For example, price 12.5 and unit kg give
        // ¥12.5/kg.
        tv_price.setText("¥" + dataBean.getSalePrice() + "/" + dataBean.getUnit());
        tv_shops.setText("库存" + dataBean.getProductStockCount());
        // The images field holds semicolon-separated paths, and only the first is loaded. For
        // example, a.png;b.png loads a.png.
        Glide.with(getActivity()).load(dataBean.getProductImages().split(";")[0]).into(image_goods);
        add.setAddSubListener(count -> {
            this.count = count;
        });
        bt_buy.setOnClickListener(v -> {
            if (confirmCount != null && count > 0) {
                confirmCount.onConfirm(count);
            }
            dismiss();
        });
    }


    public void setConfirmCount(ConfirmCount confirmCount) {
        this.confirmCount = confirmCount;
    }

    public interface ConfirmCount {
        void onConfirm(int count);
    }
}
