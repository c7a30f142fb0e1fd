/*
 * Swing window for searching notifications of employment-relationship changes and opening the
 * document stored for a selected row. Search fields feed getSqlErtesitesek, which builds an SQL
 * query string that ertesitesekModel runs and shows in the table, with hitsLoaded reporting an
 * empty result. The selection listener keeps selectedRow current, and clickErtLetoltes uses it to
 * fetch the document bytes through kereses09Bf, write them as a PDF and open it with the desktop's
 * default program. The TAJ search button opens a TAJ101 child frame in selection mode, and when
 * that frame closes formWindowClosed copies the tajSzam field into the TAJ text field.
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

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Category;

/**
 *
 * Ügyfélkapura küldött jogviszony változás értesítések megtekintése.
  */

public class TAJ241 extends KrtMenuModulFrame
                  implements ActionListener, JdvQueryListener, ListSelectionListener,
                  LekerdezesInterface {
                  
    // Logger for this class
    private static final Category log = Category.getInstance(TAJ241.class);
    
    /**
     * Holds the query results shown in ertesitesekTable; createErtesitesekModel configures its
     * columns before initComponents binds it to the table.
     */
    private JdvQueryTableModel ertesitesekModel = new JdvQueryTableModel();
    
    /**
     * Client used only by clickErtLetoltes to fetch a notification document's bytes by its id.
     */
    private Kereses09BfClient kereses09Bf = new Kereses09BfClient();
    
    /**
     * Lowest selected table index as reported by the selection model, or -1 when the selection is
     * empty; it starts at 0 before any selection event.
     */
    private int selectedRow;
    /**
     * Shared TAJ value: clickKeres stores the searched text here, setTajszam overwrites it, and
     * formWindowClosed copies it back into tajSzamField.
     */
    private String tajSzam = "";
    /**
     * Id of the row being downloaded, taken from column 0 and also used to build the PDF file
     * name.
     */
    private BigDecimal ertesitesId;
    
    private JdvPanel adatPanel;
    private JdvTextField azonositoField;
    private JdvPanel buttonPanel;
    private JdvTextField erkSzamField;
    private JdvButton ertLetoltesButton;
    private JdvTable ertesitesekTable;
    private JdvPanel felsoPanel;
    private JdvPanel foPanel;
    private JdvScrollPane gridScrollPane;
    private JdvDatePanel igDatePanel;
    private JdvLabel jdvLabel1;
    private JdvLabel jdvLabel2;
    private JdvLabel jdvLabel3;
    private JdvLabel jdvLabel4;
    private JdvLabel jdvLabel5;
    private JdvLabel jdvLabel6;
    private JdvLabel jdvLabel7;
    private JdvLabel jdvLabel8;
    private JdvButton keresButton;
    private JdvButtonKilep kilepButton;
    private JdvStatusBarPanel statusBarPanel;
    private JdvButton tajKeresesButton;
    private JdvTextField tajSzamField;
    private JdvDatePanel tolDatePanel;    
    

    /** Creates new form TAJ241 */
    public TAJ241() {
        // The order matters: the model must be configured before initComponents hands it to the
        // table, and afterInitComponents needs the table and status bar to exist.
        beforeInitComponents();
        initComponents();
        afterInitComponents();
    }

    private void initComponents() {
        foPanel = new JdvPanel();
        adatPanel = new JdvPanel();
        felsoPanel = new JdvPanel();
        jdvLabel1 = new JdvLabel();
        jdvLabel2 = new JdvLabel();
        jdvLabel8 = new JdvLabel();
        tajSzamField = new JdvTextField();
        tajKeresesButton = new JdvButton();
        jdvLabel3 = new JdvLabel();
        azonositoField = new JdvTextField();
        jdvLabel4 = new JdvLabel();
        tolDatePanel = new JdvDatePanel();
        igDatePanel = new JdvDatePanel();
        jdvLabel5 = new JdvLabel();
        jdvLabel6 = new JdvLabel();
        jdvLabel7 = new JdvLabel();
        erkSzamField = new JdvTextField();
        gridScrollPane = new JdvScrollPane();
        ertesitesekTable = new JdvTable();
        buttonPanel = new JdvPanel();
        keresButton = new JdvButton();
        ertLetoltesButton = new JdvButton();
        kilepButton = new JdvButtonKilep();
        statusBarPanel = new JdvStatusBarPanel();

        setTitle("Ügyfélkapura küldött jogviszony változás értesítések megtekintése");
        setName("TAJ241");
        foPanel.setLayout(new BorderLayout());

        adatPanel.setLayout(new BorderLayout());

        // Null layout, so every child of felsoPanel is placed by the absolute setBounds calls that
        // follow.
        felsoPanel.setPreferredSize(new Dimension(792, 160));
        felsoPanel.setLayout(null);

        jdvLabel1.setText("TAJ szám");
        felsoPanel.add(jdvLabel1);
        jdvLabel1.setBounds(30, 50, 120, 19);

        jdvLabel2.setText("Lekérdezési feltételek megadása");
        jdvLabel2.setFont(new Font("SansSerif", Font.BOLD, 14)); // NOI18N
        felsoPanel.add(jdvLabel2);
        jdvLabel2.setBounds(20, 10, 320, 19);

        jdvLabel8.setText("Lekérdezés eredménye");
        jdvLabel8.setFont(new Font("SansSerif", Font.BOLD, 14)); // NOI18N
        felsoPanel.add(jdvLabel8);
        jdvLabel8.setBounds(20, 130, 320, 20);

        // TAJ input is limited to 9 numeric characters; its text is quoted into the SQL as a
        // string.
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

        jdvLabel3.setText("Érkeztetési szám");
        felsoPanel.add(jdvLabel3);
        jdvLabel3.setBounds(220, 90, 120, 19);

        // Identifier input; its text is later parsed as a number by sqlNumber.
        azonositoField.setMaxNrOfChars(20);
        azonositoField.setOnlyNumber(true);
        azonositoField.setPreferredSize(new Dimension(100, 24));
        felsoPanel.add(azonositoField);
        azonositoField.setBounds(100, 90, 100, 24);

        jdvLabel4.setText("-ig");
        felsoPanel.add(jdvLabel4);
        jdvLabel4.setBounds(670, 50, 30, 19);
        felsoPanel.add(tolDatePanel);
        tolDatePanel.setBounds(460, 50, 89, 26);
        felsoPanel.add(igDatePanel);
        igDatePanel.setBounds(580, 50, 89, 26);

        jdvLabel5.setText("Kiértesítés idő:");
        felsoPanel.add(jdvLabel5);
        jdvLabel5.setBounds(360, 50, 120, 19);

        jdvLabel6.setText("-tól");
        felsoPanel.add(jdvLabel6);
        jdvLabel6.setBounds(550, 50, 30, 19);

        jdvLabel7.setText("Azonosító");
        felsoPanel.add(jdvLabel7);
        jdvLabel7.setBounds(30, 90, 120, 19);

        // Numeric filter of up to 150 characters, matched against the dispatch id column through
        // sqlNumber.
        erkSzamField.setMaxNrOfChars(150);
        erkSzamField.setOnlyNumber(true);
        erkSzamField.setPreferredSize(new Dimension(100, 24));
        felsoPanel.add(erkSzamField);
        erkSzamField.setBounds(340, 90, 330, 24);

        adatPanel.add(felsoPanel, BorderLayout.NORTH);

        gridScrollPane.setPreferredSize(new Dimension(452, 350));

        // The table shows whatever ertesitesekModel loads, so its column count comes from
        // createErtesitesekModel.
        ertesitesekTable.setModel(ertesitesekModel);
        ertesitesekTable.setPreferredScrollableViewportSize(new Dimension(450, 350));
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
        // The button has two listeners: the frame, whose actionPerformed runs clickErtLetoltes,
        // and this one, which calls ertLetoltesButtonActionPerformed, whose body is empty.
        ertLetoltesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ertLetoltesButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(ertLetoltesButton);

        buttonPanel.add(kilepButton);

        foPanel.add(buttonPanel, BorderLayout.SOUTH);

        getContentPane().add(foPanel, BorderLayout.CENTER);

        getContentPane().add(statusBarPanel, BorderLayout.SOUTH);

        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers an 800x600 window, e.g. on a 1920x1080 screen x = (1920-800)/2 = 560 and y =
        // (1080-600)/2 = 240.
        setBounds((screenSize.width-800)/2, (screenSize.height-600)/2, 800, 600);
    }

    /**
     * The download itself runs through actionPerformed and clickErtLetoltes.
     */
    private void ertLetoltesButtonActionPerformed(ActionEvent evt) {
    }

    // <editor-fold defaultstate="collapsed" desc="Komponensek inicializálása előtt és után kerül meghívásra.">
    private void beforeInitComponents() {
        //Útmutatás:
        //Minden olyan inicializálás ami a komponensek
        //felvétele előtt szükséges a beforeInit()-ben kell, hogy szerepeljen.
        //Amelyeknek viszont a komponensekkel kapcsolatban van feladatuk azok meghívása
        //az afterInit()-ben szükséges.

        createErtesitesekModel();
        
    }

    /**
     * Runs after initComponents because every step here needs the created table and status bar.
     */
    private void afterInitComponents() {
        initErtesitesekTable();
        
        // Passes the frame name set in initComponents to the status bar.
        statusBarPanel.setFrame(getName());
        
        statusBarPanel.registerJTable(ertesitesekTable);
        // Keeps selectedRow in step with the table selection through valueChanged.
        ertesitesekTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Builds the search query: a fixed column list over the notifications table, joined to the
     * people table by TAJ, limited to rows with a dispatch id, then one AND clause for each
     * non-empty filter field.
     */
    private String getSqlErtesitesek() {
        StringBuffer sb = new StringBuffer();
        
        sb.append(" select t.id, to_char(t.letrehozas_ido,'yyyy.mm.dd hh24:mi:ss') as letrehozas_ido");
        // Change type: a non-null new-relationship column gives 'Új jogviszony ', otherwise a
        // non-null deletion column gives 'Törlés', otherwise 'Változás'.
        sb.append("       ,nvl2(t.jgv_valt_uj_jgv,'Új jogviszony ',nvl2(t.jgv_valt_jgv_torles,'Törlés','Változás')) as valt_tipus");
        // Maps the four processing codes to display text; any other code yields null.
        sb.append("       ,decode(t.feldolgozas_statusz,'RG','Feldolgozásra vár' ");
        sb.append("                                    ,'FT','Feldolgozás alatt' ");
        sb.append("                                    ,'FH','Feldolgozás hibás' ");
        sb.append("                                    ,'FK','Feldolgozás kész') as feldolgozas_statusz_nev");
        sb.append("       ,t.taj_szam ");
        // Notification state: a non-null dispatch id gives 'Értesítés elküldve'; otherwise the
        // error text is shown, or 'Kiküldésre vár' when that is null too.
        sb.append("       ,nvl(nvl2(t.ertesites_kikuldes_id,'Értesítés elküldve',t.hiba),'Kiküldésre vár') as ertesites_allapot ");
        sb.append("       ,nvl(apeh_iktatoszam,neak_sorszam) as iktatoszam ");
        sb.append("       ,t.bejelento_foglalkoztato ");
        sb.append("       ,(select f.megnevezes from foglalk_foglalkoztatok_view f where f.NYILV_SZAM = t.bejelento_foglalkoztato) as fogl_nev ");
        sb.append("       ,t.jgc_jogcimkod ");
        sb.append("       ,to_char(t.jgv_kezdet_datum,'yyyy.mm.dd.') as jgv_kezdet_datum ");
        sb.append("       ,t.ertesites_kikuldes_id  ");
        // The raw processing code is selected last, after the 12 displayed columns;
        // clickErtLetoltes reads model column index 12 and compares it with 'FK'.
        sb.append("       ,t.feldolgozas_statusz  ");
        sb.append(" from   taj_bsj_jgv_valt_ertesitesek t ");
        sb.append("        left join ");
        sb.append("        taj_szm_szemelyek s ");
        sb.append("        on t.taj_szam = s.taj ");
        // The always-true 1 = 1 lets every optional filter below start with "and".
        sb.append(" where  1 = 1 and t.ertesites_kikuldes_id is not null ");
        
        // Each field is tested only against the empty string, so any other text, including blanks,
        // adds its clause.
        if(!"".equals(tajSzamField.getText())) 
        {
            sb.append(" and t.taj_szam = '" + sqlString(tajSzamField.getText()) + "'");            
        }
        if(!"".equals(azonositoField.getText())) 
        {
            // Numeric filters go through sqlNumber, e.g. "  007" becomes "and t.id = 7"; text that
            // BigDecimal cannot parse throws NumberFormatException out of this method and out of
            // clickKeres.
            sb.append(" and t.id = " + sqlNumber(azonositoField.getText()));            
        }
        if(!"".equals(erkSzamField.getText())) 
        {
            sb.append(" and t.ertesites_kikuldes_id = " + sqlNumber(erkSzamField.getText()));            
        }
        // trunc drops the time of day, so both date bounds are inclusive of whole days; the date
        // strings must be in yyyy.mm.dd form to match the to_date mask.
        if(!"".equals(tolDatePanel.getDateStr())) 
        {
            sb.append(" and trunc(t.letrehozas_ido) >= to_date('" + sqlString(tolDatePanel.getDateStr()) + "','yyyy.mm.dd')");            
        }
        if(!"".equals(igDatePanel.getDateStr())) 
        {
            sb.append(" and trunc(t.letrehozas_ido) <= to_date('" + sqlString(igDatePanel.getDateStr()) + "','yyyy.mm.dd')");            
        }
        return sb.toString();
    }

    /**
     * Doubles each single quote for an SQL string literal, e.g. O'K becomes O''K; null becomes the
     * empty string.
     */
    private static String sqlString(String s) {
        return s == null ? "" : s.replace("'", "''");
    }

    /**
     * Trims the text and rewrites it as a plain decimal, e.g. "1E3" gives "1000"; a null argument
     * or non-numeric text throws.
     */
    private static String sqlNumber(String s) {
        return new BigDecimal(s.trim()).toPlainString();
    }
    
    private void createErtesitesekModel() {
        // The internal names follow the same order as the SELECT aliases, and the 12 display names
        // below are added in that same order.
        ertesitesekModel.setInternalColumnNames(new String[] {
                                                              "ID","LETREHOZAS_IDO", "VALT_TIPUS", "FELDOLGOZAS_STATUSZ_NEV"
                                                             ,"TAJ_SZAM" , "ERTESITES_ALLAPOT", "IKTATOSZAM" ,"BEJELENTO_FOGLALKOZTATO"
                                                             ,"FOGL_NEV", "JGC_JOGCIMKOD","JGV_KEZDET_DATUM","ERTESITES_KIKULDES_ID"});
        ertesitesekModel.setColumnCount(12);
        ertesitesekModel.addColumnName("Azonosító");
        ertesitesekModel.addColumnName("Létrehozás idő");
        ertesitesekModel.addColumnName("Változás típus");
        ertesitesekModel.addColumnName("Feldolgozás állapot");
        ertesitesekModel.addColumnName("TAJ szám");
        ertesitesekModel.addColumnName("Értesítés állapota");
        ertesitesekModel.addColumnName("Bejelentés azonosító");
        ertesitesekModel.addColumnName("Nyilvántartási szám");
        ertesitesekModel.addColumnName("Foglalkoztató megnevezése");
        ertesitesekModel.addColumnName("Jogcímkód");
        ertesitesekModel.addColumnName("Jogosultság kezdet dátum");
        ertesitesekModel.addColumnName("Érkeztetési szám");
        ertesitesekModel.setAllColumnClasses(Object.class);
        ertesitesekModel.setMaxRows(1000);
        ertesitesekModel.setPageSize(50);
        ertesitesekModel.setQueryClient(new JdvQueryClient());
        // Registers the frame so hitsLoaded is called when this model reports loaded hits.
        ertesitesekModel.addQueryListener(this);
    }
    
    private void initErtesitesekTable() {
        // Reuses the frame's first registered KeyListener on the table; the frame needs at least
        // one, or ls[0] throws.
        KeyListener[] ls = getListeners(KeyListener.class);
        ertesitesekTable.addKeyListener(ls[0]);
        ertesitesekTable.getColumnModel().getColumn(0).setPreferredWidth(160);
        ertesitesekTable.getColumnModel().getColumn(1).setPreferredWidth(160);
        ertesitesekTable.getColumnModel().getColumn(2).setPreferredWidth(160);
        ertesitesekTable.getColumnModel().getColumn(3).setPreferredWidth(160);
        ertesitesekTable.getColumnModel().getColumn(4).setPreferredWidth(120);
        ertesitesekTable.getColumnModel().getColumn(5).setPreferredWidth(220);
        ertesitesekTable.getColumnModel().getColumn(6).setPreferredWidth(120);
        ertesitesekTable.getColumnModel().getColumn(7).setPreferredWidth(160);
        ertesitesekTable.getColumnModel().getColumn(8).setPreferredWidth(250);        
        ertesitesekTable.getColumnModel().getColumn(9).setPreferredWidth(100);        
        ertesitesekTable.getColumnModel().getColumn(10).setPreferredWidth(180);        
        ertesitesekTable.getColumnModel().getColumn(11).setPreferredWidth(250);        
        // Turning auto-resize off keeps the preferred widths, which add up to 2040 pixels, so the
        // table scrolls sideways inside the 800-pixel window.
        ertesitesekTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    // <editor-fold defaultstate="collapsed" desc="ActionListener eseménykezelés">
    /**
     * Nyomógomb események ellenörzése és megfelelő művelet elvégzése.
     * @param actionEvent Nyomógomb megnyomására a nyomógomb actionCommand értéke.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // Dispatches by comparing the command string with each button's command in turn; a command
        // that matches none of them does nothing.
        String command = actionEvent.getActionCommand();
        log.info(command);
        if (command.equals(keresButton.getActionCommand()))
          clickKeres();
        else if(command.equals(ertLetoltesButton.getActionCommand()))
          clickErtLetoltes();
        else if(command.equals(tajKeresesButton.getActionCommand()))
            clickTajKereses();
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="JdvQueryListener eseménykezelés">
    /**
     * Sql alapján elkészített tétellista ellenőrzése.
     * @param e Esemény amely tartalmazza a meghívó objektumot.
     */
    public void hitsLoaded(JdvQueryEvent e) {
        // Clears the loading message shown by clickKeres, then warns only when the event comes
        // from ertesitesekModel and it holds no rows.
        JdvMessage.clearMessage();
        if (e.getSource() == ertesitesekModel) {
            if (ertesitesekModel.getRowCount() == 0) {
                try {
                    JdvMessage.infoMsg(this, "Nem található értesítés a megadott keresési feltételekhez");
                } catch(Exception ex) { ex.printStackTrace(); }
            }
        }
    }

    // </editor-fold>

    /**
     * Keresés a megadott feltételek alapján.
     */
    private void clickKeres() {
        // At least one of TAJ, identifier or dispatch number is needed; the date range alone is
        // not enough to search.
        if(!validFrame()){
             JdvMessage.infoMsg(this,"Nincs megadva TAJ szám, azonosító, érkeztetési szám egyike sem a kereséshez");
            return;            
        }
        // Remembers the searched TAJ in the shared field before the query runs.
        tajSzam = tajSzamField.getText();
        ertesitesekModel.setSql(getSqlErtesitesek());
        JdvMessage.showMessage(this,"               Az adatok letöltése folyamatban van!              ");
        // Loaded results are reported back through hitsLoaded.
        ertesitesekModel.loadHits();
    }
    
    // <editor-fold defaultstate="collapsed" desc="ListSelectionListener eseménykezelés">
    /**
     * Táblában lévő rekord kiválasztása.
     * @param e Esemény
     */
    public void valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        // getMinSelectionIndex returns -1 when nothing is selected, which clickErtLetoltes treats
        // as row 0.
        selectedRow = lsm.getMinSelectionIndex();
    }
    // </editor-fold>
        
    
    /**
     * A kiválasztott sorhoz tartozó értesítés letöltése és megnyitása.
     */
    private void clickErtLetoltes() {
        // With no selection the first row is used; on an empty table 0 >= 0 then shows the
        // no-document message.
        if (selectedRow == -1)
            selectedRow = 0;
        if (selectedRow >= ertesitesekModel.getRowCount()) {
            JdvMessage.infoMsg(this,"A kiválasztott sorhoz nincs letölthető értesítés");
            return;
        }
        // Column 0 holds the id, cast to BigDecimal for the download call.
        ertesitesId = (BigDecimal)ertesitesekModel.getValueAt(selectedRow, 0);
        String statusz = (String)ertesitesekModel.getValueAt(selectedRow, 12);
        // Only rows whose raw processing code is 'FK' can be downloaded; any other value,
        // including null, only shows a message.
        if(!"FK".equals(statusz)){
            JdvMessage.infoMsg(this,"A kiválasztott sorhoz nincs letölthető értesítés");                        
        }    
        else {
            byte[] b = null;
            try {
                // On a fetch failure the exception message is shown and nothing is written.
                b = kereses09Bf.JgvValtErtesitesLetoltes(ertesitesId);        
            } catch (Exception e) {
                e.printStackTrace();
                JdvMessage.errorMsg(this, e.getMessage());
                return;
            }
            try {
                // Writes to a fixed folder under a name built from the id, e.g. id 123 gives
                // C:\temp\JGV_valt_123.pdf, replacing any file of that name; a missing folder
                // throws and is shown as an error.
                FileOutputStream fileOutputStream =
                    new FileOutputStream("C:\\temp\\JGV_valt_" + ertesitesId + ".pdf"); 
                fileOutputStream.write(b);                
                fileOutputStream.close();
                Desktop desktop = Desktop.getDesktop();
                File file = new File("C:\\temp\\JGV_valt_" + ertesitesId + ".pdf");
                // Opens the PDF with the program the desktop associates with it; failures land in
                // the catch below.
                desktop.open(file);
            } catch(Exception e){
                e.printStackTrace();
                JdvMessage.errorMsg(this, e.toString());
            }
        }
    }
    
    /*
    * Vizsgálja, hogy van-e valamilyen paraméter megadva a kereséshez
    *
    */
    private boolean validFrame() {
        try {
            // Valid when any one of the three text fields is non-empty; the date panels are not
            // checked here.
            if( "".equals(tajSzamField.getText()) && "".equals(azonositoField.getText()) && "".equals(erkSzamField.getText())){
            return false;
            } 
            else {
                return true;                
            }            
        }
        catch (Exception jbe)
        {
          JdvMessage.errorMsg(this, jbe.toString());
          return false;
        }
    }

    /**
     * Only stores the value; the TAJ field is updated from it when the TAJ101 child frame closes.
     */
    public void setTajszam(String tajszam) {
        tajSzam = tajszam;
    }
    
    private void clickTajKereses() {
        // Opens the TAJ101 child frame in selection mode; the close listener is attached after it
        // is shown, and windowClosed fires once that frame is disposed.
        TAJ101 taj101 = (TAJ101) createChildFrame("pelrerio.ta2.lekerdezes.client.TAJ101");
        taj101.setHivasiMod(TAJ101.HIVASI_MOD_KIVALASZTAS);
        taj101.setVisible(true);
        taj101.addWindowListener(new WindowAdapter()
        {
          public void windowClosed(WindowEvent evt)
          {
              formWindowClosed(evt); 
          }
        });
    }
    
    private void formWindowClosed(WindowEvent evt)
    {
        // tajSzam starts as "" and becomes null only through setTajszam(null), which is reported
        // as no match; otherwise the stored value replaces the TAJ field text.
        if (tajSzam == null)
        {
            JdvMessage.infoMsg(this, "Az indított keresésre nincs találat!");
            return;                        
        }
        tajSzamField.setText(tajSzam);
    }

}
