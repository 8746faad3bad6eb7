/*
 * Checks the BaseCanvas helpers that the table relies on: line wrapping, the scroll step of
 * clipped text, the 22.10 fixed-point sine, cosine and multiply, and restarting a Tween.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The engine canvas's rules that the table rests on: text wrapping and scrolling, fixed-point angles and the drifting tween. */
public class EngineTest extends GameDriver {
    @Test
    public void wrapTextBreaksAtSpacesAndNewlinesWithinTheWidth() {
        start();
        // A width of 76 forces the sentence onto several lines, and the newline gives "Clerk:" a
        // line of its own.
        String[] lines = BaseCanvas.wrapText("Clerk:\nWelcome to the bank. How can I help you?", 76, GameCanvas.smallFont);
        assertEquals("Clerk:", lines[0]);
        assertTrue(lines.length > 2);
        StringBuffer joined = new StringBuffer(lines[1]);
        for (int i = 1; i < lines.length; i++) {
            assertTrue(lines[i], GameCanvas.smallFont.stringWidth(lines[i]) <= 76);
            assertFalse(lines[i], lines[i].startsWith(" ") || lines[i].endsWith(" "));
            if (i > 1) {
                // wrapText drops the space it breaks at, so joining the lines with single spaces
                // rebuilds the sentence.
                joined.append(' ').append(lines[i]);
            }
        }
        assertEquals("Welcome to the bank. How can I help you?", joined.toString());
    }

    @Test
    public void scrollingTextStandsStillWhenItFitsAndStepsOnWhenItDoesNot() {
        start();
        Graphics g = Image.createImage(128, 128).getGraphics();
        g.setFont(GameCanvas.smallFont);
        assertEquals(-1, BaseCanvas.drawScrollingText(g, "Day: 1", 0, 0, 60, 12, 0, -1));
        String text = "Cash: 123456.50 and a long tail";
        int width = GameCanvas.smallFont.stringWidth(text);
        // Text wider than 60 moves its scroll on by one per call: -1 to 0, then 0 to 1.
        assertEquals(0, BaseCanvas.drawScrollingText(g, text, 0, 0, 60, 12, 0, -1));
        assertEquals(1, BaseCanvas.drawScrollingText(g, text, 0, 0, 60, 12, 0, 0));
        // At the full text width the scroll resets to -60, the box's width, so the text starts
        // again just past the right edge.
        assertEquals("past its end it comes in again from the right", -60, BaseCanvas.drawScrollingText(g, text, 0, 0, 60, 12, 0, width));
        // The caller's clip is restored after drawing.
        assertEquals(128, g.getClipWidth());
    }

    @Test
    public void aDriftingTweenStartedAgainRunsItsWholeDurationAgain() {
        start();
        Tween tween = new Tween(3);
        tween.setSprite(new Sprite(Image.createImage(10, 10)));
        for (int run = 1; run <= 2; run++) {
            tween.start(16, 128, 16, 0, 5, 1);
            for (int i = 0; i < 5; i++) {
                // Five updates leave the tween running and the sixth finishes it, on the second
                // start as on the first.
                tween.update();
                assertFalse("run " + run + ", update " + i, tween.finished);
            }
            tween.update();
            assertTrue(tween.finished);
        }
    }

    @Test
    public void anglesInFixedPointHoldForNegativeAndLargeDegrees() {
        assertEquals(1024, BaseCanvas.sin(90));
        assertEquals(-1024, BaseCanvas.sin(-90));
        assertEquals(BaseCanvas.sin(30), BaseCanvas.sin(30 - 360));
        assertEquals(1024, BaseCanvas.cos(-720));
        // 0.5 × 1024 rounds to 512, and 7.0 × -0.5 gives -3.5, which is -3584.
        assertEquals(512, BaseCanvas.sin(30));
        assertEquals(-7 * 512, BaseCanvas.fixedMul(7 << 10, -512));
    }
}
