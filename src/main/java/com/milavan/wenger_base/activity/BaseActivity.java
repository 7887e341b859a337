/*
 * Base screen that recovers the caller's LoginInfo in onCreate, first as a Parcelable extra and
 * then from a JSON string extra, and passes it on when starting other activities. Subclasses call
 * setupHeader and setupScreenLog after their layout is set, because both look up views by id. When
 * setupHeader is asked for a countdown, it starts a one-minute timer. Each tick updates the header
 * label, and the timer's end finishes the activity. countDown and cancelCountDown share
 * mCountDownTimer, so at most one timer is live. runOnMainThread sends work to the UI thread
 * through mHandler.
 */
package com.milavan.wenger_base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.R;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.LoginInfo;
import com.milavan.wenger_base.utils.OnScreenLog;
import com.milavan.wenger_base.utils.StringUtil;

public abstract class BaseActivity extends Activity {
    public static final String TAG = "BaseActivity";

    public static final String FEATURE_KEY = "feature";
    /**
     * Extra that holds LoginInfo as a Parcelable. LOGIN_INFO_STRING_KEY carries the same object as
     * JSON text and is read only when this extra yields null.
     */
    public static final String LOGIN_INFO_KEY = "loginInfo";
    public static final String LOGIN_INFO_STRING_KEY = "loginInfo_string";

    private TextView mCountDown;
    protected OnScreenLog log;
    protected LoginInfo mLoginInfo;

    /**
     * Bound to the main looper whatever thread builds the activity, so runnables posted here
     * always run on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    // 定义一个CountDownTimer对象，用于实现倒计时
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each lookup has its own try, so a failed Parcelable read still falls through to the JSON
        // attempt; if both fail, mLoginInfo stays null.
        try {
            mLoginInfo = getIntent().getParcelableExtra(LOGIN_INFO_KEY);
        }catch (Exception ex){
            WLog.e("loginInfo","e#1: " + ex.getMessage());
        }
        try {
            if (mLoginInfo == null)
                mLoginInfo = JSON.parseObject(getIntent().getStringExtra(LOGIN_INFO_STRING_KEY), LoginInfo.class);
        }catch (Exception ex){
            WLog.e("loginInfo","e#2: " + ex.getMessage());
        }
        WLog.d("loginInfo","LoginInfo: " + JSON.toJSONString(mLoginInfo));
        if(mLoginInfo != null)
            WLog.i("loginInfo","LoginInfo.userId: " + mLoginInfo.userId);
    }

    /**
     * @param isShowCountDown 是否显示倒计时
     */
    protected void setupHeader(String title, boolean isShowCountDown) {
        // A missing view throws inside this try, which skips the remaining steps and only logs;
        // for example, a layout with no countDown view also leaves the back button without its
        // listener.
        try {
            if (isShowCountDown) {
                mCountDown = findViewById(R.id.countDown);
                // One minute; with 59500 ms left the label shows 59500 / 1000 = 59 after integer
                // truncation, i.e. "59s".
                countDown(1000 * 60);
            } else {
                findViewById(R.id.countDown).setVisibility(View.GONE);
            }
            if (!StringUtil.isNull(title)) {
                ((TextView) findViewById(R.id.tv_title)).setText(title);
            }
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }catch (Exception ex){
            WLog.e(TAG, "setupHeader error: " + ex.getMessage());
        }
    }

    protected void hideBack() {
        findViewById(R.id.back).setVisibility(View.GONE);
    }

    /**
     * 显示log
     */
    protected void setupScreenLog() {
        OnScreenLog.setLogCountMax(17);
        try {
            if (findViewById(R.id.content) != null) {
                log = new OnScreenLog(this, R.id.content);
            }

            log.clearLog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消倒计时
     */
    protected void cancelCountDown(){
        // Nulling the field makes a second call a no-op.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * @param millis 时间
     * 启动倒计时 默认间隔为1000毫秒(1秒)
     */
    protected void countDown(final long millis) {
        // Cancelling first keeps only one timer alive; otherwise an older timer would keep ticking
        // and could finish the activity early.
        cancelCountDown();

        mCountDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 当倒计时正在进行时，更新TextView中显示的时间
                onTimerTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // 当倒计时结束时，执行相应的操作
                onTimerTick(0);
                finish();
            }
        }.start();

    }

    /**
     * Forwards the LoginInfo passed in rather than mLoginInfo and adds no feature; a null argument
     * only logs, and the target still starts.
     */
    public void startActivityWithLoginInfo(LoginInfo loginInfo, Class<?> toActivity) {
        Intent intent = new Intent(this, toActivity);
        if(loginInfo != null)
            intent.putExtra(LOGIN_INFO_KEY, loginInfo);
        else
            WLog.e(TAG,"mLoginInfo is NULL!!!");
        startActivity(intent);
    }

    /**
     * Forwards this activity's own mLoginInfo plus an optional feature extra; a null or empty
     * feature is left out, and a missing LoginInfo only logs while the target still starts.
     */
    public void startActivityWithLoginInfo(Class<?> toActivity,String feature) {
        Intent intent = new Intent(this, toActivity);
        if (mLoginInfo != null)
            intent.putExtra(LOGIN_INFO_KEY, mLoginInfo);
        else
            WLog.e(LOGIN_INFO_KEY,"mLoginInfo is NULL!!!");
        if(!StringUtil.isNull(feature)) {
            intent.putExtra(FEATURE_KEY, feature);
            WLog.i(FEATURE_KEY,"feature: " + feature);
        }
        startActivity(intent);
    }

    /**
     * mCountDown is assigned only by setupHeader with isShowCountDown true, so the timer relies on
     * that call having run first.
     */
    private void onTimerTick(long millisUntilFinished) {
        mCountDown.setText((millisUntilFinished / 1000) + "s");
    }

    protected void runOnMainThread(Runnable runnable){
        // Off the UI thread the runnable is queued and runs later; on the UI thread it runs at
        // once, before this method returns.
        if(Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mHandler.post(runnable);
        }else{
            runnable.run();
        }
    }
}
