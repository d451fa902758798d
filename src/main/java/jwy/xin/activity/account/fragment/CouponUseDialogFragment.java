/*
 * Shows a coupon's name and its QR image in a dialog that is centred and fills the screen height.
 * newInstance puts the image path and the name into the arguments bundle. onCreateView finds the
 * two views, fills them from that bundle (the image is loaded with Glide), binds the close click
 * through ButterKnife and then styles the dialog window. Tapping the close image or touching
 * outside the content dismisses the dialog.
 */
package jwy.xin.activity.account.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import jwy.xin.R;

public class CouponUseDialogFragment extends DialogFragment {

    private TextView mTextView;
    private ImageView mImageView;

    /**
     * The keys "imagePath" and "name" must match the ones initArgument reads back; a null value is
     * stored as is.
     */
    public static CouponUseDialogFragment newInstance(String imagePath,String name) {
        CouponUseDialogFragment dialog = new CouponUseDialogFragment();
        Bundle args = new Bundle();
        args.putString("imagePath", imagePath);
        args.putString("name", name);
        dialog.setArguments(args);
        return dialog;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coupon_use, container, false);
        mTextView = view.findViewById(R.id.tv_coupon_code);
        mImageView = view.findViewById(R.id.image_qr_code);

        // Must run after both findViewById calls, because it writes straight into mTextView and
        // mImageView.
        initArgument();
        // The generated binding looks up image_close as a required view and routes its clicks to
        // click().
        ButterKnife.bind(this, view);
        // Relies on getDialog(), so the fragment has to be displayed as a dialog, as show() does
        // in MineCouponFragment.
        customDialog();
        return view;
    }


    private void customDialog(){
        getDialog().setCanceledOnTouchOutside(true);
        //去掉dialog上弹窗标题下方的横线
        int identifier =  getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View viewLine = getDialog().findViewById(identifier);
        if (viewLine != null) {
            viewLine.setBackgroundColor(0);
        }
        Window window = getDialog().getWindow();
        //去掉dialog四个角上的黑色背景，四边上下左右的padding的设置
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity= Gravity.CENTER;
        // Only the height is forced to MATCH_PARENT; the width keeps the window's default.
        wlp.height=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private void initArgument() {
        // Without arguments both views keep whatever the layout gives them.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mTextView.setText(arguments.getString("name"));
            Glide.with(this).load(arguments.getString("imagePath")).into(mImageView);
        }
    }

    @OnClick(R.id.image_close)
    public void click() {
        dismiss();
    }
}
