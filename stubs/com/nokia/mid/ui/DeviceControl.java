/*
 * Stand-in for Nokia's com.nokia.mid.ui.DeviceControl: the phone's lights are not
 * there, so it only keeps the level that was set.
 */
package com.nokia.mid.ui;

public class DeviceControl {
    private static int lightLevel = 100;

    public static void setLights(int num, int level) {
        lightLevel = level;
    }
}
