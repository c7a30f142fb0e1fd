/*
 * Tests the notification search screens TAJ240, TAJ241 and TAJ242, and the TAJ101 person finder
 * opened from TAJ240. Each screen opens through its menu button. keres fills in TAJ, identifier,
 * registration number and date range, searches and returns the result model. letolt presses
 * download and returns the bytes written to a given path, or null. Seeded rows store PDF_HEX as
 * their document and downloads are compared with PDF, so the two constants must hold the same
 * bytes. The dialog texts gathered during each test are checked for every refusal: missing
 * criteria, no hit, and a row without a document.
 */
package pelrerio.ta2.tajszam.client;

import static pelrerio.teszt.Kepernyo.gomb;
import static pelrerio.teszt.Kepernyo.mezo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pelrerio.jdvt.gui.JdvDatePanel;
import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvTable;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.krt.menu.client.KrtMenuFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.lekerdezes.client.TAJ101;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

/**
 * TAJ240, TAJ241, TAJ242 (értesítések keresése, letöltése) és a TAJ101
 * személykereső 9-es hívási módban.
 */
public class ErtesitesekTest {

	/**
	 * The bytes a successful download must write.
	 */
	private static final byte[] PDF = { '%', 'P', 'D', 'F', '-', '1', '.', '4', 10, 0, (byte) 0xFF };

	/**
	 * The same bytes as a hexadecimal SQL literal, for seeding document columns.
	 */
	private static final String PDF_HEX = "X'255044462D312E340A00FF'";

	private KrtMenuFrame menu = new KrtMenuFrame(JdvClientSystem.getAktualisFelhasznalo());

	/**
	 * The screen under test; zar disposes it after the test when it was opened.
	 */
	private JdvFrame f;

	@After
	public void zar() {
		if (f != null) {
			f.dispose();
		}
		menu.dispose();
	}

	/** A képernyő megnyitása a menüpontjával. */
	private JdvFrame nyit(Class<?> c) {
		// The menu button carries the screen class's simple name; nyitott throws an AssertionError
		// if no showing window of that class appears.
		gomb(menu, c.getSimpleName()).doClick();
		return (JdvFrame) nyitott(c);
	}

	/** Keresés a megadott feltételekkel; az utolsó feltétel a -tól -ig dátum. */
	private JdvQueryTableModel keres(String taj, String azon, String erk, String tol, String ig) throws Exception {
		((JTextField) mezo(f, "tajSzamField")).setText(taj);
		((JTextField) mezo(f, "azonositoField")).setText(azon);
		// TAJ242 has no registration-number field, so its tests pass null to skip it.
		if (erk != null) {
			((JTextField) mezo(f, "erkSzamField")).setText(erk);
		}
		((JdvDatePanel) mezo(f, "tolDatePanel")).setDatum(tol);
		((JdvDatePanel) mezo(f, "igDatePanel")).setDatum(ig);
		((AbstractButton) mezo(f, "keresButton")).doClick();
		// The tests keep reading a model returned by an earlier call after later searches, so they
		// rely on the screen reusing one model object.
		return (JdvQueryTableModel) mezo(f, "ertesitesekModel");
	}

	/** Letöltés a keresés után kijelölt első sorra; a kiírt fájl tartalma, ha volt. */
	private byte[] letolt(String fajlNev) throws Exception {
		File fajl = new File(fajlNev);
		// Deleting first means that a file left by an earlier run cannot pass for a download, and
		// deleting afterwards keeps each call independent.
		fajl.delete();
		((AbstractButton) mezo(f, "ertLetoltesButton")).doClick();
		// null means the click wrote nothing to that path.
		byte[] b = fajl.exists() ? Files.readAllBytes(fajl.toPath()) : null;
		fajl.delete();
		return b;
	}

	@Test
	public void taj240KeresLetoltEsVisszautasit() throws Exception {
		// Three rows for one TAJ: 52401 has a document and sending id 952401, 52402 has no
		// document, and 52403 has neither a change date nor a sending id.
		TesztAdatbazis.sql("insert into taj_szm_erv_valt_ertesitesek (id, letrehozas_ido, erv_valt_tipus,"
				+ " feldolgozas_statusz, taj_szam, erv_valt_datum, ertesites_kikuldes_id, ertesites_pdf) values"
				+ " (52401, timestamp '2024-03-05 10:00:00', 'ERVENYTELENITES', 'FK', '052400001', date '2024-03-01', 952401, " + PDF_HEX + "),"
				+ " (52402, timestamp '2024-04-10 09:30:00', 'ERVENYESITES', 'RG', '052400001', date '2024-04-01', 952402, null),"
				+ " (52403, timestamp '2024-04-11 09:30:00', 'ERVENYESITES', 'FK', '052400001', null, null, null)");
		f = nyit(TAJ240.class);
		try (DialogFigyelo d = new DialogFigyelo()) {
			keres("", "", "", "2024.01.01", "2024.12.31");
			assertTrue(d.volt("Nincs megadva TAJ szám, azonosító, érkeztetési szám"));
			JdvQueryTableModel m = keres("052400001", "", "", "", "");
			// Three rows were seeded but only two are listed; the identifier search below shows
			// that 52403 is the one left out.
			assertEquals(2, m.getRowCount());
			assertEquals("Érvénytelenítés", m.getValueAt(0, 2));
			assertEquals("Feldolgozás kész", m.getValueAt(0, 3));
			assertEquals("Értesítés elküldve", m.getValueAt(0, 6));
			assertEquals("952401", m.getValueAt(0, 7).toString());
			// The April range leaves only 52402, which has no document, so the download writes
			// nothing and a message is shown.
			keres("052400001", "", "", "2024.04.01", "2024.04.30");
			assertEquals("52402", m.getValueAt(0, 0).toString());
			assertEquals(null, letolt("C:\\temp\\TAJ_erv_valt_ 52402.pdf"));
			assertTrue(d.volt("A kiválasztott sorhoz nincs letölthető értesítés"));
			// A search by the sending id 952401 finds the row that has a document.
			keres("", "", "952401", "", "");
			assertEquals(1, m.getRowCount());
			// kijelölt sor nélkül az első sor
			((JdvTable) mezo(f, "ertesitesekTable")).clearSelection();
			assertArrayEquals(PDF, letolt("C:\\temp\\TAJ_erv_valt_ 52401.pdf"));
			keres("", "52403", "", "", "");
			assertTrue(d.volt("Nem található értesítés a megadott keresési feltételekhez"));
			// a PDF megnyitásának hibája (nincs megjelenítő) gépenként más
			assertEquals(3, d.getUzenetek().stream().filter(u -> !u.startsWith("java.")).count());
		}
	}

	@Test
	public void taj241KeresLetoltEsVisszautasit() throws Exception {
		// The employer row supplies the name shown in column 8 through bejelento_foglalkoztato
		// '52411'.
		TesztAdatbazis.sql("insert into foglalk_foglalkoztatok values ('52411', 'Próba Kft.')",
				"insert into taj_bsj_jgv_valt_ertesitesek (id, letrehozas_ido, jgv_valt_uj_jgv, feldolgozas_statusz, taj_szam,"
				+ " ertesites_kikuldes_id, bejelento_foglalkoztato, jgc_jogcimkod, jgv_kezdet_datum, neak_sorszam, ertesites_pdf) values"
				+ " (52411, timestamp '2024-03-05 10:00:00', 1, 'FK', '052410001', 952411, '52411', '1001', date '2024-03-01', 'N-1', " + PDF_HEX + "),"
				+ " (52412, timestamp '2024-04-10 09:30:00', null, 'FH', '052410001', 952412, '52411', '1001', date '2024-04-01', 'N-2', null)");
		f = nyit(TAJ241.class);
		try (DialogFigyelo d = new DialogFigyelo()) {
			keres("", "", "", "", "");
			assertTrue(d.volt("Nincs megadva TAJ szám, azonosító, érkeztetési szám"));
			JdvQueryTableModel m = keres("052410001", "", "", "", "");
			assertEquals(2, m.getRowCount());
			// jgv_valt_uj_jgv 1 is shown as "Új jogviszony " with a trailing space; the null in
			// row 52412 shows as "Változás".
			assertEquals("Új jogviszony ", m.getValueAt(0, 2));
			assertEquals("N-1", m.getValueAt(0, 6));
			assertEquals("Próba Kft.", m.getValueAt(0, 8));
			// The relationship start is shown with a trailing dot.
			assertEquals("2024.03.01.", m.getValueAt(0, 10));
			assertEquals("952411", m.getValueAt(0, 11).toString());
			keres("052410001", "", "", "2024.04.01", "2024.04.30");
			assertEquals("Változás", m.getValueAt(0, 2));
			assertEquals(null, letolt("C:\\temp\\JGV_valt_52412.pdf"));
			assertTrue(d.volt("A kiválasztott sorhoz nincs letölthető értesítés"));
			keres("", "52411", "", "", "");
			((JdvTable) mezo(f, "ertesitesekTable")).clearSelection();
			assertArrayEquals(PDF, letolt("C:\\temp\\JGV_valt_52411.pdf"));
			// No row has the sending id 952413, so the no-notification message appears.
			keres("", "", "952413", "", "");
			assertTrue(d.volt("Nem található értesítés a megadott keresési feltételekhez"));
		}
	}

	@Test
	public void taj242KeresLetoltEsVisszautasit() throws Exception {
		// Both cases are dated 2031. EGBIZ00102 with altipus '2' is shown as the CSOK certificate
		// with the used-flat purchase text, and EGBIZ00103 as the Babaváró certificate; only 52421
		// has a result file.
		TesztAdatbazis.sql("insert into taj_bsj_dhe_ugyek (id, letrehozas_ido, ugyiratiktatoszam, ugytipus, altipus,"
				+ " taj_szam, eredmeny, eredmeny_fajl_nev, eredmeny_fajl) values"
				+ " (52421, timestamp '2031-03-05 10:00:00', 'EKEIDR/52421', 'EGBIZ00102', '2', '052420001', 'Megfelelt', 'csok.pdf', " + PDF_HEX + "),"
				+ " (52422, timestamp '2031-04-10 09:30:00', 'EKEIDR/52422', 'EGBIZ00103', null, '052420001', 'Folyamatban', null, null)");
		f = nyit(TAJ242.class);
		try (DialogFigyelo d = new DialogFigyelo()) {
			// A from-date alone triggers the both-dates message; with no criteria at all the
			// missing-criteria message appears instead.
			keres("", "", null, "2031.03.01", "");
			assertTrue(d.volt("-tól és -ig dátum megadása is kötelező"));
			keres("", "", null, "", "");
			assertTrue(d.volt("Nincs megadva TAJ szám/EKEIDR iktatószám/Idő intervallum"));
			JdvQueryTableModel m = keres("", "", null, "2031.03.01", "2031.03.31");
			assertEquals(1, m.getRowCount());
			assertEquals("CSOK hatósági bizonyítvány", m.getValueAt(0, 2));
			assertEquals("Használt lakás vásárlása", m.getValueAt(0, 3));
			// TAJ242 downloads every row to the same file name, so each call must delete the
			// previous file.
			assertArrayEquals(PDF, letolt("C:\\temp\\Poszeidon_dokumentum.pdf"));
			m = keres("052420001", "EKEIDR/52422", null, "", "");
			assertEquals("Babaváró hatósági bizonyítvány", m.getValueAt(0, 2));
			assertEquals(null, letolt("C:\\temp\\Poszeidon_dokumentum.pdf"));
			assertTrue(d.volt("A kiválasztott sorhoz nincs letölthető értesítés"));
			// The unknown TAJ gives no hits, and a download after it writes nothing.
			keres("052420002", "", null, "", "");
			assertTrue(d.volt("Nem található dokumentum a megadott keresési feltételekhez"));
			assertEquals(null, letolt("C:\\temp\\Poszeidon_dokumentum.pdf"));
		}
	}

	@Test
	public void taj101KivalasztottTajtAdjaAHivonak() throws Exception {
		TesztAdatbazis.sql("insert into taj_szm_szemelyek (taj, viselt_nev) values"
				+ " ('052010001', 'Tesztelő Péter'), ('052010002', 'Tesztelő Pál')");
		f = nyit(TAJ240.class);
		try (DialogFigyelo d = new DialogFigyelo()) {
			// The first round chooses a row and the second closes the finder without choosing;
			// both rounds must leave the finder non-displayable.
			for (int i = 0; i < 2; i++) {
				((AbstractButton) mezo(f, "tajKeresesButton")).doClick();
				TAJ101 t = (TAJ101) nyitott(TAJ101.class);
				((JTextField) mezo(t, "nevField")).setText("tesztelő p");
				((AbstractButton) mezo(t, "keresButton")).doClick();
				JdvTable tabla = (JdvTable) mezo(t, "szemelyekTable");
				// The lower-case partial name matches both seeded persons.
				assertEquals(2, tabla.getRowCount());
				if (i == 0) {
					tabla.setRowSelectionInterval(0, 0);
					((AbstractButton) mezo(t, "kivalasztButton")).doClick();
				} else {
					t.dispatchEvent(new WindowEvent(t, WindowEvent.WINDOW_CLOSING));
				}
				// The empty task on the event dispatch thread returns only after the events queued
				// by the click or the close have been handled, so isDisplayable is checked after
				// the finder has shut.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
					}
				});
				assertFalse(t.isDisplayable());
			}
			// Row 0 held 052010002, and closing without a choice in the second round left the
			// field unchanged.
			assertEquals("052010002", ((JTextField) mezo(f, "tajSzamField")).getText());
			// a bezárás utáni üzenet az eseménykezelő szálon jelenik meg
			for (int k = 0; k < 100 && !d.volt("Az indított keresésre nincs találat!"); k++) {
				Thread.sleep(50);
			}
			assertTrue(d.volt("Az indított keresésre nincs találat!"));
		}
	}

	/**
	 * Returns the first showing window of class c, or throws an AssertionError carrying the class
	 * name.
	 */
	private static Window nyitott(Class<?> c) {
		for (Window w : Window.getWindows()) {
			if (c.isInstance(w) && w.isShowing()) {
				return w;
			}
		}
		throw new AssertionError(c.getName());
	}
}
