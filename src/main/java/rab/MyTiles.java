/*
 * Ground layer that fills each row with randomly chosen tiles. It moves left two pixels per tick
 * and jumps back to x 0 after half its width, so the pattern appears to repeat.
 */
package rab;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class MyTiles extends TiledLayer {
	int WIDTH; 
	

	final static int TILE_WIDTH = 16;
	final static int TILE_HEIGHT = 16;
	static int y;
	static int xMove=-2,yMove=0;
	
	Random zufall;
	
	public MyTiles(int columns, int rows,Image img,
			int tileWidth, int tileHeight,int yy) {
		super( columns,rows,img,tileWidth,tileHeight);
		zufall=new Random();
		// y is static, so all instances share the value from the last constructor, and tick resets
		// to that value.
		this.y=yy;
		WIDTH = columns;
		int map[] = new int[columns * rows];
		
		// each row picks randomly between two tiles of its own pair
		for (int a=0;a<columns;a++) {
			map[a] = 1+zufall.nextInt(2);
		}
		for (int a=columns;a<columns*2;a++) {
			map[a] = 3+zufall.nextInt(2);
		}
		for (int a=columns*2;a<columns*3;a++) {
			map[a] = 5+zufall.nextInt(2);
		}
		for (int a=columns*3;a<columns*4;a++) {
			map[a] = 7+zufall.nextInt(2);
		}
		for (int a=columns*4;a<columns*5;a++) {
			map[a] = 9+zufall.nextInt(2);
		}
		// Every row from the sixth on uses tile 11 or 12.
		for (int a=columns*5;a<columns*rows;a++) {
			map[a] = 11+zufall.nextInt(2);
		}
		for (int j = 0; j < map.length; j++) {
			final int x = j % WIDTH;
			final int y = (j - x) / WIDTH;
			setCell(x, y, map[j]);
		}
		setPosition( 0, yy);
	}


	public void tick() {
		
			super.move(xMove,yMove);
			// Example: 20 cells of 16 pixels reset at -160. Steps of -2 land on this exactly only
			// when the product is even.
			if (getX()==-WIDTH*getCellWidth()/2) setPosition(0,y );
		
	}

}
