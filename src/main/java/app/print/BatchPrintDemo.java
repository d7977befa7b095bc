/*
 * Prints every regular file in one directory as a TIFF document on the default printer without
 * prompting. main configures a SilentPrintTiff with paper, printer, scaling and job settings. It
 * then calls buildDocList to turn the directory into a bracketed URL list, sets that list as
 * DOC_LIST and calls start(). The default printer must be found before the list is built.
 */
package app.print;

import com.selnorio.common.media.AtMediaSizeObject;
import com.selnorio.common.print.SilentPrint;
import com.selnorio.tiff.server.SilentPrintTiff;

import java.io.File;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.MediaSizeName;

/**
 * Print all TIFF files in a given directory.
 */
public class BatchPrintDemo {

 	/**
  	 * @param args directory of the TIFF files
  	 */
	public static void main(String[] args) throws Throwable {    
		System.out.println("Arguments: dirOfTiffFiles\nWHERE:\ndirOfTiffFiles - is the directory where all files are considered to be TIFF documents\nExample: BatchPrintTIFF.bat c:/test/tiffDocs/ ");
    
		String dirPath = null;
		if( args!=null && args.length >= 1 ) {
      		dirPath = args[0];
    	} 
		else {
      		System.out.println("--- Insufficient arguments ---");
			System.exit(1);
		}
		    
		SilentPrint print = new SilentPrintTiff();
		print.setAttribute("PAPER", new AtMediaSizeObject(MediaSizeName.NA_LETTER).getMediaSizePixelString()); 
		// lookupDefaultPrintService returns null when no default printer is configured; the
		// program then exits with status 1 before any files are read.
		PrintService pss = PrintServiceLookup.lookupDefaultPrintService();
		if (pss == null) {
	  		System.out.println("No printers found.");
	  		System.exit(1);
		}
		print.setAttribute("PRINTER_NAME", pss.getName()); 
    
		print.setAttribute("AUTO_ROTATE_AND_CENTER", Boolean.TRUE);
		print.setAttribute("PAGE_SCALING", "FIT_TO_PRINTABLE_AREA");

		print.setAttribute("AUTO_MATCH_PAPER",Boolean.FALSE);
		print.setAttribute("JOB_NAME", "BatchPrintTIFF");
    
    	String docList = buildDocList(dirPath);
    	print.setAttribute("DOC_LIST", docList);
    	System.out.println("DOC_LIST=\"" + docList + "\"");
    
    	// A directory that is empty or holds only subdirectories yields an empty string, so the
    	// program exits with status 2 after echoing DOC_LIST.
    	if( docList == null || docList.length() == 0 ){
      		System.out.println("No documents found.");
       		System.exit(2);
     	}
    
    	print.setAttribute("DOC_LISTENER", "app.log.LoggingDocListener");

		try {
      		// Exceptions from start() are caught and their stack trace is printed, so main returns
      		// normally.
      		print.start();
    	} 
		catch (Throwable t) {
      		t.printStackTrace();
    	}
  	}
 
  	//build a document list (in [url] syntax) for all docs in the directory
  	public static String buildDocList(String dirPath){
    	File dir = new File(dirPath);
    	if( !dir.isDirectory() ){
      		System.out.println(dirPath + "- not a directory.\nEnter a directory name where all TIFF files are located.");
      		System.exit(2);
    	}
    
    	File[] files = dir.listFiles();
    	StringBuffer docList = new StringBuffer();
    	// Subdirectories are skipped, not searched. Every other entry becomes one bracketed URL:
    	// a.tif and b.tif give "[file:/.../a.tif][file:/.../b.tif]", in whatever order listFiles
    	// returns them. A file whose URL conversion throws is reported and left out.
    	for(int i=0;i<files.length;i++) {
      		File file = files[i];      
      		if( !file.isDirectory() ) {
        	try{
          		String url = file.toURL().toString();
          		docList.append("["+url+"]");
        	}
        	catch (Throwable t) {
    	  		System.out.println(file + " - " + t.getMessage());
        	}
      		}
    	}
    
		return docList.toString().trim();    
  	}
}
