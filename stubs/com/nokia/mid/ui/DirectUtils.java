/*
 * Stand-in for Nokia's com.nokia.mid.ui.DirectUtils, written on MIDP 2.0 and
 * MicroEmulator. MicroEmulator's mutable images hold RGB only, so the image made
 * from a PNG keeps the PNG's alpha beside its pixels for DirectGraphics.getPixels.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.j2se.J2SEMutableImage;

public class DirectUtils {

    /** A mutable image that keeps the ARGB pixels it was made from. */
    static final class AlphaImage extends J2SEMutableImage {
        final int[] argb;

        AlphaImage(int width, int height, int[] argb) {
            super(width, height);
            this.argb = argb;
            getGraphics().drawRGB(argb, 0, width, 0, 0, width, height, false);
        }
    }

    public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
        Image decoded = Image.createImage(imageData, imageOffset, imageLength);
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int[] argb = new int[width * height];
        decoded.getRGB(argb, 0, width, 0, 0, width, height);
        return new AlphaImage(width, height, argb);
    }

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
