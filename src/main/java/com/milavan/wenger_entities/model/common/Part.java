/*
 * Holds one entry of a device's parts inventory. It has no setters, so its fields keep the values
 * given at construction. The shorter constructors pass null for every field they do not take, and
 * the no-argument constructor leaves all of them null.
 */
package com.milavan.wenger_entities.model.common;

/**
 * One part of a device as reported in the parts inventory.
 */
public class Part {
    private String type;
    private String code;
    private String parentCode;
    private String supplier;
    private String signature;

    public Part() {
    }

    public Part(String type, String code) {
        this(type, code, null, null, null);
    }

    public Part(String type, String code, String parentCode) {
        this(type, code, parentCode, null, null);
    }

    /**
     * Every constructor except the no-argument one ends here. This is the only place where
     * supplier and signature can be set.
     */
    public Part(String type, String code, String parentCode, String supplier, String signature) {
        this.type = type;
        this.code = code;
        this.parentCode = parentCode;
        this.supplier = supplier;
        this.signature = signature;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getSignature() {
        return signature;
    }
}
