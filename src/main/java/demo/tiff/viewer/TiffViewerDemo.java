package demo.tiff.viewer;

import com.selnorio.tiff.viewer.TiffViewFrame;
import com.selnorio.tiff.viewer.TiffViewPane;

/**
 * <p>Title: TiffViewer Demo</p>
 * <p>Description: class for showing a demo of viewing TIFF images.</p>
 */
public class TiffViewerDemo {
  /**
   * Main method for starting the application.
   *
   * @param args program arguments.
   */
  public static void main(String[] args) {
	// Create TIFF viewer frame.
    TiffViewFrame frame = new TiffViewFrame(true, true);
    // Sample showing image with width-fit.
    frame.getTiffViewPane().addOnLoadProperty(TiffViewPane.PROPERTY_ON_LOAD_FIT_TO_WIDTH);
    // Show the viewer.
    frame.setVisible(true);
  }
}
