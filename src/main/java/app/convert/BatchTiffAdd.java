/*
 * Merges the regular files of one directory into a single TIFF through a SilentTiffConverter
 * driven by named string attributes. main requires eight arguments and builds the bracketed
 * document list with listTiffFiles. It maps the compression name to a DocConverter code through
 * compressionCodes and copies the other arguments into attributes. It calls start only after every
 * attribute is set. The static map is filled once, when the class loads.
 */
package app.convert;

import com.selnorio.common.conversion.DocConverter;
import com.selnorio.tiff.server.SilentTiffConverter;

import java.io.File;
import java.util.Hashtable;

/**
 * <p>Description: class for showing a demo of merging the files of a directory
 * into one TIFF document.</p>
 */
public class BatchTiffAdd {
  public static final String compressionNone = "NONE";
  public static final String compressionPackBits = "PACKBITS";
  public static final String compressionGroup31D = "GROUP3_1D";
  public static final String compressionGroup32D = "GROUP3_2D";
  public static final String compressionGroup4 = "GROUP4";
  public static final String compressionLzw = "LZW";
  public static final String compressionJpegTtn2 = "JPEG_TTN2";
  public static final String compressionDeflate = "DEFLATE";

  /**
   * Raw Hashtable keyed by the name constants above, holding the matching DocConverter compression
   * values; get returns null for any name not put here.
   */
  public static final Hashtable compressionCodes = new Hashtable();
  static {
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
   * @param args are command line arguments.
   * @throws Throwable Throwable.
   */
  public static void main(String [] args) throws Throwable {
    // Print usage and handle insufficient arguments.
    String usage = "Usage Args: tifDirName outputDirectory outputFileName resizeFactor compressionAlgorithm dpi isUseDefaultDpi autoMatchToPaperSize [urlAuthId] [urlAuthPassword]\n" +
      "Where:\n" +
      "tifDirName - directory where a list of TIFF files are expected for adding.\n" +
      "outputDirectory - directory location where to produce the output.\n" +
      "fileName - name of the output document.\n" +
      "resizeFactor - output size (or resolution) factor; e.g. 1.2 (120%) 1.5(150%), 2.0 (for 200%).\n" +
      "compressionAlgorithm - specify a compression algorithm; options: [NONE|PACKBITS|GROUP4|JPEG_TTN2|DEFLATE].\n" +
      "dpi - dot per inch related to resolution of the output image; default is 72.\n" +
      "isUseDefaultDpi - whether or not to use use default DPI instead of the one might have specified as DPI parameter.\n" +
      "autoMatchToPageSize - true or false.\n" +
      "urlAuthId - (Optional) URL access (server directory) ID.\n" +
      "urlAuthPassword - (Optional) URL access password.\n" +
      "\n" +
      "Examples:\n" +
      "BatchTiffAddDemo.bat c:/docs/tif c:/test/tif/convert/tif/ output.tif 1.5 GROUP4 300 true false\n" +
      "[Above shows few documents either local, web or as file url]\n";
    // Usage is printed on every run, including runs whose arguments are valid.
    System.out.println(usage);
    // Fewer than eight arguments ends the program with status 1 before args[0] through args[7] are
    // read.
    if (args.length < 8) {
      System.out.println("--- Insufficient arguments ---");
      System.exit(1);
    }
    // Tif files path.
    String docList = listTiffFiles(args[0]);
    String outputDirectory = args[1];
    String outputStream = args[2];
    String resizeFactor = args[3];
    String compressionName = args[4];
    // A name not in the map, such as "GROUP5" or a lowercase "group4", gives null, and that null
    // is passed unchanged as COMPRESSION_ALGORITHM.
    Integer compressionCode = (Integer) compressionCodes.get(compressionName);
    String dpi = args[5];
    String useDefaultDpi = args[6];
    String autoMatchToPageSize = args[7];

    // Optional: Password access to particular url access (directories) are supported.
    String urlAuthId = null;
    String urlAuthPassword = null;

    // Credentials are read only when both are present; with exactly nine arguments args[8] is
    // ignored and both stay null.
    if (args.length >= 10) {
      urlAuthId = args[8];
      urlAuthPassword = args[9];
    }
    // create and set tif converter.
    DocConverter tiffConverter = new SilentTiffConverter();
    tiffConverter.setAttribute("DOC_TYPE", "TIF");  // specifies the output file format.
    tiffConverter.setAttribute("DOC_LIST", docList);
    tiffConverter.setAttribute("OUTPUT_DIRECTORY", outputDirectory);
    tiffConverter.setAttribute("OUTPUT_STREAM", outputStream);
    // Optional: set other settings.
    tiffConverter.setAttribute("RESIZE_FACTOR", resizeFactor);
    tiffConverter.setAttribute("COMPRESSION_ALGORITHM", compressionCode);
    tiffConverter.setAttribute("DPI", dpi);
    tiffConverter.setAttribute("USE_DEFAULT_DPI", useDefaultDpi);
    tiffConverter.setAttribute("AUTO_MATCH_OUTPUT_TO_PAGE_SIZE", autoMatchToPageSize);
    tiffConverter.setAttribute("DOC_LISTENER", "app.log.LoggingDocListener");
    // When no credentials were given, both attributes are set to null.
    tiffConverter.setAttribute("URL_AUTH_ID", urlAuthId);
    tiffConverter.setAttribute("URL_AUTH_PASSWORD", urlAuthPassword);
    // start the conversion.
    tiffConverter.start();
  }
  
  /**
   * Lists the files (not directories) in the specified directory.
   * 
   * @param directory is the file directory.
   * @return a String of the absolute file paths, each enclosed in '[' and ']'.
   */
  public static String listTiffFiles(String directory) {
	  StringBuffer listTiffFiles = new StringBuffer();
      // File.listFiles returns null when the path does not exist or is not a directory; the loop
      // guard then skips the loop, so the result is an empty string.
      File [] listFiles = new File(directory).listFiles();
      for (int i = 0;listFiles != null && i < listFiles.length;i++) {
        // Every non-directory entry is kept whatever its extension, in the order listFiles returns
        // them; for a directory holding a.tif and sub/, the result is "[<abs path>/a.tif]" only.
        if (!listFiles[i].isDirectory()) listTiffFiles.append("[" + listFiles[i].getAbsolutePath() + "]");
      }
      // Entries are concatenated with no separator beyond the brackets, e.g.
      // "[/d/a.tif][/d/b.tif]"; an empty directory gives "".
      return listTiffFiles.toString();
  }
}
