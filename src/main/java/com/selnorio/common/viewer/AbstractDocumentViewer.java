/*
 * Lays out a Swing viewer panel with an optional toolbar and location box on top, and a split pane
 * below: tabs filled by the subclass on the left, the scrolled page views on the right. Toolbar
 * buttons, the zoom list and the location editor all send their action commands to command, which
 * dispatches to open, print, save, navigation and zoom. loadSource fills the pages array through a
 * printer; the page and thumbnail views read that array. It then reloads the views, applies the
 * zoom and shows the first page. Window bounds and the last folder are kept in a properties file
 * in the user's home directory, read by the constructor and written by destroy.
 */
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

/** A document viewer with commands, a location box, thumbnails and page views; subclasses fill the hooks. */
public abstract class AbstractDocumentViewer extends JPanel {
    /** On-load property: zoom the widest page to the view's width. */
    public static final String PROPERTY_ON_LOAD_FIT_TO_WIDTH = "ON_LOAD_FIT_TO_WIDTH";

    // null: a separator; "": the zoom list
    private static final String[] COMMANDS = {"OPEN_CMD", "PRINT_CMD", "SILENT_PRINT_CMD", "SAVE_AS_PDF_CMD",
        "SAVE_AS_IMAGE_CMD", null, "FIRST_PAGE_CMD", "PREVIOUS_PAGE_CMD", "NEXT_PAGE_CMD", "LAST_PAGE_CMD", null,
        "ZOOM_OUT_CMD", "ZOOM_IN_CMD", "", null, "HELP_CMD", "ABOUT_CMD"};
    /**
     * Suffixes of the keys holding the window bounds, in Rectangle's order of x, y, width and
     * height; the constructor and destroy both index it from 0 to 3.
     */
    private static final String[] BOUNDS = {"X", "Y", "Width", "Height"};

    /**
     * Both must be set by initUserPreferenceProperties before any preference is read: the first
     * names the file in the user's home directory, the second prefixes every key in it.
     */
    protected String userPrefPropertiesName, entryPrefix;
    protected PrintDialog printDialog;
    protected JScrollPane viewPane, thumbnailsScroller;
    protected Object dataSource;
    protected AbstractPrinter docPrinter;
    protected HistoryComboBox locationCombo = new HistoryComboBox();
    protected String lastUrl = "";
    /**
     * Pages of the loaded document, null until a load succeeds; the page and thumbnail views index
     * into it, and its length is the page count.
     */
    protected AbstractPage[] pages;
    MultiPageView multiPageView;
    AbstractThumbnailsView thumbnailsView;
    /**
     * Scale shared by every page view, which sets it on its page each time it fetches that page.
     */
    double zoom = 1.0d;
    DefaultDocListener docListener;
    final DefaultCommonAttributeReader attributes = new DefaultCommonAttributeReader();
    private String lastDirectory;
    private boolean fitWidth;
    private Rectangle preferredBounds;
    /**
     * shownY starts at -1, a value no view position can have, so the shortcut in
     * getCurrentPageIndex never applies before a page has been shown.
     */
    private int shownPage, shownY = -1; // the page a command last showed, and where it left the view
    private PasswordProvider passwordProvider;

    /** Builds the viewer; restoreUserPrefProperties reads the saved bounds and folder. */
    public AbstractDocumentViewer(boolean showCommandTab, boolean restoreUserPrefProperties) {
        super(new BorderLayout());
        // Must run first so entryPrefix and userPrefPropertiesName are set before
        // readUserPrefProperties builds the file name and keys.
        initUserPreferenceProperties();
        if (restoreUserPrefProperties) {
            Properties p = readUserPrefProperties();
            lastDirectory = p.getProperty(entryPrefix + "LastDirectory");
            // Bounds are restored only when the X key exists; any other missing key defaults to 0,
            // and a non-numeric value makes Integer.parseInt throw out of the constructor.
            if (p.getProperty(entryPrefix + "X") != null) {
                int[] b = new int[4];
                for (int i = 0; i < 4; i++) {
                    b[i] = Integer.parseInt(p.getProperty(entryPrefix + BOUNDS[i], "0").trim());
                }
                preferredBounds = new Rectangle(b[0], b[1], b[2], b[3]);
            }
        }
        // The subclass factory methods run here, during the superclass constructor, so a
        // subclass's own field initialisers have not yet run when they are called.
        docPrinter = createDocumentPrinter();
        multiPageView = createPageView();
        viewPane = new JScrollPane(multiPageView, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Twenty pixels per arrow or wheel step instead of Swing's default of one.
        viewPane.getVerticalScrollBar().setUnitIncrement(20);
        thumbnailsScroller = new JScrollPane(thumbnailsView = createThumbnailsViewPane());
        JTabbedPane tabs = new JTabbedPane();
        populateLeftTabbedPane(tabs);
        addTabSelectionChangeListener(tabs);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabs, viewPane);
        split.setDividerLocation(160);
        add(split);
        // One listener serves the toolbar buttons, the zoom list and the location editor; each
        // sets the action command that command switches on.
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                command(e);
            }
        };
        JTextField editor = (JTextField) locationCombo.getEditor().getEditorComponent();
        // Enter in the editable location box fires LOCATION, which passes the typed text to
        // showDocument.
        editor.setActionCommand("LOCATION");
        editor.addActionListener(al);
        if (showCommandTab) {
            JToolBar bar = new JToolBar();
            bar.setFloatable(false);
            for (int i = 0; i < COMMANDS.length; i++) {
                if (COMMANDS[i] == null) {
                    bar.addSeparator();
                } else if (COMMANDS[i].isEmpty()) {
                    // The entry whose value equals 1.0, the 100% entry, is preselected before the
                    // listener is attached, so the preselection fires no ZOOM command.
                    JComboBox z = new JComboBox(createZoomComboValueList());
                    z.setMaximumSize(z.getPreferredSize());
                    for (int j = 0; j < z.getItemCount(); j++) {
                        if (((KeyValueObject) z.getItemAt(j)).getValue().equals(Double.valueOf(1.0d))) {
                            z.setSelectedIndex(j);
                        }
                    }
                    z.setActionCommand("ZOOM");
                    z.addActionListener(al);
                    bar.add(z);
                } else {
                    JButton b = new JButton(AtCommonResource.MESSAGE_RESOURCE.getText(COMMANDS[i]));
                    b.setActionCommand(COMMANDS[i]);
                    b.addActionListener(al);
                    bar.add(b);
                }
            }
            JPanel north = new JPanel(new BorderLayout(5, 0));
            north.add(bar, BorderLayout.NORTH);
            north.add(new JLabel(" " + AtCommonResource.MESSAGE_RESOURCE.getText("LOCATION_MSG")), BorderLayout.WEST);
            north.add(locationCombo);
            add(north, BorderLayout.NORTH);
        }
    }

    void command(ActionEvent e) {
        // n is the last index, -1 with no document. With 4 pages, NEXT from index 3 stays at 3 and
        // PREVIOUS from 0 stays at 0; with none, every move asks for -1 or 0, which showPage
        // ignores.
        int n = getPageCount() - 1, c = getCurrentPageIndex();
        switch (e.getActionCommand()) {
            case "OPEN_CMD": open(); break;
            case "PRINT_CMD": print(); break;
            case "SILENT_PRINT_CMD": silentPrintActionPerformed(e); break;
            case "SAVE_AS_PDF_CMD": saveAsPdfActionPerformed(e); break;
            case "SAVE_AS_IMAGE_CMD": saveAsImage(); break;
            case "FIRST_PAGE_CMD": showPage(0); break;
            case "PREVIOUS_PAGE_CMD": showPage(Math.max(0, c - 1)); break;
            case "NEXT_PAGE_CMD": showPage(Math.min(n, c + 1)); break;
            case "LAST_PAGE_CMD": showPage(n); break;
            // Each step scales by 1.25: from 1.0, zoom in gives 1.25 then 1.5625, and zoom out
            // gives 0.8.
            case "ZOOM_OUT_CMD": setZoom(zoom / 1.25d); break;
            case "ZOOM_IN_CMD": setZoom(zoom * 1.25d); break;
            case "ZOOM":
                Object z = ((KeyValueObject) ((JComboBox) e.getSource()).getSelectedItem()).getValue();
                setZoom(((Number) z).doubleValue());
                break;
            case "HELP_CMD": helpActionPerformed(e); break;
            case "LOCATION": showDocument(((JTextField) e.getSource()).getText().trim()); break;
            // Any command not matched above, ABOUT_CMD among them, shows the about box.
            default: aboutActionPerformed(e); break;
        }
    }

    /** Sets userPrefPropertiesName and entryPrefix. */
    protected abstract void initUserPreferenceProperties();

    /** Creates the thumbnails view. */
    protected abstract AbstractThumbnailsView createThumbnailsViewPane();

    /** Creates the page views' container. */
    protected abstract MultiPageView createPageView();

    /** Creates the document printer. */
    protected abstract AbstractPrinter createDocumentPrinter();

    /** Returns the print dialog. */
    protected abstract PrintDialog createPrintDialog();

    /** Listens to the left tabbed pane. */
    protected abstract void addTabSelectionChangeListener(JTabbedPane tabbedPane);

    /** Fills the left tabbed pane. */
    protected abstract void populateLeftTabbedPane(JTabbedPane tabbedPane);

    /** Shows a document: a File, URL, byte[] or path. */
    public abstract void showDocument(Object dataSource);

    /** Creates the document chooser. */
    protected abstract AtFileChooser createFileChooser(File dir);

    /** Creates the save-as-image dialog. */
    protected abstract ImageOutputSetupDialog createSaveAsImageDialog(String lastDirectory, String defaultDirectory,
                                                                     String fileName);

    /** Shows the help. */
    protected abstract void helpActionPerformed(ActionEvent evt);

    /** Shows the about box. */
    protected abstract void aboutActionPerformed(ActionEvent evt);

    /** Saves the document as a PDF. */
    protected abstract void saveAsPdfActionPerformed(ActionEvent evt);

    /** Creates the password provider. */
    protected PasswordProvider createPasswordProvider() {
        return new DocPasswordProviderDialog();
    }

    /** Creates the zoom list: labels to Double zooms. */
    protected KeyValueObject[] createZoomComboValueList() {
        // Percentages become labels and fractional values, for example 125 gives "125%" and 1.25;
        // the constructor looks for the 1.0 entry to preselect it.
        int[] p = {25, 50, 75, 100, 125, 150, 200, 300, 400};
        KeyValueObject[] list = new KeyValueObject[p.length];
        for (int i = 0; i < p.length; i++) {
            list[i] = new KeyValueObject(p[i] + "%", Double.valueOf(p[i] / 100d));
        }
        return list;
    }

    /** Prints all pages to the default printer, without a dialog. */
    protected void silentPrintActionPerformed(ActionEvent evt) {
        // All pages at zoom 1.0 with the viewer's own attributes, so the printout does not follow
        // the on-screen zoom.
        print(getPageCopies(1.0d), attributes);
    }

    private void open() {
        // With no remembered folder the chooser gets null; the chosen file's parent becomes the
        // folder that destroy saves.
        AtFileChooser fc = createFileChooser(lastDirectory == null ? null : new File(lastDirectory));
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            lastDirectory = fc.getSelectedFile().getParent();
            showDocument(fc.getSelectedFile());
        }
    }

    private void print() {
        PrintDialog d = createPrintDialog();
        // The dialog returns zero-based indexes into pages; for each one, newInstance of that page
        // is set to zoom 1.0 and passed on.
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
            // Any Throwable from printing, runtime errors included, ends up as an error dialog
            // over the viewer.
            docPrinter.print(p, null, attrs, docListener, dataSource);
        } catch (Throwable t) {
            AtComponentUtil.showExceptionMessageDialog(t, this);
        }
    }

    private void saveAsImage() {
        // Takes the last path segment of lastUrl, accepting either slash, and drops a final
        // extension unless its dot is the first character: "C:\docs\report.v2.pdf" gives
        // "report.v2", while ".profile" stays ".profile". An empty name, as after a byte[] source,
        // becomes "page".
        String name = lastUrl.substring(lastUrl.replace('\\', '/').lastIndexOf('/') + 1)
            .replaceFirst("(?<=.)\\.[^.]*$", "");
        ImageOutputSetupDialog dlg = createSaveAsImageDialog(lastDirectory, System.getProperty("user.home"),
            name.isEmpty() ? "page" : name);
        centerOnViewPane(dlg);
        dlg.setVisible(true);
        if (dlg.isApproved()) {
            // The chosen folder is remembered even when saving then fails.
            lastDirectory = dlg.getOutputDirectory().getPath();
            String f = dlg.getImageFormat();
            // Every page is saved at the dialog's resize factor as name_1, name_2 and so on, with
            // the lowercased format as extension: name "report" and format "PNG" give
            // report_1.png. The first failure ends the loop and shows its error.
            AbstractPage[] p = getPageCopies(dlg.getResizeFactor());
            try {
                for (int i = 0; i < p.length; i++) {
                    ConversionFactory.saveAsImage(p[i], new File(lastDirectory,
                        dlg.getFileName() + "_" + (i + 1) + "." + f.toLowerCase()), f, 1f);
                }
            } catch (Throwable t) {
                AtComponentUtil.showExceptionMessageDialog(t, this);
            }
        }
    }

    /** Returns copies of all pages at that zoom. */
    public AbstractPage[] getPageCopies(double zoom) {
        // Each entry is a page's newInstance with the zoom set on it; the array is empty when no
        // document is loaded.
        AbstractPage[] p = new AbstractPage[getPageCount()];
        for (int i = 0; i < p.length; i++) {
            p[i] = pages[i].newInstance();
            p[i].setZoom(zoom);
        }
        return p;
    }

    /** Loads and shows a document; false, after an error message, when it fails. */
    protected boolean loadSource(Object source, AbstractPrinter printer) {
        try {
            // The listener is rebuilt from the DOC_LISTENER attribute before loading so load
            // events reach it. If loading throws, pages and the views keep the previous document.
            docListener = DefaultDocListener.createListener(getAttribute("DOC_LISTENER"));
            pages = printer.load(source, attributes, docListener);
        } catch (Throwable t) {
            AtComponentUtil.showExceptionMessageDialog(t, this);
            return false;
        }
        // Order matters: the views rebuild from the new pages before the zoom and fit-to-width
        // measure them, and showPage(0) runs last, once the new layout is in place.
        multiPageView.reload();
        setZoom(zoom);
        if (fitWidth) {
            fitToWidth();
        }
        thumbnailsView.reload(source);
        // A File shows its absolute path, a byte[] an empty location and anything else its
        // toString; the same text goes into the location editor.
        lastUrl = source instanceof File ? ((File) source).getAbsolutePath()
            : source instanceof byte[] ? "" : source.toString();
        ((JTextField) locationCombo.getEditor().getEditorComponent()).setText(lastUrl);
        showPage(0);
        return true;
    }

    private void fitToWidth() {
        final JViewport vp = viewPane.getViewport();
        // Before the viewport is laid out its width is 0. A one-shot listener retries after the
        // first resize and removes itself, so later resizes keep the user's zoom.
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
            // Dividing by the page's current zoom gives its width at zoom 1.0. A 612-point page
            // reporting 1224 at zoom 2 counts as 612; with an extent of 1100 and gap g, the zoom
            // becomes (1100 - 2g) / 612.
            w = Math.max(w, pages[i].getPageFormat().getWidth() / pages[i].getZoom());
        }
        // w stays 0 when there are no pages, which skips the division.
        if (w > 0) {
            setZoom((vp.getExtentSize().width - 2 * MultiPageView.GAP) / w);
        }
    }

    private void setZoom(double z) {
        // The current page is read before the zoom changes, so the view can return to it once the
        // page positions move.
        int cur = getCurrentPageIndex();
        zoom = z;
        // Invalidating and then validating lays the page views out at their new preferred sizes
        // before showPage reads their positions.
        multiPageView.invalidate();
        viewPane.validate();
        viewPane.repaint();
        showPage(cur);
    }

    void showPage(int index) {
        // Indexes outside the page views are ignored, so -1 from an empty document does nothing.
        if (index >= 0 && index < multiPageView.getComponentCount()) {
            JViewport vp = viewPane.getViewport();
            // Puts the page's top GAP below the viewport's top, limited to between 0 and the last
            // scroll position. With a view height of 5000, an extent of 800, a page at y 4700 and
            // GAP 10, the result is min(4200, 4690) = 4200.
            vp.setViewPosition(new Point(vp.getViewPosition().x, Math.min(Math.max(0, multiPageView.getHeight()
                - vp.getExtentSize().height), multiPageView.getComponent(index).getY() - MultiPageView.GAP)));
            shownPage = index;
            shownY = vp.getViewPosition().y;
        }
    }

    int getCurrentPageIndex() {
        // The view still sitting at shownY means the last shown page is current. Near the end,
        // showPage's limit can stop short of a page's top, so the position alone would point to an
        // earlier page.
        int y = viewPane.getViewport().getViewPosition().y, i = 0;
        if (y == shownY) {
            return shownPage;
        }
        // Otherwise the page is the last whose top is at most y plus GAP: with pages at y 10 and
        // 1020 and GAP 10, y 1010 gives index 1 and y 900 gives index 0.
        while (i + 1 < multiPageView.getComponentCount()
            && multiPageView.getComponent(i + 1).getY() <= y + MultiPageView.GAP) {
            i++;
        }
        return i;
    }

    /** Returns the page count, 0 when none. */
    public int getPageCount() {
        return pages == null ? 0 : pages.length;
    }

    /** Stops the thumbnails' loading. */
    public void stopCurrentLoading() {
        thumbnailsView.stopLoading();
    }

    /** Returns the attribute's value, or null. */
    public Object getAttribute(String name) {
        return attributes.getAttribute(name);
    }

    /** Sets an attribute; a null value removes it. */
    public void setAttribute(String name, Object value) {
        attributes.setAttribute(name, value);
    }

    /** Adds a property applied on loading, e.g. PROPERTY_ON_LOAD_FIT_TO_WIDTH. */
    public void addOnLoadProperty(String property) {
        // Only PROPERTY_ON_LOAD_FIT_TO_WIDTH has an effect; other names are ignored, and once set
        // the flag stays on for every later load.
        fitWidth |= PROPERTY_ON_LOAD_FIT_TO_WIDTH.equals(property);
    }

    /** Centres a window on the view pane. */
    public void centerOnViewPane(Component c) {
        // Components that are not windows are left where they are.
        if (c instanceof Window) {
            ((Window) c).setLocationRelativeTo(viewPane);
        }
    }

    /** Returns the password provider, created once. */
    public PasswordProvider getPasswordProvider() {
        // Created on the first call and the same object returned afterwards.
        if (passwordProvider == null) {
            passwordProvider = createPasswordProvider();
        }
        return passwordProvider;
    }

    /** Returns the document's source. */
    public Object getDocumentSource() {
        return dataSource;
    }

    /** Stops loading; saves the window's bounds and the last folder. */
    public void destroy() {
        stopCurrentLoading();
        // Starts from the file's current contents, so keys this viewer does not write are kept;
        // bounds are saved only when the viewer sits in a window.
        Properties p = readUserPrefProperties();
        Window w = AtComponentUtil.getWindowForComponent(this);
        if (w != null) {
            Rectangle r = w.getBounds();
            int[] b = {r.x, r.y, r.width, r.height};
            for (int i = 0; i < 4; i++) {
                p.setProperty(entryPrefix + BOUNDS[i], String.valueOf(b[i]));
            }
        }
        if (lastDirectory != null) {
            p.setProperty(entryPrefix + "LastDirectory", lastDirectory);
        }
        // A write failure only reaches AtDebug, so destroy does not fail because of it.
        try (OutputStream out = new FileOutputStream(prefFile())) {
            p.store(out, null);
        } catch (IOException e) {
            AtDebug.debug(e);
        }
    }

    /** Returns the saved window bounds, or null. */
    public Rectangle getUserPreferredViewSize() {
        return preferredBounds;
    }

    /** Returns a size that fits the screen. */
    public Dimension getDefaultViewSize() {
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
        // At most 1000 by 800 and no more than four fifths of the screen: a 1280 by 720 screen
        // gives 1000 by 576.
        return new Dimension(Math.min(1000, s.width * 4 / 5), Math.min(800, s.height * 4 / 5));
    }

    private File prefFile() {
        return new File(System.getProperty("user.home"), userPrefPropertiesName);
    }

    private Properties readUserPrefProperties() {
        Properties p = new Properties();
        // A missing or unreadable file yields empty properties, so the first run has no saved
        // bounds or folder.
        try (InputStream in = new FileInputStream(prefFile())) {
            p.load(in);
        } catch (IOException e) {
            AtDebug.debug(e.toString());
        }
        return p;
    }

    /** An editable history of locations, the latest first. */
    public static class HistoryComboBox extends JComboBox {
        {
            // Instance initialiser making the combo box editable so a location can be typed.
            setEditable(true);
        }

        /** Moves or adds item to the top and selects it. */
        public void insertElement(Object item, DefaultComboBoxModel model) {
            // Removing first keeps entries unique: an item already in the list moves to the top
            // instead of appearing twice.
            model.removeElement(item);
            model.insertElementAt(item, 0);
            model.setSelectedItem(item);
        }
    }
}
