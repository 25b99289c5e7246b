/*
 * Background layer that puts tile 1 in its first row and leaves any further rows empty. Each tick
 * it scrolls left one pixel.
 */
package rab;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class Hintergrund extends TiledLayer {
	int WIDTH; 
	

	final static int HEIGHT = 1;
	static int TILE_WIDTH;
	static int TILE_HEIGHT;
	static int xMove=-1,yMove=0;

	
	public Hintergrund( int columns, int rows,Image img,
			int tileWidth, int tileHeight) {
		super( columns,rows,img,tileWidth,tileHeight);
		WIDTH = columns;
		// These hold the whole image size, not the tile size given to the layer. They are static,
		// so the last instance built sets them.
		TILE_WIDTH=(img.getWidth());
		TILE_HEIGHT=(img.getHeight());
		int map[] = new int[columns * rows];
		for (int a=0;a<columns;a++) {
			map[a] = 1;
		}
		setPosition( 0,0);
		for (int j = 0; j < map.length; j++) {
			final int x = j % WIDTH;
			final int y = (j - x) / WIDTH;
			setCell(x, y, map[j]);
		}
	}


	// scroll left and jump back after a third of the width
	public void tick() {
		
			super.move(xMove,yMove);
			// Example: 9 cells of 16 pixels reset at x -48. Steps of -1 always reach it.
			if (getX()==-WIDTH*getCellWidth()/3) setPosition(0,0);
		
	}

}
