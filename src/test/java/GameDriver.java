import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the MIDlet in headless MicroEmulator, in this JVM, and plays it through the phone's keys. */
public class GameDriver {
    /**
     * Negative codes are the emulator's arrow, select and soft keys. STAR is the character code of
     * '*'.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, STAR = 42;
    /** The table's choices, as CardTableScreen's menuItems index them. */
    public static final int DEAL = 0, STAND = 2, DOUBLE = 3, INSURANCE = 5, NO_INSURANCE = 7, HIT = 16, SPLIT = 19;
    public static GameScreen screen;

    /**
     * One emulator runs per JVM and all tests share its screen.
     */
    public static synchronized GameScreen start() {
        if (screen == null) {
            // A 128 by 128 device matches the 128-pixel width the menu draws.
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "128", "128", "AppMidlet"});
            waitFor("the MIDlet's canvas", () -> AppMidlet.instance != null
                    && Display.getDisplay(AppMidlet.instance).getCurrent() instanceof GameScreen);
            screen = (GameScreen) Display.getDisplay(AppMidlet.instance).getCurrent();
        }
        return screen;
    }

    /** Each test leaves to the main menu, and the next career starts anew. */
    @After
    public void leaveToMainMenu() {
        if (screen != null && screen.table != null) {
            press(SOFT_LEFT);
            waitFor("the main menu", () -> screen.table == null);
        }
        if (screen != null) {
            // Forgetting the player makes the next openCareer(null) start a new career.
            screen.keptPlayer = null;
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(String what, Condition condition) {
        // Gives up after 20 seconds. An exception thrown by the condition fails at once without
        // retrying, so conditions must check for a null table first.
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
        // The tick already under way may have read its keys before now, so this waits for one tick
        // more than count.
        int target = BaseCanvas.tick + count + 1;
        waitFor("tick " + target, () -> BaseCanvas.tick >= target);
    }

    /** Presses and releases a key as the phone sends it, then waits until a tick has taken it. */
    public static void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            hold(keyCode);
            release(keyCode);
        }
    }

    public static void hold(int keyCode) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        // Needs a key that maps to a non-zero mask, and no other key held.
        waitFor("key " + keyCode + " down", () -> BaseCanvas.keysHeld != 0);
    }

    public static void release(int keyCode) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        waitFor("key " + keyCode + " up", () -> BaseCanvas.keysHeld == 0);
        // Waiting a tick after release lets a step take the press before the next key.
        ticks(1);
    }

    public static CardTableScreen table() {
        return screen.table;
    }

    /** Reads a field of the table, private ones too. */
    public static Object get(String name) {
        try {
            // Finds only fields declared on CardTableScreen itself, not inherited ones.
            Field field = CardTableScreen.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(table());
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /** The lines of text the table holds under that name, joined with spaces. */
    public static String text(String name) {
        // Fails if the field is null.
        return String.join(" ", (String[]) get(name));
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
        // Moves at most eight steps right, relying on the bar wrapping to reach choices to the
        // left.
        for (int i = 0; i < 8 && choice() != choice; i++) {
            press(RIGHT);
        }
        Assert.assertEquals(choice, choice());
    }

    /** A card of the given points (11 for an ace) in the first suit. */
    public static int card(int points) {
        // Indexes 2 to 9 as points - 2, a ten as 8 and an ace as 12: card(9) is 7.
        return points == 11 ? 12 : points == 10 ? 8 : points - 2;
    }

    /** Waits for the Deal choice, stacks the deck with the given cards from its position on, and deals. */
    public static void deal(int... cards) {
        waitFor("the Deal choice", () -> number("subState") == 0 && choice() == 0);
        // Writing from deckPos on makes these the next cards dealt, in order.
        int position = number("deckPos");
        for (int i = 0; i < cards.length; i++) {
            CardTableScreen.deck[position + i] = cards[i];
        }
        press(SELECT);
        settle();
    }

    /** Chooses an action at the table and waits until the game asks again or shows the result. */
    public static void act(int choice) {
        choose(choice);
        press(SELECT);
        settle();
    }

    /** Waits until the table asks for a choice, shows a result or a message. */
    public static void settle() {
        // Settled means no effects are running, no action is under way, and the current sub-state
        // has its prompt, result or choices ready.
        waitFor("the table to settle", () -> {
            int subState = number("subState");
            return table() != null && table().effects == null && number("actionStep") == 0
                    && (subState == 5 && get("promptLines") != null || subState == 7 && get("resultLines") != null
                    || (subState == 1 && number("phaseStep") < 2 || subState == 3 || subState == 0) && get("choices") != null);
        });
    }

    /** Closes the result and waits for the next round's Deal choice. */
    public static void nextRound() {
        press(SELECT);
        waitFor("the next round", () -> number("subState") == 0 && choice() == 0);
    }

    public static void openQuickGame() {
        start();
        waitFor("the main menu", () -> screen.table == null && BaseCanvas.menuCode == 10);
        // Up wraps, so this always reaches the first item.
        while (screen.selectedIndex != 0) {
            press(UP);
        }
        press(SELECT);
        waitFor("the table's welcome", () -> table() != null && number("subState") == 17 && choice() == 7);
    }

    /** Opens a quick game and closes its welcome. */
    public static CardTableScreen sitAtQuickGame() {
        openQuickGame();
        press(SELECT);
        waitFor("the Deal choice", () -> number("subState") == 0 && choice() == 0);
        return table();
    }
}
