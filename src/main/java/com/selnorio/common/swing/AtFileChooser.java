package com.selnorio.common.swing;

import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A file chooser set up with its title, approve button and one extension filter.
 */
public class AtFileChooser extends JFileChooser {

    /**
     * @param dir the folder to start in, or null for the user's default one
     * @param title the dialog title
     * @param approveText the approve button's text
     * @param mnemonic the approve button's mnemonic
     * @param approveToolTip the approve button's tool tip
     * @param extensions the extensions shown; an entry may list several, comma-separated, e.g. "tif,tiff"
     * @param filterDescription the filter's description
     * @param multiSelection whether several files can be chosen
     */
    public AtFileChooser(File dir, String title, String approveText, int mnemonic, String approveToolTip,
                         String[] extensions, String filterDescription, boolean multiSelection) {
        super(dir);
        setDialogTitle(title);
        setApproveButtonText(approveText);
        setApproveButtonMnemonic(mnemonic);
        setApproveButtonToolTipText(approveToolTip);
        setMultiSelectionEnabled(multiSelection);
        Vector exts = new Vector();
        for (int i = 0; i < extensions.length; i++) {
            String[] parts = extensions[i].split(",");
            for (int j = 0; j < parts.length; j++) {
                exts.add(parts[j].trim());
            }
        }
        FileNameExtensionFilter filter = new FileNameExtensionFilter(filterDescription,
            (String[]) exts.toArray(new String[exts.size()]));
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }
}
