/*
 * Loads an image from a file or a byte array. It checks for a TIFF header, reads the compression,
 * width and height tags, and wraps the data in the CCITT image class that matches the compression.
 * Bad or unsupported data is reported with ImageParsingException, which is unchecked.
 */
package com.dravomex.dynamicpdf.imaging;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.imaging.tiff.CcittFaxImage;
import com.dravomex.dynamicpdf.imaging.tiff.CcittStripImage;
import com.dravomex.dynamicpdf.imaging.tiff.TiffStreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base class of the images a document can hold. The images read are bilevel TIFF images with CCITT
 * Group 3 (compression 3) or Group 4 (compression 4) data.
 */
public abstract class ImageData extends Resource {

    public static ImageData getImage(String path) throws FileNotFoundException {
        File file = new File(path);
        // The buffer is sized from the file's length; if the file turns out shorter when read, the
        // remaining bytes stay zero.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                // read returns -1 at end of file, and the while condition also ends the loop once
                // the buffer is full.
                if (count < 0) {
                    break;
                }
                read += count;
            }
        } catch (FileNotFoundException e) {
            // Rethrown unchanged so callers see the declared FileNotFoundException; other read
            // errors become ImageParsingException.
            throw e;
        } catch (IOException e) {
            throw new ImageParsingException("Cannot read the image " + path + ": " + e);
        }
        return getImage(data);
    }

    public static ImageData getImage(byte[] data) {
        // Needs at least the 8-byte TIFF header: "II" followed by 42 in little-endian order, or
        // "MM" followed by 42 in big-endian order.
        boolean tiff = data.length >= 8 && ((data[0] == 'I' && data[1] == 'I' && data[2] == 42 && data[3] == 0)
                || (data[0] == 'M' && data[1] == 'M' && data[2] == 0 && data[3] == 42));
        if (!tiff) {
            throw new ImageParsingException("The image is not a TIFF image.");
        }
        TiffStreamReader reader = new TiffStreamReader(data);
        // Tag 259 is Compression. When it is absent, TIFF's default of 1 (uncompressed) applies,
        // which is rejected at the end.
        int compression = reader.moveTo(259) ? reader.readLong() : 1;
        // Tags 256 and 257 hold the image width and length, and both are required.
        if (!reader.moveTo(256)) {
            throw new ImageParsingException("The TIFF image has no width.");
        }
        int width = reader.readLong();
        if (!reader.moveTo(257)) {
            throw new ImageParsingException("The TIFF image has no height.");
        }
        int height = reader.readLong();
        TiffImageData imageData = new TiffImageData(width, height, false);
        if (compression == 3) {
            return new CcittFaxImage(imageData, reader);
        }
        if (compression == 4) {
            return new CcittStripImage(imageData, reader);
        }
        throw new ImageParsingException("TIFF compression " + compression + " is not supported.");
    }
}
