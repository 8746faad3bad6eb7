/*
 * Holds shared state for a full-screen Nokia canvas: a static player for six tone sounds read from
 * one resource pack, menu and layout values, backlight control, and a mapping from raw key codes
 * to single-bit flags. Sounds are loaded once, then played, stopped, or parked by pauseSound so
 * that pollPendingSound can restart them later. The two soft-key commands go back through
 * keyPressed with the same codes that mapKeyCode turns into 128 and 256, so a command and a key
 * press follow one path.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameCanvas
        extends FullCanvas
        implements CommandListener {
    // --- Fields ---
    public static String[] soundFileNames = {"theme.ott", "0.ott", "1.ott", "2.ott", "3.ott", "4.ott"};
    public static final int[] themeColors = {8671834, 14745682, 16247552, 3646434, 3646273, 16753473, 16753663};
    public int selectedIndex = 0;
    public int menuOffset = 54;
    public int menuItemCount = 3;
    public int scrollPosition = 0;
    /**
     * Font.getFont(0, 1, 8) asks for the system face, bold style and small size; largeFont uses
     * size 16, the large size.
     */
    public static final Font smallFont = Font.getFont(0, 1, 8);
    public static final Font largeFont = Font.getFont(0, 1, 16);
    public static final int fontBaseline = smallFont.getBaselinePosition();
    public int fontHeight = 12;
    public int lineGap = 3;
    public static final int[][] mapPositions = {{64, 39}, {128, 39}, {192, 39}, {256, 39}, {330, 39}, {394, 39}};
    public static final int[][] homePositions = {{64, 39}, {128, 39}, {192, 39}};
    public static Command leftCommand = null;
    public static Command rightCommand = null;

    // --- Sound state ---
    public static boolean soundEnabled = true;
    /**
     * Holds one flag per entry of soundFileNames, and playSound does nothing for an index whose
     * tone failed to load.
     */
    public static boolean[] soundLoaded = new boolean[6];
    public static Sound currentSound = null;
    public static int currentSoundIndex = -1;
    public static boolean currentSoundLoop = false;
    public static Sound[] sounds = null;
    /**
     * Index of a sound that pauseSound stopped and that is waiting to be restarted, or -1 when
     * none is waiting.
     */
    public static int pendingSoundIndex = -1;

    // --- Key / flash state ---
    public boolean keysLocked = false;
    public boolean flashing = false;

    public static final void loadSounds() {
        try {
            sounds = new Sound[6];
            // The tone names below are read from this pack, so every readResource call must fall
            // between opening and closing it.
            GameScreen.openResourcePack("/res_0");
            for (int i = 0; i < 6; i++) {
                // Each tone has its own try block, so one bad file leaves only its own flag false
                // while the rest still load.
                try {
                    soundLoaded[i] = false;
                    sounds[i] = new Sound(GameScreen.readResource(soundFileNames[i]), 1);
                    soundLoaded[i] = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            GameScreen.closeResourcePack(true);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    public static final void playSound(int soundIndex, boolean loop) {
        try {
            if(!GameCanvas.soundEnabled) {
                return;
            }

            // The index is recorded before the loaded check, so a request for an unloaded sound
            // still replaces the remembered index.
            GameCanvas.currentSoundIndex = soundIndex;
            if(!soundLoaded[soundIndex]) {
                return;
            }

            if(GameCanvas.currentSound != null) {
                GameCanvas.currentSound.stop();
            }

            GameCanvas.currentSound = sounds[soundIndex];
            GameCanvas.currentSoundLoop = loop;
            // A loop count of 0 repeats without end, and 1 plays the tone once.
            GameCanvas.currentSound.play((loop ? 0 : 1));
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static final void stopCurrentSound() {
        try {
            if(GameCanvas.currentSound != null) {
                GameCanvas.currentSound.stop();
                GameCanvas.currentSoundIndex = -1;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static final void pauseSound() {
        if(GameCanvas.currentSound != null) {
            // state 0: the sound is playing
            if(GameCanvas.currentSound.getState() == 0) {
                // stopSoundQuietly clears currentSoundIndex, so the index is copied here first;
                // the loop flag stays in currentSoundLoop for the restart.
                GameCanvas.pendingSoundIndex = GameCanvas.currentSoundIndex;
                GameCanvas.stopSoundQuietly();
            }
        }
    }

    /**
     * Returns true when nothing is pending or the pending sound is playing again; false means the
     * caller should try again on a later pass.
     */
    public static final boolean pollPendingSound() {
        if(GameCanvas.pendingSoundIndex == -1) {
            return true;
        }

        GameCanvas.playSound(GameCanvas.pendingSoundIndex, GameCanvas.currentSoundLoop);
        if(GameCanvas.currentSound != null) {
            if(GameCanvas.currentSound.getState() == 0) {
                GameCanvas.pendingSoundIndex = -1;
                return true;
            }
        }

        return false;
    }

    public static final void stopSoundQuietly() {
        try {
            if(GameCanvas.currentSound != null) {
                GameCanvas.currentSound.stop();
                GameCanvas.currentSoundIndex = -1;
            }
        } catch(Exception ex) {
        }
    }

    public final void setLights(boolean enabled) {
        // Light 0 is the display backlight; 100 sets full brightness and 0 turns it off.
        DeviceControl.setLights(0, (enabled ? 100 : 0));
    }

    /**
     * Digit keys arrive as their character codes, 48 to 57 for '0' to '9' and 42 for '*', and they
     * are checked before game actions. For example, key '5' (53) and the FIRE action (8) both give
     * 64. Any code that matches nothing yields 32.
     */
    public final int mapKeyCode(int rawKeyCode) {
        if(rawKeyCode == 53) {
            return 64;
        }

        if(rawKeyCode == 48) {
            return 8192;
        }

        // 35 + -41 is -6, the same code that commandAction passes for the left command.
        if(rawKeyCode == 35 + -41) {
            return 128;
        }

        // 61 + -68 is -7, the code sent for the right command.
        if(rawKeyCode == 61 + -68) {
            return 256;
        }

        if(rawKeyCode == 50) {
            return 2;
        }

        if(rawKeyCode == 56) {
            return 4;
        }

        if(rawKeyCode == 52) {
            return 8;
        }

        if(rawKeyCode == 54) {
            return 16;
        }

        if(rawKeyCode == 49) {
            return 512;
        }

        if(rawKeyCode == 51) {
            return 1024;
        }

        if(rawKeyCode == 55) {
            return 2048;
        }

        if(rawKeyCode == 57) {
            return 4096;
        }

        if(rawKeyCode == 42) {
            return 16384;
        }

        // Game actions 1, 2, 5, 6 and 8 are UP, LEFT, RIGHT, DOWN and FIRE, and they map to the
        // same flags as keys 2, 4, 6, 8 and 5.
        switch(this.getGameAction(rawKeyCode)) {
            case 1: {
                return 2;
            }
            case 2: {
                return 8;
            }
            case 5: {
                return 16;
            }
            case 6: {
                return 4;
            }
            case 8: {
                return 64;
            }
            case 42: {
                return 16384;
            }
        }

        return 32;
    }

    public void paint(Graphics g) {
    }

    public void hideNotify() {
    }

    public final void lockKeys() {
        this.keysLocked = true;
    }

    public final void unlockKeys() {
        this.keysLocked = false;
    }

    public final void beginFlash() {
        this.flashing = true;
    }

    public final void endFlash() {
        this.flashing = false;
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if(cmd == leftCommand) {
            this.keyPressed(35 + -41);
        }
        else if(cmd == rightCommand) {
            this.keyPressed(61 + -68);
        }
    }
}
