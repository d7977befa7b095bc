package com.selnorio.common.swing;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/** A file chooser with a title, an approve button and one filter; an extension entry may list several: "tif,tiff". */
public class AtFileChooser extends JFileChooser {
    /** Constructs a chooser starting in dir (null: the default folder). */
    public AtFileChooser(File dir, String title, String approveText, int mnemonic, String approveToolTip,
                         String[] extensions, String filterDescription, boolean multiSelection) {
        super(dir);
        setDialogTitle(title);
        setApproveButtonText(approveText);
        setApproveButtonMnemonic(mnemonic);
        setApproveButtonToolTipText(approveToolTip);
        setMultiSelectionEnabled(multiSelection);
        FileNameExtensionFilter f = new FileNameExtensionFilter(filterDescription,
            String.join(",", extensions).trim().split("\\s*,\\s*"));
        addChoosableFileFilter(f);
        setFileFilter(f);
    }
}
