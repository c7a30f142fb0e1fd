/*
 * Edits one contribution-payment record for a person. The screen shows the record's előírás,
 * termination and deletion data, and lets the user resend the előírás, start a termination or
 * request deletion. A caller sets the record, TAJ number and name through the setters and then
 * calls fillEitAdatok, which copies the record into the fields and enables buttons according to
 * the processing states. The constructor loads the three code-list combo boxes first, so
 * fillEitAdatok can look codes up in them. Choosing a termination reason opens a TAJ223, TAJ224 or
 * TAJ225 child dialog. Each action writes into the shared record, sends it through
 * SzemelyJogokBfClient and logs an event.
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.apache.log4j.Category;

/**
 * Járulékfizetés előírás szerkesztése (TAJ222)
 */
public class TAJ222 extends KrtMenuModulFrame implements ActionListener, ItemListener {

  private static final Category log = Category.getInstance(TAJ222.class);

  /**
   * The record being edited. fillEitAdatok reads it, and the action methods write termination and
   * deletion fields into it before passing it to the service. Some paths change it before the
   * confirmation question, so those changes remain in this object even if the user declines.
   */
  private JarfizEitRec eitRec;
  /**
   * TAJ number shown in the header, handed to every child dialog and used as the person key in
   * naplo; it must be set before fillEitAdatok.
   */
  private String tajSzam;
  /**
   * Name shown next to the TAJ number and passed to the child dialogs as their used-name value.
   */
  private String viseltNev;
  /**
   * Service client used both to fetch the error texts for the three error fields and to send the
   * resend, termination and deletion requests.
   */
  private SzemelyJogokBfClient szemelyJogokBf = new SzemelyJogokBfClient();
  /**
   * Writes a person event entry after each confirmed action, see naplo.
   */
  private pelrerio.ta2.lekerdezes.client.NaplozasClient naplozas = new pelrerio.ta2.lekerdezes.client.NaplozasClient();
  private JdvPanel buttonPanel;
  private JdvLabel eloirasAdatokLabel;
  private JdvButton eloirasButton;
  private JdvConstField eloirasFeldAllapotConstField;
  private JdvLabel eloirasFeldAllapotLabel;
  private JdvTextField eloirasFeldHibaConstField;
  private JdvLabel eloirasFeldHibaLabel;
  private JdvButton eloirasHibakButton;
  private JdvConstField eloirasIdejeConstField;
  private JdvLabel eloirasIdejeLabel;
  private JdvQueryComboBox eloirasJgvJogcimkodComboBox;
  private JdvConstField eloirasJgvJogcimkodConstField;
  private JLabel eloirasJgvJogcimkodLabel;
  private JdvDatePanel eloirasJgvKezdDatumDatePanel;
  private JLabel eloirasJgvKezdDatumLabel;
  private JdvConstField eloirasJgvNyilvszConstField;
  private JLabel eloirasJgvNyilvszLabel;
  private JdvConstField eloirasJogcimkodConstField;
  private JdvLabel eloirasJogcimkodLabel;
  private JdvConstField eloirasKezdetDatumConstField;
  private JdvLabel eloirasKezdetLabel;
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
  private JdvTextField megszFeldHibaConstField;
  private JdvLabel megszFeldHibaLabel;
  private JdvButton megszHibakButton;
  private JdvQueryComboBox megszJogcimkodComboBox;
  private JdvConstField megszJogcimkodConstField;
  private JLabel megszJogcimkodLabel;
  private JdvQueryComboBox megszOkComboBox;
  private JLabel megszOkLabel;
  private JLabel megszSzunLabel5;
  private JdvButton megszuntetesButton;
  private JdvStatusBarPanel statusBarPanel;
  private JdvConstField szemelyNeveConstField;
  private JdvLabel szemelyTajSzamLabel;
  private JdvTextField tajTextField;
  private JdvLabel torlesAdatokLabel;
  private JdvButton torlesButton;
  private JdvConstField torlesFeldAllapotConstField;
  private JdvLabel torlesFeldAllapotLabel;
  private JdvTextField torlesFeldHibaConstField;
  private JdvLabel torlesFeldHibaLabel;
  private JdvButton torlesHibakButton;
  private JdvButton ujatValaszjdvButton;
  private JdvButtonVissza visszaButton;

  /**
   * Builds the widgets first and then loads the combo boxes, because the query models must hold
   * their rows before fillEitAdatok looks up codes in them.
   */
  public TAJ222() {
    initComponents();
    afterInitComponents();
  }

  /**
   * Lays out the window with absolute positions: felsoPanel has a null layout, so every component
   * gets explicit bounds and must be moved by hand. The three section headers sit at y 37, 260 and
   * 425, each just under a separator, for the előírás, termination and deletion data.
   */
  private void initComponents() {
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
    eloirasFeldHibaLabel = new JdvLabel();
    megszOkLabel = new JLabel();
    eloirasJgvJogcimkodLabel = new JLabel();
    megszDatumLabel = new JLabel();
    megszDatumDatePanel = new JdvDatePanel();
    megszFeldAllapotLabel = new JdvLabel();
    megszFeldAllapotConstField = new JdvConstField();
    megszFeldHibaLabel = new JdvLabel();
    torlesFeldAllapotLabel = new JdvLabel();
    torlesFeldAllapotConstField = new JdvConstField();
    torlesFeldHibaLabel = new JdvLabel();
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
    eloirasFeldHibaConstField = new JdvTextField();
    megszFeldHibaConstField = new JdvTextField();
    torlesFeldHibaConstField = new JdvTextField();
    buttonPanel = new JdvPanel();
    eloirasButton = new JdvButton();
    megszuntetesButton = new JdvButton();
    torlesButton = new JdvButton();
    visszaButton = new JdvButtonVissza();
    kilepButton = new JdvButtonKilep();
    statusBarPanel = new JdvStatusBarPanel();

    setTitle("J\u00e1rul\u00e9kfizet\u00e9s el\u0151\u00edr\u00e1s szerkeszt\u00e9se");
    setName("TAJ222");
    foPanel.setLayout(new BorderLayout());

    // The preferred size is given explicitly because a null-layout panel cannot compute one from
    // its children.
    felsoPanel.setPreferredSize(new Dimension(792, 560));
    felsoPanel.setLayout(null);

    szemelyTajSzamLabel.setText("Bejelentett szem\u00e9ly TAJ sz\u00e1ma:");
    felsoPanel.add(szemelyTajSzamLabel);
    szemelyTajSzamLabel.setBounds(20, 5, 200, 19);

    // Display only: the TAJ field is disabled and limited to nine digits, and fillEitAdatok fills
    // it from tajSzam.
    tajTextField.setEnabled(false);
    tajTextField.setMaxNrOfChars(9);
    tajTextField.setOnlyNumber(true);
    felsoPanel.add(tajTextField);
    tajTextField.setBounds(230, 5, 82, 25);
    felsoPanel.add(szemelyNeveConstField);
    szemelyNeveConstField.setBounds(320, 5, 450, 25);
    felsoPanel.add(jSeparator1);
    jSeparator1.setBounds(0, 33, 800, 3);

    megszAdatokLabel.setText("J\u00e1rul\u00e9kfizet\u00e9s megsz\u00fcntet\u00e9s adatok");
    megszAdatokLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(megszAdatokLabel);
    megszAdatokLabel.setBounds(10, 260, 320, 19);

    eloirasIdejeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    eloirasIdejeLabel.setText("El\u0151\u00edr\u00e1s ideje:");
    eloirasIdejeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    felsoPanel.add(eloirasIdejeLabel);
    eloirasIdejeLabel.setBounds(5, 60, 210, 19);

    eloirasJogcimkodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    eloirasJogcimkodLabel.setText("El\u0151\u00edr\u00e1s jogc\u00edmk\u00f3d:");
    eloirasJogcimkodLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(eloirasJogcimkodLabel);
    eloirasJogcimkodLabel.setBounds(480, 60, 160, 19);

    eloirasJogcimkodConstField.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(eloirasJogcimkodConstField);
    eloirasJogcimkodConstField.setBounds(650, 60, 40, 25);

    felsoPanel.add(eloirasJgvNyilvszConstField);
    eloirasJgvNyilvszConstField.setBounds(220, 130, 230, 25);
    felsoPanel.add(jSeparator2);
    jSeparator2.setBounds(0, 255, 800, 3);

    eloirasJgvNyilvszLabel.setFont(new Font("SansSerif", Font.PLAIN, 14));
    eloirasJgvNyilvszLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    eloirasJgvNyilvszLabel.setText("Jogviszony nyilv. sz\u00e1m:");
    eloirasJgvNyilvszLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    felsoPanel.add(eloirasJgvNyilvszLabel);
    eloirasJgvNyilvszLabel.setBounds(0, 130, 210, 20);

    torlesAdatokLabel.setText("J\u00e1rul\u00e9kfizet\u00e9s t\u00f6rl\u00e9s adatok");
    torlesAdatokLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(torlesAdatokLabel);
    torlesAdatokLabel.setBounds(10, 425, 320, 19);

    eloirasKezdetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    eloirasKezdetLabel.setText("El\u0151\u00edr\u00e1s kezdet d\u00e1tum:");
    eloirasKezdetLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(eloirasKezdetLabel);
    eloirasKezdetLabel.setBounds(470, 90, 170, 19);
    felsoPanel.add(jSeparator3);
    jSeparator3.setBounds(0, 420, 800, 3);

    eloirasAdatokLabel.setText("J\u00e1rul\u00e9kfizet\u00e9s el\u0151\u00edr\u00e1s adatok");
    eloirasAdatokLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(eloirasAdatokLabel);
    eloirasAdatokLabel.setBounds(10, 37, 320, 19);

    eloirasOkaLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
    eloirasOkaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    eloirasOkaLabel.setText("El\u0151\u00edr\u00e1s oka:");
    felsoPanel.add(eloirasOkaLabel);
    eloirasOkaLabel.setBounds(0, 90, 210, 20);

    megszSzunLabel5.setFont(new Font("SansSerif", Font.PLAIN, 14));
    megszSzunLabel5.setHorizontalAlignment(SwingConstants.LEFT);
    megszSzunLabel5.setText("Megsz\u0171nt / sz\u00fcneteltetett");
    megszSzunLabel5.setHorizontalTextPosition(SwingConstants.LEFT);
    felsoPanel.add(megszSzunLabel5);
    megszSzunLabel5.setBounds(10, 340, 170, 20);

    megszJogcimkodLabel.setFont(new Font("SansSerif", Font.PLAIN, 14));
    megszJogcimkodLabel.setHorizontalAlignment(SwingConstants.LEFT);
    megszJogcimkodLabel.setText("jogviszony jogc\u00edmk\u00f3d:");
    megszJogcimkodLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    felsoPanel.add(megszJogcimkodLabel);
    megszJogcimkodLabel.setBounds(30, 360, 170, 20);

    eloirasJgvKezdDatumLabel.setFont(new Font("SansSerif", Font.PLAIN, 14));
    eloirasJgvKezdDatumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    eloirasJgvKezdDatumLabel.setText("jogviszony kezd. d\u00e1tum:");
    eloirasJgvKezdDatumLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    felsoPanel.add(eloirasJgvKezdDatumLabel);
    eloirasJgvKezdDatumLabel.setBounds(450, 130, 190, 20);

    eloirasJgvKezdDatumDatePanel.setEnabled(false);
    felsoPanel.add(eloirasJgvKezdDatumDatePanel);
    eloirasJgvKezdDatumDatePanel.setBounds(650, 130, 89, 26);

    eloirasFeldAllapotLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    eloirasFeldAllapotLabel.setText("Feldolgoz\u00e1s \u00e1llapota:");
    felsoPanel.add(eloirasFeldAllapotLabel);
    eloirasFeldAllapotLabel.setBounds(0, 210, 210, 19);
    felsoPanel.add(eloirasFeldAllapotConstField);
    eloirasFeldAllapotConstField.setBounds(220, 210, 190, 25);

    eloirasFeldHibaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    eloirasFeldHibaLabel.setText("Feldolgoz\u00e1s hiba:");
    felsoPanel.add(eloirasFeldHibaLabel);
    eloirasFeldHibaLabel.setBounds(370, 210, 165, 19);

    megszOkLabel.setFont(new Font("SansSerif", Font.PLAIN, 14));
    megszOkLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    megszOkLabel.setText("Megsz\u00fcntet\u00e9s oka:");
    felsoPanel.add(megszOkLabel);
    megszOkLabel.setBounds(0, 290, 170, 20);

    eloirasJgvJogcimkodLabel.setFont(new Font("SansSerif", Font.PLAIN, 14));
    eloirasJgvJogcimkodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    eloirasJgvJogcimkodLabel.setText("Jogviszony jogc\u00edmk\u00f3d:");
    eloirasJgvJogcimkodLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    felsoPanel.add(eloirasJgvJogcimkodLabel);
    eloirasJgvJogcimkodLabel.setBounds(0, 170, 210, 20);

    megszDatumLabel.setFont(new Font("SansSerif", Font.PLAIN, 14));
    megszDatumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    megszDatumLabel.setText("\u00daj jogviszony kezdet d\u00e1tum:");
    megszDatumLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    felsoPanel.add(megszDatumLabel);
    megszDatumLabel.setBounds(420, 290, 180, 20);

    megszDatumDatePanel.setEnabled(false);
    felsoPanel.add(megszDatumDatePanel);
    megszDatumDatePanel.setBounds(610, 290, 89, 26);

    megszFeldAllapotLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    megszFeldAllapotLabel.setText("Feldolgoz\u00e1s \u00e1llapota:");
    felsoPanel.add(megszFeldAllapotLabel);
    megszFeldAllapotLabel.setBounds(0, 390, 165, 19);
    felsoPanel.add(megszFeldAllapotConstField);
    megszFeldAllapotConstField.setBounds(180, 390, 230, 25);

    megszFeldHibaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    megszFeldHibaLabel.setText("Feldolgoz\u00e1s hiba:");
    felsoPanel.add(megszFeldHibaLabel);
    megszFeldHibaLabel.setBounds(370, 390, 165, 19);

    torlesFeldAllapotLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    torlesFeldAllapotLabel.setText("Feldolgoz\u00e1s \u00e1llapota:");
    felsoPanel.add(torlesFeldAllapotLabel);
    torlesFeldAllapotLabel.setBounds(0, 450, 165, 19);
    felsoPanel.add(torlesFeldAllapotConstField);
    torlesFeldAllapotConstField.setBounds(180, 450, 230, 25);

    torlesFeldHibaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    torlesFeldHibaLabel.setText("Feldolgoz\u00e1s hiba:");
    felsoPanel.add(torlesFeldHibaLabel);
    torlesFeldHibaLabel.setBounds(370, 450, 165, 19);
    // The two relationship-code combo boxes share their bounds with const fields added further
    // down. fillEitAdatok and the setMegsz methods hide each combo and show its text in the const
    // field, so only one of each pair is seen.
    felsoPanel.add(eloirasJgvJogcimkodComboBox);
    eloirasJgvJogcimkodComboBox.setBounds(220, 170, 550, 25);
    felsoPanel.add(megszJogcimkodComboBox);
    megszJogcimkodComboBox.setBounds(180, 350, 590, 25);

    eloirasOkaComboBox.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(eloirasOkaComboBox);
    eloirasOkaComboBox.setBounds(220, 90, 230, 25);
    felsoPanel.add(megszOkComboBox);
    megszOkComboBox.setBounds(180, 290, 230, 25);
    felsoPanel.add(eloirasIdejeConstField);
    eloirasIdejeConstField.setBounds(220, 60, 230, 25);

    // Each "..." button opens the error list dialog for its section. It is also registered with
    // this frame's actionPerformed, which acts only when the command matches one of the three
    // action buttons.
    torlesHibakButton.setText("...");
    torlesHibakButton.addActionListener(this);
    torlesHibakButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        torlesHibakButtonActionPerformed(evt);
      }
    });

    felsoPanel.add(torlesHibakButton);
    torlesHibakButton.setBounds(740, 450, 30, 25);

    eloirasHibakButton.setText("...");
    eloirasHibakButton.addActionListener(this);
    eloirasHibakButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        eloirasHibakButtonActionPerformed(evt);
      }
    });

    felsoPanel.add(eloirasHibakButton);
    eloirasHibakButton.setBounds(740, 210, 30, 25);

    megszHibakButton.setText("...");
    megszHibakButton.addActionListener(this);
    megszHibakButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        megszHibakButtonActionPerformed(evt);
      }
    });

    felsoPanel.add(megszHibakButton);
    megszHibakButton.setBounds(740, 390, 30, 25);

    eloirasKezdetDatumConstField.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(eloirasKezdetDatumConstField);
    eloirasKezdetDatumConstField.setBounds(650, 90, 90, 25);

    // This const field overlays eloirasOkaComboBox at 220,90; fillEitAdatok hides the combo and
    // shows the reason text here.
    eloirasOkaConstField.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(eloirasOkaConstField);
    eloirasOkaConstField.setBounds(220, 90, 230, 25);

    eloirasJgvJogcimkodConstField.setFont(new Font("SansSerif", Font.BOLD, 14));
    felsoPanel.add(eloirasJgvJogcimkodConstField);
    eloirasJgvJogcimkodConstField.setBounds(220, 170, 550, 25);
    felsoPanel.add(megszJogcimkodConstField);
    megszJogcimkodConstField.setBounds(180, 350, 590, 25);

    // Starts disabled; setMegszJgvAdatok, setMegszSzunAdatok and setTajErvtAdatok enable it once a
    // termination choice has been filled in, and its handler clears that choice.
    ujatValaszjdvButton.setText("\u00dajat v\u00e1laszt");
    ujatValaszjdvButton.setEnabled(false);
    ujatValaszjdvButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ujatValaszjdvButtonActionPerformed(evt);
      }
    });

    felsoPanel.add(ujatValaszjdvButton);
    ujatValaszjdvButton.setBounds(180, 320, 150, 25);

    // The error fields are disabled, so they only display the texts loaded in fillEitAdatok; their
    // contents are also what the "..." buttons pass on as error codes.
    eloirasFeldHibaConstField.setEnabled(false);
    felsoPanel.add(eloirasFeldHibaConstField);
    eloirasFeldHibaConstField.setBounds(540, 210, 190, 25);

    megszFeldHibaConstField.setEnabled(false);
    felsoPanel.add(megszFeldHibaConstField);
    megszFeldHibaConstField.setBounds(540, 390, 190, 25);

    torlesFeldHibaConstField.setEnabled(false);
    felsoPanel.add(torlesFeldHibaConstField);
    torlesFeldHibaConstField.setBounds(540, 450, 190, 25);

    // felsoPanel fills the Center of foPanel, so any extra window height goes to it rather than to
    // the button row.
    foPanel.add(felsoPanel, "Center");

    // The button row sits in the South of foPanel, and the status bar in the South of the content
    // pane below it.
    buttonPanel.setPreferredSize(new Dimension(695, 35));

    eloirasButton.setMnemonic('r');
    eloirasButton.setText("El\u0151\u00edr\u00e1s \u00e1tad\u00e1sa");
    eloirasButton.setPreferredSize(new Dimension(130, 25));
    eloirasButton.addActionListener(this);
    buttonPanel.add(eloirasButton);

    megszuntetesButton.setMnemonic('J');
    megszuntetesButton.setText("J\u00e1rul\u00e9kfizet\u00e9s megsz\u00fcntet\u00e9s");
    megszuntetesButton.setPreferredSize(new Dimension(218, 25));
    megszuntetesButton.addActionListener(this);
    buttonPanel.add(megszuntetesButton);

    torlesButton.setMnemonic('J');
    torlesButton.setText("J\u00e1rul\u00e9kfizet\u00e9s t\u00f6rl\u00e9se");
    torlesButton.setPreferredSize(new Dimension(170, 25));
    torlesButton.addActionListener(this);
    buttonPanel.add(torlesButton);
    buttonPanel.add(visszaButton);
    buttonPanel.add(kilepButton);

    foPanel.add(buttonPanel, "South");
    getContentPane().add(foPanel, "Center");
    getContentPane().add(statusBarPanel, "South");

    // Centres an 800 by 600 window: on a 1920 by 1080 screen the origin is ((1920-800)/2,
    // (1080-600)/2) = (560, 240).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setBounds((screenSize.width-800)/2, (screenSize.height-600)/2, 800, 600);
  }

  /**
   * Undoes a termination choice: clears the date, both termination combos and the code text, then
   * re-enables the reason combo. A new reason picked there again goes through itemStateChanged.
   * The button disables itself until a new choice is filled in.
   */
  private void ujatValaszjdvButtonActionPerformed(ActionEvent evt) {
    megszDatumDatePanel.clear();
    megszOkComboBox.setSelectedIndex(-1);
    megszJogcimkodComboBox.setSelectedIndex(-1);
    megszJogcimkodConstField.setText("");
    megszOkComboBox.setEnabled(true);
    ujatValaszjdvButton.setEnabled(false);
  }

  /**
   * The three handlers below only forward to clickEHibaMegjelenites, clickMHibaMegjelenites and
   * clickTHibaMegjelenites.
   */
  private void eloirasHibakButtonActionPerformed(ActionEvent evt) {
     clickEHibaMegjelenites();
  }

  private void megszHibakButtonActionPerformed(ActionEvent evt) {
      clickMHibaMegjelenites();
  }

  private void torlesHibakButtonActionPerformed(ActionEvent evt) {
      clickTHibaMegjelenites();
  }

  /**
   * Loads the three code lists from the database once per frame, so every query model is filled
   * before any lookup by ID.
   */
  private void afterInitComponents() {
    initJogcimComboBox();
    initEloirasOkaComboBox();
    initMegszuntetesOkaComboBox();
  }

  /**
   * A TAJ222 képernyőn lévő mezők feltöltése az EIT rekord alapján.
   */
  public void fillEitAdatok() {
    // Preconditions: setEitRec, setTajSzam and setViseltNev must have been called, and the
    // constructor must have loaded the combos. The előírás date and time are turned into text with
    // toString, so a null value in either throws a NullPointerException.
    tajTextField.setText(tajSzam);
    szemelyNeveConstField.setText(viseltNev);

    // The előírás values are copied straight from the record; the relationship start date goes
    // into a disabled date panel so it cannot be edited.
    eloirasJogcimkodConstField.setText(eitRec.getJarfizEloirasJogcimkod());
    eloirasFeldAllapotConstField.setText(eitRec.getJarfizEloirasFeldAllapot());
    // Both the előírás date and its time are shown as their toString text in const fields.
    eloirasKezdetDatumConstField.setText(eitRec.getJarfizEloirasDatum().toString());
    eloirasJgvNyilvszConstField.setText(eitRec.getJarfizEloirasJgvNyilvszam());
    eloirasJgvKezdDatumDatePanel.setDatum(eitRec.getJarfizEloirasJgvJogvKezdetDatum());
    eloirasIdejeConstField.setText(eitRec.getJarfizEloirasIdo().toString());

    /* Inicializálás! */
    eloirasOkaComboBox.setVisible(false);
    // Default view, whatever reason the record has: the reason is shown read-only in its const
    // field and both előírás combo boxes stay hidden.
    eloirasOkaConstField.setEnabled(true);
    eloirasOkaConstField.setVisible(true);
    eloirasOkaConstField.setText(eloirasOkaComboBox.getText());
    eloirasJgvJogcimkodComboBox.setVisible(false);
    eloirasJgvJogcimkodConstField.setVisible(true);
    eloirasJgvJogcimkodConstField.setEnabled(true);


    // Only a reason code present in the loaded code list is selected. Otherwise the reason field
    // keeps the text copied above, and none of the relabelling below happens.
    if (eloirasOkaComboBox.getQueryModel().findRowByID(eitRec.getJarfizEloirasOka()) != null) {
      eloirasOkaComboBox.setSelectedItemById(eitRec.getJarfizEloirasOka());
      eloirasOkaConstField.setText(eloirasOkaComboBox.getText());
      eloirasOkaComboBox.setVisible(false);
      eloirasJgvJogcimkodComboBox.setVisible(false);

      // JM changes the wording of the three relationship labels to the ended-relationship form and
      // makes the labels, number field and date panel visible.
      if ("JM".equals(eitRec.getJarfizEloirasOka())) {
        eloirasJgvNyilvszLabel.setText("Megsz\u0171nt jogviszony nyilv. sz\u00e1m:");
        eloirasJgvJogcimkodLabel.setText("Megsz\u0171nt jogviszony jogc\u00edmk\u00f3d:");
        eloirasJgvKezdDatumLabel.setText("Megsz\u0171nt jogviszony kezdete:");
        eloirasJgvNyilvszLabel.setVisible(true);
        eloirasJgvJogcimkodLabel.setVisible(true);
        eloirasJgvKezdDatumLabel.setVisible(true);
        eloirasJgvNyilvszConstField.setVisible(true);
        eloirasJgvKezdDatumDatePanel.setVisible(true);
      }
      // SZ uses the suspended-relationship wording and enables the labels; unlike JM it does not
      // call setVisible on them.
      if ("SZ".equals(eitRec.getJarfizEloirasOka())) {
        eloirasJgvNyilvszLabel.setText("Sz\u00fcneteltetett jogv. nyilv. sz\u00e1m:");
        eloirasJgvJogcimkodLabel.setText("Sz\u00fcneteltetett jogv. jogc\u00edmk\u00f3d:");
        eloirasJgvKezdDatumLabel.setText("Sz\u00fcneteltetett jogv. kezdete:");
        eloirasJgvNyilvszLabel.setEnabled(true);
        eloirasJgvJogcimkodLabel.setEnabled(true);
        eloirasJgvKezdDatumLabel.setEnabled(true);
        eloirasJgvNyilvszConstField.setVisible(true);
        eloirasJgvKezdDatumDatePanel.setVisible(true);
      }
      // JN, ON and KB grey out the relationship labels and fields and hide the jogcímkód const
      // field; the three branches are identical.
      if ("JN".equals(eitRec.getJarfizEloirasOka())) {
        eloirasJgvNyilvszLabel.setEnabled(false);
        eloirasJgvJogcimkodLabel.setEnabled(false);
        eloirasJgvKezdDatumLabel.setEnabled(false);
        eloirasJgvNyilvszConstField.setEnabled(false);
        eloirasJgvJogcimkodComboBox.setEnabled(false);
        eloirasJgvKezdDatumDatePanel.setEnabled(false);

        eloirasJgvJogcimkodConstField.setVisible(false);
        eloirasOkaComboBox.setVisible(false);
      }
      if ("ON".equals(eitRec.getJarfizEloirasOka())) {
        eloirasJgvNyilvszLabel.setEnabled(false);
        eloirasJgvJogcimkodLabel.setEnabled(false);
        eloirasJgvKezdDatumLabel.setEnabled(false);
        eloirasJgvNyilvszConstField.setEnabled(false);
        eloirasJgvJogcimkodComboBox.setEnabled(false);
        eloirasJgvKezdDatumDatePanel.setEnabled(false);

        eloirasJgvJogcimkodConstField.setVisible(false);
        eloirasOkaComboBox.setVisible(false);
      }
      if ("KB".equals(eitRec.getJarfizEloirasOka())) {
        eloirasJgvNyilvszLabel.setEnabled(false);
        eloirasJgvJogcimkodLabel.setEnabled(false);
        eloirasJgvKezdDatumLabel.setEnabled(false);
        eloirasJgvNyilvszConstField.setEnabled(false);
        eloirasJgvJogcimkodComboBox.setEnabled(false);
        eloirasJgvKezdDatumDatePanel.setEnabled(false);

        eloirasJgvJogcimkodConstField.setVisible(false);
        eloirasOkaComboBox.setVisible(false);
      }

    }

    // The relationship code is looked up the same way. When found, its description is copied into
    // the visible const field; otherwise the hidden combo is cleared and the const field keeps its
    // earlier text.
    if (eloirasJgvJogcimkodComboBox.getQueryModel().findRowByID(eitRec.getJarfizEloirasJgvJogcimkod()) != null) {
      eloirasJgvJogcimkodComboBox.setSelectedItemById(eitRec.getJarfizEloirasJgvJogcimkod());
      eloirasJgvJogcimkodConstField.setText(eloirasJgvJogcimkodComboBox.getText());
    }
    else {
      eloirasJgvJogcimkodComboBox.setSelectedItem(null);
    }



    // Termination section: the state text, reason and new relationship code come from the record,
    // and each combo is cleared when its code is absent from the list.
    megszFeldAllapotConstField.setText(eitRec.getJarfizMegszFeldAllapot());

    if (megszOkComboBox.getQueryModel().findRowByID(eitRec.getJarfizMegszOka()) != null) {
      megszOkComboBox.setSelectedItemById(eitRec.getJarfizMegszOka());
    }
    else {
      megszOkComboBox.setSelectedItem(null);
    }

    if (megszJogcimkodComboBox.getQueryModel().findRowByID(eitRec.getJarfizMegszUjJgvJogcimkod()) != null) {
      megszJogcimkodComboBox.setSelectedItemById(eitRec.getJarfizMegszUjJgvJogcimkod());
    }
    else {
      megszJogcimkodComboBox.setSelectedItem(null);
    }
    // The listener is added only after the reason has been selected from the record, so that
    // filling the screen does not open a child dialog; from here on each user selection does.
    megszOkComboBox.addItemListener(this);

    // The termination code combo stays hidden and disabled; its description is shown in the const
    // field instead.
    megszJogcimkodComboBox.setEnabled(false);
    megszJogcimkodComboBox.setVisible(false);
    megszJogcimkodConstField.setText(megszJogcimkodComboBox.getText());
    // The date panel holds a different record date for each reason. U or B show the new
    // relationship start, L the end of suspension, H the TAJ invalidation date labelled as date of
    // death, and C, E or K the TAJ invalidation date. Other reasons, such as T, leave the panel
    // and label as they were.
    if ("U".equals(eitRec.getJarfizMegszOka()) || "B".equals(eitRec.getJarfizMegszOka())) {
      megszDatumDatePanel.setDatum(eitRec.getJarfizMegszUjJgvKezdetDatum());
      megszDatumLabel.setText("\u00daj jogviszony kezdet d\u00e1tum:");
    }
    else if ("L".equals(eitRec.getJarfizMegszOka())) {
      megszDatumDatePanel.setDatum(eitRec.getJarfizMegszSzunVegeDatum());
      megszDatumLabel.setText("Sz\u00fcneteltet\u00e9s lez\u00e1r\u00e1s d\u00e1tum:");
    }
    else if ("H".equals(eitRec.getJarfizMegszOka())) {
      megszDatumDatePanel.setDatum(eitRec.getJarfizMegszTajErvtDatum());
      megszDatumLabel.setText("Elhal\u00e1loz\u00e1s d\u00e1tum:");
    }
    else if ("C".equals(eitRec.getJarfizMegszOka()) || "E".equals(eitRec.getJarfizMegszOka()) || "H".equals(eitRec.getJarfizMegszOka()) || "K".equals(eitRec.getJarfizMegszOka())) {
      megszDatumDatePanel.setDatum(eitRec.getJarfizMegszTajErvtDatum());
      megszDatumLabel.setText("TAJ \u00e9rv\u00e9nytelen\u00edt\u00e9s d\u00e1tum:");
    }


    // The deletion section only shows its state here; its error text is loaded further down.
    torlesFeldAllapotConstField.setText(eitRec.getJarfizTorlesFeldAllapot());


    /* A feldolgozási állapottól függ, melyik művelet engedélyezett. */
    if ("NAV_VALASZ_JO".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      // Button states follow from the előírás state first and the termination state second. With
      // an accepted előírás the előírás cannot be resent. For example, an accepted előírás with no
      // termination state yet falls to the last else, which enables termination and its reason
      // combo and disables deletion.
      eloirasButton.setEnabled(false);
      // The termination is accepted as well, so neither the előírás nor a new termination can be
      // sent.
      if( "NAV_VALASZ_JO".equals(eitRec.getJarfizMegszFeldAllapot())) {
        megszuntetesButton.setEnabled(false);
        megszOkComboBox.setEnabled(false);
        // With both accepted, deletion is offered only when the termination reason is not T and
        // the deletion state is null or rejected. For example, reason U with deletion state null
        // enables the button.
        if (!"T".equals(eitRec.getJarfizMegszOka())) {
          if ((eitRec.getJarfizTorlesFeldAllapot() == null) || ("NAV_VALASZ_HIBAS".equals(eitRec.getJarfizTorlesFeldAllapot())) ) {
             torlesButton.setEnabled(true);
           }
           else {
              torlesButton.setEnabled(false);
           }
        }
        else {
          torlesButton.setEnabled(false);
        }
      }
      else if("NAVNAK_ATADASRA_VAR".equals(eitRec.getJarfizMegszFeldAllapot())) {
        // A termination waiting to be handed over can still be changed and resent; the three
        // states after this one lock every action.
        eloirasButton.setEnabled(false);
        megszuntetesButton.setEnabled(true);
        megszOkComboBox.setEnabled(true);
        torlesButton.setEnabled(false);
      }
      else if("NAVNAK_ATADHATO".equals(eitRec.getJarfizMegszFeldAllapot())) {
        eloirasButton.setEnabled(false);
        megszuntetesButton.setEnabled(false);
        megszOkComboBox.setEnabled(false);
        torlesButton.setEnabled(false);
      }
      else if("NAV_ATADAS_ALATT".equals(eitRec.getJarfizMegszFeldAllapot())) {
        eloirasButton.setEnabled(false);
        megszuntetesButton.setEnabled(false);
        megszOkComboBox.setEnabled(false);
        torlesButton.setEnabled(false);
      }
      else if("NAVNAK_ATADVA".equals(eitRec.getJarfizMegszFeldAllapot())) {
        eloirasButton.setEnabled(false);
        megszuntetesButton.setEnabled(false);
        megszOkComboBox.setEnabled(false);
        torlesButton.setEnabled(false);
      }
      else {
        // Any other termination state, null included, enables termination; clickMegszuntetes later
        // still accepts only a null, rejected or waiting termination state.
        megszuntetesButton.setEnabled(true);
        megszOkComboBox.setEnabled(true);
        torlesButton.setEnabled(false);
      }
    }
    else if ("NAV_VALASZ_HIBAS".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      // A rejected előírás can be resent or deleted but not terminated, and NAVNAK_ATADASRA_VAR
      // allows the same. An előírás state not listed here, including null, leaves the button
      // states untouched.
      eloirasButton.setEnabled(true);
      megszuntetesButton.setEnabled(false);
      megszOkComboBox.setEnabled(false);
      torlesButton.setEnabled(true);
    }
    else if("NAVNAK_ATADASRA_VAR".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      eloirasButton.setEnabled(true);
      megszuntetesButton.setEnabled(false);
      megszOkComboBox.setEnabled(false);
      torlesButton.setEnabled(true);
    }
    else if("NAVNAK_ATADHATO".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      // These three előírás states lock every action.
      eloirasButton.setEnabled(false);
      megszuntetesButton.setEnabled(false);
      megszOkComboBox.setEnabled(false);
      torlesButton.setEnabled(false);
    }
    else if("NAV_ATADAS_ALATT".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      eloirasButton.setEnabled(false);
      megszuntetesButton.setEnabled(false);
      megszOkComboBox.setEnabled(false);
      torlesButton.setEnabled(false);
    }
    else if("NAVNAK_ATADVA".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      eloirasButton.setEnabled(false);
      megszuntetesButton.setEnabled(false);
      megszOkComboBox.setEnabled(false);
      torlesButton.setEnabled(false);
    }

    // Error texts are fetched only for sections whose state is NAV_VALASZ_HIBAS. A failed fetch is
    // printed and the field stays as it was, and the "..." button then passes that text on.
    if("NAV_VALASZ_HIBAS".equals(eitRec.getJarfizEloirasFeldAllapot())) {
       try {
          eloirasFeldHibaConstField.setText(
              szemelyJogokBf.getEloirasHibak(eitRec.getId()));
        }
        catch (Exception e) {
          e.printStackTrace();
        }
    }

    if("NAV_VALASZ_HIBAS".equals(eitRec.getJarfizMegszFeldAllapot())) {
       // A rejected termination with reason T is shown with the deletion error list; other reasons
       // get the termination error list.
       if("T".equals(eitRec.getJarfizMegszOka())) {
         try {
            megszFeldHibaConstField.setText(
                szemelyJogokBf.getTorlesHibak(eitRec.getId()));
          }
          catch (Exception e) {
            e.printStackTrace();
          }
       }
       else {
         try {
            megszFeldHibaConstField.setText(
                szemelyJogokBf.getMegszuntetesHibak(eitRec.getId()));
          }
          catch (Exception e) {
            e.printStackTrace();
          }
       }
    }

    // Deletion errors use the same service call as T terminations above, both keyed by the record
    // id.
    if("NAV_VALASZ_HIBAS".equals(eitRec.getJarfizTorlesFeldAllapot())) {
       try {
          torlesFeldHibaConstField.setText(
              szemelyJogokBf.getTorlesHibak(eitRec.getId()));
        }
        catch (Exception e) {
          e.printStackTrace();
        }
    }

  } //fillEitAdatok


/* Előírás és megszüntetés jogcímkód combobox paraméterezése */
  private void initJogcimComboBox() {
    // One query serves both relationship-code combos. Each row's description is the code and its
    // name joined by a comma, the id is the bare code, and rows are sorted by code.
    StringBuffer sb = new StringBuffer();

    sb.append("select distinct jgc.jogcimkod||', '||jgc.jogcim description, jgc.jogcimkod id");
    sb.append(" from taj_bsj_jogcimek jgc");
    sb.append(" order by jgc.jogcimkod");

    // The aliases in the SQL must match these column names, description and id.
    eloirasJgvJogcimkodComboBox.getQueryModel().setColumnNames(new String[] {"description", "id"});
    eloirasJgvJogcimkodComboBox.setSql(sb.toString());
    eloirasJgvJogcimkodComboBox.loadHits();

    // The same SQL string is reused for the termination combo, so both lists hold the same codes
    // in the same order.
    megszJogcimkodComboBox.getQueryModel().setColumnNames(new String[] {"description", "id"});
    megszJogcimkodComboBox.setSql(sb.toString());
    megszJogcimkodComboBox.loadHits();
  }

/* Előírás okának combobox paraméterezése */
  private void initEloirasOkaComboBox() {
    StringBuffer sb = new StringBuffer();

    // Reads the előírás reason codes from their group in the code table. egyeb is selected as a
    // third column so it can drive the ordering under DISTINCT, but it is not mapped to a model
    // column.
    sb.append("select distinct kod.megnevezes description, kod.kod id, kod.egyeb");
    sb.append(" from krt_kodtarak kod");
    sb.append(" where kod.kcs_kodcsoport = 'EUJAR EL\u0150\u00cdR\u00c1S OKOK'");
    // Ordering here is by egyeb as stored: if it holds numbers as text, "10" sorts before "9". The
    // termination query below sorts numerically instead.
    sb.append(" order by kod.egyeb");

    eloirasOkaComboBox.getQueryModel().setColumnNames(new String[] {"description", "id"});
    eloirasOkaComboBox.setSql(sb.toString());
    eloirasOkaComboBox.loadHits();
  }

/* Megszüntetés okának combobox paraméterezése */
  private void initMegszuntetesOkaComboBox() {
    // Same shape as the előírás reason query, but reads the termination reason group.
    StringBuffer sb = new StringBuffer();

    sb.append("select distinct kod.megnevezes description, kod.kod id, kod.egyeb");
    sb.append(" from krt_kodtarak kod");
    sb.append(" where kod.kcs_kodcsoport = 'EUJAR MEGSZ\u00dcNTET\u00c9S OKOK'");
    // to_number sorts egyeb numerically, so 9 comes before 10. A non-numeric egyeb in this group
    // makes the database reject the query.
    sb.append(" order by to_number(kod.egyeb)");

    megszOkComboBox.getQueryModel().setColumnNames(new String[] {"description", "id"});
    megszOkComboBox.setSql(sb.toString());
    megszOkComboBox.loadHits();
  }
  /**
   * Compares action commands to find which of the three action buttons fired. Resend and deletion
   * always invoke the back button's handler afterwards, even when the action was refused or
   * declined. Termination does so only when clickMegszuntetes returns true.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    // If two buttons shared a command, the first matching branch below would always win.
    String command = actionEvent.getActionCommand();
    // Néhány gomb is az ActionListener interfészt valósitja meg
    if (command.equals(eloirasButton.getActionCommand())) {
     clickEloiras();
     visszaButton.actionPerformed(actionEvent);
    }
    else if (command.equals(megszuntetesButton.getActionCommand())) {
      // clickMegszuntetes returns false on a missing choice, a disallowed state or a failed send,
      // so the screen stays open for correction.
      if( clickMegszuntetes())
        visszaButton.actionPerformed(actionEvent);
    }
    else if (command.equals(torlesButton.getActionCommand())) {
      clickTorles();
      visszaButton.actionPerformed(actionEvent);
    }
  }

  /**
   * Opens TAJ226 with the person data and the előírás error text as its error codes. startLoad
   * runs before setVisible so the dialog is filled when shown. The two methods below differ only
   * in which error field they read.
   */
  private void clickEHibaMegjelenites() {
     TAJ226 taj226 = (TAJ226) createChildDialog(
        "pelrerio.ta2.tajszam.client.TAJ226",true);
     taj226.setParentFrame(this);
     taj226.setTajSzam(tajSzam);
     taj226.setHasznaltNev(viseltNev);
     // The field's text is handed over as it is displayed.
     taj226.setHibakodok(eloirasFeldHibaConstField.getText());
     taj226.startLoad();
     taj226.setVisible(true);
  }

  private void clickMHibaMegjelenites() {
     TAJ226 taj226 = (TAJ226) createChildDialog(
        "pelrerio.ta2.tajszam.client.TAJ226",true);
     taj226.setParentFrame(this);
     taj226.setTajSzam(tajSzam);
     taj226.setHasznaltNev(viseltNev);
     taj226.setHibakodok(megszFeldHibaConstField.getText());
     taj226.startLoad();
     taj226.setVisible(true);

  }

  private void clickTHibaMegjelenites() {
     TAJ226 taj226 = (TAJ226) createChildDialog(
        "pelrerio.ta2.tajszam.client.TAJ226",true);
     taj226.setParentFrame(this);
     taj226.setTajSzam(tajSzam);
     taj226.setHasznaltNev(viseltNev);
     taj226.setHibakodok(torlesFeldHibaConstField.getText());
     taj226.startLoad();
     taj226.setVisible(true);
  }



  /**
   * Resends the előírás. This is allowed only when it was rejected or is still waiting to be
   * handed over; the service receives the whole record and the current user's id.
   */
  private void clickEloiras() {
    /* Csak hibás válasz után vagy átadásra várva küldhető újra. */
    if ("NAV_VALASZ_HIBAS".equals(eitRec.getJarfizEloirasFeldAllapot()) || "NAVNAK_ATADASRA_VAR".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      try {
        if (JdvMessage.yesNo(this, "Biztosan l\u00e9trehozza a j\u00e1rul\u00e9kfizet\u00e9s el\u0151\u00edr\u00e1st?")) {
          szemelyJogokBf.eloirasUjraAtadas(eitRec, JdvClientSystem.getAktualisFelhasznalo().getId());
          // Event 74 is logged only after the service call has returned without an exception.
          naplo("74");
          JdvMessage.infoMsg(this, "J\u00e1rul\u00e9kfizet\u00e9s el\u0151\u00edr\u00e1s megt\u00f6rt\u00e9nt");
        }
      } catch (Exception e) {
        // Any exception thrown in the block is printed and its message shown; actionPerformed
        // still invokes the back button afterwards.
        e.printStackTrace();
        JdvMessage.errorMsg(this, e.getMessage());
      }
    }
    else {
      // Any other state, including null, only shows an error.
      JdvMessage.errorMsg(this, "A kijel\u00f6lt sor nem k\u00fcldhet\u0151 el ism\u00e9telten a NAV-nak!");
    }
  }

  /**
   * Validates the chosen termination reason, copies its data into eitRec and sends the
   * termination. Returns true when the send succeeded or the user declined the confirmation.
   * Returns false on a validation or state error or a failed send. The record fields change before
   * the state check, so they stay changed even when false is returned.
   */
  private boolean clickMegszuntetes() {
    // A reason must be selected; without one, nothing in the record changes.
    if (megszOkComboBox.getSelectedRow() == null) {
      JdvMessage.errorMsg(this, "A megsz\u00fcntet\u00e9s oka nem ker\u00fclt kiv\u00e1laszt\u00e1sra!");
      return false;
    }
    // The reason is written into the record before any other check, so even a refused attempt
    // changes the termination reason.
    eitRec.setJarfizMegszOka((String) megszOkComboBox.getSelectedRow().getId());
    // U and B need a new relationship start date and code. The other termination fields are
    // nulled, so only one reason's data reaches the service.
    if ("U".equals(eitRec.getJarfizMegszOka()) || "B".equals(eitRec.getJarfizMegszOka())) {
      try {
        // The date panel is disabled and set only by fillEitAdatok and the setMegsz and
        // setTajErvtAdatok methods, so a missing date means no choice was filled in.
        if (megszDatumDatePanel.getDate() == null) {
          JdvMessage.errorMsg(this, "A megsz\u00fcntet\u00e9s ok\u00e1n\u00e1l jogviszony nem ker\u00fclt kiv\u00e1laszt\u00e1sra!");
          return false;
        }
        else {
          /* Itt tároljuk le */
          eitRec.setJarfizMegszUjJgvKezdetDatum(megszDatumDatePanel.getDate());
          // The code is read from the hidden combo that setMegszJgvAdatok selected.
          eitRec.setJarfizMegszUjJgvJogcimkod((String) megszJogcimkodComboBox.getSelectedRow().getId());
          eitRec.setJarfizMegszSzunVegeDatum(null);
          eitRec.setJarfizMegszTajErvtDatum(null);
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    else if ("L".equals(eitRec.getJarfizMegszOka())) {
      // L stores the date as the end of suspension, together with the relationship code, and
      // clears the new-relationship start and TAJ invalidation dates. For example, choosing L with
      // a date set leaves exactly SzunVegeDatum and UjJgvJogcimkod filled.
      try {
        if (megszDatumDatePanel.getDate() == null) {
          JdvMessage.errorMsg(this, "A megsz\u00fcntet\u00e9s ok\u00e1n\u00e1l sz\u00fcneteltet\u00e9s nem ker\u00fclt kiv\u00e1laszt\u00e1sra!");
          return false;
        }
        else {
          /* Itt tároljuk le */
          eitRec.setJarfizMegszSzunVegeDatum(megszDatumDatePanel.getDate());
          eitRec.setJarfizMegszUjJgvJogcimkod((String) megszJogcimkodComboBox.getSelectedRow().getId());
          eitRec.setJarfizMegszTajErvtDatum(null);
          eitRec.setJarfizMegszUjJgvKezdetDatum(null);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    else if ("C".equals(eitRec.getJarfizMegszOka()) || "E".equals(eitRec.getJarfizMegszOka()) || "H".equals(eitRec.getJarfizMegszOka()) || "K".equals(eitRec.getJarfizMegszOka()) ) {
      // C, E, H and K keep only the TAJ invalidation date and clear the relationship code and the
      // other dates.
      try {
        if (megszDatumDatePanel.getDate() == null) {
          JdvMessage.errorMsg(this, "A megsz\u00fcntet\u00e9s ok\u00e1n\u00e1l szem\u00e9lyrekord nem ker\u00fclt kiv\u00e1laszt\u00e1sra!");
          return false;
        }
        else {
          /* Itt tároljuk le */
          eitRec.setJarfizMegszTajErvtDatum(megszDatumDatePanel.getDate());
          eitRec.setJarfizMegszSzunVegeDatum(null);
          eitRec.setJarfizMegszUjJgvKezdetDatum(null);
          eitRec.setJarfizMegszUjJgvJogcimkod(null);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    else if ("T".equals(eitRec.getJarfizMegszOka())) {
      /* Törlésre nem kell adat. */
      try {

        // T clears every termination field and needs no date; any other reason code passes through
        // with the record fields unchanged.
        eitRec.setJarfizMegszSzunVegeDatum(null);
        eitRec.setJarfizMegszUjJgvJogcimkod(null);
        eitRec.setJarfizMegszTajErvtDatum(null);
        eitRec.setJarfizMegszUjJgvKezdetDatum(null);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /* Megszüntetés csak sikeres előírás után küldhető. */
    if ("NAV_VALASZ_JO".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      // A termination may be sent only after an accepted előírás, and only when no termination
      // exists yet or the last one was rejected or is waiting. For example, an accepted előírás
      // with termination state NAVNAK_ATADVA is refused.
      if (eitRec.getJarfizMegszFeldAllapot() == null || "NAV_VALASZ_HIBAS".equals(eitRec.getJarfizMegszFeldAllapot()) || "NAVNAK_ATADASRA_VAR".equals(eitRec.getJarfizMegszFeldAllapot())) {
        try {
          // Only a Yes sends the record; answering No skips the send and logging but still returns
          // true below.
          if (JdvMessage.yesNo(this, "Biztosan elind\u00edtja a j\u00e1rul\u00e9kfizet\u00e9s megsz\u00fcntet\u00e9s\u00e9t?")) {
            szemelyJogokBf.eloirasMegszuntetes(eitRec, JdvClientSystem.getAktualisFelhasznalo().getId());
            // Event 75 is logged for the termination after a successful send.
            naplo("75");
            JdvMessage.infoMsg(this, "J\u00e1rul\u00e9kfizet\u00e9s megsz\u00fcntet\u00e9s megt\u00f6rt\u00e9nt");
          }
        } catch (Exception e) {
          // A failed send returns false, so the screen stays open.
          e.printStackTrace();
          JdvMessage.errorMsg(this, e.getMessage());
          return false;
        }
        // true is also returned when the user answered No, so the caller closes the screen in that
        // case too.
        return true;
      }
      else {
        JdvMessage.errorMsg(this,"A kijel\u00f6lt sor nem k\u00fcldhet\u0151 el ism\u00e9telten a NAV-nak!");
        return false;
      }

    }
    else {
      // Without an accepted előírás no termination is sent, even though the record fields were
      // already changed above.
      JdvMessage.errorMsg(this, "A kijel\u00f6lt sor \u00e1ltal el\u0151\u00edrt j\u00e1rul\u00e9kfizet\u00e9st nem lehet megsz\u00fcntetni!");
      return false;
    }
  }//clickMegszuntetes


  /**
   * Deletion has three allowed cases, chosen by the előírás state. Each asks for confirmation,
   * sends the record through eloirasTorles, logs event 76 and shows the exception message on
   * failure.
   */
  private void clickTorles() {
    // An előírás still waiting to be handed over is deleted as it is, without setting a reason.
    if ("NAVNAK_ATADASRA_VAR".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      try {
        if (JdvMessage.yesNo(this, "Biztosan t\u00f6rli a j\u00e1rul\u00e9kfizet\u00e9st?")) {
          szemelyJogokBf.eloirasTorles(eitRec, JdvClientSystem.getAktualisFelhasznalo().getId());
          naplo("76");

          JdvMessage.infoMsg(this, "J\u00e1rul\u00e9kfizet\u00e9s t\u00f6rl\u00e9se megt\u00f6rt\u00e9nt");

        }
      } catch (Exception e) {
        e.printStackTrace();
        JdvMessage.errorMsg(this, e.getMessage());
      }


    }
    else if ("NAV_VALASZ_JO".equals(eitRec.getJarfizEloirasFeldAllapot()) && "NAV_VALASZ_JO".equals(eitRec.getJarfizMegszFeldAllapot())) {
      /* Sikeres előírás és megszüntetés után a törlés oka T. */
      try {
        // After an accepted előírás and termination, the deletion reason is set to T only once the
        // user confirms.
        if (JdvMessage.yesNo(this, "Biztosan t\u00f6rli a j\u00e1rul\u00e9kfizet\u00e9st?")) {
          eitRec.setJarfizTorlesOka("T");
          szemelyJogokBf.eloirasTorles(eitRec, JdvClientSystem.getAktualisFelhasznalo().getId());
          naplo("76");
          JdvMessage.infoMsg(this, "J\u00e1rul\u00e9kfizet\u00e9s t\u00f6rl\u00e9se megt\u00f6rt\u00e9nt");

        }
      } catch (Exception e) {
        e.printStackTrace();
        JdvMessage.errorMsg(this, e.getMessage());
      }

    }
    else if ("NAV_VALASZ_HIBAS".equals(eitRec.getJarfizEloirasFeldAllapot())) {
      // A rejected előírás is deleted by turning the record into a T termination. The reason is
      // set and all termination data cleared before the question, so these changes stay even if
      // the user answers No.
      try {
        eitRec.setJarfizMegszOka("T");
        eitRec.setJarfizMegszSzunVegeDatum(null);
        eitRec.setJarfizMegszUjJgvJogcimkod(null);
        eitRec.setJarfizMegszTajErvtDatum(null);
        eitRec.setJarfizMegszUjJgvKezdetDatum(null);

        if (JdvMessage.yesNo(this, "Biztosan t\u00f6rli a j\u00e1rul\u00e9kfizet\u00e9st?")) {
          szemelyJogokBf.eloirasTorles(eitRec, JdvClientSystem.getAktualisFelhasznalo().getId());
          naplo("76");

          JdvMessage.infoMsg(this, "J\u00e1rul\u00e9kfizet\u00e9s t\u00f6rl\u00e9se megt\u00f6rt\u00e9nt");
        }
      } catch (Exception e) {
        e.printStackTrace();
        JdvMessage.errorMsg(this, e.getMessage());
      }

    }
    else {
      // Every other state, including a null előírás state, is refused with an error.
      JdvMessage.errorMsg(this, "A kijel\u00f6lt sor nem t\u00f6r\u00f6lhet\u0151!");
    }
  }

  /**
   * Runs when the user picks a termination reason and opens the dialog that collects that reason's
   * data; fillEitAdatok registers it only after its own selections.
   */
  public void itemStateChanged(ItemEvent event) {
    Object obj = event.getSource();
    // Only SELECTED events from the reason combo count; the deselection event of the previous item
    // is ignored.
    if (obj.equals(megszOkComboBox) &&
        event.getStateChange() == ItemEvent.SELECTED) {

        if ("U".equals(megszOkComboBox.getSelectedRow().getId())) {
          // U and B open TAJ223 with the reason as relationship type and the előírás date as the
          // payment start date; startLoad and megkulonboztetes run before the dialog is shown.
          TAJ223 taj223 = (TAJ223) createChildDialog("pelrerio.ta2.tajszam.client.TAJ223", true);
          taj223.setTajSzam(tajSzam);
          taj223.setHasznaltNev(viseltNev);
          taj223.setJarfizKezdDatum(eitRec.getJarfizEloirasDatum());
          taj223.setJgvTipus("U");
          taj223.startLoad();
          taj223.megkulonboztetes();
          taj223.setVisible(true);

        }
        else if ("B".equals(megszOkComboBox.getSelectedRow().getId())) {
          TAJ223 taj223 = (TAJ223) createChildDialog("pelrerio.ta2.tajszam.client.TAJ223", true);
          taj223.setTajSzam(tajSzam);
          taj223.setHasznaltNev(viseltNev);
          taj223.setJarfizKezdDatum(eitRec.getJarfizEloirasDatum());
          taj223.setJgvTipus("B");
          taj223.startLoad();
          taj223.megkulonboztetes();

          taj223.setVisible(true);
        }
        else if ("L".equals(megszOkComboBox.getSelectedRow().getId())) {
          // L opens TAJ224; of the child dialogs opened here, only this one also receives this
          // frame as its parent frame.
          TAJ224 taj224 = (TAJ224) createChildDialog("pelrerio.ta2.tajszam.client.TAJ224", true);
          taj224.setParentFrame(this);
          taj224.setTajSzam(tajSzam);
          taj224.setHasznaltNev(viseltNev);
          taj224.setJarfizKezdDatum(eitRec.getJarfizEloirasDatum());

          taj224.startLoad();

          taj224.megkulonboztetes();

          taj224.setVisible(true);
        }
        else if ("C".equals(megszOkComboBox.getSelectedRow().getId()) ) {
          // C, E, H and K all open TAJ225 with the reason code itself as the invalidation type;
          // the four branches differ only in that code.
          TAJ225 taj225 = (TAJ225) createChildDialog("pelrerio.ta2.tajszam.client.TAJ225", true);
          taj225.setTajSzam(tajSzam);
          taj225.setHasznaltNev(viseltNev);
          taj225.setJarfizKezdDatum(eitRec.getJarfizEloirasDatum());
          // setTajErvtAdatok later reads this same selection to choose its date label.
          taj225.setErvtTipus((String) megszOkComboBox.getSelectedRow().getId());
          taj225.startLoad();

          taj225.megkulonboztetes();

          taj225.setVisible(true);

        }
        else if ("E".equals(megszOkComboBox.getSelectedRow().getId())) {
          TAJ225 taj225 = (TAJ225) createChildDialog("pelrerio.ta2.tajszam.client.TAJ225", true);
          taj225.setTajSzam(tajSzam);
          taj225.setHasznaltNev(viseltNev);
          taj225.setJarfizKezdDatum(eitRec.getJarfizEloirasDatum());
          taj225.setErvtTipus((String) megszOkComboBox.getSelectedRow().getId());
          taj225.startLoad();
          taj225.megkulonboztetes();

          taj225.setVisible(true);

        }
        else if ("H".equals(megszOkComboBox.getSelectedRow().getId())) {
          TAJ225 taj225 = (TAJ225) createChildDialog("pelrerio.ta2.tajszam.client.TAJ225", true);
          taj225.setTajSzam(tajSzam);
          taj225.setHasznaltNev(viseltNev);
          taj225.setJarfizKezdDatum(eitRec.getJarfizEloirasDatum());
          taj225.setErvtTipus((String) megszOkComboBox.getSelectedRow().getId());
          taj225.startLoad();

          taj225.megkulonboztetes();

          taj225.setVisible(true);

        }
        else if ("K".equals(megszOkComboBox.getSelectedRow().getId())) {
          TAJ225 taj225 = (TAJ225) createChildDialog("pelrerio.ta2.tajszam.client.TAJ225", true);
          taj225.setTajSzam(tajSzam);
          taj225.setHasznaltNev(viseltNev);
          taj225.setJarfizKezdDatum(eitRec.getJarfizEloirasDatum());
          taj225.setErvtTipus((String) megszOkComboBox.getSelectedRow().getId());
          taj225.startLoad();

          taj225.megkulonboztetes();

          taj225.setVisible(true);

        }
        else if ("M".equals(megszOkComboBox.getSelectedRow().getId())) {
          // M and O cannot be chosen here: an error is shown and the selection is cleared, leaving
          // no reason selected.
          JdvMessage.errorMsg(this, "El\u0151\u00edr\u00e1s m\u00f3dos\u00edt\u00e1sa nem v\u00e1laszthat\u00f3!");
          megszOkComboBox.setSelectedIndex(-1);
        }
        else if ("O".equals(megszOkComboBox.getSelectedRow().getId())) {
          JdvMessage.errorMsg(this, "\u00d6nk\u00e9ntes kijelentkez\u00e9s nem magadhat\u00f3, csak lez\u00e1rt 2660-as jogviszony hozhatja l\u00e9tre!");
          megszOkComboBox.setSelectedIndex(-1);
        }
        /* Törlés esetén itt nincs teendő. */
        else if ("T".equals(megszOkComboBox.getSelectedRow().getId())) {

        }

    }

  } //ItemStateChanged

  /* Getterek, setterek */

  public String getTajSzam() {
    return tajSzam;
  }

  public void setTajSzam(String tajSzam) {
    // Must be set before fillEitAdatok; the child dialogs and naplo read it too.
    this.tajSzam = tajSzam;
  }

  public String getViseltNev() {
    return viseltNev;
  }

  public void setViseltNev(String viseltNev) {
    this.viseltNev = viseltNev;
  }

  public JarfizEitRec getEitRec() {
    return eitRec;
  }

  public void setEitRec(JarfizEitRec eitRec) {
    // The frame keeps this reference rather than a copy and writes into it; it must be set before
    // fillEitAdatok.
    this.eitRec = eitRec;
  }

  /**
   * Fills the termination section with a new relationship start date and code. The code's
   * description is shown in the const field, and the date panel and reason combo are locked.
   * clickMegszuntetes later reads the date panel and the hidden code combo for reasons U and B.
   */
  public void setMegszJgvAdatok(JdvDate kezdet, String jogcimkod) {

    megszJogcimkodComboBox.setSelectedItemById(jogcimkod);
    megszJogcimkodConstField.setText(megszJogcimkodComboBox.getText());
    megszJogcimkodComboBox.setVisible(false);
    megszDatumDatePanel.setDatum(kezdet);
    megszDatumLabel.setText("\u00daj jogviszony kezdet d\u00e1tum:");
    megszDatumDatePanel.setEnabled(false);
    megszOkComboBox.setEnabled(false);
    // Once this runs, ujatValaszjdvButton is the only way to pick another reason.
    ujatValaszjdvButton.setEnabled(true);
  }

  /**
   * Works like setMegszJgvAdatok, but the date is the end of suspension; clickMegszuntetes stores
   * it for reason L.
   */
  public void setMegszSzunAdatok(JdvDate vege, String jogcimkod) {

    megszJogcimkodComboBox.setSelectedItemById(jogcimkod);
    megszJogcimkodConstField.setText(megszJogcimkodComboBox.getText());
    megszJogcimkodComboBox.setVisible(false);
    megszDatumDatePanel.setDatum(vege);
    megszDatumLabel.setText("Sz\u00fcneteltet\u00e9s v\u00e9ge d\u00e1tum:");
    megszDatumDatePanel.setEnabled(false);
    megszOkComboBox.setEnabled(false);
    ujatValaszjdvButton.setEnabled(true);

  }

  /**
   * For C, E, H and K only a date is passed, no code. A reason must be selected when this runs,
   * because its id decides the label.
   */
  public void setTajErvtAdatok(JdvDate tajErvtDatum) {

    megszJogcimkodComboBox.setVisible(false);
    megszDatumDatePanel.setDatum(tajErvtDatum);
    megszDatumDatePanel.setEnabled(false);
    // H is labelled as the date of death; every other reason as the TAJ invalidation date.
    if ("H".equals(megszOkComboBox.getSelectedRow().getId()))
      megszDatumLabel.setText("Elhal\u00e1loz\u00e1s d\u00e1tuma:");
    else megszDatumLabel.setText("TAJ \u00e9rv\u00e9nytelen\u00edt\u00e9s d\u00e1tum:");
    megszOkComboBox.setEnabled(false);
    // Enabling the reset button lets the user clear this date and pick a different reason.
    ujatValaszjdvButton.setEnabled(true);
  }

  /**
   * Személyjog módosításának naplózása.
   * @param esemenyKod a naplózandó esemény kódja
   */
  private void naplo(String esemenyKod) {
    // Logs a person event for tajSzam with the current application and user ids. A JdvBfException
    // from the log call is shown to the user, but the action already sent stays in effect.
    try {
      // Both ids are passed to szemelyEsemeny as int values through intValue.
      int alkId = JdvClientSystem.getAktualisAlkalmazas().getAlkId().intValue();
      int felId = JdvClientSystem.getAktualisFelhasznalo().getId().intValue();
      naplozas.szemelyEsemeny(getTajSzam(), alkId, felId, esemenyKod);
    }
    catch(JdvBfException jbe) {
      JdvMessage.errorMsg(this,jbe.getMessage());
    }
  }
} //TAJ222
