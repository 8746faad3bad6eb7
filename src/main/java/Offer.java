public final class Offer {
    // the venue that holds the tournament
    public int kind;
    // the prize won with it (an index into prizeNames), -1 for none
    public int prize;
    public int reward;
    // the entry fee
    public int cost;
    // the chips the tournament table starts with
    public int bonus;
    // the chips to reach
    public int threshold;
    public int startRound;
    // the days it lasts
    public int duration;

    public Offer(int kind, int prize, int reward, int cost, int bonus, int threshold, int startRound, int duration) {
        super();
        this.kind = kind;
        this.prize = prize;
        this.reward = reward;
        this.cost = cost;
        this.bonus = bonus;
        this.threshold = threshold;
        this.startRound = startRound;
        this.duration = duration;
    }

    public Offer(Offer source) {
        this(source.kind, source.prize, source.reward, source.cost, source.bonus, source.threshold, source.startRound, source.duration);
    }
}
