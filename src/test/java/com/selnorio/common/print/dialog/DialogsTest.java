package com.selnorio.common.print.dialog;

import static org.junit.jupiter.api.Assertions.*;

import com.selnorio.common.swing.AboutDialog;
import com.selnorio.common.swing.ImageOutputSetupDialog;
import com.selnorio.tiff.viewer.TiffPrintDialog;
import java.awt.*;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;
import org.junit.jupiter.api.Test;

class DialogsTest {
    static <T> List<T> find(Container c, Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) out.add(type.cast(k));
            if (k instanceof Container) out.addAll(find((Container) k, type, text));
        }
        return out;
    }

    static boolean press(AtPrintDialog d, String b) {
        new Timer(100, e -> {
            if (d.isShowing()) {
                ((Timer) e.getSource()).stop();
                find(d, JButton.class, b).get(0).doClick();
            }
        }).start();
        return d.showDialog();
    }

    @Test
    void tiffPrintDialog() {
        TiffPrintDialog d = new TiffPrintDialog((Frame) null, "Print", true);
        d.setRangeSelectionType(TiffPrintDialog.RANGE_ALL_OR_FROM_TO);
        var p = d.getPageHandlingPane();
        assertTrue(p.fitToPageCheck.isSelected() && !p.fitToPageCheck.isVisible() && p.fitToPageCheck.getParent() == null);
        assertSame(p, p.choosePaperSourceByPageSizeCheck.getParent());
        find(d.paperPane, JRadioButton.class, null).forEach(c -> assertFalse(c.isEnabled()));
        find(d.paperPane, JSpinner.class, null).forEach(c -> assertFalse(c.isEnabled()));
        d.setTotalPageCount(3);
        assertArrayEquals(new int[] {0, 1, 2}, d.getSelectedPageIndexes());
        find(d, JRadioButton.class, "Pages from").get(0).doClick();
        find(d, JSpinner.class, null).get(1).setValue(2);
        assertArrayEquals(new int[] {1, 2}, d.getSelectedPageIndexes());
        var a = d.getPrintAttributes();
        assertEquals("FIT_TO_PRINTABLE_AREA (0, 0, 0, 0, 612, 792) true true 1", a.getString("PAGE_SCALING") + " " + a.getString("PAPER")
            + " " + a.getAttribute("COLLATE_COPIES") + " " + a.getAttribute("AUTO_ROTATE_AND_CENTER") + " " + a.getAttribute("COPIES"));
        assertNotNull(a.getString("PRINTER_NAME"));
        assertTrue(press(d, "OK"));
        assertFalse(press(d, "Cancel"));
    }

    @Test
    void imageOutputSetupDialog() {
        ImageOutputSetupDialog d = new ImageOutputSetupDialog((Frame) null, null, "/tmp/def", "doc", true);
        assertEquals(new File("/tmp/def"), d.getOutputDirectory());
        List<JTextField> t = find(d, JTextField.class, null);
        t.get(0).setText("/tmp/out");
        t.get(1).setText("pages");
        find(d, JComboBox.class, null).get(0).setSelectedItem("JPG");
        find(d, JButton.class, "OK").get(0).doClick();
        assertEquals("true " + new File("/tmp/out") + " pages JPG 1.0",
            d.isApproved() + " " + d.getOutputDirectory() + " " + d.getFileName() + " " + d.getImageFormat() + " " + d.getResizeFactor());
    }

    @Test
    void aboutDialog() {
        AboutDialog d = AboutDialog.getInstance(null, "Viewer", "2.0", "{0} {1} {2}", "About", false);
        assertSame(d, AboutDialog.getInstance(null, "Viewer", "2.0", "{0} {1} {2}", "About", false));
        d.setVisible(true);
        assertEquals("Viewer 2.0 Selnorio", find(d, JLabel.class, null).get(0).getText());
        find(d, JButton.class, "OK").get(0).doClick();
        assertFalse(d.isVisible());
    }
}
