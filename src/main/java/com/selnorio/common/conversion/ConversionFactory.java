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
import java.util.Hashtable;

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
    /** The JDK TIFF writer's compression type for each TIFF compression code. */
    private static final Hashtable TIFF_COMPRESSION_TYPES = new Hashtable();
    static {
        TIFF_COMPRESSION_TYPES.put(DocConverter.COMPRESSION_GROUP3_1D, "CCITT RLE");
        TIFF_COMPRESSION_TYPES.put(DocConverter.COMPRESSION_GROUP3_2D, "CCITT T.4");
        TIFF_COMPRESSION_TYPES.put(DocConverter.COMPRESSION_GROUP4, "CCITT T.6");
        TIFF_COMPRESSION_TYPES.put(DocConverter.COMPRESSION_LZW, "LZW");
        TIFF_COMPRESSION_TYPES.put(DocConverter.COMPRESSION_JPEG_TTN2, "JPEG");
        TIFF_COMPRESSION_TYPES.put(DocConverter.COMPRESSION_PACKBITS, "PackBits");
        TIFF_COMPRESSION_TYPES.put(DocConverter.COMPRESSION_DEFLATE, "Deflate");
    }

    /**
     * Writes the book as a PDF, its page images Flate-compressed.
     *
     * @param os where the PDF goes; it is closed
     * @param book image pages (AtImagePage), each with its page format
     * @throws IOException when writing fails
     */
    public static void saveAsPdf(OutputStream os, Book book) throws IOException {
        saveAsPdf(os, book, true);
    }

    /**
     * Writes the book as a PDF: a PDF page of each page format's size, the page's image drawn
     * where the page draws it.
     *
     * @param os where the PDF goes; it is closed
     * @param book image pages (AtImagePage), each with its page format
     * @param compress true to Flate-compress the page images, false to store them uncompressed
     * @throws IOException when writing fails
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
                PDImageXObject xObject = compress ? LosslessFactory.createFromImage(doc, image) : createRawImage(doc, image);
                try (PDPageContentStream cs = new PDPageContentStream(doc, pdPage)) {
                    cs.drawImage(xObject, (float) r.getX(), (float) (pf.getHeight() - r.getY() - r.getHeight()),
                                 (float) r.getWidth(), (float) r.getHeight());
                }
            }
            doc.save(out);
        }
    }

    private static PDImageXObject createRawImage(PDDocument doc, BufferedImage image) throws IOException {
        int w = image.getWidth();
        int h = image.getHeight();
        byte[] rgb = new byte[w * h * 3];
        for (int y = 0, k = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                rgb[k++] = (byte) (p >> 16);
                rgb[k++] = (byte) (p >> 8);
                rgb[k++] = (byte) p;
            }
        }
        return new PDImageXObject(doc, new ByteArrayInputStream(rgb), null, w, h, 8, PDDeviceRGB.INSTANCE);
    }

    /**
     * Writes the pages as TIFF at 72 dpi.
     *
     * @see #saveAsTIFF(AbstractPage[], String, boolean, int, int)
     */
    public static void saveAsTIFF(AbstractPage[] pages, String file, boolean multiPage, int tiffCode) throws IOException {
        saveAsTIFF(pages, file, multiPage, tiffCode, 72);
    }

    /**
     * Writes the pages, each rendered at its zoom, as TIFF: all into the one file when multiPage
     * is true, else a file a page, named file with _1, _2, ... before its extension. The CCITT
     * codes are written from a black-and-white copy of each page, the others from an RGB one.
     *
     * @param pages the pages
     * @param file the output file
     * @param multiPage true for one multi-page file
     * @param tiffCode the TIFF compression code (DocConverter's COMPRESSION_ constants); an
     * unknown code writes no compression
     * @param dpi the resolution written
     * @throws IOException when writing fails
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
        String type = (String) TIFF_COMPRESSION_TYPES.get(Integer.valueOf(tiffCode));
        boolean bilevel = tiffCode >= 2 && tiffCode <= 4;
        ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("tiff").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        if (type == null) {
            param.setCompressionMode(ImageWriteParam.MODE_DISABLED);
        } else {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType(type);
        }
        try (OutputStream os = new FileOutputStream(file); ImageOutputStream out = ImageIO.createImageOutputStream(os)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < pages.length; i++) {
                BufferedImage image = getPageImage(pages[i], bilevel ? BufferedImage.TYPE_BYTE_BINARY : BufferedImage.TYPE_INT_RGB);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
                TIFFDirectory dir = TIFFDirectory.createFromMetadata(meta);
                BaselineTIFFTagSet base = BaselineTIFFTagSet.getInstance();
                long[][] resolution = {{dpi, 1}};
                dir.addTIFFField(new TIFFField(base.getTag(BaselineTIFFTagSet.TAG_X_RESOLUTION), TIFFTag.TIFF_RATIONAL, 1, resolution));
                dir.addTIFFField(new TIFFField(base.getTag(BaselineTIFFTagSet.TAG_Y_RESOLUTION), TIFFTag.TIFF_RATIONAL, 1, resolution));
                dir.addTIFFField(new TIFFField(base.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT),
                                               BaselineTIFFTagSet.RESOLUTION_UNIT_INCH));
                writer.writeToSequence(new IIOImage(image, null, dir.getAsMetadata()), param);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
    }

    /**
     * Writes the page, rendered at its zoom, as an image file.
     *
     * @param page the page
     * @param file the output file
     * @param format PNG, JPG, BMP or GIF
     * @param quality the JPG quality, 0 to 1
     * @throws IOException when writing fails
     */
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

    /**
     * Renders the page at its zoom on a white image of its size.
     *
     * @param page the page
     * @param imageType the BufferedImage type
     * @return the image
     */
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
