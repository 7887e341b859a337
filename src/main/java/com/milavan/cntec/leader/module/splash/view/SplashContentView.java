/*
 * Shows a splash image inside this layout and ends the splash through onSplashCallBackListener.
 * showSplashImg inflates the image stub, fades in the image and skip label, and loads the image
 * with Fresco. Once that load succeeds or fails, startCountDown shows the label and posts
 * skipRunnable, which ticks once a second through updateRestTime until restTime reaches zero.
 * Tapping the image while a jump URL is set finishes with type 0 and that URL; the skip label or
 * the timeout finishes with type 1 and null, and each path that calls onSplashFinish disables both
 * clickable views and removes the pending tick.
 */
package com.milavan.cntec.leader.module.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.splash.model.RenderData;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏视图控制
 */
public class SplashContentView extends RelativeLayout {

    /**
     * Placeholder that showSplashImg inflates before it looks up the image view.
     */
    private ViewStub imgStub;

    private TextView splashSkip;
    /**
     * Target handed to onSplashFinish on an image tap, taken from the render data's targetUrl.
     */
    private String mJumpUrl;

    private String skipText;
    /**
     * Seconds the splash stays; replaced by the render data's splash time when that parses as an
     * int, otherwise kept at its current value.
     */
    private int mStandTime = 3; //默认停留时间
    /**
     * Seconds the next tick will display; startCountDown sets it to mStandTime minus one and
     * skipRunnable decrements it.
     */
    private int restTime;
    private Runnable skipRunnable;
    private onSplashCallBackListener onSplashCallBackListener;

    //region 构造函数
    public SplashContentView(Context context) {
        super(context);
        initView();
    }

    public SplashContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SplashContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    //endregion

    private void initView(){
        // Inflates the content layout with this view as its parent, so the stub lookup below finds
        // a child of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_splash_content, this);
        imgStub = findViewById(R.id.splash_image_layout);
        if(skipRunnable == null){
            skipRunnable = new Runnable() {
                @Override
                public void run() {
                    try{
                        // With mStandTime 3 the label reads 3 at start and 2 and 1 on the next two
                        // ticks; the third tick finds restTime 0, so the finish fires about three
                        // seconds after the image settles.
                        if (restTime <= 0) {
                            removeCallbacks(skipRunnable);
                            updateRestTime(0);
                            // Both views are disabled so a late tap cannot send a second finish
                            // after the timeout one.
                            splashSkip.setClickable(false);
                            findViewById(R.id.splash_image).setClickable(false);
                            if(onSplashCallBackListener!=null){
                                onSplashCallBackListener.onSplashFinish(1,null);
                            }
                        } else {
                            updateRestTime(restTime);
                            // Decrementing after the display makes the label show the current
                            // value and the next tick show the one below.
                            restTime--;
                            postDelayed(skipRunnable, 1000);
                        }
                    }catch (Exception ex){
                        // Any exception in a tick ends the countdown, since nothing reposts the
                        // runnable, and reports onSplashSkip instead of onSplashFinish.
                        if(onSplashCallBackListener!=null){
                            onSplashCallBackListener.onSplashSkip();
                        }
                        ex.printStackTrace();
                    }
                }
            };
        }
    }

    public SplashContentView.onSplashCallBackListener getOnSplashCallBackListener() {
        return onSplashCallBackListener;
    }

    /**
     * 广告停留完成或点击"跳过"按钮退出回调
     */
    public void setOnSplashCallBackListener(SplashContentView.onSplashCallBackListener listener) {
        this.onSplashCallBackListener = listener;
    }

    public void showSplashImg(Uri uri, Pair<String, RenderData> renderDataPair){
        if (imgStub != null) {
            imgStub.inflate();
        }
        //跳转目标
        mJumpUrl = renderDataPair.second.targetUrl;
        final SimpleDraweeView draweeView= (SimpleDraweeView) findViewById(R.id.splash_image);
        splashSkip = (TextView) findViewById(R.id.splash_skip);
        //透明度动画
        showAnim(draweeView);
        try{
            // A missing or non-numeric splash time lands in the catch and leaves mStandTime as it
            // was, 3 by default.
            mStandTime = Integer.parseInt(renderDataPair.second.getSplashTime());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Success and failure both start the countdown, so a broken image still ends the splash on
        // time.
        BaseControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                //倒计时
                startCountDown();
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                startCountDown();
            }
        };
        // Autoplay lets an animated image run without further calls, and the listener above reacts
        // once its final image is set.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(controller);
        //点击跳目标
        draweeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no jump URL the tap is ignored and the countdown keeps running.
                if(TextUtils.isEmpty(mJumpUrl)){
                    return;
                }
                // Disabling the views stops a second tap from calling onSplashFinish again.
                view.setClickable(false);
                splashSkip.setClickable(false);
                removeCallbacks(skipRunnable);
                if(onSplashCallBackListener!=null){
                    onSplashCallBackListener.onSplashFinish(0,mJumpUrl);
                }
            }
        });
        //点击跳过
        splashSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> arg = new HashMap<String, String>(1);
                arg.put("url", mJumpUrl);
                view.setClickable(false);
                draweeView.setClickable(false);
                // Removing the pending tick stops the timer from sending its own finish after this
                // one.
                removeCallbacks(skipRunnable);
                if(onSplashCallBackListener!=null){
                    onSplashCallBackListener.onSplashFinish(1,null);
                }
            }
        });

    }

    private void startCountDown() {
        splashSkip.setVisibility(VISIBLE);
        //跳过
        updateRestTime(mStandTime);
        // The label already shows mStandTime, so the first tick one second later shows one less;
        // mStandTime 0 gives restTime -1, and that first tick finishes the splash.
        restTime = mStandTime - 1;
        postDelayed(skipRunnable, 1000);
    }

    //更新文案
    public void updateRestTime(int restTime) {
        // Returns quietly if called before showSplashImg has looked up the label.
        if (splashSkip == null){
            return;
        }
        // Loaded from resources on first use and then reused from skipText.
        if (TextUtils.isEmpty(skipText)){
            skipText = getResources().getString(R.string.cngl_splash_skip);
        }
        // Negative counts are clamped. At zero only the skip text is shown, while restTime 2 shows
        // the skip text followed by 2.
        if (restTime <= 0) {
            restTime = 0;
        }
        String sTime = restTime == 0 ? "" : String.valueOf(restTime);
        splashSkip.setText(new StringBuilder(skipText).append(sTime));
    }

    //淡入动画
    private void showAnim(View draweeView){
        // Both views start fully transparent so the first frame shows no flash; then both fade to
        // opaque together over 500 ms at a constant rate.
        splashSkip.setAlpha(0f);
        draweeView.setAlpha(0f);
        ObjectAnimator imgAnim = ObjectAnimator.ofFloat(draweeView, "alpha", 0f, 1f);
        ObjectAnimator tvAnim = ObjectAnimator.ofFloat(splashSkip, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        LinearInterpolator interpolator = new LinearInterpolator();
        animatorSet.setInterpolator(interpolator);
        animatorSet.play(imgAnim).with(tvAnim);
        animatorSet.start();
    }


    /**
     * Implemented by the host: finishType is 0 with the jump URL after an image tap and 1 with
     * null after a skip tap or timeout, and onSplashSkip comes only from a tick that threw.
     */
    public interface onSplashCallBackListener {
        /**
         * 开屏页通知外部的各种状态的回调，发送给相应的处理类进行处理
         */
        void onSplashFinish(int finishType, String nextUrl);

        /**
         * 跳过广告
         */
        void onSplashSkip();
    }
}
