/*
 * Empty payload type: the reply carries no fields.
 */
package com.milavan.cntec.leader.module.notification.service;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperPushMarkRecordAsReadResponseData implements IMTOPDataObject {
}
