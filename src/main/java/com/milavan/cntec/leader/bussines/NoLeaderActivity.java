/*
 * Page shown to a logged-in user who is not a leader. The title bar back button and the system
 * back key both call logoutAndReset on CNGLLoginManager. A second button dials the customer
 * service phone number read from OrangeConfig.
 */
package com.milavan.cntec.leader.bussines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.orange.OrangeConfig;
import com.milavan.cntec.leader.module.ui.CommonTitleManager;
import com.milavan.cntec.leader.utils.SystemUtils;

public class NoLeaderActivity extends BaseLeaderActivity {

    private CommonTitleManager commonTitleManager = new CommonTitleManager(this);

    public static void startNotLeader(Activity activity) {
        Intent intent = new Intent(activity, NoLeaderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_leader);
        installListener();
    }

    private void installListener() {
        commonTitleManager.install(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CNGLLoginManager.getInstance().logoutAndReset();
            }
        });

        findViewById(R.id.no_leader_ask_service_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.callPhone(OrangeConfig.getOrangeConfig_CustomerServerPhone());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the default back handling, normally finishing the page, happens
        // before the logout and reset.
        super.onBackPressed();
        CNGLLoginManager.getInstance().logoutAndReset();
    }

}
