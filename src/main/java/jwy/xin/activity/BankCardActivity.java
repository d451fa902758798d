/*
 * Shows the user's bank cards in a vertical list and offers a button to add one. initView hands a
 * single list instance to the adapter and then calls minebank, which refills that list in place.
 * minebank runs again in onRestart, so cards added in AddBankCardActivity appear when the user
 * comes back. When the adapter holds no cards after a response, the empty-state layout is shown
 * instead of the list.
 */
package jwy.xin.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.adapter.BankCardInfoAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.MinBankBean;

import zuo.biao.library.util.ToastUtil;

public class BankCardActivity extends BaseActivity {
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    private BankCardInfoAdapter adapter;
    /**
     * Shared with the adapter. minebank changes its contents in place rather than replacing it, so
     * the adapter always sees the current cards.
     */
    List<MinBankBean.DataBean> list;

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the cards again when the activity returns to the foreground, for example after a
        // card was added in AddBankCardActivity.
        minebank();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        adapter = new BankCardInfoAdapter(R.layout.item_bank_card, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);
        minebank();
    }

    @OnClick({R.id.back, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add:
                Intent intent = new Intent(BankCardActivity.this, AddBankCardActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the card list and then sets the empty-state view from what the adapter holds.
     */
    private void minebank() {
        RequestClient.getInstance(BankCardActivity.this).minebank()
                .subscribe(new Observer<MinBankBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MinBankBean result) {
                        if (result.getStatusCode() == 200) {
                            // Clearing first keeps a repeated fetch from adding the same cards
                            // twice.
                            list.clear();
                            list.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                        // This check also runs for non-200 responses, so a failed refresh keeps
                        // the previous cards and sets the empty view from them.
                        if (adapter.getData().size() == 0) {
                            layoutNo.setVisibility(View.VISIBLE);

                        } else {
                            layoutNo.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure only shows a toast with the exception
                        // message. The list and the empty-state view are left unchanged.
                        ToastUtil.makeText(BankCardActivity.this, "请求异常：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
