/*
 * Runs a side-scrolling shooter on a MIDP LayerManager. gameStatus drives a state machine through
 * a loading screen, an intro, the main game, boss fights and level transitions, and draw paints
 * all layers before tick runs the handler for the current state. Enemies, parachutes, bullets,
 * explosions and burn effects are both layers and Vector entries. The per-frame ...Verwalten
 * methods advance, recycle or remove them and update the Vector and the layer list together.
 * Points from calcPunkte feed three counters that widen the enemy mix, start boss fights and grant
 * extra lives. The high score is kept in a RecordStore, and background music plays through a MIDI
 * Player.
 */
package rab;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * In a LayerManager, index 0 is drawn in front of everything, so insert(x,0) puts a sprite on top,
 * insert(x,1) puts it just behind the topmost layer, and append puts a layer behind all layers
 * already added.
 */
public class MyLayerManager extends LayerManager {
	//einstellungen
	int keyCode;
	/**
	 * Set from the canvas area in initGame, resetScreen and kaputt, and raised in steps of 5
	 * during game over; for a 240x320 canvas it is 768000/74160, truncated to 10.
	 */
	int ANZ_SCHAFE;
	static final short ANZ_FALL = 3; 
	static final short ANZ_WALKER = 3; 
	/**
	 * Target size of gegnerVt: gegnerVerwalten adds at most one enemy per call in GAME until this
	 * count is reached, and createGegners fills up to it at once.
	 */
	int ANZ_GEG;
	static final byte ANZ_LEBEN = 3;
	/**
	 * Extra life threshold: 50 white sheep at 10 points each bring punkteLeben to 500 and add one
	 * life.
	 */
	static final int LEB_LIM = 500; //neuer Leben bei...
	/**
	 * Once punkteLevel reaches this value, calcPunkte switches to a boss state; seven white sheep
	 * at 10 points are enough.
	 */
	static final short LEVEL_LIM = 70; //wieviel punkte für nächsten level
	byte level;
	byte leben;
	int punkte;
	int punkteLeben; //bei bestimmten punktzahl neue leben
	int punkteGegner; //bei bestimmten punktzahl schnellere gegner
	int punkteLevel; //bei bestimmten punktzahl endgegner
	int highscore; 
	int hsLevel; //level des spiels, wo highscore erreicht wurde
	private MyGameCanvas gameCanvas;
	private MySprite rabLogo;
	private MySprite logo;
	Hintergrund hintergrundf; //front
	Hintergrund hintergrundm; //hinten MITTE :)
	Hintergrund hintergrundb; //hintergrund
	private MyTiles tile1;
	Spieler spieler;
	private MyText myFont; //MyText
	private Gegner gegner;
	private Gegner eg; //endgegner
	private Gegner eg2;
	private Fallschirm fallschirm;
	private Kugel kugel;
	private Explo explo;
	private Explo spielerExplo;
	MySprite walkerburn; //bei kugel-gegner-col
	/**
	 * Each of these Vectors mirrors sprites that are also layers, so any add or remove must update
	 * both, as the ...Verwalten methods and resetScreen do.
	 */
	Vector fallschirmVt = new Vector();
	Vector gegnerVt = new Vector();
	Vector exploVt = new Vector();
	Vector kugelVt = new Vector();
	Vector wbVt = new Vector(); //wb=walkberburn
	Image hintergrundImgf;
	Image hintergrundImgm;
	Image hintergrundImgb;
	Image tileImg;
	Image spielerImg;
	Image kugelImg;
	Image fallschirmImg;
	Image schafImg;
	Image schwarzImg;
	Image schafschwarzImg;
	Image walkerImg;
	Image exploweissImg;
	Image explo02Img;
	Image explo03Img;
	Image exploschwImg;
	Image fontImg;
	Image logoImg;
	Image rabImg;
	Image exploegImg; //endgegner explo
	Image walkerburnImg;
	Image egImg;
	Image eg2Img;
	Image eg3Img;
	Image eg4Img;
	Image eg5Img;
	/**
	 * Stays null if initMidi fails; musicOnOff and playMidi catch the resulting exceptions.
	 */
	Player hintergrundPlayer;
	boolean music = true; //an
	/**
	 * tick dispatches on this value. The boss states are computed as ENDGEGNER1+level-1 in
	 * calcPunkte, so ENDGEGNER1..3 must stay consecutive. PAUSE and MENU have no case in tick, so
	 * no state handler runs for them.
	 */
	byte gameStatus;
	  static final byte LOADER = 0;
	  static final byte INTRO = 1;
	  static final byte GAME = 2;
	  static final byte ENDGEGNER1 = 10;
	  static final byte ENDGEGNER2 = 11;
	  static final byte ENDGEGNER3 = 12;
	  static final byte NEUER_LEVEL = 4;
	  static final byte PAUSE = 5;
	  static final byte MENU = 6;
	  //typ=0 schaf
	  //typ=1 walker
	  //typ=2 fallschirm
	byte gegnerStatus;
	  //0=nur schaf
	  //1=schwarze schafe
	  //2=fallschirme
	  //3=walker
	boolean kaputt=false;
	/**
	 * 0 until the death or game over text has been inserted, then 1, so the text is created only
	 * once per death.
	 */
	byte kaputtCounter;
	/**
	 * Read and cleared here; the handlers that wait for it set warte to true while waiting.
	 */
	boolean feuerknopf=false;
	boolean warte=false;
	/**
	 * Goes 0 -> 1 -> 3 in intro; the value 2 is never used.
	 */
	byte introCounter; //counter, um für legende nur 1*durchlauf zu
	byte endgegnerCounter;
	byte loaderCounter=0; //counter, um für logo nur 1*durchlauf zu
	byte neuerLevelCounter;
	/**
	 * Flipped on every walkerburnVerwalten call, so burn effects advance only on every second
	 * frame.
	 */
	boolean toggle;
	/**
	 * Direction of the boss's horizontal swing in tickEG: true moves left, false moves right.
	 */
	boolean toggleEG;
	boolean toggleEG2;
	/**
	 * Vertical offset of eg2 during ENDGEGNER2, bouncing between 0 and 14.
	 */
	byte tempY;
	/**
	 * Shared timer. loader and intro set it for their waits. game and endgegner refresh it on
	 * every frame the player is alive, so neuerLevel's 5000 ms count from the last such frame.
	 */
	long startZeit;
	/**
	 * Time of the last shot; schuss allows a new bullet only 200 ms after it.
	 */
	long startSchussZeit=0;
    private Font font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,
    								  Font.SIZE_SMALL);
    String creditstxt = "SHEEP INVASION"+
    					" COPYRIGHT "+
    					" BY PIXELKRAEHE            "+
      					"GRAPHICS ERNA MUSTERFRAU     "+
    					"CODING KALLE BEISPIEL     "+
    					"MUSIC OTTO PROBE    ";
    Random zufall = new Random(); //für fallschirm
    String[] kaputtTxt = {"KAPUTT!",
    					  "TOD!",
    					  "BOOM!",
    					  "LOSER!",
    					  };
	/**
	 * Reads the stored high score and builds only the start logo here; every other image waits for
	 * loader, because initGame and the create methods need them.
	 */
	public MyLayerManager(MyGameCanvas gameCanvas) throws IOException {
		System.out.println("MyLayerManager 1");
		highscore = 0;
		readScore();
		this.gameCanvas = gameCanvas;
		// Full-screen mode is set before the logo is built, because the logo is centred on
		// getWidth and getHeight, which change with this mode.
		gameCanvas.setFullScreenMode(true);
		rabLogo = createRabLogo();
		gameStatus = LOADER;
		gegnerStatus=0;
		loaderCounter=0;
	}
	/**
	 * Builds the playfield. It must run after initImages, and createHintergrund must come first,
	 * because createTile, createGegners and createSpieler all read hintergrundf's cell height.
	 */
	void initGame(){
		  // Example: a 240x320 canvas gives 10 sheep and, with 3 parachutes, ANZ_GEG = 13.
		  ANZ_SCHAFE=(gameCanvas.getWidth()*gameCanvas.getHeight()*10)/74160;
		  ANZ_GEG = ANZ_SCHAFE+ANZ_FALL;
		  leben=ANZ_LEBEN;
		  level=1;
		  punkteLevel=0;
		  punkteGegner=0;
		  punkte=0;
		  punkteLeben=0;
		  kaputtCounter=0;
		  neuerLevelCounter=0;
		  endgegnerCounter=0;
		  toggle=true;
		createHintergrund();
		tile1 = createTile(hintergrundf.getCellHeight());
		// Enemies and parachutes are inserted first; while at most two layers exist they go in at
		// index 0, after that at index 1.
		createGegners();
		createFallschirme();
		spieler=createSpieler();
		// der spieler ist der letzte layer und somit ist
		// er zu sehen... hat somit die kontrolle über den
		// ganzen bildschirm
		append(spieler);
		append(tile1);
		append(hintergrundf);
		append(hintergrundm);
		append(hintergrundb);
	}

	/**
	 * The clip covers the whole canvas, the layers are painted, and then tick runs. State changes
	 * made in tick therefore show in the next frame, and the header text from drawHeader is drawn
	 * over the layers.
	 */
	public void draw(Graphics g) {
		g.setClip(0, 0, gameCanvas.getWidth(), gameCanvas.getHeight());
		paint(g, 0, 0);
		tick(g);

	}

	public void tick(Graphics g) {
		gameCanvas.dumpSysInfo();
		switch(gameStatus) {
		    case LOADER:
		      loader();
		      break;
		    case INTRO:
			  intro(g);
		      break;
		    case GAME:
			  game(g);
		      break;
		    case NEUER_LEVEL:
				  neuerLevel();
			      break;
		    case ENDGEGNER1:
					  endgegner(g);
				      break;
		    case ENDGEGNER2:
					  endgegner(g);
				      break;
		    case ENDGEGNER3:
			  		  endgegner(g);
		      		  break;
		}
	}
	
	/**
	 * Works through loaderCounter steps across frames. Steps 0 and 1 both run in the first call,
	 * so the logo appears on screen only after all images are loaded, and the 2000 ms wait counts
	 * from before the loading.
	 */
	void loader(){
	    //zeichne logo
		if (loaderCounter==0){
			append(rabLogo);
			startZeit=System.currentTimeMillis();
			loaderCounter=1;
		}
	    //lade andere spieldateien
		if (loaderCounter==1){
			initImages();
			hintergrundPlayer = initMidi("/music/level1.mid");
			// The credits text starts just past the right edge, three font-image heights above the
			// bottom, and scrolls through tickTxt.
			myFont=new MyText(fontImg, gameCanvas.getWidth(), gameCanvas.getHeight()-fontImg.getHeight()*3, creditstxt);
			insert(myFont,0);
			logo = createLogo();
			loaderCounter=2;
		}
		//pause, logo zeigen
		if (loaderCounter==2&&System.currentTimeMillis()-startZeit>2000){
			remove(rabLogo);
			loaderCounter=3;
			System.out.println("schon erreicht!");
		}
		//musik an, intro anzeigen
		if (loaderCounter==3){
	        playMidi(hintergrundPlayer);
			gameStatus=INTRO;
			introCounter=0;
			startZeit=System.currentTimeMillis();
			loaderCounter=0;
		}
	}
	
	/**
	 * Moves the text by MyText.xMove/yMove each call. Once its x is at or below -(WIDTH times cell
	 * width), it jumps back to the right edge at MyText.y, so the credits loop.
	 */
	public void tickTxt(){
		// bewegt den text um xMove/yMove
		myFont.move(MyText.xMove,MyText.yMove);

		if (myFont.getX() 
	    		<= (-myFont.WIDTH)*myFont.getCellWidth()){
	    			myFont.setPosition(gameCanvas.getWidth(),MyText.y);
	    }
		
	}
	
	/**
	 * The first call shows the logo. After 90 ms introCounter becomes 3, and from the next call on
	 * the credits scroll until fire is pressed. The intro text and logo are then removed before
	 * initGame builds the playfield.
	 */
	void intro(Graphics g) {  
		if(introCounter==0){
			insert(logo,0);
			introCounter=1;
		}
		if(introCounter==3){
			warte=true;
			tickTxt();
			if(feuerknopf) {
				warte=false;
				feuerknopf=false;
				gameStatus=GAME;
				remove(myFont);
				remove(logo);
				initGame();
			}
		}
		if(System.currentTimeMillis()-startZeit>90){
			startZeit=System.currentTimeMillis();
			introCounter=3;
		}

		
	}
	/**
	 * Runs one frame of normal play while gameStatus is GAME.
	 */
	void game(Graphics g) {
		drawHeader(g);
		// The front background gets three ticks per frame and the middle and back layers one each,
		// so the front scrolls faster than the others.
		hintergrundf.tick();
		hintergrundf.tick();
		hintergrundf.tick();
		hintergrundm.tick();
		hintergrundb.tick();
		tile1.tick();
		if(!kaputt) {
			spieler.tick();
			kaputt = checkSpielerCollisions(spieler);
			startZeit=System.currentTimeMillis();
		} else
			kaputt(g);
		//Varaiblen in ticks aktualisieren
		kugelVerwalten();
		exploVerwalten();
		walkerburnVerwalten();
		fallschirmVerwalten();
		gegnerVerwalten();
	}

	/**
	 * Shared by the three boss states. The first call after a reset builds the boss for the
	 * current level: levels 1 and 3 use createEG3, level 2 uses createEG2. Otherwise it runs the
	 * same per-frame steps as game.
	 */
	void endgegner(Graphics g) {  
		System.out.println("endgegner "+gameStatus);
		drawHeader(g);
		if (endgegnerCounter==0){
			System.out.println("endgegnerCounter "+endgegnerCounter);
			switch(level) { 
			case(1): createEG3(); break;
			case(2): createEG2(); break;
			case(3): createEG3(); break;
			}
			// Starts the boss at the right edge; tickEG sets y again on every call.
			eg.x=gameCanvas.getWidth();
			eg.y=0;
			toggleEG=true;
			endgegnerCounter=1;
		}
		if(!kaputt) {
			spieler.tick();
			kaputt = checkSpielerCollisions(spieler);
			startZeit=System.currentTimeMillis();
		} else
			kaputt(g);
		//Varaiblen in ticks aktualisieren
		kugelVerwalten();
		exploVerwalten();
		walkerburnVerwalten();
		fallschirmVerwalten();
		gegnerVerwalten();
		// The boss moves only once both lists are empty. In boss states no new enemies are
		// spawned, enemies leaving on the left are removed, and landing parachutes are removed, so
		// the remaining sprites clear the screen first.
		if (fallschirmVt.size()==0&&gegnerVt.size()==0){
			tickEG();
		}
		System.out.println("fallschirmVt.size() "+fallschirmVt.size());
		System.out.println("gegnerVt.size() "+gegnerVt.size());
	}

	//Endgegnerbewegungen
	void tickEG(){
		System.out.println("tickEG ");
		// Math.sin(eg.x)*2 lies strictly between -2 and 2 and the int cast truncates toward zero,
		// so this adds only -1, 0 or 1 pixels of jitter before the centring offset below.
		eg.y = (int) (Math.sin(eg.x) * 2);
	    if (toggleEG){
	    	eg.x-=2;
	    	// Moving 2 px per call, the boss enters from the right edge until it passes
	    	// width-bossWidth-10. After that it swings between that point and width-bossWidth+10,
	    	// a span of about 20 px.
	    	if (eg.x<gameCanvas.getWidth()-eg.getWidth()-10){
	    		toggleEG=false;
	    	}
	    }else{
	    	eg.x+=2;
	    	if (eg.x>gameCanvas.getWidth()-eg.getWidth()+10){
	    		toggleEG=true;
	    	}
	    }
	    // Centres the boss vertically in the area below the front background; for example a 320 px
	    // canvas with a 100 px background adds 110.
	    eg.y+=(gameCanvas.getHeight()-hintergrundf.getHeight())/2;
		eg.setPosition(eg.x, eg.y);
		
		// In ENDGEGNER2, eg2 follows eg. Starting from tempY = 0 with toggleEG2 false, tempY
		// climbs to 14, then falls back to 0, and repeats.
		if (gameStatus==ENDGEGNER2){
			eg2.x=eg.x;
			eg2.y=eg.y;
		    if (toggleEG2){
		    	tempY--;
		    	if (tempY<1){
		    		toggleEG2=false;
		    	}
		    }else{
		    	tempY++;
		    	if (tempY>13){
		    		toggleEG2=true;
		    	}
		    }
			eg2.setPosition(eg2.x, eg2.y+tempY);
		}
		// In ENDGEGNER1, eg2 keeps the same (31,17) offset from eg that createEG3 gives it, and
		// its animation advances one frame per call.
		if (gameStatus==ENDGEGNER1){
			eg2.x=eg.x+31;
			eg2.y=eg.y+17;
			eg2.setPosition(eg2.x, eg2.y);
			eg2.nextFrame();
		}
	}
	
	/**
	 * Keeps explosions running and shows "NEXT LEVEL" only after the last explosion has finished.
	 * Fire is accepted only 5 s after startZeit.
	 */
	void neuerLevel() {  
		try{
			exploVerwalten();
			warte=true;
			if(neuerLevelCounter==0&&exploVt.size()==0){
					myFont=createMyText("NEXT LEVEL", (gameCanvas.getHeight()-fontImg.getHeight())/2);
					insert(myFont,0);
					neuerLevelCounter=1;
			}
			if(System.currentTimeMillis()-startZeit>5000&&feuerknopf) {
				remove(myFont);
				// gameStatus must be GAME before resetScreen, because only that branch of
				// resetScreen refills parachutes and enemies.
				gameStatus=GAME;
				resetScreen();
				warte=false;
				feuerknopf=false;
				// level is raised before resetHintergrund, which picks the images by level; level
				// stays at 3 after the third level.
				if (level<3) level++; //nach dem dritten level bleibt es beim dritten
				resetHintergrund();
				endgegnerCounter=0;
				neuerLevelCounter=0;
			}
		
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Swaps the four background layers for the current level's images. For any level other than
	 * 1..3, the previously loaded images are reused.
	 */
	void resetHintergrund() {  
		try{
			remove(hintergrundf);
			remove(hintergrundm);
			remove(hintergrundb);
			remove(tile1);
			System.out.println("level "+level);
			switch(level) { 
			case(1): hintergrundImgf = Image.createImage("/gfx/hg1f.png");
			         hintergrundImgm = Image.createImage("/gfx/hg1m.png");
			         hintergrundImgb = Image.createImage("/gfx/himmel.png");
			         tileImg = Image.createImage("/gfx/t1.png");
			         break;
			// Level 2 loads through createMyImg, which logs a failure and returns null. Levels 1
			// and 3 throw into the catch below, which skips rebuilding.
			case(2): hintergrundImgf = createMyImg("/gfx/hg2f.png");
			         hintergrundImgm = createMyImg("/gfx/hg2m.png");
			         hintergrundImgb = createMyImg("/gfx/hg2b.png");
			         tileImg = Image.createImage("/gfx/t2.png");
			         break;
			
			case(3): System.out.println("jjjjjjjjjjjjjj");
					 hintergrundImgf = Image.createImage("/gfx/hg3f.png");
			         hintergrundImgm = Image.createImage("/gfx/hg3m.png");
			         hintergrundImgb = Image.createImage("/gfx/himmel.png");
			         tileImg = Image.createImage("/gfx/t3.png");
			         break;
			}

			// The new layers are appended behind every sprite, in the same order initGame uses.
			createHintergrund();
			tile1 = createTile(hintergrundf.getCellHeight());
			append(tile1);
			append(hintergrundf);
			append(hintergrundm);
			append(hintergrundb);
		}catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Handles a death frame by frame. With no lives left, it plays the explosion, shows GAME OVER,
	 * saves a new high score and restarts on fire. With lives left, it plays the explosion, shows
	 * a random message and resumes on fire. gameStatus is not changed there, so a death during a
	 * boss fight returns to the boss fight.
	 */
	void kaputt(Graphics g) {
			//Spieler ist wirklich komplett tot
			if(leben==0) {
				// The explosion is still running while its frame is below the last raw frame.
				if (spielerExplo.getFrame()
					<spielerExplo.getRawFrameCount()-1){
					// During the final explosion the sheep count grows by 5 per frame, and
					// createGegners tops up to the new ANZ_GEG, filling the screen with sheep.
					ANZ_SCHAFE+=5;
					ANZ_GEG=ANZ_SCHAFE+ANZ_FALL;
					createGegners();
					spielerExplo.tick();
				//animation der spielerExplo zu ende
				} else {
					if(kaputtCounter==0){
						myFont=createMyText("GAME OVER", (gameCanvas.getHeight()-fontImg.getHeight())/2);
						insert(myFont,0);
						kaputtCounter=1;
						System.out.println("!!!punkte "+punkte);
						System.out.println("!!!highscore "+highscore);
						if (punkte>highscore){
							// punkte is compared with the highscore last read from the record
							// store; resetScreen reads it again later, so the header shows the new
							// value.
							writeScore();
						}
					}
					// Keeps growing the crowd in steps of 5 until ANZ_SCHAFE is at least 190.
					if (ANZ_SCHAFE<190){
						ANZ_SCHAFE+=5;
					}
					gegnerVerwalten();
					remove(spielerExplo);
					warte=true;
					if(feuerknopf){
						remove(myFont);
						level=1;
						gegnerStatus=0;
						punkteGegner=0;
						punkteLevel=0;
						punkteLeben=0;
						if (eg!=null){ //endgegner aus dem spiel
							eg.setPosition(-200,-200);
							eg2.setPosition(-200,-200);
						}
						// Set before resetScreen so that resetScreen takes its GAME branch and
						// respawns parachutes and enemies for the fresh game.
						gameStatus=GAME;
						endgegnerCounter=0;
						resetScreen();
						resetHintergrund();
						kaputt=false;
						warte=false;
						feuerknopf=false;
						leben=ANZ_LEBEN;
						punkte=0;
						ANZ_SCHAFE=(gameCanvas.getWidth()*gameCanvas.getHeight()*10)/74160;
						 ANZ_GEG = ANZ_SCHAFE+ANZ_FALL;
						kaputtCounter=0;
					}
				}
			} else {
				if (spielerExplo.getFrame()
					<spielerExplo.getRawFrameCount()-1){
					spielerExplo.tick();
				} else {
					remove(spielerExplo);
					if(kaputtCounter==0){ //myFont erzeugen
						// Picks one of the kaputtTxt entries with equal chance.
						myFont=createMyText(kaputtTxt[zufall.nextInt(kaputtTxt.length)], (gameCanvas.getHeight()-fontImg.getHeight())/2);
						insert(myFont,0);
						kaputtCounter=1;
					}
					warte=true;
					if(feuerknopf) {
						remove(myFont);
						resetScreen();
						kaputt=false;
						warte=false;
						feuerknopf=false;
						kaputtCounter=0;
					}
				}
			}
			
	}
	/**
	 * The score is centred 30 px left of the right edge, the lives are at the top left, and the
	 * high score is 12 px above the bottom. All text is white in the small monospace font.
	 */
	public void drawHeader(Graphics g){
	    // set the font for this Graphics object
	    g.setFont(font);

	    g.setColor(255,255,255);
		int x=gameCanvas.getWidth()-30;
		int y=0;
		g.drawString(String.valueOf(punkte), x, y, Graphics.HCENTER|Graphics.TOP);
		x=10;
		g.drawString("Leben: "+String.valueOf(leben), x, y, Graphics.LEFT|Graphics.TOP);
		y=gameCanvas.getHeight()-12;
		x=10;
		g.drawString("Highscore: "+String.valueOf(highscore), x, y, Graphics.LEFT|Graphics.TOP);
	}
	
	/**
	 * Clears the playfield after a death or a level change. Explosions and bullets are left to
	 * finish on their own.
	 */
	void resetScreen() {
		System.out.println("resetScreen");
		// Reads the high score again so the header shows a score just saved by writeScore.
		readScore();
		int x = 0;
		// Places the player at x 0, halfway down the area below the front background; for a 320 px
		// canvas and a 100 px cell height this is 100 + 110 = 210.
		int y = hintergrundf.getCellHeight() +
		(gameCanvas.getHeight() - 
		  hintergrundf.getCellHeight())/2;
		remove(myFont);
		spieler.x=x;
		spieler.y=y;
		spieler.tick();
		Enumeration tempEnum;
		tempEnum=fallschirmVt.elements(); //alle fallschirme entfernen
		while (tempEnum.hasMoreElements()) {
			fallschirm = (Fallschirm) tempEnum.nextElement();
			remove(fallschirm);
		}
		// Each list is replaced by a new empty Vector only after all its sprites have been removed
		// as layers.
		fallschirmVt = new Vector();
		tempEnum=gegnerVt.elements(); //alle gegner entfernen
		while (tempEnum.hasMoreElements()) {
			gegner = (Gegner) tempEnum.nextElement();
			remove(gegner);
		}
		gegnerVt = new Vector();
		tempEnum=wbVt.elements(); //alle walkerburns entfernen
		while (tempEnum.hasMoreElements()) {
			walkerburn = (MySprite) tempEnum.nextElement();
			remove(walkerburn);
		}
		wbVt = new Vector();
		// Only GAME refills the field from the canvas-based sheep count. In ENDGEGNER2, the boss
		// instead goes back to the right edge to re-enter.
		if (gameStatus==GAME){
			System.out.println("resetScreen jojojo");
			  ANZ_SCHAFE=(gameCanvas.getWidth()*gameCanvas.getHeight()*10)/74160;
			  ANZ_GEG = ANZ_SCHAFE+ANZ_FALL;
			  createFallschirme();
			  createGegners();
			    
		}
		if (gameStatus==ENDGEGNER2&&eg!=null){
			eg.x=gameCanvas.getWidth();
			eg.y=0;
			eg.setPosition(eg.x,eg.y);
		}
	}
	
	/**
	 * Does nothing until gegnerStatus reaches 2. In GAME it keeps ANZ_FALL parachutes in play.
	 * Each parachute that reports landing from tick releases a white sheep 20 px below itself.
	 */
	void fallschirmVerwalten(){
		if (gegnerStatus<2){
			return; //nicht starten
		}
		//neuen fallschirm einfügen
		try{
			if(fallschirmVt.size()<ANZ_FALL&&gameStatus==GAME){
				Fallschirm neuerFallschirm=createFallschirm();
				fallschirmVt.addElement(neuerFallschirm);
				if (getSize()>2){
					insert(neuerFallschirm, 1);
				} else {
					insert(neuerFallschirm, 0);
				}
			}
			//alle fallschirme vernichten oder wenn unten angekommen idealerweise ein neues schaf ect.
			Enumeration tempEnum=fallschirmVt.elements();
			
			while (tempEnum.hasMoreElements()) {
				fallschirm = (Fallschirm) tempEnum.nextElement();
				// Es kommt ein neues Schaf raus
				if(fallschirm.tick()) {
					Gegner neuerGegner=new Gegner(schafImg, fallschirm.x, fallschirm.y+20, schafImg.getWidth()/7, schafImg.getHeight(), 1, Gegner.TYP_SCHAF);
					insert(neuerGegner, 1);
					gegnerVt.addElement(neuerGegner);
					fallschirmVt.removeElement(fallschirm);
					//fallschirm vernichten und neuen erstellen im ANZ_FALL
					if(gameStatus>=ENDGEGNER1) { //nur abräumen
						remove(fallschirm);
					}
					if(gameStatus==GAME) {
						// Respawns with fresh random values. For a 240 px canvas, x is
						// nextInt(210)+20, so 20..229. y lies between -4h+1 and -h above the top,
						// where h is the parachute image height. The landing height yMax is below
						// the front background.
						fallschirm.x=zufall.nextInt(gameCanvas.getWidth()-30)+20;
			        	fallschirm.y=-zufall.nextInt(fallschirmImg.getHeight()*3)-fallschirmImg.getHeight();
			            fallschirm.yMax=zufall.nextInt(gameCanvas.getHeight()-hintergrundImgf.getHeight()-40)+hintergrundImgf.getHeight();
			            // Removing and then inserting at 0 brings the reused parachute in front of
			            // all other layers.
			            remove(fallschirm);
			        	insert(fallschirm, 0);
			        	fallschirmVt.addElement(fallschirm);
					}
	            	
				} 
			}
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * In GAME, adds at most one enemy per call while the list is below ANZ_GEG. It then moves
	 * every enemy, removing those that leave on the left in boss states and sending them back to
	 * the right in GAME.
	 */
	void gegnerVerwalten(){
		try{
			if(gegnerVt.size()<ANZ_GEG&&gameStatus==GAME){
				//Spezifische gegner.
				Gegner neuerGegner=null;
				int typ = Gegner.TYP_SCHAF; //schaf
				Image img = schafImg;
				//randomise. Alle schwarze schafe schneller...
				if((gegnerStatus>=1)&&(zufall.nextInt(2)==0)){
					img = schwarzImg;
					typ = Gegner.TYP_SCHWARZ; //schnelles schwarzes schaf
				}
				if((gegnerStatus>=3)&&(zufall.nextInt(4)==0)){
					img = walkerImg;
					// The walker image holds 8 frames; a walker starts up to three frame widths
					// past the right edge.
					int width = img.getWidth()/8;
					int height =  img.getHeight();
					typ = Gegner.TYP_WALKER; //walker
					int x=gameCanvas.getWidth()+zufall.nextInt(3*width);
					int y=zufall.nextInt(gameCanvas.getHeight()-height-hintergrundf.getCellHeight())+hintergrundf.getCellHeight();
					neuerGegner= new Gegner(img, x, y, width, height, 3, typ);
				}
				//wenn es nicht spezifisiert ist env.

				if(neuerGegner==null){
					neuerGegner=createGegner(img, typ);
				}			
				gegnerVt.addElement(neuerGegner);
				if (getSize()>2){
					insert(neuerGegner, 1);
				} else {
					insert(neuerGegner, 0);
				}
			}
			//alle gegner bewegen, ausserhalb des bildschirms vernichten oder neu setzen
			Enumeration gegnerEnum=gegnerVt.elements(); 
			while (gegnerEnum.hasMoreElements()) {
				gegner = (Gegner) gegnerEnum.nextElement();
				gegner.tickSchaff();
				if(gameStatus>=ENDGEGNER1
					&&gegner.x<=-(gegner.getWidth()+1)) {
					remove(gegner);
					gegnerVt.removeElement(gegner);
				}
				if(gameStatus==GAME
					&&gegner.x<=-gegner.getWidth()) {
					// A recycled walker gets its full leben of 3 back.
					if (gegner.typ==Gegner.TYP_WALKER){ //für walker
						gegner.leben=3;
					}
					// A recycled enemy reappears 0..79 px past the right edge, at a random height
					// below the front background.
					gegner.x=gameCanvas.getWidth()
				          +(zufall.nextInt(80));
					gegner.y=zufall.nextInt(gameCanvas.getHeight()-gegner.getHeight()-hintergrundf.getCellHeight())+hintergrundf.getCellHeight();
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Advances every explosion and drops it, from both the layers and exploVt, once it reaches its
	 * last raw frame.
	 */
	void exploVerwalten(){
		Enumeration exploEnum=exploVt.elements(); //fertige explos vernichten
		while (exploEnum.hasMoreElements()) {
			explo = (Explo) exploEnum.nextElement();
			explo.tick();
			if (explo.getFrame()==explo.getRawFrameCount()-1){
				remove(explo);
				exploVt.removeElement(explo);
			}
		}
	}

	/**
	 * Runs only when toggle is true. A burn's typ counts down from 10, the value set in
	 * checkKugelCollisions, before its frames start to advance. At one step every two frames, that
	 * is a 20-frame hold. The burn is removed at the last frame of its sequence.
	 */
	void walkerburnVerwalten(){
		Enumeration wbEnum=wbVt.elements(); //fertige walkerburns vernichten
		if (toggle==true){
			while (wbEnum.hasMoreElements()) {
				walkerburn = (MySprite) wbEnum.nextElement();
				if (walkerburn.typ>0) walkerburn.typ--; //aufbauen
				else walkerburn.nextFrame();//weg damit
				if (walkerburn.getFrameSequenceLength()-1
					==walkerburn.getFrame()) {
					remove(walkerburn);
					wbVt.removeElement(walkerburn);
				}
			}
		}
		toggle = !toggle;
	}
	
	/**
	 * Moves each bullet and removes it once it hits something or passes the right edge.
	 */
	void kugelVerwalten(){
		Enumeration kugelEnum=kugelVt.elements(); //alle kugel vernichten
		while (kugelEnum.hasMoreElements()) {
			kugel = (Kugel) kugelEnum.nextElement();
			kugel.tick();
			if (checkKugelCollisions(kugel)==true){
				remove(kugel);
				kugelVt.removeElement(kugel);
			}
			if (kugel.x>gameCanvas.getWidth()) {	
	    	 	remove(kugel);
	    		kugelVt.removeElement(kugel);
	    		//ende vernichten
	    	}
	   }
	}
	
	/**
	 * Allows at most one shot per 200 ms. The bullet starts 4 px inside the player's right edge
	 * and 7 px above its vertical centre, and is drawn in front of everything.
	 */
	void schuss(){
		if(System.currentTimeMillis()-startSchussZeit>200) {
			startSchussZeit=System.currentTimeMillis();
			kugel=createKugel(spieler.x+spieler.getWidth()-4,spieler.y+spieler.getHeight()/2-7);
			kugelVt.addElement(kugel);
			insert(kugel,0);
			
		}
	}
	/**
	 * The first enemy that touches the player costs one life. An explosion starts at that enemy,
	 * the enemy goes back past the right edge, and the player moves 100 px below the screen until
	 * resetScreen brings it back. Returning true switches the frame logic to kaputt(g).
	 */
	public boolean checkSpielerCollisions(Spieler spieler){
		try{
			Enumeration gegnerEnum=gegnerVt.elements(); //Gegner
			while (gegnerEnum.hasMoreElements()) {
				gegner = (Gegner) gegnerEnum.nextElement();
				if (spieler.collidesWith(gegner, false)) {
					leben--;
					spielerExplo=createExplo(gegner.x, gegner.y, 14, Explo.EXPLO_SPIELER);
					insert(spielerExplo, 0);
					gegner.y=zufall.nextInt(gameCanvas.getHeight()
		        		 -gegner.getHeight()-hintergrundf.getHeight()
		        		 )+hintergrundf.getHeight();
		        	gegner.x=gameCanvas.getWidth()
		        		   +(zufall.nextInt(80));
		        	spieler.y = gameCanvas.getHeight()+100;
		        	spieler.tick();

		   			return true;
				}
			}
			// Touching the boss also costs a life; eg is null until a boss has been created.
			if (eg!=null&&spieler.collidesWith(eg, false)) {
					System.out.println("collidesWith EG!");

					leben--;
					spielerExplo=createExplo(gegner.x, gegner.y, 14, Explo.EXPLO_SPIELER);
					insert(spielerExplo, 0);
		   			spieler.y = gameCanvas.getHeight()+100;
		   			spieler.tick();
		   			return true;
			}
		  
		}catch(Exception e){System.out.println("checkSpielerCollisions ");e.printStackTrace();}
		return false;
	}
	  
	/**
	 * Scores each enemy a bullet touches and removes it. Black sheep give 15 points, white sheep
	 * 10, walkers 30. Returns true if the bullet hit anything, so kugelVerwalten removes it.
	 */
	public boolean checkKugelCollisions(Kugel kugel) {
    	boolean treffer = false;
    	try{
    		Enumeration gegnerEnum=gegnerVt.elements(); //Gegner
    		while (gegnerEnum.hasMoreElements()) {
    			gegner = (Gegner) gegnerEnum.nextElement();
    			if (kugel.collidesWith(gegner, false)) {
    				if (gegner.typ==Gegner.TYP_SCHWARZ){ //schwarzesschaf
    					calcPunkte(15);
    					explo=createExplo(gegner.x-5, gegner.y-30, 10, Explo.EXPLO_SCHWARZ);
    					exploVt.addElement(explo);
    					insert(explo, 0);
    					remove(gegner);
    					gegnerVt.removeElement(gegner);
    				}
    				if (gegner.typ==Gegner.TYP_SCHAF){ //normalesschaf
    					calcPunkte(10);
    					explo=createExplo(gegner.x-5, gegner.y-10, 14, Explo.EXPLO_SCHAF);
    					exploVt.addElement(explo);
    					insert(explo, 0);
    					remove(gegner);
        				gegnerVt.removeElement(gegner);
        			}
    				if (gegner.typ==Gegner.TYP_WALKER){ //walker
    					// A walker loses two leben on a hit it survives, so a walker starting at 3
    					// goes 1, then -1, and is destroyed on the third hit at -2. Its explosion
    					// and a burn with a 10-step delay take its place.
    					gegner.leben--;
    					if (gegner.leben<0){
    	    				calcPunkte(30);
    						gegner.leben=3;
    						explo=createExplo(gegner.x-30, gegner.y-24, 16, Explo.EXPLO_WALKER);
    						exploVt.addElement(explo);
    						walkerburn = createWalkerburn(explo.x+30, gegner.y);
    						walkerburn.typ=10;
    						wbVt.addElement(walkerburn);
    						insert(walkerburn,0);
    						insert(explo, 0);
    						remove(gegner);
    						gegnerVt.removeElement(gegner);
    					}
    					else gegner.leben--;
    				}
    				treffer=true;
    			}
    		}
    		sortGegner(16);
    		if (eg!=null&&kugel.collidesWith(eg, false)) {
				eg.leben--;
				explo=createExplo(eg.x,eg.y, 10, Explo.EXPLO_SCHWARZ);
				exploVt.addElement(explo);
				insert(explo, 0);
				// The boss sprite switches frames as its leben passes 10, 7 and 4.
				if(eg.leben==10) eg.setFrame(1);
				if(eg.leben==7) eg.setFrame(2);
				if(eg.leben==4) eg.setFrame(3);

	   			// At leben 0 the boss gives 100 points. Both boss sprites move 200 px off screen,
	   			// and gameStatus is set after calcPunkte, so NEUER_LEVEL wins over any boss state
	   			// calcPunkte may have just set.
	   			if (eg.leben==0){
	   				calcPunkte(100);
				   	punkteLevel=0;
					System.out.println("col eg!! 3333333333");
					explo=createExplo(eg.x,eg.y, 9, Explo.EXPLO_EG1);
					exploVt.addElement(explo);
					insert(explo, 0);
					eg.x=-200;
					eg.y=-200;
					eg.setPosition(eg.x,eg.y);
					if (eg2!=null){
						eg2.setPosition(eg2.x-200, eg2.y-200);
					}
					gameStatus=NEUER_LEVEL;
	   			}
	   			treffer = true;
	      }
    	}catch(Exception e){System.out.println("checkKugelCollisions ");e.printStackTrace();}
    	return treffer;
    }
    	/**
    	 * Adds the points to the score and to three threshold counters. Example: ten white sheep
    	 * bring punkteGegner to 100, raising gegnerStatus to 1 so black sheep appear. At level 2,
    	 * reaching LEVEL_LIM sets gameStatus to 10+2-1 = 11, which is ENDGEGNER2.
    	 */
    	void calcPunkte(int offset){
    		punkte+=offset;
    		punkteLeben+=offset;
    		punkteLevel+=offset;
    		punkteGegner+=offset;
    		if(punkteGegner>=100)  {
    			punkteGegner=0;
    			gegnerStatus++;
    		}
    		if(punkteLevel>=LEVEL_LIM)  {
		   		punkteLevel=0;
				gameStatus = (byte)(ENDGEGNER1+level-1); //für endgegnerposen
				// Entering a boss state forces gegnerStatus to 3, which also keeps
				// fallschirmVerwalten active.
				gegnerStatus=3; //keine endgegnerstatus vorhanden
				System.out.println("ändere gameStatus "+gameStatus);
    		}

    		if(punkteLeben>=LEB_LIM)  {
		   		punkteLeben=0;
				leben++;
    		}
    	}
    	
    
    	public void sortZ() {
    		
    	}
    	public void sortGegner(int width){
    		
    	}
    	
    	
	  /**
	   * Draws 400 circles whose diameter grows from 5 to 404 px, centred near (52, 52).
	   */
	  void megaNuke(Graphics g) {
		  for(int i=0;i<400;i++){
		  g.drawArc(50-i/2,50-i/2,5+i,5+i,0,360);
		}
	}
	/**
	 * Each background row gets enough columns to span twice the canvas width, rounding up. For a
	 * 240 px canvas and a 176 px image, 480/176 is 2 with a remainder, so 3 columns. All three
	 * layers use the front image's column count.
	 */
	void createHintergrund() {
		System.out.println("createHintergrund");
	    int cols= 2*gameCanvas.getWidth()/hintergrundImgf.getWidth();
	    //wenn kein ganzzahliges ergebnis
	    if (2*gameCanvas.getWidth()%hintergrundImgf.getWidth()>0) cols++; 
	    System.out.println("createHintergrund2");
	    hintergrundf=new Hintergrund(cols,1,hintergrundImgf,hintergrundImgf.getWidth(),hintergrundImgf.getHeight());
	    hintergrundm=new Hintergrund(cols,1,hintergrundImgm,hintergrundImgm.getWidth(),hintergrundImgm.getHeight());
	    hintergrundb=new Hintergrund(cols,1,hintergrundImgb,hintergrundImgb.getWidth(),hintergrundImgb.getHeight());
	    System.out.println("createHintergrund3");
	  }
	
	  /**
	   * Builds the tile layer starting at the given y. Columns cover twice the canvas width and
	   * rows cover the height below Hintergrund.TILE_HEIGHT, both rounded up.
	   */
	  private MyTiles createTile(int y) {
		    System.out.println("createTile");
		    int cols=2*gameCanvas.getWidth()/MyTiles.TILE_WIDTH;
		    //Spalten, die es ganzzahlig geteilt nicht geben würde
		    if (2*gameCanvas.getWidth()%MyTiles.TILE_WIDTH>0) cols++;
		    int rows=(gameCanvas.getHeight()-Hintergrund.TILE_HEIGHT)/MyTiles.TILE_HEIGHT;
		    //Reihen
		    if ((gameCanvas.getHeight()-Hintergrund.TILE_HEIGHT)%MyTiles.TILE_HEIGHT>0) rows++;
		    //Reihen, die es ganzzahlig geteilt nicht geben würde
		    return new MyTiles(cols,rows,tileImg,MyTiles.TILE_WIDTH,MyTiles.TILE_HEIGHT,y);
	   }
	  

		/**
		 * Centres the text by assuming MyText.TILE_WIDTH pixels per character, so "GAME OVER"
		 * takes 9 character widths.
		 */
		private MyText createMyText(String txt, int y) {
		    System.out.println("createMyText");
	
			int x=(gameCanvas.getWidth()-txt.length()*MyText.TILE_WIDTH)/2;
			return new MyText(fontImg,x,y,txt);
		}
		
	  /**
	   * The player image holds two frames side by side; the start position matches the one in
	   * resetScreen.
	   */
	  private Spieler createSpieler() {
	    int width = spielerImg.getWidth()/2;
	    int height = spielerImg.getHeight();
	    int x = 0;
	    int y = hintergrundf.getCellHeight() +
	            (gameCanvas.getHeight() - 
	             hintergrundf.getCellHeight())/2;
	    return new Spieler(spielerImg,x,y, width, height, 0, 0);
	  }
	  /**
	   * Uses the whole bullet image as one frame.
	   */
	  Kugel createKugel(int x, int y) {
			int width = kugelImg.getWidth();
			int height = kugelImg.getHeight();
			return new Kugel(kugelImg,x,y,width, height, 4, 0, gameCanvas);
		  
	  }
	 /**
	  * Adds ANZ_FALL parachutes whatever the list already holds, using the same insertion-index
	  * rule as the other spawners.
	  */
	 private void createFallschirme() {
		System.out.println("createFallschirme");
			Fallschirm neuerFallschirm=null;
			for (int i=0;i<ANZ_FALL;i++){
				neuerFallschirm=createFallschirm();
				fallschirmVt.addElement(neuerFallschirm);
				if (getSize()>2){
					insert(neuerFallschirm, 1);
				} else {
					insert(neuerFallschirm, 0);
				}
			}
	}
	  /**
	   * The parachute image holds 17 frames. For a 320 px canvas and a 100 px front background,
	   * yMax is nextInt(180)+100, so 100..279.
	   */
	  private Fallschirm createFallschirm() {
	    int width = fallschirmImg.getWidth()/17;
	    int height = fallschirmImg.getHeight();
	    int x = zufall.nextInt(gameCanvas.getWidth()-30)+20;
        int y = -zufall.nextInt(fallschirmImg.getHeight()*3)-fallschirmImg.getHeight();
        int yMax = zufall.nextInt(gameCanvas.getHeight()-hintergrundImgf.getHeight()-40)+hintergrundImgf.getHeight();
	    return new Fallschirm(fallschirmImg, x, y, width, height, yMax);
	  }
	  
	  /**
	   * Tops gegnerVt up to ANZ_GEG with white sheep only; if the list is already full, nothing is
	   * added.
	   */
	  private void createGegners() {
			System.out.println("createGegner ");
			Gegner neuerGegner = null;
			Image img = schafImg;
			for (int i =0; gegnerVt.size()<ANZ_GEG;i++){
				neuerGegner=createGegner(img,Gegner.TYP_SCHAF);
				gegnerVt.addElement(neuerGegner);
				if (getSize()>2){
					insert(neuerGegner, 1);
				} else {
					insert(neuerGegner, 0);
				}
			}
	 }

	 /**
	  * Enemy images hold 7 frames. New enemies are spread from the right edge up to ANZ_GEG frame
	  * widths beyond it, at a random height below the front background's cell height.
	  */
	 private Gegner createGegner( Image img, int typ) {
			System.out.println("createGegner ");
			int width = img.getWidth()/7;
			int height =  img.getHeight();
			int x=gameCanvas.getWidth()+zufall.nextInt(ANZ_GEG*width);
			int y=zufall.nextInt(gameCanvas.getHeight()-height-hintergrundf.getCellHeight())+hintergrundf.getCellHeight();
			return new Gegner(img, x, y, width, height, 3, typ);
		 
	 }
	 /**
	  * The burn image holds 11 frames; the caller sets typ as the delay counted down by
	  * walkerburnVerwalten.
	  */
	 private MySprite createWalkerburn( int x, int y) {
			int width = walkerburnImg.getWidth()/11;
			int height =  walkerburnImg.getHeight();
			return new MySprite(walkerburnImg, x, y, width, height, 1, 1); //typ wird als schnelligkeit um... benutzt
		 
	 }
	 
	 /**
	  * typ must be one of the five Explo constants handled here; any other leaves img null, and
	  * getWidth throws. The frame width is the image width divided by anzFrames.
	  */
	 Explo createExplo(int x, int y, int anzFrames, int typ) {
		Image img = null;
		if (typ==Explo.EXPLO_WALKER) img = explo03Img;
		if (typ==Explo.EXPLO_SPIELER) img = explo02Img;
		if (typ==Explo.EXPLO_SCHAF) img = exploweissImg;
		if (typ==Explo.EXPLO_SCHWARZ) img = exploschwImg;
		if (typ==Explo.EXPLO_EG1) img = exploegImg;
		
		int width = 	img.getWidth()/anzFrames;
		int height =  	img.getHeight();
		return new Explo(img, x, y, width, height, 0, typ);
	}

	 /**
	  * Centres the title logo on the canvas as a single-frame sprite.
	  */
	 MySprite createLogo() {
			System.out.println("createLogo ");
			int x=(gameCanvas.getWidth()-logoImg.getWidth())/2;
			int y=(gameCanvas.getHeight()-logoImg.getHeight())/2;
			int width = logoImg.getWidth();
			int height =  logoImg.getHeight();
			return new MySprite(logoImg, x, y, width, height, 0, 0);
		 
	 }
	 /**
	  * Loads its own image because it runs from the constructor, before initImages.
	  */
	 MySprite createRabLogo() throws IOException {
			System.out.println("createRabLogo ");
			rabImg = Image.createImage("/gfx/rab.png");
			int x=(gameCanvas.getWidth()-rabImg.getWidth())/2;
			int y=(gameCanvas.getHeight()-rabImg.getHeight())/2;
			int width = rabImg.getWidth();
			int height =  rabImg.getHeight();
			return new MySprite(rabImg, x, y, width, height, 0, 0);
		 
	 }
	 
	 /**
	  * Builds a four-frame boss starting 100 px past the right edge, vertically centred below the
	  * front background. Load failures are only logged.
	  */
	 private void createEG() {
		 System.out.println("createEG");
		 try{
			 egImg = Image.createImage("/gfx/eg3.png");
				int width = egImg.getWidth()/4;
				int height =  egImg.getHeight();
				int x=gameCanvas.getWidth()+100;
				int y=(gameCanvas.getHeight()-hintergrundImgf.getHeight())/2+hintergrundImgf.getHeight();
				eg = new Gegner(egImg, x, y, width, height, 1, Gegner.TYP_EG1);
				if (getSize()>2){
					insert(eg,1);
				} else {
					insert(eg, 0);
				} 
				System.out.println("createEG ende");
		 }catch(Exception err){err.printStackTrace();}
	}
	 
	/**
	 * Builds a three-frame boss plus a single-frame companion, both starting 100 px past the right
	 * edge. tempY is reset so the companion's bobbing in tickEG starts from 0.
	 */
	private void createEG2() {
		 System.out.println("createEG2");
		 try{
			 egImg = Image.createImage("/gfx/eg2.png");
			 eg2Img = Image.createImage("/gfx/kg.png");
			 eg3Img = Image.createImage("/gfx/kw.png");

				int width = egImg.getWidth()/3;
				int height =  egImg.getHeight();
				int x=gameCanvas.getWidth()+100;
				int y=(gameCanvas.getHeight()-hintergrundImgf.getHeight())/2+hintergrundImgf.getHeight();
				eg = new Gegner(egImg, x, y, width, height, 1, Gegner.TYP_EG2);
				
				if (getSize()>2){
					insert(eg,1);
				} else {
					insert(eg, 0);
				} 
				System.out.println("createEG2 ende");
				width = eg2Img.getWidth();
				height =  eg2Img.getHeight();
				System.out.println("createEG2------------");
				x=gameCanvas.getWidth()+100;
				y=(gameCanvas.getHeight()-hintergrundImgf.getHeight())/2+hintergrundImgf.getHeight();
				eg2 = new Gegner(eg2Img, x, y, width, height, 1, Gegner.TYP_EG2);
				
				tempY=0;
				if (getSize()>2){
					insert(eg2,1);
				} else {
					insert(eg2, 0);
				} 
				System.out.println("createEG2 ende2");
		 }catch(Exception err){err.printStackTrace();}
	}

	/**
	 * Builds a four-frame boss and a seven-frame companion offset by (31,17), the same offset
	 * tickEG keeps in ENDGEGNER1. If loading fails, eg and eg2 keep their previous values.
	 */
	private void createEG3() {
		 System.out.println("createEG3");
		 try{
			 egImg = Image.createImage("/gfx/eg3.png");
			 eg2Img = Image.createImage("/gfx/eg3phase1.png");
			 eg3Img = Image.createImage("/gfx/eg3phase2.png");
			 eg4Img = Image.createImage("/gfx/eg3phase3.png");
			 eg5Img = Image.createImage("/gfx/eg3phase4.png");

				int width = egImg.getWidth()/4;
				int height =  egImg.getHeight();
				int x=gameCanvas.getWidth()+100;
				int y=(gameCanvas.getHeight()-hintergrundImgf.getHeight())/2+hintergrundImgf.getHeight();
				eg = new Gegner(egImg, x, y, width, height, 1, 5);
				
				if (getSize()>2){
					insert(eg,1);
				} else {
					insert(eg, 0);
				} 
				System.out.println("createEG3 ende");
				width = eg2Img.getWidth()/7;
				height =  eg2Img.getHeight();
				System.out.println("createEG3------------");
				x+=31;
				y+=17;
				eg2 = new Gegner(eg2Img, x, y, width, height, 1, 5);
				
				tempY=0;
				if (getSize()>2){
					insert(eg2,1);
				} else {
					insert(eg2, 0);
				} 
				System.out.println("createEG3 ende2");
		 }catch(Exception err){err.printStackTrace();}
	}

	/**
	 * The record layout is score int, level int, UTF name, the same order readScore reads. Any
	 * failure of the first attempt, such as a missing store, falls back to creating the store and
	 * adding the data. In a new store the first record gets ID 1, which readScore expects.
	 */
	void writeScore() {
		System.out.println("writeOptions "+punkte);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		String spielername = "Kalle";
		RecordStore rs = null;
		try {
			dout.writeInt(punkte); //highscore
			dout.writeInt(level); //level
			dout.writeUTF(spielername); //name
			
			byte[] data = bout.toByteArray();
			
			rs = RecordStore.openRecordStore("SheepInvasionScore", false);
			
			rs.setRecord(1, data, 0, data.length);
		} catch(Exception e) {
			try {
				byte[] data = bout.toByteArray();
				rs = RecordStore.openRecordStore("SheepInvasionScore", true);
				rs.addRecord(data, 0, data.length);
			} catch (RecordStoreException rse) { rse.printStackTrace(); }
		} finally {
			try {
				dout.close();
				bout.close();
				if (rs != null)
					rs.closeRecordStore();
			}
			catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * On any failure, such as a missing store on first start, highscore keeps its current value
	 * and only the stack trace is printed.
	 */
	void readScore() {
		RecordStore rs = null;
		
		ByteArrayInputStream bin = null;
		DataInputStream din = null;
		
		String spielername = "Spieler";
		
		try {
			rs = RecordStore.openRecordStore("SheepInvasionScore", false);
			byte[] data = rs.getRecord(1);
			bin = new ByteArrayInputStream(data);
			din = new DataInputStream(bin);
			//lesen des records
			highscore = din.readInt();
			hsLevel = din.readInt();
			spielername = din.readUTF();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("spielername "+spielername);
		System.out.println("level "+hsLevel);
		System.out.println("highscore "+highscore);
	}
	

	
	/**
	 * Stores fixed sound and volume values with the same set-or-create pattern as writeScore,
	 * using a separate store.
	 */
	void writeOptions() {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		boolean soundAktiv = true;
		int lautstärke = 99;
		String spielername = "Kalle";
		RecordStore rs = null;
		try {
			dout.writeBoolean(soundAktiv);
			dout.writeInt(lautstärke);
			dout.writeUTF(spielername);
			
			byte[] data = bout.toByteArray();
			
			rs = RecordStore.openRecordStore("SheepInvasionOptionen", false);
			
			rs.setRecord(1, data, 0, data.length);
		} catch(Exception e) {
			try {
				byte[] data = bout.toByteArray();
				rs = RecordStore.openRecordStore("SheepInvasionOptionen", true);
				rs.addRecord(data, 0, data.length);
			} catch (RecordStoreException rse) { rse.printStackTrace(); }
		} finally {
			try {
				dout.close();
				bout.close();
				if (rs != null)
					rs.closeRecordStore();
			}
			catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Reads the three option values into locals that are only logged; no field changes.
	 */
	void readOptions() {
		RecordStore rs = null;
		
		ByteArrayInputStream bin = null;
		DataInputStream din = null;
		
		boolean soundAktiv = true;
		int lautstärke = 50;
		String spielername = "Spieler";
		
		try {
			rs = RecordStore.openRecordStore("SheepInvasionOptionen", false);
			byte[] data = rs.getRecord(1);
			bin = new ByteArrayInputStream(data);
			din = new DataInputStream(bin);
			//lesen des records
			soundAktiv = din.readBoolean();
			lautstärke = din.readInt();
			spielername = din.readUTF();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("spielername "+spielername);
		System.out.println("lautstärke "+lautstärke);
		System.out.println("soundAktiv "+soundAktiv);
	}
	
	/**
	 * The flag is flipped even if the player call fails, since every exception here is ignored.
	 */
	void musicOnOff() {
		music=!music;
		try{
			if(music) hintergrundPlayer.start();
			else hintergrundPlayer.stop();
		} catch(Exception e){}
	}
	
	/**
	 * Returns a MIDI player for a resource in the JAR, or null if the resource or the player
	 * cannot be created. Player.start realizes and prefetches it on first use.
	 */
	Player initMidi(String name){
		System.out.println("initMidi");
		try{
			// Fetch MIDI data from the JAR file
			InputStream is = getClass().getResourceAsStream(name);
			System.out.println("hier3");
			return Manager.createPlayer(is, "audio/midi");
		} catch(Exception e) {	e.printStackTrace();	}
		return null;
	
	}
	
	/**
	 * A null or failing player is caught and only logged.
	 */
	void playMidi(Player player) {
		try {
			System.out.println("playMidi");
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void stop(Player player) {
		try {
			player.stop();
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * Returns null instead of throwing when the image cannot be loaded.
	 */
	Image createMyImg(String name) {
		System.out.println("createMyImg");
		try{
			return Image.createImage(name);
		} catch(Exception e) {	e.printStackTrace(); }
		return null;
	}
	/**
	 * Loads every image used by play. A failure stops at that image and leaves it and all later
	 * ones null.
	 */
	public void initImages() {
		try{
		    hintergrundImgf = Image.createImage("/gfx/hg1f.png");
		    hintergrundImgm = Image.createImage("/gfx/hg1m.png");
		    hintergrundImgb = Image.createImage("/gfx/himmel.png");
		    tileImg = Image.createImage("/gfx/t1.png");
		    spielerImg = Image.createImage("/gfx/panzer.png");
		    kugelImg = Image.createImage("/gfx/k1.png");
		    fallschirmImg = Image.createImage("/gfx/fa.png");
		    schafImg = Image.createImage("/gfx/sw.png");
		    schwarzImg = Image.createImage("/gfx/ss.png");
		    schafschwarzImg = Image.createImage("/gfx/ss.png");
		    walkerImg = Image.createImage("/gfx/w.png");
		    exploweissImg = Image.createImage("/gfx/ew.png");
		    explo02Img = Image.createImage("/gfx/e2.png");
		    explo03Img = Image.createImage("/gfx/e3.png");
		    exploschwImg = Image.createImage("/gfx/es.png");
		    fontImg = Image.createImage("/gfx/fo.png");
		    logoImg = Image.createImage("/gfx/lo.png");
		    exploegImg = Image.createImage("/gfx/big-explo.png"); //für endgegner
		    walkerburnImg = Image.createImage("/gfx/wb.png");
		    System.out.println("Ende initImages!");
		} catch(Exception e) {	e.printStackTrace(); }
	}
}
