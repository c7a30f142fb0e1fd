/*
 * Swing window that searches stored T1011U messages by filter fields, shows them in a paged table,
 * and lets the user recompute or send back the answer for the selected row. The constructor
 * defines the model columns before any widget exists, then lays out the widgets, then wires keys
 * and column widths. The three buttons share actionPerformed: the search button builds SQL from
 * the filters and hands it to the model, and the model calls hitsLoaded when rows arrive, which
 * enables or disables the action buttons. The recompute and send-back handlers read the selected
 * row through the getters at the end and reload the table after a send. The
 * SzemelyTalalatiListaInterface members expose the selected TAJ.
 */
package pelrerio.ta2.bszjnav.client;

import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvButtonKilep;
import pelrerio.jdvt.gui.JdvCheckBox;
import pelrerio.jdvt.gui.JdvComboBox;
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
import pelrerio.jdvt.util.JdvDate;
import pelrerio.krt.menu.client.KrtMenuModulFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.bszjnav.NAVT1011UValaszRec;
import pelrerio.ta2.lekerdezes.client.SzemelyTalalatiListaInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingConstants;

import org.apache.log4j.Category;

/**<p>Titulus: BSZJ76</p>
 *<p>Leírás: <br/>
 *  T1011U üzenetek keresése, újraszámolása és a válasz visszaküldése.
 */
public class BSZJ76 extends KrtMenuModulFrame implements ActionListener,JdvQueryListener, SzemelyTalalatiListaInterface{

  /**
   * Used by feltetelek to log each built filter fragment.
   */
  private static final Category log = Category.getInstance(BSZJ76.class);
  
  /**
   * Paged query model behind tajTable; cells are looked up by the internal names set in
   * createTajModel, so every getter at the end depends on those names lining up with the SELECT
   * columns.
   */
  private JdvQueryTableModel tajModel = new JdvQueryTableModel();
  /**
   * Performs the recompute (t1011UUjraszamolas) and the send-back (t1011UgyintezoMegoldotta); both
   * calls may throw, and the click handlers catch Exception around them.
   */
  private KeresesBfClient kereses = new KeresesBfClient();
  private JdvButton ujraszamolButton;
  private JdvPanel buttonPanel;
  private JdvPanel dataPanel;
  private JdvLabel figyelemLabel1;
  private JdvPanel foPanel;
  private JdvDatePanel jdvBekerulesIdopontIg;
  private JdvDatePanel jdvBekerulesIdopontTol;
  private JdvLabel jdvLabel1;
  private JdvLabel jdvLabel2;
  private JdvLabel jdvLabel3;
  private JdvLabel jdvLabel4;
  private JdvLabel jdvLabel5;
  private JdvLabel jdvLabel6;
  private JdvTextField jdvNAVBarkodField;
  private JdvCheckBox jdvOrszagosCheckBox;
  private JdvComboBox jdvStatusz;
  private JdvTextField jdvTAJField;
  private JdvButton keresesButton;
  private JdvButtonKilep kilepButton;
  private JdvStatusBarPanel statusBarPanel;
  private JdvScrollPane tajScrollPane;
  private JdvTable tajTable;
  private JdvButton valaszVisszaButton;
  
  
  /**
   * Order matters: the model must have its columns before initComponents binds it to tajTable, and
   * afterInitComponents needs the table's column model and the frame name, which exist only after
   * initComponents.
   */
  public BSZJ76() {
    beforeInitComponents();
    initComponents();
    afterInitComponents();
  }

  /**
   * Builds every widget, places the filter fields at absolute positions in dataPanel, puts the
   * button row at the bottom of foPanel and centers an 800x600 frame.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    foPanel = new JdvPanel();
    dataPanel = new JdvPanel();
    tajScrollPane = new JdvScrollPane();
    tajTable = new JdvTable();
    figyelemLabel1 = new JdvLabel();
    jdvLabel1 = new JdvLabel();
    jdvNAVBarkodField = new JdvTextField();
    jdvLabel3 = new JdvLabel();
    jdvStatusz = new JdvComboBox();
    jdvLabel4 = new JdvLabel();
    jdvBekerulesIdopontTol = new JdvDatePanel();
    jdvLabel5 = new JdvLabel();
    jdvBekerulesIdopontIg = new JdvDatePanel();
    jdvLabel6 = new JdvLabel();
    jdvLabel2 = new JdvLabel();
    jdvTAJField = new JdvTextField();
    jdvOrszagosCheckBox = new JdvCheckBox();
    buttonPanel = new JdvPanel();
    keresesButton = new JdvButton();
    ujraszamolButton = new JdvButton();
    valaszVisszaButton = new JdvButton();
    kilepButton = new JdvButtonKilep();
    statusBarPanel = new JdvStatusBarPanel();

    setTitle("T1011U üzenetek keresése");
    setName("BSZJ76");

    foPanel.setLayout(new BorderLayout());

    // With a null layout a child is shown only at the bounds given to it, so each add below is
    // paired with setBounds.
    dataPanel.setLayout(null);
    dataPanel.add(tajScrollPane);
    tajScrollPane.setBounds(10,180,775,280);

    // The model already holds its columns from createTajModel, so the table gets its columns from
    // this call.
    tajTable.setModel(tajModel);
    // Auto-resize is off so the widths from setTajTableColumnsPreferredWidth (1870 px in total)
    // are kept, and the 775 px wide scroll pane scrolls horizontally.
    tajTable.setAutoResizeMode(JdvTable.AUTO_RESIZE_OFF);
    tajScrollPane.setViewportView(tajTable);

    figyelemLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    figyelemLabel1.setText("Adja meg a keresési feltételeket, vagy szűrés nélkül keressen a teljes listához");
    figyelemLabel1.setFont(new Font("SansSerif", Font.BOLD, 14));
    figyelemLabel1.setPreferredSize(new Dimension(660,20));
    dataPanel.add(figyelemLabel1);
    figyelemLabel1.setBounds(0,10,780,20);

    jdvLabel1.setText("NAV iktatószám");
    dataPanel.add(jdvLabel1);
    jdvLabel1.setBounds(30,60,100,19);

    // At most 10 digits; the text is placed quoted into the apeh_iktatoszam condition of
    // feltetelek.
    jdvNAVBarkodField.setMaxNrOfChars(10);
    jdvNAVBarkodField.setOnlyNumber(true);
    jdvNAVBarkodField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jdvNAVBarkodFieldActionPerformed(evt);
      }
    });

    dataPanel.add(jdvNAVBarkodField);
    jdvNAVBarkodField.setBounds(140,60,160,25);

    jdvLabel3.setText("Státusz");
    dataPanel.add(jdvLabel3);
    jdvLabel3.setBounds(340,100,90,19);

    // feltetelek, hitsLoaded and clickKeres compare jdvStatusz.getText() with these exact strings,
    // so renaming an item changes the status filter and the button enabling.
    jdvStatusz.setModel(new DefaultComboBoxModel<String>(new String[] {"Ügyintézőre vár", "Feldolgozott" }));
    dataPanel.add(jdvStatusz);
    jdvStatusz.setBounds(480,100,160,25);

    jdvLabel4.setText("Bekerülés időpontja");
    dataPanel.add(jdvLabel4);
    jdvLabel4.setBounds(340,60,140,19);
    dataPanel.add(jdvBekerulesIdopontTol);
    jdvBekerulesIdopontTol.setBounds(480,60,89,26);

    jdvLabel5.setText("-tól");
    dataPanel.add(jdvLabel5);
    jdvLabel5.setBounds(580,60,30,19);
    dataPanel.add(jdvBekerulesIdopontIg);
    jdvBekerulesIdopontIg.setBounds(610,60,89,26);

    jdvLabel6.setText("-ig");
    dataPanel.add(jdvLabel6);
    jdvLabel6.setBounds(710,60,30,20);

    jdvLabel2.setText("TAJ szám");
    dataPanel.add(jdvLabel2);
    jdvLabel2.setBounds(30,100,100,19);

    // At most 9 digits; the text becomes the t.taj condition of feltetelek.
    jdvTAJField.setMaxNrOfChars(9);
    jdvTAJField.setOnlyNumber(true);
    jdvTAJField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jdvTAJFieldActionPerformed(evt);
      }
    });

    dataPanel.add(jdvTAJField);
    jdvTAJField.setBounds(140,100,160,25);

    // When checked, getTajSelect drops the mep_id restriction, and clickKeres then requires a TAJ
    // or iktatószám.
    jdvOrszagosCheckBox.setText("Országosan keres");
    jdvOrszagosCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jdvOrszagosCheckBoxActionPerformed(evt);
      }
    });

    dataPanel.add(jdvOrszagosCheckBox);
    jdvOrszagosCheckBox.setBounds(30,140,230,27);

    foPanel.add(dataPanel, "Center");

    buttonPanel.setPreferredSize(new Dimension(780,50));
    keresesButton.setText("Keresés");
    keresesButton.setPreferredSize(new Dimension(110,25));
    // The frame itself listens to all three buttons; actionPerformed tells them apart by action
    // command.
    keresesButton.addActionListener(this);

    buttonPanel.add(keresesButton);

    ujraszamolButton.setText("Újraszámolás");
    ujraszamolButton.setPreferredSize(new Dimension(130,25));
    ujraszamolButton.addActionListener(this);

    buttonPanel.add(ujraszamolButton);

    valaszVisszaButton.setText("Válasz visszaküldése");
    valaszVisszaButton.setPreferredSize(new Dimension(180,25));
    valaszVisszaButton.addActionListener(this);

    buttonPanel.add(valaszVisszaButton);

    buttonPanel.add(kilepButton);

    foPanel.add(buttonPanel, "South");

    getContentPane().add(foPanel, "Center");
    getContentPane().add(statusBarPanel, "South");

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the frame: on a 1920x1080 screen x = (1920-800)/2 = 560 and y = (1080-600)/2 = 240.
    setBounds((screenSize.width-800)/2,(screenSize.height-600)/2,800,600);
  }//GEN-END:initComponents

    private void jdvNAVBarkodFieldActionPerformed(ActionEvent evt) {}

    private void jdvTAJFieldActionPerformed(ActionEvent evt) {}

    private void jdvOrszagosCheckBoxActionPerformed(ActionEvent evt) {}

    /**
     * Runs before any widget exists, so the model is fully defined when initComponents sets it on
     * the table.
     */
    private void beforeInitComponents() {
        createTajModel();
    }
    
    private void afterInitComponents() {
        
        // Passes the first KeyListener registered on the frame to the table, so keys pressed while
        // the table has focus reach the same handler; this needs at least one key listener on the
        // frame at this point.
        KeyListener[] ls = getListeners(KeyListener.class);
        tajTable.addKeyListener(ls[0]);
        
        setTajTableColumnsPreferredWidth();
        
        // Uses the name "BSZJ76" set in initComponents, so this must run after setName.
        statusBarPanel.setFrame(this.getName());
        statusBarPanel.registerJTable(tajTable);
        
        tajTable.setEnabled(true);
    }
  
  //---Oszlopok megadása model és table inicializálása ---
  private void createTajModel() {

    // These names are what getValueAt(row, name) looks up; position i must match the i-th
    // expression of the SELECT in getTajSelect, 12 in all.
    tajModel.setInternalColumnNames(new String[] {
        "LETREHOZAS_IDO"              // 0
       ,"APEH_IKTATOSZAM"             // 1
       ,"APEH_IKTATOSZAM_SORSZAM"     // 2
       ,"TAJ"                         // 3
       ,"NAV_JOGVISZONY_KEZDET"       // 4
       ,"NEAK_VIZSG"                  // 5
       ,"NEAK_ELUT_OK"                // 6
       ,"NEAK_ELUT_JOGVISZONY_KEZDET" // 7
       ,"NEAK_ELUT_JOGCIMKOD"         // 8
       ,"NEAK_JOGVISZONY_KEZDET"      // 9
       ,"NEAK_VALASZ_IDO"             // 10
       ,"ID"                          // 11     Rejtett    
    });

    // Only the first 11 columns get headers and table columns; ID at index 11 stays in the model
    // so getTezId can read it without showing it.
    tajModel.setColumnCount(11);

    // Headers follow the internal names 0 to 10 in the same order.
    tajModel.addColumnName("Létrehozás idő");
    tajModel.addColumnName("NAV iktatószám");
    tajModel.addColumnName("NAV iktatószám sorszám");
    tajModel.addColumnName("TAJ szám");
    tajModel.addColumnName("NAV jogviszony kezdet");
    tajModel.addColumnName("NEAK vizsgálat");
    tajModel.addColumnName("NEAK elutasítás oka");
    tajModel.addColumnName("NEAK elutasító jogv. kezdet");
    tajModel.addColumnName("NEAK elutasító jogcímkód");
    tajModel.addColumnName("NEAK jogviszony kezdet");
    tajModel.addColumnName("NEAK válasz idő");

    // All columns are typed Object; the getters cast the stored values directly to String, JdvDate
    // or BigDecimal.
    tajModel.setAllColumnClasses(Object.class);

    // The model holds at most 1000 rows and loads them in pages of 50.
    tajModel.setMaxRows(1000);
    tajModel.setPageSize(50);
    
    tajModel.setQueryClient(new JdvQueryClient());
    // Registers this frame so hitsLoaded is called when the query has delivered rows.
    tajModel.addQueryListener(this);
    
  }
  
  /**
   * Indexes 0 to 10 match the visible headers; the hidden ID column gets no width.
   */
  private void setTajTableColumnsPreferredWidth() {
      tajTable.getColumnModel().getColumn(0).setPreferredWidth(160);
      tajTable.getColumnModel().getColumn(1).setPreferredWidth(120);
      tajTable.getColumnModel().getColumn(2).setPreferredWidth(160);
      tajTable.getColumnModel().getColumn(3).setPreferredWidth(100);
      tajTable.getColumnModel().getColumn(4).setPreferredWidth(160);
      tajTable.getColumnModel().getColumn(5).setPreferredWidth(260);
      tajTable.getColumnModel().getColumn(6).setPreferredWidth(190);
      tajTable.getColumnModel().getColumn(7).setPreferredWidth(180);
      tajTable.getColumnModel().getColumn(8).setPreferredWidth(180);
      tajTable.getColumnModel().getColumn(9).setPreferredWidth(180);
      tajTable.getColumnModel().getColumn(10).setPreferredWidth(180);
  }
  
  /**
   * The decode expressions turn stored codes into display labels, so the NEAK_VIZSG and
   * NEAK_ELUT_OK cells hold text such as "N002 - Elutasítva" rather than the raw code;
   * clickValasztVisszakuld compares against these full labels, so a label changed here must be
   * changed there too.
   */
  private String getTajSelect() {
    StringBuffer sb = new StringBuffer();
        sb.append(" select t.letrehozas_ido ");
        sb.append("       ,t.apeh_iktatoszam, t.apeh_iktatoszam_sorszam, t.taj ");
        sb.append("       ,t.nav_jogviszony_kezdet ");
        sb.append("       ,decode(t.neak_vizsg,'N001','N001 - NAV-tól kapott kezdet jóváhagyva' ");
        sb.append("                           ,'N002','N002 - Elutasítva' ");
        sb.append("                           ,'N003','N003 - NEAK által számolt jogviszony kezdet') neak_vizsg");
        sb.append("       ,decode(t.neak_elut_ok,'U','Nyitott jogviszony' ");
        sb.append("                             ,'B','Nyitott jogviszony' ");
        sb.append("                             ,'H','Érvénytelen TAJ' ");
        sb.append("                             ,'K','Érvénytelen TAJ' ");
        sb.append("                             ,'E','Érvénytelen TAJ' ");
        sb.append("                             ,'C','Nem belföldi' ");
        sb.append("                             ,'G','18 év alatti' ");
        sb.append("                             ,'J','Járulékfizetésre nem kötelezhető' ");
        sb.append("                             ,'L','Lakóhely nélküli') neak_elut_ok");
        // The tenth column (NEAK_VALASZ_IDO) is modositas_ido formatted as yyyy.mm.dd hh24:mi:ss
        // only when valasz_fajl_nev is not null, otherwise null; t.id comes last so it lands in
        // the hidden ID column.
        sb.append("       ,t.neak_elut_jogviszony_kezdet, t.neak_elut_jogcimkod,neak_jogviszony_kezdet, nvl2(t.valasz_fajl_nev,to_char(t.modositas_ido,'yyyy.mm.dd hh24:mi:ss'),null), t.id ");
        sb.append(" from   taj_bsj_t1011_ellendo_uzenetek t ");
        sb.append("        inner join ");
        sb.append("        taj_szm_szemelyek szm ");
        sb.append("        on t.taj = szm.taj ");
        // 1=1 gives a WHERE clause that the " and ..." fragments from feltetelek can always
        // follow.
        if (this.jdvOrszagosCheckBox.isSelected()) {
            sb.append(" where 1=1 ");
        } else {
            // Without the nationwide flag only people whose mep_id equals the current user's are
            // listed.
            sb.append(" where szm.mep_id = "+JdvClientSystem.getAktualisFelhasznalo().getMepId());
        }
        sb.append(feltetelek());
        // Oldest messages first, so the row that hitsLoaded selects is the earliest one.
        sb.append(" order by t.LETREHOZAS_IDO ");
    return sb.toString();
  }
  
  /**
   * Each filled field adds one " and" condition; with every field empty it returns "" and the
   * query lists all rows in scope. Example: TAJ 111111111 with "Feldolgozott" chosen gives " and
   * t.taj = '111111111'  and t.feldolgozas_statusz = 'J' ".
   */
  private String feltetelek() {
        String feltetelek = "";
        if (!"".equals(jdvTAJField.getText())) {
            feltetelek += " and t.taj = '"+jdvTAJField.getText()+"' ";
        }   
        if (!"".equals(jdvNAVBarkodField.getText())) {
            feltetelek += " and t.apeh_iktatoszam = '"+jdvNAVBarkodField.getText()+"' ";
        }
        // With no combo selection no status condition is added; otherwise the visible text picks
        // 'UV' or 'J'.
        if (jdvStatusz.getSelectedIndex() >= 0) {
            if ("Ügyintézőre vár".equals(jdvStatusz.getText())) {
            feltetelek += " and t.feldolgozas_statusz = 'UV' ";
            }
            if ("Feldolgozott".equals(jdvStatusz.getText())) {
                feltetelek += " and t.feldolgozas_statusz = 'J' ";
            }
        }
        // trunc drops the time part, so both date bounds are inclusive by day; the date text is
        // parsed with the mask yyyy.mm.dd.
        if (!"".equals(jdvBekerulesIdopontTol.getDateStr())) {
            feltetelek += " and trunc(t.letrehozas_ido) >= to_date('"+jdvBekerulesIdopontTol.getDateStr()+"','yyyy.mm.dd') ";
        }
        if (!"".equals(jdvBekerulesIdopontIg.getDateStr())) {
            feltetelek += " and trunc(t.letrehozas_ido) <= to_date('"+jdvBekerulesIdopontIg.getDateStr()+"','yyyy.mm.dd') ";
        }
        log.info(feltetelek);
        return feltetelek;
  } 
  
  //---Lekérdezés indítása---
  private void startLoad() {
      
      // The message stays on screen until hitsLoaded clears it.
      JdvMessage.showMessage(this,"               Adatok letöltése folyamatban van...               ");
      
      // Összeállítjuk az SQL-t és beállítjuk a modellnek
      tajModel.setSql(getTajSelect());
      
      // Elindítjuk a lekérdezést
      tajModel.loadHits();
  }
  
  //---JdvQueryListener interface implementációja---
  public void hitsLoaded(JdvQueryEvent queryEvent) {
      
      // Clears the loading message first so it disappears even when no rows came back.
      JdvMessage.clearMessage();
      
      if (queryEvent.getSource() == tajModel) {
      
        // Error 1001 is shown for an empty result, and both action buttons are disabled because no
        // row can be selected.
        if (tajModel.getRowCount()==0) {
            JdvMessage.errorMsg(this,1001);
            ujraszamolButton.setEnabled(false);
            valaszVisszaButton.setEnabled(false);
        } else {
            ujraszamolButton.setEnabled(true);
            valaszVisszaButton.setEnabled(true);
            tajTable.setEnabled(true);
            // Selecting row 0 makes sure the getters have a selected row as soon as results
            // arrive.
            tajTable.getSelectionModel().setSelectionInterval(0,0);
            tajTable.requestFocusInWindow();
        }
      }
      
      // feldolgozott válaszoknál csak megjelenítés
      if ("Feldolgozott".equals(jdvStatusz.getText())) {
            // Runs after the block above and overrides it: with "Feldolgozott" chosen both buttons
            // stay off even when rows arrived; otherwise they are on only if the model holds any
            // row.
            ujraszamolButton.setEnabled(false);
            valaszVisszaButton.setEnabled(false);
        } else {
            boolean vanTalalat = tajModel.getRowCount() > 0;
            ujraszamolButton.setEnabled(vanTalalat);
            valaszVisszaButton.setEnabled(vanTalalat);
      }
  }
  
  //
  // Eseménykezelés
  // 
  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    // A Swing button's action command is its text unless set otherwise, so distinct labels keep
    // the three branches apart.
    String actionCommand = actionEvent.getActionCommand();

    if (actionCommand.equals(ujraszamolButton.getActionCommand())) {
        clickUjraszamol();
    } else if (actionCommand.equals(valaszVisszaButton.getActionCommand())) {
        clickValasztVisszakuld();
    } else if (actionCommand.equals(keresesButton.getActionCommand())){
        clickKeres();
    }
  }
  
  /**
   * Searching processed messages or searching nationwide needs a TAJ or iktatószám; for example
   * "Feldolgozott" with both fields empty shows the error and nothing is loaded.
   */
  private void clickKeres() {
      if("Feldolgozott".equals(jdvStatusz.getText()) && 
              "".equals(jdvNAVBarkodField.getText()) &&
              "".equals(jdvTAJField.getText())
          ){
          JdvMessage.errorMsg(this,"Feldolgozott jelentések keresésénél NAV iktatószám vagy TAJ szám megadása kötelező!");
          return;
      }
      
      if(this.jdvOrszagosCheckBox.isSelected() && 
              "".equals(jdvNAVBarkodField.getText()) &&
              "".equals(jdvTAJField.getText())
          ){
          JdvMessage.errorMsg(this,"Országos keresésénél NAV iktatószám vagy TAJ szám megadása kötelező!");
          return;
      }
      
      startLoad();
  }
  
  /**
   * A kijelölt üzenet újraszámolása, majd megerősítés után
   * a válasz visszaküldése.
   */
  private void clickUjraszamol() {
      // Recomputes the selected row from its TAJ, NAV start date and ID, then shows a confirmation
      // built from the returned record; only a confirmed dialog leads to the send-back call.
      try {
            NAVT1011UValaszRec valasz = kereses.t1011UUjraszamolas(this.getTajSzam(),
                    this.getNavJgvKezdet(),
                    this.getTezId());
            JdvMessage.infoMsg(this,"Az újraszámolás megtörtént");
            boolean kellValasz = false;
            // Each of N001, N002 and N003 shows its own dialog with the fields that matter for
            // that outcome; any other code shows no dialog and nothing is sent.
            if ("N001".equals(valasz.getNeakVizsg())) {
                if (JdvMessage.yesNo(this,"Kívánja visszaküldeni az alábbi választ? \n \n NEAK vizsgálat eredménye:  NAV-tól kapott kezdet jóváhagyva\n NAV jgv kezdet:            "+valasz.getNavJgvKezdet())) {
                   kellValasz = true;
                }
            }
            if ("N002".equals(valasz.getNeakVizsg())) {
                // Maps the reason letter to the same labels the decode in getTajSelect uses; a
                // letter not listed leaves the reason empty in the dialog.
                String neakOk = "";
                if ("U".equals(valasz.getNeakOk())) {
                   neakOk = "Nyitott jogviszony"; 
                } else if ("B".equals(valasz.getNeakOk())) {
                   neakOk = "Nyitott jogviszony"; 
                } else if ("H".equals(valasz.getNeakOk())) {
                   neakOk = "Érvénytelen TAJ"; 
                } else if ("K".equals(valasz.getNeakOk())) {
                   neakOk = "Érvénytelen TAJ"; 
                } else if ("E".equals(valasz.getNeakOk())) {
                   neakOk = "Érvénytelen TAJ"; 
                } else if ("C".equals(valasz.getNeakOk())) {
                   neakOk = "Nem belföldi"; 
                } else if ("G".equals(valasz.getNeakOk())) {
                   neakOk = "18 év alatti"; 
                } else if ("L".equals(valasz.getNeakOk())) {
                   neakOk = "Lakóhely nélküli";
                } else if ("J".equals(valasz.getNeakOk())) {
                   neakOk = "Járulékfizetésre nem kötelezhető";
                }
                if (JdvMessage.yesNo(this,"Kívánja visszaküldeni az alábbi választ? \n \n NEAK vizsgálat eredménye:  Elutasítva\n NEAK elutasítás oka  :     "+neakOk+"\n NEAK elut. jgv kezdet:     "+valasz.getNeakElutJgvKezdet()+"\n NEAK elut. jogcímkód:      "+valasz.getNeakElutJogcimkod())) {
                   kellValasz = true;
                }
            }
            if ("N003".equals(valasz.getNeakVizsg())) {
                if (JdvMessage.yesNo(this,"Kívánja visszaküldeni az alábbi választ? \n \n NEAK vizsgálat eredménye:  NEAK által számolt jogviszony kezdet\n NEAK jgv kezdet:           "+valasz.getNeakJgvKezdet())) {
                   kellValasz = true;
                }
            }
            // The send-back has its own try so its failure reports a send error instead of falling
            // into the outer recompute error.
            if (kellValasz) { 
                try {
                    kereses.t1011UgyintezoMegoldotta(this.getTezId());
                    JdvMessage.infoMsg(this,"Válaszküldés megtörtént");
                    startLoad();
                } catch(Exception e){
                    e.printStackTrace();
                    JdvMessage.errorMsg(this,"A válaszküldés nem sikerült! ("+e.getMessage()+")");
                }
            }
            // Reloads after the dialogs whether or not anything was sent, so the table shows the
            // recomputed data.
            startLoad();
        } catch(Exception e){
              // A failure of the recompute call or of reading the selected row ends here, and no
              // reload takes place.
              e.printStackTrace();
              JdvMessage.errorMsg(this,"Az újraszámolás nem sikerült! ("+e.getMessage()+")");
        }
  }

    /**
     * Sends back the answer already stored for the selected row without recomputing; the row's
     * NEAK_VIZSG cell holds the decoded label, so the checks compare against the full texts from
     * getTajSelect, and the reason shown is already the decoded label.
     */
    private void clickValasztVisszakuld() {
        boolean kellValasz = false;
        if ("N001 - NAV-tól kapott kezdet jóváhagyva".equals(this.getNeakVizsg())) {
           if (JdvMessage.yesNo(this,"Kívánja visszaküldeni az alábbi választ? \n \n NEAK vizsgálat eredménye:  NAV-tól kapott kezdet jóváhagyva\n NAV jgv kezdet:            "+this.getNavJgvKezdet())) {
               kellValasz = true;
           }
        }
        if ("N002 - Elutasítva".equals(this.getNeakVizsg())) {
           if (JdvMessage.yesNo(this,"Kívánja visszaküldeni az alábbi választ? \n \n NEAK vizsgálat eredménye:  Elutasítva\n NEAK elutasítás oka  :     "+this.getNeakElutOk()+"\n NEAK elut. jgv kezdet:     "+this.getNeakElutJgvKezdet()+"\n NEAK elut. jogcímkód:      "+this.getNeakElutJogcimkod())) {
              kellValasz = true;
           }
        }
        if ("N003 - NEAK által számolt jogviszony kezdet".equals(this.getNeakVizsg())) {
           if (JdvMessage.yesNo(this,"Kívánja visszaküldeni az alábbi választ? \n \n NEAK vizsgálat eredménye:  NEAK által számolt jogviszony kezdet\n NEAK jgv kezdet:           "+this.getNeakJgvKezdet())) {
              kellValasz = true;
           } 
        }
        // The table is reloaded only after a successful send; a declined dialog leaves it as it
        // is.
        if (kellValasz) {
            try {
                    kereses.t1011UgyintezoMegoldotta(this.getTezId());
                    JdvMessage.infoMsg(this,"Válaszküldés megtörtént");
                    startLoad();
                } catch(Exception e){
                    e.printStackTrace();
                    JdvMessage.errorMsg(this,"A válaszküldés nem sikerült! ("+e.getMessage()+")");
            }
        }
    }
  
  /**
   * szemelyTalalatiListaInterface
   * megvalósítása
   */
  @Override
  public int getHivasiMod() {return 3;}

  /**
   * Returns a one-element array with the selected row's TAJ; getMinSelectionIndex gives -1 when
   * nothing is selected, and then null is returned.
   */
  @Override
  public String[] getAzonositok() {
        int selectedRowIndex = tajTable.getSelectionModel().getMinSelectionIndex();
        if (selectedRowIndex < 0) return null;
        String[] azonosito = new String[1];
        azonosito[0] =  (String)tajModel.getValueAt(selectedRowIndex,"TAJ");
        return azonosito;
  }

  /**
   * TAJ of the lowest selected row; clickUjraszamol passes it to the recompute call.
   */
  @Override
  public String getTajSzam() {
        int selectedRowIndex = tajTable.getSelectionModel().getMinSelectionIndex();
                                  
        return (String)tajModel.getValueAt(
                                selectedRowIndex,
                                "TAJ");
  }

  /**
   * Only the TAJ-based members of the interface return data; the name, birth and sex members throw
   * UnsupportedOperationException.
   */
  @Override
  public String getNevkulcs() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getSzuletesiVezeteknev() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getSzuletesiUtonev1() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getSzuletesiUtonev2() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getSzuletesiHely() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public Date getSzuletesiDatum() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getAnyjaVezeteknev() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getAnyjaUtonev1() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getViseltVezeteknev() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getViseltUtonev1() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getViseltUtonev2() {throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getNeme() {throw new UnsupportedOperationException("Not supported yet.");
  }
  
  /**
   * Reads the hidden ID column of the lowest selected row; this value identifies the row in both
   * kereses calls.
   */
  public BigDecimal getTezId() {
      int selectedRowIndex = tajTable.getSelectionModel().getMinSelectionIndex();
      
              return (BigDecimal)this.tajModel.getValueAt(
                                    selectedRowIndex,
                                    "ID");
  }
  
  /**
   * NAV start date of the selected row; passed to the recompute and shown in the N001 dialog.
   */
  public JdvDate getNavJgvKezdet() {
      int selectedRowIndex = tajTable.getSelectionModel().getMinSelectionIndex();
        
              return (JdvDate)this.tajModel.getValueAt(
                                    selectedRowIndex,
                                    "NAV_JOGVISZONY_KEZDET");
  }
  
  /**
   * Returns the decoded label such as "N001 - NAV-tól kapott kezdet jóváhagyva", not the raw code.
   */
  public String getNeakVizsg() {
       int selectedRowIndex = tajTable.getSelectionModel().getMinSelectionIndex();
        
              return (String)this.tajModel.getValueAt(
                                    selectedRowIndex,
                                    "NEAK_VIZSG");
  }
  
  /**
   * Start date shown in the N002 send-back dialog.
   */
  public JdvDate getNeakElutJgvKezdet() {
       int selectedRowIndex = tajTable.getSelectionModel().getMinSelectionIndex();
        
              return (JdvDate)this.tajModel.getValueAt(
                                    selectedRowIndex,
                                    "NEAK_ELUT_JOGVISZONY_KEZDET");
  }
  
  /**
   * Code shown in the N002 send-back dialog.
   */
  public String getNeakElutJogcimkod() {
      int selectedRowIndex = tajTable.getSelectionModel().getMinSelectionIndex();
        
              return (String)this.tajModel.getValueAt(
                                    selectedRowIndex,
                                    "NEAK_ELUT_JOGCIMKOD");
  }
  
  /**
   * Start date shown in the N003 send-back dialog.
   */
  public JdvDate getNeakJgvKezdet() {
       int selectedRowIndex = tajTable.getSelectionModel().getMinSelectionIndex();
        
              return (JdvDate)this.tajModel.getValueAt(
                                    selectedRowIndex,
                                    "NEAK_JOGVISZONY_KEZDET");
  }
  
  /**
   * Already the decoded reason text, for example 'H' appears as "Érvénytelen TAJ", so
   * clickValasztVisszakuld shows it without mapping.
   */
  public String getNeakElutOk() {
      int selectedRowIndex = tajTable.getSelectionModel().getMinSelectionIndex();
        
              return (String)this.tajModel.getValueAt(
                                    selectedRowIndex,
                                    "NEAK_ELUT_OK");
  }

}
