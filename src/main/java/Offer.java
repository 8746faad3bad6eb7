/**
 * A tournament offer. Amounts are in hundredths: a cost of 6000 shows as an entry of 60.
 */
public final class Offer {
    // the venue that holds the tournament
    public int venue;
    // the prize won with it (an index into prizeNames), -1 for none
    public int prize;
    /**
     * The cash paid on reaching the threshold, on top of the prize.
     */
    public int reward;
    // the entry fee
    public int cost;
    // the chips the tournament table starts with
    public int chips;
    // the chips to reach
    public int threshold;
    /**
     * The day the tournament is held.
     */
    public int startRound;
    // the days it lasts
    public int duration;

    public Offer(int venue, int prize, int reward, int cost, int chips, int threshold, int startRound, int duration) {
        super();
        this.venue = venue;
        this.prize = prize;
        this.reward = reward;
        this.cost = cost;
        this.chips = chips;
        this.threshold = threshold;
        this.startRound = startRound;
        this.duration = duration;
    }

    public Offer(Offer source) {
        this(source.venue, source.prize, source.reward, source.cost, source.chips, source.threshold, source.startRound, source.duration);
    }
}
