/*
 * Plays the career through simulated key presses, from the main menu's second item to the map,
 * home, bank, casinos and tournaments. Helpers walk the map by choiceIndex and wait on table
 * fields read by reflection. Each test builds a Player with the day, hour and cash it needs and
 * hands it over through keptPlayer. Amounts are kept in hundredths, so 10000 shows as 100. Cards
 * are dealt player, dealer, player, dealer, then hits: 10, 10, 9, 8 gives the player 19 against
 * the dealer's 18.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The career's jobs over the map, played through the phone's keys. */
public class CareerTest extends GameDriver {
    static final int HOME = 0, BANK = 1, LUCKY_STAR = 2, GOLDEN_PALACE = 3;
    static final int TAKE_LOAN = 8, REPAY = 9, PLAY = 10, TOURNAMENT = 11, DELETE = 12, NEXT = 13, LEAVE = 15;

    /** Opens the career from the main menu, for the given player (null: a new one, or the one kept when the career was left). */
    static CardTableScreen openCareer(Player player) {
        start();
        waitFor("the main menu", () -> screen.table == null);
        // keptPlayer is set before Career is chosen, because GameScreen opens the career with the
        // kept player when there is one. GameDriver's @After clears it, so null gives a new
        // Player.
        if (player != null) {
            screen.keptPlayer = player;
        }
        while (screen.selectedIndex != 1) {
            press(DOWN);
        }
        press(SELECT);
        waitFor("the map", () -> table() != null && table().screen == 8 && get("choices") != null);
        return table();
    }

    static Player player(int round, int tick, int cash) {
        // The MIDlet is started before the Player is built, because its constructor reads its name
        // from AppMidlet's strings.
        start();
        Player player = new Player();
        player.round = round;
        player.tick = tick;
        player.cash = cash;
        return player;
    }

    /** Walks the map to a venue and enters it. */
    static void enter(int venue) {
        // The walk goes straight toward the index and never uses the map's wrap from home to the
        // last venue.
        while (number("choiceIndex") != venue) {
            press(venue > number("choiceIndex") ? RIGHT : LEFT);
        }
        press(SELECT);
        // Home opens screen 9; any other venue opens screen 10, with its host's dialog wrapped.
        waitFor("venue " + venue, () -> table().screen == (venue == HOME ? 9 : 10) && get("choices") != null
                && (venue == HOME || get("wrappedLines") != null));
    }

    static void back() {
        press(SOFT_RIGHT);
        waitFor("the map", () -> table().screen == 8 && get("choices") != null);
    }

    static String dialog() {
        return text("wrappedLines");
    }

    /** Sleeps at home until the next day begins there. */
    static void sleep() {
        int round = table().player.round;
        while (number("choiceIndex") != 1) {
            press(RIGHT);
        }
        press(SELECT);
        // Screen 15 plays the sleep effects; home comes back once they are gone, at hour 0 of the
        // next day.
        waitFor("sleep", () -> table().screen == 15 && table().effects != null);
        waitFor("the next day at home", () -> table().screen == 9 && table().effects == null);
        assertEquals(round + 1, table().player.round);
        assertEquals(0, table().player.tick);
    }

    /** Plays at a casino: Play, then the welcome closed. */
    static void sitAtTable() {
        choose(PLAY);
        press(SELECT);
        // A casino table first shows its welcome in subState 17; closing it leaves the Deal
        // choice.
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
        // Once the calendar has gone, the clock's pointer lies flat to the right of the centre, at
        // its full radius.
        assertEquals(CardTableScreen.centerX + CardTableScreen.pointerRadius, CardTableScreen.pointerEndX);
        assertEquals(CardTableScreen.centerY, CardTableScreen.pointerEndY);
    }

    @Test
    public void theMapMovesBetweenTheVenuesAndBackReturnsToIt() {
        Player player = player(0, 0, 50000);
        // addEvent leaves the row's unread flag at 1, so home counts one unread row.
        player.addEvent(0, 8);
        CardTableScreen table = openCareer(player);
        assertEquals("the unread row marks home", 1, table.unreadCount);
        assertFalse(player.unlocked[GOLDEN_PALACE]);
        press(RIGHT, RIGHT);
        assertEquals(LUCKY_STAR, number("choiceIndex"));
        // The map scrolls until the venue stands within 5 pixels of the screen's middle, at x =
        // 64.
        waitFor("the map scrolled to it", () -> Math.abs(table.menuX + GameCanvas.mapPositions[LUCKY_STAR][0] - 64) < 5);
        // From 2, three presses of left go to 1, then 0, then wrap to 5.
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
        // Type 1 is the loan reminder; its amount of 10000 shows as 100.
        table.player.addEvent(1, 10000);
        table.player.prizeCounts[2] = 2;
        sleep();
        assertEquals("two unread rows", 2, table.unreadCount);
        // From Sleep (choice 1), left reaches the inbox at choice 0.
        press(LEFT, SELECT);
        waitFor("the first row", () -> get("choices") != null);
        assertEquals("# 1/2 A tournament on day 8. Don't miss it!", dialog());
        waitFor("the row read", () -> table.player.inbox[0][2] == 0 && table.unreadCount == 1);
        act(NEXT);
        assertEquals("# 2/2 Reminder: you owe the bank 100.", dialog());
        // Deleting row 2 of 2 leaves row 1 shown as 1/1; deleting the last row sets the inbox to
        // null and brings back the empty-inbox text.
        act(DELETE);
        assertEquals(1, table.player.inbox.length);
        assertEquals("# 1/1 A tournament on day 8. Don't miss it!", dialog());
        act(DELETE);
        assertNull(table.player.inbox);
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
        assertEquals(10000, table.player.loan);
        // A second loan while one is open is refused with string 114.
        act(TAKE_LOAN);
        assertEquals(AppMidlet.getString(114), dialog().substring(7));
        act(REPAY);
        assertEquals(5000, table.player.cash);
        assertEquals(-1, table.player.loanRound);
        act(TAKE_LOAN);
        table.player.cash = 5000;
        // With 5000 cash against a 10000 loan, Repay is refused with string 117 and the loan
        // stands.
        act(REPAY);
        assertEquals(AppMidlet.getString(117), dialog().substring(7));
        assertEquals(10000, table.player.loan);
        // This key sequence at the bank raises the cash by 10000, from 5000 to 15000.
        press('7', LEFT, RIGHT, '7', RIGHT, '3');
        assertEquals(15000, table.player.cash);

        // the loan was taken nine days ago: the next day brings the reminder
        table.player.loanRound = 10 - 9;
        back();
        enter(HOME);
        sleep();
        // The reminder row holds type 1, the loan of 10000 and unread flag 1.
        assertArrayEquals(new int[] {1, 10000, 1}, table.player.inbox[0]);
    }

    @Test
    public void aCasinoPlaysWithinItsLimitsMovesTheClockAndOpensTheNextCasino() {
        CardTableScreen table = openCareer(player(1, 6, 64950));
        enter(GOLDEN_PALACE);
        // Golden Palace asks for 65000 (shown as 650); 64950 is 50 short, so Leave is the only
        // choice.
        assertEquals("Vincent: Come back when you have 650.", dialog());
        assertArrayEquals(new int[] {LEAVE}, (int[]) get("choices"));
        back();
        enter(LUCKY_STAR);
        assertEquals("Rosa: " + AppMidlet.getString(91), dialog());
        sitAtTable();
        assertArrayEquals(new int[] {50, 10000}, (int[]) get("betRange"));
        assertEquals(table.deckSizes[LUCKY_STAR] * 52, CardTableScreen.deck.length);
        press(UP);
        // The won hand adds 100: 19 beats 18 and takes the cash from 64950 to 65050, past Golden
        // Palace's 65000.
        deal(card(10), card(10), card(9), card(8));
        act(STAND);
        assertEquals(65050, table.player.cash);
        assertEquals("a hand moves the clock", 7, table.player.tick);
        assertTrue(table.player.unlocked[GOLDEN_PALACE]);
        // Reaching 65000 unlocks Golden Palace and posts a row of type 24 naming that venue.
        assertArrayEquals(new int[] {24, GOLDEN_PALACE, 1}, table.player.inbox[0]);
        nextRound();
        // Now 18 against 19 loses the 100. The eighth hand of day 1 rolls over to day 2 at hour 0,
        // and cash below 65000 locks Golden Palace again.
        deal(card(10), card(10), card(8), card(9));
        act(STAND);
        assertEquals(64950, table.player.cash);
        assertEquals("eight hands make a day", 2, table.player.round);
        assertEquals(0, table.player.tick);
        assertFalse(table.player.unlocked[GOLDEN_PALACE]);
    }

    @Test
    public void aCasinoAsksForItsOwnLeastBetNotTheLastTables() {
        Player player = player(1, 0, 100000);
        player.unlocked[GOLDEN_PALACE] = true;
        openCareer(player);
        enter(GOLDEN_PALACE);
        sitAtTable();
        assertArrayEquals(new int[] {1000, 20000}, (int[]) get("betRange"));
        back();
        // 500 is under Golden Palace's least bet of 1000 but over Lucky Star's 50, so Play is
        // still offered there.
        player.cash = 500;
        enter(LUCKY_STAR);
        assertEquals("Rosa: " + AppMidlet.getString(91), dialog());
        assertArrayEquals(new int[] {PLAY}, (int[]) get("choices"));
    }

    @Test
    public void everyThirdDayBringsATournamentOfferForALaterDay() {
        CardTableScreen table = openCareer(player(2, 0, 50000));
        enter(HOME);
        // Sleeping from day 2 starts day 3. That brings an offer for five days later, day 8, and
        // posts a type 0 row naming that day.
        sleep();
        Offer offer = table.player.offers[0];
        assertEquals(3 + 5, offer.startRound);
        assertEquals("the only open casino", LUCKY_STAR, offer.venue);
        assertArrayEquals(new int[] {0, 3 + 5, 1}, table.player.inbox[0]);
    }

    /** Sleeps into the tournament's day. */
    static void sleepToNextDay() {
        enter(HOME);
        sleep();
        back();
    }

    /** Enters the day's tournament at the Lucky Star. */
    static void enterTournament() {
        enter(LUCKY_STAR);
        assertArrayEquals(new int[] {TOURNAMENT, LEAVE}, (int[]) get("choices"));
        choose(TOURNAMENT);
        press(SELECT);
        waitFor("the tournament's rules", () -> table().screen == 13 && get("resultLines") != null);
    }

    /** Closes the last hand's result and waits for the tournament's end at the casino. */
    static void tournamentEnd() {
        press(SELECT);
        waitFor("the tournament's end", () -> table().screen == 14 && get("wrappedLines") != null);
    }

    static void betAll() {
        hold(UP);
        // While UP is held, betLevel keeps rising until it reaches the tournament balance or the
        // table's top of 10000, whichever is less.
        waitFor("the whole balance bet", () -> number("betLevel") == Math.min(number("sideBalance"), 10000));
        release(UP);
    }

    @Test
    public void aTournamentRunsOnItsChipsAndReachingTheThresholdPaysTheRewardAndThePrize() {
        Player player = player(3, 0, 5000);
        // Fee 6000, a start of 10000 chips and a target of 15000, on day 4 for one day, with prize
        // 0 and a reward of 20000.
        player.offers = new Offer[] {new Offer(LUCKY_STAR, 0, 20000, 6000, 10000, 15000, 4, 1)};
        CardTableScreen table = openCareer(player);
        sleepToNextDay();
        enter(LUCKY_STAR);
        assertEquals("Rosa: Tournament today! Entry 60, prize 200 and a sports car.", dialog());
        // Cash of 5000 is short of the 6000 fee, so the host refuses with string 110 and only
        // Leave stays.
        act(TOURNAMENT);
        assertEquals("Rosa: " + AppMidlet.getString(110), dialog());
        assertArrayEquals(new int[] {LEAVE}, (int[]) get("choices"));
        press(SELECT);
        player.cash = 50000;
        enterTournament();
        assertEquals("Tournament: 100 chips, 1 days, reach 150. Bets 0.50 to 100.", text("resultLines"));
        // The fee came out of the cash (50000 - 6000 = 44000), and the table plays on the offer's
        // 10000 chips in sideBalance.
        assertEquals(44000, player.cash);
        assertEquals(10000, number("sideBalance"));
        press(SELECT);
        betAll();
        deal(card(10), card(10), card(9), card(8));
        act(STAND);
        assertEquals(20000, number("sideBalance"));
        // Winning the all-in bet doubles the chips to 20000, past the 15000 target, while the cash
        // stays at 44000.
        assertEquals(44000, player.cash);
        // Seven pushes at 19 against 19 keep the chips and bring the day to its eighth hand, after
        // which the tournament ends.
        for (int hand = 2; hand <= 8; hand++) {
            nextRound();
            deal(card(10), card(10), card(9), card(9));
            act(STAND);
        }
        tournamentEnd();
        assertEquals("Rosa: Player, you won 200 and a sports car!", dialog());
        // Reaching the target adds the 20000 reward to the cash and one sports car (prize 0) to
        // the trophies.
        assertEquals(44000 + 20000, player.cash);
        assertEquals(1, player.prizeCounts[0]);
        assertEquals(1, player.prizeWins);
        press(SELECT);
        waitFor("the map", () -> table.screen == 8);
    }

    @Test
    public void aTournamentLostPaysNothingAndLeavingItAsksFirst() {
        Player player = player(3, 0, 50000);
        player.offers = new Offer[] {new Offer(LUCKY_STAR, -1, 20000, 6000, 5000, 15000, 4, 1),
                new Offer(LUCKY_STAR, -1, 20000, 6000, 5000, 15000, 5, 1)};
        CardTableScreen table = openCareer(player);
        sleepToNextDay();
        enterTournament();
        press(SELECT);
        betAll();
        // Losing all 5000 chips on the first hand ends the tournament at once; the fee stays paid
        // and the loss is counted.
        deal(card(10), card(10), card(8), card(9));
        act(STAND);
        tournamentEnd();
        assertEquals("Rosa: Sorry Player, the tournament is lost.", dialog());
        assertEquals(44000, player.cash);
        assertEquals(1, player.prizeLosses);
        press(SELECT);
        waitFor("the map", () -> table.screen == 8 && get("choices") != null);

        sleepToNextDay();
        enterTournament();
        press(SELECT);
        waitFor("the Deal choice", () -> number("subState") == 0 && choice() == 0);
        // Leaving mid-tournament first asks with string 106 on choice 21, and choosing 21 stays at
        // the table.
        press(SOFT_RIGHT);
        assertEquals(AppMidlet.getString(106), text("leaveLines"));
        assertEquals(21, choice());
        press(SELECT);
        assertEquals("No stays at the table", 0, number("subState"));
        // Right moves to choice 20, which leaves; the second fee is not returned, so cash is 44000
        // - 6000 = 38000.
        press(SOFT_RIGHT, RIGHT);
        assertEquals(20, choice());
        press(SELECT);
        waitFor("the map", () -> table.screen == 8 && get("choices") != null);
        assertEquals(38000, player.cash);

        // given up, the tournament's chips no longer stand for the cash
        player.cash = 100;
        enter(LUCKY_STAR);
        sitAtTable();
        press(UP);
        deal(card(10), card(10), card(8), card(9));
        act(STAND);
        assertEquals(145, number("titleCode"));
    }

    @Test
    public void brokeAtACasinoTableSaysSoAndReturnsToTheMap() {
        CardTableScreen table = openCareer(player(1, 0, 100));
        enter(LUCKY_STAR);
        sitAtTable();
        press(UP);
        // 10 and 6 make 16 against the dealer's 19; the hit's 10 busts at 26 and takes the whole
        // 100.
        deal(card(10), card(10), card(6), card(9), card(10));
        act(HIT);
        assertEquals(0, table.player.cash);
        waitFor("the broke message", () -> get("resultLines") != null);
        assertEquals(AppMidlet.getString(145), text("resultLines"));
        assertEquals(LEAVE, choice());
        press(SELECT);
        waitFor("the map", () -> table.screen == 8);
    }

    @Test
    public void theSoftKeyLeavesTheCareerAndCareerResumesTheSameDayAndHour() {
        CardTableScreen table = openCareer(player(4, 0, 50000));
        Player player = table.player;
        enter(LUCKY_STAR);
        sitAtTable();
        deal(card(10), card(10), card(9), card(9));
        act(STAND);
        // SOFT_LEFT closes the career table; clearState keeps its player and sets the main menu.
        press(SOFT_LEFT);
        waitFor("the main menu", () -> screen.table == null && BaseCanvas.menuCode == 10);
        assertSame(player, screen.keptPlayer);
        openCareer(null);
        assertSame(player, table().player);
        assertEquals(4, player.round);
        // The one hand moved the hour to 1, while the day stays at 4.
        assertEquals(1, player.tick);
        assertEquals("Day: 4", get("roundLabel").toString());
    }
}
