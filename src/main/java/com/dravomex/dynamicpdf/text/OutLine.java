package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * The glyph outlines of an OpenType font and the tables that describe them; a subclass writes the font's
 * PDF objects for its kind of outlines. The font loader fills in the tables and metrics.
 */
public abstract class OutLine {
    /**
     * PDF names as ASCII bytes, shared by every outline.
     */
    protected static byte[] identityH = "Identity-H".getBytes(StandardCharsets.US_ASCII);
    protected static byte[] toUnicode = "ToUnicode".getBytes(StandardCharsets.US_ASCII);
    protected static byte[] fontFile2 = "FontFile2".getBytes(StandardCharsets.US_ASCII);
    protected static byte[] fontFile3 = "FontFile3".getBytes(StandardCharsets.US_ASCII);
    /**
     * Both stay false until the font loader sets them.
     */
    boolean embedded;
    boolean subsetted;
    NameTable namesTable;
    HeadTable headTable;
    HheaTable hheaTable;
    HmtxTable hmtxTable;
    MaxpTable maxpTable;
    PostScriptTable postScriptTable;
    CharacterMap characterMap;
    // In 1/1000 of the font size.
    int ascent;
    int descent;
    int capHeight;

    /**
     * Returns a subset tag for the font name: six random capital letters and a plus sign.
     */
    protected byte[] createSubsetPrefix() {
        // A new Random per call makes tags differ between fonts and between runs.
        Random random = new Random();
        byte[] prefix = new byte[7];
        for (int i = 0; i < 6; i++) {
            // nextInt(26) gives 0 to 25, so only 'A' to 'Z'.
            prefix[i] = (byte) ('A' + random.nextInt(26));
        }
        prefix[6] = '+';
        return prefix;
    }

    public abstract OutLineType getOutlineType();

    public abstract byte[] getOutlineData();

    /**
     * Writes the font's PDF objects for the given font.
     */
    public abstract void draw(DocumentWriter writer, OpenTypeFont font);

    /**
     * Control-flow switch read by the subclasses: their name and width writing runs with no flag.
     */
    protected String getControlFlag() {
        return null;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public boolean isSubsetted() {
        return subsetted;
    }

    public NameTable getNamesTable() {
        return namesTable;
    }

    public HeadTable getHeadTable() {
        return headTable;
    }

    public HheaTable getHheaTable() {
        return hheaTable;
    }

    public HmtxTable getHmtxTable() {
        return hmtxTable;
    }

    public MaxpTable getMaxpTable() {
        return maxpTable;
    }

    public PostScriptTable getPostScriptTable() {
        return postScriptTable;
    }

    public CharacterMap getCharacterMap() {
        return characterMap;
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }

    public int getCapHeight() {
        return capHeight;
    }

    /**
     * The font program to embed, as the subset writers left it with the writer's font subsetter.
     */
    protected byte[] getFontData(DocumentWriter writer) {
        // Null until a subset writer has called setFontData.
        return writer.getFontSubsetter().getFontData();
    }

    /**
     * The font program to embed in a PDF/A document: the same font program, which holds every glyph used.
     */
    protected byte[] getPdfAFontData(DocumentWriter writer) {
        return getFontData(writer);
    }
}
