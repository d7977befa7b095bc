package app.convert;

import com.selnorio.common.conversion.DocConverter;
import com.selnorio.common.conversion.PdfProperties;
import com.selnorio.tiff.server.SilentTiffConverter;

import java.awt.print.PageFormat;

/**
 * <p>Description: class for showing a demo of converting TIFF images in a PDF document.</p>
 */
public class Tiff2Pdf {
  /**
   * @param args are command line arguments.
   * @throws Throwable Throwable.
   */
  public static void main(String [] args) throws Throwable {
    // Print usage and handle insufficient arguments.
    String usage = "Usage: docList outputDirectory fileName [urlAuthId] [urlAuthPassword]\n" +
      "Where:\n" +
      "docList - '[' and ']' char enclised list of documents; e.g. [doc-1][doc-2]...[doc-N].\n" +
      "outputDirectory - directory location where to produce the output.\n" +
      "fileName - name of the output document.\n" +
      "urlAuthId - (Optional) URL access (server directory) ID.\n" +
      "urlAuthPassword - (Optional) URL access password.\n" +
      "Examples:\n" +
      "Tiff2PdfDemo.bat [http://myhost:port/tif/doc1.tif][c:/test/tif/sample1.tif] c:/temp/tif/convert/pdf/ doc1.pdf [myUrlAuthId] [myUrlAuthPswd]\n" +
      "[Above document URL is password protected and requires url auth id and password.\n";
    System.out.println(usage);
    // Only docList, outputDirectory and fileName are required. The two credential arguments are
    // optional.
    if (args.length < 3) {
      System.out.println("--- Insufficient arguments ---");
      System.exit(1);
    }
    // Tif files path.
    String docList = args[0];
    String outputDirectory = args[1];
    String outputStream = args[2];   // name of the PDF file.
    // Optional: Password access to particular url access (directories) are supported.
    String urlAuthId = null;
    String urlAuthPassword = null;
    // Credentials are used only when both are supplied. With four arguments, args[3] is ignored.
    if (args.length >= 5) {
      urlAuthId = args[3];
      urlAuthPassword = args[4];
    }
    // create and set tif converter.
    DocConverter tiffConverter = new SilentTiffConverter();
    tiffConverter.setAttribute("DOC_TYPE", "PDF");  // specifies the output file format.
    tiffConverter.setAttribute("JOB_NAME", "Tiff2Pdf");
    tiffConverter.setAttribute("DOC_LIST", docList);
    tiffConverter.setAttribute("OUTPUT_DIRECTORY", outputDirectory);
    tiffConverter.setAttribute("OUTPUT_STREAM", outputStream);
    tiffConverter.setAttribute("DOC_LISTENER", "app.log.LoggingDocListener");
    tiffConverter.setAttribute("URL_AUTH_ID", urlAuthId);
    tiffConverter.setAttribute("URL_AUTH_PASSWORD", urlAuthPassword);
    // Optional: set other settings.
    tiffConverter.setAttribute("COMPRESSION_ALGORITHM", PdfProperties.COMPRESSION_FLATE_DECODE);
    tiffConverter.setAttribute("SUBSTITUTE_FONT", Boolean.FALSE);
    tiffConverter.setAttribute("APPLY_PREPRESS", Boolean.TRUE);
    tiffConverter.setAttribute("USE_COMPRESSION", Boolean.TRUE);
    // Output page size taken from the default paper.
    PageFormat pf = new PageFormat();
    // The int cast truncates any fractional point size.
    int w = (int)pf.getPaper().getWidth();
    int h = (int)pf.getPaper().getHeight();
    // With the default paper this yields "(0, 0, 0, 0, 612, 792)".
    String customPaperSize = "(0, 0, 0, 0, " + w + ", " + h + ")";
    tiffConverter.setAttribute("PAPER", customPaperSize);
    // start the conversion.
    tiffConverter.start();
  }
}
