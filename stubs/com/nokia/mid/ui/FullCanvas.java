/*
 * Stand-in for Nokia's com.nokia.mid.ui.FullCanvas, written on MIDP 2.0: a Canvas
 * in full-screen mode, so that the soft keys arrive as key codes (-6 left, -7 right).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
