/*
 * Displays the device's utdid and a running log of push messages that LeaderAgooService
 * rebroadcasts under BROADCAST_ACTION_DISC while this activity is alive. onCreate wires the views
 * and registers an in-code receiver that appends each message to the data text view and scrolls it
 * to the bottom.
 */
package com.milavan.cntec.leader.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import anet.channel.GlobalAppRuntimeInfo;

import com.milavan.cntec.leader.R;

import java.util.Random;

/**
 * Agoo MessageReceiver Activity
 */
public class AccsAgooActivity extends AppCompatActivity {

    /**
     * Action string shared with LeaderAgooService, which sets it and this app's package on the
     * broadcast it sends for each background message.
     */
    public static final String BROADCAST_ACTION_DISC = "com.taobao.android.demo.agoo";
    TextView appkeyTextView;
    TextView utdidTextView;

    ScrollView scrollRequestView;
    TextView responseText;

    ScrollView scrollDataView;
    TextView dataText;

    private int dataId = 0;

    Random mRandom = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accs);

        appkeyTextView = (TextView) findViewById(R.id.appkey);
        utdidTextView = (TextView) findViewById(R.id.utdid);

        appkeyTextView.setText("appkeyTextView");
        utdidTextView.setText(GlobalAppRuntimeInfo.getUtdid());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_DISC);
        // Runs on the main thread after onCreate has returned, so dataText and scrollDataView,
        // assigned further down, are already set when it fires.
        BroadcastReceiver agooReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A line break separates entries only after the first, so the log never starts
                // with an empty line.
                if (!TextUtils.isEmpty(dataText.getText().toString())) {
                    dataText.append("\n");
                }
                dataText.append(">>[RECEIVE AGOO MESSAGE]:\n");
                try {
                    dataText.append("   message:" + intent.getStringExtra("message") + "\n");
                } catch (Throwable e) {
                    dataText.append(e.getMessage() + "\n");
                }
                // 滚动到底部显示最新消息
                scrollDataView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollDataView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        };
        // From API 33 a runtime receiver must declare whether it is exported; not exported means
        // broadcasts from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(agooReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(agooReceiver, intentFilter);
        }

        responseText = (TextView) findViewById(R.id.response);
        scrollRequestView = (ScrollView) findViewById(R.id.scroll_request);

        dataText = (TextView) findViewById(R.id.data);
        scrollDataView = (ScrollView) findViewById(R.id.scroll_data);


    }
}
