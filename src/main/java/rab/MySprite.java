/*
 * Base sprite holding its own x, y, speed and type. Subclasses change x and y, then call
 * setPosition.
 */
package rab;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MySprite extends Sprite {
	int x=0;
	int y=0;
	int typ;
	int speedX;
	int speedY;

	
	public MySprite(Image image,int x,int y,int w,int h,int speedX,int typ) {
		super(image,w,h);
		this.x=x;
		this.y=y;
		this.speedX=speedX;
		this.typ=typ;
		setPosition(x,y);

	}
    
}
