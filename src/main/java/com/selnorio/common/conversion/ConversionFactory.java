package com.selnorio.common.conversion;

import com.selnorio.common.page.AbstractPage;
import com.selnorio.common.report.page.AtImagePage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Writes pages as PDF, TIFF and image files: the one PDF writer and the one TIFF writer.
 */
public class ConversionFactory {
    /** The TIFF compression codes, and the JDK TIFF writer's name of each. */
    private static final int[] TIFF_CODES = {2, 3, 4, 5, 7, 32773, 32946};
    private static final String[] TIFF_TYPES = {"CCITT RLE", "CCITT T.4", "CCITT T.6", "LZW", "JPEG", "PackBits", "Deflate"};

    /** Writes the book as a PDF, its page images Flate-compressed (see below). */
    public static void saveAsPdf(OutputStream os, Book book) throws IOException {
        saveAsPdf(os, book, true);
    }

    /**
     * Writes the book of image pages (AtImagePage) as a PDF to os, and closes it: a PDF page of
     * each page format's size, the page's image drawn where the page draws it, Flate-compressed
     * when compress is true, else stored as plain RGB samples.
     */
    public static void saveAsPdf(OutputStream os, Book book, boolean compress) throws IOException {
        try (OutputStream out = os; PDDocument doc = new PDDocument()) {
            for (int i = 0; i < book.getNumberOfPages(); i++) {
                PageFormat pf = book.getPageFormat(i);
                AtImagePage page = (AtImagePage) book.getPrintable(i);
                BufferedImage image = page.getImage();
                Rectangle2D r = page.getImageBounds(pf, image);
                PDPage pdPage = new PDPage(new PDRectangle((float) pf.getWidth(), (float) pf.getHeight()));
                doc.addPage(pdPage);
                PDImageXObject xObject = compress ? LosslessFactory.createFromImage(doc, image) : rgbImage(doc, image);
                try (PDPageContentStream cs = new PDPageContentStream(doc, pdPage)) {
                    cs.drawImage(xObject, (float) r.getX(), (float) (pf.getHeight() - r.getY() - r.getHeight()),
                                 (float) r.getWidth(), (float) r.getHeight());
                }
            }
            doc.save(out);
        }
    }

    private static PDImageXObject rgbImage(PDDocument doc, BufferedImage image) throws IOException {
        int[] rgb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        byte[] samples = new byte[rgb.length * 3];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (rgb[i / 3] >> (16 - 8 * (i % 3)));
        }
        return new PDImageXObject(doc, new ByteArrayInputStream(samples), null, image.getWidth(), image.getHeight(), 8,
                                  PDDeviceRGB.INSTANCE);
    }

    /** Writes the pages as TIFF at 72 dpi (see below). */
    public static void saveAsTIFF(AbstractPage[] pages, String file, boolean multiPage, int tiffCode) throws IOException {
        saveAsTIFF(pages, file, multiPage, tiffCode, 72);
    }

    /**
     * Writes the pages, each rendered at its zoom, as TIFF: all into the one file when multiPage
     * is true, else a file a page, named file with _1, _2, ... before its extension, with the
     * TIFF compression code tiffCode (DocConverter's constants; another code: none) and dpi as the
     * resolution. The CCITT codes are written from a black-and-white copy of each page, the
     * others from an RGB one.
     */
    public static void saveAsTIFF(AbstractPage[] pages, String file, boolean multiPage, int tiffCode, int dpi)
        throws IOException {
        if (!multiPage) {
            int dot = file.lastIndexOf('.') > file.lastIndexOf(File.separatorChar) ? file.lastIndexOf('.') : file.length();
            for (int i = 0; i < pages.length; i++) {
                saveAsTIFF(new AbstractPage[] {pages[i]}, file.substring(0, dot) + "_" + (i + 1) + file.substring(dot),
                           true, tiffCode, dpi);
            }
            return;
        }
        if (pages.length == 0) {
            throw new IOException("No pages to save");
        }
        boolean bilevel = tiffCode >= 2 && tiffCode <= 4;
        ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("tiff").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_DISABLED);
        for (int i = 0; i < TIFF_CODES.length; i++) {
            if (TIFF_CODES[i] == tiffCode) {
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionType(TIFF_TYPES[i]);
            }
        }
        try (OutputStream os = new FileOutputStream(file); ImageOutputStream out = ImageIO.createImageOutputStream(os)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < pages.length; i++) {
                BufferedImage image = getPageImage(pages[i], bilevel ? BufferedImage.TYPE_BYTE_BINARY : BufferedImage.TYPE_INT_RGB);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
                TIFFDirectory dir = TIFFDirectory.createFromMetadata(meta);
                BaselineTIFFTagSet base = BaselineTIFFTagSet.getInstance();
                for (int tag = BaselineTIFFTagSet.TAG_X_RESOLUTION; tag <= BaselineTIFFTagSet.TAG_Y_RESOLUTION; tag++) {
                    dir.addTIFFField(new TIFFField(base.getTag(tag), TIFFTag.TIFF_RATIONAL, 1, new long[][] {{dpi, 1}}));
                }
                dir.addTIFFField(new TIFFField(base.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT), BaselineTIFFTagSet.RESOLUTION_UNIT_INCH));
                writer.writeToSequence(new IIOImage(image, null, dir.getAsMetadata()), param);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
    }

    /** Writes the page, rendered at its zoom, as an image file of format PNG, JPG (of quality 0 to 1), BMP or GIF. */
    public static void saveAsImage(AbstractPage page, File file, String format, float quality) throws IOException {
        ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName(format.toLowerCase()).next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        if ("jpg".equalsIgnoreCase(format)) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality);
        }
        try (OutputStream os = new FileOutputStream(file); ImageOutputStream out = ImageIO.createImageOutputStream(os)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(getPageImage(page, BufferedImage.TYPE_INT_RGB), null, null), param);
        } finally {
            writer.dispose();
        }
    }

    /** @return the page rendered at its zoom on a white image of its size and that BufferedImage type. */
    public static BufferedImage getPageImage(AbstractPage page, int imageType) {
        PageFormat pf = page.getPageFormat();
        BufferedImage image = new BufferedImage((int) Math.round(pf.getWidth()), (int) Math.round(pf.getHeight()), imageType);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        page.print(g, pf, page.pageIndex);
        g.dispose();
        return image;
    }
}
