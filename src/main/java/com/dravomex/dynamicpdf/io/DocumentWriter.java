package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.text.FontSubsetter;
import com.dravomex.dynamicpdf.text.OpenTypeFont;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes the objects of a document in PDF syntax to a stream. Objects are numbered 1, 2, 3 ... in the order
 * they are begun; a resource gets the next free number when it is first referred to or begun, and its object
 * and its references carry that number.
 */
public class DocumentWriter {
    private final Document document;
    private final OutputStream out;
    private int objectNumber;
    private int lastObjectNumber;
    private final Map<Resource, Integer> resourceObjects = new HashMap<>();
    private FontSubsetter fontSubsetter;

    public DocumentWriter(Document document, OutputStream out) {
        this.document = document;
        this.out = out;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * The number of the object offset places after the current one.
     */
    public int getObjectNumber(int offset) {
        return objectNumber + offset;
    }

    public void writeBeginObject() {
        objectNumber = ++lastObjectNumber;
        write(objectNumber + " 0 obj\n");
    }

    /**
     * Begins the object of a resource under the number that its references carry.
     */
    public void writeBeginObject(Resource resource) {
        objectNumber = resourceNumber(resource);
        write(objectNumber + " 0 obj\n");
    }

    public void writeEndObject() {
        write("\nendobj\n");
    }

    public void writeDictionaryOpen() {
        write("<<");
    }

    public void writeDictionaryClose() {
        write(">>");
    }

    public void writeArrayOpen() {
        write("[");
    }

    public void writeArrayClose() {
        write("]");
    }

    public void writeName(byte[] name) {
        write("/");
        write(name, 0, name.length);
    }

    public void writeName(byte name) {
        write("/");
        write(new byte[] {name}, 0, 1);
    }

    /**
     * Writes the name, with the characters that cannot stand in a name written as #xx.
     */
    public void writeName(String name) {
        write("/" + escapeName(name));
    }

    public void writeName(byte[] prefix, String name) {
        write("/");
        write(prefix, 0, prefix.length);
        write(escapeName(name));
    }

    /**
     * Writes a name of a letter followed by a number, such as /C3.
     */
    public void writeName(byte prefix, int number) {
        write("/" + (char) prefix + number);
    }

    public void writeNumber(float value) {
        write(" " + number(value));
    }

    /**
     * Writes a number given as its characters.
     */
    public void writeNumber(byte[] data, int offset, int length) {
        write(" ");
        write(data, offset, length);
    }

    public void writeNumber0() {
        write(" 0");
    }

    public void writeNumber1() {
        write(" 1");
    }

    public void writeNumberNeg1() {
        write(" -1");
    }

    public void writeBoolean(boolean value) {
        write(value ? " true" : " false");
    }

    /**
     * Writes the length of the stream that follows the dictionary.
     */
    public void writeLength(int length) {
        write(" " + length);
    }

    public void writeStream(byte[] data, int length) {
        write("\nstream\n");
        write(data, 0, length);
        write("\nendstream");
    }

    /**
     * Writes the data Flate-compressed as a stream and returns the length of the compressed data.
     */
    public int writeStreamWithCompression(byte[] data, int length) {
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
            deflater.write(data, 0, length);
        } catch (IOException e) {
            throw new GeneratorException(e.toString());
        }
        writeStream(compressed.toByteArray(), compressed.size());
        return compressed.size();
    }

    /**
     * Writes the length of a stream as the body of the object that holds it.
     */
    public void writeStreamLength(int length) {
        write(String.valueOf(length));
    }

    public void writeText(String text) {
        writeText(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Writes the bytes as a string. The writer does not encrypt: strings are written as they are.
     */
    public void writeText(byte[] text) {
        writeTextWithoutEncryption(text);
    }

    /**
     * Writes the bytes as a hexadecimal string.
     */
    public void writeTextWithoutEncryption(byte[] text) {
        StringBuilder hex = new StringBuilder("<");
        for (byte b : text) {
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        write(hex.append('>').toString());
    }

    /**
     * Writes a string given in PDF syntax (with its parentheses or angle brackets) as it is.
     */
    public void writeTextRawWithoutEncryption(byte[] data, int offset, int length) {
        write(" ");
        write(data, offset, length);
    }

    public void writeReference(int objectNumber) {
        write(" " + objectNumber + " 0 R");
    }

    public void writeReference(Resource resource) {
        writeReference(resourceNumber(resource));
    }

    /**
     * The resource's object number, the next free one when it has none yet.
     */
    private int resourceNumber(Resource resource) {
        Integer number = resourceObjects.get(resource);
        if (number == null) {
            number = ++lastObjectNumber;
            resourceObjects.put(resource, number);
        }
        return number;
    }

    public FontSubsetter getFontSubsetter() {
        return fontSubsetter;
    }

    /**
     * Starts the subset of the font that is being written and returns it.
     */
    public FontSubsetter setFontSubsetter(OpenTypeFont font) {
        fontSubsetter = new FontSubsetter(font);
        return fontSubsetter;
    }

    private static String number(float value) {
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String escapeName(String name) {
        StringBuilder escaped = new StringBuilder();
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 255;
            if (c < 33 || c > 126 || "#()<>[]{}/%".indexOf(c) >= 0) {
                escaped.append('#').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
            } else {
                escaped.append((char) c);
            }
        }
        return escaped.toString();
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        write(bytes, 0, bytes.length);
    }

    private void write(byte[] data, int offset, int length) {
        try {
            out.write(data, offset, length);
        } catch (IOException e) {
            throw new GeneratorException(e.toString());
        }
    }
}
