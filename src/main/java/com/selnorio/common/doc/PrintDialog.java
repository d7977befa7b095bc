package com.selnorio.common.doc;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;

/** A dialog that asks how a document is printed. */
public interface PrintDialog {
    /** Range selection type: all pages only. */
    int RANGE_ALL = 0;
    /** Range selection type: all pages, or the pages from one number to another. */
    int RANGE_ALL_OR_FROM_TO = 1;

    /** @param type RANGE_ALL or RANGE_ALL_OR_FROM_TO */
    void setRangeSelectionType(int type);

    /** @param totalPageCount the document's page count, the range's upper bound */
    void setTotalPageCount(int totalPageCount);

    /** Shows the dialog and waits until it is closed. */
    boolean showDialog();

    /** PAPER, PAGE_SCALING and AUTO_MATCH_PAPER. */
    DefaultCommonAttributeReader getPrintAttributes();

    /** @return the zero-based indexes of the chosen pages, in order */
    int[] getSelectedPageIndexes();
}
