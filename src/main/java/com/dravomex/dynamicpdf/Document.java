/*
 * Turns a document into PDF bytes in memory, then writes them to a file in one step. draw first
 * collects the distinct fonts used by the pages' labels, and their count fixes every object
 * number: the fonts follow three fixed objects, and each page object is followed by its content
 * stream. Every object goes through writeObject, which records its byte offset and numbers it by
 * write order, so the order of the writeObject calls must match the numbers used in references.
 * content lays out each label's lines, and literal and number format the text and coordinates.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.Encrypter;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.xmp.PdfAStandard;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents a PDF document: its pages and its information entries.
 */
public class Document {
    private String creator;
    private String author;
    private String title;
    private final Pages pages = new Pages();

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Pages getPages() {
        return pages;
    }

    /**
     * The structure tag of the document's content: none, the documents are not tagged.
     */
    public Tag getTag() {
        return null;
    }

    /**
     * The encryption the document is written with: none.
     */
    public Encrypter getSecurity() {
        return null;
    }

    /**
     * The PDF/A standard the document conforms to: none.
     */
    public PdfAStandard getPdfAStandard() {
        return null;
    }

    /**
     * Writes the document as a PDF 1.4 file: catalog (object 1), page tree (2), information
     * dictionary (3), one object per font used, then each page followed by its content stream.
     */
    public void draw(String filePath) throws IOException {
        // Keyed by Font instance, and no equals override is shown, so this works by identity.
        // Insertion order assigns F1, F2 and so on in first-use order, which is also the order in
        // which the font objects are written below.
        Map<Font, String> fonts = new LinkedHashMap<>();
        for (Page page : pages.list) {
            for (Label label : page.getElements().list) {
                if (!fonts.containsKey(label.getFont())) {
                    fonts.put(label.getFont(), "F" + (fonts.size() + 1));
                }
            }
        }
        // Objects 1 to 3 are fixed and the fonts take 4 onwards. With two fonts, page 0 is object
        // 6 and its content is 7, and page 1 is object 8.
        int firstPage = 4 + fonts.size();

        // Every page's resources list all of the document's fonts, not only the ones that page
        // uses.
        StringBuilder fontResources = new StringBuilder();
        int fontObject = 4;
        for (String name : fonts.values()) {
            fontResources.append('/').append(name).append(' ').append(fontObject++).append(" 0 R ");
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        // The second header line is a comment of bytes above 127, the usual PDF marker that the
        // file holds binary data.
        out.write(new byte[] {'%', (byte) 0xE2, (byte) 0xE3, (byte) 0xCF, (byte) 0xD3, '\n'});

        writeObject(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.list.size(); i++) {
            kids.append(firstPage + 2 * i).append(" 0 R ");
        }
        writeObject(out, offsets, "<< /Type /Pages /Kids [ " + kids + "] /Count " + pages.list.size() + " >>");
        // A null entry is left out, so with none of them set the dictionary is just "<< >>".
        StringBuilder info = new StringBuilder("<< ");
        if (title != null) {
            info.append("/Title ").append(literal(title)).append(' ');
        }
        if (author != null) {
            info.append("/Author ").append(literal(author)).append(' ');
        }
        if (creator != null) {
            info.append("/Creator ").append(literal(creator)).append(' ');
        }
        writeObject(out, offsets, info.append(">>").toString());
        for (Font font : fonts.keySet()) {
            // The cast holds only for Font.Standard instances; any other Font subclass makes it
            // throw ClassCastException.
            writeObject(out, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /" + ((Font.Standard) font).baseFont
                    + " /Encoding /WinAnsiEncoding >>");
        }
        for (int i = 0; i < pages.list.size(); i++) {
            Page page = pages.list.get(i);
            writeObject(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + number(page.width) + " "
                    + number(page.height) + "] /Resources << /Font << " + fontResources
                    + ">> /ProcSet [/PDF /Text] >> /Contents " + (firstPage + 2 * i + 1) + " 0 R >>");
            String content = content(page, fonts);
            // Length counts chars, which equals the byte count because literal, number and the
            // colour operators produce only ASCII.
            writeObject(out, offsets, "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }

        // startxref must point at the xref keyword, so the offset is taken before the table is
        // written.
        int xref = out.size();
        // Entry 0 heads the free list with generation 65535, and Size counts it too.
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes: a ten-digit offset, generation 00000, n, a space and
            // a newline.
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R /Info 3 0 R >>\n");
        table.append("startxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());

        // The file is opened only after the whole document is built, so an exception during
        // building leaves any existing file untouched.
        try (FileOutputStream file = new FileOutputStream(filePath)) {
            out.writeTo(file);
        }
    }

    // Each label's lines, top-aligned in its box; PDF measures y upwards from the page's bottom edge.
    private static String content(Page page, Map<Font, String> fonts) {
        StringBuilder content = new StringBuilder();
        for (Label label : page.getElements().list) {
            Font.Standard font = (Font.Standard) label.getFont();
            float size = label.getFontSize();
            // Top-aligns the first line. For example, with A4 height 842, margin 36, label y 0 and
            // size 12, the baseline is 842 - 36 - 0 - 718*12/1000 = 797.384, written as 797.38.
            float baseline = page.height - page.margin - label.getY() - font.getAscender() * size / 1000;
            TextLineList lines = label.getLines();
            for (String line : lines) {
                float x = page.margin + label.getX();
                if (label.getAlign() == TextAlign.CENTER) {
                    // Centres the line in the label's width: a 100-point label holding a 40-point
                    // line moves x right by 30.
                    x += (label.getWidth() - font.getTextWidth(line, size)) / 2;
                }
                // Each line is its own BT/ET block, so the font and colour are set again for every
                // line.
                content.append("BT\n/").append(fonts.get(font)).append(' ').append(number(size)).append(" Tf\n")
                        .append(label.getTextColor().getFillOperator()).append('\n')
                        .append(number(x)).append(' ').append(number(baseline)).append(" Td\n")
                        .append(literal(line)).append(" Tj\nET\n");
                // y grows upwards, so the next line sits one leading (1.2 times the size) lower.
                baseline -= lines.getLeading();
            }
        }
        return content.toString();
    }

    // A PDF literal string of printable ASCII; other characters become '?'.
    private static String literal(String text) {
        StringBuilder literal = new StringBuilder("(");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Escapes parentheses and backslashes so they cannot end or alter the string, so a(b)
            // becomes (a\(b\)).
            if (c == '(' || c == ')' || c == '\\') {
                literal.append('\\');
            }
            // Control characters and anything above '~' become '?', so 'é' is written as '?'.
            literal.append(c < 32 || c > 126 ? '?' : c);
        }
        return literal.append(')').toString();
    }

    private static String number(float value) {
        // Two decimals with Locale.ROOT, so coordinates always use '.' as the decimal point and
        // 595 becomes 595.00.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static void writeObject(ByteArrayOutputStream out, List<Integer> offsets, String body) {
        // The offset is recorded before writing, and the object's number is the list size after
        // the add, so the first object written is object 1.
        offsets.add(out.size());
        write(out, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // US-ASCII encoding replaces any unmappable char with '?'.
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
