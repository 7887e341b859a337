/*
 * Screen type that adds nothing to its base activity.
 */
package com.milavan.cntec.leader.activities;

import com.milavan.cntec.leader.bussines.BaseLeaderActivity;

public class ScanCodeActivity extends BaseLeaderActivity {
}
