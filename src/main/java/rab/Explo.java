/*
 * Explosion sprite built on MySprite. The constants name the explosion kinds, which are passed in
 * as typ.
 */
package rab;

import javax.microedition.lcdui.Image;

public class Explo extends MySprite {
	static final int EXPLO_SCHAF=0;
	static final int EXPLO_WALKER=1;
	static final int EXPLO_SPIELER=2;
	static final int EXPLO_SCHWARZ=3;
	static final int EXPLO_EG1=4;
	static final int EXPLO_EG2=5;
	static final int EXPLO_EG3=6;
	/**
	 * Starts false, so the first tick only flips it, and frames change on ticks two, four, and so
	 * on.
	 */
	boolean toggle=false;
	public Explo(Image image,int x,int y,int w,int h,int speedX,int typ) {
		super(image,x,y,w,h,speedX,typ); 

	}

	// advance the animation every second tick
	public void tick() {
		if (toggle) nextFrame();
		toggle=!toggle;
	}

}
