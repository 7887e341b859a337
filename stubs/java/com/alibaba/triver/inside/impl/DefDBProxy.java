// Stand-in for the Triver SDK's default app-info database proxy (outside SDK); nothing in this host reads or writes it.
package com.alibaba.triver.inside.impl;

import com.alibaba.triver.appinfo.storage.TriverDBProxy;

public class DefDBProxy implements TriverDBProxy {
}
