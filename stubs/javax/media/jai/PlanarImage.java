/*
 * Stand-in for JAI's PlanarImage (JAI is not on Maven Central): only the two members this
 * project calls, wrapping a RenderedImage and giving it as a BufferedImage.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

/** A RenderedImage held for conversion to a BufferedImage. */
public class PlanarImage {
    private final RenderedImage image;

    private PlanarImage(RenderedImage image) {
        this.image = image;
    }

    /** @return the wrapped image */
    public static PlanarImage wrapRenderedImage(RenderedImage image) {
        return new PlanarImage(image);
    }

    /** @return the image itself when it is a BufferedImage, else a copy of its data */
    public BufferedImage getAsBufferedImage() {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        ColorModel cm = image.getColorModel();
        WritableRaster raster = cm.createCompatibleWritableRaster(image.getWidth(), image.getHeight());
        image.copyData(raster.createWritableTranslatedChild(image.getMinX(), image.getMinY()));
        return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), null);
    }
}
