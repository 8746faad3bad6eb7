import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardTableScreen {

    private BaseCanvas engine;

    public static int gameMode;

    public int state;

    private int subState;

    public int screen = -1;

    public Player player;

    private boolean insured = false;

    private int insuranceBet = 0;

    private int sideBalance;

    private int betLevel;

    private int hand0Bet;

    private int hand1Bet;

    private int pendingAction = -1;

    public String[] menuItems = null;

    public Tween[] effects = null;

    private int cardBaseWidth = 23;

    private int cardHeight = 30;

    private int handX = 64;

    private int handY = 125;

    private int playerX = 96;

    private int playerY = 125;

    private int splitX = 32;

    private int splitY = 125;

    private int dealerX = 64;

    private int dealerY = 25;

    // Card values: 0..51 are real cards, -66 marks a slot whose card is still flying in, 99 a face-down card
    private int[] hand0 = null;

    private int total0 = 0;

    private int[] hand1 = null;

    private int total1 = 0;

    private int[] hand2;

    private int total2 = 0;

    public static final int[][] venueHosts = {{
        0, 0
    }, {
        -1, 0
    }, {
        2, 0
    }, {
        3, 5
    }, {
        1, 4
    }, {
        6, 4
    }};

    public static String[] prizeNames = null;

    public static final int[][][] offerTable = {
        {{
            6000, 10000, 18000, 3, -1, 20000
        }, {
            8000, 10000, 20000, 3, -1, 24000
        }, {
            7000, 20000, 45000, 4, -1, 30000
        }, {
            9000, 15000, 30000, 4, 0, 35000
        }, {
            10000, 20000, 50000, 5, 0, 40000
        }},
        {{
            10000, 20000, 40000, 3, -1, 25000
        }, {
            10000, 20000, 35000, 3, -1, 20000
        }, {
            14000, 15000, 40000, 5, -1, 40000
        }, {
            16000, 20000, 37500, 4, -1, 35000
        }, {
            15000, 15000, 30000, 2, 2, 40000
        }},
        {{
            24000, 30000, 50000, 3, -1, 50000
        }, {
            30000, 40000, 60000, 3, -1, 65000
        }, {
            30000, 40000, 80000, 4, -1, 70000
        }, {
            35000, 40000, 55000, 1, -1, 80000
        }, {
            40000, 30000, 90000, 5, 1, 85000
        }},
        {{
            40000, 100000, 150000, 4, -1, 90000
        }, {
            47000, 100000, 175000, 4, -1, 120000
        }, {
            50000, 100000, 140000, 3, -1, 110000
        }, {
            50000, 100000, 140000, 2, -1, 150000
        }, {
            65000, 150000, 400000, 5, 3, 200000
        }}
    };

    public static String[] venueNames;

    public static int[] venueIds;

    public final int[] deckSizes = {2, 4, 6, 2, 4, 6};

    public final int[] venueThresholds = {0, 0, 0, 65000, 115000, 180000};

    public final int[][] venueBetTable = {{0, 0}, {0, 0}, {50, 10000}, {1000, 20000}, {5000, 50000}, {5000, 100000}};

    public int subMode = 0;

    public static final String[] homeLabels = {AppMidlet.getString(80), AppMidlet.getString(78), AppMidlet.getString(79)};

    public static final int[] iconIndexMap = {0, 1, 3};

    private static int roundNo = 0;

    private static int ticksPerDay = 8;

    private static int tickCount = 0;

    public final byte[] cardIndices;

    public byte[] deckCounts;

    public static int[] deck;

    private Sprite betPanelImage;

    private Sprite helpTipImage;

    private Sprite[] arrowImages;

    private Sprite[] numberImages;

    private Sprite backCardImage = null;

    private Sprite[] backCards;

    private Sprite cardFrontImage;

    private Sprite transCardImage;

    private Sprite suitIcon1;

    private Sprite suitIcon0;

    private Sprite suitIcon2;

    private Sprite suitIcon3;

    private Sprite dialogImage;

    private String[] winMessages = null;

    private String[] loseMessages = null;

    private String[] pushMessages = null;

    private Sprite[] mapIcons;

    private Sprite[] smallIcons;

    private Sprite[] taskBarMarkers;

    private Sprite[] sparkImages;

    private Sprite[] calendarImages;

    private Sprite markerImage;

    private Sprite clockFaceImage;

    private Sprite dayPanelImage;

    private Sprite[] prizeImages;

    private Sprite[] zImages;

    public int unreadCount = 0;

    public int unreadSparkTimer = 0;

    public int sparkTimer = 0;

    public int unreadSparkIndex = 0;

    public int sparkIndex = 0;

    public Offer activeOffer = null;

    public Offer pendingOffer = null;

    public boolean messageVisible = false;

    public int messageStep = 0;

    public int messageTick = 0;

    private int betPanelX;

    private int betTextY;

    private int betPanelHalfWidth;

    private boolean shuffling = false;

    private int deckPos = 0;

    private String prevMessage = null;

    private String nextMessage = null;

    private StringBuffer roundLabel = null;

    private int balanceScroll = -1;

    private int statusScroll = -1;

    public int scrollY = 0;

    private int[] choices = null;

    private int choiceIndex = 0;

    private int previousSub = -1;

    private boolean helpVisible = false;

    public int menuX = 0;

    public int menuY = 0;

    public int menuWidth = 128;

    public int scrollStepX = 1;

    public int scrollStepY = 1;

    private boolean inboxOpen = false;

    private boolean trophiesOpen = false;

    private int cursorIndex = 0;

    private int lastChoice = 0;

    private int venueCursorX = 0;

    private int venueCursorY = 0;

    private int balanceSnapshot = -1;

    private boolean inTournament = false;

    private int secretStep = 0;

    private int animDelay = 0;

    private StringBuffer betText = null;

    private int pressedUp = 0;

    private int pressedDown = 0;

    private int[] betRange = {50, 50000};

    private int betStep = 50;

    private int repeatLimit = 3;

    private int lastKeyTick = -1;

    private int lastKeyCode = 0;

    private int repeatCount = 0;

    private int resultType = 0;

    private boolean promptReady = false;

    private int lastDealIndex = -1;

    private String[] resultLines = null;

    private int titleCode = -1;

    private int[] savedChoices = null;

    private int savedSub = -1;

    private int waitTicks = 0;

    private int panelColor = 0;

    private int colorStep = 0;

    private int phaseStep;

    private boolean splitFlag = false;

    public static int pointerRadius = 7;

    public static int pointerLength = 10;

    public static int centerX = 114;

    public static int centerY = 14;

    public static int pointerEndX = 0;

    public static int pointerEndY = 0;

    public static int angleStep = (360 / ticksPerDay);

    private int pendingCardValue = 99;

    private int actionStep = 0;

    private int pendingCard1 = -1;

    private int pendingCard0 = -1;

    private Image handImage0 = null;

    private Image handImage1 = null;

    private Image handImage2 = null;

    private Graphics handGraphics0 = null;

    private Graphics handGraphics1 = null;

    private Graphics handGraphics2 = null;

    private int hand0Width = 0;

    private int hand1Width = 0;

    private int hand2Width = 0;

    private int cardSpacing;

    private String[] wrappedLines = null;

    private int lineScroll = 0;

    private int visibleLines = 0;

    private int lineHeight = 2;

    private int hostAvatar = 0;

    public Sprite cashierImage = null;

    private int panelTop = 0;

    private String[] promptLines = null;

    private String[] leaveLines = null;

    private int listScroll = 0;

    private int visibleRows = 3;

    private int slideOffset = 0;

    public CardTableScreen(BaseCanvas canvas, int mode, Player player) {
        engine = canvas;
        gameMode = mode;
        this.player = player;
        venueNames = new String[6];
        venueIds = new int[6];
        venueNames[0] = AppMidlet.getString(76);
        venueNames[1] = AppMidlet.getString(77);
        venueIds[0] = 0;
        venueIds[1] = 1;
        venueIds[2] = 2;
        venueIds[3] = 3;
        venueIds[4] = 4;
        venueIds[5] = 5;
        for (int i = 0; i < venueNames.length - 2; i++) {
            venueNames[i + 2] = AppMidlet.getString(72 + i);
        }
        menuItems = new String[22];
        menuItems[0] = AppMidlet.getString(51);
        menuItems[1] = AppMidlet.getString(52);
        menuItems[2] = AppMidlet.getString(53);
        menuItems[3] = AppMidlet.getString(55);
        menuItems[4] = AppMidlet.getString(54);
        menuItems[5] = AppMidlet.getString(56);
        menuItems[6] = "";
        menuItems[7] = AppMidlet.getString(57);
        menuItems[8] = AppMidlet.getString(58);
        menuItems[9] = AppMidlet.getString(59);
        menuItems[10] = AppMidlet.getString(60);
        menuItems[11] = AppMidlet.getString(61);
        menuItems[12] = AppMidlet.getString(63);
        menuItems[13] = AppMidlet.getString(62);
        menuItems[14] = AppMidlet.getString(64);
        menuItems[15] = AppMidlet.getString(65);
        menuItems[16] = AppMidlet.getString(52);
        menuItems[17] = AppMidlet.getString(51);
        menuItems[18] = AppMidlet.getString(1);
        menuItems[19] = AppMidlet.getString(54);
        menuItems[20] = AppMidlet.getString(66);
        menuItems[21] = AppMidlet.getString(67);
        prizeNames = new String[4];
        prizeNames[2] = AppMidlet.getString(82);
        prizeNames[0] = AppMidlet.getString(83);
        prizeNames[3] = AppMidlet.getString(84);
        prizeNames[1] = AppMidlet.getString(85);
        cardIndices = new byte[52];
        for (byte ix = 51; ix >= 0; ix--) {
            cardIndices[ix] = ix;
        }
        switch (gameMode) {
            case 0:
                loadTableImages();
                resetTable();
                break;
            case 1:
                beginTable();
                roundNo = this.player.round;
                if (roundNo == 0) {
                    advanceRound();
                }
                BaseCanvas.seedRandom();
                tickCount = this.player.tick;
                updatePointer();
                if (roundLabel == null) {
                    roundLabel = new StringBuffer(AppMidlet.getString(70) + ": " + roundNo);
                }
                if (this.player.inbox != null) {
                    unreadCount = 0;
                    for (int ix = 0; ix < this.player.inbox.length; ix++) {
                        if (this.player.inbox[ix][2] != 0) {
                            unreadCount++;
                        }
                    }
                }
                break;
            default:
                break;
        }
        handX = 63;
        handY = BaseCanvas.screenHeight - GameCanvas.fontBaseline - cardHeight - 1;
        playerX = 95;
        playerY = handY;
        splitX = 31;
        splitY = handY;
        dealerX = 63;
        dealerY = 25;
        while (dealerY + cardHeight + GameCanvas.fontBaseline >= handY) {
            dealerY--;
        }
        while (dealerY < panelTop + 1) {
            dealerY++;
        }
    }

    public final void releaseForState(int nextScreen) {
        switch (nextScreen) {
            case 8:
                freeMapImages();
                break;
            case 9:
                freePrizeImages();
                break;
            case 10:
            case 14:
                freeCashierImages();
                break;
            case 11:
                freeCashierImages();
                break;
            case 12:
            case 13:
                handGraphics1 = null;
                handImage1 = null;
                handGraphics0 = null;
                handImage0 = null;
                handGraphics2 = null;
                handImage2 = null;
                freeTableImages();
                break;
            case 15:
                freePopupImages();
                break;
            default:
                break;
        }
    }

    public final void loadForState(int nextScreen) {
        switch (nextScreen) {
            case 8:
                loadMapImages();
                break;
            case 9:
                loadPrizeImages();
                break;
            case 10:
            case 14:
                loadCashierImages();
                break;
            case 11:
                loadCashierImages();
                break;
            case 12:
            case 13:
                loadTableImages();
                if (backCardImage == null) {
                    if (gameMode == 0 || subMode == 2 || subMode == 3) {
                        backCardImage = backCards[0];
                    } else if (subMode == 4) {
                        backCardImage = backCards[1];
                    } else if (subMode == 5) {
                        backCardImage = backCards[2];
                    }
                }
                renderHand(2);
                renderHand(0);
                renderHand(1);
                break;
            case 15:
                loadPopupImages();
                break;
            default:
                break;
        }
    }

    public final void setScreen(int nextScreen) {
        engine.suspend();
        releaseForState(screen);
        loadForState(nextScreen);
        wrappedLines = null;
        System.gc();
        engine.resume();
        screen = nextScreen;
    }

    public final void advanceRound() {
        roundNo++;
        player.round = roundNo;
        if (roundLabel == null) {
            roundLabel = new StringBuffer(AppMidlet.getString(70) + ": " + roundNo);
        } else {
            roundLabel.delete(roundLabel.toString().indexOf(" ") + 1, roundLabel.length());
            roundLabel.append(roundNo);
        }
        tickCount = 0;
        player.tick = tickCount;
        messageVisible = true;
        messageTick = BaseCanvas.tick;
        prevMessage = AppMidlet.getString(99 + ((roundNo + 5) % 7));
        nextMessage = AppMidlet.getString(99 + ((roundNo - 1) % 7));
        if (activeOffer != null) {
            activeOffer = null;
        }
        // every third round a new offer is generated for an unlocked venue
        if (roundNo % 3 == 0) {
            unreadSparkTimer = 60;
            int offerKind = BaseCanvas.randomInt(4);
            while (!player.unlocked[offerKind + 2]) {
                offerKind = BaseCanvas.randomInt(4);
            }
            int offerLevel = BaseCanvas.randomInt(5);
            player.offers = append(player.offers,
                    new Offer(offerKind + 2, offerTable[offerKind][offerLevel][4], offerTable[offerKind][offerLevel][5], offerTable[offerKind][offerLevel][0], offerTable[offerKind][offerLevel][1],
                    offerTable[offerKind][offerLevel][2], (roundNo + 5), offerTable[offerKind][offerLevel][3]));
            player.addEvent(0, player.offers[player.offers.length - 1].startRound);
        }
        if (player.offers != null) {
            for (int ix = 0; ix < player.offers.length; ix++) {
                if (player.offers[ix].startRound == roundNo && player.unlocked[player.offers[ix].venue]) {
                    activeOffer = player.offers[ix];
                    sparkTimer = 60;
                }
                if (player.offers[ix].startRound + player.offers[ix].duration == roundNo) {
                    Offer[] remainingOffers = new Offer[player.offers.length - 1];
                    System.arraycopy(player.offers, 0, remainingOffers, 0, ix);
                    if (ix != player.offers.length - 1) {
                        System.arraycopy(player.offers, ix + 1, remainingOffers, ix, remainingOffers.length - ix);
                    }
                    player.offers = remainingOffers;
                    ix--;
                }
            }
        }
        if (player.inbox != null) {
            unreadCount = 0;
            for (int ix = 0; ix < player.inbox.length; ix++) {
                if (player.inbox[ix][2] != 0) {
                    unreadCount++;
                }
            }
        }
        if (player.loanRound >= 0 && (roundNo - player.loanRound) % 10 == 0) {
            player.addEvent(1, player.loan);
        }
    }

    private final void loadTableImages() {
        dialogImage = BaseCanvas.createPanel(110, 55, 4166710);
        visibleRows = ((64 - 19) / (GameCanvas.fontBaseline + engine.lineGap));
        BaseCanvas.openResourcePack("/res_1");
        betPanelImage = new Sprite("betpanel.png");
        arrowImages = new Sprite("bet_arrows.png").split(46, 13);
        backCards = new Sprite("cardBack.png").split(cardBaseWidth, cardHeight);
        cardFrontImage = new Sprite("cardFront.png");
        Sprite[] iconFrames = new Sprite("cardtype.png").split(10, 10);
        suitIcon0 = iconFrames[0];
        suitIcon1 = iconFrames[1];
        suitIcon2 = iconFrames[2];
        suitIcon3 = iconFrames[3];
        helpTipImage = new Sprite("helpTip.png");
        numberImages = new Sprite("numbers_cards.png").split(6, 10);
        transCardImage = new Sprite("transCard.png");
        winMessages = new String[6];
        loseMessages = new String[6];
        pushMessages = new String[6];
        for (int ix = 0; ix < 6; ix++) {
            winMessages[ix] = AppMidlet.getString(124 + ix);
        }
        for (int ix = 0; ix < 6; ix++) {
            loseMessages[ix] = AppMidlet.getString(136 + ix);
        }
        for (int ix = 0; ix < 6; ix++) {
            pushMessages[ix] = AppMidlet.getString(130 + ix);
        }
        betPanelX = (128 - betPanelImage.width);
        betTextY = arrowImages[0].height + (betPanelImage.height >> 1) - (GameCanvas.fontBaseline >> 1);
        betPanelHalfWidth = betPanelImage.width >> 1;
        BaseCanvas.closeResourcePack(true);
    }

    private final void freeTableImages() {
        betPanelImage = null;
        arrowImages = null;
        dialogImage = null;
        helpTipImage = null;
        numberImages = null;
        backCards = null;
        backCardImage = null;
        cardFrontImage = null;
        transCardImage = null;
        suitIcon0 = null;
        suitIcon1 = null;
        suitIcon2 = null;
        suitIcon3 = null;
    }

    private final void loadStatsImages() {
        BaseCanvas.openResourcePack("/res_2");
        calendarImages = new Sprite("calendar.png").split(39, 39);
        clockFaceImage = new Sprite("clockFace.png");
        dayPanelImage = new Sprite("dayPanel.png");
        sparkImages = new Sprite("spark.png").split(5, 5);
        taskBarMarkers = new Sprite("taskBarMarkers.png").split(11, 9);
        BaseCanvas.closeResourcePack(true);
    }

    private final void loadMapImages() {
        BaseCanvas.openResourcePack("/res_2");
        mapIcons = new Sprite("mapicons.png").split(30, 27);
        markerImage = new Sprite("marker.png");
        smallIcons = new Sprite("smallicons.png").split(17, 17);
        BaseCanvas.closeResourcePack(true);
    }

    private final void freeMapImages() {
        mapIcons = null;
        smallIcons = null;
    }

    private final void loadPopupImages() {
        BaseCanvas.openResourcePack("/res_2");
        zImages = new Sprite("z.png").split(35, 34);
        BaseCanvas.closeResourcePack(true);
    }

    private final void freePopupImages() {
        zImages = null;
    }

    private final void loadPrizeImages() {
        BaseCanvas.openResourcePack("/res_2");
        mapIcons = new Sprite("mapicons.png").split(30, 27);
        prizeImages = new Sprite("prizes.png").split(25, 25);
        BaseCanvas.closeResourcePack(true);
    }

    private final void freePrizeImages() {
        mapIcons = null;
        prizeImages = null;
    }

    private final void loadCashierImages() {
        BaseCanvas.openResourcePack("/res_2");
        if (venueIds[subMode] == 1) {
            cashierImage = new Sprite("cashier.png");
            BaseCanvas.closeResourcePack(true);
        } else {
            BaseCanvas.closeResourcePack(true);
            BaseCanvas.openResourcePack("/res_0");
            BaseCanvas.avatars = new Sprite("avatars.png").split(32, 41);
            BaseCanvas.closeResourcePack(true);
        }
    }

    private final void freeCashierImages() {
        BaseCanvas.avatars = null;
        cashierImage = null;
    }

    private final void shuffleDecks() {
        System.out.println("initCurrentDecks() called...");
        shuffling = true;
        int deckCount = deckSizes[subMode];
        deck = new int[(deckCount * 52)];
        deckCounts = new byte[52];
        for (byte ix = 51; ix >= 0; ix--) {
            deckCounts[ix] = 0;
        }
        int ix = deck.length - 1;
        while (ix >= 0) {
            int cardIndex = BaseCanvas.randomInt(52);
            while (deckCounts[cardIndex] >= deckCount) {
                cardIndex = BaseCanvas.randomInt(52);
            }
            deckCounts[cardIndex]++;
            deck[ix] = cardIndex;
            ix--;
        }
        deckPos = 0;
        shuffling = false;
    }

    public final int cardsRemaining() {
        return deck.length - deckPos;
    }

    public final void dealTo(int targetHand) {
        if (cardsRemaining() <= 0) {
            shuffleDecks();
        }
        if (shuffling) {
            return;
        }
        int[] targetArray = null;
        switch (targetHand) {
            case 0:
                targetArray = hand0;
                break;
            case 1:
                targetArray = hand1;
                break;
            case 2:
                targetArray = hand2;
                break;
            default:
                break;
        }
        if (targetArray != null) {
            if (targetArray[targetArray.length - 1] == -66) {
                targetArray[targetArray.length - 1] = deck[deckPos++];
            } else {
                int[] newArray = new int[targetArray.length + 1];
                System.arraycopy(targetArray, 0, newArray, 0, targetArray.length);
                newArray[targetArray.length] = deck[deckPos++];
                targetArray = newArray;
            }
        }
        switch (targetHand) {
            case 0:
                hand0 = targetArray;
                break;
            case 1:
                hand1 = targetArray;
                break;
            case 2:
                hand2 = targetArray;
                break;
            default:
                break;
        }
    }

    public final int nextCard() {
        if (cardsRemaining() <= 0) {
            shuffleDecks();
        }
        return deck[deckPos++];
    }

    public final void updatePointer() {
        int angle = -(angleStep) * tickCount + 90;
        int dx = BaseCanvas.fixedMul(pointerRadius << 10, BaseCanvas.sin(angle));
        int dy = BaseCanvas.fixedMul(pointerRadius << 10, -(BaseCanvas.cos(angle)));
        pointerEndX = centerX + (dx >> 10);
        pointerEndY = centerY + (dy >> 10);
    }

    public final void renderHand(int handIndex) {
        int cardCount = 0;
        int totalWidth = 0;
        int[] cardList = null;
        Graphics targetGraphics = null;
        int startX = 0;
        switch (handIndex) {
            case 0:
                if (hand0 != null) {
                    cardCount = hand0.length;
                    updateCardSpacing(cardCount);
                    if (handImage0 == null) {
                        handImage0 = createBuffer(128 / 2, cardCount < 7 ? 6 : 12);
                        handGraphics0 = handImage0.getGraphics();
                    }
                    cardList = hand0;
                    targetGraphics = handGraphics0;
                    totalWidth = hand0Width = cardBaseWidth + ((cardCount - 1) * cardSpacing);
                }
                break;
            case 1:
                if (hand1 != null) {
                    cardCount = hand1.length;
                    updateCardSpacing(cardCount);
                    if (handImage1 == null) {
                        handImage1 = createBuffer(128 / 2, cardCount < 7 ? 6 : 12);
                        handGraphics1 = handImage1.getGraphics();
                    }
                    cardList = hand1;
                    targetGraphics = handGraphics1;
                    totalWidth = hand1Width = cardBaseWidth + ((cardCount - 1) * cardSpacing);
                }
                break;
            case 2:
                if (hand2 != null) {
                    cardCount = hand2.length;
                    updateCardSpacing(cardCount);
                    if (handImage2 == null) {
                        handImage2 = createBuffer(128 / 2, cardCount < 7 ? 6 : 12);
                        handGraphics2 = handImage2.getGraphics();
                    }
                    cardList = hand2;
                    targetGraphics = handGraphics2;
                    totalWidth = hand2Width = cardBaseWidth + ((cardCount - 1) * cardSpacing);
                }
                break;
            default:
                break;
        }
        if (targetGraphics != null) {
            targetGraphics.setColor(4166710);
            targetGraphics.fillRect(0, 0, targetGraphics.getClipWidth(), targetGraphics.getClipHeight());
            targetGraphics.setFont(GameCanvas.smallFont);
            startX = (targetGraphics.getClipWidth() >> 1) - (totalWidth >> 1);
            if (startX < 0) {
                startX = 0;
            }
            for (int ix = 0; ix < cardCount; ix++) {
                drawCardAt(targetGraphics, cardList[ix], startX + (cardSpacing * ix), 0);
            }
        }
    }

    // Overlaps the cards more tightly until the hand fits into half the screen width
    public final void updateCardSpacing(int cardCount) {
        cardSpacing = 14;
        if (cardBaseWidth + (cardSpacing * (cardCount - 1)) > 128 / 2) {
            while (cardBaseWidth + (cardSpacing * (cardCount - 1)) > 128 / 2) {
                cardSpacing--;
                if (cardSpacing == 3) {
                    break;
                }
            }
        }
    }

    private final int[] append(int[] array, int number) {
        if (array != null) {
            int[] newArray = new int[array.length + 1];
            System.arraycopy(array, 0, newArray, 0, array.length);
            newArray[array.length] = number;
            array = newArray;
        } else {
            array = new int[1];
            array[0] = number;
        }
        return array;
    }

    private final Tween[] append(Tween[] array, Tween n) {
        if (array != null) {
            Tween[] newArray = new Tween[array.length + 1];
            System.arraycopy(array, 0, newArray, 0, array.length);
            newArray[array.length] = n;
            array = newArray;
        } else {
            array = new Tween[1];
            array[0] = n;
        }
        return array;
    }

    private final Offer[] append(Offer[] array, Offer offer) {
        if (array != null) {
            Offer[] newArray = new Offer[array.length + 1];
            System.arraycopy(array, 0, newArray, 0, array.length);
            newArray[array.length] = offer;
            array = newArray;
        } else {
            array = new Offer[1];
            array[0] = offer;
        }
        return array;
    }

    public static final String[][] append(String[][] array, String[] strings) {
        if (array != null) {
            String[][] newArray = new String[array.length + 1][1];
            System.arraycopy(array, 0, newArray, 0, array.length);
            newArray[array.length] = strings;
            array = newArray;
        } else {
            array = new String[][]{strings};
        }
        return array;
    }

    public static final String[][] removeLastRow(String[][] array) {
        if (array != null && array.length > 1) {
            String[][] newArray = new String[array.length - 1][1];
            System.arraycopy(array, 0, newArray, 0, array.length - 1);
            return newArray;
        } else {
            return null;
        }
    }

    private final int[] removeValue(int[] numbers, int value) {
        if (numbers == null) {
            return null;
        }
        int[] newArray = new int[numbers.length - 1];
        boolean found = false;
        try {
            for (int ix = 0; ix < numbers.length; ix++) {
                if (numbers[ix] == value) {
                    found = true;
                } else {
                    newArray[ix - (found ? 1 : 0)] = numbers[ix];
                }
            }
        } catch (Exception ex) {
        }
        if (!found) {
            return numbers;
        }
        return newArray;
    }

    private final void drawRankIcon(Graphics g, int value, int x, int y) {
        int secondGlyph = 99;
        int firstGlyph;
        switch (value) {
            case 8:
                // a ten is drawn as "1" followed by "0"
                firstGlyph = 1;
                secondGlyph = 0;
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                firstGlyph = value + 1;
                break;
            default:
                firstGlyph = value + 2;
                break;
        }
        if (secondGlyph == 99) {
            numberImages[firstGlyph].draw(g, x, y);
        } else {
            numberImages[firstGlyph].draw(g, x, y);
            numberImages[secondGlyph].draw(g, x + numberImages[firstGlyph].width, y);
        }
    }

    private final int handTotal(int[] cards) {
        if (cards == null) {
            return 0;
        }
        int total = 0;
        int numAces = 0;
        for (int ix = 0; ix < cards.length; ix++) {
            if (cards[ix] == 99 || cards[ix] == -66) {
                continue;
            }
            int value = cards[ix] % 13;
            if (value == 12) {
                total++;
                numAces++;
            } else {
                total += (value < 9 ? value + 2 : 10);
            }
        }
        for (int ix = 0; ix < numAces; ix++) {
            total += (total < 12 ? 10 : 0);
        }
        return total;
    }

    private final int cardValueChar(int cardIndex) {
        char c = 'A';
        switch (cardIndex % 13) {
            case 8:
            case 9:
            case 10:
            case 11:
                c = '\n';
                break;
            case 12:
                c = '\u000b';
                break;
            default:
                c = (char) ('0' + (cardIndex % 13 + 2));
                break;
        }
        return c;
    }

    public final void handleInput(int keyMask) {
        if ((keyMask & 0x80) != 0 && screen != 15) {
            if (state == 0) {
                GameCanvas.stopCurrentSound();
                engine.suspend();
                releaseForState(12);
                engine.reset();
                BaseCanvas.menuCode = 10;
                engine.endFlash();
                engine.lockKeys();
                BaseCanvas.markDirty();
                engine.resume();
                return;
            } else if (state == 1) {
                engine.suspend();
                engine.clearState();
                engine.resume();
                BaseCanvas.markDirty();
            }
        }
        if (effects != null) {
            updateEffects(keyMask);
            if (screen == 15) {
                handleSleep(keyMask);
            }
            BaseCanvas.markDirty();
        } else {
            switch (state) {
                case 0:
                    handleTableMenu(keyMask);
                    break;
                case 1:
                    handleCareerInput(keyMask);
                    break;
                default:
                    break;
            }
        }
    }

    public final void paintContent(Graphics g) {
        switch (state) {
            case 0:
                paintTable(g);
                break;
            case 1:
                paintScreen(g);
                break;
            default:
                break;
        }
        if (effects != null) {
            for (int ix = 0; ix < effects.length; ix++) {
                if (effects[ix] != null) {
                    effects[ix].draw(g);
                }
            }
        }
        switch (state) {
            case 0:
                BaseCanvas.headerImage.draw(g, 0, 0 + scrollY);
                g.setColor(3351808);
                g.setFont(GameCanvas.smallFont);
                g.drawString(AppMidlet.getString(68) + ": " + (player.cash / 100) + "." + (player.cash % 100 < 10 ? "0" : "") + (player.cash % 100), 2, 2 + scrollY, 20);
                break;
            case 1:
                g.setClip(0, 0, 128, 128);
                g.setColor(3351808);
                g.fillRect(0, BaseCanvas.headerImage.height + scrollY, 128, dayPanelImage.height);
                BaseCanvas.headerImage.draw(g, 0, 0 + scrollY);
                dayPanelImage.drawAnchored(g, 128, BaseCanvas.headerImage.height + scrollY, 24);
                g.setColor(16776936);
                g.setFont(GameCanvas.smallFont);
                statusScroll = BaseCanvas.drawScrollingText(g, roundLabel.toString(), 128 - dayPanelImage.width + 13, BaseCanvas.headerImage.height + 2 + scrollY, dayPanelImage.width - 13
                        - clockFaceImage.width, dayPanelImage.height - 2, 16776936, statusScroll);
                g.setColor(3351808);
                String statusText = null;
                if (screen == 13) {
                    statusText = AppMidlet.getString(69) + ": " + (sideBalance / 100) + "." + (sideBalance % 100 < 10 ? "0" : "") + (sideBalance % 100);
                } else {
                    statusText = AppMidlet.getString(68) + ": " + (player.cash / 100) + "." + (player.cash % 100 < 10 ? "0" : "") + (player.cash % 100);
                }
                balanceScroll = BaseCanvas.drawScrollingText(g, statusText, 2, 2 + scrollY, 128 - clockFaceImage.width, BaseCanvas.headerImage.height + 2, 3351808, balanceScroll);
                clockFaceImage.drawAnchored(g, 128, 0 + scrollY, 24);
                g.drawLine(centerX, centerY + scrollY, pointerEndX, pointerEndY + scrollY);
                g.drawLine(centerX, centerY + scrollY, centerX, centerY - pointerLength + scrollY);
                if (unreadCount > 0) {
                    taskBarMarkers[0].draw(g, 2, BaseCanvas.headerImage.height + 1 + scrollY);
                    if (unreadSparkTimer > 0) {
                        sparkImages[unreadSparkIndex].drawAnchored(g, 2 + taskBarMarkers[0].width, BaseCanvas.headerImage.height + 1 + scrollY, 3);
                        unreadSparkTimer--;
                        if (unreadSparkTimer % 3 == 0) {
                            unreadSparkIndex++;
                            if (unreadSparkIndex >= sparkImages.length) {
                                unreadSparkIndex = 0;
                            }
                        }
                    }
                }
                if (activeOffer != null) {
                    if (activeOffer.startRound == roundNo) {
                        taskBarMarkers[1].draw(g, 2 + taskBarMarkers[0].width + 2, BaseCanvas.headerImage.height + 1 + scrollY);
                        if (sparkTimer > 0) {
                            sparkImages[sparkIndex].drawAnchored(g, 2 + taskBarMarkers[0].width + 2 + taskBarMarkers[0].width, BaseCanvas.headerImage.height + 1 + scrollY, 3);
                            sparkTimer--;
                            if (sparkTimer % 3 == 0) {
                                sparkIndex++;
                                if (sparkIndex >= sparkImages.length) {
                                    sparkIndex = 0;
                                }
                            }
                        }
                    }
                }
                // calendar animation: slide in, show old day, flip page, show new day, slide out
                if (messageVisible) {
                    int x = 0;
                    String message = null;
                    int dy = 0;
                    switch (messageStep) {
                        case 0:
                            dy = BaseCanvas.tick - messageTick;
                            x = 128 - dy;
                            message = prevMessage;
                            if (dy >= calendarImages[0].width - 6) {
                                messageStep++;
                                messageTick = BaseCanvas.tick;
                            }
                            break;
                        case 1:
                            x = 128 - calendarImages[0].width + 6;
                            message = prevMessage;
                            if ((BaseCanvas.tick - messageTick) > 30) {
                                messageStep++;
                                messageTick = BaseCanvas.tick;
                                prevMessage = null;
                            }
                            break;
                        case 2:
                            x = 128 - calendarImages[0].width + 6;
                            dy = (BaseCanvas.tick - messageTick) * 4;
                            message = nextMessage;
                            if (dy > calendarImages[1].width) {
                                messageStep++;
                                messageTick = BaseCanvas.tick;
                            }
                            break;
                        case 3:
                            x = 128 - calendarImages[0].width + 6;
                            message = nextMessage;
                            if ((BaseCanvas.tick - messageTick) > 30) {
                                messageStep++;
                                messageTick = BaseCanvas.tick;
                            }
                            break;
                        case 4:
                            dy = BaseCanvas.tick - messageTick;
                            x = 128 - calendarImages[0].width + 6 + dy;
                            message = nextMessage;
                            if (dy >= calendarImages[0].width - 6) {
                                messageStep = 0;
                                messageTick = 0;
                                messageVisible = false;
                                message = null;
                                nextMessage = null;
                            }
                            break;
                        default:
                            break;
                    }
                    calendarImages[0].draw(g, x, -2);
                    if (message != null) {
                        g.setColor(3351808);
                        g.drawString("" + message, x + (calendarImages[0].width >> 1), -2 + (calendarImages[0].height >> 1) - (GameCanvas.fontBaseline >> 1), 17);
                    }
                    if (messageStep == 2) {
                        calendarImages[1].draw(g, x + dy, -2 + dy);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void resetTable() {
        panelTop = BaseCanvas.headerImage.height;
        scrollY = 0;
        shuffleDecks();
        betLevel = betRange[0];
        hand0Bet = 0;
        hand1Bet = 0;
        deckPos = 0;
        player.cash = 50000;
        state = 0;
        helpVisible = false;
        titleCode = 142;
        subState = 17;
        previousSub = 0;
        savedSub = 0;
        savedChoices = null;
    }

    public final void beginTable() {
        loadStatsImages();
        panelTop = BaseCanvas.headerImage.height + dayPanelImage.height;
        scrollY = 0;
        menuX = 0;
        menuY = panelTop;
        state = 1;
        setScreen(8);
    }

    private final void updateEffects(int keys) {
        int finishedCount = 0;
        if (effects != null) {
            for (int ix = 0; ix < effects.length; ix++) {
                if (effects[ix] != null) {
                    effects[ix].update();
                    if (effects[ix].finished) {
                        finishedCount++;
                    }
                }
            }
            if (finishedCount == effects.length) {
                effects = null;
                switch (pendingAction) {
                    case -1:
                        return;
                    case 18:
                        effects = null;
                        setScreen(9);
                        engine.lockKeys();
                        engine.beginFlash();
                        return;
                    default:
                        performAction(pendingAction);
                        break;
                }
            }
        }
    }

    private final void handleCareerInput(int keys) {
        if (choices != null && screen != 12 && screen != 13) {
            if ((keys & 0x08) != 0) {
                choiceIndex--;
                if (choiceIndex < 0) {
                    choiceIndex = choices.length - 1;
                }
                BaseCanvas.markDirty();
            } else if ((keys & 0x10) != 0) {
                choiceIndex++;
                if (choiceIndex >= choices.length) {
                    choiceIndex = 0;
                }
                BaseCanvas.markDirty();
            }
        }
        switch (screen) {
            case 8:
                handleMap(keys);
                break;
            case 9:
                handleHome(keys);
                break;
            case 10:
                handleVenue(keys);
                break;
            case 12:
                handleTableMenu(keys);
                break;
            case 13:
                handleTableMenu(keys);
                break;
            case 14:
                handleVenue(keys);
                break;
            case 15:
                handleSleep(keys);
                break;
            default:
                break;
        }
    }

    private final void handleTableMenu(int keys) {
        if (effects == null && (state == 0 || !engine.keysLocked || subState == 0 || subState == 7 || subState == 17)) {
            if (state != 0 && !engine.keysLocked && (subState == 0 || (subState == 7 || subState == 17))) {
                engine.lockKeys();
            } else if (state == 0 && subState == 17) {
                engine.lockKeys();
            }
        } else {
            engine.unlockKeys();
        }
        if (choices != null) {
            if ((keys & 0x10) != 0) {
                choiceIndex++;
                if (choiceIndex >= choices.length) {
                    choiceIndex = 0;
                }
                BaseCanvas.markDirty();
            } else if ((keys & 0x08) != 0) {
                choiceIndex--;
                if (choiceIndex < 0) {
                    choiceIndex = choices.length - 1;
                }
                BaseCanvas.markDirty();
            } else if (helpVisible && (keys & 0x100) != 0) {
                if (gameMode == 1 && (subState == 0 || subState == 7)) {
                    if (screen != 13) {
                        GameCanvas.stopCurrentSound();
                        choices = null;
                        betText = null;
                        setScreen(8);
                        engine.unlockKeys();
                        choices = null;
                        BaseCanvas.markDirty();
                        return;
                    } else {
                        leaveLines = BaseCanvas.wrapText(AppMidlet.getString(106), 102, GameCanvas.smallFont);
                        previousSub = subState;
                        subState = 16;
                        choices = new int[2];
                        choices[0] = 21;
                        choices[1] = 20;
                        choiceIndex = 0;
                    }
                }
            } else if (helpVisible && (keys & 0x4000) != 0) {
                previousSub = subState;
                subState = 17;
                helpVisible = false;
                savedChoices = choices;
                choices = null;
                savedSub = choiceIndex;
                choiceIndex = 0;
                listScroll = 0;
                keys = keys & ~0x4000;
                BaseCanvas.markDirty();
            }
        }
        if (backCardImage == null) {
            if (gameMode == 0 || subMode == 2 || subMode == 3) {
                backCardImage = backCards[0];
            } else if (subMode == 4) {
                backCardImage = backCards[1];
            } else if (subMode == 5) {
                backCardImage = backCards[2];
            }
        }
        switch (subState) {
            case 0:
                handleRoundInput(keys);
                break;
            case 1:
                handlePlayerTurn(keys);
                break;
            case 2:
                handleResultInput(keys);
                break;
            case 3:
                handleInsurance(keys);
                break;
            case 5:
                handleWaiting(keys);
                break;
            case 7:
            case 17:
                handleMessage(keys);
                break;
            case 16:
                handleLeaveTournament(keys);
                break;
            default:
                break;
        }
        if (effects != null) {
            helpVisible = false;
        }
        if (pressedUp > 0) {
            pressedUp--;
        }
        if (pressedDown > 0) {
            pressedDown--;
        }
    }

    private final void handleMap(int keys) {
        if (choices == null) {
            choices = new int[venueNames.length];
            for (int ix = 0; ix < venueNames.length; ix++) {
                choices[ix] = ix;
            }
            choiceIndex = subMode;
            return;
        }
        if (engine.keysLocked) {
            engine.unlockKeys();
        }
        int cursorXoffset = GameCanvas.mapPositions[choiceIndex][0];
        int cursorYoffset = GameCanvas.mapPositions[choiceIndex][1];
        // scroll the map so that the selected venue moves towards the centre
        if (menuY + cursorYoffset != panelTop + 40 || menuX + cursorXoffset != menuWidth >> 1) {
            scrollStepX = (Math.abs(menuX + cursorXoffset - (menuWidth >> 1)) << 10) / 5;
            if (scrollStepX >> 10 == 0) {
                scrollStepX = 1 << 10;
            }
            scrollStepY = (Math.abs(menuY + cursorYoffset - (panelTop + 40)) << 10) / 5;
            if (scrollStepY >> 10 == 0) {
                scrollStepY = 1 << 10;
            }
            if (menuY + cursorYoffset > panelTop + 40) {
                menuY -= scrollStepY >> 10;
            } else if (menuY + cursorYoffset < panelTop + 40) {
                menuY += scrollStepY >> 10;
            }
            if (menuX + cursorXoffset > menuWidth >> 1) {
                menuX -= scrollStepX >> 10;
            } else if (menuX + cursorXoffset < menuWidth >> 1) {
                menuX += scrollStepX >> 10;
            }
        }
        if ((keys & 0x40) != 0) {
            switch (venueIds[choices[choiceIndex]]) {
                case 0:
                    subMode = choices[choiceIndex];
                    lastChoice = 0;
                    setScreen(9);
                    choices = null;
                    engine.lockKeys();
                    BaseCanvas.markDirty();
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    subMode = choices[choiceIndex];
                    setScreen(10);
                    choices = null;
                    engine.lockKeys();
                    BaseCanvas.markDirty();
                    break;
                default:
                    break;
            }
            menuX = (menuWidth >> 1) - cursorXoffset;
            menuY = (panelTop + 40) - cursorYoffset;
        }
    }

    private final void handleHome(int keys) {
        if (choices == null) {
            if (inboxOpen || trophiesOpen) {
                if (trophiesOpen) {
                    choices = new int[4];
                    choices[0] = 0;
                    choices[1] = 2;
                    choices[2] = 1;
                    choices[3] = 3;
                    choiceIndex = 0;
                } else {
                    int size = 0;
                    if (player.inbox != null && player.inbox.length > 0 && player.inbox[0][0] != 3) {
                        if (player.inbox.length > 1) {
                            size += 2;
                        } else {
                            size++;
                        }
                    }
                    choices = new int[size];
                    if (size > 0 && player.inbox[0][0] != 3) {
                        choices[0] = 12;
                        if (size > 1) {
                            choices[1] = 13;
                        }
                    }
                    choiceIndex = 0;
                }
            } else {
                choices = new int[homeLabels.length];
                for (int ix = 0; ix < homeLabels.length; ix++) {
                    choices[ix] = ix;
                }
                choiceIndex = lastChoice;
                venueCursorY = panelTop;
            }
            return;
        }
        if (inboxOpen || trophiesOpen) {
            if (inboxOpen) {
                if (player.inbox != null && player.inbox[cursorIndex][2] != 0) {
                    player.inbox[cursorIndex][2] = 0;
                    if (unreadCount > 0) {
                        unreadCount--;
                    }
                }
            }
        } else {
            int cursorXoffset = GameCanvas.homePositions[choiceIndex][0];
            int cursorYoffset = GameCanvas.homePositions[choiceIndex][1];
            if (venueCursorY + cursorYoffset != panelTop + 40 || venueCursorX + cursorXoffset != menuWidth >> 1) {
                scrollStepX = (Math.abs(venueCursorX + cursorXoffset - (menuWidth >> 1)) << 10) / 5;
                if (scrollStepX >> 10 == 0) {
                    scrollStepX = 1 << 10;
                }
                scrollStepY = (Math.abs(venueCursorY + cursorYoffset - (panelTop + 40)) << 10) / 5;
                if (scrollStepY >> 10 == 0) {
                    scrollStepY = 1 << 10;
                }
                if (venueCursorY + cursorYoffset > panelTop + 40) {
                    venueCursorY -= scrollStepY >> 10;
                } else if (venueCursorY + cursorYoffset < panelTop + 40) {
                    venueCursorY += scrollStepY >> 10;
                }
                if (venueCursorX + cursorXoffset > menuWidth >> 1) {
                    venueCursorX -= scrollStepX >> 10;
                } else if (venueCursorX + cursorXoffset < menuWidth >> 1) {
                    venueCursorX += scrollStepX >> 10;
                }
            }
        }
        if ((keys & 0x02) != 0) {
            // UP
            if (lineScroll > 0) {
                lineScroll--;
            }
            BaseCanvas.markDirty();
        } else if ((keys & 0x04) != 0) {
            // DOWN
            if (wrappedLines != null && lineScroll + visibleLines < wrappedLines.length) {
                lineScroll++;
            }
            BaseCanvas.markDirty();
        } else if ((keys & 0x40) != 0) {
            if (!inboxOpen && !trophiesOpen) {
                venueCursorX = (menuWidth >> 1) - GameCanvas.homePositions[choices[choiceIndex]][0];
                venueCursorY = ((panelTop + 40) - GameCanvas.homePositions[choiceIndex][1]);
                switch (choices[choiceIndex]) {
                    case 0:
                        cursorIndex = 0;
                        if (player.inbox != null && player.inbox.length > 0) {
                            setActionMessage(0, player.inbox[cursorIndex][0], player.inbox[cursorIndex][1]);
                        } else {
                            setActionMessage(0, 3, -1);
                        }
                        choices = null;
                        lastChoice = 0;
                        inboxOpen = true;
                        break;
                    case 1:
                        pendingAction = 0x12;
                        setScreen(15);
                        messageVisible = false;
                        messageStep = 0;
                        messageTick = 0;
                        engine.unlockKeys();
                        engine.endFlash();
                        lastChoice = 1;
                        break;
                    case 2:
                        cursorIndex = 0;
                        choiceIndex = 0;
                        if (player.prizeCounts != null && player.prizeCounts.length > 0) {
                            setActionMessage(0, 0x12, -1);
                        }
                        choices = null;
                        lastChoice = 2;
                        trophiesOpen = true;
                        break;
                    default:
                        break;
                }
            } else {
                if (choices != null && choices.length > 0) {
                    switch (choices[choiceIndex]) {
                        case 12:
                            player.removeInboxRow(cursorIndex);
                            cursorIndex--;
                            if (cursorIndex < 0) {
                                cursorIndex = 0;
                            }
                            if (player.inbox != null && (player.inbox == null || player.inbox.length > 0)) {
                                setActionMessage(0, player.inbox[cursorIndex][0], player.inbox[cursorIndex][1]);
                                choices = null;
                            } else {
                                setActionMessage(0, 3, -1);
                                choices = null;
                                unreadCount = 0;
                            }
                            break;
                        case 13:
                            cursorIndex++;
                            if (cursorIndex >= player.inbox.length) {
                                cursorIndex = 0;
                            }
                            setActionMessage(0, player.inbox[cursorIndex][0], player.inbox[cursorIndex][1]);
                            break;
                        default:
                            break;
                    }
                }
            }
            BaseCanvas.markDirty();
        } else if ((keys & 0x100) != 0) {
            if (inboxOpen) {
                choiceIndex = lastChoice;
                inboxOpen = false;
                choices = null;
            } else if (trophiesOpen) {
                choiceIndex = lastChoice;
                trophiesOpen = false;
                choices = null;
            } else {
                setScreen(8);
                engine.unlockKeys();
                choices = null;
            }
            BaseCanvas.markDirty();
        }
        if (trophiesOpen) {
            if (cursorIndex != choiceIndex) {
                cursorIndex = choiceIndex;
                switch (choices[choiceIndex]) {
                    case 0:
                        setActionMessage(0, 0x12, -1);
                        break;
                    case 1:
                        setActionMessage(0, 0x13, -1);
                        break;
                    case 2:
                        setActionMessage(0, 0x14, -1);
                        break;
                    case 3:
                        setActionMessage(0, 0x15, -1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private final void handleVenue(int keys) {
        if (choices == null) {
            if (venueIds[subMode] != 1) {
                if (screen == 10) {
                    if (player.unlocked[venueIds[subMode]] && player.cash > 0 && player.cash >= venueBetTable[subMode][0]) {
                        if (activeOffer != null && activeOffer.venue == venueIds[subMode] && roundNo == activeOffer.startRound) {
                            choices = new int[2];
                            choices[0] = 11;
                            choices[1] = 0x0f;
                        } else {
                            choices = new int[1];
                            choices[0] = 10;
                        }
                    } else {
                        choices = new int[1];
                        choices[0] = 0x0f;
                    }
                } else if (screen == 14) {
                    choices = new int[1];
                    choices[0] = 0x0f;
                }
            } else {
                choices = new int[2];
                choices[0] = 8;
                choices[1] = 9;
                secretStep = 0;
            }
            choiceIndex = 0;
            return;
        }
        if (wrappedLines == null) {
            if (screen != 14) {
                hostAvatar = player.avatar == venueHosts[venueIds[subMode]][0] ? venueHosts[venueIds[subMode]][1] : venueHosts[venueIds[subMode]][0];
                if (venueIds[subMode] == 1 || (player.unlocked[venueIds[subMode]] && (player.cash > 0 && player.cash >= venueBetTable[subMode][0]))) {
                    if (activeOffer != null && activeOffer.venue == venueIds[subMode]) {
                        setActionMessage(hostAvatar, 16, -1);
                    } else {
                        switch (venueIds[subMode]) {
                            case 1:
                                setActionMessage(7, 8, -1);
                                break;
                            case 2:
                                setActionMessage(hostAvatar, 5, -1);
                                break;
                            case 3:
                                setActionMessage(hostAvatar, 4, -1);
                                break;
                            case 4:
                                setActionMessage(hostAvatar, 6, -1);
                                break;
                            case 5:
                                setActionMessage(hostAvatar, 7, -1);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    setActionMessage(hostAvatar, 23, -1);
                }
            } else {
                // the offer challenge is over: settle it
                hostAvatar = player.avatar == venueHosts[venueIds[subMode]][0] ? venueHosts[venueIds[subMode]][1] : venueHosts[venueIds[subMode]][0];
                setActionMessage(hostAvatar, sideBalance >= pendingOffer.threshold ? 14 : 15, -1);
                player.cash = balanceSnapshot;
                if (sideBalance >= pendingOffer.threshold) {
                    try {
                        if (pendingOffer.prize > -1) {
                            System.out.println("You win a " + prizeNames[pendingOffer.prize]);
                            player.prizeCounts[pendingOffer.prize]++;
                        }
                        player.cash += pendingOffer.reward;
                        player.prizeWins++;
                        for (int ix = 0; ix < 6; ix++) {
                            if (!player.unlocked[ix] && player.cash >= venueThresholds[ix]) {
                                player.unlocked[ix] = true;
                                player.addEvent(24, venueIds[ix]);
                                unreadSparkTimer = 60;
                                unreadCount++;
                            }
                        }
                        GameCanvas.playSound(3, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    player.prizeLosses++;
                }
                if (activeOffer == pendingOffer) {
                    activeOffer = null;
                }
                pendingOffer = null;
                inTournament = false;
                sideBalance = 0;
            }
        }
        int code = -1;
        if (venueIds[subMode] == 1 && keys != 0 && secretStep > 0) {
            code = secretStep;
        }
        if ((keys & 0x02) != 0) {
            // UP
            if (lineScroll > 0) {
                lineScroll--;
            }
            BaseCanvas.markDirty();
        } else if ((keys & 0x04) != 0) {
            // DOWN
            if (lineScroll + visibleLines < wrappedLines.length) {
                lineScroll++;
            }
            BaseCanvas.markDirty();
        } else if ((keys & 0x40) != 0) {
            switch (choices[choiceIndex]) {
                case 8:
                    if (player.cash < 10000) {
                        player.loan += 10000;
                        player.loanRound = roundNo;
                        player.cash += 10000;
                        setActionMessage(7, 10, -1);
                    } else {
                        setActionMessage(7, 9, -1);
                    }
                    break;
                case 9:
                    if (player.loan != 0) {
                        if (player.cash >= 10000) {
                            player.loan -= 10000;
                            player.cash -= 10000;
                            if (player.loan == 0) {
                                player.loanRound = -1;
                            }
                            setActionMessage(7, 13, -1);
                            if (gameMode == 1) {
                                for (int ij = 0; ij < 6; ij++) {
                                    if (player.unlocked[ij]) {
                                        if (player.cash < venueThresholds[ij]) {
                                            System.out.println("Locking venue " + ij);
                                            player.unlocked[ij] = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            setActionMessage(7, 11, -1);
                        }
                    } else {
                        setActionMessage(7, 12, -1);
                    }
                    break;
                case 10:
                    GameCanvas.stopCurrentSound();
                    shuffleDecks();
                    wrappedLines = null;
                    choices = null;
                    hand0Bet = 0;
                    hand1Bet = 0;
                    hand0 = null;
                    hand1 = null;
                    hand2 = null;
                    listScroll = 0;
                    deckPos = 0;
                    betRange = venueBetTable[subMode];
                    betLevel = betRange[0];
                    helpVisible = false;
                    titleCode = 142;
                    subState = 17;
                    if (player.cash == 0 || player.cash < betRange[0]) {
                        previousSub = 7;
                    } else {
                        previousSub = 0;
                    }
                    savedSub = 0;
                    savedChoices = null;
                    setScreen(12);
                    break;
                case 11:
                    if (venueIds[subMode] == 1 || venueIds[subMode] != activeOffer.venue) {
                        break;
                    }
                    if (player.cash >= activeOffer.cost) {
                        GameCanvas.stopCurrentSound();
                        shuffleDecks();
                        pendingOffer = new Offer(activeOffer);
                        activeOffer = null;
                        player.cash -= pendingOffer.cost;
                        balanceSnapshot = player.cash;
                        sideBalance = pendingOffer.chips;
                        inTournament = true;
                        wrappedLines = null;
                        choices = null;
                        betRange = venueBetTable[subMode];
                        betLevel = betRange[0];
                        hand0Bet = 0;
                        hand1Bet = 0;
                        hand0 = null;
                        hand1 = null;
                        hand2 = null;
                        listScroll = 0;
                        deckPos = 0;
                        helpVisible = false;
                        titleCode = 143;
                        subState = 17;
                        previousSub = 0;
                        savedSub = 0;
                        savedChoices = null;
                        setScreen(13);
                    } else {
                        setActionMessage(hostAvatar, 17, -1);
                        choices = new int[1];
                        choices[0] = 0x0f;
                        choiceIndex = 0;
                    }
                    break;
                case 15:
                    setScreen(8);
                    engine.unlockKeys();
                    choices = null;
                    wrappedLines = null;
                    BaseCanvas.markDirty();
                    break;
                default:
                    break;
            }
            BaseCanvas.markDirty();
        } else if ((keys & 0x100) != 0) {
            setScreen(8);
            engine.unlockKeys();
            choices = null;
            BaseCanvas.markDirty();
        } else if (venueIds[subMode] == 1 && secretStep == 0 && (keys & 0x800) != 0) {
            secretStep++;
        } else if (venueIds[subMode] == 1 && secretStep == 1 && (keys & 0x08) != 0) {
            secretStep++;
        } else if (venueIds[subMode] == 1 && secretStep == 2 && (keys & 0x10) != 0) {
            secretStep++;
        } else if (venueIds[subMode] == 1 && secretStep == 3 && (keys & 0x800) != 0) {
            secretStep++;
        } else if (venueIds[subMode] == 1 && secretStep == 4 && (keys & 0x10) != 0) {
            secretStep++;
        } else if (venueIds[subMode] == 1 && secretStep == 5 && (keys & 0x400) != 0) {
            player.cash += 10000;
            for (int ix = 0; ix < 6; ix++) {
                if (!player.unlocked[ix] && player.cash >= venueThresholds[ix]) {
                    player.unlocked[ix] = true;
                    player.addEvent(24, venueIds[ix]);
                    unreadSparkTimer = 60;
                    unreadCount++;
                }
            }
            secretStep = 0;
        }
        // a wrong key in the sequence starts it over
        if (venueIds[subMode] == 1 && keys != 0 && code > 0) {
            if (secretStep == code) {
                secretStep = 0;
            }
        }
    }

    private final void handleSleep(int keys) {
        if (effects == null) {
            waitTicks = 0;
            animDelay = 0;
            Random random = new Random();
            for (int ix = 0; ix < 2; ix++) {
                int offset = Math.abs(random.nextInt() % (zImages[0].height * 2));
                Tween tween = new Tween(3);
                tween.sprites = zImages;
                tween.start((ix + 1) * 16, 128 + offset, (ix + 1) * 16, 0 + 2 * offset, 100, zImages.length);
                tween.frame = 0;
                effects = append(effects, tween);
            }
            animDelay = 100 / (ticksPerDay - tickCount) + 1;
        }
        if (animDelay != 0) {
            if (waitTicks % animDelay == 0) {
                tickCount++;
                if (tickCount >= ticksPerDay) {
                    advanceRound();
                    tickCount = 0;
                    performAction(pendingAction);
                }
                player.tick = tickCount;
                updatePointer();
            }
            waitTicks++;
            if (waitTicks == 100) {
                performAction(pendingAction);
            }
        }
    }

    private final void handleInsurance(int keys) {
        if (choices == null && phaseStep == 0) {
            choices = new int[2];
            choices[0] = 5;
            choices[1] = 7;
            choiceIndex = 0;
            helpVisible = true;
            titleCode = 123;
            return;
        }
        if (phaseStep != 2) {
            if ((keys & 0x40) != 0) {
                helpVisible = false;
                performAction(choices[choiceIndex]);
                BaseCanvas.markDirty();
            }
        } else {
            // dealer shows an ace: check the hole card for blackjack
            if (handTotal(new int[]{hand2[0], pendingCardValue}) == 21) {
                hand2[1] = pendingCardValue;
                renderHand(2);
                if (insured) {
                    if (screen == 13) {
                        sideBalance += insuranceBet * 3;
                    } else {
                        player.cash += insuranceBet * 3;
                    }
                    insured = false;
                    insuranceBet = 0;
                    choices = null;
                    resultType = 2;
                    player.pushes++;
                    subState = 5;
                } else {
                    int balance = screen == 13 ? sideBalance : player.cash;
                    if (betLevel > balance) {
                        betLevel = balance;
                        updateBetText();
                    }
                    resultType = 3;
                    player.losses++;
                    choices = null;
                    if (balance > 0 && balance >= betRange[0]) {
                        subState = 5;
                    } else if (!inTournament) {
                        if (gameMode == 1) {
                            titleCode = 145;
                        } else {
                            titleCode = 146;
                        }
                        resultLines = null;
                        subState = 7;
                        choices = null;
                    } else {
                        subState = 5;
                    }
                }
                hand0Bet = 0;
                return;
            }
            insured = false;
            insuranceBet = 0;
            choices = null;
            subState = 1;
            phaseStep = 0;
        }
    }

    private final void handleRoundInput(int keys) {
        if (choices == null) {
            choices = new int[1];
            choices[0] = 0;
            choiceIndex = 0;
            helpVisible = true;
            titleCode = 121;
            return;
        }
        int balance;
        if (screen == 13) {
            balance = sideBalance;
        } else {
            balance = player.cash;
        }
        if (betLevel > balance) {
            betLevel = balance;
        }
        int previousBet = betLevel;
        // holding a key speeds up the bet change
        if ((BaseCanvas.keysHeld & 2) != 0 || (BaseCanvas.keysHeld & 4) != 0) {
            if (keys == lastKeyCode) {
                if (lastKeyTick > 0 && BaseCanvas.tick - lastKeyTick < repeatLimit && repeatCount > 5) {
                    betStep += 50;
                    if (betStep > 1000) {
                        betStep = 1000;
                    }
                } else if (BaseCanvas.tick - lastKeyTick > repeatLimit && betStep != 50) {
                    betStep = 50;
                    repeatCount = 0;
                }
            } else {
                betStep = 50;
                repeatCount = 0;
            }
            lastKeyCode = keys;
            lastKeyTick = BaseCanvas.tick;
            repeatCount++;
        }
        if ((keys & 0x40) != 0) {
            helpVisible = false;
            performAction(choices[choiceIndex]);
            BaseCanvas.markDirty();
        } else if ((keys & 2) == 0 && ((BaseCanvas.keysHeld & 2) == 0 || repeatCount < 5)) {
            if ((keys & 4) != 0 || (BaseCanvas.keysHeld & 4) != 0 && repeatCount >= 5) {
                betLevel -= betStep;
                if (betRange[0] >= 0 && betLevel < betRange[0]) {
                    betLevel = betRange[0];
                }
                pressedDown = 5;
            }
        } else {
            betLevel += betStep;
            if (betLevel > balance) {
                betLevel = balance;
            }
            if (betRange[1] > 0 && betLevel > betRange[1]) {
                betLevel = betRange[1];
            }
            pressedUp = 5;
        }
        if (previousBet != betLevel || betText == null) {
            updateBetText();
        }
    }

    private final void updateBetText() {
        if (betText == null) {
            betText = new StringBuffer();
        }
        betText.delete(0, betText.length());
        betText.append(betLevel / 100);
        betText.append('.');
        if (betLevel % 100 < 10) {
            betText.append('0');
        }
        betText.append(betLevel % 100);
    }

    private final void handleLeaveTournament(int keys) {
        if (choices == null) {
            return;
        }
        if ((keys & 4) != 0) {
            if (leaveLines != null && listScroll + visibleRows < leaveLines.length) {
                listScroll++;
            }
            BaseCanvas.markDirty();
            return;
        }
        if ((keys & 2) != 0) {
            if (leaveLines != null && listScroll > 0) {
                listScroll--;
            }
            BaseCanvas.markDirty();
            return;
        }
        if ((keys & 0x40) != 0) {
            leaveLines = null;
            switch (choices[choiceIndex]) {
                case 20:
                    GameCanvas.stopCurrentSound();
                    setScreen(8);
                    engine.unlockKeys();
                    choices = null;
                    betText = null;
                    activeOffer = null;
                    pendingOffer = null;
                    inTournament = false;
                    sparkTimer = 0;
                    break;
                case 21:
                    subState = previousSub;
                    choices = null;
                    break;
                default:
                    break;
            }
            BaseCanvas.markDirty();
        }
    }

    private final void handleWaiting(int keys) {
        if (choices == null) {
            choices = new int[1];
            choices[0] = 6;
            choiceIndex = 0;
            waitTicks = 0;
            int messageIndex = BaseCanvas.randomInt(6);
            while (messageIndex == lastDealIndex) {
                messageIndex = BaseCanvas.randomInt(6);
            }
            lastDealIndex = messageIndex;
            if (resultType == 1) {
                promptLines = BaseCanvas.wrapText(winMessages[messageIndex], 102, GameCanvas.smallFont);
                return;
            }
            if (resultType == 2) {
                promptLines = BaseCanvas.wrapText(pushMessages[messageIndex], 102, GameCanvas.smallFont);
                return;
            }
            if (resultType == 3) {
                promptLines = BaseCanvas.wrapText(loseMessages[messageIndex], 102, GameCanvas.smallFont);
                return;
            }
        } else {
            if (!promptReady && waitTicks > 10) {
                promptReady = true;
                waitTicks = 0;
            }
            if ((waitTicks > 60 || keys != 0) && promptReady) {
                subState = 0;
                choices = null;
                phaseStep = 3;
                promptLines = null;
                promptReady = false;
                BaseCanvas.markDirty();
                if (pendingOffer != null && inTournament && (pendingOffer.startRound + pendingOffer.duration == roundNo || sideBalance <= 0)) {
                    setScreen(14);
                    choices = null;
                    betText = null;
                    choiceIndex = 0;
                }
            }
            waitTicks++;
        }
    }

    private final void handleMessage(int keys) {
        if (choices == null) {
            if (gameMode == 1) {
                choices = new int[1];
                if (subState == 7) {
                    choices[0] = 15;
                } else {
                    choices[0] = 14;
                }
                engine.lockKeys();
            } else {
                choices = new int[1];
                choices[0] = 14;
                engine.lockKeys();
            }
            choiceIndex = 0;
            return;
        }
        if (resultLines == null && titleCode > -1) {
            if (titleCode == 142) {
                resultLines = BaseCanvas.wrapText(AppMidlet.getString(titleCode)
                        + AppMidlet.formatString(144,
                        new String[]{betRange[0] % 100 != 0
                        ? (betRange[0] / 100) + "." + (betRange[0] % 100)
                        : (betRange[0] / 100) + "",
                        "" + (betRange[1] / 100)}), 102, GameCanvas.smallFont);
                choices[0] = 7;
            } else if (titleCode == 143) {
                resultLines = BaseCanvas.wrapText(AppMidlet.formatString(143,
                        new String[]{"" + (sideBalance / 100),
                        "" + pendingOffer.duration,
                        "" + (pendingOffer.threshold / 100)})
                        + AppMidlet.formatString(144,
                        new String[]{betRange[0] % 100 != 0
                        ? (betRange[0] / 100) + "." + (betRange[0] % 100)
                        : (betRange[0] / 100) + "",
                        "" + (betRange[1] / 100)}), 102, GameCanvas.smallFont);
                choices[0] = 7;
            } else {
                resultLines = BaseCanvas.wrapText(AppMidlet.getString(titleCode), 102, GameCanvas.smallFont);
            }
        }
        if ((keys & 4) != 0) {
            if (resultLines != null && listScroll + visibleRows < resultLines.length) {
                listScroll++;
            }
            BaseCanvas.markDirty();
            return;
        }
        if ((keys & 2) != 0) {
            if (resultLines != null && listScroll > 0) {
                listScroll--;
            }
            BaseCanvas.markDirty();
            return;
        }
        if ((keys & 0x40) != 0 || (keys & 0x100) != 0) {
            if (choices[choiceIndex] != 14 && choices[choiceIndex] != 7) {
                if (choices[choiceIndex] == 15) {
                    GameCanvas.stopCurrentSound();
                    choices = null;
                    listScroll = 0;
                    betText = null;
                    resultLines = null;
                    listScroll = 0;
                    activeOffer = null;
                    pendingOffer = null;
                    sparkTimer = 0;
                    setScreen(8);
                    engine.unlockKeys();
                }
            } else if (gameMode == 0 && subState == 7) {
                GameCanvas.stopCurrentSound();
                engine.suspend();
                releaseForState(12);
                engine.reset();
                BaseCanvas.menuCode = 10;
                engine.endFlash();
                BaseCanvas.markDirty();
                engine.resume();
            } else {
                subState = previousSub;
                choices = savedChoices;
                choiceIndex = savedSub;
                resultLines = null;
                helpVisible = true;
                listScroll = 0;
            }
            engine.unlockKeys();
            BaseCanvas.markDirty();
        }
    }

    private final void handleResultInput(int keys) {
        if (choices == null) {
            choices = new int[1];
            choices[0] = 6;
            choiceIndex = 0;
            waitTicks = 0;
            return;
        }
        if (waitTicks > 50) {
            subState = 0;
            choices = null;
            phaseStep = 3;
        }
        waitTicks++;
    }

    private final void handlePlayerTurn(int keys) {
        if (choices == null && (phaseStep == 1 || phaseStep == 0)) {
            helpVisible = true;
            titleCode = 122;
            choices = new int[3];
            choices[0] = 16;
            choices[1] = 2;
            choices[2] = 3;
            int handSize = -1;
            int handBet;
            if (phaseStep == 0) {
                handBet = hand0Bet;
                if (hand0 != null) {
                    handSize = hand0.length;
                }
            } else {
                handBet = hand1Bet;
                if (hand1 != null) {
                    handSize = hand1.length;
                }
            }
            if (handBet <= (screen == 13 ? sideBalance : player.cash) && handSize == 2) {
                if (phaseStep == 0 && cardValueChar(hand0[0]) == cardValueChar(hand0[1]) && handSize == 2 && hand1 == null) {
                    choices = append(choices, 19);
                    splitFlag = true;
                }
            } else {
                choices = removeValue(choices, 3);
            }
            choiceIndex = 0;
            return;
        }
        // pulse the frame around the active hand while split
        if (hand1 != null && (phaseStep == 0 || phaseStep == 1)) {
            if (panelColor != 0 && panelColor != 4166710) {
                panelColor += colorStep;
                if (panelColor < 32255) {
                    colorStep = -colorStep;
                    panelColor = 32255;
                } else if (panelColor > 65535) {
                    colorStep = -colorStep;
                    panelColor = 65535;
                }
            } else {
                panelColor = 32255;
                colorStep = 5120;
            }
        }
        if (shuffling) {
            return;
        }
        if (splitFlag && (hand0.length > 2 || hand1 != null)) {
            choices = removeValue(choices, 19);
            splitFlag = false;
        }
        if (phaseStep != 2 && phaseStep != 3) {
            if (phaseStep == 0) {
                total0 = handTotal(hand0);
                if (total0 > 21) {
                    if (hand1 == null) {
                        phaseStep = 3;
                    } else {
                        renderHand(0);
                        phaseStep = 1;
                        choices = null;
                    }
                } else if (total0 == 21) {
                    if (hand1 == null) {
                        if (hand0.length == 2) {
                            phaseStep = 3;
                        } else {
                            phaseStep = 2;
                        }
                    } else {
                        phaseStep = 1;
                        renderHand(0);
                        choices = null;
                    }
                }
            } else if (phaseStep == 1) {
                if (hand1.length == 1) {
                    performAction(16);
                    renderHand(1);
                }
                total1 = handTotal(hand1);
                if (total1 > 21) {
                    if (total0 > 21) {
                        phaseStep = 3;
                    } else {
                        phaseStep = 2;
                    }
                    renderHand(1);
                } else if (total1 == 21) {
                    if (hand2[1] == 99) {
                        hand2[1] = pendingCardValue;
                        renderHand(2);
                    }
                    phaseStep = 2;
                    renderHand(1);
                }
            }
            if ((keys & 0x40) != 0) {
                helpVisible = false;
                performAction(choices[choiceIndex]);
                BaseCanvas.markDirty();
            }
        } else {
            if (helpVisible) {
                helpVisible = false;
            }
            if (phaseStep == 2) {
                // dealer draws to 17
                total2 = handTotal(hand2);
                if (total2 < 17 && (total0 < 22 || total1 < 22)) {
                    if (hand2[1] == 99) {
                        hand2[1] = pendingCardValue;
                        renderHand(2);
                        return;
                    }
                    performAction(16);
                    return;
                }
                performAction(2);
                return;
            }
            if (phaseStep == 3) {
                if (hand2[1] == 99) {
                    hand2[1] = pendingCardValue;
                    renderHand(2);
                }
                if (gameMode == 1) {
                    tickCount++;
                    if (tickCount >= ticksPerDay) {
                        advanceRound();
                    }
                    player.tick = tickCount;
                    updatePointer();
                }
                int balance;
                if (screen == 13) {
                    balance = sideBalance;
                } else {
                    balance = player.cash;
                }
                choices = null;
                total2 = handTotal(hand2);
                total0 = handTotal(hand0);
                total1 = handTotal(hand1);
                int resultSound = -1;
                int winnings = 0;
                if (total2 == 21) {
                    if (total0 == 21) {
                        balance += hand0Bet;
                        winnings = hand0Bet;
                    }
                    if (hand0 != null && total1 == 21) {
                        balance += hand1Bet;
                        winnings += hand1Bet;
                    }
                } else {
                    if (total0 <= 21) {
                        if (total0 == 21 && hand0.length == 2 && hand1 == null) {
                            // blackjack pays 3:2
                            balance += hand0Bet * 2 + (hand0Bet >> 1);
                            winnings = hand0Bet * 2 + (hand0Bet >> 1);
                            resultSound = 5;
                        } else if (total2 <= 21) {
                            if (total0 == total2) {
                                balance += hand0Bet;
                                winnings = hand0Bet;
                            } else if (total0 > total2) {
                                balance += hand0Bet * 2;
                                winnings = hand0Bet * 2;
                            }
                        } else {
                            balance += hand0Bet * 2;
                            winnings = hand0Bet * 2;
                        }
                    }
                    if (hand1 != null && total1 <= 21) {
                        if (total2 <= 21) {
                            if (total1 == total2) {
                                balance += hand1Bet;
                                winnings += hand1Bet;
                            }
                            if (total1 > total2) {
                                balance += hand1Bet * 2;
                                winnings += hand1Bet * 2;
                            }
                        } else {
                            balance += hand1Bet * 2;
                            winnings += hand1Bet * 2;
                        }
                    }
                }
                if (winnings > hand0Bet + hand1Bet) {
                    resultType = 1;
                    player.wins++;
                    if (resultSound < 0) {
                        resultSound = 3;
                    }
                } else if (winnings == hand0Bet + hand1Bet) {
                    resultType = 2;
                    player.pushes++;
                    if (resultSound < 0) {
                        resultSound = 4;
                    }
                } else {
                    resultType = 3;
                    player.losses++;
                    if (resultSound < 0) {
                        resultSound = 2;
                    }
                }
                GameCanvas.playSound(resultSound, false);
                if (screen == 13) {
                    sideBalance = balance;
                } else {
                    if (gameMode == 1) {
                        for (int ix = 0; ix < 6; ix++) {
                            if (balance > player.cash && !player.unlocked[ix]) {
                                if (balance >= venueThresholds[ix]) {
                                    player.unlocked[ix] = true;
                                    player.addEvent(24, venueIds[ix]);
                                    unreadSparkTimer = 60;
                                    unreadCount++;
                                }
                            } else if (balance < venueThresholds[ix]) {
                                player.unlocked[ix] = false;
                            }
                        }
                    }
                    player.cash = balance;
                }
                hand0Bet = 0;
                hand1Bet = 0;
                if (betLevel > balance) {
                    betLevel = balance;
                    updateBetText();
                }
                if (balance <= 0 || balance < betRange[0]) {
                    if (!inTournament) {
                        if (gameMode == 1) {
                            titleCode = 145;
                        } else {
                            titleCode = 146;
                        }
                        resultLines = null;
                        subState = 7;
                        choices = null;
                        return;
                    }
                    subState = 5;
                    return;
                }
                subState = 5;
            }
        }
    }

    private final void performAction(int action) {
        int balance;
        if (screen == 13) {
            balance = sideBalance;
        } else {
            balance = player.cash;
        }
        switch (action) {
            case 0:
                // initial deal, one card per step
                switch (actionStep) {
                    case 0:
                        if (gameMode == 1) {
                            engine.unlockKeys();
                        }
                        choices = null;
                        choiceIndex = 1;
                        hand1 = null;
                        handImage1 = null;
                        total1 = 0;
                        hand0 = null;
                        total2 = 0;
                        hand2 = null;
                        total2 = 0;
                        dealCardAnimated(0, 0);
                        actionStep++;
                        break;
                    case 1:
                        hand0[0] = nextCard();
                        renderHand(0);
                        dealCardAnimated(0, 2);
                        actionStep++;
                        break;
                    case 2:
                        hand2[0] = nextCard();
                        renderHand(2);
                        dealCardAnimated(0, 0);
                        actionStep++;
                        break;
                    case 3:
                        dealTo(0);
                        renderHand(0);
                        dealCardAnimated(0, 2);
                        actionStep++;
                        break;
                    case 4:
                        pendingCardValue = nextCard();
                        hand2[1] = 99;
                        hand0Bet = betLevel;
                        balance -= hand0Bet;
                        choices = null;
                        if (handTotal(hand2) == 11 && handTotal(hand0) != 21) {
                            subState = 3;
                            if (betLevel >> 1 <= balance) {
                                phaseStep = 0;
                            } else {
                                insured = false;
                                phaseStep = 2;
                            }
                        } else {
                            int[] dealerCards = {hand2[0], pendingCardValue};
                            subState = 1;
                            if (handTotal(dealerCards) != 21) {
                                if (handTotal(hand0) == 21) {
                                    phaseStep = 3;
                                } else {
                                    phaseStep = 0;
                                }
                            } else {
                                hand2[1] = pendingCardValue;
                                pendingCardValue = 99;
                                phaseStep = 3;
                            }
                        }
                        renderHand(2);
                        renderHand(0);
                        actionStep = 0;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (phaseStep) {
                    case 0:
                        dealTo(0);
                        renderHand(0);
                        if (choices != null && hand0.length == 3) {
                            choices = removeValue(choices, 3);
                        }
                        choiceIndex = 0;
                        helpVisible = true;
                        break;
                    case 1:
                        dealTo(1);
                        renderHand(1);
                        if (choices != null && hand1.length == 3) {
                            choices = removeValue(choices, 3);
                        }
                        choiceIndex = 0;
                        helpVisible = true;
                        break;
                    case 2:
                        dealTo(2);
                        renderHand(2);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (phaseStep) {
                    case 0:
                        if (hand1 == null) {
                            phaseStep = 2;
                            choices = null;
                            choiceIndex = 0;
                            break;
                        }
                        renderHand(0);
                        choiceIndex = 0;
                        phaseStep = 1;
                        panelColor = 4166710;
                        dealCardAnimated(1, 1);
                        renderHand(1);
                        helpVisible = true;
                        choices = null;
                        choiceIndex = 0;
                        break;
                    case 1:
                        phaseStep = 2;
                        choices = null;
                        choiceIndex = 0;
                        renderHand(1);
                        break;
                    case 2:
                        phaseStep = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                choices = null;
                choiceIndex = 0;
                dealCardAnimated(200, phaseStep);
                break;
            case 4:
                switch (actionStep) {
                    case 0:
                        hand1[0] = pendingCard1;
                        pendingCard1 = -1;
                        hand0[0] = pendingCard0;
                        pendingCard0 = -1;
                        renderHand(1);
                        dealCardAnimated(4, 0);
                        if (cardValueChar(hand0[0]) == 11 && cardValueChar(hand1[0]) == 11) {
                            dealCardAnimated(4, 1);
                        }
                        actionStep++;
                        break;
                    case 1:
                        dealTo(0);
                        renderHand(0);
                        hand1Bet = hand0Bet;
                        balance -= hand1Bet;
                        if (choices != null) {
                            choices = removeValue(choices, 19);
                        }
                        splitFlag = false;
                        choiceIndex = 0;
                        // split aces get one card each and the hand ends
                        if (cardValueChar(hand0[0]) == 11 && cardValueChar(hand1[0]) == 11) {
                            dealTo(1);
                            renderHand(1);
                            phaseStep = 2;
                            choices = null;
                        } else {
                            helpVisible = true;
                        }
                        actionStep = 0;
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                choices = null;
                choiceIndex = 0;
                insured = true;
                balance -= hand0Bet >> 1;
                insuranceBet = hand0Bet >> 1;
                choiceIndex = 0;
                phaseStep = 2;
                helpVisible = true;
                break;
            case 7:
                choices = null;
                choiceIndex = 0;
                phaseStep = 2;
                break;
            case 16:
                choices = null;
                choiceIndex = 0;
                dealCardAnimated(1, phaseStep);
                break;
            case 19: {
                choices = null;
                choiceIndex = 0;
                hand1 = new int[1];
                hand1[0] = -66;
                pendingCard1 = hand0[1];
                pendingCard0 = hand0[0];
                hand0 = new int[1];
                hand0[0] = -66;
                panelColor = 4166710;
                renderHand(0);
                renderHand(1);
                pendingAction = 4;
                Tween splitTween = new Tween(0);
                Image image = Image.createImage(cardFrontImage.width, cardFrontImage.height);
                Graphics graphics = image.getGraphics();
                graphics.setColor(4166710);
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                drawCardAt(graphics, pendingCard1, 0, 0);
                splitTween.setSprite(new Sprite(image));
                splitTween.start(handX + (hand0Width >> 1) - cardBaseWidth, handY, splitX - (hand1Width >> 1), splitY, 1, 0);
                effects = append(effects, splitTween);
                Tween stayTween = new Tween(0);
                Image image1 = Image.createImage(cardFrontImage.width, cardFrontImage.height);
                Graphics graphics1 = image1.getGraphics();
                graphics1.setColor(4166710);
                graphics1.fillRect(0, 0, image1.getWidth(), image1.getHeight());
                drawCardAt(graphics1, pendingCard0, 0, 0);
                stayTween.setSprite(new Sprite(image1));
                stayTween.start(handX + (hand0Width >> 1) - cardBaseWidth, handY, playerX - (hand0Width >> 1), playerY, 1, 0);
                effects = append(effects, stayTween);
                break;
            }
            case 200:
                // double down
                switch (phaseStep) {
                    case 0:
                        balance -= hand0Bet;
                        hand0Bet *= 2;
                        dealTo(0);
                        total0 = handTotal(hand0);
                        renderHand(0);
                        choiceIndex = 0;
                        if (hand1 == null) {
                            if (choices != null) {
                                choices = removeValue(choices, 3);
                            }
                            if (total0 > 21) {
                                phaseStep = 3;
                                break;
                            }
                            phaseStep = 2;
                            break;
                        }
                        dealTo(1);
                        renderHand(1);
                        phaseStep = 1;
                        helpVisible = true;
                        break;
                    case 1:
                        balance -= hand1Bet;
                        hand1Bet *= 2;
                        dealTo(1);
                        renderHand(1);
                        total1 = handTotal(hand1);
                        phaseStep = 2;
                        if (choices != null) {
                            choices = removeValue(choices, 3);
                        }
                        choiceIndex = 0;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        if (screen == 13) {
            sideBalance = balance;
            return;
        }
        player.cash = balance;
    }

    public final void dealCardAnimated(int action, int handIndex) {
        pendingAction = action;
        int targetX;
        int targetY;
        switch (handIndex) {
            case 0:
                hand0 = append(hand0, -66);
                renderHand(0);
                if (hand1 == null) {
                    targetX = handX + (hand0Width >> 1) - cardBaseWidth;
                    targetY = handY;
                    break;
                }
                targetX = playerX + (hand0Width >> 1) - cardBaseWidth;
                targetY = playerY;
                break;
            case 1:
                hand1 = append(hand1, -66);
                renderHand(1);
                targetX = splitX + (hand1Width >> 1) - cardBaseWidth;
                targetY = splitY;
                break;
            case 2:
                hand2 = append(hand2, -66);
                renderHand(2);
                targetX = dealerX + (hand2Width >> 1) - cardBaseWidth;
                targetY = dealerY;
                break;
            default:
                return;
        }
        Tween tween = new Tween(0);
        tween.setSprite(backCardImage);
        tween.start(64, -10, targetX, targetY, 1, 0);
        effects = append(effects, tween);
    }

    private final Image createBuffer(int width, int cards) {
        return Image.createImage(width - 1, cardHeight);
    }

    private final void paintScreen(Graphics g) {
        switch (screen) {
            case 8:
                paintMap(g);
                break;
            case 9:
                paintHome(g);
                break;
            case 10:
            case 14:
                paintVenue(g);
                break;
            case 12:
            case 13:
                paintTable(g);
                break;
            case 15:
                paintSleep(g);
                break;
            default:
                break;
        }
    }

    private final void paintMap(Graphics g) {
        g.setClip(menuX, menuY, 128 - menuX, 128 - menuY);
        g.setColor(0);
        g.fillRect(0, panelTop, 128, 128 - panelTop);
        if (choices != null) {
            Sprite icon = null;
            for (int ix = 0; ix < choices.length; ix++) {
                if (choiceIndex == ix) {
                    markerImage.drawAnchored(g, GameCanvas.mapPositions[ix][0] + menuX, GameCanvas.mapPositions[ix][1] + menuY, 3);
                }
                if (venueIds[choices[ix]] == 0) {
                    icon = mapIcons[0];
                } else if (venueIds[choices[ix]] == 2) {
                    icon = mapIcons[7];
                } else if (venueIds[choices[ix]] == 3) {
                    icon = mapIcons[8];
                } else if (venueIds[choices[ix]] == 4) {
                    icon = mapIcons[1];
                } else if (venueIds[choices[ix]] == 5) {
                    icon = mapIcons[2];
                } else if (venueIds[choices[ix]] == 1) {
                    icon = mapIcons[3];
                }
                icon.drawAnchored(g, GameCanvas.mapPositions[ix][0] + menuX, GameCanvas.mapPositions[ix][1] + menuY, 3);
                if (ix > 1 && !player.unlocked[ix]) {
                    smallIcons[1].draw(g, GameCanvas.mapPositions[ix][0] + menuX, GameCanvas.mapPositions[ix][1] + menuY);
                }
                if (venueIds[choices[ix]] == 0 && unreadCount > 0) {
                    smallIcons[0].draw(g, GameCanvas.mapPositions[ix][0] + menuX, GameCanvas.mapPositions[ix][1] + menuY);
                }
                if (activeOffer != null && venueIds[choices[ix]] == activeOffer.venue && roundNo == activeOffer.startRound) {
                    smallIcons[2].draw(g, GameCanvas.mapPositions[ix][0] + menuX, GameCanvas.mapPositions[ix][1] + menuY);
                }
            }
        }
        if (choices != null) {
            engine.drawMenuBar(g, venueNames[choices[choiceIndex]], true, choiceIndex, choices.length);
        }
    }

    private final void setActionMessage(int avatar, int type, int value) {
        String body = null;
        String header = avatar != 0 ? AppMidlet.getString(13 + avatar) + ":\n" : "";
        if (type != 2 && type != 1 && type != 0 && type != 24) {
            if (type == 8) {
                header = AppMidlet.formatString(119, new String[]{"" + (player.loan / 100)}) + "\n";
            }
        } else {
            header = "# " + (cursorIndex + 1) + "/" + player.inbox.length + "\n";
        }
        switch (type) {
            case 0:
                body = AppMidlet.formatString(107, new String[]{"" + value});
                break;
            case 1:
                body = AppMidlet.formatString(86, new String[]{"" + (value / 100)});
                break;
            case 2:
                body = AppMidlet.getString(81);
                break;
            case 3:
                body = AppMidlet.getString(87);
                break;
            case 4:
                body = AppMidlet.getString(92);
                break;
            case 5:
                body = AppMidlet.getString(91);
                break;
            case 6:
                body = AppMidlet.formatString(93, new String[]{player.name});
                break;
            case 7:
                body = AppMidlet.formatString(94, new String[]{player.name});
                break;
            case 8:
                body = AppMidlet.getString(120);
                break;
            case 9:
                body = AppMidlet.getString(114);
                break;
            case 10:
                body = AppMidlet.getString(115);
                break;
            case 11:
                body = AppMidlet.getString(117);
                break;
            case 12:
                body = AppMidlet.getString(118);
                break;
            case 13:
                body = AppMidlet.getString(116);
                break;
            case 14:
                body = AppMidlet.formatString(111,
                        new String[]{player.name, "" + (pendingOffer.reward / 100),
                        pendingOffer.prize > -1 ? AppMidlet.formatString(112, new String[]{prizeNames[pendingOffer.prize]}) : ""});
                break;
            case 15:
                body = AppMidlet.formatString(113, new String[]{player.name});
                break;
            case 16:
                body = AppMidlet.formatString(108,
                        new String[]{"" + (activeOffer.cost / 100),
                        "" + (activeOffer.reward / 100),
                        activeOffer.prize > -1 ? AppMidlet.formatString(109, new String[]{prizeNames[activeOffer.prize]}) : ""});
                break;
            case 17:
                body = AppMidlet.getString(110);
                break;
            case 18:
                body = player.prizeCounts[0] + " x " + AppMidlet.getString(83);
                break;
            case 19:
                body = player.prizeCounts[1] + " x " + AppMidlet.getString(85);
                break;
            case 20:
                body = player.prizeCounts[2] + " x " + AppMidlet.getString(82);
                break;
            case 21:
                body = player.prizeCounts[3] + " x " + AppMidlet.getString(84);
                break;
            case 23:
                switch (subMode) {
                    case 2:
                        body = AppMidlet.getString(95);
                        break;
                    case 3:
                        body = AppMidlet.formatString(96,
                                new String[]{"" + (player.unlocked[3] ? venueBetTable[3][0] / 100 : venueThresholds[subMode] / 100)});
                        break;
                    case 4:
                        body = AppMidlet.formatString(97,
                                new String[]{"" + (player.unlocked[4] ? venueBetTable[4][0] / 100 : venueThresholds[subMode] / 100)});
                        break;
                    case 5:
                        body = AppMidlet.formatString(98,
                                new String[]{"" + (player.unlocked[5] ? venueBetTable[5][0] / 100 : venueThresholds[subMode] / 100)});
                        break;
                    default:
                        break;
                }
                break;
            case 24:
                switch (value) {
                    case 3:
                        body = AppMidlet.formatString(88, new String[]{venueNames[value]});
                        break;
                    case 4:
                        body = AppMidlet.formatString(89, new String[]{venueNames[value]});
                        break;
                    case 5:
                        body = AppMidlet.formatString(90, new String[]{player.name, venueNames[value]});
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        wrappedLines = BaseCanvas.wrapText(header + body, 76, GameCanvas.smallFont);
        visibleLines = 45 / (lineHeight + GameCanvas.fontBaseline + 1);
        lineScroll = 0;
    }

    private final void paintHome(Graphics g) {
        g.setClip(0, 0, 128, 128);
        g.setColor(7686144);
        g.fillRect(0, panelTop, 128, 128 - panelTop);
        String label = null;
        boolean showArrows = true;
        g.setColor(7686144);
        g.setFont(GameCanvas.smallFont);
        if (choices != null && !inboxOpen && !trophiesOpen) {
            label = homeLabels[choiceIndex];
            Sprite icon = null;
            for (int ix = 0; ix < choices.length; ix++) {
                if (choiceIndex == ix) {
                    markerImage.drawAnchored(g, GameCanvas.homePositions[ix][0] + venueCursorX, GameCanvas.homePositions[ix][1] + venueCursorY, 3);
                }
                if (iconIndexMap[choices[ix]] == 0) {
                    icon = mapIcons[5];
                } else if (iconIndexMap[choices[ix]] == 1) {
                    icon = mapIcons[4];
                } else if (iconIndexMap[choices[ix]] == 3) {
                    icon = mapIcons[6];
                }
                icon.drawAnchored(g, GameCanvas.homePositions[ix][0] + venueCursorX, GameCanvas.homePositions[ix][1] + venueCursorY, 3);
            }
        } else if (trophiesOpen) {
            if (choices != null && choices.length > 0) {
                label = prizeNames[choices[choiceIndex]];
            }
            if (wrappedLines != null) {
                paintDialog(g, wrappedLines);
            }
        } else if (inboxOpen) {
            if (choices != null && choices.length > 0) {
                label = menuItems[choices[choiceIndex]];
                if (choices.length <= 1) {
                    showArrows = false;
                }
            }
            if (wrappedLines != null) {
                paintDialog(g, wrappedLines);
            }
        }
        if (label != null) {
            engine.drawMenuBar(g, label, showArrows, choiceIndex, choices.length);
        }
    }

    public final void paintDialog(Graphics g, String[] lines) {
        g.setColor(3351808);
        g.fillRoundRect(7, 43, 114, 45, 3, 3);
        g.setColor(16776936);
        g.setFont(GameCanvas.smallFont);
        for (int ix = 0; ix < visibleLines; ix++) {
            if (inboxOpen) {
                g.drawString(wrappedLines[lineScroll + ix], 64, 44 + ix * (lineHeight + GameCanvas.fontBaseline), 17);
            } else {
                g.drawString(lines[lineScroll + ix], 118, 43 + ix * (lineHeight + GameCanvas.fontBaseline), 24);
            }
            if (lineScroll + ix + 1 >= lines.length) {
                break;
            }
        }
        if (venueIds[subMode] == 1) {
            cashierImage.draw(g, 10, 45);
        } else if (venueIds[subMode] == 0 && trophiesOpen) {
            prizeImages[choiceIndex].draw(g, 10, 45);
        } else if (!inboxOpen) {
            BaseCanvas.avatars[hostAvatar].draw(g, 10, 45);
        }
        if (wrappedLines.length > visibleLines && lineScroll + visibleLines < lines.length) {
            BaseCanvas.scrollArrows[0].drawAnchored(g, 64, 90, 17);
        }
        if (lineScroll > 0) {
            BaseCanvas.scrollArrows[1].drawAnchored(g, 64, 41, 33);
        }
    }

    private final void paintSleep(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 128, 128);
    }

    private final void paintVenue(Graphics g) {
        g.setClip(0, 0, 128, 128);
        g.setColor(10390389);
        g.fillRect(0, panelTop, 128, 128 - panelTop);
        if (wrappedLines != null) {
            paintDialog(g, wrappedLines);
        }
        if (choices != null) {
            engine.drawMenuBar(g, menuItems[choices[choiceIndex]], choices.length > 1, choiceIndex, choices.length);
        }
    }

    private final void paintTable(Graphics g) {
        g.setClip(0, 0, 128, 128);
        g.setColor(4166710);
        g.fillRect(0, panelTop, 128, 128 - panelTop);
        if (hand1 != null && handImage1 != null) {
            g.drawImage(handImage1, splitX, splitY, 17);
            if (phaseStep == 1) {
                g.setColor(panelColor);
                g.drawRect(splitX - (hand1Width >> 1) - 1, splitY - 1, hand1Width + 1, cardHeight + 1);
            }
            if (handTotal(hand1) > 0) {
                BaseCanvas.drawOutlinedText(g, "" + handTotal(hand1), splitX, splitY + cardHeight, 17);
            }
            if (hand0 != null && handImage0 != null) {
                g.drawImage(handImage0, playerX, playerY, 17);
                if (phaseStep == 0) {
                    g.setColor(panelColor);
                    g.drawRect(playerX - (hand0Width >> 1) - 1, playerY - 1, hand0Width + 1, cardHeight + 1);
                }
                if (handTotal(hand0) > 0) {
                    BaseCanvas.drawOutlinedText(g, "" + handTotal(hand0), playerX, playerY + cardHeight, 17);
                }
            }
        } else if (hand0 != null && handImage0 != null) {
            g.drawImage(handImage0, handX, handY, 17);
            if (handTotal(hand0) > 0) {
                BaseCanvas.drawOutlinedText(g, "" + handTotal(hand0), handX, handY + cardHeight, 17);
            }
        }
        if (hand2 != null && handImage2 != null) {
            g.drawImage(handImage2, dealerX, dealerY, 17);
            if (handTotal(hand2) > 0) {
                BaseCanvas.drawOutlinedText(g, "" + handTotal(hand2), dealerX, dealerY + cardHeight, 17);
            }
        }
        // bet arrows slide out while betting and back in afterwards
        if (subState == 0 && effects == null) {
            if (slideOffset < arrowImages[0].height) {
                slideOffset++;
            }
            arrowImages[pressedUp > 0 ? 1 : 0].draw(g, betPanelX, 35 + (arrowImages[0].height - slideOffset));
            arrowImages[pressedDown > 0 ? 3 : 2].draw(g, betPanelX, 35 + arrowImages[0].height + betPanelImage.height - (arrowImages[0].height - slideOffset));
        } else if (slideOffset > 0) {
            arrowImages[0].draw(g, betPanelX, 35 + (arrowImages[0].height - slideOffset));
            arrowImages[2].draw(g, betPanelX, 35 + arrowImages[0].height + betPanelImage.height - (arrowImages[0].height - slideOffset));
            slideOffset--;
        }
        betPanelImage.draw(g, betPanelX, 35 + arrowImages[0].height);
        g.setColor(3351808);
        g.setFont(GameCanvas.smallFont);
        if (betText != null) {
            g.drawString(betText.toString(), betPanelX + betPanelHalfWidth, 35 + betTextY, 17);
        }
        if (choices != null && choices.length > 0 && !shuffling) {
            engine.drawMenuBar(g, menuItems[choices[choiceIndex]], choices.length > 1, choiceIndex, choices.length);
        } else {
            engine.drawMenuBar(g, null, false, 0, 0);
        }
        if (helpVisible) {
            helpTipImage.draw(g, 2, panelTop + 2);
        }
        switch (subState) {
            case 2:
            case 5:
                if (promptReady && promptLines != null) {
                    dialogImage.drawAnchored(g, 64, 64, 3);
                    g.setColor(16776936);
                    int top = 64 - (promptLines.length * (GameCanvas.fontBaseline + engine.lineGap) >> 1);
                    for (int ix = 0; ix < promptLines.length; ix++) {
                        g.drawString(promptLines[ix], 64, top + ix * (GameCanvas.fontBaseline + engine.lineGap), 17);
                    }
                }
                break;
            case 7:
            case 17:
                if (resultLines != null) {
                    dialogImage.drawAnchored(g, 64, 64, 3);
                    g.setColor(16776936);
                    int line = listScroll;
                    int count = visibleRows > resultLines.length ? resultLines.length : visibleRows;
                    for (int ix = 0; ix < count; ix++) {
                        int lineY = 42 + ix * (GameCanvas.fontBaseline + engine.lineGap);
                        g.drawString(resultLines[line], 64, lineY + 2, 17);
                        line++;
                    }
                    if (resultLines.length > visibleRows) {
                        if (listScroll > 0) {
                            BaseCanvas.scrollArrows[1].drawAnchored(g, 64, 35, 33);
                        }
                        if (listScroll < resultLines.length - visibleRows) {
                            BaseCanvas.scrollArrows[0].drawAnchored(g, 64, 93, 17);
                        }
                    }
                }
                break;
            case 16:
                if (leaveLines != null) {
                    dialogImage.drawAnchored(g, 64, 64, 3);
                    g.setColor(16776936);
                    int line = listScroll;
                    int count = visibleRows > leaveLines.length ? leaveLines.length : visibleRows;
                    for (int ix = 0; ix < count; ix++) {
                        int lineY = 42 + ix * (GameCanvas.fontBaseline + engine.lineGap);
                        g.drawString(leaveLines[line], 64, lineY + 2, 17);
                        line++;
                    }
                    if (leaveLines.length > visibleRows) {
                        if (listScroll > 0) {
                            BaseCanvas.scrollArrows[1].drawAnchored(g, 64, 35, 33);
                        }
                        if (listScroll < leaveLines.length - visibleRows) {
                            BaseCanvas.scrollArrows[0].drawAnchored(g, 64, 93, 17);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private final void drawCardAt(Graphics g, int card, int x, int y) {
        if (card != 99 && card != -66) {
            cardFrontImage.draw(g, x, y);
            Sprite suitIcon = null;
            if (card >= 0 && card < 13) {
                suitIcon = suitIcon1;
            } else if (card >= 13 && card < 26) {
                suitIcon = suitIcon2;
            } else if (card >= 26 && card < 39) {
                suitIcon = suitIcon3;
            } else if (card >= 39 && card < 52) {
                suitIcon = suitIcon0;
            }
            suitIcon.draw(g, x + (cardBaseWidth >> 1) - (suitIcon.width >> 1), y + (cardHeight >> 1) - suitIcon.height / 3);
            drawRankIcon(g, card % 13, x + 3, y + 3);
            return;
        }
        if (card == -66) {
            transCardImage.draw(g, x, y);
            return;
        }
        backCardImage.draw(g, x, y);
    }
}
