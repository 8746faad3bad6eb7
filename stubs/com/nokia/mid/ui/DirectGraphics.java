/*
 * Stand-in for Nokia's com.nokia.mid.ui.DirectGraphics, written on MIDP 2.0 and
 * MicroEmulator: pixels as short[] in format 4444 (16-bit ARGB, 4 bits each),
 * manipulation 0 or FLIP_HORIZONTAL (8192).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.DisplayGraphics;

public class DirectGraphics {
    public static final int FLIP_HORIZONTAL = 8192;

    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /** Reads the pixels of the image behind this Graphics; alpha is opaque unless the image kept its PNG's. */
    public void getPixels(short[] pixels, int offset, int scanlength, int x, int y, int width, int height, int format) {
        Image image = ((DisplayGraphics) graphics).getImage();
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, x, y, width, height);
        int[] kept = image instanceof DirectUtils.AlphaImage ? ((DirectUtils.AlphaImage) image).argb : null;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int pixel = rgb[row * width + column];
                int alpha = kept == null ? 0xF : kept[(y + row) * image.getWidth() + x + column] >>> 28;
                pixels[offset + row * scanlength + column] = (short) ((alpha << 12) | ((pixel >> 12) & 0xF00)
                        | ((pixel >> 8) & 0xF0) | ((pixel >> 4) & 0xF));
            }
        }
    }

    public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength, int x, int y,
            int width, int height, int manipulation, int format) {
        int[] argb = new int[width * height];
        boolean flip = (manipulation & FLIP_HORIZONTAL) != 0;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int pixel = pixels[offset + row * scanlength + column];
                int alpha = transparency ? (pixel >> 12) & 0xF : 0xF;
                argb[row * width + (flip ? width - 1 - column : column)] = (alpha * 17) << 24
                        | (((pixel >> 8) & 0xF) * 17) << 16 | (((pixel >> 4) & 0xF) * 17) << 8 | (pixel & 0xF) * 17;
            }
        }
        // MicroEmulator's drawRGB neither clips nor blends: an RGB image drawn with drawImage does both
        graphics.drawImage(Image.createRGBImage(argb, width, height, transparency), x, y, Graphics.TOP | Graphics.LEFT);
    }
}
