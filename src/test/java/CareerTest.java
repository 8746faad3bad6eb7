import static org.junit.Assert.*;

import org.junit.Test;

/** The career's jobs over the map, played through the phone's keys. */
public class CareerTest extends GameDriver {
    static final int HOME = 0, BANK = 1, LUCKY_STAR = 2, GOLDEN_PALACE = 3;
    static final int STAND = 2, HIT = 16, TAKE_LOAN = 8, REPAY = 9, PLAY = 10, TOURNAMENT = 11, DELETE = 12, NEXT = 13, LEAVE = 15;

    /** Opens the career from the main menu, for the given player (null for a new one). */
    static CardTableScreen openCareer(Player player) {
        start();
        waitFor("the main menu", () -> screen.table == null);
        screen.keptPlayer = player;
        while (screen.selectedIndex != 1) {
            press(DOWN);
        }
        press(SELECT);
        waitFor("the map", () -> table() != null && table().screen == 8 && get("choices") != null);
        return table();
    }

    static Player player(int round, int tick, int cash) {
        Player player = new Player();
        player.round = round;
        player.tick = tick;
        player.cash = cash;
        return player;
    }

    /** Walks the map to a venue and enters it. */
    static void enter(int venue) {
        while (number("choiceIndex") != venue) {
            press(venue > number("choiceIndex") ? RIGHT : LEFT);
        }
        press(SELECT);
        waitFor("venue " + venue, () -> table().screen == (venue == HOME ? 9 : 10) && get("choices") != null
                && (venue == HOME || get("wrappedLines") != null));
    }

    static void back() {
        press(SOFT_RIGHT);
        waitFor("the map", () -> table().screen == 8 && get("choices") != null);
    }

    static String dialog() {
        return String.join(" ", (String[]) get("wrappedLines"));
    }

    /** Sleeps at home until the next day begins there. */
    static void sleep() {
        int round = table().player.round;
        while (number("choiceIndex") != 1) {
            press(RIGHT);
        }
        press(SELECT);
        waitFor("sleep", () -> table().screen == 15 && table().effects != null);
        waitFor("the next day at home", () -> table().screen == 9 && table().effects == null);
        assertEquals(round + 1, table().player.round);
        assertEquals(0, table().player.tick);
    }

    /** Plays at a casino: Play, then the welcome closed. */
    static void sitAtTable() {
        choose(PLAY);
        press(SELECT);
        waitFor("the welcome", () -> table().screen == 12 && number("subState") == 17 && choice() == 7);
        press(SELECT);
        waitFor("the Deal choice", () -> number("subState") == 0 && choice() == 0);
    }

    @Test
    public void aNewCareerStartsOnDayOneWithTheCalendarAndTheClock() {
        CardTableScreen table = openCareer(null);
        assertEquals(1, table.player.round);
        assertEquals("Day: 1", get("roundLabel").toString());
        assertTrue(table.messageVisible);
        assertEquals("the seventh weekday before the first", AppMidlet.getString(105), get("prevMessage"));
        assertEquals(AppMidlet.getString(99), get("nextMessage"));
        waitFor("the page flip", () -> table.messageStep == 2 && get("prevMessage") == null);
        waitFor("the calendar gone", () -> !table.messageVisible);
        assertEquals(CardTableScreen.centerX + CardTableScreen.pointerRadius, CardTableScreen.pointerEndX);
        assertEquals(CardTableScreen.centerY, CardTableScreen.pointerEndY);
    }

    @Test
    public void theMapMovesBetweenTheVenuesAndBackReturnsToIt() {
        Player player = new Player();
        player.addEvent(0, 8);
        CardTableScreen table = openCareer(player);
        assertEquals("the unread row marks home", 1, table.effectCount);
        assertFalse(player.unlocked[GOLDEN_PALACE]);
        press(RIGHT, RIGHT);
        assertEquals(LUCKY_STAR, number("choiceIndex"));
        waitFor("the map scrolled to it", () -> Math.abs(table.menuX + GameCanvas.mapPositions[LUCKY_STAR][0] - 64) < 5);
        press(LEFT, LEFT, LEFT);
        assertEquals("left from home wraps to the last venue", 5, number("choiceIndex"));
        for (int venue = HOME; venue <= GOLDEN_PALACE; venue++) {
            enter(venue);
            back();
        }
    }

    @Test
    public void homeReadsTheInboxSleepsToTheNextDayAndListsTheTrophies() {
        CardTableScreen table = openCareer(null);
        enter(HOME);
        press(SELECT);
        waitFor("the inbox", () -> get("wrappedLines") != null);
        assertEquals(AppMidlet.getString(87), dialog());
        press(SOFT_RIGHT);
        table.player.addEvent(0, 8);
        table.player.addEvent(1, 10000);
        table.player.prizeCounts[2] = 2;
        sleep();
        assertEquals("two unread rows", 2, table.effectCount);
        press(LEFT, SELECT);
        waitFor("the first row", () -> get("choices") != null);
        assertEquals("# 1/2 A tournament on day 8. Don't miss it!", dialog());
        waitFor("the row read", () -> table.player.venueRows[0][2] == 0 && table.effectCount == 1);
        act(NEXT);
        assertEquals("# 2/2 Reminder: you owe the bank 100.", dialog());
        act(DELETE);
        assertEquals(1, table.player.venueRows.length);
        assertEquals("# 1/1 A tournament on day 8. Don't miss it!", dialog());
        act(DELETE);
        assertNull(table.player.venueRows);
        assertEquals(AppMidlet.getString(87), dialog());
        press(SOFT_RIGHT, RIGHT, RIGHT, SELECT);
        waitFor("the trophies", () -> get("choices") != null && get("wrappedLines") != null);
        assertEquals("0 x sports car", dialog());
        press(RIGHT);
        assertEquals("2 x gold watch", dialog());
    }

    @Test
    public void theBankLendsAndTakesBackOneHundred() {
        CardTableScreen table = openCareer(player(10, 0, 5000));
        enter(BANK);
        assertEquals("Loan: 0 Welcome to the bank. How can I help you?", dialog().replace("\n", " "));
        act(REPAY);
        assertEquals(AppMidlet.getString(118), dialog().substring(7));
        act(TAKE_LOAN);
        assertEquals(15000, table.player.cash);
        assertEquals(10000, table.player.bet);
        act(TAKE_LOAN);
        assertEquals(AppMidlet.getString(114), dialog().substring(7));
        act(REPAY);
        assertEquals(5000, table.player.cash);
        assertEquals(-1, table.player.lastBetRound);
        act(TAKE_LOAN);
        table.player.cash = 5000;
        act(REPAY);
        assertEquals(AppMidlet.getString(117), dialog().substring(7));
        assertEquals(10000, table.player.bet);
        press('7', LEFT, RIGHT, '7', RIGHT, '3');
        assertEquals(15000, table.player.cash);

        // the loan was taken nine days ago: the next day brings the reminder
        table.player.lastBetRound = 10 - 9;
        back();
        enter(HOME);
        sleep();
        assertArrayEquals(new int[] {1, 10000, 1}, table.player.venueRows[0]);
    }
}
