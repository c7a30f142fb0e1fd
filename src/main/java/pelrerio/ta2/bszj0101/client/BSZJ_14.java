/*
 * Runs a form where a user picks a case type (and, for one type, a subtype), enters a four-part
 * filing number and a TAJ number chosen in a TAJ101 child frame, then checks and records the
 * request and prints a PDF certificate. The constructor builds the widgets, resets their state in
 * myInitComponents and loads both combo boxes from a code table. clickEllenorzes validates through
 * validFrame, runs the bizonylatBf checks, stores the record and keeps the returned thiID, then
 * shows the result of hatIgazolasEllenorzes. clickNyomtat relies on that thiID, so a check must
 * succeed before printing; the print button is enabled only after a "MEGFELEL" result. The tajSzam
 * field is filled through setTajszam and read by formWindowClosed, the check, the print and the
 * logging.
 */
package pelrerio.ta2.bszj0101.client;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvButtonKilep;
import pelrerio.jdvt.gui.JdvDatePanel;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvQueryComboBox;
import pelrerio.jdvt.gui.JdvStatusBarPanel;
import pelrerio.jdvt.gui.JdvTextArea;
import pelrerio.jdvt.gui.JdvTextField;
import pelrerio.jdvt.query.client.JdvQueryComboBoxRow;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.krt.menu.client.KrtMenuModulFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.igazolvany.client.IgazolvanyBfClient;
import pelrerio.ta2.jasper.HatIgBabavaroDataSourceParameter;
import pelrerio.ta2.jasper.HatIgCsokDataSourceParameter;
import pelrerio.ta2.jasper.HatIgFelujhitelDataSourceParameter;
import pelrerio.ta2.jasper.HatIgMunkashitelDataSourceParameter;
import pelrerio.ta2.jasper.client.JasperHelper;
import pelrerio.ta2.lekerdezes.client.LekerdezesInterface;
import pelrerio.ta2.lekerdezes.client.NaplozasClient;
import pelrerio.ta2.lekerdezes.client.TAJ101;
import pelrerio.ta2.tajszam.client.TajSzamClient;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

public class BSZJ_14
        extends KrtMenuModulFrame
        implements ActionListener, LekerdezesInterface, FocusListener, ItemListener {

    //~ Static fields/initializers ---------------------------------------------
    
    /** Log4j kategória a loggoláshoz */
    private static final Category log = Category.getInstance(BSZJ_14.class);

    //~ Instance fields --------------------------------------------------------
    
    private String tajSzam;
    
    /**
     * Used only by validFrame for the cdvRendben test.
     */
    private TajSzamClient tajszamc = new TajSzamClient();
    
    /**
     * Does all filing-number checks, the record insert, the certificate check and the PDF save.
     */
    private BizonylatClient bizonylatBf = new BizonylatClient();
    
    /**
     * Stays null until clickEllenorzes records the person; clickNyomtat then passes it as THI_ID
     * and to pdfMentes.
     */
    private BigDecimal thiID = null;
    
    private NaplozasClient naplozas = new NaplozasClient();
    
    /**
     * Only used for the isBelfoldi warning on the "Babaváró TB igazolás" path.
     */
    private IgazolvanyBfClient igazolvany = new IgazolvanyBfClient();
    
    private JdvPanel adatPanel;
    private JdvTextField alszamTextField;
    private JdvPanel buttonPanel;
    private JdvButton ellenorzesButton;
    private JdvLabel elutasitasOkLabel;
    private JdvTextArea elutasitasOkLabelKiir;
    private JdvLabel eredmenyKiirLabel;
    private JdvLabel eredmenyLabel;
    private JdvPanel felsoPanel;
    private JdvLabel figyelemLabel1;
    private JdvLabel figyelmeztetesLabel;
    private JdvLabel figyelmeztetesLabelKiir;
    private JdvPanel foPanel;
    private JdvTextField foszamTextField;
    private JdvDatePanel iktatasDatumDatePanel;
    private JdvLabel iktatoszamLabel;
    private JdvPanel keresPanel;
    private JdvButtonKilep kilepButton;
    private JdvLabel kotojel1;
    private JdvLabel kotojel2;
    private JdvButton mezokTorleseButton;
    private JdvButton nyomtatButton;
    private JdvLabel perjel1;
    private JdvTextField savTextField;
    private JdvStatusBarPanel statusBarPanel;
    private JdvButton tajKeresButton1;
    private JdvLabel tajSzamLabel;
    private JdvTextField tajTextField;
    private JdvQueryComboBox ugyAlTipusComboBox;
    private JdvLabel ugyAltipusLabel;
    private JdvQueryComboBox ugyTipusComboBox;
    private JdvLabel ugytipusLabel;

    //~ Constructors -----------------------------------------------------------
    /** Creates new form BSZJ_14 */
    public BSZJ_14() {
        // The widgets must exist before myInitComponents changes them, and before the combo boxes
        // get their SQL and listeners.
        initComponents();
        myInitComponents();
        // The item listener is added inside this call only after the first load and clear, so that
        // initial setSelectedIndex(-1) is not handled.
        initUgytipusComboBox();
        initUgyAltipusComboBox();
    }

    //~ Methods ----------------------------------------------------------------  
    private void myInitComponents() {
        ellenorzesButton.setEnabled(false);
        nyomtatButton.setEnabled(false);

        // Újrainicializáláskor se kerüljön fel kétszer a figyelő
        tajKeresButton1.removeActionListener(this);
        tajKeresButton1.addActionListener(this);

        eredmenyLabel.setVisible(false);
        eredmenyKiirLabel.setVisible(false);
        // The TAJ field is read-only; it is filled only by formWindowClosed after a pick in the
        // child frame.
        tajTextField.setEnabled(false);
        elutasitasOkLabel.setVisible(false);
        elutasitasOkLabelKiir.setVisible(false);
        elutasitasOkLabelKiir.setEnabled(false);
        figyelmeztetesLabel.setVisible(false);
        figyelmeztetesLabelKiir.setVisible(false);
        figyelmeztetesLabelKiir.setEnabled(false);
        foszamTextField.setEnabled(true);
        alszamTextField.setEnabled(true);
        savTextField.setEnabled(true);
        iktatasDatumDatePanel.setEnabled(true);
        // The middle part of the filing number is fixed at "03" and then locked. clickMezokTorlese
        // never clears it, so it keeps "03" for the whole session.
        savTextField.setText("03");
        savTextField.setEnabled(false);
        tajTextField.setText("");
        
        // Same remove-then-add pattern as for the button, so a reset does not run focusLost twice
        // per event.
        foszamTextField.removeFocusListener(this);
        foszamTextField.addFocusListener(this);
        alszamTextField.removeFocusListener(this);
        alszamTextField.addFocusListener(this);
        ugyAlTipusComboBox.setEnabled(false);
    }

    /**
     * Builds the widget tree with null layouts and fixed pixel bounds, so moving a field means
     * changing its setBounds values.
     */
    private void initComponents()
    {
        foPanel = new JdvPanel();
        adatPanel = new JdvPanel();
        felsoPanel = new JdvPanel();
        elutasitasOkLabelKiir = new JdvTextArea();
        figyelemLabel1 = new JdvLabel();
        keresPanel = new JdvPanel();
        ugytipusLabel = new JdvLabel();
        foszamTextField = new JdvTextField();
        kotojel1 = new JdvLabel();
        savTextField = new JdvTextField();
        kotojel2 = new JdvLabel();
        alszamTextField = new JdvTextField();
        perjel1 = new JdvLabel();
        tajSzamLabel = new JdvLabel();
        tajTextField = new JdvTextField();
        tajKeresButton1 = new JdvButton();
        iktatoszamLabel = new JdvLabel();
        ugyTipusComboBox = new JdvQueryComboBox();
        iktatasDatumDatePanel = new JdvDatePanel();
        ugyAlTipusComboBox = new JdvQueryComboBox();
        ugyAltipusLabel = new JdvLabel();
        eredmenyKiirLabel = new JdvLabel();
        elutasitasOkLabel = new JdvLabel();
        buttonPanel = new JdvPanel();
        ellenorzesButton = new JdvButton();
        nyomtatButton = new JdvButton();
        mezokTorleseButton = new JdvButton();
        kilepButton = new JdvButtonKilep();
        eredmenyLabel = new JdvLabel();
        figyelmeztetesLabel = new JdvLabel();
        figyelmeztetesLabelKiir = new JdvLabel();
        statusBarPanel = new JdvStatusBarPanel();

        setTitle("Hatósági igazolások kiadása");
        setName("BSZJ_14"); // NOI18N
        foPanel.setLayout(new java.awt.BorderLayout());

        adatPanel.setLayout(new java.awt.BorderLayout());

        felsoPanel.setPreferredSize(new java.awt.Dimension(600, 430));
        felsoPanel.setLayout(null);

        elutasitasOkLabelKiir.setBackground(new java.awt.Color(240, 240, 240));
        elutasitasOkLabelKiir.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        elutasitasOkLabelKiir.setColumns(200);
        elutasitasOkLabelKiir.setLineWrap(true);
        elutasitasOkLabelKiir.setRows(3);
        elutasitasOkLabelKiir.setWrapStyleWord(true);
        elutasitasOkLabelKiir.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 14));
        elutasitasOkLabelKiir.setOpaque(false);
        felsoPanel.add(elutasitasOkLabelKiir);
        elutasitasOkLabelKiir.setBounds(150, 310, 600, 120);

        figyelemLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        figyelemLabel1.setText("Adja meg a rendelkezésre álló adatokat.");
        figyelemLabel1.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 14));
        figyelemLabel1.setPreferredSize(new java.awt.Dimension(660, 20));
        felsoPanel.add(figyelemLabel1);
        figyelemLabel1.setBounds(0, 10, 780, 20);

        keresPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        keresPanel.setLayout(null);

        ugytipusLabel.setText("Ügytípus");
        keresPanel.add(ugytipusLabel);
        ugytipusLabel.setBounds(10, 30, 54, 19);

        // The lengths 7, 2 and 5 also set the zero-padding width that focusLost applies through
        // getMaxNrOfChars.
        foszamTextField.setMaxNrOfChars(7);
        foszamTextField.setOnlyNumber(true);
        keresPanel.add(foszamTextField);
        foszamTextField.setBounds(100, 70, 63, 25);

        kotojel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kotojel1.setText("-");
        keresPanel.add(kotojel1);
        kotojel1.setBounds(160, 70, 5, 19);

        savTextField.setMaxNrOfChars(2);
        savTextField.setOnlyNumber(true);
        keresPanel.add(savTextField);
        savTextField.setBounds(170, 70, 24, 25);

        kotojel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kotojel2.setText("-");
        keresPanel.add(kotojel2);
        kotojel2.setBounds(200, 70, 5, 19);

        alszamTextField.setMaxNrOfChars(5);
        alszamTextField.setOnlyNumber(true);
        keresPanel.add(alszamTextField);
        alszamTextField.setBounds(210, 70, 47, 25);

        perjel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        perjel1.setText("/");
        keresPanel.add(perjel1);
        perjel1.setBounds(260, 70, 4, 19);

        tajSzamLabel.setText("TAJ szám");
        keresPanel.add(tajSzamLabel);
        tajSzamLabel.setBounds(10, 110, 170, 30);

        tajTextField.setMaxNrOfChars(9);
        tajTextField.setOnlyNumber(true);
        // Pressing Enter in the TAJ field goes to this empty handler, not to actionPerformed.
        tajTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tajTextFieldActionPerformed(evt);
            }
        });
        keresPanel.add(tajTextField);
        tajTextField.setBounds(100, 110, 90, 25);

        tajKeresButton1.setMnemonic('R');
        tajKeresButton1.setText("TAJ keresés");
        keresPanel.add(tajKeresButton1);
        tajKeresButton1.setBounds(220, 110, 110, 25);

        iktatoszamLabel.setText("Iktatószám");
        keresPanel.add(iktatoszamLabel);
        iktatoszamLabel.setBounds(10, 70, 66, 19);

        ugyTipusComboBox.setPreferredSize(new java.awt.Dimension(390, 25));
        keresPanel.add(ugyTipusComboBox);
        ugyTipusComboBox.setBounds(100, 30, 280, 25);
        keresPanel.add(iktatasDatumDatePanel);
        iktatasDatumDatePanel.setBounds(280, 70, 89, 26);

        ugyAlTipusComboBox.setPreferredSize(new java.awt.Dimension(390, 25));
        keresPanel.add(ugyAlTipusComboBox);
        ugyAlTipusComboBox.setBounds(100, 150, 640, 25);

        ugyAltipusLabel.setText("Altípus");
        keresPanel.add(ugyAltipusLabel);
        ugyAltipusLabel.setBounds(10, 150, 42, 19);

        felsoPanel.add(keresPanel);
        keresPanel.setBounds(20, 60, 750, 190);

        eredmenyKiirLabel.setText("MEGFELEL");
        eredmenyKiirLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 14));
        felsoPanel.add(eredmenyKiirLabel);
        eredmenyKiirLabel.setBounds(310, 280, 290, 19);

        elutasitasOkLabel.setText("Elutasítás oka");
        felsoPanel.add(elutasitasOkLabel);
        elutasitasOkLabel.setBounds(30, 310, 100, 19);

        buttonPanel.setPreferredSize(new java.awt.Dimension(760, 70));

        ellenorzesButton.setMnemonic('r');
        ellenorzesButton.setText("Ellenőrzés");
        // The three lower buttons share this frame's actionPerformed, which tells them apart by
        // action command. The exit button is not registered here.
        ellenorzesButton.addActionListener(this);
        buttonPanel.add(ellenorzesButton);

        nyomtatButton.setMnemonic('r');
        nyomtatButton.setText("Igazolás nyomtatása");
        nyomtatButton.setPreferredSize(new java.awt.Dimension(170, 25));
        nyomtatButton.addActionListener(this);
        buttonPanel.add(nyomtatButton);

        mezokTorleseButton.setMnemonic('r');
        mezokTorleseButton.setText("Mezők törlése");
        mezokTorleseButton.setPreferredSize(new java.awt.Dimension(170, 25));
        mezokTorleseButton.addActionListener(this);
        buttonPanel.add(mezokTorleseButton);
        buttonPanel.add(kilepButton);

        felsoPanel.add(buttonPanel);
        buttonPanel.setBounds(0, 480, 780, 40);

        eredmenyLabel.setText("Az igénylő a hatósági igazolás kiadásának:");
        felsoPanel.add(eredmenyLabel);
        eredmenyLabel.setBounds(30, 280, 280, 19);

        figyelmeztetesLabel.setText("Figyelmeztetés:");
        felsoPanel.add(figyelmeztetesLabel);
        figyelmeztetesLabel.setBounds(30, 380, 100, 19);

        figyelmeztetesLabelKiir.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 14));
        felsoPanel.add(figyelmeztetesLabelKiir);
        figyelmeztetesLabelKiir.setBounds(140, 380, 560, 20);

        adatPanel.add(felsoPanel, java.awt.BorderLayout.CENTER);

        foPanel.add(adatPanel, java.awt.BorderLayout.CENTER);

        getContentPane().add(foPanel, java.awt.BorderLayout.CENTER);

        getContentPane().add(statusBarPanel, java.awt.BorderLayout.SOUTH);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres an 800×600 window; for example, a 1920×1080 screen gives x = 560 and y = 240.
        setBounds((screenSize.width - 800)/2, (screenSize.height - 600)/2, 800, 600);
    }

    private void tajTextFieldActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Opens the TAJ101 chooser in selection mode and attaches formWindowClosed to its close. If
     * the field already holds a number, the chooser opens only after the user confirms and the
     * form has been reset. Answering no leaves everything unchanged.
     */
    private void tajKeres() {
        // Ha a TAJ szám mező nem üres,
        // és nem szeretnénk új TAJ számot felvinni,
        // akkor nem tudjuk újra kérdezni
        if (!"".equals(tajTextField.getText())) {
            if (JdvMessage.yesNo(this,
              "Kíván új TAJ számot megadni?")) {
                // Resets the form first, so that the locked fields and any shown result from the
                // previous person are cleared before a new pick.
                myInitComponents();

                TAJ101 taj101 = (TAJ101) createChildFrame(
                    "pelrerio.ta2.lekerdezes.client.TAJ101");
                    taj101.setHivasiMod(TAJ101.HIVASI_MOD_KIVALASZTAS);
                    taj101.setVisible(true);
                    taj101.addWindowListener(new WindowAdapter() {
                        public void windowClosed(WindowEvent evt) {
                            formWindowClosed(evt);
                        }
                    });
            }
        } else {
            TAJ101 taj101 = (TAJ101) createChildFrame(
                "pelrerio.ta2.lekerdezes.client.TAJ101");
                taj101.setHivasiMod(TAJ101.HIVASI_MOD_KIVALASZTAS);
                taj101.setVisible(true);
                taj101.addWindowListener(new WindowAdapter() {
                    public void windowClosed(WindowEvent evt) {
                        formWindowClosed(evt);
                    }
                });
        }
    }
    
    /**
     * Fills the case-type box with the names of currently valid (no end date) and approved entries
     * of one code group, sorted by the numeric code. The chosen name itself, not a code, is what
     * the check and print paths compare and send.
     */
    private void initUgytipusComboBox() {
        StringBuffer sb = new StringBuffer();
        sb.append(" select t.megnevezes ");
        sb.append(" from   krt_kodtarak t ");
        sb.append(" where  t.kcs_kodcsoport = 'HAT.IG. ÜGYTIPUSOK' ");
        sb.append("   and  t.erv_vege_datum is null ");
        sb.append("   and  t.jovahagyva_boo='I' ");
        sb.append(" order by to_number(t.kod) ");
        log.debug("initUgytipusComboBox(): " + sb.toString());
        ugyTipusComboBox.setSql(sb.toString());
        ugyTipusComboBox.loadHits();
        ugyTipusComboBox.setSelectedIndex(-1);
        // Registered only on this box; itemStateChanged enables the subtype box depending on the
        // chosen name.
        ugyTipusComboBox.addItemListener(this);
    }
    
    /**
     * Same query for the subtype group. The position in this list plus one is what gets sent as
     * the subtype, so the ORDER BY decides which number each entry sends.
     */
    private void initUgyAltipusComboBox() {
        StringBuffer sb = new StringBuffer();
        sb.append(" select t.megnevezes ");
        sb.append(" from   krt_kodtarak t ");
        sb.append(" where  t.kcs_kodcsoport = 'HAT.IG. ÜGY ALTIPUSOK' ");
        sb.append("   and  t.erv_vege_datum is null ");
        sb.append("   and  t.jovahagyva_boo='I' ");
        sb.append(" order by to_number(t.kod) ");
        log.debug("initUgyAltipusComboBox(): " + sb.toString());
        ugyAlTipusComboBox.setSql(sb.toString());
        ugyAlTipusComboBox.loadHits();
        ugyAlTipusComboBox.setSelectedIndex(-1);

    }
    
    
    
    /**
     * Runs when the TAJ101 chooser closes. It reads tajSzam, which must already be set by then
     * through setTajszam. With no value it only reports no hit. Otherwise it copies the number
     * into the field, enables the check and disables print, so a result for an earlier person
     * cannot be printed.
     */
    private void formWindowClosed(WindowEvent evt) {
        if (tajSzam == null) {
                    JdvMessage.infoMsg(this, "Az indított keresésre nincs találat!");
                    return;
        } else {
            tajTextField.setText(tajSzam);
            ellenorzesButton.setEnabled(true);
            nyomtatButton.setEnabled(false);
            
        }
    }

    
    /**
     * Handles only SELECTED events from the case-type box. The subtype is cleared every time, and
     * the box is enabled only for "CSOK TB igazolás", which is the only type for which validFrame
     * demands a subtype.
     */
    public void itemStateChanged(ItemEvent event) {
        Object obj = event.getSource();
        if (obj.equals(ugyTipusComboBox)) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
                if ("CSOK TB igazolás".equals(ugyTipusComboBox.getQueryModel().getSelectedRow().toString())) {
                    ugyAlTipusComboBox.setSelectedIndex(-1);  
                    ugyAlTipusComboBox.setEnabled(true);
                } else {
                    ugyAlTipusComboBox.setSelectedIndex(-1);
                    ugyAlTipusComboBox.setEnabled(false);
                }
            }

        } 
    }

    /**
     * Dispatches by action command in a fixed order, so if two buttons had the same command, only
     * the first matching branch would run.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        String command = actionEvent.getActionCommand();
        if (command.equals(ellenorzesButton.getActionCommand())) {
            clickEllenorzes();
        } else if (command.equals(tajKeresButton1.getActionCommand())) {
            tajKeres();
        } else if (command.equals(nyomtatButton.getActionCommand())) {
            clickNyomtat();
        } else if (command.equals(mezokTorleseButton.getActionCommand())) {
            clickMezokTorlese();
        } 
    }
    
    /**
     * Clears the user inputs and unlocks them after a check. It hides every result label and
     * empties the rejection text. The fixed "03" part, tajSzam and thiID are left as they are, so
     * print stays off until a new check succeeds.
     */
    private void clickMezokTorlese(){
        foszamTextField.setText("");
        alszamTextField.setText("");
        iktatasDatumDatePanel.setDatum("");
        tajTextField.setText("");
        foszamTextField.setEnabled(true);
        alszamTextField.setEnabled(true);
        iktatasDatumDatePanel.setEnabled(true);
        ellenorzesButton.setEnabled(false);
        nyomtatButton.setEnabled(false);
        eredmenyKiirLabel.setVisible(false);
        eredmenyLabel.setVisible(false);
        elutasitasOkLabel.setVisible(false);
        elutasitasOkLabelKiir.setVisible(false);
        elutasitasOkLabelKiir.setText(null);
        figyelmeztetesLabel.setVisible(false);
        figyelmeztetesLabelKiir.setVisible(false);
        tajKeresButton1.setEnabled(true); 
        ugyTipusComboBox.setSelectedIndex(-1);
        ugyAlTipusComboBox.setSelectedIndex(-1);  
        ugyAlTipusComboBox.setEnabled(false);
        ugyTipusComboBox.setEnabled(true);  
    }

    /**
     * Személyhez kötött esemény naplózása.
     *
     * @param tipus az esemény típusa, amit logol a szolgáltatás
     */
    private void naplo(String tipus) {
        try {
            // aktuális alkalmazás
            int alkId = JdvClientSystem.getAktualisAlkalmazas().getAlkId().intValue();
            // tevékenység végrehajtó
            int felId = JdvClientSystem.getAktualisFelhasznalo().getId().intValue();
            naplozas.szemelyEsemeny(tajSzam, alkId, felId, tipus);
        } catch (JdvBfException jbe) {
            JdvMessage.errorMsg(this, jbe.getMessage());
        }
    }

    
    /**
     * Validates the form, then makes three service calls that each stop on failure: a
     * filing-number reuse test, an owner test and the record insert that yields thiID. It then
     * runs the type-specific check and shows the result. Whatever the outcome, it finally locks
     * all inputs, so changing data requires the clear button.
     */
    private void clickEllenorzes() {
        // Vizsgáljuk meg képernyő helyesen ki van-e töltve
        if (this.validFrame() == 7) {
            // a hibát a validFrame már kiírta
            return;
        }
        // validFrame runs again for each comparison, repeating the cdvRendben test; its codes go
        // from 1 to 7, and 0 means everything is filled in.
        if (this.validFrame() == 6) {
            JdvMessage.infoMsg(this,
                "CSOK ügytípus esetén altípus kiválasztása kitöltése kötelező!");
            return;
        } else if (this.validFrame() == 1) {
            JdvMessage.infoMsg(this,
                "Az adatok kereséséhez a TAJ szám megadása kötelező!");
            return;
        } else if (this.validFrame() == 2) {
                    JdvMessage.infoMsg(this,
                "A megadott TAJ-szám CDV hibás!");
            return;
        } else if (this.validFrame() == 3) {
            JdvMessage.infoMsg(this,
                "Az ellenőrzéshez az iktatószám teljes kitöltése kötelező!");
            return;
        } else if (this.validFrame() == 4) {
            JdvMessage.infoMsg(this,
                "Az ellenőrzéshez az ügytípus kiválasztása kötelező!");
            return;
        } else if (this.validFrame() == 5) {
            JdvMessage.infoMsg(this,
                "Az iktatás dátum teljes kitöltése kötelező!");
            return;
        }
        // Ha ki volt töltve az ügytípus mező
        // Megvizsgáljuk az iktatószámot a BÜSZI-ben, hogy nem foglalte-e
        JdvQueryComboBoxRow row = ugyTipusComboBox.getQueryModel().getSelectedRow();
        String selectedText = row.toString();
        // Ellenőrizzük, hogy már nem foglalte-e le a megadott iktatószámmal új TAJ-számot
        try {
            // A true result means this filing number was already issued, and the flow stops before
            // anything is recorded.
            if (bizonylatBf.iktatoszamNemFoglalte(new JdvNumber(foszamTextField.getText()), iktatasDatumDatePanel.getDateStr(), savTextField.getText(), alszamTextField.getText(), JdvClientSystem.getAktualisFelhasznalo().getId(), JdvClientSystem.getAktualisFelhasznalo().getMepKod())) {
                JdvMessage.infoMsg(this, "A megadott iktatószám már korábban kiadásra került!");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            JdvMessage.errorMsg(this, e.toString());
            return;
        }
            
        // Ellenőrizzük, hogy nem olyan tipusú-e a megadott iktatószám,
            // amelyik egy másik TAJ-számhoz tartozik
        try {
            // The alszam is not passed, so this looks up the number regardless of its last part.
            // Only a nine-character answer counts as an owner; any other length lets the flow go
            // on.
            String volteTajSzam = bizonylatBf.iktatoszamKihezTart(new JdvNumber(foszamTextField.getText()), iktatasDatumDatePanel.getDateStr(), savTextField.getText(), JdvClientSystem.getAktualisFelhasznalo().getId(), JdvClientSystem.getAktualisFelhasznalo().getMepKod());
            if(volteTajSzam.length() == 9) {
                if (!tajSzam.equals(volteTajSzam)) {
                    JdvMessage.infoMsg(this, "A megadott iktatószám egy korábbi alszámmal már más személyhez felvételre került, TAJ szám: " + volteTajSzam);
                    return;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            JdvMessage.errorMsg(this, e.toString());
            return;
        }
        
        
        // Elmentjük a BÜSZI-be a személyt
        try {
            // Position plus one: no selection (-1) sends "0", and the first entry sends "1". Types
            // other than CSOK reach here with the box cleared, so they send "0".
            Integer ugyAltipus = ugyAlTipusComboBox.getSelectedIndex() + 1;
            // The returned id is kept in thiID for both printing and the PDF record.
            thiID = bizonylatBf.szemelytRogzitIktatashoz(new JdvNumber(foszamTextField.getText()), iktatasDatumDatePanel.getDateStr(), savTextField.getText(), alszamTextField.getText(), JdvClientSystem.getAktualisFelhasznalo().getId(), JdvClientSystem.getAktualisFelhasznalo().getMepKod(), tajSzam, selectedText,ugyAltipus.toString());
        } catch (Exception e) {
            e.printStackTrace();
            JdvMessage.showMessage(this, "Iktatás rögzítése sikertelen");
            return;
        }

        
        
        // Stays empty if the check call throws, and is then shown as "NEM FELEL MEG" with an empty
        // reason text.
        String eredmeny = "";
        // Each of the four type branches has the same show-result logic: on "MEGFELEL" it enables
        // print and disables the check, and on any other answer it shows that answer as the
        // rejection reason. A name that matches none of the branches shows nothing but still locks
        // the inputs.
        if ("Babaváró TB igazolás".equals(selectedText)) {
            try {
                eredmeny = bizonylatBf.hatIgazolasEllenorzes(selectedText, tajSzam, thiID,"");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("MEGFELEL".equals(eredmeny)) {
                nyomtatButton.setEnabled(true);
                eredmenyLabel.setVisible(true);
                eredmenyKiirLabel.setVisible(true);
                eredmenyKiirLabel.setText(eredmeny);
                ellenorzesButton.setEnabled(false);
                elutasitasOkLabel.setVisible(false);
                elutasitasOkLabelKiir.setVisible(false);

                // Vane figyelmeztetés ?
                try {
                    // An extra warning that is checked only for this type and only on a passing
                    // result. If this lookup fails, the error is only printed and the result stays
                    // as it is.
                    if (!igazolvany.isBelfoldi(tajSzam)) {
                        figyelmeztetesLabel.setVisible(true);
                        figyelmeztetesLabelKiir.setVisible(true);
                        figyelmeztetesLabelKiir.setText("A személy nem belföldi státuszú");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                nyomtatButton.setEnabled(false);
                eredmenyLabel.setVisible(true);
                eredmenyKiirLabel.setVisible(true);
                eredmenyKiirLabel.setText("NEM FELEL MEG");
                elutasitasOkLabel.setVisible(true);
                elutasitasOkLabelKiir.setVisible(true);
                elutasitasOkLabelKiir.setText(eredmeny);
            }
        } else if ("Felújítási hiteligénylés".equals(selectedText)) {
            try {
                eredmeny = bizonylatBf.hatIgazolasEllenorzes(selectedText, tajSzam, thiID,"");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("MEGFELEL".equals(eredmeny)) {
                nyomtatButton.setEnabled(true);
                eredmenyLabel.setVisible(true);
                eredmenyKiirLabel.setVisible(true);
                eredmenyKiirLabel.setText(eredmeny);
                ellenorzesButton.setEnabled(false);
                elutasitasOkLabel.setVisible(false);
                elutasitasOkLabelKiir.setVisible(false);
            } else {
                nyomtatButton.setEnabled(false);
                eredmenyLabel.setVisible(true);
                eredmenyKiirLabel.setVisible(true);
                eredmenyKiirLabel.setText("NEM FELEL MEG");
                elutasitasOkLabel.setVisible(true);
                elutasitasOkLabelKiir.setVisible(true);
                elutasitasOkLabelKiir.setText(eredmeny);
            }
        } else if ("CSOK TB igazolás".equals(selectedText)) {
            try {
                // Only this type sends the subtype. validFrame guarantees a selection here, so the
                // value sent is at least "1".
                eredmeny = bizonylatBf.hatIgazolasEllenorzes(selectedText, tajSzam, thiID, new Integer(ugyAlTipusComboBox.getSelectedIndex()+1).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("MEGFELEL".equals(eredmeny)) {
                nyomtatButton.setEnabled(true);
                eredmenyLabel.setVisible(true);
                eredmenyKiirLabel.setVisible(true);
                eredmenyKiirLabel.setText(eredmeny);
                ellenorzesButton.setEnabled(false);
                elutasitasOkLabel.setVisible(false);
                elutasitasOkLabelKiir.setVisible(false);
            } else {
                nyomtatButton.setEnabled(false);
                eredmenyLabel.setVisible(true);
                eredmenyKiirLabel.setVisible(true);
                eredmenyKiirLabel.setText("NEM FELEL MEG");
                elutasitasOkLabel.setVisible(true);
                elutasitasOkLabelKiir.setVisible(true);
                elutasitasOkLabelKiir.setText(eredmeny);
            }
        } else if ("Munkáshitel".equals(selectedText)) {
            try {
                eredmeny = bizonylatBf.hatIgazolasEllenorzes(selectedText, tajSzam, thiID, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("MEGFELEL".equals(eredmeny)) {
                nyomtatButton.setEnabled(true);
                eredmenyLabel.setVisible(true);
                eredmenyKiirLabel.setVisible(true);
                eredmenyKiirLabel.setText(eredmeny);
                ellenorzesButton.setEnabled(false);
                elutasitasOkLabel.setVisible(false);
                elutasitasOkLabelKiir.setVisible(false);
            } else {
                nyomtatButton.setEnabled(false);
                eredmenyLabel.setVisible(true);
                eredmenyKiirLabel.setVisible(true);
                eredmenyKiirLabel.setText("NEM FELEL MEG");
                elutasitasOkLabel.setVisible(true);
                elutasitasOkLabelKiir.setVisible(true);
                elutasitasOkLabelKiir.setText(eredmeny);
            }
        }
        
        
        // Runs after every branch, including a failing one, so the checked data cannot be edited
        // under an existing thiID.
        foszamTextField.setEnabled(false);
        alszamTextField.setEnabled(false);
        savTextField.setEnabled(false);
        iktatasDatumDatePanel.setEnabled(false);
        tajKeresButton1.setEnabled(false);
        ugyAlTipusComboBox.setEnabled(false);
        ugyTipusComboBox.setEnabled(false);
    }

    /**
     * Builds the report parameters around thiID and the current user, chooses the report by the
     * selected type name, and shows the PDF. If the user confirms that printing worked, it records
     * the file and logs event "73".
     */
    private void clickNyomtat() {
        JdvQueryComboBoxRow row = ugyTipusComboBox.getQueryModel().getSelectedRow();
        String selectedText = row.toString();
        Map parameterHashMap = new HashMap();
        String docName = "";
        JasperHelper jasperHelper = new JasperHelper();
        parameterHashMap.put("THI_ID", thiID);
        parameterHashMap.put("MODOSITO", JdvClientSystem.getAktualisFelhasznalo().getMegnevezes());
        parameterHashMap.put("MEPKOD", JdvClientSystem.getAktualisFelhasznalo().getMepKod());

        // A 14-digit timestamp down to the second; appended to the report name, it becomes the
        // file identifier, for example "Hat_ig_csok_" followed by those digits.
        String datumAzonosito = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        if("Babaváró TB igazolás".equals(selectedText)){
            docName = "Hat_ig_babavaro";
            HatIgBabavaroDataSourceParameter jParameter = new HatIgBabavaroDataSourceParameter();
            jParameter.setFileazonosito(docName + "_" + datumAzonosito);
            log.error(" jParameter.getFileazonosito(): " + jParameter.getFileazonosito());
            
            jParameter.setParameterHashMap(parameterHashMap);
            jParameter.setRtfShow(false);
            jParameter.setPdfShow(true);
            jasperHelper.setJParameter(jParameter);
        } else if("Felújítási hiteligénylés".equals(selectedText)){
            docName = "Hat_ig_felujhitel";
            HatIgFelujhitelDataSourceParameter jParameter = new HatIgFelujhitelDataSourceParameter();
            jParameter.setFileazonosito(docName + "_" + datumAzonosito);
            log.error(" jParameter.getFileazonosito(): " + jParameter.getFileazonosito());
            
            jParameter.setParameterHashMap(parameterHashMap);
            jParameter.setRtfShow(false);
            jParameter.setPdfShow(true);
            jasperHelper.setJParameter(jParameter);
        } else if ("CSOK TB igazolás".equals(selectedText)) {
            docName = "Hat_ig_csok";
            HatIgCsokDataSourceParameter jParameter = new HatIgCsokDataSourceParameter();
            jParameter.setFileazonosito(docName + "_" + datumAzonosito);
            log.error(" jParameter.getFileazonosito(): " + jParameter.getFileazonosito());
            
            jParameter.setParameterHashMap(parameterHashMap);
            jParameter.setRtfShow(false);
            jParameter.setPdfShow(true);
            jasperHelper.setJParameter(jParameter);
        } else if ("Munkáshitel".equals(selectedText)) {
            docName = "Hat_ig_munkashitel";
            HatIgMunkashitelDataSourceParameter jParameter = new HatIgMunkashitelDataSourceParameter();
            jParameter.setFileazonosito(docName + "_" + datumAzonosito);
            log.error(" jParameter.getFileazonosito(): " + jParameter.getFileazonosito());
            
            jParameter.setParameterHashMap(parameterHashMap);
            jParameter.setRtfShow(false);
            jParameter.setPdfShow(true);
            jasperHelper.setJParameter(jParameter);
        }
        // Added after the branch so it holds the chosen report name; it stays empty if no type
        // name matched.
        parameterHashMap.put("AZONOSITO", docName);

        log.error(" docName++datumAzonosito: " + docName + "_" + datumAzonosito);

        try {
            log.error("pics: " + docName + ".pdf");
            // A display error ends the method before the confirm question, so nothing is saved and
            // print stays enabled for a retry.
            jasperHelper.showPdf();
        } catch (Exception exc) {
            JdvMessage.clearMessage();
            log.error("clickNyomtat() hiba:", exc);
            JdvMessage.errorMsg(this, exc.toString());
            return;
        }

        if (JdvMessage.noYes(this, "Nyomtatás sikeres volt?")) {
            try {
                // Elmentjük a BÜSZI-be a szóban forgó íratot, hogy mikor adtunk le nyomtatást
                bizonylatBf.pdfMentes(docName + "_" + datumAzonosito, getRepoPath(), thiID);
                naplo("73");
                // Print is disabled only after a successful save and log; if either fails, the
                // button stays on.
                nyomtatButton.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
                JdvMessage.errorMsg(this, e.toString());
            }
        }
    }

    /**
     * A "repository" könyvtár elérési útja.
     *
     * @exception Exception ha a könyvtár nincs definiálva
     */
    public static String getRepoPath() throws Exception {
        String repoPath = JdvClientSystem.getDirectoryMappings().getPath("repository");
        if ((repoPath == null) || (repoPath.length() == 0)) {
            throw new Exception("\"bin\" változó nincs definiálva !");
        }
        return repoPath;
    }

    /**
     * Setter for property tajSzam.
     *
     * @param tajszam New value of property tajSzam.
     */
    @Override
    public void setTajszam(String tajszam) {
        this.tajSzam = tajszam;
    }

    /**
     * Returns the first failed rule, checked in order: 1 empty TAJ, 2 failing cdvRendben, 3 a
     * missing filing-number part or date, 4 no case type, 5 invalid date, 6 CSOK without a
     * subtype, 7 an exception that has already been shown. For example, an empty TAJ together with
     * an empty foszam gives 1.
     */
    private int validFrame() {
        try {
            if ("".equals(tajTextField.getText())) {
                return 1;
            } else if (!tajszamc.cdvRendben(tajTextField.getText())) {
                return 2;
            } else if ("".equals(foszamTextField.getText()) || "".equals(alszamTextField.getText()) || "".equals(savTextField.getText()) || "".equals(iktatasDatumDatePanel.getDateStr())) { 
                return 3;
            } else if (-1 == ugyTipusComboBox.getSelectedIndex()) {
                return 4;
            } else if (!iktatasDatumDatePanel.isValidDatum()){
                return 5;
            } else if ("CSOK TB igazolás".equals(ugyTipusComboBox.getQueryModel().getSelectedRow().toString()) &&
                ugyAlTipusComboBox.getSelectedIndex() < 0) {
                return 6;
            } else {
                return 0;
            }
        } catch (Exception jbe) {
            jbe.printStackTrace();
            JdvMessage.errorMsg(this, jbe.toString());
            return 7;
        }

    }
    
    /**
     * Getter for property tajszam.
     *
     * @return Value of property tajszam.
     */
    public String getTaj() {
        return tajTextField.getText();
    }
    
    /**
     * Trims the text and pads it on the left with zeros up to nrOfChars; for example, "42" with 5
     * becomes "00042". Empty or null input stays empty unless change is true, in which case it
     * becomes all zeros ("00000" for 5). Text already at or over the length is returned trimmed
     * but not shortened.
     */
    private String changeText(boolean change, String text, int nrOfChars) {
        String value = text;
        if (value == null) {value = "";}
        value = value.trim();
        if (value.length() == 0 && !change) {return value;}
        for (int i = value.length(); i < nrOfChars; i++) {
            value = "0" + value;
        }
        return value;
    }
    
    public void focusGained(FocusEvent focusEvent) {
        
    }

    /**
     * Zero-pads filing-number parts when they lose focus. A non-empty foszam also forces alszam to
     * full width, so an empty alszam becomes all zeros whenever foszam has a value.
     */
    public void focusLost(FocusEvent focusEvent) {
        if(focusEvent.getComponent() == foszamTextField){
            // change is false here, so an empty foszam is not turned into zeros; the emptiness
            // check in validFrame still sees it.
            foszamTextField.setText(changeText(false, foszamTextField.getText(), foszamTextField.getMaxNrOfChars()));
            if(foszamTextField.getText() != null && foszamTextField.getText().trim().length() > 0){
                alszamTextField.setText(changeText(true, alszamTextField.getText(), alszamTextField.getMaxNrOfChars()));
            }
        } else if(focusEvent.getComponent() == savTextField){
            savTextField.setText(changeText(false, savTextField.getText(), savTextField.getMaxNrOfChars()));
        } else if(focusEvent.getComponent() == alszamTextField){
            // The alszam is forced to zeros only when foszam is filled in; otherwise an empty
            // alszam stays empty.
            boolean change = false;
            if(foszamTextField.getText() != null && foszamTextField.getText().trim().length() > 0){
                change = true;
            }
            alszamTextField.setText(changeText(change, alszamTextField.getText(), alszamTextField.getMaxNrOfChars()));
        }
    }
    
}
