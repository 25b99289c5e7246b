/*
 * Shows a string as a single row of 10x16 font tiles, one cell for each character, at a given
 * position. The static y is shared by every instance, and each constructor overwrites it.
 */
package rab;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class MyText extends TiledLayer {
	int WIDTH; 
	

	final static int TILE_WIDTH = 10;
	final static int TILE_HEIGHT = 16;
	static int y;
	static int xMove=-4,yMove=0;

	
	public MyText( Image image,int x,int y,String txt) {
		super(txt.length(),1,image,TILE_WIDTH,TILE_HEIGHT);
		MyText.y=y;
		WIDTH = txt.length();
		int map[] = new int[txt.length()];
		// map characters to tile indices
		for (int a=0;a<txt.length();a++) {
			// Space, '.', '!' and '0' map to tiles 39, 38, 37 and 36. 'A'..'Z' map to 1..26, so
			// 'C' (67) gives 3, and '1'..'9' map to 27..35, so '5' (53) gives 31.
			byte c=(byte)txt.charAt(a);
			if (c==32)	c=39; 	//space
			else if (c==46)	c=38; 	//.
			else if (c==33)	c=37; 	//!
			else if (c==48)	c=36; 	//0
			else if (c>=65) 	c=(byte)(c-64); //A
			else if (c>=49) 	c=(byte)(c-49+27); //1
			map[a]=c;
			
		}
		// WIDTH equals the string length, so k is always 0 and i equals j.
		for (int j = 0; j < map.length; j++) {
			final int i = j % WIDTH;
			final int k = (j - i) / WIDTH;
			setCell(i, k, map[j]);
		}
		setPosition( x, y);

	}

}
