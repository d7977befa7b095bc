package com.selnorio.tiff.viewer;

import com.selnorio.common.viewer.AbstractPageView;
import com.selnorio.common.viewer.MultiPageView;

/**
 * View for one Tiff page. It adds no behaviour of its own: zoom and layout all come from
 * AbstractPageView, and this class only fixes the type.
 */
public class AtTiffPageView extends AbstractPageView {
    /**
     * Constructs a view for a Tiff page.
     *
     * @param multiView the MultiPageView
     * @param pageIndex a page zero-based index
     * @param useBestZoomUltimately true: use the best
     * zoom ultimately; false: use the minimum zoom
     * level ultimately; these options are to decide
     * the zoom level to use so that the page can fit
     * in the view at created time; for subsequent
     * zoom in or zoom out, they are ignored
     */
    public AtTiffPageView(MultiPageView multiView, int pageIndex, boolean useBestZoomUltimately) {
        super(multiView, pageIndex, useBestZoomUltimately);
    }
}
