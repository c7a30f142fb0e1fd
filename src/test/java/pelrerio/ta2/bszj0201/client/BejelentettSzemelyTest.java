/*
 * Opens BSZJ_60 from the menu, types a TAJ and presses a button that opens BSZJ_61 or BSZJ_52_1,
 * then reads their table models and fields by name. Data for one person is inserted once per
 * class: a filing, items in several statuses, a waiting item, three jogviszony rows and a
 * suspension. Clicks and selection changes go through invokeAndWait, so each assertion sees
 * completed updates. The tests also cover the CSV export offered on opening and check that event
 * rows are logged only when a search finds something.
 */
package pelrerio.ta2.bszj0201.client;

import static pelrerio.teszt.Kepernyo.mezo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvTable;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.krt.menu.client.KrtMenuFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.bszj0312.client.BSZJ_52_1;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

/**
 * BSZJ_60-ból nyitott BSZJ_61 (bejelentett tételek) és BSZJ_52_1
 * (jogviszonyok): listák, csv, esemény napló.
 */
public class BejelentettSzemelyTest {

	private static final String TAJ = "011000001";

	private KrtMenuFrame menu = new KrtMenuFrame(JdvClientSystem.getAktualisFelhasznalo());

	@BeforeClass
	public static void adatok() throws Exception {
		// Items 11001 and 11003 have status 1, and 11003 is a technical closure; 11002 has status
		// -2, and the waiting item has -8. Jogviszony 11001 is opened by item 11001 and closed by
		// 11003, 11002 has a suspension, and 11003 carries an ellátás.
		TesztAdatbazis.sql(
				"insert into taj_szm_szemelyek (taj, viselt_nev) values ('011000001', 'Teszt Elek')",
				"insert into taj_szm_szemelyek (taj, viselt_nev) values ('011000002', 'Üres Ödön')",
				"insert into taj_bsj_jogcimek (jogcimkod, jogcim) values ('1101', 'Munkaviszony 11'), ('3000', 'Táppénz')",
				"insert into taj_bsj_iktatasok (id, megyekod, foszam, jelentes_tipus, alszam, iktatas_datum,"
						+ " bejelento_foglalkoztato, bejelento_nev, bejelento_utonev, bik_id, mep_id, jelentes_forras)"
						+ " values (11001, '01', 1234, '08', 1, date '2024-01-15', 12345678, 'Minta Kft.', null, 11001, 1, 'E')",
				"insert into taj_bsj_tetelek (id, ikt_id, taj_szam, csaladi_nev, utonev, jogcimkod, jogviszony_sorszam,"
						+ " jogosultsag_kezdet_datum, szuneteltetes_vege_datum, tb_ellatas, tetel_statusz, bdt_id) values (11001, 11001,"
						+ " '011000001', 'Teszt', 'Elek', '1101', 1, date '2020-01-01', date '2020-02-10', '3000', 1, 11001)",
				"insert into taj_bsj_tetelek (id, ikt_id, taj_szam, jogcimkod, jogosultsag_kezdet_datum, tetel_statusz)"
						+ " values (11002, 11001, '011000001', '1101', date '2022-03-01', -2)",
				"insert into taj_bsj_tetelek (id, ikt_id, taj_szam, jogcimkod, jogosultsag_vege_datum, tetel_statusz,"
						+ " technikai_lezaras, letrehozo) values (11003, 11001, '011000001', '1101', date '2021-12-31', 1, '1', 1)",
				"insert into taj_bsj_bedolgozando_iktatasok (id, megyekod, foszam, jelentes_tipus, alszam, iktatas_datumk)"
						+ " values (11001, '01', '555', '08', '2', '2024.02.01')",
				"insert into taj_bsj_bedolgozando_tetelek (id, bik_id, taj_szam, csaladi_nev, utonev, jogcimkod,"
						+ " jogosultsag_kezdet, tetel_statusz) values (11001, 11001, '011000001', 'Teszt', 'Elek', '1101',"
						+ " '2024.02.01', -8)",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, indito_bjt_id, lezaro_bjt_id, bejelento_foglalkoztato,"
						+ " jgc_jogcimkod, jogviszony_sorszam, jogosultsag_kezdet_datum, jogosultsag_vege_datum)"
						+ " values (11001, '011000001', 11001, 11003, 12345678, '1101', 1, date '2020-01-01', date '2021-12-31')",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, indito_bjt_id, bejelento_foglalkoztato, letrehozas_oka,"
						+ " jogosultsag_kezdet_datum) values (11002, '011000001', 11002, 12345678, '2', date '2022-03-01')",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, ellatas, indito_bjt_id, bejelento_foglalkoztato,"
						+ " jogosultsag_kezdet_datum) values (11003, '011000001', 'GYED', 11001, 12345678, date '2023-05-01')",
				"insert into taj_bsj_szuneteltetesek (id, jgv_id, szuneteltetes_kezdet_datum, szuneteltetes_vege_datum,"
						+ " bjt_indito_id) values (11001, 11002, date '2023-01-01', date '2023-02-28', 11002)");
	}

	@After
	public void zar() {
		// Disposes every window, including screens and dialogs opened by the test, so window
		// lookups in the next test find only its own.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/** BSZJ_60 a menüből, a TAJ beírása, majd a gomb megnyomása */
	private void nyit(String taj, String gomb) throws Exception {
		// Clicking on the event thread makes BSZJ_60 exist and show before ablak looks for it.
		edt(menuGomb(menu.getContentPane())::doClick);
		BSZJ_60 f60 = ablak(BSZJ_60.class);
		((JTextField) mezo(f60, "tajSzamField")).setText(taj);
		// invokeAndWait returns once the click's handling has run, which opens the second screen.
		edt(((AbstractButton) mezo(f60, gomb))::doClick);
	}

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** a menü BSZJ_60 gombja */
	private static AbstractButton menuGomb(Container c) {
		for (Component comp : c.getComponents()) {
			// Depth-first search: a component named BSZJ_60 is taken as the button, otherwise
			// nested containers are searched; null means this branch has none.
			AbstractButton b = "BSZJ_60".equals(comp.getName()) ? (AbstractButton) comp
					: comp instanceof Container ? menuGomb((Container) comp) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Returns the first showing window of the type, or null.
	 */
	private static <T extends Window> T ablak(Class<T> c) {
		for (Window w : Window.getWindows()) {
			if (c.isInstance(w) && w.isShowing()) {
				return c.cast(w);
			}
		}
		return null;
	}

	private static int esemenyek(String taj) throws Exception {
		// Counts type '34' events for the TAJ logged by user 1 in application 1 with no ati_id.
		ResultSet rs = JdvClientSystem.getConnection().createStatement().executeQuery(
				"select count(*) from taj_ati_szemely_esemeny where taj = '" + taj
						+ "' and tipus = '34' and felhasznalo = 1 and alk_id = 1 and ati_id is null");
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void tetelekJogviszonyokEsHibasAdatok() throws Exception {
		// 'Nem' declines the CSV export offered when the list opens.
		try (DialogFigyelo d = new DialogFigyelo("Nem")) {
			nyit(TAJ, "tetelekButton");
			BSZJ_61 f = ablak(BSZJ_61.class);
			JdvQueryTableModel jgv = (JdvQueryTableModel) mezo(f, "jogviszonyModel");
			// One row per kind, in the order asserted below.
			assertEquals(4, jgv.getRowCount());
			assertEquals("Biztosítási jogviszony", jgv.getValueAt(0, 0));
			assertEquals("Technikai jogviszony", jgv.getValueAt(1, 0));
			assertEquals("Szüneteltetés", jgv.getValueAt(2, 0));
			assertEquals("Ellátás", jgv.getValueAt(3, 0));
			assertEquals("Minta Kft.", jgv.getValueAt(0, 2));
			assertEquals("Teszt Elek", ((JTextField) mezo(f, "neveConstField")).getText());
			// The count message is shown when the list opens.
			assertTrue(d.volt("A kiválasztott tételek száma:4"));

			JdvQueryTableModel ossz = (JdvQueryTableModel) mezo(f, "osszesModel");
			JdvButton hibas = (JdvButton) mezo(f, "hibasadatokButton");
			// With the default radio choice, osszesModel gets all four rows, led by the waiting
			// item. Its 555, 08, 2 and 2024.02.01 show as 0000555-08/00002/2024.02.01.
			edt(hibas::doClick);
			assertEquals(4, ossz.getRowCount());
			assertEquals("0000555-08/00002/2024.02.01", ossz.getValueAt(0, 2));
			// duplaRadioButton narrows the list to one row from the BDT table, and
			// nemduplaRadioButton to two rows led by filing 1234.
			edt(((AbstractButton) mezo(f, "duplaRadioButton"))::doClick);
			edt(hibas::doClick);
			assertEquals(1, ossz.getRowCount());
			assertEquals("BDT", ossz.getValueAt(0, "tet_tab"));
			edt(((AbstractButton) mezo(f, "nemduplaRadioButton"))::doClick);
			edt(hibas::doClick);
			assertEquals(2, ossz.getRowCount());
			assertEquals("0001234-08/00001/2024.01.15", ossz.getValueAt(0, 2));

			JdvTable t = (JdvTable) mezo(f, "osszesTable");
			JTextField ertek = (JTextField) mezo(f, "mezoErtekField");
			// Selecting a cell writes a readable form of it into mezoErtekField: the status text,
			// the region name, the jogcím names for codes 1101 and 3000, and nothing for column
			// 12.
			edt(() -> t.changeSelection(0, 0, false, false));
			assertEquals("Bedolgozott", ertek.getText());
			edt(() -> t.changeSelection(0, 1, false, false));
			assertEquals("Budapest", ertek.getText());
			edt(() -> t.changeSelection(0, 7, false, false));
			assertEquals("Munkaviszony 11", ertek.getText());
			edt(() -> t.changeSelection(0, 13, false, false));
			assertEquals("Táppénz", ertek.getText());
			edt(() -> t.changeSelection(0, 12, false, false));
			assertEquals("", ertek.getText());
		}
	}

	@Test
	public void jogviszonyokEsKepzoTetelek() throws Exception {
		try (DialogFigyelo d = new DialogFigyelo("Nem")) {
			nyit(TAJ, "jogviszonyokButton");
			BSZJ_52_1 f = ablak(BSZJ_52_1.class);
			JdvQueryTableModel jgv = (JdvQueryTableModel) mezo(f, "szemelyekModel");
			// Four jogviszony rows, the first starting on 2020.01.01.
			assertEquals(4, jgv.getRowCount());
			assertEquals("2020.01.01", jgv.getValueAt(0, "kezd").toString());
			JdvQueryTableModel tet = (JdvQueryTableModel) mezo(f, "tetelekModel");
			// The first row lists the items that opened and closed it, 11001 and 11003; the
			// closing item shows its technical closure as text together with the user's name.
			assertEquals(2, tet.getRowCount());
			assertEquals("11001", tet.getValueAt(0, "tet_id").toString());
			assertEquals("Ügyintézői lezárás", tet.getValueAt(1, "technikai_lezaras"));
			assertEquals("Kovács Éva", tet.getValueAt(1, "techn_lez_ui"));
			JdvTable t = (JdvTable) mezo(f, "szemelyekTable");
			// Selecting row 2 reloads tetelekModel with its single item, 11002.
			edt(() -> t.changeSelection(2, 0, false, false));
			assertEquals(1, tet.getRowCount());
			assertEquals("11002", tet.getValueAt(0, "tet_id").toString());
		}
	}

	@Test
	public void csvAjanlatElfogadva() throws Exception {
		// 'Igen' accepts the CSV offer and 'OK' closes the message naming the file; the path is
		// cut from that last message starting at its first slash.
		try (DialogFigyelo d = new DialogFigyelo("Igen", "OK")) {
			nyit(TAJ, "tetelekButton");
			List<String> u = d.getUzenetek();
			String uzenet = u.get(u.size() - 1);
			String nev = uzenet.substring(uzenet.indexOf('/'));
			assertTrue(nev.contains("JELENTTETORSZLEKOSSZ_"));
			List<String> sorok = Files.readAllLines(new File(nev).toPath(), StandardCharsets.UTF_8);
			// Title, TAJ, a blank line and the header come first, followed by four data rows,
			// eight lines in all.
			assertEquals("BSZJ_61 - JELENTTETORSZLEKOSSZ", sorok.get(0));
			assertEquals("Bejelentett TAJ szám:" + TAJ, sorok.get(1));
			assertEquals("", sorok.get(2));
			assertEquals("TIP;BEJ;BEJ_NEV;JOGC;JOGVISZONY_SORSZAM;KEZD;VEGE;FEOR;MUNK", sorok.get(3));
			// Values follow header order; empty fields stay empty, while the suspension row has
			// single spaces in some columns.
			assertEquals("Biztosítási jogviszony;12345678;Minta Kft.;1101;1;2020.01.01;2021.12.31;;", sorok.get(4));
			assertEquals("Szüneteltetés;12345678; ; ;;2023.01.01;2023.02.28; ;0", sorok.get(6));
			assertEquals(8, sorok.size());
		}
	}

	@Test
	public void esemenyNaploCsakTalalatkor() throws Exception {
		// Only the increase is checked, because the database is shared with the other tests in the
		// class.
		int elotte = esemenyek(TAJ);
		try (DialogFigyelo d = new DialogFigyelo("Nem")) {
			nyit(TAJ, "jogviszonyokButton");
			// 011000002 has no items, so the search finds nothing and logs no event for that
			// number.
			nyit("011000002", "tetelekButton");
			assertTrue(d.volt("Nincs a keresésnek megfelelő rekord!"));
		}
		// The jogviszony search for TAJ adds exactly one event.
		assertEquals(elotte + 1, esemenyek(TAJ));
		assertEquals(0, esemenyek("011000002"));
	}
}
