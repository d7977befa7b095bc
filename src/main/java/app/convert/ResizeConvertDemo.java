/*
 * Command-line entry point that turns a bracketed document list into page images. It prints usage,
 * checks the argument count, copies the positional arguments into attributes of a
 * SilentTiffConverter and then calls start(). Every attribute is set before start(), since the
 * converter is configured only through setAttribute calls.
 */
package app.convert;

import com.selnorio.common.conversion.DocConverter;
import com.selnorio.tiff.server.SilentTiffConverter;

/**
* Resize pages and convert them to images of the given format.
*/
public class ResizeConvertDemo {

  public static void main(String args[]) {
    System.out.println("Arguments: docList outputDirectory resizeFactor autoMatchToPageSize imageFormat [urlAuthId] [urlAuthPassword]\n" +
                       "Where:\n" +
                       "docList - '[' and ']' char enclosed list of documents; e.g. [doc-1][doc-2]...[doc-N].\n" +
                       "outputDirectory - directory location where to produce the output.\n" +
                       "resizeFactor - resize factor (or resolution); e.g. 1.5, 2.0 etc.\n" +
                       "autoMatchToPageSize - true or false\n" +
                       "imageFormat - Specify a image format. Must be one of PNG, BMP, GIF or JPG.\n" +                      
                       "urlAuthId - (Optional) URL access (server directory) ID.\n" +
                       "urlAuthPassword - (Optional) URL access password.\n" +                      
                       "Examples:\n" +
                       "Tiff2ResizedImageDemo.bat [c:/test/tiff/sample1.tif][http://www.tiffsamples.example/silent_print_tiff_from_browser/demo/sample_tiff/sample2.tif][file:/c:/test/tiff/sample3.tif] c:/temp/tiff/convert/images/ 1.5 false\n" +
                       "[Above shows few documents either local, web or as file url, output size is 1.5 times of original page size.]\n");
     
    // Five arguments are required; with fewer the program exits with status 1 right after printing
    // usage, so no converter is created.
    if( args.length < 5 ){
      System.out.println("--- Insufficient arguments ---");
      System.exit(1);
    }
    
    String docList = args[0];
    String outputDirectory = args[1];  
    String resizeFactor = args[2];  
    String autoMatchToPageSize = args[3];  
    String imageFormat = args[4];  
    
    //If document has URL based access authentication (directory password)
    String urlAuthId = null, urlAuthPassword = null;      
    // The credentials are read only as a pair when a seventh argument exists; with six arguments
    // the sixth is ignored and both stay null.
    if( args.length >= 7 ){
      urlAuthId = args[5];
      urlAuthPassword = args[6];
    }
    
    System.out.println("Images will be created in: " + outputDirectory);
    DocConverter converter = new SilentTiffConverter();
    // The image format string is passed through unchanged; this class does not check it against
    // the formats named in the usage text.
    converter.setAttribute("DOC_TYPE", imageFormat);

    converter.setAttribute("DOC_LIST", docList);    
    converter.setAttribute("OUTPUT_DIRECTORY", outputDirectory);
  
    converter.setAttribute("RESIZE_FACTOR", resizeFactor);
    // The quality factor is fixed here rather than taken from the arguments.
    converter.setAttribute("QUALITY_FACTOR", "1.0");
    converter.setAttribute("AUTO_MATCH_OUTPUT_TO_PAGE_SIZE", autoMatchToPageSize );
    
    // The listener is named by its fully qualified class name, so moving or renaming
    // LoggingDocListener requires updating this string.
    converter.setAttribute("DOC_LISTENER", "app.log.LoggingDocListener");
    
    //If document has URL based access authentication (directory password)
    converter.setAttribute("URL_AUTH_ID", urlAuthId);
    converter.setAttribute("URL_AUTH_PASSWORD", urlAuthPassword);
   
    converter.start();
  }
}
