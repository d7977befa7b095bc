package com.selnorio.tiff;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.doc.DefaultDocListener;
import com.selnorio.common.doc.DocEvent;
import com.selnorio.common.page.AbstractPage;
import com.selnorio.common.print.AbstractPrinter;
import com.selnorio.common.utils.AtDebug;
import com.selnorio.common.web.WebInterface;

/**
 * Prints every TIFF of DOC_LIST in one job, with no dialog, as the print attributes of its host
 * say (see AbstractPrinter's print routine).
 */
public class SilentPrintTiffFromWebBrowser extends DefaultCommonAttributeReader {

  /**
   * Constructor.
   *
   * @param webIf the host that holds the print attributes.
   */
  public SilentPrintTiffFromWebBrowser(WebInterface webIf) {
    super(webIf);
  }

  /**
   * Loads every document and prints their pages. A document that cannot be read is told to the
   * listener as DOC_ERROR; the others still print.
   */
  public void start() {
    DefaultDocListener listener = startJob();
    AbstractPrinter printer = new AtTiffPrinter();
    AbstractPage[] pages = AbstractPrinter.allPages(printer.loadAll(getDocList(), this, listener));
    String docList = getString("DOC_LIST");
    try {
      if (pages.length > 0) {
        printer.print(pages, null, this, listener, docList);
      }
    } catch (Throwable t) {
      AtDebug.debug(t);
      DefaultDocListener.fire(listener, DocEvent.DOC_ERROR, this, docList, -1, null, t.toString());
    }
    finishJob(listener);
  }
}
