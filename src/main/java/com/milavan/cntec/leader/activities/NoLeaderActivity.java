/*
 * Screen for a logged-in user who is not a leader. It offers a call to the customer service phone
 * number taken from OrangeConfig. Both the title manager's click listener and the back key log out
 * and reset the login state.
 */
package com.milavan.cntec.leader.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milavan.cntec.leader.CommonTitleManager;
import com.milavan.cntec.leader.LeaderLoginManager;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.mw.orange.OrangeConfig;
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
        // The title manager gets a listener that logs out and resets, the same action the back key
        // performs below.
        commonTitleManager.install(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderLoginManager.getInstance().logoutAndReset();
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
        super.onBackPressed();
        // The default back handling runs first, then the login is reset, so leaving this way also
        // ends the session.
        LeaderLoginManager.getInstance().logoutAndReset();
    }
}
