package com.selnorio.common.print.dialog;

import static org.junit.jupiter.api.Assertions.*;

import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.doc.PrintDialog;
import com.selnorio.common.swing.AboutDialog;
import com.selnorio.common.swing.ImageOutputSetupDialog;
import com.selnorio.tiff.viewer.TiffPrintDialog;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;
import org.junit.jupiter.api.Test;

class DialogsTest {
    static <T> List<T> find(Container c, Class<T> type, String textOrName) {
        List<T> out = new ArrayList<>();
        for (Component k : c.getComponents()) {
            String t = k instanceof AbstractButton ? ((AbstractButton) k).getText() : k instanceof JLabel ? ((JLabel) k).getText() : null;
            if (type.isInstance(k) && (textOrName == null || textOrName.equals(k.getName()) || textOrName.equals(t))) {
                out.add(type.cast(k));
            }
            if (k instanceof Container) {
                out.addAll(find((Container) k, type, textOrName));
            }
        }
        return out;
    }

    static boolean press(AtPrintDialog d, String button) throws Exception {
        Thread t = new Thread(() -> {
            while (!d.isShowing()) {
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
            SwingUtilities.invokeLater(() -> find(d, JButton.class, button).get(0).doClick());
        });
        t.start();
        boolean result = d.showDialog();
        t.join();
        return result;
    }

    @Test
    void tiffPrintDialog() throws Exception {
        TiffPrintDialog d = new TiffPrintDialog((Frame) null, "Print", true);
        d.setRangeSelectionType(PrintDialog.RANGE_ALL_OR_FROM_TO);
        PageHandlingPane ph = d.getPageHandlingPane();
        assertTrue(ph.fitToPageCheck.isSelected());
        assertFalse(ph.fitToPageCheck.isVisible());
        assertNull(ph.fitToPageCheck.getParent());
        assertSame(ph, ph.choosePaperSourceByPageSizeCheck.getParent());
        for (JComponent c : find(d.paperPane, JRadioButton.class, null)) assertFalse(c.isEnabled());
        for (JComponent c : find(d.paperPane, JSpinner.class, null)) assertFalse(c.isEnabled());

        d.setTotalPageCount(3);
        assertArrayEquals(new int[] {0, 1, 2}, d.getSelectedPageIndexes());
        find(d, JRadioButton.class, "Pages from").get(0).doClick();
        find(d, JSpinner.class, "from").get(0).setValue(2);
        find(d, JSpinner.class, "to").get(0).setValue(3);
        assertArrayEquals(new int[] {1, 2}, d.getSelectedPageIndexes());

        DefaultCommonAttributeReader a = d.getPrintAttributes();
        assertEquals("FIT_TO_PRINTABLE_AREA", a.getString("PAGE_SCALING"));
        assertEquals("(0, 0, 0, 0, 612, 792)", a.getString("PAPER"));
        assertEquals(Boolean.TRUE, a.getAttribute("COLLATE_COPIES"));
        assertEquals(Boolean.TRUE, a.getAttribute("AUTO_ROTATE_AND_CENTER"));
        assertEquals(1, a.getAttribute("COPIES"));
        assertNotNull(a.getString("PRINTER_NAME"));

        assertTrue(press(d, "OK"));
        assertFalse(press(d, "Cancel"));
        d.dispose();
    }

    @Test
    void imageOutputSetupDialog() {
        ImageOutputSetupDialog d = new ImageOutputSetupDialog((Frame) null, null, "/tmp/def", "doc", true);
        assertEquals(new File("/tmp/def"), d.getOutputDirectory());
        find(d, JTextField.class, "folder").get(0).setText("/tmp/out");
        find(d, JTextField.class, "fileName").get(0).setText("pages");
        find(d, JComboBox.class, null).get(0).setSelectedItem("JPG");
        find(d, JButton.class, "OK").get(0).doClick();
        assertTrue(d.isApproved());
        assertEquals(new File("/tmp/out"), d.getOutputDirectory());
        assertEquals("pages", d.getFileName());
        assertEquals("JPG", d.getImageFormat());
        assertEquals(1.0, d.getResizeFactor());
        d.dispose();
    }

    @Test
    void aboutDialog() {
        AboutDialog d = AboutDialog.getInstance(null, "Viewer", "2.0", "{0} {1} {2}", "About", false);
        assertSame(d, AboutDialog.getInstance(null, "Viewer", "2.0", "{0} {1} {2}", "About", false));
        d.setVisible(true);
        assertEquals(1, find(d, JLabel.class, "Viewer 2.0 Selnorio").size());
        find(d, JButton.class, "OK").get(0).doClick();
        assertFalse(d.isVisible());
        d.dispose();
    }
}
