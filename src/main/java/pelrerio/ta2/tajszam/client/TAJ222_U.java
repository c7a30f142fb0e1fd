/*
 * Swing frame for recording a contribution-payment prescription for one person identified by a TAJ
 * number. The constructor builds an absolute-layout form, then loads the relationship-code,
 * prescription-reason and termination-reason combo boxes from SQL. A caller sets the TAJ number
 * and name, then calls fillEitAdatok to show them. Picking a reason opens one of three child
 * dialogs; the public set...Adatok methods fill the start date and relationship fields and lock
 * the reason, and "Újat választ" unlocks it again. The submit button runs server-side checks
 * through szemelyJogokBf, builds a JarfizEitRec, asks for confirmation, records it, logs event
 * "74" and then leaves through the back button.
 */
package pelrerio.ta2.tajszam.client;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvButtonKilep;
import pelrerio.jdvt.gui.JdvButtonVissza;
import pelrerio.jdvt.gui.JdvConstField;
import pelrerio.jdvt.gui.JdvDatePanel;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvQueryComboBox;
import pelrerio.jdvt.gui.JdvStatusBarPanel;
import pelrerio.jdvt.gui.JdvTextField;
import pelrerio.jdvt.util.JdvDate;
import pelrerio.krt.menu.client.KrtMenuModulFrame;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.tajszam.JarfizEitRec;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.apache.log4j.Category;

/**
 * Listens to its own buttons through actionPerformed and to the prescription-reason combo box
 * through itemStateChanged. The "..." buttons are also registered here, but actionPerformed only
 * reacts when the action command matches the submit button's command.
 */
public class TAJ222_U extends KrtMenuModulFrame implements ActionListener, ItemListener {
    private static final org.apache.log4j.Category log =
            org.apache.log4j.Category.getInstance(TAJ222_U.class);

    /**
     * TAJ number of the person being edited, set through setTajSzam. Every facade call, the log
     * entry and each child dialog receive this value, so it must be set before fillEitAdatok runs
     * and before a reason is chosen.
     */
    private String tajSzam;
    /**
     * Displayed name of the person, copied into the name field by fillEitAdatok and handed to the
     * child dialogs as their used name.
     */
    private String viseltNev;

    /**
     * Business-facade client that runs the pre-submit checks, computes the adjusted start date in
     * setJgvMegszEloirasAdatok and records the prescription.
     */
    private SzemelyJogokBfClient szemelyJogokBf = new SzemelyJogokBfClient();
    /**
     * Client used by naplo to write the person-event log entry after a successful recording.
     */
    private pelrerio.ta2.lekerdezes.client.NaplozasClient naplozas = new pelrerio.ta2.lekerdezes.client.NaplozasClient();

    /**
     * Creates new form TAJ222_U
     */
    public TAJ222_U() {
        // afterInitComponents loads data into combo boxes that initComponents creates, so this
        // order is required; reversing it would dereference null fields.
        initComponents();
        afterInitComponents();
    }

    /**
     * Creates every widget and places it on felsoPanel by absolute bounds. Separators at y=33, 255
     * and 420 split the panel into prescription, termination and deletion sections, and the button
     * row sits in the SOUTH of foPanel.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        foPanel = new JdvPanel();
        felsoPanel = new JdvPanel();
        szemelyTajSzamLabel = new JdvLabel();
        tajTextField = new JdvTextField();
        szemelyNeveConstField = new JdvConstField();
        jSeparator1 = new JSeparator();
        megszAdatokLabel = new JdvLabel();
        eloirasIdejeLabel = new JdvLabel();
        eloirasJogcimkodLabel = new JdvLabel();
        eloirasJogcimkodConstField = new JdvConstField();
        eloirasJgvNyilvszConstField = new JdvConstField();
        jSeparator2 = new JSeparator();
        eloirasJgvNyilvszLabel = new JLabel();
        torlesAdatokLabel = new JdvLabel();
        eloirasKezdetLabel = new JdvLabel();
        jSeparator3 = new JSeparator();
        eloirasAdatokLabel = new JdvLabel();
        eloirasOkaLabel = new JLabel();
        megszSzunLabel5 = new JLabel();
        megszJogcimkodLabel = new JLabel();
        eloirasJgvKezdDatumLabel = new JLabel();
        eloirasJgvKezdDatumDatePanel = new JdvDatePanel();
        eloirasFeldAllapotLabel = new JdvLabel();
        eloirasFeldAllapotConstField = new JdvConstField();
        eloirasFeldHibaConstField = new JdvConstField();
        eloirasFeldHibaLabel = new JdvLabel();
        megszOkLabel = new JLabel();
        eloirasJgvJogcimkodLabel = new JLabel();
        megszDatumLabel = new JLabel();
        megszDatumDatePanel = new JdvDatePanel();
        megszFeldAllapotLabel = new JdvLabel();
        megszFeldAllapotConstField = new JdvConstField();
        megszFeldHibaLabel = new JdvLabel();
        megszFeldHibaConstField = new JdvConstField();
        torlesFeldAllapotLabel = new JdvLabel();
        torlesFeldAllapotConstField = new JdvConstField();
        torlesFeldHibaLabel = new JdvLabel();
        torlesFeldHibaConstField = new JdvConstField();
        eloirasJgvJogcimkodComboBox = new JdvQueryComboBox();
        megszJogcimkodComboBox = new JdvQueryComboBox();
        eloirasOkaComboBox = new JdvQueryComboBox();
        megszOkComboBox = new JdvQueryComboBox();
        eloirasIdejeConstField = new JdvConstField();
        torlesHibakButton = new JdvButton();
        eloirasHibakButton = new JdvButton();
        megszHibakButton = new JdvButton();
        eloirasKezdetDatumConstField = new JdvConstField();
        eloirasOkaConstField = new JdvConstField();
        eloirasJgvJogcimkodConstField = new JdvConstField();
        megszJogcimkodConstField = new JdvConstField();
        ujatValaszjdvButton = new JdvButton();
        buttonPanel = new JdvPanel();
        eloirasButton = new JdvButton();
        visszaButton = new JdvButtonVissza();
        kilepButton = new JdvButtonKilep();
        statusBarPanel = new JdvStatusBarPanel();

        setTitle("Járulékfizetés előírás szerkesztése");
        setName("TAJ222_U");
        foPanel.setLayout(new java.awt.BorderLayout());

        felsoPanel.setPreferredSize(new java.awt.Dimension(792, 560));
        // A null layout means each component is shown only through the setBounds call that follows
        // its add, so a new widget needs explicit bounds or it stays invisible.
        felsoPanel.setLayout(null);

        szemelyTajSzamLabel.setText("Bejelentett személy TAJ száma:");
        felsoPanel.add(szemelyTajSzamLabel);
        szemelyTajSzamLabel.setBounds(20, 5, 200, 19);

        // The TAJ field is read-only for the user; it is limited to 9 digits and filled only by
        // fillEitAdatok.
        tajTextField.setEnabled(false);
        tajTextField.setMaxNrOfChars(9);
        tajTextField.setOnlyNumber(true);
        felsoPanel.add(tajTextField);
        tajTextField.setBounds(230, 5, 82, 25);
        felsoPanel.add(szemelyNeveConstField);
        szemelyNeveConstField.setBounds(320, 5, 450, 25);

        felsoPanel.add(jSeparator1);
        jSeparator1.setBounds(0, 33, 800, 3);

        megszAdatokLabel.setText("Járulékfizetés megszüntetés adatok");
        megszAdatokLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        felsoPanel.add(megszAdatokLabel);
        megszAdatokLabel.setBounds(10, 260, 320, 19);

        eloirasIdejeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        eloirasIdejeLabel.setText("Előírás ideje:");
        eloirasIdejeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        felsoPanel.add(eloirasIdejeLabel);
        eloirasIdejeLabel.setBounds(5, 60, 210, 19);

        eloirasJogcimkodLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        eloirasJogcimkodLabel.setText("Előírás jogcímkód:");
        eloirasJogcimkodLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        felsoPanel.add(eloirasJogcimkodLabel);
        eloirasJogcimkodLabel.setBounds(500, 60, 160, 19);

        // This fixed text is what clickEloiras copies into the record as the prescription
        // jogcímkód, so changing it here changes the stored value.
        eloirasJogcimkodConstField.setText("2661");
        eloirasJogcimkodConstField.setFont(new Font("SansSerif", Font.BOLD, 14));
        eloirasJogcimkodConstField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eloirasJogcimkodConstFieldActionPerformed(evt);
            }
        });

        felsoPanel.add(eloirasJogcimkodConstField);
        eloirasJogcimkodConstField.setBounds(670, 60, 40, 25);
        felsoPanel.add(eloirasJgvNyilvszConstField);
        eloirasJgvNyilvszConstField.setBounds(220, 160, 230, 25);

        felsoPanel.add(jSeparator2);
        jSeparator2.setBounds(0, 255, 800, 3);

        eloirasJgvNyilvszLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
        eloirasJgvNyilvszLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        eloirasJgvNyilvszLabel.setText("Jogviszony nyilv. szám:");
        eloirasJgvNyilvszLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        felsoPanel.add(eloirasJgvNyilvszLabel);
        eloirasJgvNyilvszLabel.setBounds(0, 160, 210, 20);

        torlesAdatokLabel.setText("Járulékfizetés törlés adatok");
        torlesAdatokLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        felsoPanel.add(torlesAdatokLabel);
        torlesAdatokLabel.setBounds(10, 425, 320, 19);

        eloirasKezdetLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        eloirasKezdetLabel.setText("Előírás kezdet dátum:");
        eloirasKezdetLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        felsoPanel.add(eloirasKezdetLabel);
        eloirasKezdetLabel.setBounds(450, 90, 210, 19);

        felsoPanel.add(jSeparator3);
        jSeparator3.setBounds(0, 420, 800, 3);

        eloirasAdatokLabel.setText("Járulékfizetés előírás adatok");
        eloirasAdatokLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        felsoPanel.add(eloirasAdatokLabel);
        eloirasAdatokLabel.setBounds(10, 37, 320, 19);

        eloirasOkaLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 14));
        eloirasOkaLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        eloirasOkaLabel.setText("Előírás oka:");
        felsoPanel.add(eloirasOkaLabel);
        eloirasOkaLabel.setBounds(0, 90, 210, 20);

        megszSzunLabel5.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
        megszSzunLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        megszSzunLabel5.setText("Megszűnt / szüneteltetett");
        megszSzunLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        felsoPanel.add(megszSzunLabel5);
        megszSzunLabel5.setBounds(10, 340, 170, 20);

        megszJogcimkodLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
        megszJogcimkodLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        megszJogcimkodLabel.setText("jogviszony jogcímkód:");
        megszJogcimkodLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        felsoPanel.add(megszJogcimkodLabel);
        megszJogcimkodLabel.setBounds(30, 360, 170, 20);

        eloirasJgvKezdDatumLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
        eloirasJgvKezdDatumLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        eloirasJgvKezdDatumLabel.setText("Jogviszony kezd. dátum:");
        eloirasJgvKezdDatumLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        felsoPanel.add(eloirasJgvKezdDatumLabel);
        eloirasJgvKezdDatumLabel.setBounds(460, 160, 200, 20);

		// Disabled display of the relationship start date; only the set...Adatok methods and the
		// reset handler change it, and clickEloiras reads it back with getDate.
		eloirasJgvKezdDatumDatePanel.setEnabled(false);
        felsoPanel.add(eloirasJgvKezdDatumDatePanel);
        eloirasJgvKezdDatumDatePanel.setBounds(670, 160, 89, 26);

        eloirasFeldAllapotLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        eloirasFeldAllapotLabel.setText("Feldolgozás állapota:");
        felsoPanel.add(eloirasFeldAllapotLabel);
        eloirasFeldAllapotLabel.setBounds(0, 220, 210, 19);
        felsoPanel.add(eloirasFeldAllapotConstField);
        eloirasFeldAllapotConstField.setBounds(220, 220, 190, 25);
        felsoPanel.add(eloirasFeldHibaConstField);
        eloirasFeldHibaConstField.setBounds(540, 220, 190, 25);

        eloirasFeldHibaLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        eloirasFeldHibaLabel.setText("Feldolgozás hiba:");
        felsoPanel.add(eloirasFeldHibaLabel);
        eloirasFeldHibaLabel.setBounds(370, 220, 165, 19);

        megszOkLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
        megszOkLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        megszOkLabel.setText("Megszüntetés oka:");
        felsoPanel.add(megszOkLabel);
        megszOkLabel.setBounds(0, 290, 170, 20);

        eloirasJgvJogcimkodLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
        eloirasJgvJogcimkodLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        eloirasJgvJogcimkodLabel.setText("Jogviszony jogcímkód:");
        eloirasJgvJogcimkodLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        felsoPanel.add(eloirasJgvJogcimkodLabel);
        eloirasJgvJogcimkodLabel.setBounds(0, 190, 210, 20);

        megszDatumLabel.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 14));
        megszDatumLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        megszDatumLabel.setText("Új jogviszony kezdet dátum:");
        megszDatumLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        felsoPanel.add(megszDatumLabel);
        megszDatumLabel.setBounds(420, 290, 180, 20);

		megszDatumDatePanel.setEnabled(false);
        felsoPanel.add(megszDatumDatePanel);
        megszDatumDatePanel.setBounds(610, 290, 89, 26);

        megszFeldAllapotLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        megszFeldAllapotLabel.setText("Feldolgozás állapota:");
        felsoPanel.add(megszFeldAllapotLabel);
        megszFeldAllapotLabel.setBounds(0, 390, 165, 19);
        felsoPanel.add(megszFeldAllapotConstField);
        megszFeldAllapotConstField.setBounds(180, 390, 230, 25);

        megszFeldHibaLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        megszFeldHibaLabel.setText("Feldolgozás hiba:");
        felsoPanel.add(megszFeldHibaLabel);
        megszFeldHibaLabel.setBounds(370, 390, 165, 19);
        felsoPanel.add(megszFeldHibaConstField);
        megszFeldHibaConstField.setBounds(540, 390, 190, 25);

        torlesFeldAllapotLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        torlesFeldAllapotLabel.setText("Feldolgozás állapota:");
        felsoPanel.add(torlesFeldAllapotLabel);
        torlesFeldAllapotLabel.setBounds(0, 450, 165, 19);
        felsoPanel.add(torlesFeldAllapotConstField);
        torlesFeldAllapotConstField.setBounds(180, 450, 230, 25);

        torlesFeldHibaLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        torlesFeldHibaLabel.setText("Feldolgozás hiba:");
        felsoPanel.add(torlesFeldHibaLabel);
        torlesFeldHibaLabel.setBounds(370, 450, 165, 19);
        felsoPanel.add(torlesFeldHibaConstField);
        torlesFeldHibaConstField.setBounds(540, 450, 190, 25);
        // The relationship-code combo shares its bounds (220,190,550,25) with
        // eloirasJgvJogcimkodConstField. The combo is hidden in initJogcimComboBox and the const
        // field shows its text, while the hidden combo still holds the selection whose id is
        // submitted.
        felsoPanel.add(eloirasJgvJogcimkodComboBox);
        eloirasJgvJogcimkodComboBox.setBounds(220, 190, 550, 25);
        // Disabled, and hidden in initJogcimComboBox; it shares bounds (180,350) with
        // megszJogcimkodConstField.
        megszJogcimkodComboBox.setEnabled(false);
        felsoPanel.add(megszJogcimkodComboBox);
        megszJogcimkodComboBox.setBounds(180, 350, 590, 25);
        eloirasOkaComboBox.setFont(new Font("SansSerif", Font.BOLD, 14));

        // The visible reason combo occupies the same bounds (220,90,230,25) as
        // eloirasOkaConstField, which initEloirasOkaComboBox hides, so only the combo is seen.
        felsoPanel.add(eloirasOkaComboBox);
        eloirasOkaComboBox.setBounds(220, 90, 230, 25);

        megszOkComboBox.setEnabled(false);
        felsoPanel.add(megszOkComboBox);
        megszOkComboBox.setBounds(180, 290, 230, 25);
        felsoPanel.add(eloirasIdejeConstField);
        eloirasIdejeConstField.setBounds(220, 60, 230, 25);

        // The three "..." buttons start disabled and nothing in this class enables them.
        torlesHibakButton.setText("...");
        torlesHibakButton.setEnabled(false);
        torlesHibakButton.addActionListener(this);
        
        felsoPanel.add(torlesHibakButton);
        torlesHibakButton.setBounds(740, 450, 30, 25);

        eloirasHibakButton.setText("...");
        eloirasHibakButton.setEnabled(false);
        eloirasHibakButton.addActionListener(this);
        felsoPanel.add(eloirasHibakButton);
        eloirasHibakButton.setBounds(740, 220, 30, 25);

        megszHibakButton.setText("...");
        megszHibakButton.setEnabled(false);
        megszHibakButton.addActionListener(this);
        
        
        felsoPanel.add(megszHibakButton);
        megszHibakButton.setBounds(740, 390, 30, 25);
        eloirasKezdetDatumConstField.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 14));
        felsoPanel.add(eloirasKezdetDatumConstField);
        eloirasKezdetDatumConstField.setBounds(670, 90, 90, 25);
        eloirasOkaConstField.setFont(new Font("SansSerif", Font.BOLD, 14));

        felsoPanel.add(eloirasOkaConstField);
        eloirasOkaConstField.setBounds(220, 90, 230, 25);

        eloirasJgvJogcimkodConstField.setFont(new Font("SansSerif", Font.BOLD, 14));

        felsoPanel.add(eloirasJgvJogcimkodConstField);
        eloirasJgvJogcimkodConstField.setBounds(220, 190, 550, 25);
        felsoPanel.add(megszJogcimkodConstField);
        megszJogcimkodConstField.setBounds(180, 350, 590, 25);

        // Stays disabled until one of the set...Adatok methods fills a prescription. Its handler
        // then clears that prescription and disables the button again.
        ujatValaszjdvButton.setText("Újat választ");
        ujatValaszjdvButton.setEnabled(false);
        ujatValaszjdvButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ujatValaszjdvButtonActionPerformed(evt);
            }
        });

        felsoPanel.add(ujatValaszjdvButton);
        ujatValaszjdvButton.setBounds(220, 120, 150, 25);

        foPanel.add(felsoPanel, java.awt.BorderLayout.CENTER);

        // The button row holds, from left to right, submit, back and exit, using the panel's own
        // layout rather than absolute bounds.
        buttonPanel.setPreferredSize(new java.awt.Dimension(695, 35));
        // Alt+R triggers the submit button from the keyboard.
        eloirasButton.setMnemonic('r');
        eloirasButton.setText("Előírás átadása");
        eloirasButton.setPreferredSize(new java.awt.Dimension(130, 25));
        
        eloirasButton.addActionListener(this);
        buttonPanel.add(eloirasButton);
        buttonPanel.add(visszaButton);
        buttonPanel.add(kilepButton);

        foPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);
        getContentPane().add(foPanel, java.awt.BorderLayout.CENTER);
        getContentPane().add(statusBarPanel, java.awt.BorderLayout.SOUTH);
        // Centres an 800x600 window; on a 1920x1080 screen the origin becomes ((1920-800)/2,
        // (1080-600)/2) = (560, 240).
        java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-800)/2, (screenSize.height-600)/2, 800, 600);
    } //GEN-END:initComponents

    /**
     * Undoes what a set...Adatok method filled and unlocks the reason combo so another reason can
     * be picked. Resetting the reason to index -1 can only fire a deselection, which
     * itemStateChanged ignores. Because of that reset, choosing the same reason again still
     * produces a SELECTED event and reopens its dialog.
     */
    private void ujatValaszjdvButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ujatValaszjdvButtonActionPerformed
        eloirasKezdetDatumConstField.setText("");
        eloirasOkaComboBox.setSelectedIndex(-1);
        eloirasJgvJogcimkodComboBox.setSelectedIndex(-1);
        eloirasJgvJogcimkodConstField.setText("");
        eloirasOkaComboBox.setEnabled(true);
        ujatValaszjdvButton.setEnabled(false);
        eloirasJgvNyilvszConstField.setText("");
        // Relationship start date is cleared along with the number, so a following submit without
        // a relationship code leaves these fields out of the record.
        eloirasJgvKezdDatumDatePanel.clear();
    }//GEN-LAST:event_ujatValaszjdvButtonActionPerformed

    private void eloirasJogcimkodConstFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_eloirasJogcimkodConstFieldActionPerformed
        
    }//GEN-LAST:event_eloirasJogcimkodConstFieldActionPerformed

    /**
     * Runs three database queries while the frame is being constructed, so the frame cannot be
     * built without a working query connection behind JdvQueryComboBox.
     */
    private void afterInitComponents() {
        initJogcimComboBox();
        initEloirasOkaComboBox();
        initMegszuntetesOkaComboBox();
    }

    /**
     * Only copies the two fields set earlier into the header; call it after setTajSzam and
     * setViseltNev, or the header shows their current (possibly null) values.
     */
    public void fillEitAdatok() {
        tajTextField.setText(tajSzam);
        szemelyNeveConstField.setText(viseltNev);
    }

    /**
     * One query serves both relationship-code combos. Each row's description is "code, title" and
     * its id is the bare code, ordered by code. The column names tell the query model which result
     * column is the description and which is the id. Both combos are hidden; the code is resolved
     * to text through setSelectedItemById, and the text is shown in a const field.
     */
    private void initJogcimComboBox() {
        StringBuffer sb = new StringBuffer();
        sb.append("select distinct jgc.jogcimkod||', '||jgc.jogcim description, jgc.jogcimkod id");
        sb.append(" from taj_bsj_jogcimek jgc");
        sb.append(" order by jgc.jogcimkod");
        eloirasJgvJogcimkodComboBox.getQueryModel().setColumnNames(new String[]{"description", "id"});
        eloirasJgvJogcimkodComboBox.setSql(sb.toString());
        eloirasJgvJogcimkodComboBox.loadHits();
        eloirasJgvJogcimkodComboBox.setVisible(false);

        megszJogcimkodComboBox.getQueryModel().setColumnNames(new String[]{"description", "id"});
        megszJogcimkodComboBox.setSql(sb.toString());
        megszJogcimkodComboBox.loadHits();
        megszJogcimkodComboBox.setVisible(false);
    }

    /**
     * Loads the prescription reasons from the code table group for prescription reasons, ordered
     * by the egyeb column. Because that column is compared as text here, a value of '10' sorts
     * before '9', unlike the numeric ordering used for termination reasons.
     */
    private void initEloirasOkaComboBox() {
        StringBuffer sb = new StringBuffer();
        sb.append("select distinct kod.megnevezes description, kod.kod id, kod.egyeb");
        sb.append(" from krt_kodtarak kod");
        sb.append(" where kod.kcs_kodcsoport = 'EUJAR ELŐÍRÁS OKOK' and kod not in ('ON','KB') ");
        sb.append(" order by kod.egyeb");
        eloirasOkaComboBox.getQueryModel().setColumnNames(new String[]{"description", "id"});
        eloirasOkaComboBox.setSql(sb.toString());
        eloirasOkaComboBox.loadHits();
        // The item listener is attached only after loadHits, so no selection made while loading
        // can open a child dialog.
        eloirasOkaComboBox.addItemListener(this);
        eloirasOkaConstField.setVisible(false);
        // Starting with no reason selected makes the user's first pick a real SELECTED event,
        // which opens the matching dialog.
        eloirasOkaComboBox.setSelectedIndex(-1);
    }

    private void initMegszuntetesOkaComboBox() {
        StringBuffer sb = new StringBuffer();
        sb.append("select distinct kod.megnevezes description, kod.kod id, kod.egyeb");
        sb.append(" from krt_kodtarak kod");
        sb.append(" where kod.kcs_kodcsoport = 'EUJAR MEGSZÜNTETÉS OKOK'");
        // to_number sorts the egyeb values numerically, so for example 2 comes before 10, unlike
        // the text ordering of the prescription reasons.
        sb.append(" order by to_number(kod.egyeb)");
        megszOkComboBox.getQueryModel().setColumnNames(new String[]{"description", "id"});
        megszOkComboBox.setSql(sb.toString());
        megszOkComboBox.loadHits();
        megszOkComboBox.setVisible(false);
    }

    /**
     * When clickEloiras returns 1, the same event is forwarded to the back button to leave the
     * frame. Clicks from the "..." buttons reach this method too, but their command does not match
     * and they do nothing.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        String command = actionEvent.getActionCommand();
        if (command.equals(eloirasButton.getActionCommand())) {
            // clickEloiras also returns 1 when the user answers No to the confirmation, so the
            // frame is left in that case as well, even though nothing was recorded.
            if (clickEloiras() == 1) {
                visszaButton.actionPerformed(actionEvent);
            }
        }
    }

    /**
     * Returns 0 when a check fails or any exception occurs, after showing a message, and 1
     * otherwise. Each use parses the start-date text again with the YYYY.MM.DD pattern, so that
     * field must hold a date in that form; an empty or malformed value ends in the catch block.
     * Four facade checks run in a fixed order, and the first one that fails decides the message.
     */
    private int clickEloiras() {
        try {
            // First facade check: the TAJ must have been valid on the chosen start date.
            if (!szemelyJogokBf.eloiraskorErvenyesVolt(tajSzam, new JdvDate(eloirasKezdetDatumConstField.getText(), "YYYY.MM.DD"))) {
                JdvMessage.errorMsg(this, "A választott előírás dátum idején a TAJ nem érvényes!");
                return 0;
            }
            // Second check rejects the date when a relationship with a later prescription already
            // exists.
            if (szemelyJogokBf.vanKesobbiEloiras(tajSzam, new JdvDate(eloirasKezdetDatumConstField.getText(), "YYYY.MM.DD"))) {
                JdvMessage.errorMsg(this, "A választott előírás dátumánál van már nagyobb előírással járulékfizetéses jogviszony!");
                return 0;
            }
            // Third check rejects the date when another valid relationship existed at that date.
            if (szemelyJogokBf.vanMasJogosultsag(tajSzam, new JdvDate(eloirasKezdetDatumConstField.getText(), "YYYY.MM.DD"))) {
                JdvMessage.errorMsg(this, "A választott előírás dátumkor volt más érvényes jogviszony!");
                return 0;
            }
            // Fourth check covers the extended-residency rule named in the message.
            if (szemelyJogokBf.vanKitBfJgv(tajSzam, new JdvDate(eloirasKezdetDatumConstField.getText(), "YYYY.MM.DD"))) {
                JdvMessage.errorMsg(this, "A kiterjesztett belföldiség szabálya miatt 2021.06.13 előtti jogosultság nem írható elő!");
                return 0;
            }

            // The future-date check runs on the client clock, only after all four facade checks
            // have passed.
            Date mostDate = new java.util.Date();
            if (new JdvDate(eloirasKezdetDatumConstField.getText(), "YYYY.MM.DD").compareTo(mostDate) > 0) {
                JdvMessage.errorMsg(this, "Az előírás dátuma nem lehet jövőbe mutató");
                return 0;
            }


            JarfizEitRec eitRec = new JarfizEitRec();

            eitRec.setTajSzam(tajSzam);

            // The reason is taken as the id of the selected row of the reason combo.
            eitRec.setJarfizEloirasOka((String) eloirasOkaComboBox.getSelectedRow().getId());
            eitRec.setJarfizEloirasDatum(new JdvDate(eloirasKezdetDatumConstField.getText(), "YYYY.MM.DD"));
            // The prescription jogcímkód stored in the record is whatever text the fixed field
            // displays.
            eitRec.setJarfizEloirasJogcimkod(eloirasJogcimkodConstField.getText());
            // Relationship code, number and start date are attached only when the hidden
            // relationship combo has a selection; setTajErvAdatok sets it to -1, so a TAJ-validity
            // prescription is submitted without them.
            if (eloirasJgvJogcimkodComboBox.getSelectedIndex() > -1) {
                eitRec.setJarfizEloirasJgvJogcimkod((String) eloirasJgvJogcimkodComboBox.getSelectedRow().getId());
                eitRec.setJarfizEloirasJgvNyilvszam(eloirasJgvNyilvszConstField.getText());
                eitRec.setJarfizEloirasJgvJogvKezdetDatum(eloirasJgvKezdDatumDatePanel.getDate());
            }
            // Recording uses the current user's id; the log entry is written only after recording
            // succeeds. naplo handles its own facade exceptions, so a logging failure shows an
            // error yet still continues to the success message and return 1.
            if (JdvMessage.yesNo(this, "Biztosan előírja a járulékfizetést?")) {
                szemelyJogokBf.eloirasRogzites(eitRec, JdvClientSystem.getAktualisFelhasznalo().getId());
                this.naplo("74");
                JdvMessage.infoMsg(this, "Járulékfizetés előírása megtörtént");
            }
        } catch (Exception e) {
            e.printStackTrace();
            JdvMessage.errorMsg(this, e.getMessage());
            return 0;
        }
        return 1;
    }

    /**
     * Only SELECTED events from the reason combo matter. Ids JM, SZ and JN open TAJ223, TAJ224 and
     * TAJ225, each given the TAJ number and name, loaded and shown; any other id opens nothing.
     * Only TAJ224 is given this frame through setParentFrame, and only TAJ223 receives the
     * relationship type "U".
     */
    public void itemStateChanged(ItemEvent event) {
        Object obj = event.getSource();
        if (obj.equals(eloirasOkaComboBox) && event.getStateChange() == ItemEvent.SELECTED) {
            if ("JM".equals(eloirasOkaComboBox.getSelectedRow().getId())) {
                TAJ223 taj223 = (TAJ223) createChildDialog("pelrerio.ta2.tajszam.client.TAJ223", true);
                taj223.setTajSzam(tajSzam);
                taj223.setHasznaltNev(viseltNev);
                taj223.setJgvTipus("U");
                taj223.startLoad();
                taj223.megkulonboztetes();
                taj223.setVisible(true);
            } else if ("SZ".equals(eloirasOkaComboBox.getSelectedRow().getId())) {
                TAJ224 taj224 = (TAJ224) createChildDialog("pelrerio.ta2.tajszam.client.TAJ224", true);
                taj224.setParentFrame(this);
                taj224.setTajSzam(tajSzam);
                taj224.setHasznaltNev(viseltNev);
                taj224.startLoad();
                taj224.megkulonboztetes();
                taj224.setVisible(true);
            } else if ("JN".equals(eloirasOkaComboBox.getSelectedRow().getId())) {
                TAJ225 taj225 = (TAJ225) createChildDialog("pelrerio.ta2.tajszam.client.TAJ225", true);
                taj225.setTajSzam(tajSzam);
                taj225.setHasznaltNev(viseltNev);
                taj225.startLoad();
                taj225.megkulonboztetes();
                taj225.setVisible(true);
            }
        }
    }

    public String getTajSzam() {
        return tajSzam;
    }

    /**
     * Must be called before fillEitAdatok and before the user can pick a reason, since both read
     * this value.
     */
    public void setTajSzam(String tajSzam) {
        this.tajSzam = tajSzam;
    }

    public String getViseltNev() {
        return viseltNev;
    }

    public void setViseltNev(String viseltNev) {
        this.viseltNev = viseltNev;
    }

    /**
     * Fills a prescription that starts at szunKezdet. The covidKorrekcio flag only shows the
     * notice; the date displayed is szunKezdet exactly as passed. The hidden combo is set by code,
     * its resolved text is copied into the visible field, and the reason is then locked until
     * "Újat választ" is used.
     */
    public void setSzunEloirasAdatok(JdvDate szunKezdet, String jgvJogcimkod, JdvDate jgvKezdet, String jgvNyilvSzam, boolean covidKorrekcio) {
        if (covidKorrekcio) {JdvMessage.infoMsg(this, "A választott szüneteltetés kezdet 2020.03.11 és 2020.06.17 közé esik, így az előírás 2020.06.18-tól történik");}
        // If no row matches jgvJogcimkod, the text copied next comes from whatever the combo then
        // holds, and clickEloiras submits that selection.
        eloirasJgvJogcimkodComboBox.setSelectedItemById(jgvJogcimkod);
        eloirasJgvJogcimkodConstField.setText(eloirasJgvJogcimkodComboBox.getText());
        eloirasJgvJogcimkodComboBox.setVisible(false);
        eloirasKezdetDatumConstField.setText(szunKezdet.toString());
        eloirasKezdetLabel.setText("Előírás kezdet dátum:");
        eloirasJgvKezdDatumDatePanel.setDatum(jgvKezdet);
        eloirasJgvNyilvszConstField.setText(jgvNyilvSzam);
        eloirasOkaComboBox.setEnabled(false);
        ujatValaszjdvButton.setEnabled(true);

    }

    /**
     * Same filling as setSzunEloirasAdatok, but the start date comes from the facade's adjustment
     * of eloirasKezdet for this TAJ. If that call throws, only a stack trace is printed and the
     * date field keeps its previous text while the other fields are still filled.
     */
    public void setJgvMegszEloirasAdatok(JdvDate eloirasKezdet, String jgvJogcimkod, JdvDate jgvKezdet, String jgvNyilvSzam) {
        eloirasJgvJogcimkodComboBox.setSelectedItemById(jgvJogcimkod);
        eloirasJgvJogcimkodConstField.setText(eloirasJgvJogcimkodComboBox.getText());
        eloirasJgvJogcimkodComboBox.setVisible(false);
        try {
            eloirasKezdetDatumConstField.setText(szemelyJogokBf.getEloirasDatumMeltanyossagUtan(tajSzam,eloirasKezdet).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        eloirasKezdetLabel.setText("Előírás kezdet dátum:");
        eloirasJgvKezdDatumDatePanel.setDatum(jgvKezdet);
        eloirasJgvNyilvszConstField.setText(jgvNyilvSzam);
        eloirasOkaComboBox.setEnabled(false);
        ujatValaszjdvButton.setEnabled(true);
    }


    /**
     * Prescription starting at the TAJ validity date without any relationship. Clearing the combo
     * to -1 makes clickEloiras leave out the relationship fields.
     */
    public void setTajErvAdatok(JdvDate tajErvtDatum) {
        eloirasJgvJogcimkodComboBox.setSelectedIndex(-1);
        eloirasJgvJogcimkodConstField.setText("");
        eloirasJgvJogcimkodComboBox.setVisible(false);
        eloirasKezdetDatumConstField.setText(tajErvtDatum.toString());
        eloirasKezdetLabel.setText("Előírás kezdet dátum:");
        eloirasJgvKezdDatumDatePanel.clear();
        eloirasJgvNyilvszConstField.setText("");
        eloirasOkaComboBox.setEnabled(false);
        ujatValaszjdvButton.setEnabled(true);
    }



    /**
     * Writes a person event for the current TAJ using the current application and user ids. Facade
     * failures are shown as an error message and not rethrown, so callers continue after a failed
     * log entry.
     */
    private void naplo(String esemenyKod) {
        try {
            int alkId = JdvClientSystem.getAktualisAlkalmazas().getAlkId().intValue();
            int felId = JdvClientSystem.getAktualisFelhasznalo().getId().intValue();
            naplozas.szemelyEsemeny(this.getTajSzam(), alkId, felId, esemenyKod);
        }
        catch (JdvBfException jbe) {
            JdvMessage.errorMsg(this, jbe.getMessage());
        }  

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JdvPanel buttonPanel;
    private JdvLabel eloirasAdatokLabel;
    private JdvButton eloirasButton;
    private JdvConstField eloirasFeldAllapotConstField;
    private JdvLabel eloirasFeldAllapotLabel;
    private JdvConstField eloirasFeldHibaConstField;
    private JdvLabel eloirasFeldHibaLabel;
    private JdvButton eloirasHibakButton;
    private JdvConstField eloirasIdejeConstField;
    private JdvLabel eloirasIdejeLabel;
    /**
     * Hidden, but its selected row's id is the relationship code that clickEloiras submits.
     */
    private JdvQueryComboBox eloirasJgvJogcimkodComboBox;
    private JdvConstField eloirasJgvJogcimkodConstField;
    private JLabel eloirasJgvJogcimkodLabel;
    private JdvDatePanel eloirasJgvKezdDatumDatePanel;
    private JLabel eloirasJgvKezdDatumLabel;
    private JdvConstField eloirasJgvNyilvszConstField;
    private JLabel eloirasJgvNyilvszLabel;
    private JdvConstField eloirasJogcimkodConstField;
    private JdvLabel eloirasJogcimkodLabel;
    /**
     * Holds the prescription start date as YYYY.MM.DD text; every check and the record read it
     * from here.
     */
    private JdvConstField eloirasKezdetDatumConstField;
    private JdvLabel eloirasKezdetLabel;
    /**
     * Its selected id is the reason stored in the record, and choosing a row opens the matching
     * child dialog.
     */
    private JdvQueryComboBox eloirasOkaComboBox;
    private JdvConstField eloirasOkaConstField;
    private JLabel eloirasOkaLabel;
    private JdvPanel felsoPanel;
    private JdvPanel foPanel;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JdvButtonKilep kilepButton;
    private JdvLabel megszAdatokLabel;
    private JdvDatePanel megszDatumDatePanel;
    private JLabel megszDatumLabel;
    private JdvConstField megszFeldAllapotConstField;
    private JdvLabel megszFeldAllapotLabel;
    private JdvConstField megszFeldHibaConstField;
    private JdvLabel megszFeldHibaLabel;
    private JdvButton megszHibakButton;
    private JdvQueryComboBox megszJogcimkodComboBox;
    private JdvConstField megszJogcimkodConstField;
    private JLabel megszJogcimkodLabel;
    private JdvQueryComboBox megszOkComboBox;
    private JLabel megszOkLabel;
    private JLabel megszSzunLabel5;
    private JdvStatusBarPanel statusBarPanel;
    private JdvConstField szemelyNeveConstField;
    private JdvLabel szemelyTajSzamLabel;
    private JdvTextField tajTextField;
    private JdvLabel torlesAdatokLabel;
    private JdvConstField torlesFeldAllapotConstField;
    private JdvLabel torlesFeldAllapotLabel;
    private JdvConstField torlesFeldHibaConstField;
    private JdvLabel torlesFeldHibaLabel;
    private JdvButton torlesHibakButton;
    /**
     * Enabled only after a set...Adatok method has locked the reason; its handler unlocks it
     * again.
     */
    private JdvButton ujatValaszjdvButton;
    /**
     * Besides its own click, actionPerformed calls this button to leave the frame after a submit
     * that returns 1.
     */
    private JdvButtonVissza visszaButton;
    // End of variables declaration//GEN-END:variables

}
