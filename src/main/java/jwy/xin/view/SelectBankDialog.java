/*
 * Shows a bottom-anchored dialog, half the screen tall, listing bank cards in a RecyclerView.
 * Selection is stored in each MinBankBean.DataBean's check flag: the constructor checks the entry
 * at index, and a row tap checks the tapped entry and unchecks all others. The tap then passes the
 * same list and the new index to onSelectBank and closes the dialog. The layoutAdd row starts
 * AddBankCardActivity from the context and closes the dialog.
 */
package jwy.xin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.AddBankCardActivity;
import jwy.xin.adapter.SelectBankCardInfoAdapter;
import jwy.xin.util.net.model.MinBankBean;

public class SelectBankDialog extends Dialog {
    private Context context;
    private Activity activity;

    private List<MinBankBean.DataBean> list;
    private int index = 0;
    private onSelectBank onSelectBank;

    public SelectBankDialog(Activity activity, @NonNull Context context, List<MinBankBean.DataBean> list, int index, onSelectBank onSelectBank) {
        super(context, R.style.BottomDialogStyle);

        this.context = context;
        this.list = list;
        this.index = index;
        // The list must be non-null and index within its range, or this throws; flags on the other
        // entries are left as they are.
        this.list.get(index).setCheck(true);
        this.onSelectBank = onSelectBank;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_bank, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置窗口宽度为充满全屏
        // For example a display 1920 px tall gives a 960 px dialog.
        wl.height = display.getHeight() / 2;  //设置窗口高度为屏幕高度的一半
        onWindowAttributesChanged(wl);
        RecyclerView rvInfo = findViewById(R.id.rv_info);
        RelativeLayout layoutAdd = findViewById(R.id.layoutAdd);
        layoutAdd.setOnClickListener(v -> {
                    // The add screen is started from the context passed in, and the dialog closes
                    // without reporting a selection.
                    context.startActivity(new Intent(context, AddBankCardActivity.class));
                    dismiss();
                }
        );

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        SelectBankCardInfoAdapter bankCardAdapter = new SelectBankCardInfoAdapter(R.layout.item_select_bank_card, list);
        rvInfo.setLayoutManager(linearLayoutManager);
        rvInfo.setAdapter(bankCardAdapter);
        bankCardAdapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
            // Exactly one entry ends up checked after the loop, and notifyDataSetChanged rebinds
            // every row so the change shows.
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    index = position;
                    list.get(i).setCheck(true);
                } else {
                    list.get(i).setCheck(false);
                }
            }
            bankCardAdapter.notifyDataSetChanged();
            // The callback receives the same list object with its updated check flags, along with
            // the chosen position.
            onSelectBank.OnSelect(list, index);
            dismiss();
        });

    }

    public interface onSelectBank {
        void OnSelect(List<MinBankBean.DataBean> list,int index);
    }
}
