/*
 * Shows a dialog anchored to the bottom of the screen with three buttons: cancel only closes it,
 * while each of the two pick buttons first calls its own constructor-supplied callback and then
 * closes. The window setup matches the other bottom dialog, with full width and content height at
 * the screen bottom.
 */
package jwy.xin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import jwy.xin.R;

public class MyBottomDialog extends Dialog {

    private MyBottomDialog.onGoodsInterface onGoodsInterface;

    private MyBottomDialog.onLocalInterface onLocalInterface;

    private Context context;

    /**
     * Both callbacks are invoked without a null check, so passing null makes the matching button
     * throw when tapped.
     */
    public MyBottomDialog(@NonNull Context context,MyBottomDialog.onGoodsInterface onGoodsInterface,onLocalInterface onLocalInterface) {
        super(context, R.style.BottomDialogStyle);
        this.onGoodsInterface = onGoodsInterface;
        this.onLocalInterface = onLocalInterface;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_my_bottom, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //获取Dialog的窗体
        Window dialogWindow = getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置窗体的宽高
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the edited width and height back to the window so the sheet spans the screen
        // width and wraps its content height.
        this.onWindowAttributesChanged(params);

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v->{
            this.dismiss();
        });

        TextView btnPickByTake = findViewById(R.id.btnPickByTake);
        btnPickByTake.setOnClickListener(v->{
            // The callback runs before dismiss, so it runs while the dialog is still showing.
            onLocalInterface.OnLocal();
            this.dismiss();
        });

        TextView btnPickBySelect = findViewById(R.id.btnPickBySelect);
        btnPickBySelect.setOnClickListener(v->{
            // Same order as the other pick button: callback first, then close.
            onGoodsInterface.OnGoods();
            this.dismiss();
        });
    }

    public interface onLocalInterface {
        void OnLocal();
    }

    public interface onGoodsInterface {
        void OnGoods();
    }
}
