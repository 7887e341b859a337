/*
 * A plain data holder with getters and setters for the account's id, nickname, mobile and avatar;
 * no value is checked on set.
 */
package com.milavan.cnloginsdk.customer.x.domain;

/**
 * Base information of the logged-in account.
 */
public class CnmAccountInfo {
    /**
     * A boxed Long, so an absent id stays null rather than 0.
     */
    private Long cnAccountId;
    private String nick;
    private String mobile;
    private String avatar;

    public Long getCnAccountId() {
        return cnAccountId;
    }

    public void setCnAccountId(Long cnAccountId) {
        this.cnAccountId = cnAccountId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
