public final class Player {
    public String name;
    /**
     * Amounts are in hundredths: 50000 shows as 500.
     */
    public int cash = 50000;
    // the loan owed
    public int loan = 0;
    // the day the loan was last taken, -1 while there is no loan
    public int loanRound = -1;
    /**
     * round is the day and tick counts the hands within it; the eighth hand sets tick to 0 and
     * moves round on.
     */
    public int round = 0;
    public int tick = 0;
    // the player's own avatar
    public int avatar = 0;
    // venues whose threshold is 0 are open from the start: home, bank and the first casino
    public boolean[] unlocked = {true, true, true, false, false, false};
    public Offer[] offers = null;
    // the home inbox: rows {type, value, unread}
    public int[][] inbox = null;
    /**
     * One count per prize index.
     */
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

    /**
     * Appends an unread row in an array one longer; a null inbox counts as empty.
     */
    public final void addEvent(int type, int value) {
        int count = this.inbox == null ? 0 : this.inbox.length;
        int[][] rows = new int[count + 1][];
        if(count > 0) {
            System.arraycopy(this.inbox, 0, rows, 0, count);
        }

        rows[count] = new int[] {type, value, 1};
        this.inbox = rows;
    }

    /**
     * index must lie within a non-null inbox. Removing the last row leaves null, never an empty
     * array.
     */
    public final void removeInboxRow(int index) {
        if(this.inbox.length == 1) {
            this.inbox = null;
            return;
        }

        int[][] rows = new int[this.inbox.length - 1][];
        System.arraycopy(this.inbox, 0, rows, 0, index);
        System.arraycopy(this.inbox, index + 1, rows, index, rows.length - index);
        this.inbox = rows;
    }
}
