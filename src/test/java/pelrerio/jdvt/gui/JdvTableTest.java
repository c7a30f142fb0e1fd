/*
 * Checks against the test database that clicking a JdvTable column header re-sorts the rows
 * through a fresh query, and that JdvDatePanel parses and validates dates. The sorting test
 * inserts three people, loads them in TAJ order, then clicks the name header twice. It waits each
 * time for the model's load event before comparing the order.
 */
package pelrerio.jdvt.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.Test;

import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.teszt.TesztAdatbazis;

/**
 * JdvTable rendezése fejléc kattintásra, és a JdvDatePanel dátum értelmezése.
 */
public class JdvTableTest {

	/**
	 * Joins column 1 of every row; rows B, A, C give "BAC".
	 */
	private static String nevek(JdvTable t) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < t.getRowCount(); i++) {
			sb.append(t.getValueAt(i, 1));
		}
		return sb.toString();
	}

	@Test
	public void fejlecKattintasRendez() throws Exception {
		TesztAdatbazis.sql("insert into TAJ_SZM_SZEMELYEK (TAJ, VISELT_NEV) values "
				+ "('300000021', 'B'), ('300000022', 'A'), ('300000023', 'C')");
		JdvQueryTableModel m = new JdvQueryTableModel();
		m.setInternalColumnNames(new String[] { "TAJ", "NEV" });
		// The LIKE and > filters keep only numbers 300000021 to 300000099, so rows inserted by
		// other tests, such as 300000011, are not included.
		m.setSql("select taj, viselt_nev from taj_szm_szemelyek "
				+ "where taj like '3000000__' and taj > '300000020' order by taj");
		JdvTable t = new JdvTable();
		t.setModel(m);
		m.loadHits();
		assertEquals("BAC", nevek(t));
		// a rendezések: eseménykezelő szálon futottak-e
		BlockingQueue<Boolean> rendezesek = new LinkedBlockingQueue<Boolean>();
		// Each reload records whether its event arrived on the event dispatch thread; poll waits
		// up to ten seconds for it.
		m.addQueryListener(evt -> rendezesek.add(SwingUtilities
				.isEventDispatchThread()));
		JTableHeader h = t.getTableHeader();
		// Five pixels inside the header cell of the name column.
		int x = h.getHeaderRect(1).x + 5;
		// The first click sorts ascending and the second click on the same header sorts
		// descending.
		for (String vart : new String[] { "ABC", "CBA" }) {
			SwingUtilities.invokeAndWait(() -> h.dispatchEvent(new MouseEvent(
					h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					x, 5, 1, false)));
			// a kattintás 400 ms múlva rendez
			assertEquals(Boolean.TRUE, rendezesek.poll(10, TimeUnit.SECONDS));
			assertEquals(vart, nevek(t));
		}
	}

	@Test
	public void datumPanelErtelmezes() {
		JdvDatePanel p = new JdvDatePanel();
		// An empty panel has no date but still counts as valid.
		assertEquals("", p.getDateStr());
		assertNull(p.getDate());
		assertTrue(p.isValidDatum());
		p.getTextField().setText("2024.02.29");
		assertEquals("2024.02.29", p.getDate().toString());
		// A day that does not exist in that year yields no date and is reported invalid.
		p.getTextField().setText("2023.02.29");
		assertNull(p.getDate());
		assertFalse(p.isValidDatum());
		// The time part of the timestamp is dropped when the date is shown.
		p.setDatum(java.sql.Timestamp.valueOf("2024-03-01 10:20:30"));
		assertEquals("2024.03.01", p.getDateStr());
	}
}
