/*
 * Shows a dialog anchored to the bottom of the screen with a wheel of two fixed status labels. The
 * wheel starts at the position passed to the constructor, and a changed choice is reported through
 * a callback. The wheel's selection listener records the chosen position in itemIndex. The confirm
 * button compares that position with the starting one and either shows a failure toast or calls
 * the callback and closes the dialog.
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;

import zuo.biao.library.util.ToastUtil;

public class BottomDialog extends Dialog {

    /**
     * Position of the current status in mOptionsItems and also the wheel's starting item, so it
     * must be 0 or 1 or the lookups on confirm throw.
     */
    private int index;

    private List<String> mOptionsItems;

    private onItemSelect onItemSelect;

    /**
     * Stays -1 until the wheel reports a selection, so confirming without scrolling is treated as
     * no change and only shows the toast.
     */
    private int itemIndex = -1;

    private Context context;

    public BottomDialog(@NonNull Context context, int index, BottomDialog.onItemSelect onItemSelect) {
        super(context, R.style.BottomDialogStyle);
        this.onItemSelect = onItemSelect;
        this.index = index;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom, null);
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
        // Applies the edited width and height to the window so the sheet spans the screen width
        // and wraps its content height.
        this.onWindowAttributesChanged(params);

        WheelView wheelView = findViewById(R.id.wheelview);
        TextView tv_exit = findViewById(R.id.tv_exit);
        TextView tv_confirm = findViewById(R.id.tv_confirm);

        tv_exit.setOnClickListener(v->{
            this.dismiss();
        });

        wheelView.setCyclic(false);
        mOptionsItems = new ArrayList<>();
        mOptionsItems.add("营业中");
        mOptionsItems.add("休息中");
        wheelView.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));

        tv_confirm.setOnClickListener(v->{
            if(itemIndex == -1){
                ToastUtil.makeText(context, "切换店铺状态失败！当前已经是" + mOptionsItems.get(index) + "状态");
                return;
            }
            // Labels are distinct, so this matches comparing the two positions. For example, if
            // the dialog started at 0 and the wheel is scrolled to 1, the labels differ, Item(1)
            // runs and the dialog closes; scrolling back to 0 lands here instead.
            if(mOptionsItems.get(index).equals(mOptionsItems.get(itemIndex))){
                ToastUtil.makeText(context, "切换店铺状态失败！当前已经是" + mOptionsItems.get(index) + "状态");
                return;
            }
            if (null != onItemSelect) {
                onItemSelect.Item(itemIndex);
            }
            this.dismiss();
        });

        // The lambda's index is the wheel position and shadows the field, which keeps the starting
        // value for the comparison on confirm.
        wheelView.setOnItemSelectedListener(index -> {
            itemIndex = index;
        });

        wheelView.setCurrentItem(index);
    }

    public interface onItemSelect {
        void Item(int index);
    }
}
