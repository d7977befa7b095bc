package app.convert;

import com.selnorio.common.conversion.ConversionFactory;
import com.selnorio.common.conversion.DocConverter;
import com.selnorio.common.page.AbstractPage;
import com.selnorio.tiff.AtTiffPrinter;

import java.awt.print.Pageable;
import java.io.File;
import java.util.Hashtable;

/**
 * <p>Title: ImageToTiff</p>
 * <p>Description: class for showing a simple demo of converting image files into a
 * single TIFF file.</p>
 */
public class ImageToTiff {
  public static final String compressionNone = "NONE";
  public static final String compressionPackBits = "PACKBITS";
  public static final String compressionGroup31D = "GROUP3_1D";
  public static final String compressionGroup32D = "GROUP3_2D";
  public static final String compressionGroup4 = "GROUP4";
  public static final String compressionLzw = "LZW";
  public static final String compressionJpegTtn2 = "JPEG_TTN2";
  public static final String compressionDeflate = "DEFLATE";

  /**
   * The values are TIFF Compression tag numbers passed straight to saveAsTIFF, so they must match
   * the TIFF standard codes.
   */
  public static final Hashtable compressionCodes = new Hashtable();
  static {
    // TIFF compression codes.
    compressionCodes.put(compressionNone, DocConverter.COMPRESSION_NONE);
    compressionCodes.put(compressionPackBits, DocConverter.COMPRESSION_PACKBITS);
    compressionCodes.put(compressionGroup31D, DocConverter.COMPRESSION_GROUP3_1D);
    compressionCodes.put(compressionGroup32D, DocConverter.COMPRESSION_GROUP3_2D);
    compressionCodes.put(compressionGroup4, DocConverter.COMPRESSION_GROUP4);
    compressionCodes.put(compressionLzw, DocConverter.COMPRESSION_LZW);
    compressionCodes.put(compressionJpegTtn2, DocConverter.COMPRESSION_JPEG_TTN2);
    compressionCodes.put(compressionDeflate, DocConverter.COMPRESSION_DEFLATE);
  }

  /**
   * Main method.
   * @param args arguments.
   */
  public static final void main(String [] args) {
    if (args.length < 3) {
      System.out.println("Usage: arg1=imageDir arg2=tiffOutputFile arg3=compressionAlgorithm e.g.NONE|PACKBITS|GROUP4|JPEG_TTN2|DEFLATE");
      System.exit(1);
    }
    // Name of the directory that contains the image files.
    String imageDir = args[0];
    String tiffOutputFile = args[1];
    // Lookup is case-sensitive. Any unmatched name gives null here.
    Integer compressionCode = (Integer)compressionCodes.get(args[2]);
    // Falls back to GROUP4 for an unknown compression name.
    int compressionValue = ((Integer)compressionCodes.get(compressionGroup4)).intValue();
    if (compressionCode != null) compressionValue = compressionCode.intValue();

    // get printable images.
    Pageable pageable = new AtTiffPrinter().getImagePageable(imageDir);
    AbstractPage [] pages = null;
    // If no pageable is returned, pages stays null and is still passed to saveAsTIFF.
    if (pageable != null) pages = new AbstractPage[pageable.getNumberOfPages()];

    // Note: AbstractPage implements java.awt.Printable interface.
    for (int i = 0; pageable != null && i < pageable.getNumberOfPages(); i++) {
      // Each printable must be an AbstractPage. A ClassCastException here is thrown outside the
      // try block below.
      pages[i] = (AbstractPage)pageable.getPrintable(i);
    }
    // A save failure is printed and ends the program with status 1.
    try {
      // create TIFF file.
      System.out.println("Generating TIFF output...");
      ConversionFactory.saveAsTIFF(pages, tiffOutputFile, true, compressionValue);
      System.out.println("Generated: " + new File(tiffOutputFile).getAbsolutePath());
    } catch (Throwable e) {
      e.printStackTrace();
      System.exit(1);
    }
  }
}
