/*
 * Shows a bottom-anchored dialog listing AliPayBean accounts in a RecyclerView, with the row at
 * index marked selected. Tapping a row moves the selection in the adapter, reports the row's
 * position through onSelectBank and closes the dialog. The layoutAdd row starts AddAliPayActivity
 * and closes the dialog without reporting a selection. The second constructor adapts an
 * OnSeletItemListener into onSelectBank so callers can use either callback type.
 */
package jwy.xin.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.AddAliPayActivity;
import jwy.xin.adapter.SelectAliPayAdapter;
import jwy.xin.util.net.model.AliPayBean;

public class SelectAliPayDialog extends Dialog {
    private Activity activity;

    private List<AliPayBean> list;
    /**
     * Position of the row shown as selected when the dialog opens, passed to the adapter in
     * onCreate.
     */
    private int index = 0;
    private onSelectBank onSelectBank;

    public SelectAliPayDialog(Activity activity, List<AliPayBean> list, int index, onSelectBank onSelectBank) {
        super(activity, R.style.BottomDialogStyle);
        this.list = list;
        this.index = index;
        this.onSelectBank = onSelectBank;
        this.activity = activity;
    }

    public SelectAliPayDialog(Activity activity, List<AliPayBean> list, int index, OnSeletItemListener listener) {
        // The cast turns the method reference into an onSelectBank, so OnSelect(i) forwards to the
        // caller's onSelect(i).
        this(activity, list, index, (onSelectBank) listener::onSelect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_alpay, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window sits at the bottom, spans the full width and wraps its content height;
        // onWindowAttributesChanged applies these attributes.
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置窗口宽度为充满全屏
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置窗口高度为包裹内容
        onWindowAttributesChanged(wl);
        RecyclerView rvInfo = findViewById(R.id.rv_info);
        RelativeLayout layoutAdd = findViewById(R.id.layoutAdd);
        // Opening the add screen does not refresh this list; the dialog just closes.
        layoutAdd.setOnClickListener(v -> {
                    AddAliPayActivity.startSelf(activity);
                    dismiss();
                }
        );

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        SelectAliPayAdapter aliPayAdapter = new SelectAliPayAdapter(list);
        aliPayAdapter.setSelectIndex(index);
        rvInfo.setLayoutManager(linearLayoutManager);
        rvInfo.setAdapter(aliPayAdapter);
        aliPayAdapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            // The old index is read before the new one is set, so both the previously selected row
            // and the tapped row are rebound.
            int select = aliPayAdapter.getSelectIndex();
            aliPayAdapter.setSelectIndex(i);
            aliPayAdapter.notifyItemChanged(i);
            aliPayAdapter.notifyItemChanged(select);
            onSelectBank.OnSelect(i);
            dismiss();
        });

    }

    public interface onSelectBank {
        void OnSelect(int index);
    }

    public interface OnSeletItemListener {
        void onSelect(int currentPosition);
    }
}
