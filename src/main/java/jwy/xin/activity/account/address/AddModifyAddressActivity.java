/*
 * Form screen that either creates a new delivery address or edits an existing one. startSelf
 * passes an existing address as a serializable extra. initData switches to modify mode when that
 * extra is present and prefills the fields; otherwise it starts a fresh address with the default
 * province, city and county. onSelectCityClick writes the picked region into the same address
 * object. onSaveClick checks the three text fields, copies them in and sends either a modify or an
 * add request, closing the screen only when the server replies with statusCode 200.
 */
package jwy.xin.activity.account.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.lljjcoder.citypickerview.widget.CityPicker;

import jwy.xin.R;
import jwy.xin.activity.account.model.AddressList;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.AccountRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class AddModifyAddressActivity extends BaseActivity {
    public static final String TYPE = "TYPE";
    /**
     * Intent extra key under which startSelf stores the address to edit and initData reads it
     * back.
     */
    public static final String DATA = "DIRECT_PAY_DATA";

    /**
     * The address being built, either the one passed in or a new one; the picker callback and
     * onSaveClick both write into it, and on save it is sent as a whole.
     */
    AddressList.RAddress address;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_mobile)
    EditText etMobile;


    /**
     * Starting region for a new address and the initial selection of the city picker.
     */
    private String mProvince = "广东省";
    private String mCity = "深圳市";
    private String mCounty = "南山区";

    /**
     * Set by initData from whether an address extra was passed; onSaveClick uses it to choose
     * between the modify and add requests.
     */
    private boolean isModify = false;

    /**
     * Passing null opens the form empty for adding; a non-null address opens it for editing.
     */
    public static void startSelf(Context context, AddressList.RAddress address) {
        Intent intent = new Intent(context, AddModifyAddressActivity.class);
        if (address != null) {
            intent.putExtra(DATA, address);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        // Binding must come after setContentView and before initData, because initData writes into
        // the bound views.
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
        // getSerializableExtra returns null when no extra was put, which is how adding is told
        // apart from editing.
        address = (AddressList.RAddress) getIntent().getSerializableExtra(DATA);
        if (address != null) {
            isModify = true;
            etName.setText(address.getName());
            etMobile.setText(address.getPhone());
            etAddress.setText(address.getAddress());
            // Here the three region parts are joined with no separator, while the picker callback
            // joins them with hyphens.
            tvArea.setText(address.getProvince() + address.getCity() + address.getCounty());
        } else {
            isModify = false;
            // A new address gets the default region, so it carries a province, city and county
            // even if the picker is never opened.
            address = new AddressList.RAddress();
            address.setProvince(mProvince);
            address.setCounty(mCounty);
            address.setCity(mCity);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initEvent() {//初始化事件

    }

    public void onSaveClick(View v) {
        // Checks run in the order name, detailed address, phone. The first empty field shows its
        // prompt and stops the save, so at most one toast appears. Only emptiness is checked.
        if (isEmpty(etName, "请输入姓名")) {
            return;
        }
        if (isEmpty(etAddress, "请输入详细地址")) {
            return;
        }
        if (isEmpty(etMobile, "请输入联系电话")) {
            return;
        }
        // These fields are copied only after every check passes, so a stopped save leaves the
        // object's name, phone, address and default flag as they were.
        address.setDefault(checkBox.isChecked());
        address.setName(etName.getText().toString());
        address.setPhone(etMobile.getText().toString());
        address.setAddress(etAddress.getText().toString());

        // Each callback dismisses this dialog first, whatever the outcome.
        showProgressDialog("正在提交");
        if (isModify) {//修改地址
            AccountRequest.modifyRAddress(address, 0, (requestCode, resultJson, e) -> {
                dismissProgressDialog();
                // An empty reply leaves the screen open with no message. Otherwise the server's
                // msg is shown, and a statusCode of 200 closes the screen.
                if (!TextUtils.isEmpty(resultJson)) {
                    JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                    Toast.makeText(this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                    if (jsonObject.get("statusCode").getAsInt() == 200) {
                        finish();
                    }
                }
            });
        } else {//新增地址
            // The add branch handles the reply the same way as the modify branch.
            AccountRequest.addRAddress(address, 0, (requestCode, resultJson, e) -> {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(resultJson)) {
                    JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                    Toast.makeText(this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                    if (jsonObject.get("statusCode").getAsInt() == 200) {
                        finish();
                    }
                }
            });
        }

    }


    /**
     * Returns true and shows the error as a toast when the text is null or zero length; text made
     * only of spaces counts as filled.
     */
    private boolean isEmpty(EditText editText, String error) {
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtil.makeText(getActivity(), error);
            return true;
        }
        return false;
    }

    /**
     * Builds a three-level picker, since onlyShowProvinceAndCity is false, that opens at the
     * default region.
     */
    public void onSelectCityClick(View v) {
        // 创建地址选择器
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province(mProvince)
                .city(mCity)
                .district(mCounty)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(20)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        // 监听返回
        cityPicker.setOnCityItemClickListener(citySelected -> {
            // The callback array holds province, city and district at indexes 0 to 2, and a code
            // at index 3.
            String province = citySelected[0];
            String city = citySelected[1];
            String district = citySelected[2];
            String code = citySelected[3];
            // Values are trimmed before they are stored and shown; the label reads
            // province-city-district with hyphens.
            address.setProvince(province.trim());
            address.setCity(city.trim());
            address.setCounty(district.trim());
            tvArea.setText(province.trim() + "-" + city.trim() + "-" + district.trim());

        });
    }
}
