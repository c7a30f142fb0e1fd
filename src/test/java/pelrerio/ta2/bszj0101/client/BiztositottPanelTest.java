/*
 * Tests BiztositottPanel against rows inserted once for the class. A TetelAdatokRec given to
 * setTetel must come back field for field from getTetel. Focus loss on the TAJ and fund fields
 * must fill dependent fields from the database. isBiztositottPanelValid must report each bad input
 * through a dialog. Private fields are reached by reflection, and DialogFigyelo records the dialog
 * texts.
 */
package pelrerio.ta2.bszj0101.client;

import static org.junit.Assert.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import pelrerio.jdvt.util.JdvNumber;
import pelrerio.ta2.bszj0101.TetelAdatokRec;
import pelrerio.teszt.DialogFigyelo;
import pelrerio.teszt.TesztAdatbazis;

public class BiztositottPanelTest {

	@BeforeClass
	public static void adatok() throws Exception {
		// The person, fund and jogcím rows found by the lookups and checks below; 1299 is left out
		// so it counts as a missing code.
		TesztAdatbazis.sql("insert into taj_szm_szemelyek (taj, viselt_nev, mep_id, allampolgarsag, ujraervenyesitendo)"
				+ " values ('012000010', 'Teszt Elek Ádám', 1, 'HUN', 'I')",
				"insert into taj_kod_pztk (pzt_kod, pzt_nev) values ('1201', 'Tizenkettes Pénztár')",
				"insert into taj_bsj_jogcimek (jogcimkod, jogcim) values ('1201', 'teszt jogcím')",
				"insert into taj_bsj_jogcimek (jogcimkod, jogcim) values ('1202', 'teszt ellátás')");
	}

	private static JTextField mezo(BiztositottPanel p, String nev) throws Exception {
		// getDeclaredField finds only fields declared in BiztositottPanel itself, not inherited
		// ones.
		Field f = BiztositottPanel.class.getDeclaredField(nev);
		f.setAccessible(true);
		return (JTextField) f.get(p);
	}

	/** beírás a mezőbe, majd a fókusz elvesztése */
	private static void beir(BiztositottPanel p, String nev, String s) throws Exception {
		JTextField m = mezo(p, nev);
		m.setText(s);
		// Calling each focus listener directly runs the lost-focus handling without real keyboard
		// focus.
		for (FocusListener l : m.getFocusListeners()) {
			l.focusLost(new FocusEvent(m, FocusEvent.FOCUS_LOST));
		}
	}

	/**
	 * A minimal item for the test person with only the jogcím and the two entitlement dates set.
	 */
	private static TetelAdatokRec tetel(String jogcim, String kezdet, String vege) {
		TetelAdatokRec t = new TetelAdatokRec();
		t.setTajSzam("012000010");
		t.setJogcimkod(jogcim);
		t.setJogosultsagKezdet(kezdet);
		t.setJogosultsagVege(vege);
		return t;
	}

	@Test
	public void megjelenitesEsVisszaolvasas() throws Exception {
		// Values are listed in setter order, and the getter array below uses the same order, so
		// assertArrayEquals compares field by field.
		String[] v = { "X", "012000010", "1201", "2", "1234", "Teszt", "Elek Ádám", "HUN", "1202",
				"I", "Tizenkettes Pénztár", "1201", "40", "2024.01.01", "2024.12.31", "2024.03.01",
				"2024.03.31", "2025.01.01", "2025.06.30" };
		TetelAdatokRec t = new TetelAdatokRec();
		t.setJavitas(v[0]); t.setTajSzam(v[1]); t.setJogcimkod(v[2]); t.setJgvSorszam(v[3]);
		t.setFeor(v[4]); t.setCsaladiNev(v[5]); t.setUtonev(v[6]); t.setAllampolgarsag(v[7]);
		t.setTbEllatas(v[8]); t.setPalyakezdo(v[9]); t.setPenztarnev(v[10]); t.setPenztarkod(v[11]);
		t.setMunkaido(v[12]); t.setJogosultsagKezdet(v[13]); t.setJogosultsagVege(v[14]);
		t.setSzuneteltetesKezdet(v[15]); t.setSzuneteltetesVege(v[16]);
		t.setTbEllatasKezdet(v[17]); t.setTbEllatasVege(v[18]);
		BiztositottPanel p = new BiztositottPanel();
		// After megnez and setEnabled(false), the TAJ field is expected to be read-only.
		p.megnez();
		p.setEnabled(false);
		p.setTetel(t);
		// These two fields come from the stored person, not from t: mep_id 1 shows as 01, and
		// ujraervenyesitendo 'I' shows as X.
		assertEquals("01", mezo(p, "illetekessegField").getText());
		assertEquals("X", mezo(p, "ujraervenyesitendobenField").getText());
		assertFalse(mezo(p, "tajField").isEditable());
		TetelAdatokRec r = p.getTetel();
		String[] k = { r.getJavitas(), r.getTajSzam(), r.getJogcimkod(), r.getJgvSorszam(), r.getFeor(),
				r.getCsaladiNev(), r.getUtonev(), r.getAllampolgarsag(), r.getTbEllatas(), r.getPalyakezdo(),
				r.getPenztarnev(), r.getPenztarkod(), r.getMunkaido(), r.getJogosultsagKezdet(),
				r.getJogosultsagVege(), r.getSzuneteltetesKezdet(), r.getSzuneteltetesVege(),
				r.getTbEllatasKezdet(), r.getTbEllatasVege() };
		assertArrayEquals(v, k);
	}

	@Test
	public void tajEsPenztarKereses() throws Exception {
		BiztositottPanel p = new BiztositottPanel();
		try (DialogFigyelo d = new DialogFigyelo()) {
			// Eight digits are padded with a leading zero to 012000010, and the person's names and
			// citizenship are loaded.
			beir(p, "tajField", "12000010");
			assertEquals("012000010", mezo(p, "tajField").getText());
			TetelAdatokRec r = p.getTetel();
			assertEquals("Teszt", r.getCsaladiNev());
			assertEquals("Elek Ádám", r.getUtonev());
			assertEquals("HUN", r.getAllampolgarsag());
			beir(p, "penztarAzonField", "1201");
			assertEquals("Tizenkettes Pénztár", mezo(p, "penztarNeveField").getText());
			// Both successful lookups must raise no dialog.
			assertTrue(d.getUzenetek().isEmpty());
			// A well-formed number with no person row reports an error and clears the family name;
			// a number failing validation gives a different message.
			beir(p, "tajField", "012000027");
			assertTrue(d.volt("Nem létező TAJ!"));
			assertEquals("", p.getTetel().getCsaladiNev());
			beir(p, "tajField", "012000011");
			assertTrue(d.volt("Érvénytelen TAJ-szám!"));
		}
	}

	@Test
	public void ellenorzes() throws Exception {
		BiztositottPanel p = new BiztositottPanel();
		// Passing this itp value adds a rule on the jogcím code, which the otherwise valid item
		// then breaks.
		JdvNumber itp = new JdvNumber("134143310");
		try (DialogFigyelo d = new DialogFigyelo()) {
			p.setTetel(tetel("1201", "2024.01.01", ""));
			assertTrue(p.isBiztositottPanelValid(null));
			assertTrue(d.getUzenetek().isEmpty());
			// Each case after the valid baseline breaks one field and expects its own message.
			p.setTetel(tetel("1299", "2024.01.01", ""));
			assertFalse(p.isBiztositottPanelValid(null));
			assertTrue(d.volt("Kódtárban nem létező kód : jogcím"));
			p.setTetel(tetel("1201", "", ""));
			assertFalse(p.isBiztositottPanelValid(null));
			assertTrue(d.volt("A jogcím kódhoz tartozó kezdet dátum nincsen megadva!"));
			p.setTetel(tetel("1201", "2024.01.01", ""));
			assertFalse(p.isBiztositottPanelValid(itp));
			assertTrue(d.volt("A jogcím kód csak 5555 lehet!"));
			// Month 13 and day 45 in the end date are rejected.
			p.setTetel(tetel("1201", "2024.01.01", "2024.13.45"));
			assertFalse(p.isBiztositottPanelValid(null));
			assertTrue(d.volt("Hibás biztosítás vége dátum!"));
		}
	}
}
