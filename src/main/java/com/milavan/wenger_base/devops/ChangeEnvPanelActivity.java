/*
 * Lets an operator pick the backend environment: each of three buttons stores an environment index
 * through IOTAppConfig and then calls LifeCricleHelper.finishAll().
 */
package com.milavan.wenger_base.devops;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.wenger_base.R;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.utils.LifeCricleHelper;

/**
 * @desc 切换环境
 */

public class ChangeEnvPanelActivity extends BasicPanelActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate runs first and fills its own layout and log; the content view and
        // header set next replace them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenger_base_activity_change_env_panel);
        setupHeader("切换环境", false);

        TextView currentEnv = (TextView) findViewById(R.id.currentEnv);
        currentEnv.setText("当前环境： " + IOTAppConfig.getCurrentEnvDes());

        findViewById(R.id.online).setOnClickListener(this);
        findViewById(R.id.pre).setOnClickListener(this);
        findViewById(R.id.daily).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.online) {
            // Indices 0, 1 and 2 match MTopHelper.getMtopEnvMode, which maps them to ONLINE,
            // PREPARE and TEST; any other view falls back to 0.
            IOTAppConfig.changeEnvAndSave(0);
        } else if (v.getId() == R.id.pre) {
            IOTAppConfig.changeEnvAndSave(1);
        } else if (v.getId() == R.id.daily) {
            IOTAppConfig.changeEnvAndSave(2);
        } else {
            IOTAppConfig.changeEnvAndSave(0);
        }
        LifeCricleHelper.finishAll();
    }


}
