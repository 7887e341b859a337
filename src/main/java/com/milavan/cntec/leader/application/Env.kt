package com.milavan.cntec.leader.application

/**
 * Keys chain from this one, so PRE is 1 and TEST is 2.
 */
const val ENV_KEY_ONLINE = 0
const val ENV_KEY_PRE = ENV_KEY_ONLINE + 1
const val ENV_KEY_TEST = ENV_KEY_PRE + 1
