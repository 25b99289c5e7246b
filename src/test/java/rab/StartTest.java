/*
 * Starts the emulator and follows the opening sequence. First the studio logo is in the middle of
 * the screen while the status is LOADER. After at least 2 s come the intro with the game logo,
 * credits scrolling left, and background music playing.
 */
package rab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rab.Spiel.lm;
import static rab.Spiel.warte;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

	@Test
	public void studiologoDannIntroMitLogoCreditsUndMusik() throws Exception {
		long start = System.currentTimeMillis();
		Spiel.starte();
		warte("Studiologo auf dem Bildschirm", () -> Spiel.zeigtInDerMitte(lm.rabImg), 3000);
		assertEquals(MyLayerManager.LOADER, lm.gameStatus);

		warte("Intro", () -> lm.gameStatus == MyLayerManager.INTRO, 5000);
		// Timed from before starte, so emulator start-up counts toward the 2 s.
		assertTrue("Studiologo etwa 2 s", System.currentTimeMillis() - start >= 2000);
		warte("Spiellogo auf dem Bildschirm", () -> Spiel.zeigtInDerMitte(lm.logoImg), 2000);
		MyText credits = Spiel.layer(lm, MyText.class);
		int x = credits.getX();
		warte("Credits laufen nach links", () -> credits.getX() < x, 1000);
		warte("Musik spielt", () -> lm.hintergrundPlayer.getState() == Player.STARTED, 2000);
	}
}
