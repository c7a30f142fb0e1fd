/*
 * Tests the recalculation of a T1011U message's NEAK decision, both through KeresesBfClient and on
 * the BSZJ76 screen. Each case seeds a person row and a legal-relationship row for its own TAJ,
 * then a message whose NAV start is 2024.03.01, runs t1011UUjraszamolas and checks the returned
 * record and the columns written back to the message row. The screen test also covers search
 * validation, sending the reply, and the row's final status and reply file name. The helpers build
 * SQL by concatenation, so their value arguments are SQL literals such as "null", "'I'" or "date
 * '2020-12-31'".
 */
package pelrerio.ta2.bszjnav.client;

import static pelrerio.teszt.Kepernyo.mezo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.jdvt.util.JdvDate;
import pelrerio.krt.menu.client.KrtMenuFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.bszjnav.NAVT1011UValaszRec;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

/**
 * BSZJ76 és KeresesBfClient: a T1011U üzenet NEAK döntésének újraszámolása
 * és a válasz visszaküldése.
 */
public class BSZJ76Test {

	/**
	 * Az üzenet (NAV kezdet: 2024.03.01) és a személy adatai, majd az
	 * újraszámolás.
	 */
	private NAVT1011UValaszRec ujraszamol(int id, String taj, String... adatok) throws Exception {
		// The caller's rows go in first, so the person and relationship already exist when the
		// message is recalculated.
		TesztAdatbazis.sql(adatok);
		// The iktatószám is '09' followed by the id; id 9001 gives '099001'.
		TesztAdatbazis.sql("insert into taj_bsj_t1011_ellendo_uzenetek (id, apeh_iktatoszam, taj, nav_jogviszony_kezdet)"
				+ " values (" + id + ", '09" + id + "', '" + taj + "', date '2024-03-01')");
		// The message id is passed as a BigDecimal equal to the inserted id, and the NAV start
		// equals the inserted date.
		return new KeresesBfClient().t1011UUjraszamolas(taj, new JdvDate("2024.03.01"), new BigDecimal(id));
	}

	/**
	 * ertek is pasted in verbatim, so a string value must carry its own quotes, as in "'I'".
	 */
	private static String szemely(String taj, String oszlop, String ertek) {
		return "insert into taj_szm_szemelyek (taj, viselt_nev, mep_id, " + oszlop + ") values ('" + taj
				+ "', 'Teszt Elek', 1, " + ertek + ")";
	}

	/**
	 * Every relationship starts on 2020-01-02 with jogcímkód '1101'; a vege of "null" leaves it
	 * open-ended.
	 */
	private static String jogviszony(int id, String taj, String ellatas, String vege) {
		return "insert into taj_bsj_jogviszonyok (id, taj_szam, ellatas, jgc_jogcimkod, jogosultsag_kezdet_datum,"
				+ " jogosultsag_vege_datum) values (" + id + ", '" + taj + "', " + ellatas + ", '1101', date '2020-01-02', " + vege + ")";
	}

	/**
	 * Returns the first column of the first row as a string, or null when the query returns no
	 * row.
	 */
	private static String ertek(String sql) throws Exception {
		ResultSet rs = JdvClientSystem.getConnection().createStatement().executeQuery(sql);
		return rs.next() ? rs.getString(1) : null;
	}

	@Test
	public void navKezdetJovahagyva() throws Exception {
		// The relationship ended on 2023-12-31, before the NAV start, so the result is N001 with
		// no reason. The null reason and start columns concatenate as empty text, which gives
		// "N001||". modositas_ido must be set, which shows the row was updated.
		NAVT1011UValaszRec v = ujraszamol(9001, "090900011", szemely("090900011", "szuletesi_datum", "date '1980-05-05'"),
				jogviszony(9001, "090900011", "null", "date '2023-12-31'"));
		assertEquals("N001", v.getNeakVizsg());
		assertNull(v.getNeakOk());
		assertEquals("N001||", ertek("select neak_vizsg || '|' || neak_elut_ok || '|' || neak_jogviszony_kezdet"
				+ " from taj_bsj_t1011_ellendo_uzenetek where id = 9001 and modositas_ido is not null"));
	}

	@Test
	public void nyitottJogviszonyMiattElutasitva() throws Exception {
		// With an open relationship the result is N002 with reason U. The rejected relationship's
		// start and jogcímkód are reported, as a dotted date in the record and as a date column in
		// the table.
		NAVT1011UValaszRec v = ujraszamol(9002, "090900022", szemely("090900022", "belfoldi", "'I'"),
				jogviszony(9002, "090900022", "null", "null"));
		assertEquals("N002 U 2020.01.02 1101", v.getNeakVizsg() + " " + v.getNeakOk() + " "
				+ v.getNeakElutJgvKezdet() + " " + v.getNeakElutJogcimkod());
		assertEquals("N002|U|2020-01-02|1101", ertek("select neak_vizsg || '|' || neak_elut_ok || '|' || to_char("
				+ "neak_elut_jogviszony_kezdet, 'yyyy-mm-dd') || '|' || neak_elut_jogcimkod from taj_bsj_t1011_ellendo_uzenetek where id = 9002"));
	}

	@Test
	public void neakAltalSzamoltKezdet() throws Exception {
		// The relationship ends on 2024-03-10, after the NAV start of 2024-03-01, so the result is
		// N003 with the NEAK start on the next day, 2024.03.11.
		NAVT1011UValaszRec v = ujraszamol(9003, "090900033", szemely("090900033", "belfoldi", "'I'"),
				jogviszony(9003, "090900033", "null", "date '2024-03-10'"));
		assertEquals("N003 2024.03.11", v.getNeakVizsg() + " " + v.getNeakJgvKezdet());
		assertEquals("2024.03.11", ertek("select to_char(neak_jogviszony_kezdet, 'yyyy.mm.dd')"
				+ " from taj_bsj_t1011_ellendo_uzenetek where id = 9003 and neak_vizsg = 'N003'"));
	}

	/**
	 * A személy adatain múló elutasítások: nincs a nyilvántartásban (K),
	 * érvénytelenített (E), C, G, J (folyó ellátása van), L.
	 */
	@Test
	public void szemelyAdataiMiattElutasitva() throws Exception {
		// Each case is {expected reason, person column, SQL value}; K has no column because for
		// that case no person row may exist.
		String[][] esetek = { { "K", null, null }, { "E", "ervenyesseg", "'T'" }, { "C", "belfoldi", "'N'" },
				{ "G", "szuletesi_datum", "date '2006-03-02'" }, { "J", "belfoldi", "'I'" },
				{ "L", "lakohely_nelkuli", "'I'" } };
		for (int i = 0; i < esetek.length; i++) {
			// i runs from 0 to 5, which gives TAJ numbers 090900100 to 090900105 and ids 9010 to
			// 9015, so the cases never share rows.
			String taj = "09090010" + i;
			NAVT1011UValaszRec v = ujraszamol(9010 + i, taj,
					esetek[i][1] == null ? "select 1 from dual" : szemely(taj, esetek[i][1], esetek[i][2]),
					jogviszony(9010 + i, taj, "'NY'", esetek[i][0].equals("J") ? "null" : "date '2020-12-31'"));
			assertEquals("N002 " + esetek[i][0], v.getNeakVizsg() + " " + v.getNeakOk());
		}
	}

	@Test
	public void ujraszamolasEsValaszAKepernyon() throws Exception {
		TesztAdatbazis.sql(szemely("090900044", "belfoldi", "'I'"), jogviszony(9004, "090900044", "null", "null"),
				"insert into taj_bsj_t1011_ellendo_uzenetek (id, apeh_iktatoszam, taj, nav_jogviszony_kezdet)"
						+ " values (9004, '099004', '090900044', date '2024-03-01')");
		KrtMenuFrame menu = new KrtMenuFrame(JdvClientSystem.getAktualisFelhasznalo());
		BSZJ76 f = (BSZJ76) menu.createChildFrame("pelrerio.ta2.bszjnav.client.BSZJ76");
		try (DialogFigyelo d = new DialogFigyelo("OK", "OK", "OK", "Nem", "Igen", "OK", "OK", "OK")) {
			// feldolgozott és országos keresés TAJ és iktatószám nélkül: elutasítva
			((JComboBox<?>) mezo(f, "jdvStatusz")).setSelectedIndex(1);
			gomb(f, "keresesButton");
			((JComboBox<?>) mezo(f, "jdvStatusz")).setSelectedIndex(0);
			((JCheckBox) mezo(f, "jdvOrszagosCheckBox")).setSelected(true);
			gomb(f, "keresesButton");
			((JTextField) mezo(f, "jdvTAJField")).setText("090900044");
			// Only with the TAJ filled in does the search pass validation and load message 9004.
			gomb(f, "keresesButton");
			assertEquals("090900044", f.getTajSzam());
			gomb(f, "ujraszamolButton");
			// On the screen the open relationship gives the same N002 rejection as in the service
			// test.
			assertEquals("N002 - Elutasítva Nyitott jogviszony", f.getNeakVizsg() + " " + f.getNeakElutOk());
			gomb(f, "valaszVisszaButton");
			assertTrue(d.volt("Feldolgozott jelentések keresésénél NAV iktatószám vagy TAJ szám megadása kötelező!"));
			assertTrue(d.volt("Országos keresésénél NAV iktatószám vagy TAJ szám megadása kötelező!"));
			assertTrue(d.volt("NEAK elutasítás oka  :     Nyitott jogviszony\n NEAK elut. jgv kezdet:     2020.01.02"));
			assertTrue(d.volt("Válaszküldés megtörtént"));
			assertTrue(d.volt("Nincs a keresésnek megfelelő rekord!"));
		}
		assertEquals(0, ((JdvQueryTableModel) mezo(f, "tajModel")).getRowCount());
		// Sending the reply sets feldolgozas_statusz to 'J' and the file name to "T1011U_"
		// followed by the message id.
		assertEquals("J|T1011U_9004", ertek("select feldolgozas_statusz || '|' || valasz_fajl_nev"
				+ " from taj_bsj_t1011_ellendo_uzenetek where id = 9004 and modositas_ido is not null"));
		f.dispose();
		menu.dispose();
	}

	/**
	 * Clicks the button named nev inside o.
	 */
	private static void gomb(Object o, String nev) throws Exception {
		((AbstractButton) mezo(o, nev)).doClick();
	}
}
