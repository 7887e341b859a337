// Stand-in for the Ariver container's permission marker (outside SDK).
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
}
