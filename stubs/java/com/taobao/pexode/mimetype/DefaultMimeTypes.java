// Stand-in for Pexode's known formats.
package com.taobao.pexode.mimetype;

public class DefaultMimeTypes {
    public static final MimeType JPEG = new MimeType("JPEG", true);
    public static final MimeType PNG = new MimeType("PNG", true);
    public static final MimeType WEBP = new MimeType("WEBP", true);
    public static final MimeType WEBP_A = new MimeType("WEBP_A", true);
}
