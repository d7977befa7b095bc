/*
 * Stand-in for a printer (a device that cannot be had here): a PrintServiceLookup whose one
 * service, also the default one, is the JDK's PostScript StreamPrintService. Each job goes to a
 * new .ps file in the folder the system property standin.printer.dir names (java.io.tmpdir when
 * it is not set). The JDK's own lookup (CUPS) still comes first where a real printer exists.
 */
package standin.print;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

/**
 * Looks up the stand-in printer. Every lookup gives a new service over a new file, created when the
 * job first writes to it.
 */
public class FilePrintServiceLookup extends PrintServiceLookup {
    private static int jobCount = 0;

    /** @return a new service writing PostScript to a new file of the printer folder */
    public PrintService getDefaultPrintService() {
        OutputStream stream = new FilterOutputStream(null) {
            public void write(byte[] b, int off, int len) throws IOException {
                if (out == null) {
                    File dir = new File(System.getProperty("standin.printer.dir", System.getProperty("java.io.tmpdir")));
                    dir.mkdirs();
                    out = new FileOutputStream(new File(dir, "job-" + System.currentTimeMillis() + "-" + nextJob() + ".ps"));
                }
                out.write(b, off, len);
            }

            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }
        };
        return StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
            DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(stream);
    }

    private static synchronized int nextJob() {
        return ++jobCount;
    }

    /** @return the stand-in printer when it takes that flavor */
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        PrintService service = getDefaultPrintService();
        return flavor == null || service.isDocFlavorSupported(flavor) ? new PrintService[] {service} : new PrintService[0];
    }

    /** @return the stand-in printer */
    public PrintService[] getPrintServices() {
        return new PrintService[] {getDefaultPrintService()};
    }

    /** @return none: the stand-in takes one document a job */
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }
}
