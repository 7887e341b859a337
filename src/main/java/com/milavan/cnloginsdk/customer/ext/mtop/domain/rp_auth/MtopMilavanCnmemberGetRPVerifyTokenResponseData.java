package com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import com.milavan.cnloginsdk.customer.ext.mtop.domain.common.BaseMtopResponseData;

/**
 * <RpAuthTokenInfo> declares a type variable, not the domain class of that name. The type adds no
 * fields to BaseMtopResponseData.
 */
public class MtopMilavanCnmemberGetRPVerifyTokenResponseData <RpAuthTokenInfo> extends BaseMtopResponseData {
}
