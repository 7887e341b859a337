package com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import com.milavan.cnloginsdk.customer.ext.mtop.domain.common.BaseMtopResponseData;

/**
 * Adds no fields to BaseMtopResponseData.
 */
public class MtopMilavanCnmemberGetRPVerifyTokenResponseData <T> extends BaseMtopResponseData {
}
