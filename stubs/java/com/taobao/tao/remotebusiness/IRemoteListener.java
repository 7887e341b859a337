/* Stand-in for the mtop business layer's result listener (the real SDK is not served). */
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteListener {

    void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext);

    void onError(int requestType, MtopResponse response, Object requestContext);
}
