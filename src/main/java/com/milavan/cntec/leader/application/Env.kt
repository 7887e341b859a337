package com.milavan.cntec.leader.application

/**
 * Keys chain from this one, so PRE is 1 and TEST is 2.
 */
const val ENV_KEY_ONLINE = 0
const val ENV_KEY_PRE = ENV_KEY_ONLINE + 1
const val ENV_KEY_TEST = ENV_KEY_PRE + 1

/**
 * The backend environment the app talks to; [index] is one of the ENV_KEY_* constants and each
 * variant hands out the matching setting of every SDK that takes one.
 */
sealed class Env(
    val index: Int,
    val title: String,
    val traceEnv: com.milavan.trace.Env,
    val mtopEnv: mtopsdk.mtop.domain.EnvModeEnum,
    val accsEnv: Int,
    val orangeEnv: com.taobao.orange.OConstant.ENV,
    val loginEnv: com.taobao.login4android.constants.LoginEnvType,
    val cnmcEnv: com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum,
    val rpvEnv: com.alibaba.security.realidentity.RPEnv
) {
    object ReleaseEnv : Env(ENV_KEY_ONLINE, "线上", com.milavan.trace.Env.ONLINE,
        mtopsdk.mtop.domain.EnvModeEnum.ONLINE, 0, com.taobao.orange.OConstant.ENV.ONLINE,
        com.taobao.login4android.constants.LoginEnvType.ONLINE,
        com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum.ONLINE, com.alibaba.security.realidentity.RPEnv.ONLINE)

    object PreEnv : Env(ENV_KEY_PRE, "预发", com.milavan.trace.Env.PRE,
        mtopsdk.mtop.domain.EnvModeEnum.PREPARE, 1, com.taobao.orange.OConstant.ENV.PREPARE,
        com.taobao.login4android.constants.LoginEnvType.PRE,
        com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum.PRE, com.alibaba.security.realidentity.RPEnv.PRE)

    object TestEnv : Env(ENV_KEY_TEST, "日常", com.milavan.trace.Env.DAILY,
        mtopsdk.mtop.domain.EnvModeEnum.TEST, 2, com.taobao.orange.OConstant.ENV.TEST,
        com.taobao.login4android.constants.LoginEnvType.DEV,
        com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum.DEV, com.alibaba.security.realidentity.RPEnv.DAILY)

    companion object {
        /** The variant for an ENV_KEY_* index; an unknown index is online. */
        @JvmStatic
        fun of(index: Int): Env = when (index) {
            ENV_KEY_PRE -> PreEnv
            ENV_KEY_TEST -> TestEnv
            else -> ReleaseEnv
        }
    }
}
