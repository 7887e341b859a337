package com.milavan.btlibrary.printer.template;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A label parsed from the library's XML template. Sizes and positions are printer dots
 * (8 dots per mm on the supported 203 dpi printers):
 * <pre>
 * &lt;template width="576" height="400" gap="16"&gt;
 *   &lt;text x="10" y="10" size="2" bold="true"&gt;text&lt;/text&gt;
 *   &lt;barcode x="10" y="60" height="80"&gt;data&lt;/barcode&gt;
 *   &lt;qrcode x="400" y="60" size="6"&gt;data&lt;/qrcode&gt;
 *   &lt;line x="10" y="150" x2="560" y2="150" width="2"/&gt;
 *   &lt;image x="10" y="200" width="120" url="https://..."/&gt;
 * &lt;/template&gt;
 * </pre>
 */
public class PrintTemplate {

    public int width;
    public int height;
    public int gap;
    public final List<Element> elements = new ArrayList<>();

    public static class Element {
        /** "text", "barcode", "qrcode", "line" or "image". */
        public String type;
        public int x;
        public int y;
        public int x2;
        public int y2;
        /** Text magnification, QR cell size, line width or image width, by type. */
        public int size;
        /** Barcode height. */
        public int height;
        public boolean bold;
        public String url;
        public String content;
    }

    /**
     * Parses a template; throws IllegalArgumentException for text that is no such template.
     */
    public static PrintTemplate parse(String xml) {
        if (xml == null) {
            throw new IllegalArgumentException("no template");
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            PrintTemplate template = null;
            Element current = null;
            StringBuilder text = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("template".equals(name)) {
                        template = new PrintTemplate();
                        template.width = intAttr(parser, "width", 576);
                        template.height = intAttr(parser, "height", 400);
                        template.gap = intAttr(parser, "gap", 16);
                    } else if (template != null) {
                        current = new Element();
                        current.type = name;
                        current.x = intAttr(parser, "x", 0);
                        current.y = intAttr(parser, "y", 0);
                        current.x2 = intAttr(parser, "x2", current.x);
                        current.y2 = intAttr(parser, "y2", current.y);
                        current.size = intAttr(parser, "size", intAttr(parser, "width", 1));
                        current.height = intAttr(parser, "height", 80);
                        current.bold = "true".equals(parser.getAttributeValue(null, "bold"));
                        current.url = parser.getAttributeValue(null, "url");
                        text.setLength(0);
                    }
                } else if (event == XmlPullParser.TEXT && current != null) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG && current != null && current.type.equals(parser.getName())) {
                    current.content = text.toString().trim();
                    template.elements.add(current);
                    current = null;
                }
            }
            if (template == null) {
                throw new IllegalArgumentException("no <template> element");
            }
            return template;
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            throw new IllegalArgumentException("bad template: " + e.getMessage(), e);
        }
    }

    private static int intAttr(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        return value == null || value.trim().isEmpty() ? defaultValue : Integer.parseInt(value.trim());
    }
}
