/*
 * Starts the application by storing itself in a static instance, loading the localized string
 * table and creating the game screen. It passes pause and destroy events to that screen as flags.
 * Its static helpers look up strings by index and fill "%U" placeholders in order.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class AppMidlet extends MIDlet {
    private GameScreen canvas;
    public static AppMidlet instance;
    public static String[] strings;

    public AppMidlet() {
        super();
        // This must run before loadStrings, which reads its resource through the static instance.
        this.instance = this;
        loadStrings("/lang.dat");
        this.canvas = new GameScreen(this);
    }

    public final void startApp() {
    }

    public final void pauseApp() {
        if(this.canvas != null) {
            this.canvas.paused = true;
        }
    }

    public final void destroyApp(boolean unconditional) {
        this.canvas.running = false;
    }

    public static final void loadStrings(String path) {
        DataInputStream input = null;
        try {
            InputStream resource = AppMidlet.instance.getClass().getResourceAsStream(path);
            input = new DataInputStream(resource);
            // The data is a 32-bit count followed by that many readUTF strings. If reading fails,
            // the array may stay null or be left partly filled.
            AppMidlet.strings = new String[input.readInt()];
            for(int i = 0; i < AppMidlet.strings.length; ++i) {
                AppMidlet.strings[i] = input.readUTF();
            }
        } catch(Exception ex) {
            // missing or truncated language data is ignored
        } finally {
            try {
                input.close();
            } catch(Exception ex) {
                // no stream was opened
            }
        }
    }

    public static final String getString(int id) {
        return AppMidlet.strings[id];
    }

    /**
     * Each argument replaces the leftmost remaining "%U", so "%U of %U" with {"3", "5"} gives "3
     * of 5". Arguments beyond the number of placeholders are dropped.
     */
    public static final String formatString(int id, String[] args) {
        String text = AppMidlet.getString(id);
        if(args.length == 1) {
            text = AppMidlet.replaceFirst(text, "%U", args[0]);
        }
        else {
            int i;
            for(i = 0; i < args.length; ++i) {
                text = AppMidlet.replaceFirst(text, "%U", args[i]);
            }
        }

        return text;
    }

    public static final String replaceFirst(String text, String pattern, String replacement) {
        String result = null;
        int index = text.indexOf(pattern);
        if(index != -1) {
            result = new StringBuffer().append(text.substring(0, index)).append(replacement).append(text.substring(index + pattern.length())).toString();
        }
        else {
            result = text;
        }

        return result;
    }
}
