/*
 * Shows the device's utdid and logs every push message that reaches this app as a local broadcast.
 * LeaderAgooService sends the raw message body under the BROADCAST_ACTION_DISC action, and the
 * receiver registered in onCreate appends it to a scrolling text view.
 */
package com.milavan.cntec.leader.module.notification;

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

public class AccsAgooActivity extends AppCompatActivity {

    /**
     * LeaderAgooService sends its broadcast under this same action string, so the two must stay
     * equal for messages to show up here.
     */
    public static final String BROADCAST_ACTION_DISC = "com.taobao.android.demo.agoo";

    TextView appkeyTextView;
    TextView utdidTextView;

    TextView responseText;
    ScrollView scrollRequestView;
    TextView dataText;
    ScrollView scrollDataView;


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
        BroadcastReceiver agooReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A blank line separates entries, but only once the view already holds text, so
                // the first entry starts at the top.
                if (!TextUtils.isEmpty(dataText.getText().toString())) {
                    dataText.append("\n");
                }
                dataText.append(">>[RECEIVE AGOO MESSAGE]:" + "\n");
                try {
                    //消息
                    String message = intent.getStringExtra("message");
                    dataText.append("   message:" + message + "\n");
                } catch (Throwable throwable) {
                    dataText.append(throwable.getMessage() + "\n");
                }

                // The scroll is posted so that it runs after the appended text has been laid out;
                // scrolling at once would stop short of the new last line.
                scrollDataView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollDataView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        };
        // From API 33 a context-registered receiver can be marked not exported, so only broadcasts
        // from inside this app reach it; LeaderAgooService sets its own package on the intent, so
        // it still gets through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(agooReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(agooReceiver, intentFilter);
        }
        // These views are looked up after registration, but onReceive runs on the main thread, so
        // it can only run after onCreate has returned and the fields are set.
        responseText = (TextView) findViewById(R.id.response);
        scrollRequestView = (ScrollView) findViewById(R.id.scroll_request);
        dataText = (TextView) findViewById(R.id.data);
        scrollDataView = (ScrollView) findViewById(R.id.scroll_data);
    }
}
