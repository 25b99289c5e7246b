/*
 * Tests single game rules on a separate layer manager built from a fresh MyGameCanvas, calling
 * rule methods directly instead of waiting for frames. Each test sets counters or positions to
 * just below a threshold and calls one method, such as calcPunkte, checkKugelCollisions,
 * fallschirmVerwalten or a tick. It then checks the resulting state. The emulator is started only
 * to supply the MIDlet that the canvas needs.
 */
package rab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Before;
import org.junit.Test;

/** Die Regeln, auf denen die Spielzüge beruhen, Schritt für Schritt an einem eigenen Layer-Manager ohne Spielthread. */
public class RegelnTest {
	/**
	 * Rebuilt before each test and kept apart from Spiel.lm, which the emulator's running game
	 * uses.
	 */
	MyLayerManager lm;

	@Before
	public void neuesSpiel() throws Exception {
		// Only the first test in the JVM starts the emulator; later tests reuse its MIDlet.
		if (Spiel.midlet == null) Spiel.starte();
		lm = new MyGameCanvas(Spiel.midlet).layerManager;
		lm.initImages();
		lm.initGame();
		// Set directly to GAME, skipping the loader and the intro.
		lm.gameStatus = MyLayerManager.GAME;
	}

	@Test
	public void punkteBringenStaerkereGegnerExtralebenUndEndgegner() {
		// 95 plus 10 crosses the 100 mark, so gegnerStatus becomes 1.
		lm.punkteGegner = 95;
		lm.calcPunkte(10);
		assertEquals("alle 100 Punkte", 1, lm.gegnerStatus);
		lm.punkteLeben = MyLayerManager.LEB_LIM - 5;
		lm.calcPunkte(10);
		assertEquals("alle 500 Punkte", MyLayerManager.ANZ_LEBEN + 1, lm.leben);
		assertEquals(MyLayerManager.GAME, lm.gameStatus);
		// At level 2, reaching LEVEL_LIM starts the second end boss rather than the first.
		lm.level = 2;
		lm.punkteLevel = MyLayerManager.LEVEL_LIM - 5;
		lm.calcPunkte(10);
		assertEquals("Endgegner des Levels", MyLayerManager.ENDGEGNER2, lm.gameStatus);
	}

	@Test
	public void nachDemDrittenEndgegnerGehtEsImDrittenLevelWeiter() {
		lm.level = 3;
		lm.gameStatus = MyLayerManager.NEUER_LEVEL;
		lm.feuerknopf = true;
		// After neuerLevel, reaching the limit again still brings the third boss, so the level
		// stays at 3.
		lm.neuerLevel();
		lm.punkteLevel = MyLayerManager.LEVEL_LIM - 5;
		lm.calcPunkte(10);
		assertEquals(MyLayerManager.ENDGEGNER3, lm.gameStatus);
	}

	@Test
	public void schwarzesSchafGibt15UndWalkerBrauchtDreiTrefferUndBrennt() {
		// 7 and 8 are the frame counts of the two sprite sheets, used to cut one frame's width.
		Gegner schwarz = gegner(lm.schwarzImg, 7, Gegner.TYP_SCHWARZ);
		assertTrue(lm.checkKugelCollisions(lm.createKugel(schwarz.x, schwarz.y)));
		assertEquals(15, lm.punkte);
		assertFalse(lm.gegnerVt.contains(schwarz));

		Gegner walker = gegner(lm.walkerImg, 8, Gegner.TYP_WALKER);
		for (int treffer = 1; treffer <= 3; treffer++) {
			assertTrue(lm.checkKugelCollisions(lm.createKugel(walker.x, walker.y)));
			// The walker stays in gegnerVt after hits 1 and 2 and leaves only on the third.
			assertEquals("Treffer " + treffer, treffer < 3, lm.gegnerVt.contains(walker));
		}
		// 15 for the black sheep plus 30 for the walker.
		assertEquals(15 + 30, lm.punkte);
		assertEquals(1, lm.wbVt.size());
		MySprite brand = (MySprite) lm.wbVt.firstElement();
		// Capped at 100 calls so a fire that never ends fails the assertion instead of looping
		// forever.
		for (int i = 0; i < 100 && !lm.wbVt.isEmpty(); i++) lm.walkerburnVerwalten();
		assertTrue("Brand vergeht", lm.wbVt.isEmpty());
		assertFalse(Spiel.layers(lm).contains(brand));
	}

	private Gegner gegner(Image img, int frames, int typ) {
		// Placed at 60,100 with the width of one frame, and added to both gegnerVt and the layer
		// list, since the test checks removal from both.
		Gegner g = new Gegner(img, 60, 100, img.getWidth() / frames, img.getHeight(), 3, typ);
		lm.gegnerVt.addElement(g);
		lm.insert(g, 1);
		return g;
	}

	@Test
	public void fallschirmLandetUndEinSchafLaeuftLos() {
		lm.gegnerStatus = 2;
		Fallschirm fallschirm = (Fallschirm) lm.fallschirmVt.firstElement();
		// At yMax the parachute counts as landed on the next fallschirmVerwalten call.
		fallschirm.y = fallschirm.yMax;
		int x = fallschirm.x;
		int anzahl = lm.gegnerVt.size();
		lm.fallschirmVerwalten();
		assertEquals(anzahl + 1, lm.gegnerVt.size());
		Gegner schaf = (Gegner) lm.gegnerVt.lastElement();
		assertEquals(Gegner.TYP_SCHAF, schaf.typ);
		assertEquals(x, schaf.x);
		// The same Fallschirm object is reused and moved back above the screen.
		assertTrue("neuer Fallschirm oben", fallschirm.y < 0 && lm.fallschirmVt.contains(fallschirm));
		lm.gegnerVerwalten();
		// One gegnerVerwalten step moves the new sheep one pixel to the left.
		assertEquals(x - 1, schaf.x);
	}

	@Test
	public void highscoreWirdAngelegtUndUeberschrieben() {
		// The first round creates the record and the second overwrites it with a higher score.
		for (int punkte : new int[] {120, 150}) {
			lm.punkte = punkte;
			lm.writeScore();
			// Cleared so the assertion proves that readScore loaded the value.
			lm.highscore = 0;
			lm.readScore();
			assertEquals(punkte, lm.highscore);
		}
	}

	@Test
	public void hintergruendeUndBodenLaufenOhneLuecke() {
		MyTiles boden = Spiel.layer(lm, MyTiles.class);
		int breite = Spiel.canvas.getWidth();
		for (TiledLayer l : new TiledLayer[] {lm.hintergrundf, lm.hintergrundm, lm.hintergrundb, boden}) {
			boolean zurueck = false;
			for (int i = 0; i < 500; i++) {
				int x = l.getX();
				if (l == boden) boden.tick();
				else ((Hintergrund) l).tick();
				// An x that grows means the layer jumped back to wrap; every tick must still cover
				// the right edge.
				zurueck |= l.getX() > x;
				assertTrue("keine Lücke am rechten Rand", l.getX() + l.getWidth() >= breite);
			}
			assertTrue("springt zurück", zurueck);
		}
	}

	@Test
	public void textZeigtDieNull() {
		// 36 is the cell index the test expects MyText to store for the 0 in "10".
		assertEquals(36, new MyText(lm.fontImg, 0, 0, "10").getCell(1, 0));
	}

	@Test
	public void creditsKommenNachIhremEndeVonRechtsWieder() {
		lm.loader();
		// After loader, the first MyText layer is taken as the credits.
		MyText credits = Spiel.layer(lm, MyText.class);
		int rechts = credits.getX();
		int vorher, schritte = 0;
		do {
			vorher = credits.getX();
			lm.tickTxt();
		} while (credits.getX() < vorher && ++schritte < 1000);
		// The jump back comes only once the whole text has left the left edge; 4 pixels is the
		// step per tick checked below.
		assertTrue("erst nach ihrem Ende", vorher - 4 <= -credits.getWidth());
		assertEquals("wieder am rechten Rand", rechts, credits.getX());
		lm.tickTxt();
		assertEquals("gleiche Geschwindigkeit", rechts - 4, credits.getX());
	}
}
