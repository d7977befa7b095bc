/*
 * Command-line entry point that converts a bracketed document list into a single PostScript file.
 * After printing usage and checking the argument count, it sets the output type, document list,
 * directory, file name and optional URL credentials on a SilentTiffConverter, then calls start().
 */
package app.convert;

import com.selnorio.common.conversion.DocConverter;
import com.selnorio.tiff.server.SilentTiffConverter;

/**
* Demonstrates Tiff to Postscript conversion.
*/
public class Tiff2PsDemo {
 
  public static void main(String[] args) throws Throwable {    
    
    System.out.println("Usage Args: docList outputDirectory fileName [urlAuthId] [urlAuthPassword]\n" +
                       "Where:\n" +
                       "docList - '[' and ']' char enclised list of documents; e.g. [doc-1][doc-2]...[doc-N].\n" +
                       "outputDirectory - directory location where to produce the output.\n" +
                       "fileName - name of the output document.\n" +                      
                       "urlAuthId - (Optional) URL access (server directory) ID.\n" +
                       "urlAuthPassword - (Optional) URL access password.\n" +                      
                       "Examples:\n" +
                       "Tiff2PsDemo.bat [c:/test/tif/doc1.tif] c:/temp/tif/convert/ps/ doc1.ps \n" +                       
                       "Tiff2PsDemo.bat [http://myhost:port/tif/doc1.tif] c:/temp/tif/convert/ps/ doc1.ps myUrlAuthId myUrlAuthPswd\n" +
                       "[Above document URL is password protected and requires url auth id and password.\n");
     
    // Three arguments are required; with fewer the program prints a message and exits with status
    // 1.
    if( args.length < 3 ){
      System.out.println("--- Insufficient arguments ---");
      System.exit(1);
    }
    
    //Get command line arguments...
    String docList = args[0];
    String outputDirectory = args[1];  
    String outputFileName = args[2];  
    
    //If document has URL based access authentication (directory password)
    String urlAuthId = null, urlAuthPassword = null;      
    // Credentials are taken only as a pair; with exactly four arguments the fourth is ignored and
    // both remain null, which is still passed to the converter below.
    if( args.length >= 5 ){
      urlAuthId = args[3];
      urlAuthPassword = args[4];
    }
    
    DocConverter converter = new SilentTiffConverter();
    converter.setAttribute("DOC_TYPE", "PS");

    converter.setAttribute("DOC_LIST", docList);    
    converter.setAttribute("OUTPUT_DIRECTORY", outputDirectory);
    // The output file name goes into OUTPUT_STREAM, separate from OUTPUT_DIRECTORY.
    converter.setAttribute("OUTPUT_STREAM", outputFileName);
  
    converter.setAttribute("DOC_LISTENER", "app.log.LoggingDocListener");
 
    //If document has URL based access authentication (directory password)
    converter.setAttribute("URL_AUTH_ID", urlAuthId);
    converter.setAttribute("URL_AUTH_PASSWORD", urlAuthPassword);
   
    // main declares Throwable, so any failure from start() propagates out of main instead of being
    // caught as the print demos do.
    converter.start();
  }
}
