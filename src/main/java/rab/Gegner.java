/*
 * Enemy sprite whose constructor sets its hit points (leben) from its type. tickSchaff moves it
 * left by speedX and advances one animation frame on each call.
 */
package rab;

import javax.microedition.lcdui.Image;

public class Gegner extends MySprite {
    static final int TYP_SCHAF=0;
    static final int TYP_WALKER=1;
    static final int TYP_SCHWARZ=3;
    static final int TYP_EG1=4;
    static final int TYP_EG2=5;
    static final int TYP_EG3=6;
    
    static final int TYP_WALKERKAPUTT=7;

    int leben;
    public Gegner(Image image,int x,int y,int w,int h,int speedX,int typ) {
        super(image,x,y,w,h,speedX,typ);
        // Types with no case, such as TYP_WALKERKAPUTT (7), leave leben at its default of 0.
        switch (typ) {
        case TYP_SCHAF:
            leben=1;
            break;
        case TYP_WALKER:
            leben=3;
            break;
        case TYP_SCHWARZ:
            leben=1;
            break;
        case TYP_EG1:
            leben=5;
            break;
        case TYP_EG2:
            leben=15;
            break;
        case TYP_EG3:
            leben=15;
            break;

        }
    }
    
    public void tickSchaff() {
    		// A positive speedX moves the sprite toward smaller x, so leftward.
    		x-=speedX;
    		setPosition(x,y);
    		nextFrame();
    }

}
