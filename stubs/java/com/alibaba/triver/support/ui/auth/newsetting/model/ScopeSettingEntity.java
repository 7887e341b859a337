// Stand-in for the Triver SDK's scope setting (outside SDK).
package com.alibaba.triver.support.ui.auth.newsetting.model;

public class ScopeSettingEntity {
    public String scope;
    public String name;
    public boolean status;
}
