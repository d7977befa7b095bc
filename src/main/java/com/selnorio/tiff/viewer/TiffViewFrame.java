package com.selnorio.tiff.viewer;

import com.selnorio.common.resource.AtCommonResource;
import com.selnorio.common.resource.AtImageList;
import com.selnorio.common.utils.AtDebug;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;

/**
 * This class is a frame container holding the {@link TiffViewPane}
 * to show it as a top-level window.
 * <P>
 * <CODE>
 * TiffViewFrame tiffWin = new TiffViewFrame(true);<BR>
 * tiffWin.addWindowListener(this);<BR>
 * tiffWin.setVisible(true);<BR>
 * tiffWin.showPdf(new File("filename.tif"));<BR>
 * </CODE>
 * </P>
 * <P>
 * The users of this class don't have to hold the object of
 * this class because this class will be disposed properly
 * when the window is closed.
 * </P>
 */
public class TiffViewFrame extends JFrame {

    /**
     * Set once in the constructor through createPdfViewPane. Subclasses override that method to
     * supply their own pane.
     */
    protected TiffViewPane pdfViewPane;

    /**
     * Construct a TiffViewFrame.
     */
    public TiffViewFrame() {
        this(true);
    }

    /**
     * @param showCommandTab whether commands tab is shown or not.
     */
    public TiffViewFrame(boolean showCommandTab) {
        this(showCommandTab, true);
    }

    /**
     * @param showCommandTab whether commands tab is shown or not.
     * @param restoreUserPrefProperties whether the user preference
     * properties file needs to be restored if it exists.
     */
    public TiffViewFrame(boolean showCommandTab, boolean restoreUserPrefProperties) {
        super();
        // The pane must exist before setupContentPane runs, because that method adds the pane and
        // reads its saved and default sizes.
        pdfViewPane = createPdfViewPane(showCommandTab, restoreUserPrefProperties);
        setupContentPane();
        setIconImage(AtImageList.IMAGE_LIST.SELNORIO_ICON_SMALL.getImage());
        setWindowTitle();
    }

    protected void setWindowTitle() {
        String viewerName = AtCommonResource.MESSAGE_RESOURCE.getText("SMARTJTIFF_VIEWER");

        setTitle(viewerName);
    }

    protected TiffViewPane createPdfViewPane(boolean showCommandTab,
                                           boolean restoreUserPrefProperties)
    {
        return new TiffViewPane(showCommandTab, restoreUserPrefProperties);
    }

    public TiffViewPane getTiffViewPane() {
        return pdfViewPane;
    }

    protected void setupContentPane() {
        Container ctp = getContentPane();
        ctp.setLayout(new BorderLayout(0, 0));

        ctp.add(pdfViewPane, BorderLayout.CENTER);
        Rectangle bounds = pdfViewPane.getUserPreferredViewSize();
        Dimension size = pdfViewPane.getDefaultViewSize();
        AtDebug.debug("user pref bounds="+bounds);

        // Saved user bounds take priority and restore both position and size. Otherwise only the
        // default size is applied, and the position is left as it is.
        if (bounds != null) {
            this.setBounds(bounds);
        } else {
            this.setSize(size);
        }

        // Closing is handled by the listener below. It must call destroy on the pane before the
        // frame is disposed.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        this.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // destroy the view pane before the frame is disposed
                    pdfViewPane.destroy();
                    // The frame hides and disposes itself, so callers do not need to keep a
                    // reference to it.
                    setVisible(false);
                    dispose();
                }
             }
        );
    }

    /**
     * Shows a document with a file object.
     */
    public void showPdf(File file) {
        // Each showPdf overload passes its source straight to the pane, which replaces any
        // document already shown.
        pdfViewPane.showDocument(file);
    }

    /**
     * Shows a document with a URL object.
     */
    public void showPdf(URL url) {
        pdfViewPane.showDocument(url);
    }

    /**
     * Shows a document with an in-memory byte array.
     */
    public void showPdf(byte[] bytes) {
        pdfViewPane.showDocument(bytes);
    }
}
