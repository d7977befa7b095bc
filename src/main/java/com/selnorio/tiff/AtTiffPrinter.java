package com.selnorio.tiff;

import com.selnorio.common.page.AbstractPage;
import com.selnorio.common.print.AbstractPrinter;
import com.selnorio.common.report.page.AtImagePage;
import com.selnorio.common.utils.AtDebug;
import com.selnorio.common.utils.MediaUtil;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Loads TIFF documents as pages, one AtTiffPage a TIFF page, and prints them. */
public class AtTiffPrinter extends AbstractPrinter {

  /** Constructor. */
  public AtTiffPrinter() {
  }

  /** Reads the TIFF at source and makes one AtTiffPage a TIFF page. */
  protected AbstractPage[] createPages(Object source, String urlAuthId, String urlAuthPassword) throws IOException {
    TiffReader reader = new TiffReader(source, urlAuthId, urlAuthPassword);
    AbstractPage[] pages = new AbstractPage[reader.getPageCount()];
    for (int i = 0; i < pages.length; i++) {
      pages[i] = new AtTiffPage(reader, i, null);
    }
    return pages;
  }

  /**
   * Returns every image file of a directory that javax.imageio reads (png, jpg, gif, bmp, tif),
   * in name order, each as an AtImagePage of the image's size; null when dir is no directory.
   */
  public Pageable getImagePageable(String dir) {
    File[] files = new File(dir).listFiles();
    if (files == null) {
      return null;
    }
    Arrays.sort(files);
    Book book = new Book();
    for (int i = 0; i < files.length; i++) {
      BufferedImage image = null;
      try {
        image = files[i].isFile() ? ImageIO.read(files[i]) : null;
      } catch (IOException e) {
        AtDebug.debug(e);
      }
      if (image != null) {
        PageFormat pf = MediaUtil.getSelectedPageFormat(new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
        book.append(new AtImagePage(book.getNumberOfPages() + 1, pf, image, null), pf);
      }
    }
    return book;
  }
}
