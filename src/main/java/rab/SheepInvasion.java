/*
 * MIDlet entry point that creates one game canvas, starts it and shows it. startApp builds or
 * reuses the canvas, hands it the pause flag set by pauseApp, and then clears the flag. pauseApp
 * stops the background player and resets the screen when the canvas has a layer manager. If
 * startup throws, an error alert shows for about two seconds before the MIDlet ends itself.
 */
package rab;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class SheepInvasion extends MIDlet {

    private MyGameCanvas gameCanvas;

    //instance in window manager
    private Display display;
    private Displayable displayable;

    private boolean pause;

    public SheepInvasion() {

        System.out.println("SheepInvasion");

        System.out.println("Copyright by Example Studio (c) 2005");

        pause = false;
        display = Display.getDisplay(this);

    }


    protected void startApp() {
        try {
            // create and start the game canvas
            getCanvasDisplay();
            // set the current screen
            display.setCurrent(displayable);
            gameCanvas.pause = pause;
            // Cleared so that a later startApp with no pauseApp in between starts unpaused.
            pause = false;

        } catch (Exception e) {
            System.out.println(e);
            Alert alert = new Alert("Error", e.getMessage(), null, AlertType.ERROR);
            display.setCurrent(alert);

            try {
                Thread.sleep(2000);
            } catch (InterruptedException ie) {
            	ie.printStackTrace();
            }
            this.notifyDestroyed();
        }

    }

    protected void pauseApp() {
        System.out.println("pauseApp");
        pause = true;
        try {
            // If pauseApp runs before a canvas exists, gameCanvas is null and the resulting
            // exception goes to the catch below.
            if (gameCanvas.layerManager!=null) {
            	System.out.println("pause222");
                gameCanvas.layerManager.hintergrundPlayer.stop();
                gameCanvas.layerManager.resetScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void destroyApp(boolean unconditional) {
        System.out.println("destroyApp");
    }

    private void getCanvasDisplay() throws Exception {
        try {

            if (gameCanvas == null) {
            	gameCanvas = new MyGameCanvas(this);
            }
            gameCanvas.pause = pause;
            // Checking first means a resume reuses the running canvas rather than starting it a
            // second time.
            if (!gameCanvas.isRunning()) gameCanvas.start();
            displayable = gameCanvas;

        } catch (IOException ioe) {
        	ioe.printStackTrace();
        }
    }
}
