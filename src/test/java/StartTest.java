/*
 * Starts the MIDlet, checks its string table and the main menu with the theme playing, then opens
 * a quick game at 50000 cash and leaves it with the left soft key.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends GameDriver {
    @Test
    public void theMidletStartsOnTheMainMenuAndOpensAQuickGame() {
        start();
        assertEquals(147, AppMidlet.strings.length);
        assertEquals("Deal", AppMidlet.getString(51));
        waitFor("the main menu", () -> screen.table == null && BaseCanvas.menuCode == 10 && BaseCanvas.tick > 1);
        assertEquals(0, GameCanvas.currentSoundIndex);
        // Down moves the menu selection from the first entry to the second.
        press(DOWN);
        assertEquals(1, screen.selectedIndex);
        openQuickGame();
        assertEquals(0, table().state);
        assertEquals(50000, table().player.cash);
        assertEquals(142, number("titleCode"));
        press(SOFT_LEFT);
        waitFor("the main menu again", () -> screen.table == null);
    }
}
