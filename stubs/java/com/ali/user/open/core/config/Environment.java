// Stand-in for the account-binding (UCC) SDK's environments (outside SDK, not served).
package com.ali.user.open.core.config;

public enum Environment {
    ONLINE, PRE, TEST
}
