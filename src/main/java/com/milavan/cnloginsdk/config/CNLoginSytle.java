/*
 * Plain holder of login-screen styling: int values for the logo, backgrounds, colours and default
 * avatar, texts and input hints, and three switches. Every field has a getter and a setter that
 * only return and store it, with no checks. Int fields start at 0 and strings at null, which by
 * the class rule keep a view's own setting; showLoginProtocol starts true, the other two switches
 * false.
 */
package com.milavan.cnloginsdk.config;

/**
 * Look of the legacy login screens: 0 / null keeps a view's own value.
 */
public class CNLoginSytle {
    /**
     * 0 keeps the view's own logo.
     */
    private int logo;
    private int upperContainerBackground;
    /**
     * As with every int field here, 0 means unchanged, so a value of exactly 0 can never be
     * applied.
     */
    private int lowerContainerBackground;
    private int loginTextColor;
    private int loginBtnBackgound;
    private int registerTextColor;
    private int snsLoginTextColor;
    private int aliPayLoginTextColor;
    private int defaultAvaterDrawable;
    private int userLoginTextColor;
    /**
     * Like all string fields here, null keeps the view's own hint or text.
     */
    private String userNameInputHint;
    private String passwordInputHint;
    private String loginText;
    private String registerText;
    private String snsLoginText;
    private String aliPayLoginText;
    private String mobileInputHint;
    private String snsCodeInputHint;
    private String userLoginText;
    /**
     * The only field starting as true; the protocol stays shown until setShowLoginProtocol(false)
     * is called.
     */
    private boolean showLoginProtocol = true;
    /**
     * Off unless set to true.
     */
    private boolean hasLoginBackBtn;
    /**
     * Off unless set to true.
     */
    private boolean hasToolBar;

    public int getLogo() {
        return logo;
    }

    /**
     * Any int is stored; passing 0 brings back the view's own logo.
     */
    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getUpperContainerBackground() {
        return upperContainerBackground;
    }

    public void setUpperContainerBackground(int upperContainerBackground) {
        this.upperContainerBackground = upperContainerBackground;
    }

    public int getLowerContainerBackground() {
        return lowerContainerBackground;
    }

    public void setLowerContainerBackground(int lowerContainerBackground) {
        this.lowerContainerBackground = lowerContainerBackground;
    }

    public int getLoginTextColor() {
        return loginTextColor;
    }

    public void setLoginTextColor(int loginTextColor) {
        this.loginTextColor = loginTextColor;
    }

    public int getLoginBtnBackgound() {
        return loginBtnBackgound;
    }

    public void setLoginBtnBackgound(int loginBtnBackgound) {
        this.loginBtnBackgound = loginBtnBackgound;
    }

    public int getRegisterTextColor() {
        return registerTextColor;
    }

    public void setRegisterTextColor(int registerTextColor) {
        this.registerTextColor = registerTextColor;
    }

    public int getSnsLoginTextColor() {
        return snsLoginTextColor;
    }

    public void setSnsLoginTextColor(int snsLoginTextColor) {
        this.snsLoginTextColor = snsLoginTextColor;
    }

    public int getAliPayLoginTextColor() {
        return aliPayLoginTextColor;
    }

    public void setAliPayLoginTextColor(int aliPayLoginTextColor) {
        this.aliPayLoginTextColor = aliPayLoginTextColor;
    }

    public int getDefaultAvaterDrawable() {
        return defaultAvaterDrawable;
    }

    public void setDefaultAvaterDrawable(int defaultAvaterDrawable) {
        this.defaultAvaterDrawable = defaultAvaterDrawable;
    }

    public int getUserLoginTextColor() {
        return userLoginTextColor;
    }

    public void setUserLoginTextColor(int userLoginTextColor) {
        this.userLoginTextColor = userLoginTextColor;
    }

    public String getUserNameInputHint() {
        return userNameInputHint;
    }

    /**
     * Passing null brings back the view's own hint.
     */
    public void setUserNameInputHint(String userNameInputHint) {
        this.userNameInputHint = userNameInputHint;
    }

    public String getPasswordInputHint() {
        return passwordInputHint;
    }

    public void setPasswordInputHint(String passwordInputHint) {
        this.passwordInputHint = passwordInputHint;
    }

    public String getLoginText() {
        return loginText;
    }

    public void setLoginText(String loginText) {
        this.loginText = loginText;
    }

    public String getRegisterText() {
        return registerText;
    }

    public void setRegisterText(String registerText) {
        this.registerText = registerText;
    }

    public String getSnsLoginText() {
        return snsLoginText;
    }

    public void setSnsLoginText(String snsLoginText) {
        this.snsLoginText = snsLoginText;
    }

    public String getAliPayLoginText() {
        return aliPayLoginText;
    }

    public void setAliPayLoginText(String aliPayLoginText) {
        this.aliPayLoginText = aliPayLoginText;
    }

    public String getMobileInputHint() {
        return mobileInputHint;
    }

    public void setMobileInputHint(String mobileInputHint) {
        this.mobileInputHint = mobileInputHint;
    }

    public String getSnsCodeInputHint() {
        return snsCodeInputHint;
    }

    public void setSnsCodeInputHint(String snsCodeInputHint) {
        this.snsCodeInputHint = snsCodeInputHint;
    }

    public String getUserLoginText() {
        return userLoginText;
    }

    public void setUserLoginText(String userLoginText) {
        this.userLoginText = userLoginText;
    }

    public boolean isShowLoginProtocol() {
        return showLoginProtocol;
    }

    /**
     * Passing false is the only way to hide the protocol.
     */
    public void setShowLoginProtocol(boolean showLoginProtocol) {
        this.showLoginProtocol = showLoginProtocol;
    }

    public boolean isHasLoginBackBtn() {
        return hasLoginBackBtn;
    }

    public void setHasLoginBackBtn(boolean hasLoginBackBtn) {
        this.hasLoginBackBtn = hasLoginBackBtn;
    }

    public boolean isHasToolBar() {
        return hasToolBar;
    }

    public void setHasToolBar(boolean hasToolBar) {
        this.hasToolBar = hasToolBar;
    }
}
