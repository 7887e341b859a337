/*
 * Turns a parsed label template into the printer's line-based command text and reads its one-byte
 * status reply. encode writes a header with height and copy count, the page width, commands for
 * each element in template order, then FORM and PRINT; element types other than the five handled
 * here produce no output. Each command goes through line, which adds CR LF.
 */
package com.milavan.btlibrary.printer;

import com.milavan.btlibrary.printer.template.PrintTemplate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Printers that take CPCL label pages.
 */
public abstract class CpclPrinter extends BasePrinter {

    /** Built-in 24-dot font that holds the Chinese characters. */
    private static final int FONT = 24;

    @Override
    protected byte[] encode(PrintTemplate template, int copies, PrinterManager.ImageLoadProxy imageLoader) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The last two header fields are the label height in dots and the copy count, so one page
        // description serves every copy.
        line(out, "! 0 200 200 " + template.height + " " + copies);
        line(out, "PAGE-WIDTH " + template.width);
        for (PrintTemplate.Element e : template.elements) {
            String content = e.content == null ? "" : e.content;
            if ("text".equals(e.type)) {
                // A size of 0 or less is raised to 1, so magnification is never zero.
                int magnification = Math.max(1, e.size);
                line(out, "SETMAG " + magnification + " " + magnification);
                line(out, "SETBOLD " + (e.bold ? 1 : 0));
                line(out, "TEXT " + FONT + " 0 " + e.x + " " + e.y + " " + content);
                // Magnification and bold are reset after every text so they never carry into the
                // next element.
                line(out, "SETMAG 0 0");
                line(out, "SETBOLD 0");
            } else if ("barcode".equals(e.type)) {
                line(out, "BARCODE 128 1 1 " + e.height + " " + e.x + " " + e.y + " " + content);
            } else if ("qrcode".equals(e.type)) {
                line(out, "B QR " + e.x + " " + e.y + " M 2 U " + Math.max(1, e.size));
                line(out, "MA," + content);
                line(out, "ENDQR");
            } else if ("line".equals(e.type)) {
                line(out, "LINE " + e.x + " " + e.y + " " + e.x2 + " " + e.y2 + " " + Math.max(1, e.size));
            } else if ("image".equals(e.type)) {
                boolean[][] dots = loadImage(e, imageLoader);
                if (dots != null) {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : packDots(dots, false)) {
                        // Masking with 0xff prints a byte of -1 as FF instead of a sign-extended
                        // value.
                        hex.append(String.format("%02X", b & 0xff));
                    }
                    // Bytes per row round the dot width up: 121 dots give (121 + 7) / 8 = 16; the
                    // next field is the row count.
                    line(out, "EG " + (dots[0].length + 7) / 8 + " " + dots.length + " " + e.x + " " + e.y + " " + hex);
                }
            }
        }
        line(out, "FORM");
        line(out, "PRINT");
        return out.toByteArray();
    }

    @Override
    protected byte[] statusQuery() {
        // ESC h: one status byte back.
        return new byte[]{0x1b, 0x68};
    }

    /** Status byte: bit 1 no paper, bit 2 cover open. */
    @Override
    protected int statusOf(int reply) {
        // Cover open is tested first, so a reply of 0x06 with both bits set reports cover open.
        if ((reply & 0x04) != 0) {
            return STATUS_COVER_OPEN;
        }
        if ((reply & 0x02) != 0) {
            return STATUS_NO_PAPER;
        }
        return STATUS_OK;
    }

    @Override
    protected byte[] versionQuery() {
        return "! U1 getvar \"appl.name\"\r\n".getBytes(TEXT_CHARSET);
    }

    private static void line(ByteArrayOutputStream out, String command) {
        try {
            out.write((command + "\r\n").getBytes(TEXT_CHARSET));
        } catch (IOException e) {
            // write(byte[]) declares IOException, which a byte-array stream does not throw in
            // practice, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
