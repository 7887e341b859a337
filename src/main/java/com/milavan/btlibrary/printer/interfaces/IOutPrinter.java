package com.milavan.btlibrary.printer.interfaces;

/**
 * A connected printer.
 */
public interface IOutPrinter {

    int STATUS_OK = 0;
    int STATUS_NO_PAPER = 1;
    int STATUS_COVER_OPEN = 2;
    int STATUS_OFFLINE = -1;

    /** Firmware version the printer reports, or null when it does not answer. */
    String getFirmwareVersion();

    /** 0 ready, 1 out of paper, 2 cover open, -1 no answer. */
    int getPrintStatus();
}
