/*
 * Tests the jogcím list KAA05_01 and its detail form KAA05_01_1: insert, modify, delete and
 * rejected inserts. nyit opens the list, selects the row with the given code, presses a button and
 * returns the detail form. rogzit fills in the code and name, presses Rögzít with scripted dialog
 * answers and returns the messages shown. Results are checked in taj_bsj_jogcimek and in the list,
 * whose selection must follow the saved record. After each test open detail forms are disposed
 * before the list and the menu.
 */
package pelrerio.ta2.kodtar.client;

import static pelrerio.teszt.Kepernyo.mezo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.krt.menu.client.KrtMenuFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

/**
 * KAA05_01 és KAA05_01_1: BSZJ jogcím felvitele, módosítása, törlése és a
 * felvitel elutasításai.
 */
public class KAA05_01Test {

	private KrtMenuFrame menu = new KrtMenuFrame(JdvClientSystem.getAktualisFelhasznalo());

	/**
	 * Assigned by nyit and disposed unconditionally in zar, so every test must call nyit.
	 */
	private KAA05_01 lista;

	@After
	public void zar() {
		// Disposes detail forms still open, for example when a test fails before saving.
		for (Window w : Window.getWindows()) {
			if (w instanceof KAA05_01_1) {
				w.dispose();
			}
		}
		lista.dispose();
		menu.dispose();
	}

	/** A lista megnyitása, a jogcím kiválasztása, majd a gombbal a részletes képernyő. */
	private KAA05_01_1 nyit(String kod, String gomb) throws Exception {
		lista = (KAA05_01) menu.createChildFrame("pelrerio.ta2.kodtar.client.KAA05_01");
		JdvQueryTableModel m = lista.getJogcimTable().getQueryModel();
		for (int i = 0; i < m.getRowCount(); i++) {
			// With a null kod (new record) the comparison is false for any non-null cell, so
			// nothing is selected; if several rows match, the last stays selected.
			if (m.getValueAt(i, "jogcimkod").equals(kod)) {
				lista.getJogcimTable().getSelectionModel().setSelectionInterval(i, i);
			}
		}
		((AbstractButton) mezo(lista, gomb)).doClick();
		KAA05_01_1 f = null;
		// Takes the last displayable detail form, skipping disposed ones; returns null if the
		// button opened none.
		for (Window w : Window.getWindows()) {
			if (w instanceof KAA05_01_1 && w.isDisplayable()) {
				f = (KAA05_01_1) w;
			}
		}
		return f;
	}

	private static String ertek(String sql) throws Exception {
		ResultSet rs = JdvClientSystem.getConnection().createStatement().executeQuery(sql);
		return rs.next() ? rs.getString(1) : null;
	}

	/** A mezők kitöltése és Rögzít; a megjelent üzenetek. */
	private List<String> rogzit(KAA05_01_1 f, String kod, String nev, String... valaszok) throws Exception {
		// A null kod leaves the code field as the form filled it, which the modify and delete
		// tests rely on.
		if (kod != null) {
			((JTextField) mezo(f, "jogcimkodTextField")).setText(kod);
		}
		((JTextField) mezo(f, "jogcimnevTextField")).setText(nev);
		try (DialogFigyelo d = new DialogFigyelo(valaszok)) {
			((AbstractButton) mezo(f, "rogzitButton")).doClick();
			// The messages are read inside the try, before the dialog watcher is closed.
			return d.getUzenetek();
		}
	}

	@Test
	public void ujJogcim() throws Exception {
		KAA05_01_1 f = nyit(null, "ujButton");
		rogzit(f, "8001", "Teszt jogcím 8001", "Igen");
		// Only the code and name are set, so the other expected values (MAGYAR, 1, creator 1,
		// ellatas N, kulf_bizt_lezarhatja I) are the form's defaults for a new record.
		assertEquals("Teszt jogcím 8001|MAGYAR|1|1|N|I", ertek("select jogcim || '|' || allampolgarsagi_korlat"
				+ " || '|' || egeszseg_szolg || '|' || letrehozo || '|' || ellatas || '|' || kulf_bizt_lezarhatja"
				+ " from taj_bsj_jogcimek where jogcimkod = '8001'"));
		// Saving closes the form; the list selects the new code and shows its restriction as text
		// in column 2.
		assertFalse(f.isDisplayable());
		assertEquals("8001", lista.getJogcimkod());
		assertEquals("Csak magyar", lista.getJogcimTable().getValueAt(lista.getJogcimTable().getSelectedRow(), 2));
	}

	@Test
	public void jogcimModositasa() throws Exception {
		// a jelzők (I/N) az alapértékükkel, 'N'-nel kerülnek be
		TesztAdatbazis.sql("insert into taj_bsj_jogcimek (jogcimkod, jogcim, egeszseg_szolg, allampolgarsagi_korlat,"
				+ " kjny_jogcimcsoport_kod, letrehozo, letrehozas_ido) values ('8002', 'Régi név', '2', 'KULFOLDI', '2', 1,"
				+ " date '2020-01-02')");
		KAA05_01_1 f = nyit("8002", "modositButton");
		assertEquals("Kovács Éva", ((JTextField) mezo(f, "letrehozoConstField")).getText());
		assertFalse(((AbstractButton) mezo(f, "kulfBiztLezarhatjaeCheckBox")).isSelected());
		// In modify mode the code is left as loaded and only the name changes.
		rogzit(f, null, "Új név", "Igen");
		// ellatas and kulf_bizt_lezarhatja are concatenated without a separator, so both being N
		// gives "NN".
		assertEquals("Új név|KULFOLDI|2|1|NN", ertek("select jogcim || '|' || allampolgarsagi_korlat || '|' || egeszseg_szolg"
				+ " || '|' || modosito || '|' || ellatas || kulf_bizt_lezarhatja from taj_bsj_jogcimek"
				+ " where jogcimkod = '8002' and modositas_ido is not null"));
		assertEquals("Új név", lista.getJogcimTable().getValueAt(lista.getJogcimTable().getSelectedRow(), 1));
		// egeszseg_szolg '2' appears in the data-sheet table as its text.
		assertEquals("Baleseti egészségügyi szolgáltatás", lista.getAdatlapTable().getValueAt(0, 3));
	}

	@Test
	public void jogcimTorlese() throws Exception {
		TesztAdatbazis.sql("insert into taj_bsj_jogcimek (jogcimkod, jogcim) values ('8003', 'Törlendő')");
		KAA05_01_1 f = nyit("8003", "torolButton");
		// The count is taken before deletion, so the list must shrink by exactly one row.
		int sorok = lista.getJogcimTable().getRowCount();
		rogzit(f, null, "Törlendő", "Igen");
		assertEquals("0", ertek("select count(*) from taj_bsj_jogcimek where jogcimkod = '8003'"));
		assertEquals(sorok - 1, lista.getJogcimTable().getRowCount());
		assertFalse("8003".equals(lista.getJogcimkod()));
	}

	@Test
	public void letezoKodEsUresNevElutasitva() throws Exception {
		TesztAdatbazis.sql("insert into taj_bsj_jogcimek (jogcimkod, jogcim) values ('8004', 'Meglévő')");
		KAA05_01_1 f = nyit(null, "ujButton");
		// A duplicate code is refused and the form stays open, so the same form is reused for the
		// empty-name case.
		assertTrue(rogzit(f, "8004", "Másik", "Igen", "OK").contains("A kódérték már létezik!"));
		assertTrue(rogzit(f, "8005", "", "Igen", "OK").contains("A megnevezés megadása kötelező!"));
		try (DialogFigyelo d = new DialogFigyelo("Igen")) {
			((AbstractButton) mezo(f, "visszaButton")).doClick();
			// Leaving asks for confirmation about losing the entered data; the answer Igen closes
			// the form.
			assertTrue(d.volt("az eddig bevitt adatok elvesznek"));
		}
		// listagg over both codes yields only the existing name: 8005 was not inserted and 8004
		// was not overwritten.
		assertEquals("Meglévő", ertek("select listagg(jogcim) from taj_bsj_jogcimek where jogcimkod in ('8004', '8005')"));
		assertFalse(f.isDisplayable());
	}
}
