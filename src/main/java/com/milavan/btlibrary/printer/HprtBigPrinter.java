package com.milavan.btlibrary.printer;

/**
 * HPRT HM-A300 / HM-A300L label printers (CPCL).
 */
public class HprtBigPrinter extends CpclPrinter {
}
