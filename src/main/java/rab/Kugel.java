/*
 * Bullet sprite that moves horizontally by speedX on each tick. It keeps a reference to the game
 * canvas.
 */
package rab;

import javax.microedition.lcdui.Image;

public class Kugel extends MySprite {
	MyGameCanvas gameCanvas;
	static final int WAFFE_KUGEL=0;
	
	public Kugel(Image image,int x,int y,int w,int h,int speedX,int typ,MyGameCanvas gameCanvas) {
		super(image,x,y,w,h,speedX,typ); 

		this.gameCanvas=gameCanvas;
	}
	
	public void tick() {
		x+=speedX;
		setPosition(x,y);
	}



}
