package com.selnorio.common.viewer;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.conversion.ConversionFactory;
import com.selnorio.common.doc.DefaultDocListener;
import com.selnorio.common.doc.PrintDialog;
import com.selnorio.common.object.KeyValueObject;
import com.selnorio.common.object.PasswordProvider;
import com.selnorio.common.page.AbstractPage;
import com.selnorio.common.print.AbstractPrinter;
import com.selnorio.common.resource.AtCommonResource;
import com.selnorio.common.swing.AtFileChooser;
import com.selnorio.common.swing.ImageOutputSetupDialog;
import com.selnorio.common.utils.AtComponentUtil;
import com.selnorio.common.utils.AtDebug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;

/**
 * A document viewer: command bar, location box, a left tab of page thumbnails and the page views.
 * Subclasses fill in the document-specific hooks.
 */
public abstract class AbstractDocumentViewer extends JPanel {
    /** On-load property: zoom so that the widest page fills the view's width. */
    public static final String PROPERTY_ON_LOAD_FIT_TO_WIDTH = "ON_LOAD_FIT_TO_WIDTH";

    private static final String[] COMMANDS = {"OPEN_CMD", "PRINT_CMD", "SILENT_PRINT_CMD", "SAVE_AS_PDF_CMD",
        "SAVE_AS_IMAGE_CMD", null, "FIRST_PAGE_CMD", "PREVIOUS_PAGE_CMD", "NEXT_PAGE_CMD", "LAST_PAGE_CMD", null,
        "ZOOM_OUT_CMD", "ZOOM_IN_CMD"};

    /** The name of the user preference file in the user's home folder. */
    protected String userPrefPropertiesName;
    /** The prefix of the user preference entries. */
    protected String entryPrefix;
    /** The print dialog, once created. */
    protected PrintDialog printDialog;
    /** The scroll pane of the page views. */
    protected JScrollPane viewPane;
    /** The scroll pane of the thumbnails. */
    protected JScrollPane thumbnailsScroller;
    /** The source of the document shown. */
    protected Object dataSource;
    /** Loads and prints the documents. */
    protected AbstractPrinter docPrinter;
    /** The location box with its history. */
    protected HistoryComboBox locationCombo = new HistoryComboBox();
    /** The location of the document shown. */
    protected String lastUrl = "";
    /** The pages of the document shown. */
    protected AbstractPage[] pages;
    /** The page views' container. */
    protected MultiPageView multiPageView;
    /** The thumbnails. */
    protected AbstractThumbnailsView thumbnailsView;
    /** The folder last used. */
    protected String lastDirectory;

    double zoom = 1.0d;
    DefaultDocListener docListener;
    final DefaultCommonAttributeReader attributes = new DefaultCommonAttributeReader();
    private final Vector onLoadProperties = new Vector();
    private Rectangle preferredBounds;
    private PasswordProvider passwordProvider;

    /**
     * @param showCommandTab whether the command bar and location box are shown
     * @param restoreUserPrefProperties whether the saved window bounds and folder are read back
     */
    public AbstractDocumentViewer(boolean showCommandTab, boolean restoreUserPrefProperties) {
        super(new BorderLayout());
        initUserPreferenceProperties();
        if (restoreUserPrefProperties) {
            Properties p = readUserPrefProperties();
            lastDirectory = p.getProperty(entryPrefix + "LastDirectory");
            if (p.getProperty(entryPrefix + "X") != null) {
                preferredBounds = new Rectangle(prefInt(p, "X"), prefInt(p, "Y"), prefInt(p, "Width"), prefInt(p, "Height"));
            }
        }
        docPrinter = createDocumentPrinter();
        multiPageView = createPageView();
        viewPane = new JScrollPane(multiPageView, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        viewPane.getVerticalScrollBar().setUnitIncrement(20);
        thumbnailsView = createThumbnailsViewPane();
        thumbnailsScroller = new JScrollPane(thumbnailsView);
        JTabbedPane tabs = new JTabbedPane();
        populateLeftTabbedPane(tabs);
        addTabSelectionChangeListener(tabs);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabs, viewPane);
        split.setDividerLocation(160);
        add(split, BorderLayout.CENTER);
        ((JTextField) locationCombo.getEditor().getEditorComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showDocument(((JTextField) e.getSource()).getText().trim());
            }
        });
        if (showCommandTab) {
            add(createCommandPane(), BorderLayout.NORTH);
        }
    }

    private JPanel createCommandPane() {
        AtCommonResource r = AtCommonResource.MESSAGE_RESOURCE;
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                command(e);
            }
        };
        for (int i = 0; i < COMMANDS.length; i++) {
            if (COMMANDS[i] == null) {
                bar.addSeparator();
            } else {
                addButton(bar, COMMANDS[i], al);
            }
        }
        final JComboBox zoomCombo = new JComboBox(createZoomComboValueList());
        zoomCombo.setMaximumSize(zoomCombo.getPreferredSize());
        for (int i = 0; i < zoomCombo.getItemCount(); i++) {
            if (((KeyValueObject) zoomCombo.getItemAt(i)).getValue().equals(Double.valueOf(1.0d))) {
                zoomCombo.setSelectedIndex(i);
            }
        }
        zoomCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setZoom(((Number) ((KeyValueObject) zoomCombo.getSelectedItem()).getValue()).doubleValue());
            }
        });
        bar.add(zoomCombo);
        bar.addSeparator();
        addButton(bar, "HELP_CMD", al);
        addButton(bar, "ABOUT_CMD", al);
        JPanel location = new JPanel(new BorderLayout(5, 0));
        location.add(new JLabel(" " + r.getText("LOCATION_MSG")), BorderLayout.WEST);
        location.add(locationCombo, BorderLayout.CENTER);
        JPanel north = new JPanel(new BorderLayout());
        north.add(bar, BorderLayout.NORTH);
        north.add(location, BorderLayout.CENTER);
        return north;
    }

    private void addButton(JToolBar bar, String cmd, ActionListener al) {
        JButton b = new JButton(AtCommonResource.MESSAGE_RESOURCE.getText(cmd));
        b.setActionCommand(cmd);
        b.addActionListener(al);
        bar.add(b);
    }

    /** Runs a command bar command; its action command is the label's key. */
    void command(ActionEvent e) {
        String c = e.getActionCommand();
        int n = getPageCount() - 1;
        int cur = getCurrentPageIndex();
        switch (c) {
            case "OPEN_CMD": openActionPerformed(e); break;
            case "PRINT_CMD": printActionPerformed(e); break;
            case "SILENT_PRINT_CMD": silentPrintActionPerformed(e); break;
            case "SAVE_AS_PDF_CMD": saveAsPdfActionPerformed(e); break;
            case "SAVE_AS_IMAGE_CMD": saveAsImageActionPerformed(e); break;
            case "FIRST_PAGE_CMD": showPage(0); break;
            case "PREVIOUS_PAGE_CMD": showPage(Math.max(0, cur - 1)); break;
            case "NEXT_PAGE_CMD": showPage(Math.min(n, cur + 1)); break;
            case "LAST_PAGE_CMD": showPage(n); break;
            case "ZOOM_OUT_CMD": setZoom(zoom / 1.25d); break;
            case "ZOOM_IN_CMD": setZoom(zoom * 1.25d); break;
            case "HELP_CMD": helpActionPerformed(e); break;
            default: aboutActionPerformed(e); break;
        }
    }

    /** Names the preference file and its entry prefix: sets userPrefPropertiesName and entryPrefix. */
    protected abstract void initUserPreferenceProperties();

    /** @return the thumbnails view */
    protected abstract AbstractThumbnailsView createThumbnailsViewPane();

    /** @return the container of the page views */
    protected abstract MultiPageView createPageView();

    /** @return a printer that loads and prints the documents */
    protected abstract AbstractPrinter createDocumentPrinter();

    /** @return the print dialog */
    protected abstract PrintDialog createPrintDialog();

    /** @param tabbedPane the left tabbed pane, to listen to */
    protected abstract void addTabSelectionChangeListener(JTabbedPane tabbedPane);

    /** @param tabbedPane the left tabbed pane, to fill */
    protected abstract void populateLeftTabbedPane(JTabbedPane tabbedPane);

    /** @param dataSource the document to show: a File, URL, byte array or path string */
    public abstract void showDocument(Object dataSource);

    /**
     * @param dir the folder to start in
     * @return a chooser for the documents
     */
    protected abstract AtFileChooser createFileChooser(File dir);

    /** @return the dialog that asks where and how pages are saved as images */
    protected abstract ImageOutputSetupDialog createSaveAsImageDialog(String lastDirectory, String defaultDirectory,
                                                                     String fileName);

    /** Shows the help. */
    protected abstract void helpActionPerformed(ActionEvent evt);

    /** Shows the about box. */
    protected abstract void aboutActionPerformed(ActionEvent evt);

    /** Saves the document as a PDF. */
    protected abstract void saveAsPdfActionPerformed(ActionEvent evt);

    /** @return a new DocPasswordProviderDialog */
    protected PasswordProvider createPasswordProvider() {
        return new DocPasswordProviderDialog();
    }

    /** @return the zoom list: labels and their Double zoom factors */
    protected KeyValueObject[] createZoomComboValueList() {
        int[] p = {25, 50, 75, 100, 125, 150, 200, 300, 400};
        KeyValueObject[] list = new KeyValueObject[p.length];
        for (int i = 0; i < p.length; i++) {
            list[i] = new KeyValueObject(p[i] + "%", Double.valueOf(p[i] / 100d));
        }
        return list;
    }

    /** Prints all pages to the default printer with the viewer's attributes, without a dialog. */
    protected void silentPrintActionPerformed(ActionEvent evt) {
        print(getPageCopies(1.0d), attributes);
    }

    /** Opens a document chosen with the file chooser. */
    protected void openActionPerformed(ActionEvent evt) {
        AtFileChooser fc = createFileChooser(lastDirectory == null ? null : new File(lastDirectory));
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            lastDirectory = fc.getSelectedFile().getParent();
            showDocument(fc.getSelectedFile());
        }
    }

    /** Prints the pages chosen in the print dialog. */
    protected void printActionPerformed(ActionEvent evt) {
        PrintDialog d = createPrintDialog();
        d.setTotalPageCount(getPageCount());
        if (d.showDialog()) {
            int[] sel = d.getSelectedPageIndexes();
            AbstractPage[] p = new AbstractPage[sel.length];
            for (int i = 0; i < sel.length; i++) {
                p[i] = pages[sel[i]].newInstance();
                p[i].setZoom(1.0d);
            }
            print(p, d.getPrintAttributes());
        }
    }

    private void print(AbstractPage[] p, DefaultCommonAttributeReader attrs) {
        try {
            docPrinter.print(p, null, attrs, docListener, dataSource);
        } catch (Throwable t) {
            AtComponentUtil.showExceptionMessageDialog(t, this);
        }
    }

    /** Saves every page as an image, as the save-as-image dialog says. */
    protected void saveAsImageActionPerformed(ActionEvent evt) {
        String name = lastUrl.replace('\\', '/');
        name = name.substring(name.lastIndexOf('/') + 1);
        name = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        ImageOutputSetupDialog dlg = createSaveAsImageDialog(lastDirectory, System.getProperty("user.home"),
            name.length() == 0 ? "page" : name);
        centerOnViewPane(dlg);
        dlg.setVisible(true);
        if (dlg.isApproved()) {
            lastDirectory = dlg.getOutputDirectory().getPath();
            String format = dlg.getImageFormat();
            AbstractPage[] p = getPageCopies(dlg.getResizeFactor());
            try {
                for (int i = 0; i < p.length; i++) {
                    ConversionFactory.saveAsImage(p[i], new File(dlg.getOutputDirectory(),
                        dlg.getFileName() + "_" + (i + 1) + "." + format.toLowerCase()), format, 1f);
                }
            } catch (Throwable t) {
                AtComponentUtil.showExceptionMessageDialog(t, this);
            }
        }
    }

    /**
     * @param zoom the copies' zoom
     * @return copies of all pages at that zoom, none when no document is shown
     */
    public AbstractPage[] getPageCopies(double zoom) {
        AbstractPage[] p = new AbstractPage[getPageCount()];
        for (int i = 0; i < p.length; i++) {
            p[i] = pages[i].newInstance();
            p[i].setZoom(zoom);
        }
        return p;
    }

    /**
     * Loads a document and shows it; on failure shows the error and keeps the document shown.
     *
     * @param source the document: a File, URL, byte array or path string
     * @param printer the printer that loads it
     * @return true when the document was loaded
     */
    protected boolean loadSource(Object source, AbstractPrinter printer) {
        AbstractPage[] loaded;
        try {
            docListener = DefaultDocListener.createListener(getAttribute("DOC_LISTENER"));
            loaded = printer.load(source, attributes, docListener);
        } catch (Throwable t) {
            AtComponentUtil.showExceptionMessageDialog(t, this);
            return false;
        }
        pages = loaded;
        multiPageView.reload();
        relayout();
        if (onLoadProperties.contains(PROPERTY_ON_LOAD_FIT_TO_WIDTH)) {
            fitToWidth();
        }
        thumbnailsView.reload(source);
        String location = source instanceof File ? ((File) source).getAbsolutePath()
            : source instanceof byte[] ? "" : source.toString();
        ((JTextField) locationCombo.getEditor().getEditorComponent()).setText(location);
        lastUrl = location;
        showPage(0);
        return true;
    }

    /** Zooms so that the widest page fills the view's width, once the view has a size. */
    void fitToWidth() {
        final JViewport vp = viewPane.getViewport();
        if (vp.getWidth() == 0) {
            vp.addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                    vp.removeComponentListener(this);
                    fitToWidth();
                }
            });
            return;
        }
        double w = 0;
        for (int i = 0; i < getPageCount(); i++) {
            w = Math.max(w, pages[i].getPageFormat().getWidth() / pages[i].getZoom());
        }
        if (w > 0) {
            setZoom((vp.getExtentSize().width - 2 * MultiPageView.GAP) / w);
        }
    }

    /** Sets the zoom and lays the page views out again, keeping the current page. */
    void setZoom(double z) {
        int cur = getCurrentPageIndex();
        zoom = z;
        relayout();
        showPage(cur);
    }

    private void relayout() {
        multiPageView.invalidate();
        viewPane.validate();
        viewPane.repaint();
    }

    /** Scrolls the page view of that page to the top of the view. */
    void showPage(int index) {
        if (index >= 0 && index < multiPageView.getComponentCount()) {
            JViewport vp = viewPane.getViewport();
            int max = Math.max(0, multiPageView.getHeight() - vp.getExtentSize().height);
            int y = multiPageView.getComponent(index).getY() - MultiPageView.GAP;
            vp.setViewPosition(new Point(vp.getViewPosition().x, Math.min(max, y)));
        }
    }

    /** @return the index of the page at the top of the view */
    int getCurrentPageIndex() {
        int y = viewPane.getViewport().getViewPosition().y + MultiPageView.GAP;
        int cur = 0;
        for (int i = 0; i < multiPageView.getComponentCount(); i++) {
            if (multiPageView.getComponent(i).getY() <= y) {
                cur = i;
            }
        }
        return cur;
    }

    /** @return the page count of the document shown, 0 when none */
    public int getPageCount() {
        return pages == null ? 0 : pages.length;
    }

    /** Stops the thumbnails' loading. */
    public void stopCurrentLoading() {
        thumbnailsView.stopLoading();
    }

    /**
     * @param name the attribute's name
     * @return its value, or null
     */
    public Object getAttribute(String name) {
        return attributes.getAttribute(name);
    }

    /**
     * @param name the attribute's name
     * @param value its value, null to remove it
     */
    public void setAttribute(String name, Object value) {
        attributes.setAttribute(name, value);
    }

    /** @param property a property applied when a document is loaded, e.g. PROPERTY_ON_LOAD_FIT_TO_WIDTH */
    public void addOnLoadProperty(String property) {
        onLoadProperties.add(property);
    }

    /** @param c a window to centre on the view pane */
    public void centerOnViewPane(Component c) {
        if (c instanceof Window) {
            ((Window) c).setLocationRelativeTo(viewPane);
        }
    }

    /** @return the password provider, created once by createPasswordProvider() */
    public PasswordProvider getPasswordProvider() {
        if (passwordProvider == null) {
            passwordProvider = createPasswordProvider();
        }
        return passwordProvider;
    }

    /** @return the source of the document shown */
    public Object getDocumentSource() {
        return dataSource;
    }

    /** Stops loading and saves the window's bounds and the last folder in the preference file. */
    public void destroy() {
        stopCurrentLoading();
        Properties p = readUserPrefProperties();
        Window w = AtComponentUtil.getWindowForComponent(this);
        if (w != null) {
            Rectangle r = w.getBounds();
            p.setProperty(entryPrefix + "X", String.valueOf(r.x));
            p.setProperty(entryPrefix + "Y", String.valueOf(r.y));
            p.setProperty(entryPrefix + "Width", String.valueOf(r.width));
            p.setProperty(entryPrefix + "Height", String.valueOf(r.height));
        }
        if (lastDirectory != null) {
            p.setProperty(entryPrefix + "LastDirectory", lastDirectory);
        }
        try (OutputStream out = new FileOutputStream(getUserPrefFile())) {
            p.store(out, null);
        } catch (IOException e) {
            AtDebug.debug(e);
        }
    }

    /** @return the saved window bounds, or null */
    public Rectangle getUserPreferredViewSize() {
        return preferredBounds;
    }

    /** @return a window size that fits the screen */
    public Dimension getDefaultViewSize() {
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
        return new Dimension(Math.min(1000, s.width * 4 / 5), Math.min(800, s.height * 4 / 5));
    }

    private File getUserPrefFile() {
        return new File(System.getProperty("user.home"), userPrefPropertiesName);
    }

    private Properties readUserPrefProperties() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(getUserPrefFile())) {
            p.load(in);
        } catch (IOException e) {
            AtDebug.debug(e.toString());
        }
        return p;
    }

    private int prefInt(Properties p, String key) {
        return Integer.parseInt(p.getProperty(entryPrefix + key, "0").trim());
    }

    /**
     * An editable combo box of the locations shown, the latest first.
     */
    public static class HistoryComboBox extends JComboBox {
        /** Constructs an empty editable box. */
        public HistoryComboBox() {
            super(new DefaultComboBoxModel());
            setEditable(true);
        }

        /**
         * Puts item at the top of the history, removing an earlier equal entry, and selects it.
         *
         * @param item the location
         * @param model this box's model
         */
        public void insertElement(Object item, DefaultComboBoxModel model) {
            model.removeElement(item);
            model.insertElementAt(item, 0);
            model.setSelectedItem(item);
        }
    }
}
