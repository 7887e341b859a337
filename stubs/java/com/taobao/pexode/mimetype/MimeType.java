// Stand-in for Pexode's image format description.
package com.taobao.pexode.mimetype;

public class MimeType {
    private final String name;
    private final boolean systemDecodable;

    public MimeType(String name, boolean systemDecodable) {
        this.name = name;
        this.systemDecodable = systemDecodable;
    }

    public String getName() {
        return name;
    }

    public boolean isSystemDecodable() {
        return systemDecodable;
    }
}
