/*
 * A Swing window for searching TAJ validity-change notifications that have already been sent,
 * listing them in a paged table and downloading the selected one as a PDF. The constructor builds
 * the table model first, then the widgets, then wires the model to the table and status bar.
 * Clicking Keres turns the filled-in fields into a SQL string, gives it to the model and loads the
 * hits asynchronously through hitsLoaded. The selection listener keeps selectedRow current for the
 * download action. The TAJ search button opens a child lookup window, and when it closes the value
 * held in tajSzam is copied back into the TAJ field.
 */
package pelrerio.ta2.tajszam.client;

import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvButtonKilep;
import pelrerio.jdvt.gui.JdvDatePanel;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvScrollPane;
import pelrerio.jdvt.gui.JdvStatusBarPanel;
import pelrerio.jdvt.gui.JdvTable;
import pelrerio.jdvt.gui.JdvTextField;
import pelrerio.jdvt.query.client.JdvQueryClient;
import pelrerio.jdvt.query.client.JdvQueryEvent;
import pelrerio.jdvt.query.client.JdvQueryListener;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.krt.menu.client.KrtMenuModulFrame;
import pelrerio.ta2.bszj09.client.Kereses09BfClient;
import pelrerio.ta2.lekerdezes.client.LekerdezesInterface;
import pelrerio.ta2.lekerdezes.client.TAJ101;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Category;

public class TAJ240 extends KrtMenuModulFrame
  implements ActionListener, JdvQueryListener, ListSelectionListener,
    LekerdezesInterface {
  /**
   * Each button command is logged here before dispatch.
   */
  private final static Category log = Category.getInstance(TAJ240.class);
  private JdvQueryTableModel ertesitesekModel = new JdvQueryTableModel();
  private Kereses09BfClient kereses09Bf = new Kereses09BfClient();
  /**
   * Updated by valueChanged; it is -1 when the table selection is empty and 0 before any selection
   * event.
   */
  private int selectedRow;
  /**
   * Holds the TAJ number of the last search, or the value passed to setTajszam; null signals that
   * the lookup window found nothing.
   */
  private String tajSzam = "";
  /**
   * Notification id of the row last chosen for download, also used to build the PDF file name.
   */
  private BigDecimal ertesitesId;

  public TAJ240() {
    // Order matters: the model must have its eight columns before initComponents attaches it to
    // the table, and afterInitComponents sets widths on those columns.
    beforeInitComponents();
    initComponents();
    afterInitComponents();
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    // Generated form setup: the upper panel uses absolute bounds, while the table and button bar
    // are placed through BorderLayout regions.
    foPanel = new pelrerio.jdvt.gui.JdvPanel();
    adatPanel = new pelrerio.jdvt.gui.JdvPanel();
    felsoPanel = new pelrerio.jdvt.gui.JdvPanel();
    jdvLabel1 = new pelrerio.jdvt.gui.JdvLabel();
    jdvLabel2 = new pelrerio.jdvt.gui.JdvLabel();
    jdvLabel8 = new pelrerio.jdvt.gui.JdvLabel();
    tajSzamField = new pelrerio.jdvt.gui.JdvTextField();
    tajKeresesButton = new pelrerio.jdvt.gui.JdvButton();
    jdvLabel3 = new pelrerio.jdvt.gui.JdvLabel();
    azonositoField = new pelrerio.jdvt.gui.JdvTextField();
    jdvLabel5 = new pelrerio.jdvt.gui.JdvLabel();
    tolDatePanel = new pelrerio.jdvt.gui.JdvDatePanel();
    jdvLabel6 = new pelrerio.jdvt.gui.JdvLabel();
    igDatePanel = new pelrerio.jdvt.gui.JdvDatePanel();
    jdvLabel4 = new pelrerio.jdvt.gui.JdvLabel();
    jdvLabel7 = new pelrerio.jdvt.gui.JdvLabel();
    erkSzamField = new pelrerio.jdvt.gui.JdvTextField();
    gridScrollPane = new pelrerio.jdvt.gui.JdvScrollPane();
    ertesitesekTable = new pelrerio.jdvt.gui.JdvTable();
    buttonPanel = new pelrerio.jdvt.gui.JdvPanel();
    keresButton = new pelrerio.jdvt.gui.JdvButton();
    ertLetoltesButton = new pelrerio.jdvt.gui.JdvButton();
    kilepButton = new pelrerio.jdvt.gui.JdvButtonKilep();
    statusBarPanel = new pelrerio.jdvt.gui.JdvStatusBarPanel();
    setTitle("Ügyfélkapura küldött TAJ érvényváltozás értesítések megtekintése"
    );
    setName("TAJ240");
    foPanel.setLayout(new BorderLayout());

    adatPanel.setLayout(new BorderLayout());

    felsoPanel.setPreferredSize(new Dimension(792, 160));
    // With a null layout, each component's setBounds call decides where it appears; the preferred
    // sizes set on the fields do not affect placement here.
    felsoPanel.setLayout(null);

    jdvLabel1.setText("TAJ szám");
    felsoPanel.add(jdvLabel1);
    jdvLabel1.setBounds(30, 50, 120, 19);

    jdvLabel2.setText("Lekérdezési feltételek megadása");
    jdvLabel2.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(jdvLabel2);
    jdvLabel2.setBounds(20, 10, 320, 19);

    jdvLabel8.setText("Lekérdezés eredménye");
    jdvLabel8.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(jdvLabel8);
    jdvLabel8.setBounds(20, 130, 320, 20);

    // The TAJ field is limited to 9 digits, and the other two filters also accept digits only, so
    // the values later quoted into SQL are numeric text.
    tajSzamField.setMaxNrOfChars(9);
    tajSzamField.setOnlyNumber(true);
    tajSzamField.setPreferredSize(new Dimension(100, 24));
    felsoPanel.add(tajSzamField);
    tajSzamField.setBounds(100, 50, 100, 24);

    tajKeresesButton.setMnemonic('T');
    tajKeresesButton.setText("TAJ keresés");
    tajKeresesButton.setPreferredSize(new Dimension(103, 25));
    tajKeresesButton.addActionListener(this);
    felsoPanel.add(tajKeresesButton);
    tajKeresesButton.setBounds(220, 50, 110, 25);

    jdvLabel3.setText("Azonosító");
    felsoPanel.add(jdvLabel3);
    jdvLabel3.setBounds(30, 90, 120, 19);

    azonositoField.setMaxNrOfChars(20);
    azonositoField.setOnlyNumber(true);
    azonositoField.setPreferredSize(new Dimension(100, 24));
    felsoPanel.add(azonositoField);
    azonositoField.setBounds(100, 90, 100, 24);

    jdvLabel5.setText("Kiértesítés idő:");
    felsoPanel.add(jdvLabel5);
    jdvLabel5.setBounds(360, 50, 120, 19);

    felsoPanel.add(tolDatePanel);
    tolDatePanel.setBounds(460, 50, 89, 26);

    jdvLabel6.setText("-tól");
    felsoPanel.add(jdvLabel6);
    jdvLabel6.setBounds(550, 50, 30, 19);

    felsoPanel.add(igDatePanel);
    igDatePanel.setBounds(580, 50, 89, 26);

    jdvLabel4.setText("-ig");
    felsoPanel.add(jdvLabel4);
    jdvLabel4.setBounds(670, 50, 30, 19);

    jdvLabel7.setText("Érkeztetési szám");
    felsoPanel.add(jdvLabel7);
    jdvLabel7.setBounds(220, 90, 120, 19);

    erkSzamField.setMaxNrOfChars(150);
    erkSzamField.setOnlyNumber(true);
    erkSzamField.setPreferredSize(new Dimension(100, 24));
    felsoPanel.add(erkSzamField);
    erkSzamField.setBounds(340, 90, 330, 24);

    adatPanel.add(felsoPanel, BorderLayout.NORTH);

    ertesitesekTable.setModel(ertesitesekModel);
    gridScrollPane.setViewportView(ertesitesekTable);

    adatPanel.add(gridScrollPane, BorderLayout.CENTER);

    foPanel.add(adatPanel, BorderLayout.CENTER);

    keresButton.setMnemonic('r');
    keresButton.setText("Keres");
    keresButton.setPreferredSize(new Dimension(90, 25));
    keresButton.addActionListener(this);
    buttonPanel.add(keresButton);

    ertLetoltesButton.setMnemonic('J');
    ertLetoltesButton.setText("Értesítés letöltése");
    ertLetoltesButton.setPreferredSize(new Dimension(170, 25));
    ertLetoltesButton.addActionListener(this);
    ertLetoltesButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            ertLetoltesButtonActionPerformed(evt);
          }
        });

    buttonPanel.add(ertLetoltesButton);

    buttonPanel.add(kilepButton);

    foPanel.add(buttonPanel, BorderLayout.SOUTH);

    getContentPane().add(foPanel, BorderLayout.CENTER);

    getContentPane().add(statusBarPanel, BorderLayout.SOUTH);

    // Centres the 800x600 window; on a 1920x1080 screen, x = (1920-800)/2 = 560 and y =
    // (1080-600)/2 = 240.
    Dimension screenSize =
      Toolkit.getDefaultToolkit().getScreenSize();
    setBounds((screenSize.width - 800) / 2,
      (screenSize.height - 600) / 2, 800, 600);
  }

  private void ertLetoltesButtonActionPerformed(java.awt.event.ActionEvent evt) {
  }
  private pelrerio.jdvt.gui.JdvPanel adatPanel;
  private pelrerio.jdvt.gui.JdvTextField azonositoField;
  private pelrerio.jdvt.gui.JdvPanel buttonPanel;
  private pelrerio.jdvt.gui.JdvTextField erkSzamField;
  private pelrerio.jdvt.gui.JdvButton ertLetoltesButton;
  private pelrerio.jdvt.gui.JdvTable ertesitesekTable;
  private pelrerio.jdvt.gui.JdvPanel felsoPanel;
  private pelrerio.jdvt.gui.JdvPanel foPanel;
  private pelrerio.jdvt.gui.JdvScrollPane gridScrollPane;
  private pelrerio.jdvt.gui.JdvDatePanel igDatePanel;
  private pelrerio.jdvt.gui.JdvLabel jdvLabel1;
  private pelrerio.jdvt.gui.JdvLabel jdvLabel2;
  private pelrerio.jdvt.gui.JdvLabel jdvLabel3;
  private pelrerio.jdvt.gui.JdvLabel jdvLabel4;
  private pelrerio.jdvt.gui.JdvLabel jdvLabel5;
  private pelrerio.jdvt.gui.JdvLabel jdvLabel6;
  private pelrerio.jdvt.gui.JdvLabel jdvLabel7;
  private pelrerio.jdvt.gui.JdvLabel jdvLabel8;
  private pelrerio.jdvt.gui.JdvButton keresButton;
  private pelrerio.jdvt.gui.JdvButtonKilep kilepButton;
  private pelrerio.jdvt.gui.JdvStatusBarPanel statusBarPanel;
  private pelrerio.jdvt.gui.JdvButton tajKeresesButton;
  private pelrerio.jdvt.gui.JdvTextField tajSzamField;
  private pelrerio.jdvt.gui.JdvDatePanel tolDatePanel;

  // End of variables declaration//GEN-END:variables

  private void beforeInitComponents() {
    // Runs before initComponents so the table receives a fully configured model.
    createErtesitesekModel();
  }

  private void afterInitComponents() {
    // Needs the table to exist, so it cannot run before initComponents.
    initErtesitesekTable();
    statusBarPanel.setFrame(getName());
    statusBarPanel.registerJTable(ertesitesekTable);
    // Registered last, so selection changes start updating selectedRow only after the table is
    // fully set up.
    ertesitesekTable.getSelectionModel().addListSelectionListener(this);
  }

  /**
   * Builds the search SQL. The select list has nine columns: the eight shown in the table, plus
   * the raw feldolgozas_statusz code that clickErtLetoltes reads from index 8. The decode calls
   * turn status and type codes into display text.
   */
  private String getSqlErtesitesek() {
    StringBuffer sb = new StringBuffer();
    sb.append(
      " select t.id, to_char(t.letrehozas_ido,'yyyy.mm.dd hh24:mi:ss') as letrehozas_ido");
    sb.append(
      "       ,decode(t.erv_valt_tipus,'ERVENYTELENITES','Érvénytelenítés' ");
    sb.append(
      "                               ,'ERVENYESITES','Érvényesítés') as ertesites_tipus ");
    sb.append("       ,decode(t.feldolgozas_statusz,'RG','Feldolgozásra vár' ");
    sb.append("                                    ,'FT','Feldolgozás alatt' ");
    sb.append("                                    ,'FH','Feldolgozás hibás' ");
    sb.append(
      "                                    ,'FK','Feldolgozás kész') as feldolgozas_statusz_nev ");
    sb.append("       ,t.taj_szam ");
    sb.append("       ,t.erv_valt_datum ");
    // Sent notifications read 'Értesítés elküldve'. Otherwise the error text is shown, and
    // 'Kiküldésre vár' when there is no error either.
    sb.append(
      "       ,nvl(nvl2(t.ertesites_kikuldes_id,'Értesítés elküldve',t.hiba),'Kiküldésre vár') as ertesites_allapot ");
    sb.append("       ,t.ertesites_kikuldes_id  ");
    sb.append("       ,t.feldolgozas_statusz ");
    sb.append(" from   taj_szm_erv_valt_ertesitesek t ");
    sb.append("        left join ");
    sb.append("        taj_szm_szemelyek s ");
    sb.append("        on t.taj_szam = s.taj ");
    // The 1=1 term lets each optional filter below start with " and" whatever the mix of filled
    // fields. The fixed condition restricts results to notifications that have a kikuldes id.
    sb.append(" where  1=1 and t.ertesites_kikuldes_id is not null");
    // Each filter is added only when its field is non-empty, so empty fields do not narrow the
    // search.
    if (!"".equals(tajSzamField.getText()))
      sb.append(" and t.taj_szam = " + sqlLiteral(tajSzamField.getText()));
    if (!"".equals(azonositoField.getText()))
      sb.append(" and t.id = to_number(" + sqlLiteral(azonositoField.getText()) + ")");
    if (!"".equals(erkSzamField.getText()))
      sb.append(
        " and t.ertesites_kikuldes_id = to_number(" +
        sqlLiteral(erkSzamField.getText()) + ")");
    // The date panels must return text in yyyy.mm.dd form to match the to_date mask. Because trunc
    // drops the time of day, both bounds are inclusive whole days, so a row created late on the ig
    // date still matches.
    if (!"".equals(tolDatePanel.getDateStr()))
      sb.append(
        " and trunc(t.letrehozas_ido) >= to_date(" + sqlLiteral(tolDatePanel.getDateStr()) +
        ",'yyyy.mm.dd')");
    if (!"".equals(igDatePanel.getDateStr()))
      sb.append(
        " and trunc(t.letrehozas_ido) <= to_date(" + sqlLiteral(igDatePanel.getDateStr()) +
        ",'yyyy.mm.dd')");
    System.out.println(sb.toString());
    return sb.toString();
  }

  /**
   * Wraps a value in single quotes and doubles any embedded quote, so O'x becomes 'O''x'.
   */
  private static String sqlLiteral(String value) {
    return "'" + value.replace("'", "''") + "'";
  }

  private void createErtesitesekModel() {
    // The internal names match the SQL aliases in upper case, in the order of the display names
    // added below.
    ertesitesekModel.setInternalColumnNames(new String[] {
        "ID", "LETREHOZAS_IDO", "ERTESITES_TIPUS", "FELDOLGOZAS_STATUSZ_NEV", "TAJ_SZAM",
        "ERV_VALT_DATUM", "ERTESITES_ALLAPOT", "ERTESITES_KIKULDES_ID"});
    ertesitesekModel.setColumnCount(8);
    ertesitesekModel.addColumnName("Azonosító");
    ertesitesekModel.addColumnName("Létrehozás idő");
    ertesitesekModel.addColumnName("Típus");
    ertesitesekModel.addColumnName("Feldolgozás állapot");
    ertesitesekModel.addColumnName("TAJ szám");
    ertesitesekModel.addColumnName("Változás dátuma");
    ertesitesekModel.addColumnName("Értesítés állapota");
    ertesitesekModel.addColumnName("Érkeztetési szám");
    ertesitesekModel.setAllColumnClasses(Object.class);
    // At most 1000 rows are fetched, shown 50 per page.
    ertesitesekModel.setMaxRows(1000);
    ertesitesekModel.setPageSize(50);
    ertesitesekModel.setQueryClient(new JdvQueryClient());
    // Registers this frame, so hitsLoaded is called when the rows arrive.
    ertesitesekModel.addQueryListener(this);
  }

  private void initErtesitesekTable() {
    // Passes the frame's first key listener on to the table. This requires at least one
    // KeyListener to be registered on the frame already; with none, ls[0] throws.
    KeyListener[] ls = getListeners(KeyListener.class);
    ertesitesekTable.addKeyListener(ls[0]);
    ertesitesekTable.getColumnModel().getColumn(0).setPreferredWidth(190);
    ertesitesekTable.getColumnModel().getColumn(1).setPreferredWidth(300);
    ertesitesekTable.getColumnModel().getColumn(2).setPreferredWidth(190);
    ertesitesekTable.getColumnModel().getColumn(3).setPreferredWidth(250);
    ertesitesekTable.getColumnModel().getColumn(4).setPreferredWidth(200);
    ertesitesekTable.getColumnModel().getColumn(5).setPreferredWidth(170);
    ertesitesekTable.getColumnModel().getColumn(6).setPreferredWidth(400);
    ertesitesekTable.getColumnModel().getColumn(7).setPreferredWidth(250);
  }

  /**
   * Dispatches by comparing the event's command with each button's current command, in this order,
   * so only the first match runs.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    String command = actionEvent.getActionCommand();
    log.info(command);
    if (command.equals(keresButton.getActionCommand())) {
      clickKeres();
    } else if (command.equals(ertLetoltesButton.getActionCommand())) {
      clickErtLetoltes();
    } else if (command.equals(tajKeresesButton.getActionCommand())) {
      clickTajKereses();
    }
  }

  /**
   * Clears the loading message shown by clickKeres and reports an empty result. Events from any
   * other model only clear the message.
   */
  public void hitsLoaded(JdvQueryEvent e) {
    JdvMessage.clearMessage();
    if (e.getSource() == ertesitesekModel) {
      if (ertesitesekModel.getRowCount() == 0) {
        try {
          JdvMessage.infoMsg(
            this,
            "Nem található értesítés a megadott keresési feltételekhez");
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * Date bounds alone are not enough: at least one of the TAJ, azonosító or érkeztetési szám
   * fields must be filled.
   */
  private void clickKeres() {
    if (!validFrame()) {
      JdvMessage.infoMsg(
        this,
        "Nincs megadva TAJ szám, azonosító, érkeztetési szám egyike sem a kereséshez");
      return;
    }
    // Remembers the searched TAJ, which formWindowClosed writes back if the lookup window never
    // supplies a new value.
    tajSzam = tajSzamField.getText();
    ertesitesekModel.setSql(getSqlErtesitesek());
    JdvMessage.showMessage(
      this, "               Az adatok letöltése folyamatban van!              ");
    ertesitesekModel.loadHits();
  }

  public void valueChanged(ListSelectionEvent e) {
    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    // getMinSelectionIndex gives the topmost selected row, or -1 when nothing is selected.
    selectedRow = lsm.getMinSelectionIndex();
  }

  private void clickErtLetoltes() {
    // With no selection, the first row is used.
    if (selectedRow == -1) {
      selectedRow = 0;
    }
    // Covers an empty or reloaded table: with 0 rows, index 0 already fails this test.
    if (selectedRow >= ertesitesekModel.getRowCount()) {
      JdvMessage.infoMsg(this, "A kiválasztott sorhoz nincs letölthető értesítés");
      return;
    }
    ertesitesId =
        (BigDecimal)ertesitesekModel.getValueAt(selectedRow,
                                                0);
    // Index 8 is the raw processing status code from the ninth selected column, which has no
    // display name. Only 'FK', shown as "Feldolgozás kész", allows a download.
    String statusz =
        (String)ertesitesekModel.getValueAt(selectedRow,
                                            8);
    System.out.println(statusz);
    if (!"FK".equals(statusz)) {
      JdvMessage.infoMsg(this, "A kiválasztott sorhoz nincs letölthető értesítés");
      return;
    }
    byte[] b = null;
    try {
      // A failed download shows the exception message and stops before any file is written.
      b = kereses09Bf.TajErvValtErtesitesLetoltes(ertesitesId);
    } catch (Exception e) {
      e.printStackTrace();
      JdvMessage.errorMsg(this, e.getMessage());
      return;
    }
    try {
      // Writes the bytes to a fixed path; for id 123 the name is "C:\temp\TAJ_erv_valt_ 123.pdf",
      // including the space. If the folder is missing, the constructor throws and the error is
      // shown.
      FileOutputStream fileOutputStream =
        new FileOutputStream("C:\\temp\\TAJ_erv_valt_ " + ertesitesId +
                             ".pdf");
      fileOutputStream.write(b);
      fileOutputStream.close();
      // Opens the written file with the desktop's default application for PDF files.
      Desktop desktop = Desktop.getDesktop();
      File file =
        new File("C:\\temp\\TAJ_erv_valt_ " + ertesitesId + ".pdf");
      desktop.open(file);
    } catch (Exception e) {
      e.printStackTrace();
      JdvMessage.errorMsg(this, e.toString());
    }
  }

  /**
   * True when any of the three identifying fields has text; the dates are not checked.
   */
  private boolean validFrame() {
    try {
      return !"".equals(tajSzamField.getText()) ||
             !"".equals(azonositoField.getText()) ||
             !"".equals(erkSzamField.getText());
    } catch (Exception jbe) {
      JdvMessage.errorMsg(this, jbe.toString());
      return false;
    }
  }

  /**
   * Whatever is stored here before the lookup window closes is copied into the TAJ field by
   * formWindowClosed; a null is reported as no hit.
   */
  public void setTajszam(String tajszam) {
        tajSzam = tajszam;
  }

  private void clickTajKereses() {
    // The child frame is created by class name and cast, so the name must resolve to TAJ101.
    // Selection mode is set before the window is shown.
    TAJ101 taj101 = (TAJ101)createChildFrame("pelrerio.ta2.lekerdezes.client.TAJ101");
    taj101.setHivasiMod(TAJ101.HIVASI_MOD_KIVALASZTAS);
    taj101.setVisible(true);
    // The close listener is added after setVisible; formWindowClosed runs when the child window is
    // disposed.
    taj101.addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosed(java.awt.event.WindowEvent evt) {
              formWindowClosed(evt);
          }
      });
  }

  private void formWindowClosed(java.awt.event.WindowEvent evt) {
    // A null tajSzam means the lookup found nothing, and the TAJ field keeps its current text.
    if (tajSzam == null) {
        JdvMessage.infoMsg(this, "Az indított keresésre nincs találat!");
        return;
      }
    tajSzamField.setText(tajSzam);
  }
}
