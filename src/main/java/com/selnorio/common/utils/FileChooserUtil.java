/*
 * Asks the user for a file to save to and opens an output stream on it. The chooser gets one
 * extension filter and the given dialog type. A cancelled dialog returns null. A file that cannot
 * be opened also returns null, after an error dialog over the parent. On success the caller
 * receives the open stream and has to close it.
 */
package com.selnorio.common.utils;

import com.selnorio.common.resource.AtCommonResource;
import com.selnorio.common.swing.AtFileChooser;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;

/** File chooser helpers. */
public class FileChooserUtil {
    /** Asks for a file to save to (extension added when missing); returns its stream, or null. */
    public static OutputStream getOutputStream(Component parent, String extension, String description, int dialogType) {
        AtCommonResource r = AtCommonResource.MESSAGE_RESOURCE;
        AtFileChooser fc = new AtFileChooser(null, description, r.getText("SAVE_CMD"), r.getMnemonic("SAVE_CMD"),
            description, new String[] {extension}, description, false);
        fc.setDialogType(dialogType);
        // Any result other than approval, such as cancel or a closed dialog, returns null without
        // touching the file system.
        if (fc.showDialog(parent, null) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = fc.getSelectedFile();
        // The check ignores case, so "Report.PDF" with extension "pdf" is kept as is, while
        // "report" becomes "report.pdf".
        if (!file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
            file = new File(file.getPath() + "." + extension);
        }
        try {
            // FileOutputStream creates or truncates the file; its FileNotFoundException is an
            // IOException and is caught below.
            return new FileOutputStream(file);
        } catch (IOException e) {
            AtComponentUtil.showExceptionMessageDialog(e, parent);
            return null;
        }
    }
}
