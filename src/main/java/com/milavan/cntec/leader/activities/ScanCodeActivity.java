package com.milavan.cntec.leader.activities;

/**
 * Declares no members; all behaviour comes from BaseLeaderActivity.
 */
public class ScanCodeActivity extends BaseLeaderActivity {
}
