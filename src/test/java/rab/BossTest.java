/*
 * Drives the running game to the first end boss, defeats it with repeated fire, and checks the
 * rewards and the switch to level two. The level score is raised to just below LEVEL_LIM, so one
 * sheep kill starts ENDGEGNER1. Paratroopers and enemies are then cleared so the boss moves in,
 * and the test fires every 210 ms until the status is NEUER_LEVEL. After that it waits for the
 * NEXT LEVEL text and confirms with fire. It then checks the delay, the level number, a new front
 * background and the layer order.
 */
package rab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static rab.Spiel.lm;
import static rab.Spiel.taste;
import static rab.Spiel.warte;

import java.util.List;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;

import org.junit.Test;

public class BossTest {

	@Test
	public void endgegnerBesiegenBringtDenNaechstenLevel() throws Exception {
		Spiel.imSpiel();
		// Ten below the limit: the ten points for the sheep shot next bring the level score to
		// LEVEL_LIM.
		lm.punkteLevel = MyLayerManager.LEVEL_LIM - 10;
		Spiel.schafVorPanzer(50);
		taste(Spiel.FEUER);
		warte("Endgegner", () -> lm.gameStatus == MyLayerManager.ENDGEGNER1, 2000);
		int punkte = lm.punkte;

		// erst wenn die übrigen Gegner fort sind, bewegt er sich
		warte("Feld geräumt", () -> {
			for (Object o : lm.fallschirmVt.toArray()) ((Fallschirm) o).y = ((Fallschirm) o).yMax;
			for (Object o : lm.gegnerVt.toArray()) ((Gegner) o).x = -1000;
			return lm.fallschirmVt.isEmpty() && lm.gegnerVt.isEmpty();
		}, 3000);
		Gegner eg = (Gegner) Spiel.feld(lm, MyLayerManager.class, "eg");
		warte("Endgegner kommt ins Bild", () -> eg.getX() + eg.getWidth() < Spiel.canvas.getWidth(), 3000);

		for (int i = 0; i < 3; i++) taste(Spiel.HOCH);
		long ende = System.currentTimeMillis() + 15000;
		while (lm.gameStatus != MyLayerManager.NEUER_LEVEL && System.currentTimeMillis() < ende) {
			taste(Spiel.FEUER);
			// 210 ms is just above the 200 ms shot interval checked in SpielTest, so each press
			// can fire.
			Thread.sleep(210);
		}
		assertEquals(MyLayerManager.NEUER_LEVEL, lm.gameStatus);
		long besiegt = System.currentTimeMillis();
		assertEquals(0, eg.leben);
		assertEquals(punkte + 100, lm.punkte);
		assertTrue("große Explosion", lm.exploVt.stream().anyMatch(e -> ((Explo) e).typ == 4));

		warte("NEXT LEVEL", () -> "NEXT LEVEL".equals(Spiel.text()), 3000);
		Image hintergrund = lm.hintergrundImgf;
		taste(Spiel.FEUER);
		warte("nächster Level", () -> lm.gameStatus == MyLayerManager.GAME && lm.neuerLevelCounter == 0, 7000);
		// Allows 500 ms slack on the five seconds between the win and the next level.
		assertTrue("erst nach 5 s", System.currentTimeMillis() - besiegt >= 4500);
		assertEquals(2, lm.level);
		assertNotSame(hintergrund, lm.hintergrundImgf);
		List<Layer> ebenen = Spiel.layers(lm);
		assertTrue(ebenen.contains(lm.hintergrundf));
		// Spiel.layers lists the bottom layer first, so a higher index means drawn later and
		// nearer the front.
		assertTrue("Boden vor dem Himmel", ebenen.indexOf(Spiel.layer(lm, MyTiles.class)) > ebenen.indexOf(lm.hintergrundb));
	}
}
