// Stand-in for the Ariver container's package parse failure (outside SDK).
package com.alibaba.ariver.resource.parser;

public class ParseFailedException extends Exception {
    private final int code;
    private final ParseContext parseContext;

    public ParseFailedException(int code, String message, ParseContext parseContext) {
        super(message);
        this.code = code;
        this.parseContext = parseContext;
    }

    public int getCode() {
        return code;
    }

    public ParseContext getParseContext() {
        return parseContext;
    }
}
