/*
 * Finds each view of an order-detail screen by id under a root view and stores it in the matching
 * field of an OrderDetailActivity, then clears those fields again when unbind is called. The
 * constructor that takes only the activity uses the activity window's decor view as the root, so
 * the activity's content view must already be set. Lookups run once, in the constructor, and each
 * one requires its view to exist. The stored target reference is both what unbind clears and the
 * marker that tells a second unbind call apart from the first.
 */
package jwy.xin.activity.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyachi.stepview.HorizontalStepView;

import jwy.xin.R;

/**
 * Holds the link between one activity instance and its views; one binding object serves one
 * bind/unbind cycle.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and then rejects any further
     * call.
     */
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The decor view is the top of the window's view tree, so every id in the activity's
        // layout can be found below it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        // The target is kept so that unbind can reach the same fields later.
        this.target = target;

        // Each required lookup searches the source tree by id and casts to the given class; the
        // quoted string names the field in the error raised when the view is absent or of another
        // type.
        target.image_state = Utils.findRequiredViewAsType(source, R.id.image_state, "field 'image_state'", ImageView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.step_view = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'step_view'", HorizontalStepView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        // The field name does not follow the id here (tv_tag goes into tvDefaultTag), so renaming
        // either one means editing this line.
        target.tvDefaultTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvDefaultTag'", TextView.class);
        target.tv_total_goods = Utils.findRequiredViewAsType(source, R.id.tv_total_goods, "field 'tv_total_goods'", TextView.class);
        target.good_list = Utils.findRequiredViewAsType(source, R.id.good_list, "field 'good_list'", LinearLayout.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
        target.tv_order_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_way, "field 'tv_order_pay_way'", TextView.class);
        target.tv_order_remark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tv_order_remark'", TextView.class);
        target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
        target.bt_refund = Utils.findRequiredViewAsType(source, R.id.bt_refund, "field 'bt_refund'", TextView.class);
        target.bt_detail = Utils.findRequiredViewAsType(source, R.id.bt_detail, "field 'bt_detail'", TextView.class);
        target.bt_evaluate = Utils.findRequiredViewAsType(source, R.id.bt_evaluate, "field 'bt_evaluate'", TextView.class);
        target.bt_cancel_order = Utils.findRequiredViewAsType(source, R.id.bt_cancel_order, "field 'bt_cancel_order'", TextView.class);
        target.bt_confirm_order = Utils.findRequiredViewAsType(source, R.id.bt_confirm_order, "field 'bt_confirm_order'", TextView.class);
        target.bt_pay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'bt_pay'", TextView.class);
        target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", TextView.class);
        target.tv_pay_name = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tv_pay_name'", TextView.class);
        // These four use the untyped lookup, which returns a plain View with no cast, so their
        // fields must accept a View.
        target.l_pay = Utils.findRequiredView(source, R.id.l_pay, "field 'l_pay'");
        target.linearLayout_pay_amount = Utils.findRequiredView(source, R.id.linearLayout_pay_amount, "field 'linearLayout_pay_amount'");
        target.tv_yuan = Utils.findRequiredView(source, R.id.tv_yuan, "field 'tv_yuan'");
        target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.tv_aaa = Utils.findRequiredViewAsType(source, R.id.tv_aaa, "field 'tv_aaa'", TextView.class);
        target.tv_bbb = Utils.findRequiredViewAsType(source, R.id.tv_bbb, "field 'tv_bbb'", TextView.class);
        target.tv_ccc = Utils.findRequiredViewAsType(source, R.id.tv_ccc, "field 'tv_ccc'", TextView.class);
        // Another field whose name differs from its id (layout_back goes into mLayoutBack).
        target.mLayoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'mLayoutBack'", LinearLayout.class);
    }

    /**
     * Must run on a binding that has not yet been unbound; afterwards the activity's view fields
     * are all null.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding object stops pointing at the
        // activity.
        this.target = null;

        // Nulling every field drops the activity's references to the views, and each field set in
        // the constructor is cleared here.
        target.image_state = null;
        target.tv_state = null;
        target.step_view = null;
        target.tv_name = null;
        target.tv_mobile = null;
        target.tv_address = null;
        target.tvDefaultTag = null;
        target.tv_total_goods = null;
        target.good_list = null;
        target.tv_price = null;
        target.tv_unit = null;
        target.tv_fee = null;
        target.tv_order_no = null;
        target.tv_order_time = null;
        target.tv_order_state = null;
        target.tv_order_pay_way = null;
        target.tv_order_remark = null;
        target.tv_order_amount = null;
        target.bt_refund = null;
        target.bt_detail = null;
        target.bt_evaluate = null;
        target.bt_cancel_order = null;
        target.bt_confirm_order = null;
        target.bt_pay = null;
        target.tv_pay_amount = null;
        target.tv_pay_name = null;
        target.l_pay = null;
        target.linearLayout_pay_amount = null;
        target.tv_yuan = null;
        target.scrollView = null;
        target.tv_aaa = null;
        target.tv_bbb = null;
        target.tv_ccc = null;
        target.mLayoutBack = null;
    }
}
