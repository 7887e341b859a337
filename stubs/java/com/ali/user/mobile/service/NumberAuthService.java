// Stand-in for the Havana login SDK's carrier one-key login service (outside SDK, not served).
package com.ali.user.mobile.service;

public interface NumberAuthService {
    /**
     * Asks the carrier for the device's number ahead of a one-key login.
     */
    void preFecth();
}
