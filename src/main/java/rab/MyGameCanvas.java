/*
 * Runs a fixed-rate game loop on its own thread, where each frame clears the screen and then lets
 * MyLayerManager draw its layers before the buffer is flushed. It also turns key presses into
 * player moves, shots or music toggles, all done by changing state held in the shared layerManager
 * (spieler, gameStatus, warte, feuerknopf, keyCode). Nothing is drawn until start() launches the
 * thread, and the loop stops once the engine field no longer points at the running thread.
 */
package rab;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;


public class MyGameCanvas extends GameCanvas implements Runnable {
    private static final int FPS = 15;
    /**
     * Integer division gives 66 ms per frame, so the target rate is really about 15.15 frames per
     * second.
     */
    private static final long FRAME_DURATION_MS = 1000 / FPS;
    private Thread engine;
    MyLayerManager  layerManager;
    private SheepInvasion midlet;
    private boolean running;
    Graphics g;
    boolean pause;

    private Font font;

    public MyGameCanvas(SheepInvasion midlet) throws IOException {
        // Passing false keeps key events flowing to keyPressed instead of suppressing them for
        // game keys.
        super(false);

        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        printKeytab();
        this.midlet=midlet;
        // The layer manager receives this canvas, so it is created last, after the midlet is
        // stored.
        layerManager=new MyLayerManager(this);

    }
    @Override
    public void hideNotify() {
        System.out.println("hideNotify()");

        pause=true;
    }

    @Override
    public void showNotify() {
        System.out.println("showNotify()");

        pause=true;
    }

    public boolean isRunning() {

        return running;
    }

    /**
     * Each call makes a new thread and overwrites engine, so a loop started earlier ends at its
     * next while-check.
     */
    synchronized void start() {

        running = true;
        engine = new Thread(this);
        engine.start();
    }


    /**
     * Each frame is timed and the loop sleeps for whatever is left of FRAME_DURATION_MS; a 20 ms
     * frame sleeps 46 ms, and a 70 ms frame does not sleep at all.
     */
    public void run() {
        System.out.println("run 1");
        Thread me = Thread.currentThread();
        long  frameTime_ms; // frame start time, then its duration
        // The off-screen Graphics is fetched once and reused for every frame.
        g=getGraphics();
        // loop until engine is replaced
        while (me == engine) {
            frameTime_ms = System.currentTimeMillis();



                        render(g);
                        layerManager.draw(g);
                        flushGraphics();

            frameTime_ms = System.currentTimeMillis() - frameTime_ms;
            if (frameTime_ms < FRAME_DURATION_MS)
                try {
                    Thread.sleep(FRAME_DURATION_MS - frameTime_ms);
                } catch (InterruptedException e) {
                    System.out.println("main thread ");
                    e.printStackTrace();
                }
        }
    }


    /**
     * During INTRO a fire press only sets feuerknopf while warte is true. In any other status it
     * sets the same flag while warte is true, and otherwise fires a shot.
     */
    void feuer() {
        System.out.println("feuer");
        if (layerManager.gameStatus==MyLayerManager.INTRO) {
            if (layerManager.warte) {
                layerManager.feuerknopf=true;
            }
        } else {
            if (layerManager.warte) {
                layerManager.feuerknopf=true;
            } else {
                layerManager.schuss();
            }
        }

    }


    /**
     * Moves 7 pixels left and clamps at 0; from x=5 the player goes to -2 and is then set to 0.
     */
    void links() {
        layerManager.spieler.x-=7;
        if (layerManager.spieler.x<=0) layerManager.spieler.x=0;
    }
    
    /**
     * Clamps so the sprite's right edge stays on screen; with a width of 176 and a 16-pixel
     * sprite, x never passes 160.
     */
    void rechts() {
        layerManager.spieler.x+=7;
        if (layerManager.spieler.x>super.getWidth()-layerManager.spieler.getWidth()) 
        	layerManager.spieler.x=super.getWidth()-layerManager.spieler.getWidth();
    }
    
    /**
     * The upper bound is 9 pixels above the bottom of hintergrundf, so the player cannot go higher
     * than that.
     */
    void up() {
    	layerManager.spieler.y-=7;
    	if (layerManager.spieler.y<=(layerManager.hintergrundf.getHeight()-9)) 
    		layerManager.spieler.y=(layerManager.hintergrundf.getHeight()-9);
    }
    
    /**
     * The check uses height minus 20, but the clamp puts the sprite's bottom edge on the canvas
     * bottom.
     */
    void down() {
    	layerManager.spieler.y+=7;
    	if (layerManager.spieler.y>super.getHeight()-20) 
    		layerManager.spieler.y=super.getHeight()-layerManager.spieler.getHeight();
    }

    /**
     * The raw key code is stored before any mapping. Two raw codes toggle the music, and every
     * other key is resolved through its game action.
     */
    public void keyPressed(int keyCode) {
        System.out.println("keyCode "+keyCode);
        int ga=super.getGameAction(keyCode);
        System.out.println("getGameAction "+ga);
        System.out.println("--------------------------");
        layerManager.keyCode=keyCode;
        switch (keyCode) {
        // Matched on the raw code, so this key toggles music whatever game action it maps to.
        case -7:
            System.out.println("-7!");
            layerManager.musicOnOff();
            break;

        case Canvas.KEY_STAR: //*
            System.out.println("*****");
            layerManager.musicOnOff();
            break;
        default:

            switch (ga) {
            //			Richtungstasten
            case Canvas.LEFT:
                    links();
                break;
            case Canvas.RIGHT:
            	rechts();
                break;
            case Canvas.UP:
            	up();
                break;
            case Canvas.DOWN:
            	down();
                break;
            case Canvas.FIRE:
                feuer();
                break;

            }
        }
    }


    /**
     * Fills the whole canvas with white during LOADER and with black in any other status, before
     * the layers are drawn over it.
     */
    private void render(Graphics g) {
        //Clear the canvas.
//depending on the state, render the game
        if (layerManager.gameStatus==MyLayerManager.LOADER) {
            g.setColor(0xffffff);
        } else {
            g.setColor(0x000000);
        }
        g.fillRect(0, 0, super.getWidth(),super.getHeight());
    }




    /**
     * Runs the garbage collector first so that free memory counts what it reclaims; memory in use
     * is then total minus free.
     */
    public void dumpSysInfo() {
        Runtime rt = Runtime.getRuntime();
        // Run the garbage collector
        rt.gc();
        // Calculate the used memory
        long memory = rt.freeMemory();
        long memoryAll = rt.totalMemory();
        System.out.println("Free Memory      = " + memory);
        System.out.println("Total Memory     = " + memoryAll);
        System.out.println("Verbrauch Memory = " + (memoryAll - memory));
        System.out.println("----------------------------------");
    }

    /**
     * Writes the values of the Canvas key and game-action constants to the console.
     */
    public void printKeytab() {
        System.out.println("LEFT"+Canvas.LEFT);
        System.out.println("RIGHT"+Canvas.RIGHT);
        System.out.println("UP"+Canvas.DOWN);
        System.out.println("FIRE"+Canvas.FIRE);
        System.out.println("GAME_A"+Canvas.GAME_A);
        System.out.println("GAME_B"+Canvas.GAME_B);
        System.out.println("GAME_C"+Canvas.GAME_C);
        System.out.println("GAME_D"+Canvas.GAME_D);
        System.out.println("KEY_NUM0 "+Canvas.KEY_NUM0);
        System.out.println("KEY_NUM1 "+Canvas.KEY_NUM1);
        System.out.println("KEY_NUM2 "+Canvas.KEY_NUM2);
        System.out.println("KEY_NUM3 "+Canvas.KEY_NUM3);
        System.out.println("KEY_NUM4 "+Canvas.KEY_NUM4);
        System.out.println("KEY_NUM5 "+Canvas.KEY_NUM5);
        System.out.println("KEY_NUM6 "+Canvas.KEY_NUM6);
        System.out.println("KEY_NUM7 "+Canvas.KEY_NUM7);
        System.out.println("KEY_NUM8 "+Canvas.KEY_NUM8);
        System.out.println("KEY_NUM9 "+Canvas.KEY_NUM9);
        System.out.println("KEY_POUND  "+Canvas.KEY_POUND);
        System.out.println("KEY_STAR  "+Canvas.KEY_STAR);
    }
}
