/*
 * Bottom sheet with three pay rows and the available balance. Tapping a row reports a fixed index
 * to the single listener: 0 for weixin, 1 for zhifubao, 2 for balance. The close icon dismisses
 * the sheet; the sheet does not dismiss itself after a row is picked, so the listener must do
 * that.
 */
package jwy.xin.activity.account.order;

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

import jwy.xin.R;

public class SelectPayTypeDialog extends BottomSheetDialogFragment {
    View rootView;
    @BindView(R.id.imageClose)
    ImageView imageClose;
    @BindView(R.id.l_w)
    View weixin;
    @BindView(R.id.l_z)
    View zhifubao;
    @BindView(R.id.l_balance)
    View balance;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    private OnPayItemSelectListener onPayItemSelectListener;
    /**
     * Shown until setBalanceAmount supplies a real value.
     */
    private String balanceAmount="0.00";

    public void setOnPayItemSelectListener(OnPayItemSelectListener onPayItemSelectListener) {
        this.onPayItemSelectListener = onPayItemSelectListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the bottom sheet hosts the returned view.
        rootView = inflater.inflate(R.layout.fragment_select_pay_type, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weixin.setOnClickListener(v -> {
            // With no listener set, taps are ignored and the sheet stays open.
            if (onPayItemSelectListener != null) {
                onPayItemSelectListener.onSelected(0);
            }
        });
        zhifubao.setOnClickListener(v -> {
            if (onPayItemSelectListener != null) {
                onPayItemSelectListener.onSelected(1);
            }
        });
        balance.setOnClickListener(v -> {
            if (onPayItemSelectListener != null) {
                onPayItemSelectListener.onSelected(2);
            }
        });
        imageClose.setOnClickListener(v -> dismiss());

       // Applies the stored balance, since setBalanceAmount may have been called before the views
       // existed.
       tv_balance.setText("可用余额："+balanceAmount);
    }

    /**
     * Always stores the value. It updates the text at once only when the view is bound; otherwise
     * onViewCreated applies it.
     */
    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
        if (tv_balance!=null){
            tv_balance.setText("可用余额："+balanceAmount);
        }
    }


    /**
     * Receives 0, 1 or 2 according to the tapped row.
     */
    public interface OnPayItemSelectListener {

        void onSelected(int position);
    }
}
