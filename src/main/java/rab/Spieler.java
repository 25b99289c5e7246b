/*
 * Player sprite that reapplies its x and y each tick and advances its animation every second tick.
 */
package rab;

import javax.microedition.lcdui.Image;

public class Spieler extends MySprite {

	boolean toggle=false;
	
	public Spieler(Image image,int x,int y,int w,int h,int speedX,int typ) {
		super(image,x,y,w,h,speedX,typ); // Konstructor aufrufen 
		
	}

	public void tick() {
		setPosition(x,y);
		if (toggle)nextFrame();	
		toggle=!toggle;
	}
	

}
