/*
 * Drives the TAJ221 screen end to end against the test database. Each test seeds rows with SQL,
 * opens TAJ221 through the menu and searches by TAJ, then works in TAJ222_U (new entry) or TAJ222
 * (edit) by clicking their buttons. Private fields are reached by reflection, and windows are
 * awaited by polling. DialogFigyelo answers the message boxes and records their text, which the
 * tests assert together with database rows and table contents. Nested modal windows are handled
 * from a daemon thread that is started before the click that opens them, because that click blocks
 * until the modal closes.
 */
package pelrerio.ta2.tajszam.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pelrerio.jdvt.gui.JdvQueryComboBox;
import pelrerio.jdvt.util.JdvDate;
import pelrerio.krt.menu.client.KrtMenuFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

/**
 * Járulékfizetés előírások: TAJ221-ből nyitott TAJ222_U (rögzítés, szabályok,
 * Covid korrekció) és TAJ222 (megszüntetés, törlés, újraátadás, hibakódok).
 */
public class TAJ221Test {

	/**
	 * Disposes every window so that ablak in the next test cannot pick up a TAJ222 or TAJ222_U
	 * left over from this one.
	 */
	@After
	public void bezar() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/** A menüből nyitott TAJ221 a személy előírásaival. */
	private TAJ221 nyit(String taj, String... sql) throws Exception {
		TesztAdatbazis.sql("insert into taj_szm_szemelyek (taj, viselt_nev) values ('" + taj + "', 'Teszt Elek')");
		// The merge is keyed on jogcimkod, so the 6601 row stays single across calls, where a
		// plain insert would add it again each time.
		TesztAdatbazis.sql("merge into taj_bsj_jogcimek (jogcimkod, jogcim) key (jogcimkod) values ('6601', 'Teszt jogcím')");
		// With no extra statements the loop in TesztAdatbazis.sql runs nothing, as in
		// toroltRekordUjraatadasaEsTorlese.
		TesztAdatbazis.sql(sql);
		KrtMenuFrame menu = new KrtMenuFrame(JdvClientSystem.getAktualisFelhasznalo());
		TAJ221 f = (TAJ221) menu.createChildFrame("pelrerio.ta2.tajszam.client.TAJ221");
		f.setVisible(true);
		((JTextField) m(f, "tajTextField")).setText(taj);
		gomb(f, "keresButton").doClick();
		return f;
	}

	private TAJ222 szerkeszt(TAJ221 f) throws Exception {
		// With no answers given, DialogFigyelo clicks OK on each message, so the empty-list
		// assertion proves that opening the editor raised no message at all.
		try (DialogFigyelo d = new DialogFigyelo()) {
			gomb(f, "szerkesztesButton").doClick();
			assertEquals("[]", d.getUzenetek().toString());
		}
		return ablak(TAJ222.class);
	}

	private static Object m(Object o, String nev) throws Exception {
		// Walks up the superclasses because getDeclaredField only sees fields declared in that
		// exact class, so a field declared in a superclass is still found from a subclass
		// instance.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(nev);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// az ősosztályban keresi
			}
		}
		throw new NoSuchFieldException(nev);
	}

	private static AbstractButton gomb(Object o, String nev) throws Exception {
		return (AbstractButton) m(o, nev);
	}

	private static <T extends Window> T ablak(Class<T> c) throws Exception {
		// 200 rounds of 50 ms give about 10 seconds before failing; isShowing skips windows that
		// are still listed but hidden or disposed.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (c.isInstance(w) && w.isShowing()) {
					return c.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(c.getName() + " nem nyílt meg");
	}

	/**
	 * Háttérszálon a megnyíló modális ablakban a kijelölt (első) sort
	 * választja; hiba esetén bezárja az ablakot, hogy a teszt ne akadjon el.
	 */
	private static Thread valaszt(final Class<? extends EloirasValasztoDialog> c) {
		// The test thread is blocked inside the modal call that opens the chooser, so the choice
		// has to come from another thread.
		Thread t = new Thread(() -> {
			try {
				EloirasValasztoDialog d = ablak(c);
				AbstractButton b = gomb(d, "kivalasztButton");
				// The click runs on the event thread, and invokeAndWait returns only after it has
				// been handled.
				SwingUtilities.invokeAndWait(b::doClick);
			} catch (Exception e) {
				// On any failure the chooser is disposed so the blocked modal call returns instead
				// of hanging the test.
				for (Window w : Window.getWindows()) {
					if (c.isInstance(w)) {
						w.dispose();
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static String ertek(String sql) throws Exception {
		ResultSet rs = JdvClientSystem.getConnection().createStatement().executeQuery(sql);
		// Gives null when there is no row; count(*) always returns one row, so null comes only
		// from lookups like the id query in torlesAtadasElott.
		return rs.next() ? rs.getString(1) : null;
	}

	private static String esemenyek(String taj, String tipus) throws Exception {
		return ertek("select count(*) from taj_ati_szemely_esemeny where taj = '" + taj + "' and tipus = '" + tipus + "'");
	}

	/**
	 * Builds an unfinished INSERT that ends after eloiras_ido; callers append the state, the error
	 * codes and the closing parenthesis. The id is "6" plus the TAJ from index 5, e.g. 600000004
	 * gives "0004" and so 60004.
	 */
	private static String eit(String taj) {
		return "insert into taj_bsj_jarfiz_eit (id, taj_szam, eloiras_oka, eloiras_jogcimkod, eloiras_datum, eloiras_ido, eloiras_feld_allapot, eloiras_hibakodok) values ("
				+ "6" + taj.substring(5) + ", '" + taj + "', 'JN', '2661', date '2021-01-01', sysdate, ";
	}

	@Test
	public void rogzitesMegszuntJogviszonnyal() throws Exception {
		TAJ221 f = nyit("600000001",
				"insert into taj_szm_taj_ervenyessegek (id, taj, ervenyes_kezdet_datum) values (60001, '600000001', date '2000-01-01')",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, jogosultsag_kezdet_datum, jogosultsag_vege_datum, jgc_jogcimkod) values (60001, '600000001', date '2015-01-01', date '2022-03-31', '6601')");
		gomb(f, "ujButton").doClick();
		TAJ222_U u = ablak(TAJ222_U.class);
		try (DialogFigyelo d = new DialogFigyelo()) {
			// Started before the reason is selected, because selecting JM opens the TAJ223 chooser
			// modally.
			Thread t = valaszt(TAJ223.class);
			((JdvQueryComboBox) m(u, "eloirasOkaComboBox")).setSelectedItemById("JM");
			// The join has a timeout, so a stuck chooser thread cannot block the test forever; the
			// assertions after it catch the failure.
			t.join(10000);
			assertEquals("[]", d.getUzenetek().toString());
		}
		// The entitlement ends on 2022-03-31, and the start shown is the following day.
		assertEquals("2022.04.01", ((JTextField) m(u, "eloirasKezdetDatumConstField")).getText());
		try (DialogFigyelo d = new DialogFigyelo("Igen")) {
			gomb(u, "eloirasButton").doClick();
			assertTrue(d.volt("J\u00e1rul\u00e9kfizet\u00e9s el\u0151\u00edr\u00e1sa megt\u00f6rt\u00e9nt"));
		}
		// The fields are concatenated so one string comparison checks them all.
		assertEquals("JM 2022-04-01 6601 60001 NAVNAK_ATADASRA_VAR", ertek(
				"select eloiras_oka || ' ' || to_char(eloiras_datum, 'yyyy-mm-dd') || ' ' || eloiras_jgv_jogcimkod || ' ' || eloiras_jgv_nyilvszam || ' ' || eloiras_feld_allapot from taj_bsj_jarfiz_eit where taj_szam = '600000001'"));
		assertEquals("1", esemenyek("600000001", "74"));
		// The empty task flushes the event queue, so the queued windowClosed refresh has run
		// before the rows are counted.
		SwingUtilities.invokeAndWait(() -> { }); // a bezárás (windowClosed) frissíti a listát
		assertEquals(1, ((JTable) m(f, "eloirasokTable")).getRowCount());
	}

	@Test
	public void szuneteltetesCovidKorrekcio() throws Exception {
		TAJ221 f = nyit("600000002",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, jogosultsag_kezdet_datum, jgc_jogcimkod) values (60002, '600000002', date '2010-01-01', '6601')",
				"insert into taj_bsj_szuneteltetesek (id, jgv_id, szuneteltetes_kezdet_datum) values (60002, 60002, date '2020-04-01')");
		gomb(f, "ujButton").doClick();
		TAJ222_U u = ablak(TAJ222_U.class);
		try (DialogFigyelo d = new DialogFigyelo()) {
			Thread t = valaszt(TAJ224.class);
			((JdvQueryComboBox) m(u, "eloirasOkaComboBox")).setSelectedItemById("SZ");
			t.join(10000);
			// The suspension starts on 2020-04-01, yet the message and the field both show
			// 2020.06.18.
			assertTrue(d.volt("2020.06.18-t\u00f3l t\u00f6rt\u00e9nik"));
		}
		assertEquals("2020.06.18", ((JTextField) m(u, "eloirasKezdetDatumConstField")).getText());
		assertEquals("6601, Teszt jogc\u00edm", ((JTextField) m(u, "eloirasJgvJogcimkodConstField")).getText());
	}

	@Test
	public void szabalyokElutasitasai() throws Exception {
		TAJ221 f = nyit("600000003",
				"insert into taj_szm_taj_ervenyessegek (id, taj, ervenyes_kezdet_datum) values (60003, '600000003', date '2019-01-01')",
				"insert into taj_bsj_jarfiz_eit (taj_szam, eloiras_oka, eloiras_datum, eloiras_feld_allapot) values ('600000003', 'KB', date '2019-06-01', 'NAV_VALASZ_JO')",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, jogosultsag_kezdet_datum, jogosultsag_vege_datum) values (60003, '600000003', date '2022-01-01', date '2022-12-31')");
		gomb(f, "ujButton").doClick();
		TAJ222_U u = ablak(TAJ222_U.class);
		// Each case pairs a date with a fragment of the expected rejection. The last case is 400
		// days ahead; the L suffix matters because 400 * 86400000 = 34,560,000,000 overflows int.
		String[][] esetek = { { "2018.01.01", "a TAJ nem \u00e9rv\u00e9nyes" },
				{ "2019.03.01", "van m\u00e1r nagyobb el\u0151\u00edr\u00e1ssal" },
				{ "2022.06.01", "volt m\u00e1s \u00e9rv\u00e9nyes jogviszony" },
				{ "2020.01.01", "kiterjesztett belf\u00f6ldis\u00e9g" },
				{ new JdvDate(System.currentTimeMillis() + 400L * 86400000L).toString(), "nem lehet j\u00f6v\u0151be mutat\u00f3" } };
		try (DialogFigyelo d = new DialogFigyelo()) {
			gomb(u, "eloirasButton").doClick(); // előírás oka és dátuma nélkül
			assertTrue(d.getUzenetek().toString(), d.volt("Hib\u00e1s d\u00e1tum"));
		}
		for (String[] eset : esetek) {
			// Sets the date directly, without going through the reason combo box, before each
			// click.
			u.setTajErvAdatok(new JdvDate(eset[0]));
			try (DialogFigyelo d = new DialogFigyelo()) {
				gomb(u, "eloirasButton").doClick();
				assertTrue(eset[0] + " " + d.getUzenetek(), d.volt(eset[1]));
			}
		}
		// Every case was rejected, so the screen stays open and only the seeded row exists.
		assertTrue(u.isShowing());
		assertEquals("1", ertek("select count(*) from taj_bsj_jarfiz_eit where taj_szam = '600000003'"));
	}

	@Test
	public void megszuntetesUjJogviszonnyalMEsOElutasitva() throws Exception {
		TAJ221 f = nyit("600000004", eit("600000004") + "'NAV_VALASZ_JO', null)",
				"insert into taj_bsj_jogviszonyok (id, taj_szam, jogosultsag_kezdet_datum, jgc_jogcimkod) values (60004, '600000004', date '2022-05-01', '6601')");
		TAJ222 e = szerkeszt(f);
		JdvQueryComboBox ok = (JdvQueryComboBox) m(e, "megszOkComboBox");
		List<String> uzenetek = new ArrayList<String>();
		try (DialogFigyelo d = new DialogFigyelo()) {
			// M and O are both refused with messages, collected while the figyelő is still
			// running.
			ok.setSelectedItemById("M");
			ok.setSelectedItemById("O");
			uzenetek.addAll(d.getUzenetek());
		}
		assertEquals("[El\u0151\u00edr\u00e1s m\u00f3dos\u00edt\u00e1sa nem v\u00e1laszthat\u00f3!, \u00d6nk\u00e9ntes kijelentkez\u00e9s nem magadhat\u00f3, csak lez\u00e1rt 2660-as jogviszony hozhatja l\u00e9tre!]", uzenetek.toString());
		try (DialogFigyelo d = new DialogFigyelo("Igen")) {
			// Choosing U opens the TAJ223 chooser modally, so the selecting thread must already be
			// running.
			Thread t = valaszt(TAJ223.class);
			ok.setSelectedItemById("U");
			t.join(10000);
			// Clicked inside the same block, so the queued "Igen" answers the confirmation.
			gomb(e, "megszuntetesButton").doClick();
		}
		assertEquals("U 2022-05-01 6601 NAVNAK_ATADASRA_VAR", ertek(
				"select megsz_oka || ' ' || to_char(megsz_uj_jgv_kezdet_datum, 'yyyy-mm-dd') || ' ' || megsz_uj_jgv_jogcimkod || ' ' || megsz_feld_allapot from taj_bsj_jarfiz_eit where id = 60004"));
		// Type 75 is the event asserted after the termination.
		assertEquals("1", esemenyek("600000004", "75"));
	}

	@Test
	public void megszuntetesOkNelkulEsToroltRekorddal() throws Exception {
		TAJ222 e = szerkeszt(nyit("600000007", eit("600000007") + "'NAV_VALASZ_JO', null)"));
		try (DialogFigyelo d = new DialogFigyelo()) {
			gomb(e, "megszuntetesButton").doClick();
			assertTrue(d.volt("oka nem ker\u00fclt kiv\u00e1laszt\u00e1sra"));
			((JdvQueryComboBox) m(e, "megszOkComboBox")).setSelectedItemById("T");
			// The record is deleted while the screen is open, so the second click has to detect
			// that it is gone.
			TesztAdatbazis.sql("delete from taj_bsj_jarfiz_eit where id = 60007");
			gomb(e, "megszuntetesButton").doClick();
			assertTrue(d.volt("M\u00e1r t\u00f6r\u00f6lt\u00e9k a rekordot!"));
		}
		assertTrue(e.isShowing());
	}

	@Test
	public void toroltRekordUjraatadasaEsTorlese() throws Exception {
		TAJ221 f = nyit("600000008");
		// The same scenario runs once per button. Each round re-inserts row 60008, because the
		// previous round deleted it.
		for (String nev : new String[] { "eloirasButton", "torlesButton" }) {
			TesztAdatbazis.sql(eit("600000008") + "'NAV_VALASZ_HIBAS', null)");
			gomb(f, "keresButton").doClick();
			TAJ222 e = szerkeszt(f);
			TesztAdatbazis.sql("delete from taj_bsj_jarfiz_eit where id = 60008");
			try (DialogFigyelo d = new DialogFigyelo("Igen")) {
				gomb(e, nev).doClick();
				assertTrue(nev, d.volt("M\u00e1r t\u00f6r\u00f6lt\u00e9k a rekordot!"));
			}
			// Flushes the event queue so the refresh triggered by the closing runs before the next
			// round searches.
			SwingUtilities.invokeAndWait(() -> { }); // a bezárás frissíti a listát
		}
	}

	@Test
	public void torlesAtadasElott() throws Exception {
		TAJ221 f = nyit("600000005", eit("600000005") + "'NAVNAK_ATADASRA_VAR', null)");
		TAJ222 e = szerkeszt(f);
		try (DialogFigyelo d = new DialogFigyelo("Igen")) {
			gomb(e, "torlesButton").doClick();
		}
		assertNull(ertek("select id from taj_bsj_jarfiz_eit where id = 60005"));
		// Type 76 is the event asserted after the delete.
		assertEquals("1", esemenyek("600000005", "76"));
	}

	@Test
	public void hibakodokEsUjraatadas() throws Exception {
		TAJ221 f = nyit("600000006", eit("600000006") + "'NAV_VALASZ_HIBAS', 'E001,E002')");
		TAJ222 e = szerkeszt(f);
		final List<String> sorok = new ArrayList<String>();
		// Reads the TAJ226 table model from this thread while the modal is open, then disposes
		// TAJ226 even on failure, so the click on eloirasHibakButton can return.
		Thread t = new Thread(() -> {
			try {
				TAJ226 h = ablak(TAJ226.class);
				for (int i = 0; i < h.model.getRowCount(); i++) {
					sorok.add(h.model.getValueAt(i, 0) + " " + h.model.getValueAt(i, 1));
				}
			} catch (Exception ex) {
				sorok.add(ex.toString());
			}
			for (Window w : Window.getWindows()) {
				if (w instanceof TAJ226) {
					w.dispose();
				}
			}
		});
		t.setDaemon(true);
		t.start();
		gomb(e, "eloirasHibakButton").doClick();
		t.join(10000);
		assertEquals("[E001 A TAJ sz\u00e1m a NAV nyilv\u00e1ntart\u00e1s\u00e1ban nem szerepel, E002 Az id\u0151szakra m\u00e1r van bejelentett j\u00e1rul\u00e9kfizet\u00e9si k\u00f6telezetts\u00e9g]", sorok.toString());
		try (DialogFigyelo d = new DialogFigyelo("Igen")) {
			gomb(e, "eloirasButton").doClick();
		}
		// nvl turns a null into the text 'null'; resubmitting is expected to clear the codes and
		// reset the state.
		assertEquals("NAVNAK_ATADASRA_VAR null", ertek(
				"select eloiras_feld_allapot || ' ' || nvl(eloiras_hibakodok, 'null') from taj_bsj_jarfiz_eit where id = 60006"));
		// Type 74 is asserted here, as after the first entry in rogzitesMegszuntJogviszonnyal.
		assertEquals("1", esemenyek("600000006", "74"));
	}
}
