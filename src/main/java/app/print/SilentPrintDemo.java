/*
 * Prints a bracketed list of local or remote documents on the default printer with no dialog. main
 * prints usage and reads the list and optional URL credentials from the arguments. It then
 * configures a SilentPrintTiff with fixed paper, scaling, copy and quality settings and calls
 * start(). Without a default printer the program exits before printing.
 */
package app.print;

import com.selnorio.common.print.SilentPrint;
import com.selnorio.tiff.server.SilentPrintTiff;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
* Demonstrate API to print a list of document without any user prompt.
*/
public class SilentPrintDemo {

/**
 * USAGE is printed at the start of each run, whether or not the arguments are valid.
 */
public static final String USAGE = "****************************************************************************\n" +
       "Usage Args:  docList [urlAuthId] [urlAuthPassword]\n" +
       "Examples:\n" +
       "docList - may be a local or remote document in form of an URL.\n" +
       "Here is the general systax for \"DOC_LIST\" argument where each document is enclosed in [].\n" +
       "DOC_LIST=\"[url1][url2]...[url-N]\"\n" +
       "urlAuthId - (Optional) URL access (server directory) ID.\n" +
       "urlAuthPassword - (Optional) URL access password.\n" +
       "(i)For Wondows local file URL: \"[c:/tif/sample1.tif]\" (or other appropriate syntax for the OS)  \n" +
       "(ii)Web URL: \"[http://www.tiffsamples.example/silent_print_tiff_from_browser/demo/sample_tiff/sample1.tif]\"\n" +
       "For more than one file at a time:\n" +
       "[Here is a complete example of printing two TIF files (one local file and one web URL)]\n" +
       "SilentPrintTIFF.bat [file:/c:/temp/sample1.tif][http://www.tiffsamples.example/silent_print_tiff_from_browser/demo/sample_tiff/sample2.tif]\n" +
       "[Here is how to pass parameters for the TIF dynamically generated from an URL.]\n" +
       "[This example below using document password as well as URL auth ID/Password for the web docs.]\n" +
       "SilentPrintTIFF.bat [file:/c:/temp/sample1.tif][http://www.tiffsamples.example/silent_print_tiff_from_browser/demo/sample_tiff/sample2.tif] urlAuthId urlAuthPassword\n" +
       "[Above example silent print Tiff docs and one of them is from a password protected web directory] \n" +
       "*****************************************************************************";
       
	/**
	 * Demonstrates TIFF silent printing.
	 */
 	public static void main(String[] args) {
    	System.out.println(USAGE);

    	String docList = null;
		if( args != null && args.length >= 1 ) {
      		docList = args[0];
   		} 
		else {
      		System.out.println("--- Insufficient arguments ---");
      		// Exits with status 1, as every other demo does when arguments are missing.
      		System.exit(1);        
    	}

    	//If document has URL based access authentication (directory password)
    	String urlAuthId = null, urlAuthPassword = null;
    	// The credentials are read only as a pair; with exactly two arguments the second is
    	// ignored and both stay null, which is still passed to the printer below.
    	if( args.length >= 3 ){
      		urlAuthId = args[1];
      		urlAuthPassword = args[2];
    	}
    
  		SilentPrint print = new SilentPrintTiff();
		// The paper is given as a fixed string here, whereas BatchPrintDemo computes it from a
		// media size.
		print.setAttribute("PAPER", "(0, 0, 0, 0, 612, 792)");     
		print.setAttribute("AUTO_MATCH_PAPER",Boolean.FALSE); 
  		// With no default print service the lookup returns null and the program exits with status
  		// 1.
  		PrintService pss = PrintServiceLookup.lookupDefaultPrintService();
		if (pss == null) {
	  		System.out.println("No printers found.");
	  		System.exit(1);
		}
    
		print.setAttribute("PRINTER_NAME", pss.getName());   
    	print.setAttribute("AUTO_ROTATE_AND_CENTER", Boolean.TRUE);
    	print.setAttribute("PAGE_SCALING", "FIT_TO_PRINTABLE_AREA");
		print.setAttribute("AUTO_MATCH_PAPER",Boolean.FALSE); 
    	print.setAttribute("COLLATE_COPIES",Boolean.TRUE);
    	// Exactly one copy is requested, with collation turned on.
    	print.setAttribute("COPIES", new Integer(1));
    	print.setAttribute("JOB_NAME", "SilentPrintTIFF");
    
    	// The document list is passed as the raw first argument, in the [url1][url2] form the
    	// usage text describes; this class does not parse or validate it.
    	print.setAttribute("DOC_LIST", docList);
    	print.setAttribute("DOC_LISTENER", "app.log.LoggingDocListener");
    	print.setAttribute("PRINT_QUALITY", "HIGH");

    	print.setAttribute("URL_AUTH_ID", urlAuthId);
    	print.setAttribute("URL_AUTH_PASSWORD", urlAuthPassword);

    	// A failure in start() is caught and its stack trace printed, and the launch message below
    	// is still printed afterwards.
    	try {
      		print.start();
    	} 
		catch (Throwable t) {
      		t.printStackTrace();
    	}  
    
		// This message appears once start() has returned or thrown, so it does not confirm that
		// any page reached the printer.
		System.out.println("Printing launched, please wait..."); 
  	}
}
