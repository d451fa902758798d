/*
 * Shows a full-height dialog with a transparent background that lists product types fetched from
 * the server, and hands the tapped type back to the caller. onCreateView inflates the layout,
 * styles the dialog window, then builds the list and starts the request. The response is given an
 * extra first entry with id -1 before it fills the adapter. A tap passes the item's name and id to
 * the CallBack set through setAction, if there is one, and then dismisses the dialog.
 */
package jwy.xin.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import jwy.xin.R;
import jwy.xin.adapter.TypeAdapter;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetproducttypelistBean;

import zuo.biao.library.util.ToastUtil;

public class NearFoodDialogFragment extends DialogFragment {

    private RecyclerView mRecyclerView;
    private TypeAdapter adapter;

    /**
     * The argument bundle is empty; no state is passed in.
     */
    public static NearFoodDialogFragment newInstance() {
        NearFoodDialogFragment fragment = new NearFoodDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional receiver of the chosen type. It is read only inside the click listener, so it can
     * be set at any time before a tap.
     */
    private CallBack mCallBack;

    public void setAction(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_near_food, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // customDialog works on getDialog(), so it needs the fragment to be shown as a dialog;
        // initData must follow the findViewById above, since it uses mRecyclerView.
        customDialog();
        initData();

        return view;
    }

    private void customDialog() {
        // Looks up the platform title divider by name at run time; when the theme has no such
        // view, divider is null and nothing is changed.
        @SuppressLint("DiscouragedApi") int dividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);//去除黑线
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();


        wlp.gravity = Gravity.CENTER;//设置位置
        // Gravity centers the window while the height fills the screen; the width keeps the
        // window's existing setting.
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }


    private void initData() {
        adapter = new TypeAdapter(R.layout.item_type, new ArrayList<>());
        adapter.setCheck(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            GetproducttypelistBean.DataBean item = (GetproducttypelistBean.DataBean) adapter.getItem(position);
            // A tap on a null item, or with no callback set, reports nothing, but the dialog still
            // closes below.
            if (mCallBack != null && item != null) {
                mCallBack.call(item.getName(), item.getId());
            }
            dismiss();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        getproducttypelist();
    }


    private void getproducttypelist() {
        RequestClient.getInstance(getContext()).getproducttypelist(3).subscribe(new Observer<GetproducttypelistBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetproducttypelistBean s) {
                // Only status 200 with non-null data fills the list; any other status or null data
                // leaves the list empty and shows no message.
                if (s.getStatusCode() == 200) {
                    if (s.getData() != null) {
                        // Prepends an entry with id -1 named for all nearby food, so the first row
                        // offers no type filter; -1 also matches the starting typeFood in
                        // NearFoodFragment.
                        GetproducttypelistBean.DataBean dataBean = new GetproducttypelistBean.DataBean();
                        dataBean.setId(-1);
                        dataBean.setName("附近美食");
                        s.getData().add(0, dataBean);
                        adapter.setNewData(s.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request or parsing failures only show a toast with the exception message; the
                // list keeps whatever it held.
                ToastUtil.makeText(getContext(), "请求异常：" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * The receiver gets the type's display name and its id; the id is -1 for the extra first row.
     */
    interface CallBack {
        void call(String data, int id);
    }
}
