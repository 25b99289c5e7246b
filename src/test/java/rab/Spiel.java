package rab;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Startet SheepInvasion im Host MicroEmulator (ohne Fenster, im Prozess des Tests) und bedient es wie die Tastatur. */
class Spiel {
	// Tasten des Standardgeräts von MicroEmulator
	static final int HOCH = -1, RUNTER = -2, LINKS = -3, RECHTS = -4, FEUER = -5, SOFT_RECHTS = -7, STERN = 42;

	static SheepInvasion midlet;
	static MyGameCanvas canvas;
	static MyLayerManager lm;

	static void starte() throws Exception {
		// The system class loader makes the game classes the same as the test's, so the casts
		// below work.
		Headless.main(new String[] {"--appclassloader", "system", "rab.SheepInvasion"});
		midlet = (SheepInvasion) MIDletBridge.getCurrentMIDlet();
		// The canvas is set on the display some time after startup, so wait for it.
		warte("Canvas angezeigt", () -> Display.getDisplay(midlet).getCurrent() != null, 5000);
		canvas = (MyGameCanvas) Display.getDisplay(midlet).getCurrent();
		lm = canvas.layerManager;
	}

	// der Spielthread läuft mit 15 Bildern je Sekunde: auf einen Zustand warten, mit Frist
	static void warte(String was, BooleanSupplier bedingung, long ms) throws InterruptedException {
		long ende = System.currentTimeMillis() + ms;
		while (!bedingung.getAsBoolean()) {
			// fail throws, which ends the loop.
			if (System.currentTimeMillis() > ende) fail("nach " + ms + " ms nicht: " + was);
			Thread.sleep(10);
		}
	}

	static void taste(int keyCode) {
		// Called on the test thread, so the effect is visible as soon as this returns.
		canvas.keyPressed(keyCode);
	}

	/** Intro abwarten und mit FEUER das Spiel beginnen. */
	static void spielBeginnen() throws Exception {
		if (midlet == null) starte();
		// The wait also accepts a game that is already past the intro, from an earlier test. In
		// that case no FEUER is sent.
		warte("Intro wartet auf FEUER", () -> lm.gameStatus != MyLayerManager.LOADER
				&& (lm.gameStatus != MyLayerManager.INTRO || lm.warte), 10000);
		if (lm.gameStatus == MyLayerManager.INTRO) taste(FEUER);
		warte("Spiel läuft", () -> lm.gameStatus == MyLayerManager.GAME && !lm.kaputt
				&& layers(lm).contains(lm.hintergrundb), 3000);
	}

	/** Im laufenden Spiel: alle Gegner weit nach rechts, alle Fallschirme weit nach oben, keine Kugel mehr im Flug. */
	static void imSpiel() throws Exception {
		spielBeginnen();
		warte("Feld leer", () -> {
			boolean leer = lm.kugelVt.isEmpty();
			for (Object o : lm.gegnerVt.toArray()) {
				Gegner g = (Gegner) o;
				// Anything that was moved forces another round. Only a round with nothing to move
				// and no bullets counts as empty.
				if (g.x < 1000) { g.x = 5000; leer = false; }
			}
			for (Object o : lm.fallschirmVt.toArray()) {
				Fallschirm f = (Fallschirm) o;
				if (f.y > -1000) { f.y = -5000; leer = false; }
			}
			return leer;
		}, 5000);
	}

	/** Ein weißes Schaf auf die Bahn der Kugeln, dx Pixel vor den Panzer. */
	static Gegner schafVorPanzer(int dx) {
		for (Object o : lm.gegnerVt.toArray()) {
			Gegner g = (Gegner) o;
			if (g.typ == Gegner.TYP_SCHAF) {
				g.y = lm.spieler.y;
				g.x = lm.spieler.x + dx;
				return g;
			}
		}
		throw new AssertionError("kein weißes Schaf");
	}

	static List<Layer> layers(LayerManager m) {
		while (true) {
			try {
				List<Layer> l = new ArrayList<Layer>();
				// Index 0 of a LayerManager is the topmost layer. Reading downwards gives
				// back-to-front order.
				for (int i = m.getSize() - 1; i >= 0; i--) l.add(m.getLayerAt(i));
				return l;
			} catch (ArrayIndexOutOfBoundsException e) {
				// der Spielthread hat eben einen Layer entfernt
			}
		}
	}

	/** Der erste Layer dieser Art, oder null. */
	static <T> T layer(LayerManager m, Class<T> art) {
		for (Layer l : layers(m)) if (art.isInstance(l)) return art.cast(l);
		return null;
	}

	/** Der Text des MyText-Layers, zurück aus den Kacheln gelesen, oder null. */
	static String text() {
		MyText t = layer(lm, MyText.class);
		if (t == null) return null;
		StringBuilder s = new StringBuilder();
		for (int a = 0; a < t.getColumns(); a++) {
			int c = t.getCell(a, 0);
			// Cells 1 and up are letters from A, 27 and up are digits from 1, and 37 to 39 are !,
			// . and space.
			s.append(c == 39 ? ' ' : c == 38 ? '.' : c == 37 ? '!' : c >= 27 ? (char) ('1' + c - 27) : (char) ('A' + c - 1));
		}
		return s.toString();
	}

	/** Ein privates Feld, z.B. der Endgegner eg des Layer-Managers. */
	static Object feld(Object o, Class<?> klasse, String name) {
		try {
			Field f = klasse.getDeclaredField(name);
			// Needed for private fields such as eg.
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Die Pixel des Bildschirms, Zeile für Zeile: aus dem Puffer, den GameCanvas.flushGraphics zeigt. */
	static int[] bildschirm() {
		Image puffer = (Image) feld(canvas, GameCanvas.class, "offscreenBuffer");
		int[] rgb = new int[puffer.getWidth() * puffer.getHeight()];
		puffer.getRGB(rgb, 0, puffer.getWidth(), 0, 0, puffer.getWidth(), puffer.getHeight());
		// Drops alpha, so pixels compare as plain RGB against image pixels.
		for (int i = 0; i < rgb.length; i++) rgb[i] &= 0xffffff;
		return rgb;
	}

	/** Zeigt die Mitte des Bildschirms die Mitte dieses Bildes? */
	static boolean zeigtInDerMitte(Image bild) {
		int[] rgb = new int[1];
		bild.getRGB(rgb, 0, 1, bild.getWidth() / 2, bild.getHeight() / 2, 1, 1);
		// Row h/2 times width plus column w/2 is the center pixel.
		return bildschirm()[canvas.getHeight() / 2 * canvas.getWidth() + canvas.getWidth() / 2] == (rgb[0] & 0xffffff);
	}
}
