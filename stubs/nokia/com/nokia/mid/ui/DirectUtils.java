/*
 * Stand-in for the Nokia UI API's DirectUtils (the API is served by no registry). Only what this
 * project uses.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
