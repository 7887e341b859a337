/*
 * Shows the text from DeviceUtils.getDeviceInfo in a single text view, built once when the page is
 * created.
 */
package com.milavan.cntec.leader.bussines;

import android.os.Bundle;
import android.widget.TextView;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.utils.DeviceUtils;

public class DeviceInfoActivity extends BaseLeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        TextView deviceInfoView = findViewById(R.id.device_info_content);
        deviceInfoView.setText(DeviceUtils.getDeviceInfo(this));
    }
}
