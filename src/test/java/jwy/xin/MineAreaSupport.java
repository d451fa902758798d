package jwy.xin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jwy.xin.activity.account.model.OrderList;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;

import org.robolectric.shadows.ShadowActivity;

/** Helpers of the buyer's orders/coupons/Mine tests: one request's data, an order as its list gives it, a picked photo. */
public final class MineAreaSupport {

    private MineAreaSupport() {
    }

    /** The order with this id as the "全部" order list hands it to the screens it opens. */
    public static OrderList.DataBean.OrderProductsInfo order(int id) {
        OrderList.DataBean list = JsonUtils.formJson(TestSupport.data(l -> ShoppingRequest.queryOrderList("0", 1, l)), OrderList.DataBean.class);
        for (OrderList.DataBean.OrderProductsInfo o : list.getItems()) {
            if (o.getIdInt() == id) return o;
        }
        throw new AssertionError("no order " + id);
    }

    /** The row the list's own adapter binds at this position (off-screen rows get no view from the layout pass). */
    @SuppressWarnings("unchecked")
    public static <H extends RecyclerView.ViewHolder> H row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return (H) holder;
    }

    /** Clicks the first view under root that shows this text (pickers and dialogs built without ids). */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Answers the screen an activity started for result with what that screen, driven by the test, set as its result. */
    public static void returnResult(Activity caller, Activity started) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Opens the picker screen the form started, taps its first row and hands its answer back. */
    public static void pickFirst(Activity form, Class<? extends Activity> screen) {
        Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity picker = org.robolectric.Robolectric.buildActivity(screen, started).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).itemView.performClick();
        returnResult(form, picker);
    }

    /** Taps a picture cell, then answers the picker it opened (PictureSelector, Matisse) with a small local file, which it returns. */
    public static File pickPhoto(Activity activity, View cell) throws IOException {
        cell.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }
}
