/*
 * Exercises JdvQueryTableModel against the test database. Internal column names bind to the select
 * list by position, whatever the SQL aliases are. Values come back as JdvDate, JdvDateTime or
 * JdvNumber. A failing query fires a non-OK event carrying the exception and leaves no rows.
 * maxRows caps the rows that are kept, while the hit count still covers every match.
 */
package pelrerio.jdvt.query.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pelrerio.jdvt.util.JdvDate;
import pelrerio.jdvt.util.JdvDateTime;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.teszt.TesztAdatbazis;

/**
 * Lekérdezéses táblamodell az adatbázison: pozíció szerinti belső nevek,
 * értéktípusok, események.
 */
public class JdvQueryTableModelTest {

	@Test
	public void sorokPozicioSzerintiNevekkelEsHibaEsemeny() throws Exception {
		TesztAdatbazis.sql("insert into TAJ_SZM_SZEMELYEK (TAJ, VISELT_NEV, "
				+ "SZULETESI_DATUM, MEP_ID) values ('300000011', 'Kis Anna', "
				+ "to_date('1980.05.06','YYYY.MM.DD'), 1)");
		JdvQueryTableModel m = new JdvQueryTableModel();
		List<JdvQueryEvent> esemenyek = new ArrayList<JdvQueryEvent>();
		// Events are collected in order: index 0 for the first load, index 1 for the failing one.
		m.addQueryListener(esemenyek::add);
		m.setInternalColumnNames(new String[] { "TAJ", "NEV", "SZULDAT", "IDO",
				"MEP" });
		// Only two of the five columns are visible, yet all five stay readable by name.
		m.setColumnCount(2);
		m.setSql("select taj, viselt_nev as x, szuletesi_datum, "
				+ "to_date('2024.03.01 10:20:30','YYYY.MM.DD HH24:MI:SS') y, "
				+ "mep_id from taj_szm_szemelyek where taj = '300000011'");
		m.loadHits();
		assertEquals(JdvQueryEvent.OK, esemenyek.get(0).getEventType());
		assertEquals(1, m.getRowCount());
		assertEquals(2, m.getColumnCount());
		assertEquals("Kis Anna", m.getValueAt(0, 1));
		// The value is found by the internal name NEV even though the SQL aliases the column as x.
		assertEquals("Kis Anna", m.getValueAt(0, "NEV"));
		assertEquals(JdvDate.class, m.getValueAt(0, "SZULDAT").getClass());
		assertEquals("1980.05.06", m.getValueAt(0, "SZULDAT").toString());
		assertEquals(JdvDateTime.class, m.getValueAt(0, "IDO").getClass());
		assertEquals("2024.03.01 10:20:30", m.getValueAt(0, "IDO").toString());
		assertEquals(new JdvNumber(1), m.getValueAt(0, "MEP"));

		m.setSql("select nincs_ilyen_oszlop from dual");
		m.loadHits();
		assertNotEquals(JdvQueryEvent.OK, esemenyek.get(1).getEventType());
		assertNotNull(esemenyek.get(1).getException());
		// The rows from the previous successful load are gone after the failure.
		assertEquals(0, m.getRowCount());
	}

	@Test
	public void maxRowsKorlatozzaASorokatDeMindetMegszamolja() {
		JdvQueryTableModel m = new JdvQueryTableModel();
		m.setInternalColumnNames(new String[] { "N" });
		// Three rows match; with maxRows 2 the model keeps 2 rows but reports 3 hits.
		m.setSql("select 1 from dual union all select 2 from dual union all select 3 from dual");
		m.setMaxRows(2);
		m.loadHits();
		assertEquals(2, m.getRowCount());
		assertEquals(3, m.getHitNumber());
	}
}
