package com.milavan.btlibrary.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.milavan.btlibrary.printer.interfaces.IOutPrinter;
import com.milavan.btlibrary.printer.template.PrintTemplate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A printer model on an open connection: turns templates into its command language, writes them,
 * and asks the printer for its status and firmware.
 */
public abstract class BasePrinter implements IOutPrinter {

    /** How long a query waits for the printer's answer. */
    static final long QUERY_TIMEOUT_MS = 800;
    static final long QUERY_QUIET_MS = 150;

    /** Chinese printers take text in GBK. */
    protected static final Charset TEXT_CHARSET = Charset.forName("GBK");

    private InputStream in;
    private OutputStream out;

    synchronized void attach(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    synchronized void detach() {
        in = null;
        out = null;
    }

    /**
     * The bytes of a job of this template, printed copies times.
     */
    protected abstract byte[] encode(PrintTemplate template, int copies, PrinterManager.ImageLoadProxy imageLoader);

    protected abstract byte[] statusQuery();

    /** Maps the printer's status byte to the IOutPrinter status codes. */
    protected abstract int statusOf(int reply);

    protected abstract byte[] versionQuery();

    synchronized void print(PrintTemplate template, int copies, PrinterManager.ImageLoadProxy imageLoader) throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        out.write(encode(template, copies, imageLoader));
        out.flush();
    }

    @Override
    public synchronized String getFirmwareVersion() {
        byte[] reply = query(versionQuery());
        if (reply == null || reply.length == 0) {
            return null;
        }
        return new String(reply, TEXT_CHARSET).replace("\"", "").trim();
    }

    @Override
    public synchronized int getPrintStatus() {
        byte[] reply = query(statusQuery());
        if (reply == null || reply.length == 0) {
            return STATUS_OFFLINE;
        }
        return statusOf(reply[reply.length - 1] & 0xff);
    }

    /**
     * Sends a query and collects the answer until the printer goes quiet or the time is up.
     */
    private byte[] query(byte[] command) {
        if (in == null || out == null) {
            return null;
        }
        try {
            while (in.available() > 0) {
                in.read(new byte[in.available()]);
            }
            out.write(command);
            out.flush();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            long deadline = System.currentTimeMillis() + QUERY_TIMEOUT_MS;
            long lastByte = 0;
            while (System.currentTimeMillis() < deadline) {
                int available = in.available();
                if (available > 0) {
                    byte[] buffer = new byte[available];
                    int read = in.read(buffer);
                    reply.write(buffer, 0, Math.max(read, 0));
                    lastByte = System.currentTimeMillis();
                } else if (lastByte > 0 && System.currentTimeMillis() - lastByte > QUERY_QUIET_MS) {
                    break;
                } else {
                    Thread.sleep(10);
                }
            }
            return reply.toByteArray();
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * An image element as rows of 1-bit pixels (1 = black), scaled to the element's width;
     * null when it can't be loaded.
     */
    protected static boolean[][] loadImage(PrintTemplate.Element element, PrinterManager.ImageLoadProxy imageLoader) {
        if (imageLoader == null || element.url == null) {
            return null;
        }
        Bitmap bitmap = imageLoader.loadBitmap(element.url);
        if (bitmap == null || bitmap.getWidth() == 0) {
            return null;
        }
        int width = element.size > 1 ? element.size : bitmap.getWidth();
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        boolean[][] dots = new boolean[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = scaled.getPixel(x, y);
                int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                dots[y][x] = Color.alpha(pixel) > 127 && gray < 128;
            }
        }
        return dots;
    }

    /** Packs rows of dots into bytes, most significant bit first, 1 = black unless inverted. */
    protected static byte[] packDots(boolean[][] dots, boolean blackIsZero) {
        int widthBytes = (dots[0].length + 7) / 8;
        byte[] data = new byte[widthBytes * dots.length];
        for (int y = 0; y < dots.length; y++) {
            for (int x = 0; x < widthBytes * 8; x++) {
                boolean black = x < dots[y].length && dots[y][x];
                if (black != blackIsZero) {
                    data[y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
