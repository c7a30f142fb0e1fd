package pelrerio.teszt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A tesztek modális üzenetablakainak megválaszolója: háttérszálon figyeli a
 * megjelenő JOptionPane ablakokat, feljegyzi a szövegüket, és a soron
 * következő válasz feliratú gombot nyomja meg ("Igen", "Nem", "OK"; ha
 * nincs több megadott válasz, az "OK"-t, annak híján az "Igen"-t).
 */
public class DialogFigyelo implements AutoCloseable {

	/**
	 * Added to from the watcher thread and read by the test thread, hence the synchronized
	 * wrapper.
	 */
	private final List<String> uzenetek = Collections
			.synchronizedList(new ArrayList<String>());

	private final LinkedList<String> valaszok = new LinkedList<String>();

	private volatile boolean fut = true;

	private final Thread szal;

	public DialogFigyelo(String... valaszok) {
		for (String v : valaszok) {
			this.valaszok.add(v);
		}
		szal = new Thread(new Runnable() {
			public void run() {
				figyel();
			}
		}, "DialogFigyelo");
		// Daemon, so an unclosed watcher does not keep the JVM alive.
		szal.setDaemon(true);
		szal.start();
	}

	/**
	 * @return az eddig megjelent üzenetek szövege
	 */
	public List<String> getUzenetek() {
		synchronized (uzenetek) {
			// The copy is taken under the list's lock so callers can iterate while the watcher
			// keeps adding.
			return new ArrayList<String>(uzenetek);
		}
	}

	/**
	 * @return igaz, ha valamelyik üzenet tartalmazza a szöveget
	 */
	public boolean volt(String resz) {
		for (String u : getUzenetek()) {
			if (u.contains(resz)) {
				return true;
			}
		}
		return false;
	}

	private void figyel() {
		while (fut) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane p = keres((Container) w, JOptionPane.class);
					if (p != null) {
						megvalaszol((JDialog) w, p);
					}
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void megvalaszol(JDialog d, JOptionPane p) {
		// Recorded before answering, so dialogs closed without a matching button are listed too.
		uzenetek.add(String.valueOf(p.getMessage()));
		String valasz;
		synchronized (valaszok) {
			// Answers are used in the given order, one per dialog; when none remain, null selects
			// the "OK" default.
			valasz = valaszok.isEmpty() ? null : valaszok.removeFirst();
		}
		List<AbstractButton> gombok = new ArrayList<AbstractButton>();
		gyujt(d, gombok);
		AbstractButton nyomando = null;
		// If several buttons match, the last one found wins.
		for (AbstractButton b : gombok) {
			if (valasz != null ? valasz.equals(b.getText()) : "OK".equals(b
					.getText())) {
				nyomando = b;
			}
		}
		// Also reached when the given answer matches no button text.
		if (nyomando == null) {
			for (AbstractButton b : gombok) {
				if ("Igen".equals(b.getText())) {
					nyomando = b;
				}
			}
		}
		final AbstractButton gomb = nyomando;
		try {
			// BSZJ_14: a JOptionPane a componentShown eseményre visszaállítja az
			// értékét; ha a gombnyomás ezt megelőzi, a válasz elveszik
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (gomb != null) {
						gomb.doClick();
					} else {
						// With neither a matching button nor "Igen", the dialog is closed without
						// a choice.
						d.dispose();
					}
				}
			});
			// Waiting until it is gone keeps the next poll from answering the same dialog again
			// and using up another answer.
			while (d.isShowing()) {
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// Thrown on the watcher thread, this ends polling and is not seen by the test.
			throw new IllegalStateException(e);
		}
	}

	private static <T> T keres(Container c, Class<T> tipus) {
		for (Component comp : c.getComponents()) {
			if (tipus.isInstance(comp)) {
				return tipus.cast(comp);
			}
			if (comp instanceof Container) {
				T t = keres((Container) comp, tipus);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static void gyujt(Container c, List<AbstractButton> gombok) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof AbstractButton) {
				gombok.add((AbstractButton) comp);
			}
			if (comp instanceof Container) {
				gyujt((Container) comp, gombok);
			}
		}
	}

	public void close() {
		fut = false;
		szal.interrupt();
	}
}
