/*
 * Shows the legal-relationship rows recorded for one person and, for the row picked, the items
 * that opened or closed it. setValues reads the person's identifier from the parent frame and
 * calls startLoad, which runs the three-part union from getBszj_52_1_Sql through szemelyekModel.
 * hitsLoaded then either shows the upper table or, for parents other than TAJ221 and TAJ101_09,
 * offers a deferred CSV export through BSZJ_80 on the first result, and records an event. Each
 * settled row selection calls valueChanged, which uses getMezo and andTetelekId to filter
 * getTetelekSql by the row's indito_id and lezaro_id and loads tetelekModel. The CSV button sends
 * the same upper SQL to BSZJ_80 at any time.
 */
package pelrerio.ta2.bszj0312.client;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvButtonHelp;
import pelrerio.jdvt.gui.JdvButtonKilep;
import pelrerio.jdvt.gui.JdvButtonVissza;
import pelrerio.jdvt.gui.JdvConstField;
import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvScrollPane;
import pelrerio.jdvt.gui.JdvStatusBarPanel;
import pelrerio.jdvt.gui.JdvTable;
import pelrerio.jdvt.query.client.JdvQueryClient;
import pelrerio.jdvt.query.client.JdvQueryEvent;
import pelrerio.jdvt.query.client.JdvQueryListener;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.ta2.bszj0201.client.BSZJ_60;
import pelrerio.ta2.bszj0202.client.BSZJ_80;
import pelrerio.ta2.bszj03.client.EsemenyBejegyzes;
import pelrerio.ta2.bszj0302.client.BSZJ_43;
import pelrerio.ta2.bszjuj.BszjUtil;
import pelrerio.ta2.kabacsa.client.AtiIdProvider;
import pelrerio.ta2.lekerdezes.client.TAJ101_09;
import pelrerio.ta2.tajszam.TajSzamProvider;
import pelrerio.ta2.tajszam.client.TAJ221;
import pelrerio.ta2.tajszam.client.TajSzamClient;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Category;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * One instance serves as the query listener for both table models, the action listener for the CSV
 * button and the selection listener for the upper table, so each callback has to tell its sources
 * apart.
 */
public class BSZJ_52_1 extends JdvFrame implements JdvQueryListener, ActionListener, ListSelectionListener {

  /**
   * Used to write the generated upper SQL at debug level and the CSV condition text at info level.
   */
  static private final Category log = Category.getInstance(BSZJ_52_1.class);

  /**
   * Only used in setValues to look up the name shown next to the identifier.
   */
  private TajSzamClient tajSzamBf = new TajSzamClient();

  /**
   * Upper table model; besides its visible columns it carries indito_id and lezaro_id, which
   * getMezo reads by name to drive the lower table.
   */
  private JdvQueryTableModel szemelyekModel = new JdvQueryTableModel();
  /**
   * Lower table model; reloaded or cleared on each settled selection of an upper row.
   */
  private JdvQueryTableModel tetelekModel = new JdvQueryTableModel();

  /**
   * Stays true until the first non-empty, non-timeout upper result, so the show-or-export-to-CSV
   * decision in hitsLoaded is made only once per frame.
   */
  private boolean eloszor = true;

  private JdvLabel bejelentettLabel;
  private JdvButton buttonCsv;
  private JdvButtonHelp buttonHelp;
  private JdvButtonKilep buttonKilep;
  private JdvButtonVissza buttonVissza;
  private JdvPanel felsoPanel;
  private JdvPanel gombPanel;
  private JdvStatusBarPanel jdvStatusBarPanel;
  private JdvLabel jogviszonyAdatokLabel;
  private JdvPanel jogviszonyokPanel;
  private JdvScrollPane jogviszonyokScrollPane;
  private JdvLabel jogviszonytLetrehozoTetelekLabel;
  private JdvPanel kozepPanel;
  private JdvConstField neveConstField;
  private JdvTable szemelyekTable;
  private JdvConstField tajSzamConstField;
  private JdvPanel tetelekPanel;
  private JdvScrollPane tetelekScrollPane;
  private JdvTable tetelekTable;

  /**
   * Both models must be configured before initComponents, which attaches them to the tables, and
   * the column widths can only be set after it, once the tables exist.
   */
  public BSZJ_52_1() {
    //SZEMELYEK model
    String[] internalNevek = {"tipus", "bej", "bej_nev", "jogc", "jgv_sorszam", "kezd", "vege", "feor", "munk", "indito_id", "lezaro_id"};
    szemelyekModel.setInternalColumnNames(internalNevek);
    szemelyekModel.setColumnCount(9);
    szemelyekModel.addColumnName("Típus");
    szemelyekModel.addColumnName("Bejelentő");
    szemelyekModel.addColumnName("Bejelentő neve");
    szemelyekModel.addColumnName("Jogcím");
    szemelyekModel.addColumnName("Jgv. sorszám");
    szemelyekModel.addColumnName("Jog. kezdete");
    szemelyekModel.addColumnName("Jog. vége");
    szemelyekModel.addColumnName("FEOR");
    szemelyekModel.addColumnName("M.idő");
    szemelyekModel.setAllColumnClasses(Object.class);
    // Page size equals the row limit, so up to 200 rows arrive as a single page.
    szemelyekModel.setMaxRows(200);
    szemelyekModel.setPageSize(200);
    szemelyekModel.setQueryClient(new JdvQueryClient());
    // Load results come back through hitsLoaded, which compares the event source against this
    // model.
    szemelyekModel.addQueryListener(this);

    createTetelekModel();

    initComponents();

    // Indices 0 to 8 follow the header order above, so adding or reordering a column means
    // updating these widths too.
    szemelyekTable.getColumnModel().getColumn(0).setPreferredWidth(130);
    szemelyekTable.getColumnModel().getColumn(1).setPreferredWidth( 95);
    szemelyekTable.getColumnModel().getColumn(2).setPreferredWidth(215);
    szemelyekTable.getColumnModel().getColumn(3).setPreferredWidth( 60);
    szemelyekTable.getColumnModel().getColumn(4).setPreferredWidth( 80);
    szemelyekTable.getColumnModel().getColumn(5).setPreferredWidth( 95);
    szemelyekTable.getColumnModel().getColumn(6).setPreferredWidth( 80);
    szemelyekTable.getColumnModel().getColumn(7).setPreferredWidth( 58);
    szemelyekTable.getColumnModel().getColumn(8).setPreferredWidth( 50);

    // With auto-resize off the preferred widths are kept. Their sum, 863 pixels, exceeds the
    // 785-pixel scroll pane, so the table scrolls horizontally.
    szemelyekTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jdvStatusBarPanel.registerJTable(szemelyekTable);
    // Hands the frame's first registered KeyListener to the table as well, so keys pressed while
    // the table has focus reach the same handler. This relies on at least one being registered
    // before the constructor gets here.
    KeyListener[] ls = getListeners(KeyListener.class);
    szemelyekTable.addKeyListener(ls[0]);
    // Selection changes reach valueChanged, which loads the lower table for the selected row.
    szemelyekTable.getSelectionModel().addListSelectionListener(this);

    // Must run after initComponents, because tetelekTable is created there.
    initTetelekTable();
  }

  /**
   * The 31 internal names line up position by position with the 31 columns selected by
   * getTetelekSql. Only the first 24 get headers, so the trailing identifiers and status fields
   * are kept in the model but have no heading.
   */
  private void createTetelekModel() {
    //TETELEK model
    String[] internalNames = {"statusz"
                              ,"mep"
                              ,"iktato"
                              ,"bejel"
                              ,"bejel_nev"
                              ,"taj"
                              ,"nev"
                              ,"bizt_jogcimkod"
                              ,"jgv_sorszam"
                              ,"bizt_jog_kezd"
                              ,"bizt_jog_vege"
                              ,"szun_kezd"
                              ,"szun_vege"
                              ,"tb_ellatas"
                              ,"tb_kezd"
                              ,"tb_vege"
                              ,"jav"
                              ,"apeh_muveleti_kod"
                              ,"apeh_oep_muveleti_kod"
                              ,"lapszam"
                              ,"sorszam"
                              ,"apeh_sorszam"
                              ,"technikai_lezaras"
                              ,"techn_lez_ui"
                              ,"jelentes_tipus"
                              ,"bik_id"
                              ,"tet_id"
                              ,"tet_tab"
                              ,"bdt_id"
                              ,"iktatas_statusz"
                              ,"jelentes_forras"
    };

    tetelekModel.setInternalColumnNames(internalNames);
    tetelekModel.setColumnCount(24);

    tetelekModel.addColumnName("Státusz");
    tetelekModel.addColumnName("Megye");
    tetelekModel.addColumnName("Iktatószám");
    tetelekModel.addColumnName("Bejelentő");
    tetelekModel.addColumnName("Bejelentő neve");
    tetelekModel.addColumnName("Bejelentett TAJ");
    tetelekModel.addColumnName("Bejelentett név");
    tetelekModel.addColumnName("Jogcímkód");
    tetelekModel.addColumnName("Jgv. sorszám");
    tetelekModel.addColumnName("Jogosultság kezdete");
    tetelekModel.addColumnName("Jogosultság vége");
    tetelekModel.addColumnName("Szüneteltetés kezdete");
    tetelekModel.addColumnName("Szüneteltetés vége");
    tetelekModel.addColumnName("TB ellátás");
    tetelekModel.addColumnName("TB ellátás kezdete");
    tetelekModel.addColumnName("TB ellátás vége");
    tetelekModel.addColumnName("Javítandó");
    tetelekModel.addColumnName("APEH műveleti kód");
    tetelekModel.addColumnName("APEH-NEAK műveleti kód");
    tetelekModel.addColumnName("Lapszám");
    tetelekModel.addColumnName("Sorszám");
    tetelekModel.addColumnName("APEH sorszám");
    tetelekModel.addColumnName("Techn.lezárás");
    tetelekModel.addColumnName("Ügyintéző");
    tetelekModel.setAllColumnClasses(Object.class);
    // At most 100 item rows, fetched 50 per page.
    tetelekModel.setMaxRows(100);
    tetelekModel.setPageSize(50);
    tetelekModel.setQueryClient(new JdvQueryClient());
    tetelekModel.addQueryListener(this);

  }

  /**
   * Sets widths for the 24 headed columns, in header order. Their total far exceeds the scroll
   * pane, so auto-resize is turned off to allow horizontal scrolling.
   */
  private void initTetelekTable() {
    //TETELEK table
    tetelekTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tetelekTable.getColumnModel().getColumn(0).setPreferredWidth(60);
    tetelekTable.getColumnModel().getColumn(1).setPreferredWidth(60);
    tetelekTable.getColumnModel().getColumn(2).setPreferredWidth(210);
    tetelekTable.getColumnModel().getColumn(3).setPreferredWidth(100);
    tetelekTable.getColumnModel().getColumn(4).setPreferredWidth(400);
    tetelekTable.getColumnModel().getColumn(5).setPreferredWidth(110);
    tetelekTable.getColumnModel().getColumn(6).setPreferredWidth(400);
    tetelekTable.getColumnModel().getColumn(7).setPreferredWidth(90);
    tetelekTable.getColumnModel().getColumn(8).setPreferredWidth(80);
    tetelekTable.getColumnModel().getColumn(9).setPreferredWidth(150);
    tetelekTable.getColumnModel().getColumn(10).setPreferredWidth(150);
    tetelekTable.getColumnModel().getColumn(11).setPreferredWidth(160);
    tetelekTable.getColumnModel().getColumn(12).setPreferredWidth(150);
    tetelekTable.getColumnModel().getColumn(13).setPreferredWidth(80);
    tetelekTable.getColumnModel().getColumn(14).setPreferredWidth(150);
    tetelekTable.getColumnModel().getColumn(15).setPreferredWidth(150);
    tetelekTable.getColumnModel().getColumn(16).setPreferredWidth(100);
    tetelekTable.getColumnModel().getColumn(17).setPreferredWidth(150);
    tetelekTable.getColumnModel().getColumn(18).setPreferredWidth(170);
    tetelekTable.getColumnModel().getColumn(19).setPreferredWidth(100);
    tetelekTable.getColumnModel().getColumn(20).setPreferredWidth(100);
    tetelekTable.getColumnModel().getColumn(21).setPreferredWidth(110);
    tetelekTable.getColumnModel().getColumn(22).setPreferredWidth(120);
    tetelekTable.getColumnModel().getColumn(23).setPreferredWidth(120);

    jdvStatusBarPanel.registerJTable(tetelekTable);
    KeyListener[] ls = getListeners(KeyListener.class);
    tetelekTable.addKeyListener(ls[0]);

    // Only one item row can be selected at a time.
    tetelekTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Builds the item query. The inner select joins each item to its registration record and
   * preformats values as strings, and the outer select renames and combines them into the 31
   * columns the lower model expects, in the same order. Without the filter appended by
   * andTetelekId it would return every item, which valueChanged prevents by clearing the model
   * instead when both ids are null.
   */
  private String getTetelekSql() {
    StringBuffer buff = new StringBuffer();

    buff.append(" SELECT tetel_statusz");
    buff.append(" ,megyekod mep");
    // The iktatoszam function receives the already padded and formatted pieces produced by the
    // inner select.
    buff.append(" ,bszj_tools.iktatoszam(foszam,jelentes_tipus,alszam,iktatas_datum) iktato");
    // The employer code is used when present; otherwise the reporter's own identifier is used.
    buff.append(" ,nvl(bejelento_foglalkoztato, bejelento_taj_szam) bejel");
    buff.append(" ,bejelento_nev||' '||bejelento_utonev bejel_nev");
    buff.append(" ,taj_szam taj");
    buff.append(" ,csaladi_nev||' '||utonev nev");
    buff.append(" ,jogcimkod bizt_jogcimkod");
    buff.append(" ,jogviszony_sorszam jgv_sorszam");
    buff.append(" ,jogosultsag_kezdet bizt_jog_kezd");
    buff.append(" ,jogosultsag_vege bizt_jog_vege");
    buff.append(" ,szuneteltetes_kezdet szun_kezd");
    buff.append(" ,szuneteltetes_vege szun_vege");
    buff.append(" ,tb_ellatas tb_ellatas");
    buff.append(" ,tb_ellatas_kezdet tb_kezd");
    buff.append(" ,tb_ellatas_vege tb_vege");
    buff.append(" ,tet_javitando jav");
    buff.append(" ,apeh_muveleti_kod apeh_muveleti_kod");
    buff.append(" ,apeh_oep_muveleti_kod apeh_oep_muveleti_kod");
    buff.append(" ,lapszam lapszam");
    buff.append(" ,sorszam sorszam");
    buff.append(" ,apeh_sorszam apeh_sorszam");
    buff.append(" ,technikai_lezaras");
    buff.append(" ,techn_lez_ui");
    buff.append(" ,jelentes_tipus");
    buff.append(" ,bik_id bik_id");
    buff.append(" ,tet_id");
    buff.append(" ,tetel_tabla tet_tab");
    buff.append(" ,bdt_id bdt_id");
    buff.append(" ,iktatas_statusz iktatas_statusz");
    buff.append(" ,jelentes_forras jelentes_forras");

    buff.append(" FROM");
    buff.append(" (");
    // The main number is trimmed and left-padded with zeros to seven characters, so 1234 becomes
    // 0001234. Oracle's lpad also cuts longer values down to seven.
    buff.append(" SELECT IKT.ID, IKT.MEGYEKOD,lpad(rtrim(ltrim(TO_CHAR(IKT.FOSZAM))), 7, '0') FOSZAM, IKT.JELENTES_TIPUS");
    // A missing sub-number becomes '0' before padding, giving 00000; the date becomes a yyyy.MM.dd
    // string.
    buff.append(" ,lpad(rtrim(ltrim(nvl(TO_CHAR(IKT.ALSZAM),'0'))), 5, '0') ALSZAM, TO_CHAR(IKT.IKTATAS_DATUM,'YYYY.MM.DD') IKTATAS_DATUM");
    buff.append(" ,IKT.BEJELENTO_FOGLALKOZTATO,IKT.BEJELENTO_TAJ_SZAM,IKT.BEJELENTO_NEV,IKT.BEJELENTO_UTONEV,IKT.BIK_ID,IKT.MEP_ID");
    buff.append(" ,BJT.TAJ_SZAM,BJT.CSALADI_NEV,BJT.UTONEV,BJT.JOGCIMKOD,BJT.JOGVISZONY_SORSZAM,BJT.FEOR,BJT.ALLAMPOLGARSAG,to_char(BJT.MUNKAIDO) MUNKAIDO");
    buff.append(" ,to_char(BJT.JOGOSULTSAG_KEZDET_DATUM,'yyyy.MM.dd') JOGOSULTSAG_KEZDET,to_char(BJT.JOGOSULTSAG_VEGE_DATUM,'yyyy.MM.dd') JOGOSULTSAG_VEGE");
    buff.append(" ,to_char(BJT.SZUNETELTETES_KEZDET_DATUM,'yyyy.MM.dd') SZUNETELTETES_KEZDET,to_char(BJT.SZUNETELTETES_VEGE_DATUM,'yyyy.MM.dd') SZUNETELTETES_VEGE");
    buff.append(" ,BJT.TB_ELLATAS, to_char(BJT.TB_ELLATAS_KEZDET_DATUM,'yyyy.MM.dd') TB_ELLATAS_KEZDET,to_char(BJT.TB_ELLATAS_VEGE_DATUM,'yyyy.MM.dd') TB_ELLATAS_VEGE");
    buff.append(" ,BJT.BDT_ID bdt_id, BJT.ID tet_id, to_number(null) BDT_JAVITO_ID,BJT.BJT_JAVITO_ID,BJT.MUVELETKOD,BJT.JAVITANDO TET_JAVITANDO");
    buff.append(" ,BJT.APEH_MUVELETI_KOD APEH_MUVELETI_KOD,BJT.APEH_OEP_MUVELETI_KOD APEH_OEP_MUVELETI_KOD");
    buff.append(" ,TO_CHAR(BJT.LAPSZAM) LAPSZAM,TO_CHAR(BJT.SORSZAM) SORSZAM,BJT.APEH_SORSZAM APEH_SORSZAM");
    buff.append(" ,IKT.EREDETI_FSZSZAM, bjt.tetel_statusz");
    buff.append(" ,'BJT' TETEL_TABLA, ikt.iktatas_statusz, ikt.jelentes_forras");
    // Scalar subquery giving the code-table description for the item's technical closing code. It
    // yields null when no code matches.
    buff.append(" ,(select tkt.MEGNEVEZES from KRT_KODTARAK tkt where tkt.KCS_KODCSOPORT='TECHNIKAI TÉTEL LÉTREHOZÁS OKA' and tkt.KOD=BJT.TECHNIKAI_LEZARAS) technikai_lezaras");
    // Returns the creating user's name only for technically closed items. With no given name the
    // result is the surname followed by a space.
    buff.append(" ,(select felh.VEZETEK_NEVE||' '||nvl(felh.UTO_NEVE,'') from KRT_FELHASZNALOK felh where BJT.TECHNIKAI_LEZARAS is not null and felh.ID=BJT.LETREHOZO) techn_lez_ui");

    buff.append(" FROM TAJ_BSJ_TETELEK BJT, TAJ_BSJ_IKTATASOK IKT");
    buff.append(" WHERE ikt.ID=bjt.IKT_ID");
    // Restricts the inner query to the item ids held by the selected upper row.
    buff.append(andTetelekId("bjt.ID"));
    buff.append(" )");

      return buff.toString();
  }

  /**
   * Builds the filter from the selected upper row. Example: indito_id 10 and lezaro_id 25 give "
   * and bjt.ID in (10, 25)"; with only one present it becomes an equality; with neither, or with
   * no selected row, it returns an empty string. The values are inserted in their string form,
   * unquoted.
   */
  private String andTetelekId(String oszlopNev) {
    Object inditoId = getMezo("indito_id");
    Object lezaroId = getMezo("lezaro_id");

    StringBuffer buff = new StringBuffer();
    if (inditoId != null && lezaroId != null) {
      buff.append(" and " + oszlopNev + " in (" + inditoId + ", " + lezaroId + ")");
    }
    else if (inditoId != null) {
      buff.append(" and " + oszlopNev + " = " + inditoId);
    }
    else if (lezaroId != null) {
      buff.append(" and " + oszlopNev + " = " + lezaroId);
    }

    return buff.toString();
  }

  /**
   * Lays out the status bar at the bottom, the person header at the top, and a centre panel that
   * stacks the relationship table, the item table and the button row. Both table panels use fixed
   * pixel bounds.
   */
  private void initComponents() {
    jdvStatusBarPanel = new JdvStatusBarPanel();
    felsoPanel = new JdvPanel();
    bejelentettLabel = new JdvLabel();
    tajSzamConstField = new JdvConstField();
    neveConstField = new JdvConstField();
    kozepPanel = new JdvPanel();
    jogviszonyokPanel = new JdvPanel();
    jogviszonyAdatokLabel = new JdvLabel();
    jogviszonyokScrollPane = new JdvScrollPane();
    szemelyekTable = new JdvTable();
    tetelekPanel = new JdvPanel();
    jogviszonytLetrehozoTetelekLabel = new JdvLabel();
    tetelekScrollPane = new JdvScrollPane();
    tetelekTable = new JdvTable();
    gombPanel = new JdvPanel();
    buttonVissza = new JdvButtonVissza();
    buttonKilep = new JdvButtonKilep();
    buttonHelp = new JdvButtonHelp();
    buttonCsv = new JdvButton();
        // Only the CSV button gets a listener here; its clicks arrive in actionPerformed.
        buttonCsv.addActionListener(this);

    setTitle("Személy jogviszony adatainak megjelenítése");
    setName("BSZJ_52_1");
    jdvStatusBarPanel.setFrame("BSZJ_52_1");
    getContentPane().add(jdvStatusBarPanel, java.awt.BorderLayout.SOUTH);

    felsoPanel.setMinimumSize(new java.awt.Dimension(800, 40));
    felsoPanel.setPreferredSize(new java.awt.Dimension(800, 40));
    // Children are placed with AbsoluteConstraints coordinates, where -1 means use the component's
    // preferred size.
    felsoPanel.setLayout(new AbsoluteLayout());

    bejelentettLabel.setText("Bejelentett személy");
    bejelentettLabel.setMaximumSize(new java.awt.Dimension(130, 20));
    bejelentettLabel.setMinimumSize(new java.awt.Dimension(130, 20));
    bejelentettLabel.setPreferredSize(new java.awt.Dimension(130, 20));
    felsoPanel.add(bejelentettLabel, new AbsoluteConstraints(20, 15, -1, -1));

    tajSzamConstField.setMaximumSize(new java.awt.Dimension(80, 24));
    tajSzamConstField.setMinimumSize(new java.awt.Dimension(80, 24));
    tajSzamConstField.setPreferredSize(new java.awt.Dimension(80, 24));
    felsoPanel.add(tajSzamConstField, new AbsoluteConstraints(170, 15, -1, -1));

    neveConstField.setMaximumSize(new java.awt.Dimension(400, 24));
    neveConstField.setMinimumSize(new java.awt.Dimension(150, 24));
    neveConstField.setPreferredSize(new java.awt.Dimension(400, 24));
    // The explicit width of 490 here overrides the 400-pixel preferred width.
    felsoPanel.add(neveConstField, new AbsoluteConstraints(270, 15, 490, -1));

    getContentPane().add(felsoPanel, java.awt.BorderLayout.NORTH);

    kozepPanel.setLayout(new BorderLayout());

    jogviszonyokPanel.setPreferredSize(new java.awt.Dimension(780, 330));
    // With no layout manager, each child is sized and placed by the setBounds call that follows
    // its add.
    jogviszonyokPanel.setLayout(null);

    jogviszonyAdatokLabel.setText("Jogviszony adatok");
    jogviszonyAdatokLabel.setMaximumSize(new java.awt.Dimension(130, 20));
    jogviszonyAdatokLabel.setMinimumSize(new java.awt.Dimension(130, 20));
    jogviszonyAdatokLabel.setPreferredSize(new java.awt.Dimension(130, 20));
    jogviszonyokPanel.add(jogviszonyAdatokLabel);
    jogviszonyAdatokLabel.setBounds(20, 0, 140, 20);

    szemelyekTable.setModel(szemelyekModel);
    jogviszonyokScrollPane.setViewportView(szemelyekTable);

    jogviszonyokPanel.add(jogviszonyokScrollPane);
    jogviszonyokScrollPane.setBounds(5, 20, 785, 310);

    kozepPanel.add(jogviszonyokPanel, BorderLayout.PAGE_START);

    tetelekPanel.setPreferredSize(new java.awt.Dimension(780, 70));
    tetelekPanel.setLayout(null);

    jogviszonytLetrehozoTetelekLabel.setText("Jogviszonyt képző tételek");
    jogviszonytLetrehozoTetelekLabel.setMaximumSize(new java.awt.Dimension(130, 20));
    jogviszonytLetrehozoTetelekLabel.setMinimumSize(new java.awt.Dimension(130, 20));
    jogviszonytLetrehozoTetelekLabel.setPreferredSize(new java.awt.Dimension(130, 20));
    tetelekPanel.add(jogviszonytLetrehozoTetelekLabel);
    jogviszonytLetrehozoTetelekLabel.setBounds(20, 5, 200, 20);

    tetelekTable.setModel(tetelekModel);
    tetelekScrollPane.setViewportView(tetelekTable);

    tetelekPanel.add(tetelekScrollPane);
    tetelekScrollPane.setBounds(5, 25, 785, 90);

    kozepPanel.add(tetelekPanel, java.awt.BorderLayout.CENTER);

    gombPanel.add(buttonVissza);
    gombPanel.add(buttonKilep);
    gombPanel.add(buttonHelp);

    buttonCsv.setMnemonic('M');
    buttonCsv.setText("Közvetlen csv indítás");
    buttonCsv.setPreferredSize(new java.awt.Dimension(200, 25));
    gombPanel.add(buttonCsv);

    kozepPanel.add(gombPanel, java.awt.BorderLayout.SOUTH);
    getContentPane().add(kozepPanel, java.awt.BorderLayout.CENTER);

    java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    // Centres an 800x600 window: on a 1920x1080 screen it lands at x=560, y=240.
    setBounds((screenSize.width-800)/2, (screenSize.height-600)/2, 800, 600);
  }

  /**
   * Takes the identifier from the parent frame, checking TajSzamProvider first, so a parent that
   * is both types uses that branch. A failed name lookup only shows an error and the load still
   * starts. If the parent is neither type, nothing is loaded.
   */
  @Override
  public void setValues() {
    if (getParentFrame() instanceof TajSzamProvider) {
      TajSzamProvider f = (TajSzamProvider)getParentFrame();
      tajSzamConstField.setText(f.getTajSzam());
      try {
        neveConstField.setText(tajSzamBf.getNev(f.getTajSzam()));
      }
      catch (JdvBfException jbe) {
        JdvMessage.errorMsg(this, jbe.toString());
      }

      startLoad();
    }

        else if (getParentFrame() instanceof TAJ101_09) {
            TAJ101_09 f = (TAJ101_09)getParentFrame();
            tajSzamConstField.setText( f.getTajszam());
            try {
                neveConstField.setText(tajSzamBf.getNev(f.getTajszam()));
            }
            catch (JdvBfException jbe) {
                JdvMessage.errorMsg(this, jbe.toString());
            }

            startLoad();
        }
  }

  // aposztrófok duplázása SQL szövegliterálhoz
  private static String sqlIdezett(String ertek) {
    return ertek == null ? null : ertek.replace("'", "''");
  }

  /**
   * Unions three sources for the identifier. The first is relationship records without ellatas,
   * typed by the code-table description of letrehozas_oka, which defaults to '1' when null or
   * blank. The second is records with ellatas, labelled 'Ellátás'. The third is suspensions of the
   * person's non-ellatas records, labelled 'Szüneteltetés', with placeholders for columns that do
   * not apply. UNION drops duplicate rows.
   */
  public String getBszj_52_1_Sql(String tajszam) {
    String szelektstr =
                                  //főlekérdezés
                                  "select tip, bej, bej_nev, jogc,jgv_sorszam, kezd, vege, feor, munk, indito_id, lezaro_id from"
                                  +
                                  //alekérdezés
                                  " (select /*+ INDEX(a JGV_SZM_JGS_FK_I)*/ k.megnevezes as tip , nvl(to_char(a.BEJELENTO_FOGLALKOZTATO),a.BEJELENTO_TAJ_SZAM) bej, "
                                  +
                                  "ltrim(rtrim(c.BEJELENTO_NEV||c.BEJELENTO_UTONEV)) bej_nev , a.JGC_JOGCIMKOD jogc,"
                                  +
                                  "a.JOGVISZONY_SORSZAM jgv_sorszam, a.JOGOSULTSAG_KEZDET_DATUM kezd,"
                                  +
                                  "a.JOGOSULTSAG_VEGE_DATUM vege,a.FEOR, a.MUNKAIDO munk ,a.INDITO_BJT_ID indito_id, a.LEZARO_BJT_ID lezaro_id from taj_bsj_jogviszonyok a, taj_bsj_tetelek b, taj_bsj_iktatasok c , krt_kodtarak k"
                                  +
                                  " where a.taj_szam = '" + sqlIdezett(tajszam) +
                                  "' and a.ellatas is null and a.INDITO_BJT_ID=b.id and b.ikt_id=c.id " +
                                  " and k.kcs_kodcsoport='JOGVISZONY LÉTREHOZÁS OKA' and nvl(trim(a.letrehozas_oka),'1')=k.kod" +
                                  " union" +
                                  " select /*+ INDEX(a JGV_SZM_JGS_FK_I)*/ 'Ellátás' as tip" +
                                  " , nvl(to_char(a.BEJELENTO_FOGLALKOZTATO),a.BEJELENTO_TAJ_SZAM) bej, ltrim(rtrim(c.BEJELENTO_NEV||c.BEJELENTO_UTONEV)), a.JGC_JOGCIMKOD jogc,a.JOGVISZONY_SORSZAM jgv_sorszam, a.JOGOSULTSAG_KEZDET_DATUM kezd," +
                                  "a.JOGOSULTSAG_VEGE_DATUM vege ,a.FEOR, a.MUNKAIDO munk ,a.INDITO_BJT_ID indito_id," +
                                  " a.LEZARO_BJT_ID lezaro_id from taj_bsj_jogviszonyok a, taj_bsj_tetelek b, taj_bsj_iktatasok c" +
                                  " where a.taj_szam = '" + sqlIdezett(tajszam) + "' and a.ellatas is not null and a.INDITO_BJT_ID=b.id and b.ikt_id=c.id" +
                                  " union" +
                                  " select /*+ INDEX(a JVS_JGV_FK_I)*/ 'Szüneteltetés' as tip " +
                                  ", nvl(to_char(b.BEJELENTO_FOGLALKOZTATO),b.BEJELENTO_TAJ_SZAM) bej, ' ' bej_nev, ' ' jogc," +
                                  "null jgv_sorszam, a.szuneteltetes_kezdet_datum as kezd, a.SZUNETELTETES_VEGE_DATUM vege," +
                                  "' ' FEOR, 0 MUNK ,a.BJT_INDITO_ID indito_id, a.BJT_LEZARO_ID lezaro_id from taj_bsj_szuneteltetesek a," +
                                  " (select /*+ INDEX(taj_bsj_jogviszonyok JGV_SZM_JGS_FK_I)*/ id, BEJELENTO_FOGLALKOZTATO,BEJELENTO_TAJ_SZAM " +
                                  " from taj_bsj_jogviszonyok " +
                                  " where taj_szam = '" + sqlIdezett(tajszam) + "' and ellatas is null) b" +
                                  " where b.id = a.JGV_ID) ";

    // A TAJ221 parent gets the newest start date first; every other parent gets the oldest first.
    if (getParentFrame() instanceof TAJ221) {
      szelektstr += "order by kezd desc ";
    }
    else {
      szelektstr += "order by kezd ";
    }

    if (log.isDebugEnabled()) {
      log.debug(szelektstr);
    }
    return szelektstr;
  }

  /**
   * Produces the human-readable condition lines sent with a CSV export, one line per condition,
   * each ending with a newline. The two type checks are independent, so a parent of both types
   * gives two lines, and any other parent gives an empty string.
   */
  public String csvFeltetelek(Object parentFrame) {
    String ertek = "";
    List<String> queryWhere = new ArrayList<String>();
    StringBuffer buff = new StringBuffer();

    if (parentFrame instanceof BSZJ_60) {
      BSZJ_60 f = (BSZJ_60)parentFrame;
      ertek = BszjUtil.notNullString(f.getTajSzam());
      queryWhere.add("Bejelentett TAJ szám:" + ertek);
    }
    if (parentFrame instanceof BSZJ_43) {
      BSZJ_43 f = (BSZJ_43)parentFrame;
      ertek = BszjUtil.notNullString(f.getTajSzam());
      queryWhere.add("Bejelentett személy TAJ száma:" + ertek);
    }
    for (int i = 0; i < queryWhere.size(); i++) {
      buff.append(queryWhere.get(i) + "\n");
    }

    log.info("cvs feltetelek:" + buff.toString());

    return buff.toString();
  }

  /**
   * The table is hidden and disabled for the duration of the load; hitsLoaded shows it again and
   * clears the progress message.
   */
  private void startLoad() {
    szemelyekModel.setSql(getBszj_52_1_Sql(tajSzamConstField.getText()));
    szemelyekModel.setQueryTimeOut(150); //2.5 perc

    //table lezárás
    szemelyekTable.setEnabled(false);
    szemelyekTable.setVisible(false);
    JdvMessage.showMessage(this, "Az adatok letöltése folyamatban van!");
    szemelyekModel.loadHits();
  }

  @Override
  public void hitsLoaded(JdvQueryEvent e) {
    JdvMessage.clearMessage();
    if (e.getSource() == szemelyekModel) {
      if (e.getEventType() == JdvQueryEvent.IDOTULLEPES) {
        JdvMessage.errorMsg(this,
                            "A keresés sokáig tart, kérem adjon meg újabb szűkítési feltételeket, vagy közvetlenül csv file készítést indítson!");
      }
      else if (szemelyekModel.getRowCount() == 0) {
            JdvMessage.errorMsg(this, 1001);
      }
      else {
        if (eloszor) {
          eloszor = false;
          if (getParentFrame() instanceof TAJ221) {
            szemelyekTable.setVisible(true);
            szemelyekTable.setEnabled(true);
            szemelyekTable.requestFocus();
            szemelyekTable.getSelectionModel().setSelectionInterval(0, 0);
          }
          else if (getParentFrame() instanceof TAJ101_09) {
              szemelyekTable.setVisible(true);
              szemelyekTable.setEnabled(true);
              szemelyekTable.requestFocus();
              szemelyekTable.getSelectionModel().setSelectionInterval(0, 0);
          }
          else if (JdvMessage.noYes(this,
                                    "A kiválasztott tételek száma:"
                                    + szemelyekModel.getHitNumber()
                                    + " \nAz eredményt késleltetett csv-be tegyük?")) {
            BSZJ_80 f = new BSZJ_80();
            String sql = getBszj_52_1_Sql(tajSzamConstField.getText());
            f.csvIndit(sql, csvFeltetelek(getParentFrame()), "SZEMELYTAJJOGV", "BSZJ_52_1", true, null);
            setVisszaFolyamatban(true);
            close();
          }
          else {
            szemelyekTable.setVisible(true);
            szemelyekTable.setEnabled(true);
            szemelyekTable.requestFocus();
            szemelyekTable.getSelectionModel().setSelectionInterval(0, 0);
          }
        }

        // Runs after every successful load, including the path where the frame was just closed for
        // CSV export.
        EsemenyBejegyzes b = new EsemenyBejegyzes(this);
        String esemenykod = null;
        if (getParentFrame("BA_22") != null) {
          // Assumes the frame found under the name BA_22 implements AtiIdProvider; otherwise the
          // cast throws.
          AtiIdProvider a = (AtiIdProvider)getParentFrame("BA_22");
          esemenykod = "54";
          b.setAtiId(a.getAtiId().toString());
        }
        else {
          // 34.  Szemely jogviszony adatainak megjelenítése
          esemenykod = "34";
          b.setAtiId(null);
        }
        // Only when the event is recorded successfully is the table enabled again and its first
        // row selected.
        if (b.naplo(tajSzamConstField.getText(), esemenykod)) {
          szemelyekTable.setEnabled(true);
          szemelyekTable.requestFocus();
          szemelyekTable.getSelectionModel().setSelectionInterval(0, 0);
        }
      }
    }
  }

  /**
   * The command is matched against the CSV button's own action command. The export starts with the
   * current identifier whether or not rows are loaded, and the frame stays open, unlike the export
   * offered in hitsLoaded.
   */
  @Override
  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();

    if (command.equals(buttonCsv.getActionCommand())) {
      BSZJ_80 f = new BSZJ_80();
      String sql = getBszj_52_1_Sql(tajSzamConstField.getText());
      f.csvIndit(sql, csvFeltetelek(getParentFrame()), "SZEMELYTAJJOGV", "BSZJ_52_1", true, null);
    }
  }

  /**
   * Intermediate events during a drag are skipped, and nothing happens when the selection becomes
   * empty. A selected row with neither id clears the lower table instead of running an unfiltered
   * item query.
   */
  @Override
  public void valueChanged(ListSelectionEvent listSelectionEvent) {
    if (!listSelectionEvent.getValueIsAdjusting()) {
      if (szemelyekTable.getSelectedRow() > -1) {
        if (getMezo("indito_id") == null && getMezo("lezaro_id") == null) {
          tetelekModel.clear();
        }
        else {
          tetelekModel.setSql(getTetelekSql());
          tetelekModel.loadHits();
        }
      }
    }
  }

  /**
   * Reads a value by internal column name from the selected upper row, including columns without a
   * heading. Returns null when no row is selected.
   */
  public Object getMezo(String oszlop) {
    if (szemelyekTable.getSelectedRow() < 0) return null;
    return szemelyekModel.getValueAt(szemelyekTable.getSelectedRow(), oszlop);
  }

}
