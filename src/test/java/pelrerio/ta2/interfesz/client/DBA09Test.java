/*
 * Exercises DBA09 output-file creation for the TAJ_INT.TAJ_ERVENYESSEG interface. elokeszit writes
 * an input file of TAJ numbers, deletes any earlier output, opens the screen, selects the
 * interface row and fills in the input path. The first test expects one "taj;status" line per
 * input, plus a file record with item counts and a successful run log. The second expects a file
 * name already recorded to be refused with message 1114 and no output.
 */
package pelrerio.ta2.interfesz.client;

import static pelrerio.teszt.Kepernyo.mezo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvTable;
import pelrerio.jdvt.gui.JdvTextField;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.krt.menu.client.KrtMenuFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

/**
 * DBA09: output fájl készítése a TAJ érvényesség interfésszel.
 */
public class DBA09Test {

	private KrtMenuFrame menu = new KrtMenuFrame(JdvClientSystem.getAktualisFelhasznalo());

	private DBA09 f;

	@After
	public void zar() {
		if (f != null) {
			f.dispose();
		}
		menu.dispose();
	}

	/** Megnyitja a képernyőt, kiválasztja az interfészt, és megadja az input fájlt. */
	private File elokeszit(String nev, String... sorok) throws Exception {
		// The input goes in a dba09 directory next to the dir.server directory; the property must
		// be set, since new File((String) null) throws NullPointerException.
		File input = new File(new File(System.getProperty("dir.server")).getParentFile(), "dba09/" + nev);
		input.getParentFile().mkdirs();
		Files.write(input.toPath(), Arrays.asList(sorok));
		// Removing a leftover output makes the later existence and content checks depend only on
		// this run.
		new File(input.getPath() + ".out").delete();
		f = (DBA09) menu.createChildFrame("pelrerio.ta2.interfesz.client.DBA09");
		JdvQueryTableModel m = (JdvQueryTableModel) mezo(f, "interfeszModel");
		// Selects the row whose ELJARAS is the TAJ validity procedure; if several match the last
		// stays selected, and if none matches nothing is selected.
		for (int i = 0; i < m.getRowCount(); i++) {
			if ("TAJ_INT.TAJ_ERVENYESSEG".equals(m.getValueAt(i, "ELJARAS"))) {
				((JdvTable) mezo(f, "interfeszTable")).setRowSelectionInterval(i, i);
			}
		}
		((JdvTextField) mezo(f, "inputFileNameTextField")).setText(input.getPath());
		return input;
	}

	@Test
	public void outputFajlHaromValasszal() throws Exception {
		TesztAdatbazis.sql("insert into taj_szm_szemelyek (taj, viselt_nev, ervenyesseg) "
				+ "values ('700000001', 'Hetes Anna', 'E'), ('700000002', 'Hetes Béla', 'T')");
		// 700000009 has no person row, unlike the two seeded numbers.
		File input = elokeszit("dba09_harom.txt", "700000001", "700000002", "700000009");
		try (DialogFigyelo d = new DialogFigyelo("Igen", "OK")) {
			f.clickOutputFajlLetrehozas();
			assertEquals(2, d.getUzenetek().size());
			assertTrue(d.volt("Feldolgozás befejeződött. A fájl neve: " + input.getPath() + ".out"));
		}
		// The output path is the input path plus ".out"; the unknown TAJ is written with N, and
		// the others with their stored validity.
		assertEquals(Arrays.asList("700000001;E", "700000002;T", "700000009;N"),
				Files.readAllLines(new File(input.getPath() + ".out").toPath()));
		ResultSet rs = JdvClientSystem.getConnection().createStatement().executeQuery(
				"select f.allapot, f.meret, f.tetelszam, f.jo_tetelszam, f.hibas_tetelszam, n.uzenet, n.vege_ido "
						+ "from taj_faj_fajlok f join taj_faj_futasnaplok n on n.id = f.ftn_id "
						+ "where f.azonosito = 'dba09_harom.txt'");
		assertTrue(rs.next());
		assertEquals("O", rs.getString(1));
		// meret must equal the input file's length in bytes.
		assertEquals(input.length(), rs.getLong(2));
		// Three items: the two known persons count as good and the unknown one as faulty.
		assertEquals(3, rs.getInt(3));
		assertEquals(2, rs.getInt(4));
		assertEquals(1, rs.getInt(5));
		assertEquals("SIKERES FUTÁS", rs.getString(6));
		assertTrue(rs.getTimestamp(7) != null);
		assertFalse(rs.next());
	}

	@Test
	public void marFeldolgozottFajl1114() throws Exception {
		TesztAdatbazis.sql("insert into taj_faj_fajlok (id, azonosito, allapot) "
				+ "values (taj_faj_fajlok_seq.nextval, 'dba09_mar.txt', 'O')");
		File input = elokeszit("dba09_mar.txt", "700000001");
		try (DialogFigyelo d = new DialogFigyelo("Igen", "OK")) {
			f.clickOutputFajlLetrehozas();
			// Only the confirmation and message 1114, with {0} replaced by the file name, may
			// appear.
			assertEquals(Arrays.asList("Indulhat az output fájl létrehozása?",
					JdvMessage.getText(1114).replace("{0}", "dba09_mar.txt")), d.getUzenetek());
		}
		assertFalse(new File(input.getPath() + ".out").exists());
		ResultSet rs = JdvClientSystem.getConnection().createStatement().executeQuery(
				"select count(*) from taj_faj_fajlok where azonosito = 'dba09_mar.txt'");
		rs.next();
		// Still one record, so the refusal inserts no new file row.
		assertEquals(1, rs.getInt(1));
	}
}
