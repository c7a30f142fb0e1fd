/*
 * Drives the BSZJ_14 screen through its named components. A KrtMenuFrame button opens it, a person
 * is picked through the TAJ101 search window, the filing number, date and case type are filled in,
 * and the check and print buttons are clicked. Results are read from the screen and from the
 * tables it writes, while DialogFigyelo answers and records message dialogs. Other tests call
 * BizonylatClient directly to check the required insured days per case type. The rest inject
 * failures through temporary check constraints or a replaced tajszamc field, to see that
 * processing stops.
 */
package pelrerio.ta2.bszj0101.client;

import static pelrerio.teszt.Kepernyo.gomb;
import static pelrerio.teszt.Kepernyo.mezo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pelrerio.jdvt.gui.JdvDatePanel;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.krt.menu.client.KrtMenuFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.lekerdezes.client.TAJ101;
import pelrerio.ta2.tajszam.client.TajSzamClient;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

/**
 * BSZJ_14: hatósági igazolások ellenőrzése és nyomtatása.
 */
public class BSZJ_14Test {

	/**
	 * Case-type labels as they appear in ugyTipusComboBox; tests index into this order, and index
	 * 2 is the type that needs a subtype.
	 */
	private static final String[] TIPUSOK = { "Babaváró TB igazolás", "Felújítási hiteligénylés",
			"CSOK TB igazolás", "Munkáshitel" };

	/**
	 * Each test gets a new menu for the current user, which zar disposes.
	 */
	private KrtMenuFrame menu = new KrtMenuFrame(JdvClientSystem.getAktualisFelhasznalo());

	private BSZJ_14 f;

	@After
	public void zar() {
		// f stays null in tests that never open the screen.
		if (f != null) {
			f.dispose();
		}
		menu.dispose();
	}

	private void nyit() {
		// The menu button creates the screen; if several BSZJ_14 windows are showing, the last one
		// found becomes f.
		gomb(menu, "BSZJ_14").doClick();
		for (Window w : Window.getWindows()) {
			if (w instanceof BSZJ_14 && w.isShowing()) {
				f = (BSZJ_14) w;
			}
		}
	}

	private void kattint(String gomb) throws Exception {
		((AbstractButton) mezo(f, gomb)).doClick();
	}

	/** Mezők törlése, a személy TAJ kereséssel, iktatószám (főszám-alszám), ügytípus (és altípus), Ellenőrzés. */
	private void ellenoriz(String taj, String iktato, String datum, String tipus, int altipus) throws Exception {
		// Clearing first keeps values from the previous call, in a loop, from carrying over.
		kattint("mezokTorleseButton");
		kattint("tajKeresButton1");
		TAJ101 t = null;
		// The search button opens TAJ101; the last showing instance is used to search and pick the
		// first result row.
		for (Window w : Window.getWindows()) {
			if (w instanceof TAJ101 && w.isShowing()) {
				t = (TAJ101) w;
			}
		}
		((JTextField) mezo(t, "tajSzamField")).setText(taj);
		((AbstractButton) mezo(t, "keresButton")).doClick();
		((javax.swing.JTable) mezo(t, "szemelyekTable")).setRowSelectionInterval(0, 0);
		((AbstractButton) mezo(t, "kivalasztButton")).doClick();
		// Waits for events queued by the selection, so the person's data is on the screen first.
		// iktato is then split into seven digits, a separator and the subnumber: 1000101-00001
		// gives 1000101 and 00001.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		((JTextField) mezo(f, "foszamTextField")).setText(iktato.substring(0, 7));
		((JTextField) mezo(f, "alszamTextField")).setText(iktato.substring(8));
		((JdvDatePanel) mezo(f, "iktatasDatumDatePanel")).setDatum(datum);
		JComboBox<?> c = (JComboBox<?>) mezo(f, "ugyTipusComboBox");
		// Selects by label, and the selection stays unchanged if no label matches; an altipus of
		// -1 leaves the subtype combo with no selection.
		for (int i = 0; i < c.getItemCount(); i++) {
			if (tipus.equals(c.getItemAt(i).toString())) {
				c.setSelectedIndex(i);
			}
		}
		((JComboBox<?>) mezo(f, "ugyAlTipusComboBox")).setSelectedIndex(altipus);
		kattint("ellenorzesButton");
	}

	/**
	 * Reads the result label, which shows MEGFELEL or NEM FELEL MEG after a check.
	 */
	private static String eredmeny(Object f) throws Exception {
		return ((JLabel) mezo(f, "eredmenyKiirLabel")).getText();
	}

	@Test
	public void mindNegyTipusMegfelelEsNyomtathato() throws Exception {
		// The person is marked 'N' in belfoldi and is insured from 2015 with no end, enough for
		// every type; the resulting warning is checked in the first round.
		TesztAdatbazis.sql("insert into taj_szm_szemelyek (taj, viselt_nev, anyja_neve, belfoldi)"
				+ " values ('100000010', 'Őszi Űrsula', 'Kiss Anna', 'N')",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, jogosultsag_kezdet_datum, jogosultsag_vege_datum) values (100001, '100000010', date '2015-01-01', null)");
		nyit();
		// One prepared answer per round; exactly four recorded dialogs are expected at the end.
		try (DialogFigyelo d = new DialogFigyelo("Igen", "Igen", "Igen", "Igen")) {
			for (int i = 0; i < TIPUSOK.length; i++) {
				// Round i uses main number 100000(i+1), so each filing number is new; only index 2
				// gets subtype index 1. For i = 0 the number is 1000001-00001.
				ellenoriz("100000010", "100000" + (i + 1) + "-00001", "2024.05.10", TIPUSOK[i], i == 2 ? 1 : -1);
				// The recorded dialog texts are used as the failure message, to show why the check
				// failed.
				assertEquals(d.getUzenetek().toString(), "MEGFELEL", eredmeny(f));
				if (i == 0) {
					assertEquals("A személy nem belföldi státuszú", ((JLabel) mezo(f, "figyelmeztetesLabelKiir")).getText());
				}
				kattint("nyomtatButton");
				// thiID is read through mezo and holds the id of the case row being printed.
				BigDecimal id = (BigDecimal) mezo(f, "thiID");
				ResultSet rs = JdvClientSystem.getConnection().createStatement().executeQuery(
						"select eredmeny_fajl_nev, eredmeny_fajl, nyomtatas_ido, ugyiratiktatoszam, altipus"
								+ " from taj_bsj_dhe_ugyek where id = " + id);
				assertTrue(rs.next());
				// The stored file name starts with a prefix chosen by the case type, in TIPUSOK
				// order.
				assertTrue(rs.getString(1), rs.getString(1).startsWith(new String[] { "Hat_ig_babavaro_",
						"Hat_ig_felujhitel_", "Hat_ig_csok_", "Hat_ig_munkashitel_" }[i]));
				// The stored filing number adds -03- and the year of the date: 1000001-00001 with
				// 2024.05.10 becomes 1000001-03-00001/2024.
				assertEquals("100000" + (i + 1) + "-03-00001/2024", rs.getString(4));
				// The subtype column holds '2' only in round 2, where combo index 1 was chosen,
				// and stays null otherwise.
				assertEquals(i == 2 ? "2" : null, rs.getString(5));
				// The file is read from the repository mapping; it must start with the PDF header
				// and match the stored copy in length.
				File pdf = new File(JdvClientSystem.getDirectoryMappings().getPath("repository"), rs.getString(1));
				byte[] b = Files.readAllBytes(pdf.toPath());
				assertEquals("%PDF", new String(b, 0, 4, "ISO-8859-1"));
				assertEquals(b.length, rs.getBytes(2).length);
				assertTrue(rs.getTimestamp(3) != null);
				// The print button is disabled after printing.
				assertFalse(((AbstractButton) mezo(f, "nyomtatButton")).isEnabled());
			}
			assertEquals(4, d.getUzenetek().size());
		}
		// Each of the four rounds logs one event of type '73' for the person.
		ResultSet rs = JdvClientSystem.getConnection().createStatement().executeQuery(
				"select count(*) from taj_ati_szemely_esemeny where taj = '100000010' and tipus = '73'");
		rs.next();
		assertEquals(4, rs.getInt(1));
	}

	@Test
	public void hibasAdatokEsNemMegfeleloSzemely() throws Exception {
		// 100000027 is insured only from 2024.01.01, 100000034 has no insurance row, and 100000035
		// is used for the check-digit failure.
		TesztAdatbazis.sql("insert into taj_szm_szemelyek (taj, viselt_nev) values"
				+ " ('100000027', 'Teszt Elek'), ('100000034', 'Teszt Ella'), ('100000035', 'Hibás Cdv')",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, jogosultsag_kezdet_datum, jogosultsag_vege_datum) values (100002, '100000027', date '2024-01-01', null)");
		nyit();
		try (DialogFigyelo d = new DialogFigyelo()) {
			// The steps share one screen and run in order; later cases rely on what the earlier
			// ones stored.
			ellenoriz("100000035", "1000101-00001", "2024.05.10", "Munkáshitel", -1);
			assertTrue(d.volt("A megadott TAJ-szám CDV hibás!"));
			ellenoriz("100000027", "1000101-00001", "2024.05.10", "CSOK TB igazolás", -1);
			assertTrue(d.volt("CSOK ügytípus esetén altípus kiválasztása kitöltése kötelező!"));
			// From 2024.01.01 to 2024.05.10 there are 130 days, against the 180 needed for this
			// type, so the result is NEM FELEL MEG.
			ellenoriz("100000027", "1000101-00001", "2024.05.10", "Munkáshitel", -1);
			assertEquals("NEM FELEL MEG", eredmeny(f));
			assertTrue(((JTextArea) mezo(f, "elutasitasOkLabelKiir")).getText()
					.contains("2024.05.10 előtt 130 nap, a kiadáshoz legalább 180 nap"));
			// Using 1000101-00001 again after the previous round is rejected as a number already
			// issued.
			ellenoriz("100000027", "1000101-00001", "2024.05.20", "Munkáshitel", -1);
			assertTrue(d.volt("A megadott iktatószám már korábban kiadásra került!"));
			// A new subnumber under the same main number for another person is rejected, and the
			// message names the person first filed under it.
			ellenoriz("100000034", "1000101-00002", "2024.06.01", "Munkáshitel", -1);
			assertTrue(d.volt("egy korábbi alszámmal már más személyhez felvételre került, TAJ szám: 100000027"));
		}
	}

	@Test
	public void tajCdv() {
		// Valid numbers pass; changing the last digit of a valid number or giving only eight
		// digits makes cdvRendben return false.
		TajSzamClient c = new TajSzamClient();
		assertTrue(c.cdvRendben("100000010"));
		assertTrue(c.cdvRendben("123456788"));
		assertFalse(c.cdvRendben("123456789"));
		assertFalse(c.cdvRendben("12345678"));
	}

	/** Az ügytípusok szabálya: megkövetelt folyamatos biztosítási idő, megengedett megszakítás. */
	@Test
	public void tipusonkentiSzabaly() throws Exception {
		// 100000041 is insured from 2020.01.01. 100000058 has two periods with a 16-day gap, from
		// 2023.01.01 to 2023.01.16.
		TesztAdatbazis.sql("insert into taj_bsj_jogviszonyok (id, taj_szam, jogosultsag_kezdet_datum, jogosultsag_vege_datum) values"
				+ " (100003, '100000041', date '2020-01-01', null),"
				+ " (100004, '100000058', date '2019-01-01', date '2022-12-31'),"
				+ " (100005, '100000058', date '2023-01-17', null)");
		BizonylatClient b = new BizonylatClient();
		// {ügytípus, megkövetelt nap} 2020.01.01 óta biztosított személynél: pont elég, egy nappal kevés
		Object[][] szabalyok = { { TIPUSOK[0], 1095 }, { TIPUSOK[1], 365 }, { TIPUSOK[2], 180 }, { TIPUSOK[3], 180 } };
		// Each stored case takes the next main number, so no filing number repeats.
		int foszam = 1000200;
		for (Object[] sz : szabalyok) {
			for (int kevesebb = 0; kevesebb < 2; kevesebb++) {
				// The date is the required day count after 2020.01.01, then one day less. For 180
				// this gives 2020.06.29, which must pass, and 2020.06.28, which must fail.
				String datum = java.time.LocalDate.of(2020, 1, 1).plusDays((Integer) sz[1] - kevesebb).toString()
						.replace('-', '.');
				// szemelytRogzitIktatashoz stores the case and returns the id that
				// hatIgazolasEllenorzes then checks.
				BigDecimal id = b.szemelytRogzitIktatashoz(new JdvNumber(foszam++), datum, "03", "00001",
						new JdvNumber(1), "01", "100000041", (String) sz[0], "1");
				String e = b.hatIgazolasEllenorzes((String) sz[0], "100000041", id, "1");
				// The message names the type and date of a failing case together with the returned
				// text.
				assertEquals(sz[0] + " " + datum + ": " + e, kevesebb == 0, "MEGFELEL".equals(e));
			}
		}
		// 16 napos megszakítás: a Babaváró (15 nap) megszakad, a Felújítási (30 nap) nem
		for (int i = 0; i < 2; i++) {
			// Both types are checked on 2024.01.01 for the person with the gap; only index 1 may
			// pass.
			BigDecimal id = b.szemelytRogzitIktatashoz(new JdvNumber(foszam++), "2024.01.01", "03", "00001",
					new JdvNumber(1), "01", "100000058", TIPUSOK[i], "0");
			assertEquals(i == 1, "MEGFELEL".equals(b.hatIgazolasEllenorzes(TIPUSOK[i], "100000058", id, "")));
		}
	}

	/** A személy munkáshitelre megfelelő jogviszonnyal, a képernyő megnyitva. */
	private void szemely(String taj, int jgvId) throws Exception {
		// Insured from 2015 with no end date, so a Munkáshitel check on 2024.05.10 passes.
		TesztAdatbazis.sql("insert into taj_szm_szemelyek (taj, viselt_nev) values ('" + taj + "', 'Teszt Ede')",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, jogosultsag_kezdet_datum) values (" + jgvId + ", '" + taj
						+ "', date '2015-01-01')");
		nyit();
	}

	/** A sikertelen rögzítés után nem a korábbi ügy ellenőrzése és nyomtatása következik. */
	@Test
	public void sikertelenRogzitesMegall() throws Exception {
		szemely("100000065", 100006);
		// The constraint makes storing fail only for main number 1000302, so the first round still
		// succeeds.
		TesztAdatbazis.sql("alter table taj_bsj_dhe_ugyek add constraint b14_rogzit check (foszam <> 1000302)");
		try (DialogFigyelo d = new DialogFigyelo()) {
			ellenoriz("100000065", "1000301-00001", "2024.05.10", "Munkáshitel", -1);
			assertEquals("MEGFELEL", eredmeny(f));
			// After the failed store, print stays disabled and the result label is hidden, instead
			// of the first case's result remaining usable.
			ellenoriz("100000065", "1000302-00001", "2024.05.10", "Munkáshitel", -1);
			assertFalse(((AbstractButton) mezo(f, "nyomtatButton")).isEnabled());
			assertFalse(((JLabel) mezo(f, "eredmenyKiirLabel")).isVisible());
		} finally {
			// The constraint is dropped even when an assertion fails, so it does not affect later
			// tests on the same table.
			TesztAdatbazis.sql("alter table taj_bsj_dhe_ugyek drop constraint b14_rogzit");
		}
	}

	/** Az ellenőrzés hibájakor (7) nem folytatódik a feldolgozás. */
	@Test
	public void ellenorzesHibajaMegall() throws Exception {
		szemely("100000072", 100007);
		// The screen's tajszamc field is replaced by reflection with a client whose cdvRendben
		// throws, so the check breaks partway.
		java.lang.reflect.Field fl = BSZJ_14.class.getDeclaredField("tajszamc");
		fl.setAccessible(true);
		fl.set(f, new TajSzamClient() {
			public boolean cdvRendben(String taj) {
				throw new IllegalStateException("CDV szolgáltatás hiba");
			}
		});
		try (DialogFigyelo d = new DialogFigyelo()) {
			ellenoriz("100000072", "1000303-00001", "2024.05.10", "Munkáshitel", -1);
			assertFalse(((JLabel) mezo(f, "eredmenyKiirLabel")).isVisible());
			// Exactly one dialog, the error, is expected; the recorded list is shown if there are
			// more.
			assertEquals(d.getUzenetek().toString(), 1, d.getUzenetek().size());
		}
	}

	/** A kinyomtatott igazolás mentésének hibáját a felhasználó megtudja. */
	@Test
	public void pdfMentesHibajaLatszik() throws Exception {
		szemely("100000089", 100008);
		// The constraint rejects setting a file name for main number 1000304, so the check passes
		// but saving the printed result fails.
		TesztAdatbazis.sql("alter table taj_bsj_dhe_ugyek add constraint b14_pdf"
				+ " check (foszam <> 1000304 or eredmeny_fajl_nev is null)");
		try (DialogFigyelo d = new DialogFigyelo("Igen")) {
			ellenoriz("100000089", "1000304-00001", "2024.05.10", "Munkáshitel", -1);
			kattint("nyomtatButton");
			// The dialog must contain the constraint name, which shows the database error reached
			// the user.
			assertTrue(d.getUzenetek().toString(), d.volt("B14_PDF"));
			// The print button stays enabled after the failed save.
			assertTrue(((AbstractButton) mezo(f, "nyomtatButton")).isEnabled());
		} finally {
			TesztAdatbazis.sql("alter table taj_bsj_dhe_ugyek drop constraint b14_pdf");
		}
	}
}
