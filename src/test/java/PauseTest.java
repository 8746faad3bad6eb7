/*
 * Pauses the running MIDlet and checks that the canvas's tick counter freezes and the theme stops,
 * with pendingSoundIndex holding its index 0. Showing the canvas again after another screen clears
 * the pause, restarts the ticks and the theme, and resets pendingSoundIndex to -1.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends GameDriver {
    @Test
    public void pauseHoldsTheTicksAndTheThemeUntilTheCanvasIsShownAgain() throws Exception {
        start();
        waitFor("the theme", () -> GameCanvas.currentSound != null && GameCanvas.currentSoundIndex == 0 && GameCanvas.currentSound.getState() == 0);
        MIDletBridge.getMIDletAccess().pauseApp();
        assertTrue(screen.paused);
        waitFor("the theme held", () -> GameCanvas.currentSound.getState() == 1);
        int tick = BaseCanvas.tick;
        // Three hundred milliseconds give a running tick loop time to move the counter, so an
        // unchanged count shows it is held.
        Thread.sleep(300);
        assertEquals(tick, BaseCanvas.tick);
        assertEquals(0, GameCanvas.pendingSoundIndex);

        // an incoming call hides the canvas, and it comes back afterwards
        Display display = Display.getDisplay(AppMidlet.instance);
        display.setCurrent(new Form("call"));
        waitFor("the canvas hidden", () -> display.getCurrent() != screen);
        display.setCurrent(screen);
        waitFor("the ticks again", () -> BaseCanvas.tick > tick + 2);
        assertFalse(screen.paused);
        assertEquals(-1, GameCanvas.pendingSoundIndex);
        assertEquals(0, GameCanvas.currentSound.getState());
    }
}
