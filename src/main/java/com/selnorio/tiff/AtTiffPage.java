package com.selnorio.tiff;

import com.selnorio.common.internal.DemoShape;
import com.selnorio.common.page.AbstractPage;
import com.selnorio.common.report.page.AtImagePage;
import com.selnorio.common.utils.AtDebug;
import com.selnorio.common.utils.MediaUtil;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.IOException;

import javax.media.jai.PlanarImage;

/**
 * Page showing one image of a TIFF file.
 */

public class AtTiffPage extends AtImagePage {
  /**
   * Counts decodes made by this instance, for debug output only. No decoded image is cached, so
   * every getImage() call decodes again.
   */
  private int imageLoadCount = 0;

  /**
   * Constructor.
   */
  public AtTiffPage() {
    // Both constructors set the same scaling value. Keep them in step.
    this.pageScaling  = 11; 
  }
  
  /**
   * Constructor.
   *
   * @param imageSrcObj the TiffReader of the TIFF file.
   * @param pageIndex is the index representing the page.
   * @param demoShape is the demo background shape.
   */
  public AtTiffPage(Object imageSrcObj, int pageIndex, DemoShape demoShape) {
    // The superclass receives a 1-based page number, while pageIndex stays 0-based. For example,
    // index 0 becomes page 1. The page format must come from a static method because it is
    // computed before super() runs.
    super(pageIndex + 1, createTiffPageFormat(imageSrcObj, pageIndex), imageSrcObj, demoShape);
    this.pageIndex = pageIndex;
    this.pageScaling  = 11; 
  }

  /**
   * Creates a page format for the TIFF file.
   *
   * @param imageSrcObj imageSrcObj.
   * @param pageIndex pageIndex.
   * @return PageFormat.
   */
  protected synchronized static PageFormat createTiffPageFormat(Object imageSrcObj, int pageIndex) {
    // imageSrcObj must be a TiffReader, otherwise a ClassCastException is thrown.
    TiffReader tiffReader = (TiffReader) imageSrcObj;
    BufferedImage image = null;
    try {
      // Decode the image and set the Page Format to the image size.
      image = PlanarImage.wrapRenderedImage(tiffReader.tiffDecoder.decodeAsRenderedImage(pageIndex)).getAsBufferedImage();
    }
    catch (Throwable e) {
      // Any decode failure becomes unchecked, so the constructors need no throws clause.
      throw new RuntimeException(e);
    }
    // The page size is the image size in pixels, for example a 1700x2200 image gives a 1700x2200
    // rectangle.
    return MediaUtil.getSelectedPageFormat(new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
  }

  /**
   * Creates a copy of Page.
   *
   * @return Object.
   */
  public AbstractPage newInstance() {
    // Building the copy through the constructor decodes the page again to size its format.
    AtTiffPage newInstance =
        new AtTiffPage(this.imageSource, this.pageIndex, this.demoShape);
    newInstance.printPageIndex = this.printPageIndex;
    newInstance.setZoom(getZoom());
    newInstance.isFitToPrintableArea = this.isFitToPrintableArea;
    newInstance.horizontallyCentered = this.horizontallyCentered;
    newInstance.verticallyCentered = this.verticallyCentered;

    // Superclass attributes are copied after the fields set above.
    super.copyAttributes(newInstance);
    return newInstance;
  }

  /**
   * Draws the contents of the Printable page.
   *
   * @param graphics The graphics to render to.
   * @param pageFormat The PageFormat in which the page is to be rendered.
   * @param pageIndex The page index.
   */
  protected void drawPrintable(Graphics graphics, PageFormat pageFormat, int pageIndex) {
    super.drawPrintable(graphics, pageFormat, pageIndex);
  }

  /**
   * Returns the decoded image of this page.
   *
   * @return image BufferedImage.     
   */
  public BufferedImage getImage() {
    try {
      //Get image object.
      return decodeImage(pageIndex);
    }
    catch (IOException e) {
      // The IOException is logged before being rethrown unchecked.
      AtDebug.debug(e);
      throw new RuntimeException(e);    // just propagate in case of any errors.
    }
  }

  /**
   * Returns the BufferedImage at the given page number.
   *
   * @param pageNumber pageNumber.
   * @return BufferedImage.
   * @throws IOException IOException.
   */
  private synchronized BufferedImage decodeImage(int pageNumber) throws IOException {
    TiffReader tiffReader = (TiffReader) this.imageSource;
    // The method is synchronized on the instance, which keeps this non-atomic increment consistent
    // across threads.
    imageLoadCount++;
    AtDebug.debug(pageNumber + ": image load count" + "...imageLoadCount=" + imageLoadCount);
    return PlanarImage.wrapRenderedImage(tiffReader.tiffDecoder.decodeAsRenderedImage(pageNumber)).getAsBufferedImage();
  }
}
