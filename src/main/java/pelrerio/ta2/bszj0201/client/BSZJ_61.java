/*
 * Shows one reported person, identified by the TAJ number taken from the calling frame, in two
 * tables: an upper list of entitlement periods, benefits and suspensions, and a lower list of
 * report items filtered by three status radio buttons. Both tables are backed by query models that
 * report back through hitsLoaded, which clears the progress message, checks the result type and
 * re-enables the table concerned. setValues starts the first load, and the first non-empty result
 * offers to hand the same SQL to a delayed CSV export and close the frame. Selecting a cell in the
 * lower table looks up the name of its code, and the hidden identifier columns of the selected row
 * feed the record-provider methods.
 */
package pelrerio.ta2.bszj0201.client;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvButtonKilep;
import pelrerio.jdvt.gui.JdvButtonVissza;
import pelrerio.jdvt.gui.JdvConstField;
import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvRadioButton;
import pelrerio.jdvt.gui.JdvScrollPane;
import pelrerio.jdvt.gui.JdvStatusBarPanel;
import pelrerio.jdvt.gui.JdvTable;
import pelrerio.jdvt.query.client.JdvQueryClient;
import pelrerio.jdvt.query.client.JdvQueryEvent;
import pelrerio.jdvt.query.client.JdvQueryListener;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.ta2.bszj0101.IktatasAdatokRec;
import pelrerio.ta2.bszj0101.TetelAdatokRec;
import pelrerio.ta2.bszj0101.client.BizonylatClient;
import pelrerio.ta2.bszj0101.client.IktatasRecProvider;
import pelrerio.ta2.bszj0101.client.TetelRecProvider;
import pelrerio.ta2.bszj0202.client.BSZJ_80;
import pelrerio.ta2.bszj03.client.EsemenyBejegyzes;
import pelrerio.ta2.bszjuj.BszjUtil;
import pelrerio.ta2.nevesites.client.NevesitesClient;
import pelrerio.ta2.tajszam.TajSzamProvider;
import pelrerio.ta2.tajszam.client.TajSzamClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Category;

/**
 * Bejelentett személy adatainak megjelenítésa.
 * 
 */
public class BSZJ_61 extends JdvFrame implements JdvQueryListener,
		ListSelectionListener, ActionListener, IktatasRecProvider,
		TetelRecProvider {

	/**
	 * log4j category that records the text built by csvFeltetelek.
	 */
	private static final Category log = Category
			.getInstance(BSZJ_61.class);

	/**
	 * Looks up the person's name for the TAJ number in setValues.
	 */
	private TajSzamClient tajSzamBf = new TajSzamClient();

	/**
	 * Turns the status, county and legal-title codes of the lower table into names for
	 * mezoErtekField.
	 */
	private NevesitesClient nevesites = new NevesitesClient();

	/**
	 * Fetches the full registration and item records for the selected row's bik_id and bdt_id.
	 */
	private BizonylatClient bizonylat = new BizonylatClient();

	/**
	 * Model of the upper table, filled by the SQL from getSqlJogviszonyModel and reported back
	 * through hitsLoaded.
	 */
	private JdvQueryTableModel jogviszonyModel = new JdvQueryTableModel();

	/**
	 * Model of the lower table; it holds 23 internal columns but only the first 17 get display
	 * titles, and the rest are identifiers read through getMezo.
	 */
	private JdvQueryTableModel osszesModel = new JdvQueryTableModel();

	/**
	 * Code-to-name map handed to showMezoErtekField for the county column, column 1.
	 */
	private HashMap mepek;

	/**
	 * Code-to-name map handed to showMezoErtekField for the status column, column 0.
	 */
	private HashMap statuszok;

	/**
	 * Code-to-name map handed to showMezoErtekField for columns 7 and 13.
	 */
	private HashMap jogcimek;

	/**
	 * Stays true until the first successful, non-empty load of the upper table, so the delayed-CSV
	 * question is asked at most once per frame.
	 */
	private boolean eloszor = true;

	private JdvLabel bejelentettLabel;

	private JdvButton buttonCsv;

	private JdvPanel buttonPanel;

	private JdvPanel dataPanel;

	/**
	 * One of the three status filter choices; getTetelStatusz reads which one is selected each
	 * time the lower query is built.
	 */
	private JdvRadioButton duplaRadioButton;

	private JdvButton hibasadatokButton;

	private JdvPanel jogviszonyPanel;

	private JdvScrollPane jogviszonyScrollPane;

	private JdvTable jogviszonyTable;

	private JdvButtonKilep kilepButton;

	private JdvPanel mainPanel;

	private JdvConstField mezoErtekField;

	private JdvLabel mezoErtekLabel;

	private JdvRadioButton mindenRadioButton;

	private JdvRadioButton nemduplaRadioButton;

	private JdvConstField neveConstField;

	private JdvPanel osszesPanel;

	private JdvScrollPane osszesScrollPane;

	private JdvTable osszesTable;

	private JdvButton reszletesButton;

	private JdvStatusBarPanel statusBar;

	private ButtonGroup statuszButtonGroup;

	private JdvPanel statuszPanel;

	private JdvConstField tajSzamConstField;

	private JdvButtonVissza visszaButton;

	/**
	 * The order of these calls matters. The models must be configured before initComponents
	 * attaches them to the tables. Column widths, key listeners and status bar registration can
	 * only be applied once initComponents has created the tables and the status bar. setFrame uses
	 * the name that initComponents sets.
	 */
	public BSZJ_61() {
		createJogviszonyModel();
		createOsszesModel();
		initComponents();
		initJogviszonyModel();
		initOsszesModel();
		statusBar.setFrame(getName());
	}

	/**
	 * SQL szöveg literálba illesztendő érték aposztrófjainak kettőzése
	 */
	private static String sqlEscape(String s) {
		// Doubles every apostrophe so the value can sit inside a quoted SQL literal, e.g. AB'C
		// becomes AB''C; null stays null, which string concatenation later writes as the text
		// null.
		return s == null ? null : s.replace("'", "''");
	}

	/**
	 * Jogviszony táblát feltöltő sql lekérés
	 * 
	 * @return sql parancs
	 */
	public String getSqlJogviszonyModel(String taj) {
		// Builds a three-branch UNION, each branch yielding the nine columns of jogviszonyModel in
		// the same order. The branches are: entitlements without a benefit flag, typed by their
		// creation reason from the code table; entitlements with a benefit flag, typed 'Ellátás';
		// and suspensions, typed 'Szüneteltetés', with blank or zero placeholders for the columns
		// they lack. The TAJ is escaped once here and reused in every WHERE clause.
		taj = sqlEscape(taj);
		StringBuffer bf = new StringBuffer();
		bf
				.append("select tip, bej, bej_nev, jogc,jogviszony_sorszam, kezd, vege, feor, munk from");
		bf
				.append(" (select /*+ INDEX(a JGV_SZM_JGS_FK_I)*/ k.megnevezes as tip,");
		bf
				.append(" nvl(to_char(a.BEJELENTO_FOGLALKOZTATO),a.BEJELENTO_TAJ_SZAM) bej,");
		bf.append(" ltrim(rtrim(c.BEJELENTO_NEV||c.BEJELENTO_UTONEV)) bej_nev,");
		bf
				.append(" a.JGC_JOGCIMKOD jogc,a.jogviszony_sorszam, a.JOGOSULTSAG_KEZDET_DATUM kezd, a.JOGOSULTSAG_VEGE_DATUM vege, a.FEOR, a.MUNKAIDO munk");
		bf
				.append(" from taj_bsj_jogviszonyok a, taj_bsj_tetelek b, taj_bsj_iktatasok c");
		bf.append(", krt_kodtarak k");
		bf.append(" where a.taj_szam='" + taj + "'");
		bf
				.append(" and a.ellatas is null and a.INDITO_BJT_ID=b.id and b.ikt_id=c.id");
		// A blank or null creation reason is matched as code '1', so such rows still join the code
		// table instead of dropping out.
		bf
				.append(" and k.kcs_kodcsoport='JOGVISZONY LÉTREHOZÁS OKA' and nvl(trim(a.letrehozas_oka),'1')=k.kod");
		// UNION rather than UNION ALL, so identical rows produced by different branches appear
		// only once.
		bf.append(" union");
		bf
				.append(" select /*+ INDEX(a JGV_SZM_JGS_FK_I)*/ 'Ellátás' as tip,");
		bf
				.append(" nvl(to_char(a.BEJELENTO_FOGLALKOZTATO), a.BEJELENTO_TAJ_SZAM) bej,");
		bf.append(" ltrim(rtrim(c.BEJELENTO_NEV||c.BEJELENTO_UTONEV)),");
		bf
				.append(" a.JGC_JOGCIMKOD jogc,a.jogviszony_sorszam, a.JOGOSULTSAG_KEZDET_DATUM kezd, a.JOGOSULTSAG_VEGE_DATUM vege, a.FEOR, a.MUNKAIDO munk");
		bf
				.append(" from taj_bsj_jogviszonyok a, taj_bsj_tetelek b, taj_bsj_iktatasok c");
		bf.append(" where a.taj_szam='" + taj + "'");
		bf
				.append(" and a.ellatas is not null and a.INDITO_BJT_ID=b.id and b.ikt_id=c.id");
		bf.append(" union");
		bf
				.append(" select /*+ INDEX(a JVS_JGV_FK_I)*/ 'Szüneteltetés' as tip,");
		bf
				.append(" nvl(to_char(b.BEJELENTO_FOGLALKOZTATO), b.BEJELENTO_TAJ_SZAM) bej, ' ' bej_nev,");
		bf
				.append(" ' ' jogc,null jogviszony_sorszam, a.szuneteltetes_kezdet_datum as kezd, a.SZUNETELTETES_VEGE_DATUM vege, ' ' FEOR, 0 MUNK");
		bf.append(" from taj_bsj_szuneteltetesek a,");
		// The inline view keeps only this person's entitlements without a benefit flag, so only
		// suspensions attached to those entitlements are listed.
		bf
				.append(" (select /*+ INDEX(taj_bsj_jogviszonyok JGV_SZM_JGS_FK_I)*/ id, BEJELENTO_FOGLALKOZTATO, BEJELENTO_TAJ_SZAM");
		bf.append(" from taj_bsj_jogviszonyok where taj_szam='" + taj + "'"
				+ " and ellatas is null) b where b.id = a.JGV_ID)");
		// The ordering applies to the whole union, by start date and then end date.
		bf.append(" order by kezd, vege");
		return bf.toString();
	}

	/**
	 * Jogviszony model létrehozása
	 */
	private void createJogviszonyModel() {
		// The nine display titles below follow the order of these internal names and of the select
		// list in getSqlJogviszonyModel.
		jogviszonyModel.setInternalColumnNames(new String[] { "Tipus",
				"bej", "bej_nev", "jogc", "jogviszony_sorszam", "kezd",
				"vege", "feor", "munk" });
		jogviszonyModel.setColumnCount(9);
		jogviszonyModel.addColumnName("Típus");
		jogviszonyModel.addColumnName("Bejelentő");
		jogviszonyModel.addColumnName("Bejelentő neve");
		jogviszonyModel.addColumnName("Jogcím");
		jogviszonyModel.addColumnName("Jog. sorszám");
		jogviszonyModel.addColumnName("Jog. kezdete");
		jogviszonyModel.addColumnName("Jog. vége");
		jogviszonyModel.addColumnName("FEOR");
		jogviszonyModel.addColumnName("M.idő");
		jogviszonyModel.setAllColumnClasses(Object.class);
		// Row limit and page size of this query model; the lower table uses 1000 and 500.
		jogviszonyModel.setMaxRows(200);
		jogviszonyModel.setPageSize(100);
		// Registering this frame as listener is what routes the finished query to hitsLoaded.
		jogviszonyModel.setQueryClient(new JdvQueryClient());
		jogviszonyModel.addQueryListener(this);
	}

	/**
	 * Jogviszony model inicializálása
	 */
	private void initJogviszonyModel() {
		// Indices 0 to 8 follow the column order set in createJogviszonyModel.
		jogviszonyTable.getColumnModel().getColumn(0).setPreferredWidth(130);
		jogviszonyTable.getColumnModel().getColumn(1).setPreferredWidth(110);
		jogviszonyTable.getColumnModel().getColumn(2).setPreferredWidth(200);
		jogviszonyTable.getColumnModel().getColumn(3).setPreferredWidth(60);
		jogviszonyTable.getColumnModel().getColumn(4).setPreferredWidth(80);
		jogviszonyTable.getColumnModel().getColumn(5).setPreferredWidth(100);
		jogviszonyTable.getColumnModel().getColumn(6).setPreferredWidth(100);
		jogviszonyTable.getColumnModel().getColumn(7).setPreferredWidth(60);
		jogviszonyTable.getColumnModel().getColumn(8).setPreferredWidth(60);
		// With auto-resize off, the preferred widths hold and the scroll pane scrolls horizontally
		// instead of squeezing columns.
		jogviszonyTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		statusBar.registerJTable(jogviszonyTable);
		// Gives the table the frame's first key listener, so the frame's key handling also runs
		// while the table has focus. This relies on the frame already having at least one
		// KeyListener; with none, ls[0] throws ArrayIndexOutOfBoundsException.
		KeyListener[] ls = getListeners(KeyListener.class);
		jogviszonyTable.addKeyListener(ls[0]);
	}

	/**
	 * Összesítő táblát feltöltő sql lekérés
	 * 
	 * @return sql parancs
	 */
	private String getSqlOsszesModel(String taj) {
		// Wraps two branches in an outer SELECT that renames their columns into the 23-column
		// layout of osszesModel. The first branch holds items still to be processed (BDT with
		// BIK); the second, present unless only duplicates are wanted, holds reported items (BJT
		// with IKT). Both branches get the same status condition from getTetelStatusz, and the
		// result is sorted by item status.
		taj = sqlEscape(taj);
		StringBuffer buff = new StringBuffer();

		buff.append(" SELECT tetel_statusz");
		buff.append(" ,megyekod mep");
		buff
				.append(" ,bszj_tools.iktatoszam(foszam,jelentes_tipus,alszam,iktatas_datum) iktato");
		// The registration number is composed in the database by bszj_tools.iktatoszam from main
		// number, report type, sub-number and date.
		buff
				.append(" ,nvl(bejelento_foglalkoztato, bejelento_taj_szam) bejel");
		buff.append(" ,bejelento_nev||' '||bejelento_utonev bejel_nev");
		buff.append(" ,taj_szam taj");
		buff.append(" ,csaladi_nev||' '||utonev nev");
		buff.append(" ,jogcimkod bizt_jogcimkod");
		buff.append(" ,jogviszony_sorszam");
		buff.append(" ,jogosultsag_kezdet bizt_jog_kezd");
		buff.append(" ,jogosultsag_vege bizt_jog_vege");
		buff.append(" ,szuneteltetes_kezdet szun_kezd");
		buff.append(" ,szuneteltetes_vege szun_vege");
		buff.append(" ,tb_ellatas tb_ellatas");
		buff.append(" ,tb_ellatas_kezdet tb_kezd");
		buff.append(" ,tb_ellatas_vege tb_vege");
		buff.append(" ,tet_javitando jav");
		buff.append(" ,jelentes_tipus");
		buff.append(" ,bik_id bik_id");
		buff.append(" ,tet_id");
		buff.append(" ,tetel_tabla");
		buff.append(" ,bdt_id bdt_id");
		buff.append(" ,iktatas_statusz iktatas_statusz");
		buff.append(" FROM");
		buff.append(" (");
		buff
				.append(" SELECT BIK.ID IKTATAS_ID ,BIK.MEGYEKOD MEGYEKOD, BIK.FOSZAM FOSZAM ,BIK.JELENTES_TIPUS JELENTES_TIPUS");
		buff
				.append(" ,BIK.ALSZAM ALSZAM, BIK.IKTATAS_DATUMK IKTATAS_DATUM, BIK.BEJELENTO_FOGLALKOZTATO BEJELENTO_FOGLALKOZTATO");
		buff
				.append(" ,BIK.BEJELENTO_TAJ_SZAM BEJELENTO_TAJ_SZAM ,BIK.BEJELENTO_NEV BEJELENTO_NEV ,BIK.BEJELENTO_UTONEV BEJELENTO_UTONEV");
		buff
				.append(" ,BIK.ID BIK_ID ,BIK.MEP_ID MEP_ID ,BDT.TAJ_SZAM TAJ_SZAM , BDT.CSALADI_NEV CSALADI_NEV, BDT.UTONEV UTONEV");
		buff
				.append(" ,BDT.JOGCIMKOD JOGCIMKOD,BDT.JOGVISZONY_SORSZAM, BDT.FEOR FEOR, BDT.ALLAMPOLGARSAG ALLAMPOLGARSAG, BDT.MUNKAIDO MUNKAIDO");
		buff
				.append(" ,BDT.JOGOSULTSAG_KEZDET JOGOSULTSAG_KEZDET,BDT.JOGOSULTSAG_VEGE JOGOSULTSAG_VEGE, BDT.SZUNETELTETES_KEZDET SZUNETELTETES_KEZDET");
		buff
				.append(" ,BDT.SZUNETELTETES_VEGE SZUNETELTETES_VEGE, BDT.TB_ELLATAS TB_ELLATAS ,BDT.TB_ELLATAS_KEZDET TB_ELLATAS_KEZDET");
		buff.append(" ,BDT.TB_ELLATAS_VEGE TB_ELLATAS_VEGE");
		buff
				.append(" ,BDT.ID BDT_ID,BDT.ID tet_id,BDT.BDT_JAVITO_ID BDT_JAVITO_ID,TO_NUMBER(NULL) BJT_JAVITO_ID");
		buff
				.append(" ,BDT.MUVELETKOD MUVELETKOD,'I' TET_JAVITANDO,BIK.EREDETI_FSZSZAM EREDETI_FSZSZAM, bdt.tetel_statusz");
		// rekordot azonosító tábla: Bedolgozandó táblát
		// jelöli, hogy el lehessen navigálni és ne azonosulhasson a BJT vagy a
		// BDT tétellel
		buff.append(" ,'BDT' TETEL_TABLA, bik.iktatas_statusz");
		buff.append(" FROM TAJ_BSJ_BEDOLGOZANDO_TETELEK BDT, TAJ_BSJ_BEDOLGOZANDO_IKTATASOK BIK");
		buff.append(" WHERE bdt.taj_szam='" + taj + "'");
		buff.append(" and bdt.BIK_ID=bik.ID");
		// Ha csak a duplázottakat listázzuk,akkor szükségtelen az unionos rész,
		// mivel onnan csak teljesen egyező adat tud bejönni
		// csak a BJT lesz szerepelve.Ráadásul ez duplázódik is, ezért is
		// felesleges

		buff.append(getTetelStatusz("bdt"));
		// Only the dupla choice skips this branch; with nem dupla or minden the reported items are
		// appended with UNION ALL, which keeps rows that are identical across branches.
		if (nemduplaRadioButton.isSelected() || mindenRadioButton.isSelected()) {
			// az iktatas_id itt egyben azonosítja a tételeket,
			// felül 2x szerepel egy tétel! ezért a UNION nem lehet!
			buff.append(" UNION ALL");

			// This branch converts its numbers and dates to text. For example, main number 123
			// becomes 0000123, a null sub-number becomes 00000, and dates are written as
			// yyyy.MM.dd.
			buff
					.append(" SELECT IKT.ID, IKT.MEGYEKOD,lpad(rtrim(ltrim(TO_CHAR(IKT.FOSZAM))), 7, '0') FOSZAM, IKT.JELENTES_TIPUS");
			buff
					.append(" ,lpad(rtrim(ltrim(nvl(TO_CHAR(IKT.ALSZAM),'0'))), 5, '0') ALSZAM, TO_CHAR(IKT.IKTATAS_DATUM,'YYYY.MM.DD') IKTATAS_DATUM");
			buff
					.append(" ,IKT.BEJELENTO_FOGLALKOZTATO,IKT.BEJELENTO_TAJ_SZAM,IKT.BEJELENTO_NEV,IKT.BEJELENTO_UTONEV,IKT.BIK_ID,IKT.MEP_ID");
			buff
					.append(" ,BJT.TAJ_SZAM,BJT.CSALADI_NEV,BJT.UTONEV,BJT.JOGCIMKOD,BJT.JOGVISZONY_SORSZAM,BJT.FEOR,BJT.ALLAMPOLGARSAG,to_char(BJT.MUNKAIDO) MUNKAIDO");
			buff
					.append(" ,to_char(BJT.JOGOSULTSAG_KEZDET_DATUM,'yyyy.MM.dd') JOGOSULTSAG_KEZDET,to_char(BJT.JOGOSULTSAG_VEGE_DATUM,'yyyy.MM.dd') JOGOSULTSAG_VEGE");
			buff
					.append(" ,to_char(BJT.SZUNETELTETES_KEZDET_DATUM,'yyyy.MM.dd') SZUNETELTETES_KEZDET,to_char(BJT.SZUNETELTETES_VEGE_DATUM,'yyyy.MM.dd') SZUNETELTETES_VEGE");
			buff
					.append(" ,BJT.TB_ELLATAS, to_char(BJT.TB_ELLATAS_KEZDET_DATUM,'yyyy.MM.dd') TB_ELLATAS_KEZDET,to_char(BJT.TB_ELLATAS_VEGE_DATUM,'yyyy.MM.dd') TB_ELLATAS_VEGE");
			// For BJT rows bdt_id is the item's BDT_ID link, while its own id goes to tet_id, so
			// getTetelRec fetches the linked BDT item for such rows.
			buff
					.append(" ,BJT.BDT_ID bdt_id, BJT.ID tet_id, to_number(null) BDT_JAVITO_ID,BJT.BJT_JAVITO_ID,BJT.MUVELETKOD,BJT.JAVITANDO,IKT.EREDETI_FSZSZAM, bjt.tetel_statusz");
			// rekordot azonosító tábla: Bejelentett táblát jelöli,
			// hogy el lehessen navigálni és ne azonosulhasson a BJT vagy a BDT
			// tétellel

			buff.append(" ,'BJT' TETEL_TABLA, ikt.iktatas_statusz");
			buff.append(" FROM TAJ_BSJ_TETELEK BJT, TAJ_BSJ_IKTATASOK IKT");
			buff.append(" WHERE bjt.taj_szam='" + taj + "'");
			buff.append(" and ikt.ID=bjt.IKT_ID");
			buff.append(getTetelStatusz("bjt"));
		}
		// Closes the inline view, which is needed whether or not the second branch was appended.
		buff.append(" )"); // UNION lekérdezés vége
		buff.append(" order by tetel_statusz");
		return buff.toString();
	}

	/**
	 * Dupla, nem dupla választás szerinti sql string
	 * 
	 * @param alias
	 *            tábla alias
	 * @return sql string
	 */
	private String getTetelStatusz(String alias) {
		// The dupla choice keeps only status codes -2 and -8, nem dupla drops them, and every
		// choice drops status 0. For example, an item with status -8 appears under dupla and
		// minden but not under nem dupla.
		if (duplaRadioButton.isSelected()) {
			return " and ("+alias+".TETEL_STATUSZ = -2 or "
					+alias+".TETEL_STATUSZ = -8)";
		}
		else if (nemduplaRadioButton.isSelected()) {
			return " and "+alias+".TETEL_STATUSZ <> -2 and " +
					alias+".TETEL_STATUSZ <> -8 and " 
							+ ""+alias+".TETEL_STATUSZ <> 0";
		}

		// Reached for minden, which initComponents preselects, and also if no radio button is
		// selected.
		return " and "+alias+".TETEL_STATUSZ <> 0";
	}

	/**
	 * Dupla, összes jelentések modelljének létrehozása
	 */
	private void createOsszesModel() {
		// These are the 23 internal names for the 23 columns of the outer select in
		// getSqlOsszesModel. setColumnCount(17) and the 17 titles below cover the columns up to
		// jav. jelentes_tipus, bik_id, tet_id and bdt_id stay hidden and are read by name through
		// getMezo.
		osszesModel.setInternalColumnNames(new String[] { "statusz", "mep",
				"iktato", "bejel", "bejel_nev", "taj", "nev",
				"bizt_jogcimkod", "jogviszony_sorszam", "bizt_jog_kezd",
				"bizt_jog_vege", "szun_kezd", "szun_vege", "tb_ellatas",
				"tb_kezd", "tb_vege", "jav", "jelentes_tipus", "bik_id",
				"tet_id", "tet_tab", "bdt_id", "iktatas_statusz"});
		osszesModel.setColumnCount(17);
		osszesModel.addColumnName("Státusz");
		osszesModel.addColumnName("Megye");
		osszesModel.addColumnName("Iktatószám");
		osszesModel.addColumnName("Bejelentő");
		osszesModel.addColumnName("Bejelentő neve");
		osszesModel.addColumnName("Bejelentett TAJ");
		osszesModel.addColumnName("Bejelentett név");
		osszesModel.addColumnName("Jogcímkód");
		osszesModel.addColumnName("Jgv. sorszám");
		osszesModel.addColumnName("Jogosultság kezdete");
		osszesModel.addColumnName("Jogosultság vége");
		osszesModel.addColumnName("Szüneteltetés kezdete");
		osszesModel.addColumnName("Szüneteltetés vége");
		osszesModel.addColumnName("TB ellátás");
		osszesModel.addColumnName("TB ellátás kezdete");
		osszesModel.addColumnName("TB ellátás vége");
		osszesModel.addColumnName("Javítandó");
		osszesModel.setAllColumnClasses(Object.class);
		osszesModel.setMaxRows(1000);
		osszesModel.setPageSize(500);
		osszesModel.setQueryClient(new JdvQueryClient());
		osszesModel.addQueryListener(this);
	}

	/**
	 * Dupla, összes jelentések mezőinek inicializálása lista jelleggel
	 */
	private void initOsszesModel() {
		// Widths for the 17 visible columns, in the order of the titles set in createOsszesModel.
		osszesTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		osszesTable.getColumnModel().getColumn(1).setPreferredWidth(60);
		osszesTable.getColumnModel().getColumn(2).setPreferredWidth(210);
		osszesTable.getColumnModel().getColumn(3).setPreferredWidth(100);
		osszesTable.getColumnModel().getColumn(4).setPreferredWidth(400);
		osszesTable.getColumnModel().getColumn(5).setPreferredWidth(110); //taj
		osszesTable.getColumnModel().getColumn(6).setPreferredWidth(400);
		osszesTable.getColumnModel().getColumn(7).setPreferredWidth(80);
		osszesTable.getColumnModel().getColumn(8).setPreferredWidth(80);
		osszesTable.getColumnModel().getColumn(9).setPreferredWidth(150);
		osszesTable.getColumnModel().getColumn(10).setPreferredWidth(150);
		osszesTable.getColumnModel().getColumn(11).setPreferredWidth(150);
		osszesTable.getColumnModel().getColumn(12).setPreferredWidth(150);
		osszesTable.getColumnModel().getColumn(13).setPreferredWidth(80);
		osszesTable.getColumnModel().getColumn(14).setPreferredWidth(150);
		osszesTable.getColumnModel().getColumn(15).setPreferredWidth(150);
		osszesTable.getColumnModel().getColumn(16).setPreferredWidth(80);
		osszesTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		statusBar.registerJTable(osszesTable);
		KeyListener[] ls = getListeners(KeyListener.class);
		osszesTable.addKeyListener(ls[0]);
		// Listening to column selection as well as row selection makes valueChanged run when the
		// cursor moves between cells of the same row, so the name field follows the selected
		// column.
		osszesTable.getColumnModel().getSelectionModel().addListSelectionListener(this);
		osszesTable.getSelectionModel().addListSelectionListener(this);		
	}

	/**
	 * Builds the frame with absolute positioning. The upper panel holds the TAJ number, the name
	 * and the entitlement table. A lower bordered panel holds the status radio buttons, the
	 * code-name field and the item table. A row of buttons sits above the status bar, and this
	 * frame listens to the detail, faulty-data and CSV buttons.
	 */
	private void initComponents() {
		// GEN-BEGIN:initComponents
		statuszButtonGroup = new ButtonGroup();
		mainPanel = new JdvPanel();
		dataPanel = new JdvPanel();
		jogviszonyPanel = new JdvPanel();
		bejelentettLabel = new JdvLabel();
		tajSzamConstField = new JdvConstField();
		neveConstField = new JdvConstField();
		jogviszonyScrollPane = new JdvScrollPane();
		jogviszonyTable = new JdvTable();
		osszesPanel = new JdvPanel();
		statuszPanel = new JdvPanel();
		duplaRadioButton = new JdvRadioButton();
		nemduplaRadioButton = new JdvRadioButton();
		mindenRadioButton = new JdvRadioButton();
		mezoErtekLabel = new JdvLabel();
		mezoErtekField = new JdvConstField();
		osszesScrollPane = new JdvScrollPane();
		osszesTable = new JdvTable();
		buttonPanel = new JdvPanel();
		hibasadatokButton = new JdvButton();
		reszletesButton = new JdvButton();
		visszaButton = new JdvButtonVissza();
		kilepButton = new JdvButtonKilep();
		buttonCsv = new JdvButton();
		buttonCsv.addActionListener(this);
		statusBar = new JdvStatusBarPanel();

		setTitle("Bejelentett személy tételek");
		setName("BSZJ_61");
		mainPanel.setLayout(new java.awt.BorderLayout());

		dataPanel.setLayout(new java.awt.BorderLayout());

		jogviszonyPanel.setPreferredSize(new java.awt.Dimension(790, 200));
		// With a null layout, each child is placed only by its setBounds call.
		jogviszonyPanel.setLayout(null);

		bejelentettLabel.setText("Bejelentett személy:");
		jogviszonyPanel.add(bejelentettLabel);
		bejelentettLabel.setBounds(10, 20, 125, 19);

		jogviszonyPanel.add(tajSzamConstField);
		tajSzamConstField.setBounds(140, 20, 80, 25);

		jogviszonyPanel.add(neveConstField);
		neveConstField.setBounds(230, 20, 550, 25);

		jogviszonyTable.setModel(jogviszonyModel);
		jogviszonyScrollPane.setViewportView(jogviszonyTable);

		jogviszonyPanel.add(jogviszonyScrollPane);
		jogviszonyScrollPane.setBounds(10, 50, 770, 160);

		dataPanel.add(jogviszonyPanel, java.awt.BorderLayout.CENTER);

		osszesPanel.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 0, 0)));
		osszesPanel
				.setPreferredSize(new java.awt.Dimension(790, 280));
		osszesPanel.setLayout(null);

		statuszPanel.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 0, 0)));
		statuszPanel.setLayout(null);

		// Putting all three buttons into one group makes them mutually exclusive, so
		// getTetelStatusz sees at most one selected.
		statuszButtonGroup.add(duplaRadioButton);
		duplaRadioButton.setText("dupla");
		duplaRadioButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
		statuszPanel.add(duplaRadioButton);
		duplaRadioButton.setBounds(10, 3, 61, 27);

		statuszButtonGroup.add(nemduplaRadioButton);
		nemduplaRadioButton.setText("nem dupla");
		nemduplaRadioButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
		statuszPanel.add(nemduplaRadioButton);
		nemduplaRadioButton.setBounds(90, 3, 91, 27);

		statuszButtonGroup.add(mindenRadioButton);
		// Because minden is preselected, the first faulty-data query lists every status except 0.
		mindenRadioButton.setSelected(true);
		mindenRadioButton.setText("minden");
		mindenRadioButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
		statuszPanel.add(mindenRadioButton);
		mindenRadioButton.setBounds(200, 3, 71, 27);

		osszesPanel.add(statuszPanel);
		statuszPanel.setBounds(120, 10, 280, 35);

		mezoErtekLabel.setText("Mező kódértéke:");
		osszesPanel.add(mezoErtekLabel);
		mezoErtekLabel.setBounds(10, 55, 104, 19);

		osszesPanel.add(mezoErtekField);
		mezoErtekField.setBounds(120, 55, 650, 25);

		osszesTable.setModel(osszesModel);
		osszesScrollPane.setViewportView(osszesTable);

		osszesPanel.add(osszesScrollPane);
		osszesScrollPane.setBounds(10, 90, 770, 180);

		dataPanel.add(osszesPanel, java.awt.BorderLayout.SOUTH);

		mainPanel.add(dataPanel, java.awt.BorderLayout.CENTER);

		hibasadatokButton.setMnemonic('H');
		hibasadatokButton.setText("Hibás adatok");
		hibasadatokButton.setPreferredSize(new java.awt.Dimension(120, 25));
		hibasadatokButton.addActionListener(this);
		buttonPanel.add(hibasadatokButton);

		reszletesButton.setMnemonic('R');
		reszletesButton.setText("Részletes adatok");
		reszletesButton.addActionListener(this);
		buttonPanel.add(reszletesButton);
		buttonPanel.add(visszaButton);
		buttonPanel.add(kilepButton);
		buttonCsv.setMnemonic('M');
		buttonCsv.setText("Közvetlen csv indítás");
		buttonCsv.setPreferredSize(new java.awt.Dimension(200, 25));
		buttonPanel.add(buttonCsv);

		mainPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

		getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

		getContentPane().add(statusBar, java.awt.BorderLayout.SOUTH);

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Centres an 800 by 600 frame; on a 1920 by 1080 screen, for example, the top-left corner
		// lands at 560, 240.
		setBounds((screenSize.width - 800) / 2, (screenSize.height - 600) / 2,
				800, 600);
		// GEN-END:initComponents
	}
	
	

	/**
	 * TAJ szám értékének beállítása a hívó ablak TAJ számából
	 */
	@Override
	public void setValues() {
		// Does nothing unless the calling frame implements TajSzamProvider. In that case it copies
		// the caller's TAJ number, looks up the name and starts the upper query.
		if (getParentFrame() instanceof TajSzamProvider) {
			TajSzamProvider f = (TajSzamProvider) getParentFrame();
			tajSzamConstField.setText(f.getTajSzam());
			try {
				neveConstField.setText(tajSzamBf.getNev(f.getTajSzam()));
			} catch (JdvBfException jbe) {
				// If the name lookup fails, the error is shown and the upper query is not started,
				// leaving the table empty.
				JdvMessage.errorMsg(this, jbe.toString());
				return;
			}
			startLoadJogviszonyModel();
		}
	}

	/**
	 * Jogviszony adatok betöltésének indítása
	 */
	private void startLoadJogviszonyModel() {
		// The SQL is built from the displayed TAJ field, so setValues must fill that field before
		// this call.
		jogviszonyModel.setSql(getSqlJogviszonyModel(tajSzamConstField
				.getText()));
		// Query timeout for the upper model only; the lower model sets none.
		jogviszonyModel.setQueryTimeOut(150);
		// The table stays disabled until hitsLoaded re-enables it on a usable result; the progress
		// message shown next is cleared there too.
		jogviszonyTable.setEnabled(false);
		JdvMessage.showMessage(this, "Az adatok letöltése folyamatban van!");
		jogviszonyModel.loadHits();
	}

	/**
	 * Dupla jelentések betöltésének indítása
	 */
	private void startLoadOsszesModel() {
		// Rebuilding the SQL on every click applies the current radio choice; changing the radio
		// buttons alone does not reload the table.
		osszesModel.setSql(getSqlOsszesModel(tajSzamConstField.getText()));
		System.out.println(getSqlOsszesModel(tajSzamConstField.getText()));
		osszesTable.setEnabled(false);
		JdvMessage.showMessage(this, "Az adatok letöltése folyamatban van!");
		osszesModel.loadHits();
	}

	/**
	 * Both query models report here, so the event source decides which branch runs; the progress
	 * message is cleared first for every outcome.
	 */
	@Override
	public void hitsLoaded(JdvQueryEvent event) {
		JdvMessage.clearMessage();

		// Jogviszony modell betöltött adatai
		if (event.getSource() == jogviszonyModel) {
			// For the upper table, any result other than OK or IDOTULLEPES is an error and stops
			// here. IDOTULLEPES shows an advice message and leaves the table disabled.
			if (event.getEventType() != JdvQueryEvent.OK && event.getEventType() != JdvQueryEvent.IDOTULLEPES) {
				JdvMessage.errorMsg(this, "A lekérdezés nem sikerült! ("
						+ event.getEventType() + ")");
				return;
			} else if (event.getEventType() == JdvQueryEvent.IDOTULLEPES) {
				JdvMessage
						.errorMsg(
								this,
								"A keresés sokáig tart, kérem adjon meg újabb szűkítési feltételeket, vagy közvetlenül csv file készítést indítson!");
			} else if (jogviszonyModel.getRowCount() == 0) {
				// When there are no rows, message 1001 is shown and the table stays disabled.
				JdvMessage.errorMsg(this, 1001);
			} else {
				// The user is asked only on the first usable result whether to hand the query to a
				// delayed CSV export. On yes, BSZJ_80 gets the same SQL, the caller's search
				// conditions and the report identifiers. The frame then marks its return as in
				// progress and closes.
				if (eloszor) {
					eloszor = false;
					if (JdvMessage
							.noYes(
									this,
									"A kiválasztott tételek száma:"
											+ jogviszonyModel.getHitNumber()
											+ " \nAz eredményt késleltetett csv-be tegyük?")) {
						BSZJ_80 f = new BSZJ_80();
						String sql = getSqlJogviszonyModel(tajSzamConstField
								.getText());
						f.csvIndit(sql, csvFeltetelek(getParentFrame()),
								"JELENTTETORSZLEKOSSZ", "BSZJ_61", true, null);
						setVisszaFolyamatban(true);
						close();
					}
				}
				// This logging step runs after the question whatever the answer, with event code
				// "34" and the TAJ number. The table is enabled and its first row selected only
				// when the log entry succeeds.
				EsemenyBejegyzes b = new EsemenyBejegyzes(this);
				b.setAtiId(null);
				String esemenykod = "34";
				if (b.naplo(tajSzamConstField.getText(), esemenykod)) {
					jogviszonyTable.setEnabled(true);
					jogviszonyTable.requestFocus();
					jogviszonyTable.getSelectionModel().setSelectionInterval(0,
							0);
				}
			}
		}

		// Dupla jelentések modell betöltött adatai
		if (event.getSource() == osszesModel) {
			// For the lower table, every event type other than OK is treated as failure.
			if (event.getEventType() != JdvQueryEvent.OK) {
				JdvMessage.errorMsg(this, "A lekérdezés nem sikerült! ("
						+ event.getEventType() + ")");
				return;
			} else if (osszesModel.getRowCount() == 0) {
				JdvMessage.errorMsg(this, 1001);
			} else {
				osszesTable.setEnabled(true);
				osszesTable.requestFocus();
				// Selecting row 0 fires valueChanged when the selection changes, which fills the
				// code-name field for the first row.
				osszesTable.getSelectionModel().setSelectionInterval(0, 0);
			}
		}
	}

	/**
	 * A hívó ablak lekérdezési feltételeinek visszaadása szöveges formában
	 * 
	 */
	public String csvFeltetelek(Object parentFrame) {
		// Returns one line per search condition of the calling frame. Only a BSZJ_60 caller
		// contributes, giving "Bejelentett TAJ szám:" followed by its TAJ number and a newline;
		// any other caller yields an empty string.
		String ertek = "";
		List<String> queryWhere = new ArrayList<>();
		StringBuffer buff = new StringBuffer();
		// Lekérdezés hívó fömezőiből kell összeállítani a szöveget
		if (parentFrame instanceof BSZJ_60) {
			BSZJ_60 f = (BSZJ_60) parentFrame;
			ertek = BszjUtil.notNullString(f.getTajSzam());
			queryWhere.add("Bejelentett TAJ szám:" + ertek);
		}

		for (int i = 0; i < queryWhere.size(); i++) {
			buff.append(queryWhere.get(i) + "\n");
		}
		log.info("cvs feltetelek:" + buff.toString());
		return buff.toString();
	}

	/**
	 * Kiválasztott mező tartalmának meghatározása bf segítségével
	 * 
	 * @param row
	 *            kiválasztott sorszáma
	 * @param col
	 *            kiválasztott oszlop sorszáma
	 * @param map
	 *            kódérték tároló
	 */
	private void showMezoErtekField(int row, int col, HashMap map) {
		// Reads the code in the given cell and shows its name in mezoErtekField. A name already in
		// the map is taken from there. Otherwise nevesites is asked by column (0 for status, 1 for
		// county, any other for legal title), and the result is stored in the map under the code.
		try {
			Object kod = osszesTable.getModel().getValueAt(row, col);
			// For an empty or null cell the method returns and the field stays blank, since
			// valueChanged has already cleared it.
			if (kod == null || kod.toString().equals("")) {
				return;
			}
			// A null map is replaced by a new map local to this call, so containsKey and put below
			// do not fail.
			if (map == null)
				map = new HashMap();
			String nev = "";

			if (map.containsKey(kod)) {
				nev = (String) map.get(kod);
			} else {
				switch (col) {
				case 0:
					nev = nevesites.getTetelStatusz(kod.toString());
					break;
				case 1:
					nev = nevesites.getMepNev(kod.toString());
					break;
				default:
					nev = nevesites.getJogcim(kod.toString());
					break;
				}
				map.put(kod, nev);
			}
			// A failed lookup throws before this line, so the field stays blank.
			mezoErtekField.setText(nev);
		} catch (JdvBfException e) {}
	}

	/**
	 * A kiválasztott mező kódértékének megnevezését írja ki a mezőérték
	 * mezőbe
	 * 
	 * @param event
	 */
	@Override
	public void valueChanged(ListSelectionEvent event) {
		// Cleared first so that a column without a code lookup, or an empty cell, shows nothing
		// instead of the previous name.
		mezoErtekField.setText("");
		if (osszesModel.getRowCount() > 0 
				&& osszesTable.getSelectedRowCount() > 0) {
			int col = osszesTable.getSelectedColumn();
			// getSelectedColumn returns -1 when no column is selected; that case is treated as
			// column 0, the status.
			col = col > -1 ? col : 0;
			int row = osszesTable.getSelectedRow();

			switch (col) {
			case 0:
				showMezoErtekField(row, col, statuszok);
				break;
			case 1:
				showMezoErtekField(row, col, mepek);
				break;
			// Columns 7 (Jogcímkód) and 13 (TB ellátás) share the legal-title lookup and its map.
			case 7:
			case 13:
				showMezoErtekField(row, col, jogcimek);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Gombok funkcióinak meghívása
	 * 
	 * @param event
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Buttons are told apart by action command, which Swing takes from the button text when no
		// command is set, so each button needs distinct text.
		String command = event.getActionCommand();
		if (command.equals(reszletesButton.getActionCommand())) {
			clickReszletes();
		} else if (command.equals(hibasadatokButton.getActionCommand())) {
			clickHibasAdatok();
		} else if (command.equals(buttonCsv.getActionCommand())) {
			// Starts the same delayed CSV export as the first-load question, but leaves this frame
			// open.
			BSZJ_80 f = new BSZJ_80();
			String sql = getSqlJogviszonyModel(tajSzamConstField.getText());
			f.csvIndit(sql, csvFeltetelek(getParentFrame()),
					"JELENTTETORSZLEKOSSZ", "BSZJ_61", true, null);
		}
	}

	/**
	 * Hibás adatok betöltése
	 */
	private void clickHibasAdatok() {
		startLoadOsszesModel();
	}

	/**
	 * Kiválasztott tételt részletező jelentés indítása
	 */
	private void clickReszletes() {
		// Nothing happens when the table is empty.
		if (osszesTable.getRowCount() == 0)
			return;
		String j = (String) getMezo("jelentes_tipus");
		// The report type is accepted when it occurs within the comma-separated list; "90", for
		// example, is found at index 6. BszjUtil then converts it into the suffix of the detail
		// frame's class name, and that frame opens in view mode.
		if (j!=null && "08,09,90,91,92".indexOf(j) >-1) {
			j = BszjUtil.csereJelentesTipus(j);
			JdvFrame f = createChildFrame(
					"pelrerio.ta2.bszj0315.client.BSZJ_34_" + j);
			f.setOperation(OPERATION_VIEW);
			f.setVisible(true);
		}
	}

	/**
	 * Kiválasztott mező értékének visszaadása
	 * 
	 * @param oszlop
	 *            belső oszlopnév
	 * @return kiválasztott tartalma
	 */
	public Object getMezo(String oszlop) {
		// Reads the given internal column of the selected row, including hidden ones such as
		// bik_id and bdt_id.
		return osszesModel.getValueAt(osszesTable.getSelectedRow(), oszlop);
	}

	/**
	 * Kiválasztott iktató rekord kiolvasása
	 * 
	 * @return iktatás adatok
	 */
	@Override
	public IktatasAdatokRec getIktatasRec() {
		IktatasAdatokRec i = null;
		try {
			// The cell is cast to JdvNumber, so bik_id must hold that type; if the lookup fails,
			// the error is shown and null is returned.
			JdvNumber bikId = (JdvNumber) getMezo("bik_id");
			i = bizonylat.getIktatasAdatokRec(bikId);
		} catch (JdvBfException jbe) {
			JdvMessage.errorMsg(this, jbe.toString());
		}
		return i;
	}

	/**
	 * Kiválasztott tételrekord kiolvasása
	 * 
	 * @return tételAdatokRek
	 */
	@Override
	public TetelAdatokRec getTetelRec() {
		TetelAdatokRec t = null;
		try {
			// Uses bdt_id, which for BJT rows is the linked BDT item; if the lookup fails, the
			// error is shown and null is returned.
			JdvNumber bdtId = (JdvNumber) getMezo("bdt_id");
			return bizonylat.getTetelAdatokRec(bdtId);
		} catch (JdvBfException jbe) {
			JdvMessage.errorMsg(this, jbe.toString());
		}
		return t;
	}

}
