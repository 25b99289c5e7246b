/*
 * Parachute sprite that falls one pixel per tick until y reaches yMax, and then reports that it
 * has landed. The frame advances on the fourth tick and every third tick after that. Eight pixels
 * above yMax it switches to the landing frames, and on arrival it restores the normal sequence.
 */
package rab;

import javax.microedition.lcdui.Image;

public class Fallschirm extends MySprite {
    private int        frameOrder[][];
    int toggle,yMax;
    static final int NORMAL=0;
    static final int LANDUNG=1;


    public Fallschirm(Image image,int x,int y,int w,int h,int yMaxTemp) {
        super(image,x,y,w,h,0,0); 
        frameOrder = new int[][] {    
            {0,1,2,3,4,5,6,7,8,9,10,11,12,13}, 
            {14,14,15,16,16,16,16,16,16,16,16,16,16,16}
        };
        toggle=0;
        yMax=yMaxTemp;
        setFrameSequence(frameOrder[NORMAL]);

    }

    // returns true once the parachute has reached yMax
    public boolean tick() {
    	// Matches only when y equals yMax-8 exactly, which the one-pixel steps reach if y starts
    	// at or below it.
    	if (y==yMax-8) setFrameSequence(frameOrder[LANDUNG]);
    	if (y<yMax) {
    		y++;
    		setPosition(x,y);
    		if (toggle==3) {
    			nextFrame();
    			toggle=0;
    		}
    		toggle++;
    		return false;
    	} else {
    		setFrameSequence(frameOrder[NORMAL]);
    		return true;
    	}
    	
    	
    }
    

}
