/*
 * Holds an image as an array of 16-bit ARGB 4444 pixels and draws it with Nokia DirectGraphics. A
 * sprite can be decoded from a resource or an Image, share another sprite's pixels under a
 * different transform, or copy one cell out of a larger sheet; split cuts a sheet into cells row
 * by row. draw and drawAnchored handle the special transform -9999, while drawPlain passes the
 * transform through unchanged.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
    public short width;
    public short height;
    private int transform = 0;
    /**
     * Pixels are stored row by row, width entries per row, in the 4444 format named by the last
     * argument of getPixels and drawPixels.
     */
    private short[] pixels;
    private static DirectGraphics directGraphics = null;
    private static Graphics lastGraphics = null;

    public Sprite(String imagePath) {
        super();
        try {
            byte[] imageData = GameScreen.readResource(imagePath);
            Image image = DirectUtils.createImage(imageData, 0, imageData.length);
            this.width = ((short) image.getWidth());
            this.height = ((short) image.getHeight());
            this.pixels = new short[this.width * this.height];
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(image.getGraphics());
            directGraphics.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height, 4444);
        }
        catch(Exception ex) {
            System.out.println(new StringBuffer().append("cant load ").append(imagePath).toString());
            System.out.println(ex);
        }
    }

    public Sprite(Image image) {
        super();
        try {
            this.width = ((short) image.getWidth());
            this.height = ((short) image.getHeight());
            this.pixels = new short[this.width * this.height];
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(image.getGraphics());
            directGraphics.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height, 4444);
            image = null;
        }
        catch(Exception ex) {
            System.out.println(new StringBuffer().append("cant load ").append(image).toString());
            System.out.println(ex);
        }
    }

    public Sprite(Sprite source, int transform) {
        super();
        // The pixel array is shared, not copied, so a write to either sprite's pixels shows in
        // both.
        this.pixels = source.pixels;
        this.width = source.width;
        this.height = source.height;
        this.transform = transform;
    }

    public Sprite(Sprite source, int gridX, int gridY, int cellWidth, int cellHeight) {
        super();
        this.width = ((short) cellWidth);
        this.height = ((short) cellHeight);
        // Offsets are in pixels: gridX 2 with 16-pixel-wide cells starts at column 32. Each row
        // copy starts at (row + offsetY) * source.width + offsetX, so the cell must lie inside the
        // source or arraycopy throws.
        short offsetX = (short) (gridX * cellWidth);
        short offsetY = (short) (gridY * cellHeight);
        this.pixels = new short[cellWidth * cellHeight];
        for(int row = 0; row < cellHeight; ++row) {
            System.arraycopy(source.pixels, (row + offsetY) * source.width + offsetX, this.pixels, row * cellWidth, cellWidth);
        }
    }

    /**
     * Integer division drops leftover pixels: a 50x20 sheet cut into 16x16 cells gives 3 columns
     * and 1 row, which is three cells in row-major order.
     */
    public final Sprite[] split(int cellWidth, int cellHeight) {
        int columns = this.width / cellWidth;
        int rows = this.height / cellHeight;
        Sprite[] cells = new Sprite[rows * columns];
        int index = 0;
        int row;
        for(row = 0; row < rows; ++row) {
            int column;
            for(column = 0; column < columns; ++column) {
                cells[index] = new Sprite(this, column, row, cellWidth, cellHeight);
                ++index;
            }
        }

        return cells;
    }

    public final void draw(Graphics graphics, int x, int y) {
        if((directGraphics == null) || !graphics.equals(lastGraphics)) {
            directGraphics = DirectUtils.getDirectGraphics(graphics);
        }

        // -9999: draw the image and a horizontally flipped copy to its right
        if(this.transform == -9999) {
            directGraphics.drawPixels(this.pixels, true, 0, this.width, x, y, this.width, this.height, 0, 4444);
            directGraphics.drawPixels(this.pixels, true, 0, this.width, x + this.width, y, this.width, this.height, 8192, 4444);
            return;
        }

        // The true argument makes the alpha channel of each pixel take effect when drawing.
        directGraphics.drawPixels(this.pixels, true, 0, this.width, x, y, this.width, this.height, this.transform, 4444);
    }

    /**
     * Anchor bits follow the Graphics constants. BOTTOM (32) wins over VCENTER (2), TOP (16)
     * blocks VCENTER, and HCENTER (1) wins over RIGHT (8); LEFT and TOP need no offset. A 20x10
     * sprite drawn with HCENTER | BOTTOM at (100, 50) is placed at (90, 40).
     */
    public final void drawAnchored(Graphics graphics, int x, int y, int anchor) {
        int offsetX = 0;
        int offsetY = 0;
        if((anchor & 32) != 0) {
            offsetY = -this.height;
        }
        else if((anchor & 16) == 0) {
            if((anchor & 2) != 0) {
                offsetY = -(this.height / 2);
            }
        }

        if((anchor & 1) != 0) {
            offsetX = -(this.width / 2);
        }
        else if((anchor & 8) != 0) {
            offsetX = -this.width;
        }

        this.draw(graphics, x + offsetX, y + offsetY);
    }

    public final void drawPlain(Graphics graphics, int x, int y) {
        if((directGraphics == null) || !graphics.equals(lastGraphics)) {
            directGraphics = DirectUtils.getDirectGraphics(graphics);
        }

        directGraphics.drawPixels(this.pixels, true, 0, this.width, x, y, this.width, this.height, this.transform, 4444);
    }
}
