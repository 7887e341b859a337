package com.milavan.btlibrary.ble.listener;

/**
 * Outcome of a print job, called on the thread that asked for the print.
 * A job that reached the printer is reported through onGetMessage with messageCode 0
 * ({@link #MESSAGE_CODE_OK}); a job that could not be sent through onPrintFail.
 */
public interface PrintListener {

    /** messageType of the message that ends a print job. */
    int MESSAGE_TYPE_PRINT = 1;
    /** messageCode of a job the printer took. */
    int MESSAGE_CODE_OK = 0;

    /** Fail codes: no printer connected, no usable template, writing to the printer failed. */
    int FAIL_NOT_CONNECTED = 3;
    int FAIL_NO_TEMPLATE = 4;
    int FAIL_WRITE = 5;

    /**
     * @deprecated the end of a job is reported through {@link #onGetMessage}; the library does not
     * call this.
     */
    @Deprecated
    void onPrintSuccess();

    void onPrintFail(int errorCode);

    void onGetMessage(int messageType, int messageCode, String messageDes);
}
