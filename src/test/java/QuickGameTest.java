/*
 * Plays the quick game through simulated key presses and checks the table's fields after each
 * step. Cards are fed in order by deal: the first and third go to the player's hand0, the second
 * to the dealer's hand2, and the fourth waits face down in pendingCardValue, shown as 99. Later
 * cards are drawn in order. Money is in hundredths, so a cash of 50000 reads as 500.00, and the
 * opening bet is 50.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The quick game's jobs at its table, each played through the phone's keys. */
public class QuickGameTest extends GameDriver {
    @Test
    public void theWelcomeShowsTheBetLimitsAndSelectClosesIt() {
        openQuickGame();
        waitFor("the welcome's text", () -> get("resultLines") != null);
        assertEquals("Welcome to the table! Bets 0.50 to 500.", text("resultLines"));
        press(SELECT);
        waitFor("the Deal choice", () -> number("subState") == 0 && choice() == DEAL);
    }

    @Test
    public void upAndDownMoveTheBetWithinTheLimitsAndTheCash() {
        CardTableScreen table = sitAtQuickGame();
        // Each press steps the bet by 50: three presses take 50 to 200, and five presses down take
        // it back to 50, where it stops at the least bet.
        press(UP, UP, UP);
        assertEquals(200, number("betLevel"));
        assertEquals("2.00", get("betText").toString());
        press(DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(50, number("betLevel"));
        table.player.cash = 120;
        // With 120 in cash, the second press would reach 150, so the bet stops at the cash.
        press(UP, UP, UP);
        assertEquals(120, number("betLevel"));
        table.player.cash = 50000;

        // held, the key steps faster and stops at the table's limit
        hold(UP);
        int start = BaseCanvas.tick;
        waitFor("the table's limit", () -> number("betLevel") == 50000);
        // A single step of 50 per tick would need about a thousand ticks to go from 50 to 50000,
        // so under 200 shows that holding the key speeds up the steps.
        assertTrue("held up reached 500 in " + (BaseCanvas.tick - start) + " ticks", BaseCanvas.tick - start < 200);
        ticks(3);
        release(UP);
        assertEquals(50000, number("betLevel"));
        assertEquals("500.00", get("betText").toString());
    }

    @Test
    public void selectDealsTwoCardsEachTheDealersSecondFaceDown() {
        CardTableScreen table = sitAtQuickGame();
        press(UP);
        // The press makes the bet 100, which is taken from the cash as the cards are dealt.
        deal(card(10), card(5), card(7), card(9));
        assertArrayEquals(new int[] {card(10), card(7)}, (int[]) get("hand0"));
        assertArrayEquals(new int[] {card(5), 99}, (int[]) get("hand2"));
        assertEquals(card(9), number("pendingCardValue"));
        assertEquals(50000 - 100, table.player.cash);
        assertEquals(1, number("subState"));
        assertArrayEquals(new int[] {HIT, STAND, DOUBLE}, (int[]) get("choices"));
    }

    @Test
    public void hitDrawsStandEndsTheHandAndDoubleDoublesTheBetForOneCard() {
        CardTableScreen table = sitAtQuickGame();
        // Player 10 and 3 make 13 against the dealer's 10 with 8 face down. The hit adds 4 for 17,
        // which loses to 18 at the standing bet of 50.
        deal(card(10), card(10), card(3), card(8), card(4));
        act(HIT);
        assertArrayEquals(new int[] {card(10), card(3), card(4)}, (int[]) get("hand0"));
        assertArrayEquals("no double after a hit", new int[] {HIT, STAND}, (int[]) get("choices"));
        act(STAND);
        assertEquals(1, table.player.losses);
        assertEquals(50000 - 50, table.player.cash);

        nextRound();
        // Player 5 and 6 make 11, and the double draws the 10 for 21 against 17. The bet of 100
        // pays 200, a gain of 100 on the round.
        deal(card(5), card(10), card(6), card(7), card(10));
        act(DOUBLE);
        assertEquals(3, ((int[]) get("hand0")).length);
        assertEquals(1, table.player.wins);
        assertEquals(50000 - 50 + 100, table.player.cash);
    }

    @Test
    public void aPairSplitsIntoTwoHandsEachWithTheBet() {
        CardTableScreen table = sitAtQuickGame();
        // The pair of 8s against a dealer's 19 lets the player split. Each hand draws one card,
        // the 3 and then the 10.
        deal(card(8), card(10), card(8), card(9), card(3), card(10), card(2));
        assertArrayEquals(new int[] {HIT, STAND, DOUBLE, SPLIT}, (int[]) get("choices"));
        act(SPLIT);
        // Splitting takes a second bet of 50, so both bets of 50 are already out of the cash.
        assertEquals(50000 - 100, table.player.cash);
        assertEquals(50, number("hand1Bet"));
        assertArrayEquals(new int[] {card(8), card(3)}, (int[]) get("hand0"));
        assertEquals(0, number("phaseStep"));
        act(STAND);
        assertEquals("the split hand is active", 1, number("phaseStep"));
        assertArrayEquals(new int[] {card(8), card(10)}, (int[]) get("hand1"));
        act(STAND);
        // 11 and 18 against the dealer's 19
        assertEquals(50000 - 100, table.player.cash);

        nextRound();
        // Split aces draw one card each, 9 and 10, and the round ends without more choices.
        deal(card(11), card(10), card(11), card(7), card(9), card(10));
        act(SPLIT);
        assertArrayEquals(new int[] {card(11), card(9)}, (int[]) get("hand0"));
        assertArrayEquals(new int[] {card(11), card(10)}, (int[]) get("hand1"));
        assertEquals("split aces end the hand", 5, number("subState"));
        // 20 wins and 21 (no blackjack after a split) wins against 17
        assertEquals(50000 - 100 - 100 + 200, table.player.cash);
    }

    @Test
    public void anAceUpOffersInsuranceThatADealerBlackjackPaysBack() {
        CardTableScreen table = sitAtQuickGame();
        press(UP);
        // With a bet of 100 and the dealer's ace showing, the round stops at subState 3 for the
        // insurance offer before any play.
        deal(card(10), card(11), card(8), card(10));
        assertEquals(3, number("subState"));
        assertArrayEquals(new int[] {INSURANCE, NO_INSURANCE}, (int[]) get("choices"));
        act(INSURANCE);
        assertEquals(card(10), ((int[]) get("hand2"))[1]);
        // The insurance costs half the bet, 50, and returns 150, which makes up for the bet of 100
        // lost to the dealer's blackjack.
        assertEquals("the insurance pays 2:1 and the lost bet makes a push", 50000 - 100 - 50 + 150, table.player.cash);
        assertEquals(1, table.player.pushes);

        nextRound();
        // The face-down 5 gives the dealer no blackjack, so it stays hidden and the player's
        // choices follow.
        deal(card(10), card(11), card(8), card(5));
        act(NO_INSURANCE);
        assertEquals("no blackjack: the hand goes on", 1, number("subState"));
        assertEquals(99, ((int[]) get("hand2"))[1]);
    }

    @Test
    public void theDealerDrawsToSeventeenAndAWinPaysTwiceTheBet() {
        CardTableScreen table = sitAtQuickGame();
        // The player stands on 19. The dealer's 14 draws a 2 for 16 and another 2 for 18, then
        // stops below the player.
        deal(card(10), card(10), card(9), card(4), card(2), card(2));
        act(STAND);
        assertArrayEquals(new int[] {card(10), card(4), card(2), card(2)}, (int[]) get("hand2"));
        assertEquals(50000 + 50, table.player.cash);
        waitFor("the result line", () -> number("subState") == 5 && (Boolean) get("promptReady"));
        String line = text("promptLines");
        boolean winLine = false;
        // The win message may be any of six strings, from index 124 to 129.
        for (int i = 124; i <= 129; i++) {
            winLine |= AppMidlet.getString(i).equals(line);
        }
        assertTrue(line, winLine);
        nextRound();
    }

    @Test
    public void starShowsTheHelpOfTheMomentAndSelectReturnsToTheChoice() {
        sitAtQuickGame();
        press(STAR);
        waitFor("the betting help", () -> get("resultLines") != null);
        assertEquals(AppMidlet.getString(121), text("resultLines"));
        press(SELECT);
        waitFor("the Deal choice", () -> number("subState") == 0 && choice() == DEAL);

        deal(card(10), card(11), card(7), card(5));
        press(STAR);
        waitFor("the insurance help", () -> get("resultLines") != null);
        assertEquals(AppMidlet.getString(123), text("resultLines"));
        press(SELECT);
        waitFor("the insurance choice", () -> number("subState") == 3 && choice() == INSURANCE);
        act(NO_INSURANCE);
        // Right moves the choice from Hit to Stand before Star asks for the help, and Select must
        // return to that same Stand choice.
        press(RIGHT, STAR);
        waitFor("the playing help", () -> get("resultLines") != null);
        assertTrue(text("resultLines").startsWith("Hit takes a card"));
        press(SELECT);
        waitFor("the same choice", () -> number("subState") == 1 && choice() == STAND);
    }

    @Test
    public void cashUnderTheLeastBetEndsTheGameAndTheSoftKeyLeavesAnyTime() {
        CardTableScreen table = sitAtQuickGame();
        // Holding Up runs the bet to 50000, the whole cash, so losing the hand leaves nothing to
        // bet.
        hold(UP);
        waitFor("the whole cash bet", () -> number("betLevel") == 50000);
        release(UP);
        // Player 10 and 6 make 16, and the hit draws a 10 for 26, a bust.
        deal(card(10), card(10), card(6), card(9), card(10));
        act(HIT);
        waitFor("game over", () -> number("subState") == 7 && get("resultLines") != null);
        assertEquals(0, table.player.cash);
        assertEquals(AppMidlet.getString(146), text("resultLines"));
        press(SELECT);
        waitFor("the main menu", () -> screen.table == null && BaseCanvas.menuCode == 10);

        sitAtQuickGame();
        deal(card(10), card(10), card(6), card(9));
        // The left soft key leaves even in the middle of a hand, with the choices still open.
        press(SOFT_LEFT);
        waitFor("the main menu", () -> screen.table == null && BaseCanvas.menuCode == 10);
    }
}
