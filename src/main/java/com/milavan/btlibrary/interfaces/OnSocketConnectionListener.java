package com.milavan.btlibrary.interfaces;

/**
 * Outcome of opening the RFCOMM socket to a printer. Called on the main thread.
 */
public interface OnSocketConnectionListener {

    void onSuccess();

    void onFail();
}
