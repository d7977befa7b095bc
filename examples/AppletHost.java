/*
 * A minimal applet host, since no applet host runs on this JDK: it gives the applet an AppletStub
 * whose parameters are the NAME=value arguments, puts it in a JFrame, and calls init() and start().
 *
 * java -cp 'target/tiff-toolkit-1.0.jar:target/lib/*' examples/AppletHost.java <applet class> NAME=value ...
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost {

    /** @param args the applet class, then NAME=value parameters */
    public static void main(String[] args) throws Exception {
        start(args);
    }

    /**
     * Creates the applet of args[0] with the other arguments as its parameters, puts it in a frame,
     * and calls init(), shows the frame, and calls start(), on the event thread.
     */
    public static JApplet start(final String[] args) throws Exception {
        final Hashtable params = new Hashtable();
        for (int i = 1; i < args.length; i++) {
            params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        final JApplet applet = (JApplet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        final URL base = new URL("file:.");
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }

            public URL getDocumentBase() {
                return base;
            }

            public URL getCodeBase() {
                return base;
            }

            public String getParameter(String name) {
                return (String) params.get(name);
            }

            public AppletContext getAppletContext() {
                return null;
            }

            public void appletResize(int width, int height) {
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame(args[0]);
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.getContentPane().add(applet);
                frame.setSize(900, 700);
                applet.init();
                frame.setVisible(true);
                applet.start();
            }
        });
        return applet;
    }
}
