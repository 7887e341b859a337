// Stand-in for the Ariver container's access controller (outside SDK).
package com.alibaba.ariver.kernel.api.security;

public interface AccessController {
}
