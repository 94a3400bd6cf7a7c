/*
 * Stand-in for the Nokia UI API's FullCanvas (the API is served by no registry): a Canvas that
 * takes the whole screen. Only what this project uses.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
