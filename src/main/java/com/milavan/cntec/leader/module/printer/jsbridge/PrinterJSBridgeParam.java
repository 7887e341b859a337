package com.milavan.cntec.leader.module.printer.jsbridge;

import java.util.Map;

/**
 * Parameters of the JS "print" action: {templateId, param:{date, barcode, name, category, token, desc}}.
 */
public class PrinterJSBridgeParam {

    public String templateId;
    public Map<String, String> param;
}
