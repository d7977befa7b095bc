package com.selnorio.tiff.viewer;

import com.selnorio.common.viewer.AbstractDocumentViewer;
import com.selnorio.common.viewer.AbstractPageView;
import com.selnorio.common.viewer.MultiPageView;

/**
 * This class is a logical layer container on the view
 * panel for a Tiff viewer to contain all page views and
 * navigates them in an ordered continuous sequence.
 *
 */
public class TiffMultiPageView extends MultiPageView {
    /**
     * Constructs a TiffMultiPageView holding page views on a Tiff viewer's view panel.
     * @param viewer the Tiff viewer
     */
    public TiffMultiPageView(AbstractDocumentViewer viewer) {
        super(viewer);
    }

    /**
     * Creates a Tiff page view.
     *
     * @param mpv MultiPageView that holds the view
     * @param pgIndex zero-based page index
     * @param bestZoom if best zoom level is to use for the view at the creation time
     *
     *
     * @return AbstractPageView
     */
    public AbstractPageView createPageView(MultiPageView mpv, int pgIndex, boolean bestZoom) {
        // Returns a new view on every call. bestZoom is passed through unchanged, and it only
        // decides the zoom chosen when the view is created.
        return new AtTiffPageView(mpv, pgIndex, bestZoom);
    }
}
