package com.milavan.btlibrary.printer;

/**
 * ZK CS3 label printers (CPCL).
 */
public class ZKPrinter extends CpclPrinter {
}
