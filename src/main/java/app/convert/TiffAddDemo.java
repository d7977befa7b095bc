/*
 * Command-line entry point that combines a bracketed document list into one TIFF output file with
 * a chosen compression. A static table, filled once when the class is initialized, maps
 * compression names to DocConverter compression constants. main looks up the fifth argument in
 * that table, then copies the result and the other positional arguments into SilentTiffConverter
 * attributes before calling start(). Static initialization guarantees that the table is populated
 * before main runs.
 */
package app.convert;

import com.selnorio.common.conversion.DocConverter;
import com.selnorio.tiff.server.SilentTiffConverter;

import java.util.Hashtable;

/**
* Convert a list of documents, either local or remote, to TIF output.
*/
public class TiffAddDemo {
 
	/**
	 * These key strings are also the accepted command-line spellings for the compression argument;
	 * the lookup is exact and case-sensitive, so "group4" does not match.
	 */
	public final static String NONE_KEY = "NONE";
	public final static String PACKBITS_KEY = "PACKBITS";
	public final static String GROUP3_1D_KEY = "GROUP3_1D";
	public final static String GROUP3_2D_KEY = "GROUP3_2D";
	public final static String GROUP4_KEY = "GROUP4";
	public final static String LZW_KEY = "LZW";
	public final static String JPEG_TTN2_KEY = "JPEG_TTN2";
	public final static String DEFLATE_KEY = "DEFLATE"; 
  	/**
  	 * Only the reference is final; entries can still be added or removed by other code, which
  	 * would change what main accepts. After static initialization the table holds eight entries.
  	 */
  	public final static Hashtable compressionCodes;
  	static {
    	compressionCodes = new Hashtable();
    	compressionCodes.put(NONE_KEY, DocConverter.COMPRESSION_NONE);
    	compressionCodes.put(PACKBITS_KEY, DocConverter.COMPRESSION_PACKBITS);
    	compressionCodes.put(GROUP3_1D_KEY, DocConverter.COMPRESSION_GROUP3_1D);
    	compressionCodes.put(GROUP3_2D_KEY, DocConverter.COMPRESSION_GROUP3_2D);
    	compressionCodes.put(GROUP4_KEY, DocConverter.COMPRESSION_GROUP4);
    	compressionCodes.put(LZW_KEY, DocConverter.COMPRESSION_LZW);
    	compressionCodes.put(JPEG_TTN2_KEY, DocConverter.COMPRESSION_JPEG_TTN2);
    	compressionCodes.put(DEFLATE_KEY, DocConverter.COMPRESSION_DEFLATE); 
  	} 

  	/**
  	* @param args conversion arguments as described by the usage text
  	*/
  	public static void main(String[] args) throws Throwable {
    	System.out.println("Usage Args: docList outputDirectory outputFileName resizeFactor compressionAlgorithm dpi isUseDefaultDpi autoMatchToPaperSize " +
                        "[urlAuthId] [urlAuthPassword]\n" +
                        "Where:\n" +
                        "docList - '[' and ']' char enclised list of documents; e.g. [doc-1][doc-2]...[doc-N].\n" +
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
                        "TiffAddDemo.bat [c:/test/tif/sample1.tif][http://www.tiffsamples.example/silent_print_tiff_from_browser/demo/sample_tif/sample2.tif][file:/c:/test/tif/sample3.tif] c:/test/tif/convert/tif/ output.tif 1.5 GROUP4 300 true false [urlAuthId] [urlAuthPassword]\n" +
                        "[Above shows few documents either local, web or as file url where web URLs are in a password protected directory]\n");
     
    	// Eight arguments are required; with fewer the program prints a message and exits with
    	// status 1.
    	if( args.length < 8 ){
      		System.out.println("--- Insufficient arguments ---");
      		System.exit(1);
    	}
    
    	//Get command line arguments...
    	String docList = args[0];
    	String outputDirectory = args[1];  
    	String outputFileName = args[2];  
    	String resizeFactor = args[3];  
    
    	String compressionAlgorithm = args[4];
    	// A name not in the table makes get return null, and that null is passed on unchanged as
    	// COMPRESSION_ALGORITHM. For example, "ZIP" yields null, while "LZW" and both GROUP3 names
    	// yield their constants.
    	Integer compressionCode = (Integer) compressionCodes.get(compressionAlgorithm);
    
    	String dpi = args[5];
    	String isUseDefaultDpi = args[6];
    	String autoMatchToPaperSize = args[7];
    
    	//If document has URL based access authentication (directory password)
    	String urlAuthId = null, urlAuthPassword = null;      
    	// Credentials are read only as a pair; with nine arguments the ninth is ignored and both
    	// stay null.
    	if( args.length >= 10 ) {
      		urlAuthId = args[8];
      		urlAuthPassword = args[9];
    	}
    
    	DocConverter converter = new SilentTiffConverter();
    	converter.setAttribute("DOC_TYPE", "TIF");

    	converter.setAttribute("DOC_LIST", docList);    
    	converter.setAttribute("OUTPUT_DIRECTORY", outputDirectory);
    	converter.setAttribute("OUTPUT_STREAM", outputFileName);
  
    	converter.setAttribute("RESIZE_FACTOR", resizeFactor);
    	// Unlike the other settings, which are passed as raw strings, the compression value is the
    	// constant object looked up above.
    	converter.setAttribute("COMPRESSION_ALGORITHM", compressionCode);
    	converter.setAttribute("DPI", dpi);
    	// DPI and the default-DPI switch are both passed as strings; this class does not parse or
    	// reconcile them, so how they interact is left to the converter.
    	converter.setAttribute("USE_DEFAULT_DPI", isUseDefaultDpi);
    	converter.setAttribute("AUTO_MATCH_OUTPUT_TO_PAGE_SIZE", autoMatchToPaperSize );
    
    	converter.setAttribute("DOC_LISTENER", "app.log.LoggingDocListener");
 
    	//If document has URL based access authentication (directory password)
    	converter.setAttribute("URL_AUTH_ID", urlAuthId);
    	converter.setAttribute("URL_AUTH_PASSWORD", urlAuthPassword);
   
    	converter.start();
  	}
}
