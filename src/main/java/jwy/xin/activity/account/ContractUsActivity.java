/*
 * Shows a list of contact entries fetched from the server and lets the user tap one to dial it.
 * onCreate runs initView, initData and initEvent in that order. initView creates the adapter with
 * no data. initData requests the entries and hands the parsed list to the adapter when the reply
 * arrives. initEvent attaches the item click listener to that same adapter, and each successful
 * reply replaces the contractThus list.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.adapter.ContractUsAdapter;
import jwy.xin.activity.account.model.ContractThus;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.JsonUtils;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class ContractUsActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    ContractUsAdapter mAdapter;
    List<ContractThus> contractThus;

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, ContractUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_us);
        ButterKnife.bind(this);
        // initView must run before initEvent, because initEvent registers its listener on
        // mAdapter, which would otherwise still be null.
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View v) {
    }


    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        // The adapter starts empty, and rows appear only once initData's request succeeds and
        // setNewData supplies them.
        mAdapter = new ContractUsAdapter(null);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        refreshUI();
        AccountRequest.getSysService(new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // The reply body is parsed as a JSON array of ContractThus objects. The anonymous
                // TypeToken subclass keeps the generic List element type that erasure would
                // otherwise lose.
                contractThus = JsonUtils.formArrayJson(resultData, new TypeToken<List<ContractThus>>() {
                }.getType());
                mAdapter.setNewData(contractThus);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, java.lang.Exception e) {
                // On failure the list keeps what it had, which is nothing on the first load, and
                // only the exception message is shown.
                ToastUtil.makeText(ContractUsActivity.this.getActivity(), e.getMessage());
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    private void refreshUI() {

    }

    @Override
    public void initEvent() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContractThus contractThus = mAdapter.getItem(position);
            // This covers a position with no item behind it, so the tap is ignored rather than
            // dereferencing null.
            if (contractThus == null) {
                return;
            }
            // entry 10002 holds the service phone number
            if (contractThus.getId() == 10002) {
                // ACTION_DIAL opens the dialer with the number filled in, and the user still has
                // to place the call. Entries with any other id do nothing when tapped.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contractThus.getValue()));
                startActivity(intent);
            }
        });
    }


}
