// Stand-in for the Unicorn engine's native platform view (outside SDK).
package io.unicorn.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
