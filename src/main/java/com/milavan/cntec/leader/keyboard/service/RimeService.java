package com.milavan.cntec.leader.keyboard.service;

/**
 * Link of the service chain between the editor operations of BaseService and the popup layers of
 * PopupService. No typing engine is wired to this keyboard, so it adds nothing of its own.
 */
public class RimeService extends BaseService {
}
