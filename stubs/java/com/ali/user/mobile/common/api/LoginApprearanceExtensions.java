// Stand-in for the Havana login SDK's login-screen customisation (outside SDK, not served).
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private Class<?> uccHelper;
    private Class<?> fullyCustomizeLoginFragment;
    private Class<?> fullyCustomizeMobileLoginFragment;
    private boolean needRegister = true;

    public void setUccHelper(Class<?> uccHelper) {
        this.uccHelper = uccHelper;
    }

    public void setFullyCustomizeLoginFragment(Class<?> fragmentClass) {
        this.fullyCustomizeLoginFragment = fragmentClass;
    }

    public Class<?> getFullyCustomizeLoginFragment() {
        return fullyCustomizeLoginFragment;
    }

    public void setFullyCustomizeMobileLoginFragment(Class<?> fragmentClass) {
        this.fullyCustomizeMobileLoginFragment = fragmentClass;
    }

    public Class<?> getFullyCustomizeMobileLoginFragment() {
        return fullyCustomizeMobileLoginFragment;
    }

    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }

    public boolean needLoginBackButton() {
        return true;
    }
}
