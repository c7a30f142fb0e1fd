/*
 * Drives the item-detail screen through the menu. It seeds one person, one pending filing and one
 * pending item (both with id 1201), searches BSZJ_60 by that TAJ number, lists the faulty items on
 * BSZJ_61 and presses the detail button on the only row. The BSZJ_34_08 frame, found by its window
 * name, must then show the filing's header values and a read-only item panel whose record holds
 * every seeded item column. After each test every AWT window is disposed, so frames left open
 * cannot match a name lookup in a later test.
 */
package pelrerio.ta2.bszj0315.client;

import static pelrerio.teszt.Kepernyo.mezo;
import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.krt.menu.client.KrtMenuFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.bszj0101.TetelAdatokRec;
import pelrerio.ta2.bszj0101.client.BiztositottPanel;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

/**
 * BSZJ_61 "Részletes adatok": a tétel részletező képernyője.
 */
public class BSZJ_34_08Test {

	/**
	 * Child screens are created through this menu, which runs as the current client user.
	 */
	private KrtMenuFrame menu = new KrtMenuFrame(JdvClientSystem.getAktualisFelhasznalo());

	@After
	public void zar() {
		// Every window is disposed, not only the menu, because the clicks open frames and dialogs
		// the test holds no reference to.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/**
	 * Returns the first showing window whose component name equals nev, or null if there is none;
	 * hidden or disposed windows with the same name are skipped.
	 */
	private static JdvFrame ablak(String nev) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && nev.equals(w.getName())) {
				return (JdvFrame) w;
			}
		}
		return null;
	}

	@Test
	public void reszletesAdatok() throws Exception {
		// The item's bik_id is the filing's id, 1201; the assertions below compare the header
		// fields with the filing row and the panel record with the item row.
		TesztAdatbazis.sql("insert into taj_szm_szemelyek (taj, viselt_nev, mep_id) values ('012000034', 'Részletes Réka', 1)",
				"insert into taj_bsj_bedolgozando_iktatasok (id, megyekod, foszam, jelentes_tipus, alszam, iktatas_datumk,"
						+ " bejelento_foglalkoztato, bejelento_nev, bejelento_utonev, mep_id, iktatas_statusz)"
						+ " values (1201, '01', '0001201', '90', '00003', '2024.02.01', 12345678, 'Tizenkét', 'Kft.', 1, 1)",
				"insert into taj_bsj_bedolgozando_tetelek (id, bik_id, taj_szam, csaladi_nev, utonev, jogcimkod,"
						+ " jogviszony_sorszam, feor, allampolgarsag, munkaido, jogosultsag_kezdet, jogosultsag_vege,"
						+ " szuneteltetes_kezdet, szuneteltetes_vege, tb_ellatas, tb_ellatas_kezdet, tb_ellatas_vege,"
						+ " tetel_statusz, javitas, palyakezdo, penztarkod, penztarnev) values (1201, 1201, '012000034',"
						+ " 'Részletes', 'Réka', '1201', 2, '2512', 'HUN', '40', '2024.01.01', '2024.12.31', '2024.03.01',"
						+ " '2024.03.31', '1202', '2025.01.01', '2025.06.30', 1, 'X', 'I', '1201', 'Tizenkettes Pénztár')");
		JdvFrame f60 = menu.createChildFrame("pelrerio.ta2.bszj0201.client.BSZJ_60");
		f60.setVisible(true);
		((JTextField) mezo(f60, "tajSzamField")).setText("012000034");
		try (DialogFigyelo d = new DialogFigyelo()) {
			((AbstractButton) mezo(f60, "tetelekButton")).doClick();
			JdvFrame f61 = ablak("BSZJ_61");
			((AbstractButton) mezo(f61, "hibasadatokButton")).doClick();
			JTable tabla = (JTable) mezo(f61, "osszesTable");
			// The single seeded item must be the only faulty row, so row 0 is the one whose
			// details open.
			assertEquals(1, tabla.getRowCount());
			tabla.setRowSelectionInterval(0, 0);
			((AbstractButton) mezo(f61, "reszletesButton")).doClick();
		}
		JdvFrame f34 = ablak("BSZJ_34_08");
		assertNotNull(f34);
		assertEquals("0001201", ((JTextField) mezo(f34, "foszamField")).getText());
		assertEquals("90", ((JTextField) mezo(f34, "jelentesTipusField")).getText());
		assertEquals("12345678", ((JTextField) mezo(f34, "foglalkoztatoField")).getText());
		// The name field joins bejelento_nev and bejelento_utonev with one space.
		assertEquals("Tizenkét Kft.", ((JTextField) mezo(f34, "bejelentoNevField")).getText());
		BiztositottPanel p = (BiztositottPanel) mezo(f34, "biztositottPanel");
		assertFalse(p.javitasField.isEditable());
		TetelAdatokRec t = p.getTetel();
		// The values are joined with "|" in getter order, not column order; for example javitas
		// 'X' comes first and tb_ellatas '1202' sits between allampolgarsag and palyakezdo. Dates
		// come back in the same dotted form in which they were inserted.
		assertEquals("X|012000034|1201|2|2512|Részletes|Réka|HUN|1202|I|Tizenkettes Pénztár|1201|40|"
				+ "2024.01.01|2024.12.31|2024.03.01|2024.03.31|2025.01.01|2025.06.30",
				String.join("|", t.getJavitas(), t.getTajSzam(), t.getJogcimkod(), t.getJgvSorszam(), t.getFeor(),
						t.getCsaladiNev(), t.getUtonev(), t.getAllampolgarsag(), t.getTbEllatas(), t.getPalyakezdo(),
						t.getPenztarnev(), t.getPenztarkod(), t.getMunkaido(), t.getJogosultsagKezdet(),
						t.getJogosultsagVege(), t.getSzuneteltetesKezdet(), t.getSzuneteltetesVege(),
						t.getTbEllatasKezdet(), t.getTbEllatasVege()));
	}
}
