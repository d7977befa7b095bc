package app.log;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.doc.DefaultDocListener;
import com.selnorio.common.doc.DocEvent;

import java.util.Date;

/**
 * <P>A simple document listener demo which logs document events to console.
 */
public class LoggingDocListener extends DefaultDocListener {
	/**
	 * Null until jobStarted runs; afterwards holds the JOB_ID attribute or an empty string, and is
	 * printed on the END line.
	 */
	private Object jobId = null;
	/**
	 * Epoch milliseconds of the job start; stays -1 until jobStarted runs, and jobFinished
	 * measures the duration from it.
	 */
	private long startTime = -1;
	
	/**
	 * Logs document processing started. 
	 */
	protected void jobStarted(DocEvent e, Object docList) {
		Object webDoc = e.getWebDoc();
		// This local shadows the field. The empty string is the fallback when the web document is
		// not a DefaultCommonAttributeReader.
		Object jobId = "";
		if (webDoc instanceof DefaultCommonAttributeReader) jobId = ((DefaultCommonAttributeReader) webDoc).getAttribute("JOB_ID");
		
		this.jobId = jobId;

		System.out.println("BEGIN [jobID:" + jobId + "]"); 
		System.out.println("JOB_STARTED (jobName:" + e.getDetails() + ", DOC_LIST " + docList + ")");
		// Taken after the BEGIN lines are printed, so the measured duration starts here.
		startTime = new Date().getTime();
	}
	
	/**
	 * Logged for each page rendering activity for viewing.
	 */
	protected void pageRenderedForViewer(DocEvent e, int pageIndex) {
		System.out.println("PAGE RENDERED (for viewing) index of page:" + pageIndex);
	}
	
	/**
	 * Logged for each page rendering activity for thumbnail loading.
	 */
	protected void pageRenderedForThumbnailView(DocEvent e, int pageIndex) {
		System.out.println("PAGE RENDERED (for thumbnail loading) index of page:" + pageIndex);
	}
	
	/**
	 * Logged when a page is loaded.
	 */
	protected void pageLoaded(DocEvent e, int pageIndex) {
		System.out.println("PAGE LOADED (index of page):" + pageIndex);
	}
	
	/**
	 * Total page count is logged.
	 */
	protected void pageCount(DocEvent e, int pageCount) {
		System.out.println(e.getSource());
		System.out.println("PAGE COUNT: " + pageCount);
	}
	
	/**
	 * Logged for each page's output conversion .
	 */
	protected void pageConverted(DocEvent e, int pageIndex) {
		Object imageFormat = e.getInfo();
		// Both e.getValue() and pageIndex are printed, as index and page number respectively.
		System.out.println("PAGE RENDERED (for convertion to " + imageFormat + ") index " + e.getValue() + ", page# " + pageIndex);
	}
	
	/**
	 * Printing process is started logged. 
	 */
	protected void printStarting(DocEvent e, Object docList, String printerName) {
		System.out.println("Printing STARTING (pages=" + e.getValue() + ", printerName="+ printerName + ")");
	}
	
	/**
	 * Logged when printable interface of a page is called (or prepared for printing).
	 */
	protected void printableCalled(DocEvent e, int pageIndex) {
		System.out.println("Page printed (index of page):" + pageIndex);
	}
	
	/**
	 * Logged when a page is rendered for printing.
	 */
	protected void pagePrinted(DocEvent e, int pageIndex) {
		System.out.println("PAGE RENDERED (for printing) index " + e.getValue() + ", page# " + pageIndex);
	}
	
	/**
	 * All pages printing finished.
	 */
	protected void printFinished(DocEvent e, Object docList, String printerName) {
		System.out.println("Printing DONE (pages=" + e.getValue() + ", printerName="+ printerName + ")");
	}
	
	/**
	 * Logged when an error occurred.
	 */
	protected void docError(DocEvent e, Object processingObject, int pageIndex, Object info) {
		System.out.println("DOC_ERROR: [source=" + processingObject + "][value=" + pageIndex + "][message=" + info + "]");
	}

	/**
	 * Entire document processing finished, log final statistic information.
	 */
	protected void jobFinished(DocEvent e) {
		Object docList = e.getSource();
		
		System.out.println("JOB_FINISHED: [source=" + docList + "][value=" + e.getValue() + "][details=" + e.getDetails() + "]");
		System.out.println("---Job Finished---");

		System.out.println("Following docs processed.\n" + docList);
		
		//Display processing statistics...
		int totalPageCount = this.getTotalPageCount();
		System.out.println("Pages processed: " + totalPageCount);
	      
		long processingTime = new Date().getTime() - startTime;
		// Converts pages per millisecond to pages per minute: 30 pages in 45000 ms gives 30 /
		// 45000 * 60000 = 40. A zero duration gives infinity, or NaN for zero pages, and the int
		// cast turns these into Integer.MAX_VALUE or 0.
		int speed = (int) (((double) totalPageCount / processingTime) * 60000.0); 
		System.out.println("STATISTICS (Duration: " + processingTime + ", Speed: " + speed + " pages/min)");
				
        // failedDocs and getTotalPageCount are not declared here; they come from
        // DefaultDocListener.
        if (failedDocs.size() > 0) {		// if there are some docs failed
        	System.out.println(">>\nFollwings docs failed. \n" + failedDocs + "\n<<");
        }
        else System.out.println("All docs successfully processed!");
    		
		System.out.println("END [jobId:" + jobId + "]");
	}
}
