// Stand-in for the Phenix flow monitor: classifies load failures.
package com.taobao.phenix.compat.stat;

public interface NetworkAnalyzer {
    boolean isNoNetworkException(Throwable throwable);

    boolean isReadTimeoutException(Throwable throwable);

    boolean isCertificateException(Throwable throwable);

    boolean isInvalidHostException(Throwable throwable);

    boolean isConnectTimeoutException(Throwable throwable);

    boolean isInvalidUrlException(Throwable throwable);

    boolean isIndifferentException(Throwable throwable);

    String keyOfCdnIpPort();

    String keyOfConnectType();

    String keyOfFirstData();

    String keyOfHitCdnCache();

    String keyOfResponseCode();

    String keyOfSendBefore();

    String keyOfServerRt();
}
