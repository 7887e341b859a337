/* Stand-in for the mtop business layer's listener with system errors (the real SDK is not served). */
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {

    void onSystemError(int requestType, MtopResponse response, Object requestContext);
}
