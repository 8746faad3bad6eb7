/*
 * Drives the game: the constructor loads the shared header and arrow images, then starts a thread
 * whose loop runs a step about every 50 ms. Each step takes the keys pressed since the last one
 * and hands them to the open table, or to the main menu when no table is open and menuCode is 10,
 * then repaints. Key events, steps and painting synchronize on this canvas, so a paint never sees
 * a step half done.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends BaseCanvas implements Runnable {
    public boolean running = false;
    public boolean paused = false;
    private AppMidlet midlet;
    // the keys pressed since the last tick
    private int pressedKeys = 0;

    public GameScreen(AppMidlet midlet) {
        super();
        this.midlet = midlet;
        Display.getDisplay(midlet).setCurrent(this);
        // The bottom bar takes one font line, and screenHeight is the height left above it.
        BaseCanvas.screenHeight = this.getHeight() - this.fontHeight;
        GameCanvas.loadSounds();
        BaseCanvas.openResourcePack("/res_0");
        BaseCanvas.headerImage = new Sprite("header.png");
        BaseCanvas.scrollArrows = new Sprite("arrows.png").split(7, 4);
        BaseCanvas.closeResourcePack(true);
        BaseCanvas.seedRandom();
        this.running = true;
        new Thread(this).start();
    }

    public final void run() {
        while(this.running) {
            // While hidden, the loop keeps waking every 50 ms but only pauses the sound: no step
            // runs, so input, ticks and painting all stop.
            if(this.paused) {
                GameCanvas.pauseSound();
            }
            else {
                GameCanvas.pollPendingSound();
                this.step();
            }

            try {
                Thread.sleep(50);
            }
            catch(InterruptedException ex) {
            }
        }
    }

    private final synchronized void step() {
        if(this.suspended) {
            return;
        }

        ++BaseCanvas.tick;
        // pressedKeys is cleared as it is read, so a key pressed and released between two steps
        // still reaches one step; keysHeld keeps only the keys still down.
        int keys = this.pressedKeys;
        this.pressedKeys = 0;
        if(this.table != null) {
            this.table.handleInput(keys);
        }
        else if(BaseCanvas.menuCode == 10) {
            this.handleMainMenu(keys);
        }

        // With a table open, every step repaints; the menu repaints only after markDirty.
        if(BaseCanvas.dirty || this.table != null) {
            BaseCanvas.dirty = false;
            this.repaint();
        }
    }

    private final void handleMainMenu(int keys) {
        // Sound 0 is started only when another sound is current, so it is not restarted on each
        // step.
        if(GameCanvas.currentSoundIndex != 0) {
            GameCanvas.playSound(0, true);
        }

        if((keys & 2) != 0) {
            // Adding menuItemCount keeps the index non-negative: with three items, up from 0 gives
            // (0 + 3 - 1) % 3 = 2.
            this.selectedIndex = (this.selectedIndex + this.menuItemCount - 1) % this.menuItemCount;
        }
        else if((keys & 4) != 0) {
            this.selectedIndex = (this.selectedIndex + 1) % this.menuItemCount;
        }
        else if((keys & 64) != 0) {
            switch(this.selectedIndex) {
                case 0: {
                    // The quick game (0) always gets a fresh Player; the career (1) reuses the
                    // player that clearState kept when the career was left, or else gets a new
                    // one.
                    this.table = new CardTableScreen(this, 0, new Player());
                    break;
                }
                case 1: {
                    this.table = new CardTableScreen(this, 1, this.keptPlayer != null ? this.keptPlayer : new Player());
                    break;
                }
                default: {
                    this.midlet.destroyApp(true);
                    this.midlet.notifyDestroyed();
                    break;
                }
            }
        }

        if(keys != 0) {
            BaseCanvas.markDirty();
        }
    }

    public final synchronized void paint(Graphics g) {
        if(this.suspended) {
            return;
        }

        if(this.table != null) {
            this.table.paintContent(g);
            return;
        }

        g.setClip(0, 0, 128, this.getHeight());
        g.setColor(4166710);
        g.fillRect(0, 0, 128, this.getHeight());
        BaseCanvas.headerImage.draw(g, 0, 0);
        g.setFont(GameCanvas.largeFont);
        g.setColor(16776936);
        g.drawString(AppMidlet.getString(0), 64, BaseCanvas.headerImage.height + 10, Graphics.TOP | Graphics.HCENTER);
        g.setFont(GameCanvas.smallFont);
        for(int i = 0; i < this.menuItemCount; ++i) {
            g.setColor(i == this.selectedIndex ? GameCanvas.themeColors[2] : 16776936);
            // Items stand fontHeight + 4 apart below menuOffset and are named by strings 2 onward;
            // the selected one is drawn in theme colour 2.
            g.drawString(AppMidlet.getString(2 + i), 64, this.menuOffset + i * (this.fontHeight + 4), Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final synchronized void keyPressed(int keyCode) {
        int mask = this.mapKeyCode(keyCode);
        this.pressedKeys |= mask;
        BaseCanvas.keysHeld |= mask;
    }

    public final synchronized void keyReleased(int keyCode) {
        BaseCanvas.keysHeld &= ~this.mapKeyCode(keyCode);
    }

    public final void hideNotify() {
        this.paused = true;
    }

    public final void showNotify() {
        this.paused = false;
    }
}
