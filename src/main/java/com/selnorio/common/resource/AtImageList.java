package com.selnorio.common.resource;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** The images of the user interface; the art is missing, so each is a blank placeholder. */
public class AtImageList {
    /** The image list. */
    public static final AtImageList IMAGE_LIST = new AtImageList();

    /** The small product icon. */
    public final ImageIcon SELNORIO_ICON_SMALL = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
