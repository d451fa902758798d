/*
 * Lists the user's delivery addresses and lets them set a default, edit or delete one, or, when
 * opened with getAddress true, pick one to return to the caller. onResume reloads the list from
 * the server each time the screen comes to the front, so changes saved in AddModifyAddressActivity
 * show on return. The activity passes its own mAddressList object to the inner adapter, so changes
 * made in the click callbacks reach the screen after a notify call. The adapter only draws rows
 * and forwards taps by position through OnItemClick; the activity makes all the requests. When
 * picking with a marketId, result first sends the choice through caladdress and returns the
 * address only when that succeeds.
 */
package jwy.xin.activity.account.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.model.AddressList;
import jwy.xin.application.JWYApplication;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.LogUtils;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class AddressActivity extends BaseActivity {

    /**
     * Created in initData; queryAddressList and the click callbacks refresh it.
     */
    AddressListRecyclerViewAdapter addressListRecyclerViewAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Null until the first successful query, then replaced on each reload; the adapter holds the
     * same list object.
     */
    private List<AddressList.RAddress> mAddressList;
    /**
     * Taken from the launching intent; it is null when the screen is opened through startSelf, and
     * then result returns the address with no request.
     */
    private String marketId;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);

        context.startActivity(intent);
    }

    /**
     * Opens in pick mode: rows show a select label and hide edit and delete. The chosen address
     * comes back under "address" with RESULT_OK.
     */
    public static void startSelfForResult(Activity context, String marketId, int requestCode) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("getAddress", true);//true 则取地址  false只是查看地址
        intent.putExtra("marketId", marketId);
        context.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        marketId = getIntent().getStringExtra("marketId");
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View v) {

    }


    @Override
    public void initView() {//初始化view

    }

    @Override
    public void initData() {//初始化数据
        addressListRecyclerViewAdapter = new AddressListRecyclerViewAdapter(new OnItemClick() {
            @Override
            public void onSetDefaultClick(int position) {//设置默认收货地址
                showProgressDialog("正在设置");
                // The old flag is kept before the request so the error path can put it back.
                final boolean wasDefault = mAddressList.get(position).isDefault();

                AccountRequest.setDefaultRAddress(mAddressList.get(position).getId() + "", 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                    @Override
                    public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                        dismissProgressDialog();
                        // On success every flag is cleared and only the tapped entry is set, so
                        // exactly one entry is default. The whole list is rebound so the old
                        // default's tag and checkbox also update.
                        for (AddressList.RAddress address : mAddressList) {
                            address.setDefault(false);
                        }
                        mAddressList.get(position).setDefault(true);
                        addressListRecyclerViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onHttpError(int requestCode, int resultCode, Exception e) {
                        dismissProgressDialog();
                        // Rebinding the row makes the checkbox show the earlier flag instead of
                        // the toggle the tap left behind.
                        mAddressList.get(position).setDefault(wasDefault);
                        addressListRecyclerViewAdapter.notifyItemChanged(position);
                        ToastUtil.makeText(context, e.getMessage());
                    }
                }));
            }

            @Override
            public void onModifyClick(int position) {//修改
                // The edit screen saves on its own; this list picks up the change when onResume
                // reloads it.
                AddModifyAddressActivity.startSelf(getActivity(), mAddressList.get(position));
            }

            @Override
            public void onDelClick(int position) {//删除
                // On statusCode 200 the row is removed locally instead of reloading the list. Any
                // other code shows the server's msg, and an empty reply shows the exception
                // message if there is one.
                AccountRequest.deleteRAddress(mAddressList.get(position).getId() + "", 0, (requestCode, resultJson, e) -> {
                    dismissProgressDialog();
                    if (!TextUtils.isEmpty(resultJson)) {
                        JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                        if (jsonObject.get("statusCode").getAsInt() == 200) {
                            // Rows capture their position when bound, so notifyDataSetChanged
                            // rebinds every row and later rows get their shifted indexes.
                            mAddressList.remove(position);
                            addressListRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(AddressActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                        }

                    } else if (e != null) {
                        ToastUtil.makeText(context, e.getMessage());
                    }
                });
            }

            @Override
            public void onSelect(int position) {
                // onSelect also fires from a tap on any row, so it checks pick mode again and does
                // nothing when the screen only shows addresses.
                if (getIntent().getBooleanExtra("getAddress", false)) {
                    result(mAddressList.get(position));
                }
            }
        });
        // Set before the adapter is attached, so the first bind already uses the pick-mode labels.
        addressListRecyclerViewAdapter.isSelectAddress = getIntent().getBooleanExtra("getAddress", false);
        recyclerView.setAdapter(addressListRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


    }

    public void result(AddressList.RAddress address) {
        // With no marketId the address goes straight back to the caller.
        if (marketId==null){
            Intent data = new Intent();
            data.putExtra("address", address);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        showProgressDialog("正在请求");
        // With a marketId the choice is sent first. On failure the screen stays open with a toast,
        // so the user can pick again.
        AccountRequest.caladdress(marketId,address.getId(), 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                dismissProgressDialog();

                Intent data = new Intent();
                data.putExtra("address", address);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                dismissProgressDialog();
                ToastUtil.makeText(context, e.getMessage());
            }
        }));



    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets values.
     */
    private class AddressListViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvName;
        public TextView tvMobile;
        public TextView tvTag;
        public TextView tvAddress;
        /**
         * A CheckBox that works as the default toggle, or as the select button in pick mode.
         */
        public CheckBox imageViewChecked;
        public TextView tvModify;
        public TextView tvDel;

        public AddressListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvAddress = itemView.findViewById(R.id.tv_address);
            imageViewChecked = itemView.findViewById(R.id.checkbox);
            tvModify = itemView.findViewById(R.id.tv_modify);
            tvDel = itemView.findViewById(R.id.tv_del);
        }
    }

    /**
     * Each reply replaces mAddressList with a new list, and the adapter is given that same list,
     * so both keep pointing at one object.
     */
    private void queryAddressList() {
        showProgressDialog("正在请求");
        AccountRequest.queryMyRAddress(0, (requestCode, resultJson, e) -> {
            LogUtils.d("地址json：" + resultJson);
            dismissProgressDialog();
            if (!TextUtils.isEmpty(resultJson)) {
                JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                if (jsonObject.get("statusCode").getAsInt() == 200) {//请求成功
                    // The "data" member is turned back into a JSON string and parsed as
                    // AddressList.
                    AddressList followsList = JWYApplication.getGson().fromJson(jsonObject.get("data").toString(), AddressList.class);
                    mAddressList = followsList.getItems() != null ? followsList.getItems() : new ArrayList<>();
                    // setAddresses ignores null, so a missing items list is replaced with an empty
                    // one. The empty-list toast still shows.
                    addressListRecyclerViewAdapter.setAddresses(mAddressList);
                    // After the null fallback above, only an empty list reaches this toast.
                    if (mAddressList == null || mAddressList.isEmpty()) {
                        ToastUtil.makeText(getActivity(), "您没有设置收货地址");
                    }
                } else {
                    Toast.makeText(AddressActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                }
            } else if (e != null) {
                ToastUtil.makeText(context, e.getMessage());
            }
        });
    }


    @Override
    public void initEvent() {//初始化事件

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, including the first one after onCreate, so initData
        // does not query it.
        queryAddressList();
    }

    public void onAddNewAddressClick(View v) {
        // Passing null opens the form in add mode.
        AddModifyAddressActivity.startSelf(getActivity(), null);

    }

    //--------------adapter--
    public class AddressListRecyclerViewAdapter extends RecyclerView.Adapter<AddressListViewHolder> {

        /**
         * Starts empty so getItemCount returns 0 before the first load.
         */
        private List<AddressList.RAddress> addresses = new ArrayList<>();

        private OnItemClick onItemClick;
        public boolean isSelectAddress = false;

        public AddressListRecyclerViewAdapter(OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
        }

        /**
         * Keeps the caller's list itself, so later changes to mAddressList show here once
         * notified.
         */
        public void setAddresses(List<AddressList.RAddress> addresses) {
            if (addresses == null) {
                return;
            }
            this.addresses = addresses;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AddressListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
            return new AddressListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AddressListViewHolder holder, int pos) {
            // The position is fixed at bind time and each listener uses it, so any change to the
            // list needs a rebind to keep the positions right.
            final int position = pos;
            AddressList.RAddress address = addresses.get(position);
            holder.tvName.setText(address.getName());
            holder.tvMobile.setText(address.getPhone());
            holder.tvTag.setVisibility(address.isDefault() ? View.VISIBLE : View.GONE);
            holder.tvAddress.setText(address.getFullAddress());
            // A tap flips the box before any request. The success or error path then rebinds the
            // row so the box matches the stored flag.
            holder.imageViewChecked.setChecked(address.isDefault());
            if (isSelectAddress) {
                holder.imageViewChecked.setText("  选择");
                holder.tvModify.setVisibility(View.INVISIBLE);
                holder.tvDel.setVisibility(View.INVISIBLE);
            } else {
                holder.imageViewChecked.setText("  设为默认");
                holder.tvModify.setVisibility(View.VISIBLE);
                holder.tvDel.setVisibility(View.VISIBLE);
            }

            // In pick mode the box selects this address; otherwise it asks to make it the default.
            holder.imageViewChecked.setOnClickListener(v -> {
                if (onItemClick != null && isSelectAddress) {
                    onItemClick.onSelect(position);
                } else if (onItemClick != null) {
                    onItemClick.onSetDefaultClick(position);
                }

            });
            holder.tvModify.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onModifyClick(position);
                }
            });
            holder.tvDel.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onDelClick(position);
                }
            });
            // A row tap always calls onSelect; the activity ignores it outside pick mode.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onSelect(position);
                }

            });


        }

        @Override
        public int getItemCount() {

            return addresses.size();
        }
    }

    /**
     * Each callback receives the position the row had when it was last bound.
     */
    public interface OnItemClick {
        void onSetDefaultClick(int position);

        void onModifyClick(int position);

        void onDelClick(int position);

        void onSelect(int position);
    }
}
