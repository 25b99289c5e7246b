/*
 * Exercises the game as the emulator runs it, through key presses on the shared canvas. Before
 * each test the harness starts or reuses the running game and clears the field, so each test
 * begins in GAME with no bullets in flight and enemies far off. The game thread changes lm at its
 * own pace, so tests poll its state with deadlines instead of asserting right after a key press.
 */
package rab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static rab.Spiel.lm;
import static rab.Spiel.taste;
import static rab.Spiel.warte;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Das laufende Spiel, wie MicroEmulator es startet, über die Tasten bedient. */
public class SpielTest {
	int breite, hoehe;

	@Before
	public void imSpiel() throws Exception {
		Spiel.imSpiel();
		breite = Spiel.canvas.getWidth();
		hoehe = Spiel.canvas.getHeight();
	}

	@Test
	public void pfeileSteuernDenPanzerImBildschirm() {
		Spieler panzer = lm.spieler;
		int x = panzer.x;
		taste(Spiel.RECHTS);
		// Each RIGHT press moves the tank by 7 pixels.
		assertEquals(x + 7, panzer.x);
		for (int i = 0; i < 30; i++) taste(Spiel.RECHTS);
		// Thirty presses are enough to reach the clamp at the right edge: screen width minus tank
		// width.
		assertEquals(breite - panzer.getWidth(), panzer.x);
		for (int i = 0; i < 30; i++) taste(Spiel.LINKS);
		assertEquals(0, panzer.x);
		for (int i = 0; i < 30; i++) taste(Spiel.HOCH);
		// Upward movement stops 9 pixels above the bottom of the front background.
		assertEquals("unter dem vorderen Hintergrund", lm.hintergrundf.getHeight() - 9, panzer.y);
		for (int i = 0; i < 30; i++) taste(Spiel.RUNTER);
		assertEquals(hoehe - panzer.getHeight(), panzer.y);
	}

	@Test
	public void feuerSchiesstHoechstensAlle200ms() throws Exception {
		// Waits past 200 ms so the interval from any earlier shot has run out.
		Thread.sleep(250);
		taste(Spiel.FEUER);
		Thread.sleep(100);
		taste(Spiel.FEUER);
		// The second press came only 100 ms after the first shot and was ignored.
		assertEquals(1, lm.kugelVt.size());
		Kugel kugel = (Kugel) lm.kugelVt.firstElement();
		Thread.sleep(150);
		taste(Spiel.FEUER);
		// 250 ms after the first shot, a second bullet is allowed.
		assertEquals(2, lm.kugelVt.size());
		int x = kugel.x;
		warte("Kugel fliegt nach rechts", () -> kugel.x > x, 1000);
		// A bullet that leaves the screen must disappear from both kugelVt and the layers.
		warte("Kugeln ausserhalb vernichtet", () -> lm.kugelVt.isEmpty()
				&& Spiel.layers(lm).stream().noneMatch(l -> l instanceof Kugel), 5000);
	}

	@Test
	public void kugelToetetSchafMitExplosion() throws Exception {
		int punkte = lm.punkte;
		Gegner schaf = Spiel.schafVorPanzer(50);
		taste(Spiel.FEUER);
		warte("Schaf getroffen", () -> !lm.gegnerVt.contains(schaf), 2000);
		// A white sheep is worth 10 points.
		assertEquals(punkte + 10, lm.punkte);
		assertFalse(Spiel.layers(lm).contains(schaf));
		assertEquals(1, lm.exploVt.size());
		warte("Explosion vorbei", () -> lm.exploVt.isEmpty()
				&& Spiel.layers(lm).stream().noneMatch(l -> l instanceof Explo), 4000);
	}

	@Test
	public void schafRammtPanzerKostetEinLeben() throws Exception {
		int leben = lm.leben;
		// With dx 0 the sheep sits on the tank itself.
		Gegner schaf = Spiel.schafVorPanzer(0);
		warte("Panzer getroffen", () -> lm.kaputt, 2000);
		assertEquals(leben - 1, lm.leben);
		warte("Spruch", () -> Spiel.text() != null, 4000);
		// The text is passed as the failure message, so a mismatch shows which phrase was drawn.
		assertTrue(Spiel.text(), Arrays.asList(lm.kaputtTxt).contains(Spiel.text()));

		// FIRE dismisses the message and rebuilds the field: the tank at x 0, the ramming sheep
		// gone and ANZ_GEG fresh enemies.
		taste(Spiel.FEUER);
		warte("frischer Bildschirm", () -> !lm.kaputt, 2000);
		assertNull(Spiel.text());
		assertEquals(0, lm.spieler.x);
		assertFalse(lm.gegnerVt.contains(schaf));
		assertEquals(lm.ANZ_GEG, lm.gegnerVt.size());
	}

	@Test
	public void gameOverSchreibtHighscoreUndFeuerBeginntNeu() throws Exception {
		// 50 above the stored best, so game over must write a new highscore.
		int rekord = lm.highscore + 50;
		lm.punkte = rekord;
		lm.leben = 1;
		lm.level = 2;
		lm.gegnerStatus = 3;
		lm.punkteLevel = MyLayerManager.LEVEL_LIM - 10;
		// Sets the state of the second boss with one life left, so the ram below ends the game.
		lm.gameStatus = MyLayerManager.ENDGEGNER2;
		Spiel.schafVorPanzer(0);
		warte("GAME OVER", () -> lm.warte && "GAME OVER".equals(Spiel.text()), 8000);
		assertEquals(0, lm.leben);
		// Reads the first record of the game's record store back as a single int.
		RecordStore rs = RecordStore.openRecordStore("SheepInvasionScore", false);
		assertEquals(rekord, new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readInt());
		rs.closeRecordStore();

		// FIRE on GAME OVER starts a new game with every counter reset and the boss moved left out
		// of view.
		taste(Spiel.FEUER);
		warte("neues Spiel", () -> !lm.kaputt && lm.kaputtCounter == 0, 2000);
		assertEquals(3, lm.leben);
		assertEquals(0, lm.punkte);
		assertEquals("Highscore in der Kopfzeile", rekord, lm.highscore);
		assertEquals(1, lm.level);
		assertEquals(0, lm.gegnerStatus);
		assertEquals(0, lm.punkteLevel);
		assertEquals("ohne Endgegner", MyLayerManager.GAME, lm.gameStatus);
		Gegner eg = (Gegner) Spiel.feld(lm, MyLayerManager.class, "eg");
		assertTrue("Endgegner aus dem Spiel", eg.getX() + eg.getWidth() <= 0);
	}

	@Test
	public void sternUndRechterSoftkeySchaltenDieMusik() throws Exception {
		// After each press, whether the player is STARTED must match lm.music within 2 s.
		for (int taste : new int[] {Spiel.STERN, Spiel.STERN, Spiel.SOFT_RECHTS, Spiel.SOFT_RECHTS}) {
			taste(taste);
			warte("Musik " + (lm.music ? "an" : "aus"),
					() -> (lm.hintergrundPlayer.getState() == Player.STARTED) == lm.music, 2000);
		}
	}

	@Test
	public void pauseStopptMusikUndSetztZurueckWeiterMitDemselbenCanvas() throws Exception {
		MIDletAccess host = MIDletBridge.getMIDletAccess(Spiel.midlet);
		warte("Musik spielt", () -> lm.hintergrundPlayer.getState() == Player.STARTED, 2000);
		// Moves the tank so that the reset to x 0 on pause can be seen.
		taste(Spiel.RECHTS);
		// Kept to check by identity that pause replaces the enemy vector.
		Object schafe = lm.gegnerVt;
		int x0 = lm.hintergrundf.getX();
		// Waiting for a scrolled frame places the pause between two frames.
		warte("ein Bild ist fertig, der Spielthread schläft", () -> lm.hintergrundf.getX() != x0, 1000);

		host.pauseApp();
		assertNotEquals(Player.STARTED, lm.hintergrundPlayer.getState());
		assertEquals(0, lm.spieler.x);
		assertFalse("neue Gegner", lm.gegnerVt == schafe);

		host.startApp();
		// Resuming must show the same canvas object, not a new one.
		warte("derselbe Canvas", () -> Display.getDisplay(Spiel.midlet).getCurrent() == Spiel.canvas, 2000);
		int x = lm.hintergrundf.getX();
		warte("Spiel läuft weiter", () -> lm.hintergrundf.getX() != x, 1000);
	}
}
