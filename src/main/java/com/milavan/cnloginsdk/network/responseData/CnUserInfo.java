/*
 * Mutable bean of three user attributes. Each is a plain string that stays null until its setter
 * runs, and no setter checks format or trims.
 */
package com.milavan.cnloginsdk.network.responseData;

/**
 * The logged-in user as the legacy generation knows it.
 */
public class CnUserInfo {
    private String mobile;
    private String certNo;
    private String nick;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
