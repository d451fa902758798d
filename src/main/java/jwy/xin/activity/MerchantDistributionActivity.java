/*
 * Lets a merchant choose who delivers an order, itself (type 1) or another merchant (type 2),
 * within a time window set by the server. On view setup it fetches the order's distribution info
 * using the "id" intent extra. If a choice is already recorded it shows that choice read-only;
 * otherwise it preselects type 2 and starts a once-per-second countdown to the server's end date.
 * The user can switch the choice and confirm through a dialog, and when the countdown reaches zero
 * the current type is submitted automatically. A submit answered with status 200 posts a
 * MessageEvent and closes the screen, and onDestroy disposes the info request and the timer.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jwy.xin.R;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.MchdistrinfoBean;
import jwy.xin.util.net.model.MerchantDistributionBean;
import jwy.xin.view.MyDialog;

import org.greenrobot.eventbus.EventBus;

public class MerchantDistributionActivity extends BaseActivity {

    @BindView(R.id.imageA)
    ImageView imageA;
    @BindView(R.id.imageB)
    ImageView imageB;
    @BindView(R.id.tv_confirm)
    Button      tv_confirm;
    @BindView(R.id.tv_time)
    TextView    tvTime;
    @BindView(R.id.tv_hint)
    TextView    tv_hint;
    /**
     * Minutes and seconds left in the countdown, set from the info response and decremented by the
     * timer in startTime.
     */
    private long   timeM = 0;
    private long   timeS = 0;
    /**
     * Chosen delivery mode, 1 or 2, sent by toMerchantDistribution; it starts at 1, but the info
     * response sets it to 2 when no choice exists yet.
     */
    private int    type  = 1;
    @Override
    protected BasePresenter createPresenter() {
        // No presenter here; requests go straight through RequestClient.
        return null;
    }

    /**
     * Countdown subscription; it is non-null while running, which startTime checks so it never
     * starts a second timer.
     */
    private Disposable mSbTime;
    /**
     * Captured in onSubscribe so onDestroy can dispose the info request.
     */
    private Disposable mInfoDisposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInfoDisposable != null) {
            mInfoDisposable.dispose();
            mInfoDisposable = null;
        }
        if (mSbTime != null) {
            mSbTime.dispose();
            mSbTime = null;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // The countdown and preselection are set only when this asynchronous response arrives, not
        // here.
        toMchdistrinfo();

    }


    @Override
    public void init() {
        ImmersionBar.with(this)
                .init();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_merchant_distribution;
    }

    @Override
    public void initListener() {

    }

    /**
     * Ticks once a second on the main thread, with the first tick one second after start, so the
     * first tick repeats the text the caller already set. Example with timeM=2, timeS=5: ticks
     * show 00:02:05, 00:02:04 and down to 00:02:01, leaving timeS at 0. The next tick shows
     * 00:02:00, sets timeS to 60 and then 59, and drops timeM to 1.
     */
    private void startTime(){
        if(mSbTime==null) {
            mSbTime = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // countdown finished: submit the current choice and close
                        if(timeM==0 && timeS==0){
                            // Submits whatever type is selected at this moment, and the screen is
                            // finished right after without waiting for the response.
                            toMerchantDistribution();
                            // Disposed and nulled so a later startTime call would create a fresh
                            // timer.
                            mSbTime.dispose();
                            mSbTime = null;
                            finish();
                            return;
                        }

                        // Zero seconds with minutes left rolls over: the full minute is shown,
                        // seconds become 59 after the decrement below, and minutes drop by one.
                        if(timeS==0){
                            timeS = 60;
                            tvTime.setText("00:" +String.format("%02d",timeM) + ":" +String.format("%02d",0));
                            timeM-=1;
                        }else {
                            tvTime.setText("00:" +String.format("%02d",timeM) + ":" +String.format("%02d",timeS));
                        }
                        timeS-=1;
                    });
        }
    }

    @OnClick({R.id.back, R.id.layoutA, R.id.layoutB, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Selecting A or B only changes the local type and the check marks; nothing is sent
            // until the user confirms or the countdown ends.
            case R.id.layoutA:
                type = 1;
                imageA.setVisibility(View.VISIBLE);
                imageB.setVisibility(View.GONE);
                break;
            case R.id.layoutB:
                type = 2;
                imageA.setVisibility(View.GONE);
                imageB.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_confirm:
                // 自己 means self and 他人 means others, matching types 1 and 2; only the dialog's
                // positive button submits.
                String context = type==1?"自己":"他人";
                showDialog("是否确定"+ context +"配送",context+"配送成功后可以获得平台佣金");
                break;
        }
    }


    private void toMerchantDistribution() {
        // Sends the order id, or -1 when the intent has no "id" extra, together with the current
        // type.
        RequestClient.getInstance(this).toMerchantDistribution(getIntent().getIntExtra("id", -1),type)
                .subscribe(new Observer<MerchantDistributionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(MerchantDistributionBean httpResult) {
                        // Responses without status 200 are ignored and the screen stays open.
                        if (httpResult.getStatusCode() == 200) {
                            //订单配送方式  1自己配送，2指定其他人配送
                            EventBus.getDefault().post(new MessageEvent("修改成功"));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, with no message to the user.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private void toMchdistrinfo(){
        RequestClient.getInstance(this).toMchdistrinfo(getIntent().getIntExtra("id", -1))
        .subscribe(new Observer<MchdistrinfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mInfoDisposable = d;
            }
            @SuppressLint({"CheckResult", "SetTextI18n"})
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onNext(MchdistrinfoBean httpResult) {
                // Only a 200 status updates the screen; the hint text puts the window length from
                // getTime into two of its steps.
                if (httpResult.getStatusCode() == 200) {
                    tv_hint.setText("同一个订单多个商家的配送步骤说明：\n" +
                            "1."+httpResult.getData().getTime()+"分钟内选择配送主体，可以选择自己配送或者交给其他商家配送；\n" +
                            "2."+httpResult.getData().getTime()+"分钟结束后，未选择配送主体，默认为交给其他商家配送；\n" +
                            "3.获得配送权限的商家，开始拿货配送" );
                    // A non-zero disType means a choice is already recorded, so confirm is
                    // disabled, the clock shows zero and no countdown starts; a value of 1 shows
                    // mark A and any other value shows mark B.
                    if(httpResult.getData().getDisType()!=0){
                        tv_confirm.setEnabled(false);
                        tv_confirm.setBackgroundResource(R.drawable.shape_bg_disable_button);
                        tvTime.setText("00:00:00");
                        if(httpResult.getData().getDisType()==1){
                            imageA.setVisibility(View.VISIBLE);
                        }else {
                            imageB.setVisibility(View.VISIBLE);
                        }
                    }else {
                            // With no choice yet, type 2 is preselected, which is also what the
                            // countdown submits if the user does nothing.
                            type = 2;
                            imageB.setVisibility(View.VISIBLE);
                            // The end date is parsed in this pattern in the device's default time
                            // zone; a ParseException is only printed and the clock text is left as
                            // it was.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                List<Long> timeDifference = getDistanceTime(new Date().getTime(), sdf.parse(httpResult.getData().getEndDate()).getTime());
                                // An empty list means the end date has passed or less than a
                                // second remains.
                                if(timeDifference.size()==0){
                                    tvTime.setText("00:00:00");
                                }else {
                                    // Two elements are minutes and seconds, e.g. 125000 ms left
                                    // gives [2, 5]. Lists of three or four elements, when an hour
                                    // or more is left, match neither branch, so no countdown
                                    // starts.
                                    if(timeDifference.size()==2){
                                        timeM = timeDifference.get(0);
                                        timeS = timeDifference.get(1);
                                        tvTime.setText("00:" +String.format("%02d",timeM) + ":" +String.format("%02d",timeS));
                                        startTime();
                                    }
                                    // One element is seconds only; timeM keeps its current value,
                                    // 0 unless set earlier.
                                    if(timeDifference.size()==1){
                                        timeS = Math.toIntExact(timeDifference.get(0));
                                        tvTime.setText("00:" +String.format("%02d",timeM) + ":" +String.format("%02d",timeS));
                                        startTime();
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Splits time2 minus time1 in milliseconds into days, hours, minutes and seconds, dropping
     * leading zero units, so the list has 4, 3, 2, 1 or 0 elements. Example: 3725000 ms gives day
     * 0, hour 1, min 2, sec 5 and returns [1, 2, 5]. Zero units after a non-zero one are kept, so
     * 120000 ms gives [2, 0]. The result is empty when time1 >= time2.
     */
    private List<Long> getDistanceTime(long time1, long time2) {
        List<Long> longs = new ArrayList<Long>();
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        if (time1 < time2) {
            long diff  = time2 - time1;
            day = diff / (24 * 60 * 60 * 1000);
            // Each unit subtracts the larger units already taken, leaving a remainder below that
            // unit's size.
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            if(day!=0){
                longs.add(day);
                longs.add(hour);
                longs.add(min);
                longs.add(sec);
                return longs;
            }
            if(hour!=0){
                longs.add(hour);
                longs.add(min);
                longs.add(sec);
                return longs;
            }
            if(min!=0){
                longs.add(min);
                longs.add(sec);
                return longs;
            }
            if(sec!=0){
                longs.add(sec);
                return longs;
            }
            return longs;
        }
        return longs;
    }
    /**
     * Builds the confirm dialog with the given title and message; only the 确定 button calls
     * toMerchantDistribution, while 取消 gets a null listener.
     */
    private void showDialog(String title, String context) {
        MyDialog myDialog = new MyDialog(this).builder();
        myDialog.setGone().setTitle(title).setMsg(context)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", v -> {
                    toMerchantDistribution();
                }).show();
    }

}
