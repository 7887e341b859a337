/*
 * Turns a parsed label template into comma-separated printer commands with label sizes in
 * millimetres, and reads the one-byte status reply. encode sets size and gap, clears the buffer,
 * writes each known element and ends with PRINT and the copy count; unknown element types produce
 * nothing. Text is quoted through quote, and bitmap rows are written as raw bytes after a text
 * header.
 */
package com.milavan.btlibrary.printer;

import com.milavan.btlibrary.printer.template.PrintTemplate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Xprinter XP-P3301B label printers (TSPL).
 */
public class XpBigPrinter extends BasePrinter {

    /**
     * Integer division turns dots into millimetres rounding down: 576 dots give 72 mm, and so do
     * 580.
     */
    private static final int DOTS_PER_MM = 8;

    @Override
    protected byte[] encode(PrintTemplate template, int copies, PrinterManager.ImageLoadProxy imageLoader) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        line(out, "SIZE " + template.width / DOTS_PER_MM + " mm," + template.height / DOTS_PER_MM + " mm");
        line(out, "GAP " + template.gap / DOTS_PER_MM + " mm,0 mm");
        line(out, "CLS");
        for (PrintTemplate.Element e : template.elements) {
            String content = quote(e.content == null ? "" : e.content);
            if ("text".equals(e.type)) {
                int magnification = Math.max(1, e.size);
                line(out, "TEXT " + e.x + "," + e.y + ",\"TSS24.BF2\",0," + magnification + "," + magnification + "," + content);
                if (e.bold) {
                    // TSPL has no bold font: the text is printed again one dot to the right.
                    line(out, "TEXT " + (e.x + 1) + "," + e.y + ",\"TSS24.BF2\",0," + magnification + "," + magnification + "," + content);
                }
            } else if ("barcode".equals(e.type)) {
                line(out, "BARCODE " + e.x + "," + e.y + ",\"128\"," + e.height + ",1,0,2,2," + content);
            } else if ("qrcode".equals(e.type)) {
                line(out, "QRCODE " + e.x + "," + e.y + ",M," + Math.max(1, e.size) + ",A,0," + content);
            } else if ("line".equals(e.type)) {
                int thickness = Math.max(1, e.size);
                // Lines become filled bars whose length comes from the endpoints and whose other
                // side from the thickness: (10,150) to (560,150) with width 2 gives a bar 550 by 2
                // at (10,150); a diagonal line fills its bounding box.
                int width = Math.max(Math.abs(e.x2 - e.x), thickness);
                int height = Math.max(Math.abs(e.y2 - e.y), thickness);
                line(out, "BAR " + Math.min(e.x, e.x2) + "," + Math.min(e.y, e.y2) + "," + width + "," + height);
            } else if ("image".equals(e.type)) {
                boolean[][] dots = loadImage(e, imageLoader);
                if (dots != null) {
                    // Width in bytes rounds up, e.g. 121 dots give 16; the data that follows is
                    // raw, not hex.
                    write(out, ("BITMAP " + e.x + "," + e.y + "," + (dots[0].length + 7) / 8 + "," + dots.length + ",0,").getBytes(TEXT_CHARSET));
                    // In TSPL bitmaps a 0 bit is black.
                    write(out, packDots(dots, true));
                    // Ends the raw bitmap data with CR LF so the next command starts on its own
                    // line.
                    line(out, "");
                }
            }
        }
        // The copy count goes in the second field; the first is fixed at 1.
        line(out, "PRINT 1," + copies);
        return out.toByteArray();
    }

    @Override
    protected byte[] statusQuery() {
        // ESC ! ?: one status byte back.
        return new byte[]{0x1b, 0x21, 0x3f};
    }

    /** Status byte: bit 0 head open, bit 2 out of paper. */
    @Override
    protected int statusOf(int reply) {
        // Head open is tested first, so a reply of 0x05 reports cover open.
        if ((reply & 0x01) != 0) {
            return STATUS_COVER_OPEN;
        }
        if ((reply & 0x04) != 0) {
            return STATUS_NO_PAPER;
        }
        return STATUS_OK;
    }

    @Override
    protected byte[] versionQuery() {
        return "~!I\r\n".getBytes(TEXT_CHARSET);
    }

    private static String quote(String text) {
        // Wraps the text in double quotes and replaces each quote inside it with \[\"] so it
        // cannot end the string early.
        return "\"" + text.replace("\"", "\\[\"]") + "\"";
    }

    private static void line(ByteArrayOutputStream out, String command) {
        write(out, (command + "\r\n").getBytes(TEXT_CHARSET));
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            // write(byte[]) declares IOException, which a byte-array stream does not throw in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
