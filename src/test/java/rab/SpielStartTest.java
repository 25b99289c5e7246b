/*
 * Starts play from the intro with FIRE and checks that the intro layers are gone and that the tank
 * and enemies are present. It also checks that the backgrounds and the ground are present and
 * scrolling, and that light pixels appear in the top and bottom 12 rows. Enemies are first moved
 * off screen, so the rows show only the header and footer.
 */
package rab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rab.Spiel.lm;
import static rab.Spiel.warte;

import java.util.List;

import javax.microedition.lcdui.game.Layer;

import org.junit.Test;

public class SpielStartTest {

	@Test
	public void feuerImIntroBringtDasSpiel() throws Exception {
		Spiel.spielBeginnen();

		List<Layer> layers = Spiel.layers(lm);
		assertNull("keine Credits mehr", Spiel.text());
		assertFalse("kein Logo mehr", layers.stream().anyMatch(l -> l.getClass() == MySprite.class));
		assertTrue(layers.contains(lm.spieler));
		assertTrue(layers.containsAll(lm.gegnerVt));
		assertFalse(lm.gegnerVt.isEmpty());
		MyTiles boden = Spiel.layer(lm, MyTiles.class);
		for (Layer l : new Layer[] {lm.hintergrundf, lm.hintergrundm, lm.hintergrundb, boden}) {
			assertTrue(layers.contains(l));
			int x = l.getX();
			warte("läuft", () -> l.getX() != x, 1000);
		}
		// Kopfzeile: Leben und Punkte oben, Highscore unten, in Weiß; die Schafe dafür aus dem Bild
		Spiel.imSpiel();
		int b = Spiel.canvas.getWidth(), h = Spiel.canvas.getHeight();
		warte("Kopfzeile", () -> {
			int[] rgb = Spiel.bildschirm();
			return weiss(rgb, 0, b * 12) && weiss(rgb, b * (h - 12), b * h);
		}, 1000);
	}

	private static boolean weiss(int[] rgb, int von, int bis) {
		// A pixel counts as white when every RGB channel has both top bits set, that is, a value
		// of at least 192.
		for (int i = von; i < bis; i++) if ((rgb[i] & 0xc0c0c0) == 0xc0c0c0) return true;
		return false;
	}
}
