/*
 * Single-method callback that receives a server call's ResponseResult.
 */
package com.milavan.cnloginsdk.customer.x.domain;

public interface RpcCallback<T> {
    void onCompletion(ResponseResult<T> responseResult);
}
