/*
 * Checks that TAJ206 lists the logged-in user's own person events, newest first, with the person's
 * name and a text for the event type, and that the user combo holds only that user. The second
 * test switches to a user with no events through the felhasznalo.id system property and expects
 * message 1001 and an empty table. The @After clears the property and disposes the frame and the
 * menu, so later tests run as the default user again.
 */
package pelrerio.ta2.igazolvany.client;

import static pelrerio.teszt.Kepernyo.mezo;
import static org.junit.Assert.assertEquals;


import org.junit.After;
import org.junit.Test;

import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvQueryComboBox;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.krt.menu.client.KrtMenuFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

/**
 * TAJ206: a bejelentkezett felhasználó utoljára végzett tevékenységei.
 */
public class TAJ206Test {

	private KrtMenuFrame menu = new KrtMenuFrame(JdvClientSystem.getAktualisFelhasznalo());

	/**
	 * Assigned by each test; it stays null if frame creation throws first, which is why zar checks
	 * it.
	 */
	private TAJ206 f;

	@After
	public void zar() {
		// Clears the user switch so that it cannot leak into later tests; nothing changes when it
		// was not set.
		System.clearProperty("felhasznalo.id");
		if (f != null) {
			f.dispose();
		}
		menu.dispose();
	}

	@Test
	public void csakAFelhasznaloEsemenyeiLegujabbElol() throws Exception {
		// Of the four events, the 75 belongs to user 4002 and the two type-34 events differ only
		// in year. The 2099 and 2100 times keep these rows ahead of any other rows when sorted by
		// time.
		TesztAdatbazis.sql(
				"insert into taj_szm_szemelyek (taj, viselt_nev) values ('400000001', 'Négyes Anna'), ('400000002', 'Négyes Béla')",
				"insert into taj_ati_szemely_esemeny (taj, tipus, idopont_ido, felhasznalo) values "
						+ "('400000001', '34', timestamp '2100-01-01 10:00:00', 1), "
						+ "('400000001', '34', timestamp '2099-01-01 10:00:00', 1), "
						+ "('400000002', '73', timestamp '2100-01-02 10:00:00', 1), "
						+ "('400000002', '75', timestamp '2100-01-03 10:00:00', 4002)");
		try (DialogFigyelo d = new DialogFigyelo()) {
			f = (TAJ206) menu.createChildFrame("pelrerio.ta2.igazolvany.client.TAJ206");
			assertEquals(0, d.getUzenetek().size());
		}
		JdvQueryTableModel m = (JdvQueryTableModel) mezo(f, "model");
		// Row 0 is the 2100-01-02 type-73 event, the newest of this user's events; row 1 is the
		// 2100-01-01 type-34 event.
		assertEquals("400000002", m.getValueAt(0, 1));
		assertEquals("Négyes Béla", m.getValueAt(0, 2));
		assertEquals("Hatósági igazolás nyomtatása", m.getValueAt(0, 3));
		assertEquals("2100.01.02 10:00:00", m.getValueAt(0, 0).toString());
		assertEquals("400000001", m.getValueAt(1, 1));
		assertEquals("Négyes Anna", m.getValueAt(1, 2));
		assertEquals("Személy jogviszony adatainak megjelenítése", m.getValueAt(1, 3));
		assertEquals("2100.01.01 10:00:00", m.getValueAt(1, 0).toString());
		// Counts the rows of the two seeded persons; exactly two of the four seeded events may
		// appear.
		int sajat = 0;
		for (int i = 0; i < m.getRowCount(); i++) {
			sajat += m.getValueAt(i, 1).toString().startsWith("40000000") ? 1 : 0;
		}
		assertEquals(2, sajat); // a másik felhasználóé nincs köztük, a 34-es egyszer
		JdvQueryComboBox combo = (JdvQueryComboBox) mezo(f, "usernevQueryComboBox");
		assertEquals(1, combo.getItemCount());
		assertEquals("Kovács Éva", combo.getText());
		assertEquals("Budapest Főváros Kormányhivatala", combo.getSelectedRow().getCell(2));
	}

	@Test
	public void esemenyNelkul1001() throws Exception {
		TesztAdatbazis.sql("insert into krt_felhasznalok (id, vezetek_neve, uto_neve, prt_id, mep_id, tipus) "
				+ "values (4001, 'Négy', 'Nulla', 1, 1, '1')");
		// Set before the frame is created; the combo must then show the name of user 4001.
		System.setProperty("felhasznalo.id", "4001");
		try (DialogFigyelo d = new DialogFigyelo("OK")) {
			f = (TAJ206) menu.createChildFrame("pelrerio.ta2.igazolvany.client.TAJ206");
			assertEquals(1, d.getUzenetek().size());
			assertEquals(JdvMessage.getText(1001), d.getUzenetek().get(0));
		}
		assertEquals(0, ((JdvQueryTableModel) mezo(f, "model")).getRowCount());
		assertEquals("Négy Nulla", ((JdvQueryComboBox) mezo(f, "usernevQueryComboBox")).getText());
	}
}
