/*
 * Starts the program's menu. main reads the current user through JdvClientSystem and, if there is
 * none, logs the configured id, shows an error and exits with status 1. Otherwise it builds the
 * frame on the Swing event thread. The constructor adds one button per MODULOK row, and each
 * button carries its class name as its action command. A click passes that name to the inherited
 * createChildFrame and shows the frame it returns. Closing the menu ends the whole JVM.
 */
package pelrerio.krt.menu.client;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.krt.util.client.KrtFelhasznalo;

/**
 * A program indító ablaka: a beállításokban megnevezett felhasználóval
 * (bejelentkezés jelszó nélkül; a felhasználónak léteznie kell a
 * KRT_FELHASZNALOK táblában) modulonként egy menüpontot mutat, amely
 * createChildFrame-mel nyitja a képernyőt.
 */
public class KrtMenuFrame extends JdvFrame implements ActionListener {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(KrtMenuFrame.class);

	/** A menüpontok: képernyő neve, megnevezése, osztálya */
	public static final String[][] MODULOK = {
			{ "TAJ240", "TAJ érvényváltozás értesítések", "pelrerio.ta2.tajszam.client.TAJ240" },
			{ "TAJ241", "Jogviszony változás értesítések", "pelrerio.ta2.tajszam.client.TAJ241" },
			{ "TAJ242", "Poszeidon dokumentumok", "pelrerio.ta2.tajszam.client.TAJ242" },
			{ "TAJ206", "Utoljára végzett tevékenységek", "pelrerio.ta2.igazolvany.client.TAJ206" },
			{ "BSZJ_14", "Hatósági igazolások kiadása", "pelrerio.ta2.bszj0101.client.BSZJ_14" },
			{ "KAA05_01", "BSZJ jogcímek", "pelrerio.ta2.kodtar.client.KAA05_01" },
			{ "BSZJ76", "T1011U üzenetek keresése", "pelrerio.ta2.bszjnav.client.BSZJ76" },
			{ "TAJ221", "Járulékfizetés előírások", "pelrerio.ta2.tajszam.client.TAJ221" },
			{ "BSZJ_60", "Bejelentett személy", "pelrerio.ta2.bszj0201.client.BSZJ_60" },
			{ "DBA09", "Interfésszel készülő *.txt állományok", "pelrerio.ta2.interfesz.client.DBA09" },
	};

	public KrtMenuFrame(KrtFelhasznalo felhasznalo) {
		super();
		setTitle("TA2 - " + felhasznalo.getMegnevezes());
		setName("KrtMenuFrame");
		JdvPanel menuPanel = new JdvPanel();
		// Zero rows with one column lets the grid grow to one row per button, so the ten MODULOK
		// rows stack vertically with 4-pixel gaps.
		menuPanel.setLayout(new GridLayout(0, 1, 4, 4));
		for (int i = 0; i < MODULOK.length; i++) {
			JdvButton b = new JdvButton(MODULOK[i][0] + " - " + MODULOK[i][1]);
			b.setName(MODULOK[i][0]);
			// The third MODULOK column, the class name, travels as the action command and is read
			// back in actionPerformed.
			b.setActionCommand(MODULOK[i][2]);
			b.addActionListener(this);
			menuPanel.add(b);
		}
		getContentPane().add(menuPanel);
		pack();
		// Comes after pack() so centring on the screen uses the final window size.
		setLocationRelativeTo(null);
	}

	/**
	 * A menüpont képernyőjét nyitja.
	 */
	public void actionPerformed(ActionEvent e) {
		JdvFrame f = createChildFrame(e.getActionCommand());
		f.setVisible(true);
	}

	/**
	 * Nincs visszalépés a menüből: bezárása a program vége.
	 */
	public void close() {
		super.close();
		// Exits with status 0 after the normal close, so the menu window is the program's
		// lifetime.
		System.exit(0);
	}

	public static void main(String[] args) {
		final KrtFelhasznalo felhasznalo = JdvClientSystem
				.getAktualisFelhasznalo();
		if (felhasznalo == null) {
			log.error("Nincs ilyen felhaszn\u00e1l\u00f3: "
					+ JdvClientSystem.getBeallitas("felhasznalo.id"));
			JdvMessage.errorMsg(null, "Nincs ilyen felhaszn\u00e1l\u00f3: "
					+ JdvClientSystem.getBeallitas("felhasznalo.id"));
			// Exiting here means the final felhasznalo captured by the Runnable below is never
			// null.
			System.exit(1);
		}
		// Creates the frame on the event dispatch thread rather than the main thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new KrtMenuFrame(felhasznalo).setVisible(true);
			}
		});
	}
}
