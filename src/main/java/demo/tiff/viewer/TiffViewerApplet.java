package demo.tiff.viewer;

import com.selnorio.tiff.viewer.TiffViewFrame;
import com.selnorio.tiff.viewer.TiffViewPane;

import javax.swing.JApplet;

/**
 * <p>Title: TiffViewer Applet</p>
 * <p>Description: class for showing a demo of viewing TIFF images.</p>
 */
public class TiffViewerApplet extends JApplet {
  /**
   * Applet init method.
   */
  public void init() {
  }

  /**
   * Shows the viewer.
   */
  public void showViewer() {
    // Create TIFF viewer frame.
    TiffViewFrame frame = new TiffViewFrame();
    // Sample showing image with width-fit.
    frame.getTiffViewPane().addOnLoadProperty(TiffViewPane.PROPERTY_ON_LOAD_FIT_TO_WIDTH);
    // Show the viewer.
    frame.setVisible(true);
  }

  /**
   * Main method for starting the application.
   *
   * @param args program arguments.
   */
  public static void main(String[] args) {
    (new TiffViewerApplet()).showViewer();
  }
}
