public final class Player {
    public String name;
    public int cash = 50000;
    // the loan owed
    public int bet = 0;
    // the day the loan was last taken, -1 while there is no loan
    public int lastBetRound = -1;
    public int round = 0;
    public int tick = 0;
    // the player's own avatar
    public int location = 0;
    // venues whose threshold is 0 are open from the start: home, bank and the first casino
    public boolean[] unlocked = {true, true, true, false, false, false};
    public Offer[] offers = null;
    // the home inbox: rows {type, value, unread}
    public int[][] venueRows = null;
    public int[] prizeCounts = new int[4];
    public int wins = 0;
    public int losses = 0;
    public int pushes = 0;
    public int prizeWins = 0;
    public int prizeLosses = 0;

    public Player() {
        super();
        this.name = AppMidlet.getString(5);
    }

    public final void addEvent(int type, int value) {
        int count = this.venueRows == null ? 0 : this.venueRows.length;
        int[][] rows = new int[count + 1][];
        if(count > 0) {
            System.arraycopy(this.venueRows, 0, rows, 0, count);
        }

        rows[count] = new int[] {type, value, 1};
        this.venueRows = rows;
    }

    public final void removeVenueRow(int index) {
        if(this.venueRows.length == 1) {
            this.venueRows = null;
            return;
        }

        int[][] rows = new int[this.venueRows.length - 1][];
        System.arraycopy(this.venueRows, 0, rows, 0, index);
        System.arraycopy(this.venueRows, index + 1, rows, index, rows.length - index);
        this.venueRows = rows;
    }
}
