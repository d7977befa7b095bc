/*
 * Stand-in for the TIFF decoder of JAI's codec (JAI is not on Maven Central): written from what
 * TiffReader calls, it hands on to the JDK's own javax.imageio TIFF reader.
 */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/** Decodes the pages of a TIFF. */
public class ImageDecoder {
    private final ImageReader reader;

    /** @param in the TIFF's bytes @throws IOException when the stream cannot be read */
    public ImageDecoder(InputStream in) throws IOException {
        reader = (ImageReader) ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(ImageIO.createImageInputStream(in));
    }

    /** @return the number of pages */
    public synchronized int getNumPages() throws IOException {
        return reader.getNumImages(true);
    }

    /** @return the page's image */
    public synchronized RenderedImage decodeAsRenderedImage(int page) throws IOException {
        return reader.read(page);
    }
}
