/* Stand-in for the ACCS push channel SDK (not served): its checked exception. */
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
