/*
 * Checks the rules that the quick game's jobs rest on: how hand totals count aces and face cards,
 * when split and double are offered, and what blackjack, a push and a dealer's 21 pay.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Test;

/** The rules that the table's jobs rest on: hand totals, the offers of split and double, and the payouts. */
public class TableRulesTest extends GameDriver {
    /**
     * Calls the table's declared handTotal method by reflection. setAccessible lets the call reach
     * it even when it is not public.
     */
    static int total(int... cards) throws Exception {
        Method handTotal = CardTableScreen.class.getDeclaredMethod("handTotal", int[].class);
        handTotal.setAccessible(true);
        return (Integer) handTotal.invoke(table(), (Object) cards);
    }

    @Test
    public void acesCountElevenUntilTheHandWouldBustThenOne() throws Exception {
        sitAtQuickGame();
        assertEquals(21, total(card(11), card(10)));
        assertEquals(17, total(card(11), card(6)));
        assertEquals(17, total(card(11), card(6), card(10)));
        assertEquals(12, total(card(11), card(11)));
        assertEquals(21, total(card(11), card(11), card(9)));
        assertEquals(13, total(card(11), card(11), card(11)));
        assertEquals("kings, queens and jacks count ten", 30, total(11, 10, 9));
        assertEquals("a face-down or flying card counts nothing", 11, total(card(11), 99, -66));
    }

    @Test
    public void splitAndDoubleAreOfferedOnlyWhenTheRulesAllow() {
        CardTableScreen table = sitAtQuickGame();
        // The raw values 11 and 10 count ten each, and together they still make a pair that can be
        // split.
        deal(11, card(10), 10, card(9));
        assertArrayEquals("a king and a queen are a pair", new int[] {HIT, STAND, DOUBLE, SPLIT}, (int[]) get("choices"));
        act(STAND);
        nextRound();
        deal(card(10), card(10), card(9), card(9));
        assertArrayEquals(new int[] {HIT, STAND, DOUBLE}, (int[]) get("choices"));
        act(STAND);
        nextRound();
        // With 150 in cash, Up makes the bet 100, which leaves 50 after the deal, too little for
        // the second bet that split or double needs.
        table.player.cash = 150;
        press(UP);
        deal(card(8), card(10), card(8), card(9));
        assertArrayEquals("without the cash for a second bet", new int[] {HIT, STAND}, (int[]) get("choices"));
    }

    @Test
    public void blackjackPaysThreeToTwoAPushReturnsTheBetAndTheDealers21Wins() {
        CardTableScreen table = sitAtQuickGame();
        press(UP);
        // The player's ace and 10 make blackjack against the dealer's 17. The bet of 100 pays 3:2,
        // a gain of 150, with no choices asked.
        deal(card(11), card(10), card(10), card(7));
        assertEquals(50000 + 150, table.player.cash);
        assertEquals(1, table.player.wins);
        nextRound();
        deal(card(10), card(10), card(9), card(9));
        act(STAND);
        assertEquals(50000 + 150, table.player.cash);
        assertEquals(1, table.player.pushes);
        nextRound();
        // The dealer's 15 draws a 6 for 21 and beats the player's 20, so the bet of 100 is lost.
        deal(card(10), card(10), card(10), card(5), card(6));
        act(STAND);
        assertEquals(50000 + 150 - 100, table.player.cash);
        assertEquals(1, table.player.losses);
    }
}
