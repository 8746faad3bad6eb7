import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseCanvas extends GameCanvas {
    // the height above the bottom bar: the table's hands and their totals stand on it
    public static int screenHeight = 0;
    // counts the loop's ticks
    public static int tick = 0;
    // mask of the keys held down
    public static int keysHeld = 0;
    // which menu the canvas shows when no table is open; 10 is the main menu
    public static int menuCode = 10;
    public static boolean dirty = true;
    public static Sprite headerImage = null;
    // [0] more below, [1] more above
    public static Sprite[] scrollArrows = null;
    public static Sprite[] avatars = null;
    private static String resourceDir = null;
    private static final Random random = new Random();

    public CardTableScreen table = null;
    // the career's player, kept when the career is left
    public Player keptPlayer = null;
    public boolean suspended = false;

    public static final void openResourcePack(String dir) {
        BaseCanvas.resourceDir = dir;
    }

    public static final byte[] readResource(String name) throws IOException {
        InputStream input = AppMidlet.instance.getClass().getResourceAsStream(BaseCanvas.resourceDir + "/" + name);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while((count = input.read(buffer)) > 0) {
            output.write(buffer, 0, count);
        }

        input.close();
        return output.toByteArray();
    }

    public static final void closeResourcePack(boolean release) {
        if(release) {
            BaseCanvas.resourceDir = null;
        }
    }

    public static final void seedRandom() {
        BaseCanvas.random.setSeed(System.currentTimeMillis());
    }

    public static final int randomInt(int n) {
        return BaseCanvas.random.nextInt(n);
    }

    // 22.10 fixed point: 1024 is 1.0
    public static final int fixedMul(int a, int b) {
        return (int) (((long) a * b) >> 10);
    }

    public static final int sin(int degrees) {
        return (int) Math.floor(Math.sin(Math.toRadians(degrees)) * 1024 + 0.5);
    }

    public static final int cos(int degrees) {
        return (int) Math.floor(Math.cos(Math.toRadians(degrees)) * 1024 + 0.5);
    }

    public static final void markDirty() {
        BaseCanvas.dirty = true;
    }

    public static final Sprite createPanel(int width, int height, int color) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return new Sprite(image);
    }

    // the lines of text that fit width, broken at spaces and at '\n'
    public static final String[] wrapText(String text, int width, Font font) {
        Vector lines = new Vector();
        int start = 0;
        int lastSpace = -1;
        for(int i = 0; i <= text.length(); ++i) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if(c == '\n') {
                lines.addElement(text.substring(start, i));
                start = i + 1;
                lastSpace = -1;
                continue;
            }

            if(font.substringWidth(text, start, i + 1 - start) > width && lastSpace > start) {
                lines.addElement(text.substring(start, lastSpace));
                start = lastSpace + 1;
                lastSpace = -1;
            }

            if(c == ' ') {
                lastSpace = i;
            }
        }

        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    // the text clipped to its box; a text wider than the box moves on a step per call
    public static final int drawScrollingText(Graphics g, String text, int x, int y, int w, int h, int color, int scroll) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(x, y, w, h);
        g.setColor(color);
        int textWidth = g.getFont().stringWidth(text);
        int offset = 0;
        if(textWidth > w) {
            scroll = scroll >= textWidth ? -w : scroll + 1;
            offset = scroll;
        }
        else {
            scroll = -1;
        }

        g.drawString(text, x - offset, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        return scroll;
    }

    public static final void drawOutlinedText(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(GameCanvas.smallFont);
        g.setColor(0);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(16776936);
        g.drawString(text, x, y, anchor);
    }

    // the bottom bar: the label centred, with left and right arrows
    public final void drawMenuBar(Graphics g, String label, boolean arrows, int index, int count) {
        int top = BaseCanvas.screenHeight;
        g.setClip(0, 0, 128, top + this.fontHeight);
        g.setColor(3351808);
        g.fillRect(0, top, 128, this.fontHeight);
        if(label == null) {
            return;
        }

        g.setFont(GameCanvas.smallFont);
        g.setColor(16776936);
        g.drawString(label, 64, top, Graphics.TOP | Graphics.HCENTER);
        if(arrows) {
            int middle = top + (this.fontHeight >> 1);
            g.fillTriangle(2, middle, 6, middle - 4, 6, middle + 4);
            g.fillTriangle(125, middle, 121, middle - 4, 121, middle + 4);
        }
    }

    // suspend() and resume() hold the ticks and the painting while the table swaps its images
    public final void suspend() {
        this.suspended = true;
    }

    public final void resume() {
        this.suspended = false;
    }

    // the table is closed
    public final void reset() {
        this.table = null;
        BaseCanvas.markDirty();
    }

    // the career's table is closed, its player kept for the next career
    public final void clearState() {
        this.keptPlayer = this.table.player;
        this.table = null;
        BaseCanvas.menuCode = 10;
        BaseCanvas.markDirty();
    }
}
