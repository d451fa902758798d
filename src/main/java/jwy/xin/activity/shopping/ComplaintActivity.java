/*
 * Lets the user file a complaint against one shop, whose id arrives as the intent extra set by
 * startSelf. The reason list is fetched and turned into radio buttons, and the commit handler
 * sends the chosen reason's code with the typed text. The selected reason is tracked as a list
 * position, so the radio buttons must stay in the same order as the fetched list.
 */
package jwy.xin.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.model.ComplaintList;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class ComplaintActivity extends BaseActivity {


    /**
     * Defaults to 0, so committing with no button checked sends the first reason's code.
     */
    private int checkedReasonId;
    private List<ComplaintList.Complaint> complaints;
    private String shopId;
    public static final String SHOP_ID = "shop_id";
    @BindView(R.id.radio)
    RadioGroup radioGroup;
    @BindView(R.id.et_complaint)
    EditText et_complaint;

    public static void startSelf(Context context, String id) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra(SHOP_ID, id);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
        // Read after the init calls. The fetch in initData does not use it, and only the commit
        // handler reads it later.
        shopId = getIntent().getStringExtra(SHOP_ID);
    }

    public void onRechargeClick(View view) {

    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ShoppingRequest.getComplaintReasonList((requestCode, resultJson, e) -> {
            ComplaintList complaintList = JWYApplication.getGson().fromJson(resultJson, ComplaintList.class);
            if (complaintList.getStatusCode() == 200) {
                complaints = complaintList.getData();
                for (ComplaintList.Complaint complaint : complaints) {
                    RadioButton tempButton = new RadioButton(this);
                    // Each reason becomes a button with 80 px left padding, appended at the end
                    // with MATCH_PARENT width and WRAP_CONTENT height. Button order thus follows
                    // list order.
                    tempButton.setPadding(80, 0, 0, 0);
                    tempButton.setText(complaint.getName());
                    radioGroup.addView(tempButton, -1, -2);
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // the buttons get generated view ids, so store the position in the list instead
                checkedReasonId = group.indexOfChild(group.findViewById(checkedId));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initEvent() {
    }

    public void onCommitClick(View view) {
        // Until the reason list has loaded there is nothing to map the index to, so the click does
        // nothing.
        if (complaints == null) {
            return;
        }
        ShoppingRequest.commitComplaint(shopId, complaints.get(checkedReasonId).getCodeType(), et_complaint.getText().toString(),
                "",
                "", (requestCode, resultJson, e) -> {
                    // The response message is always shown as a toast, and the screen closes only
                    // when the status is 200.
                    JsonObject jsonObject = JWYApplication.getGson().fromJson(resultJson, JsonObject.class);
                    int code = jsonObject.get("statusCode").getAsInt();
                    String msg = jsonObject.get("msg").getAsString();
                    ToastUtil.makeText(getActivity(), msg);
                    if (code == 200) {
                        finish();
                    }
                });
    }
}
