package com.milavan.cntec.leader.module.login;

/**
 * Group-leader details nested in a "mmcGroupLeader" role (LeaderRole.mmcGroupLeaderInfo): the
 * address code and user id put into the item-detail share path.
 */
public class MmcGroupLeaderInfo {
    private String addressCode;
    private Long userId;

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
