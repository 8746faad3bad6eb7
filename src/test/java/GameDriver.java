import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the MIDlet in headless MicroEmulator, in this JVM, and plays it through the phone's keys. */
public class GameDriver {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, STAR = 42;
    public static GameScreen screen;

    public static synchronized GameScreen start() {
        if (screen == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "128", "128", "AppMidlet"});
            waitFor("the MIDlet's canvas", () -> AppMidlet.instance != null
                    && Display.getDisplay(AppMidlet.instance).getCurrent() instanceof GameScreen);
            screen = (GameScreen) Display.getDisplay(AppMidlet.instance).getCurrent();
        }
        return screen;
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.holds()) {
                Assert.assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                Thread.sleep(5);
            }
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** Waits until the game loop has run two whole ticks from now. */
    public static void ticks(int count) {
        int target = BaseCanvas.tick + count + 1;
        waitFor("tick " + target, () -> BaseCanvas.tick >= target);
    }

    /** Presses and releases a key as the phone sends it, then waits until a tick has taken it. */
    public static void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
            waitFor("key " + keyCode + " down", () -> BaseCanvas.keysHeld != 0);
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
            waitFor("key " + keyCode + " up", () -> BaseCanvas.keysHeld == 0);
            ticks(1);
        }
    }

    public static CardTableScreen table() {
        return screen.table;
    }

    /** Reads a field of the table, private ones too. */
    public static Object get(String name) {
        try {
            Field field = CardTableScreen.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(table());
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    public static int number(String name) {
        return ((Integer) get(name)).intValue();
    }

    /** The table's current choice, as the menu bar shows it, or -1 while there is none. */
    public static int choice() {
        int[] choices = (int[]) get("choices");
        return choices == null ? -1 : choices[number("choiceIndex")];
    }

    public static void waitForChoice(int choice) {
        waitFor("choice " + choice, () -> table() != null && choice() == choice && table().effects == null);
    }

    /** Moves the bar to the given choice with left and right. */
    public static void choose(int choice) {
        for (int i = 0; i < 8 && choice() != choice; i++) {
            press(RIGHT);
        }
        Assert.assertEquals(choice, choice());
    }

    public static void openQuickGame() {
        start();
        waitFor("the main menu", () -> screen.table == null && BaseCanvas.menuCode == 10);
        while (screen.selectedIndex != 0) {
            press(UP);
        }
        press(SELECT);
        waitFor("the table's welcome", () -> table() != null && number("subState") == 17 && choice() == 7);
    }
}
