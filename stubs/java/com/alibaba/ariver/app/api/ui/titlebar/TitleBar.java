// Stand-in for the Ariver container's title bar (outside SDK).
package com.alibaba.ariver.app.api.ui.titlebar;

public interface TitleBar {
    void setTitle(String title, String subTitle, String image, String color, boolean fromJS);
}
