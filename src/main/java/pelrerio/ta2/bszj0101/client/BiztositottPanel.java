/*
 * Swing form panel for entering and viewing one insured-person line item (TetelAdatokRec):
 * setTetel fills the fields from a record, the user edits them, and getTetel writes them back into
 * that same record. Leaving the TAJ field pads the number with leading zeros and looks the person
 * up through TajSzamClient, which fills the name, the citizenship and the two read-only TAJ info
 * fields. Leaving the fund id field looks up the fund name through NevesitesClient.
 * isBiztositottPanelValid checks the entered codes and dates before saving, showing a message and
 * stopping at the first failure. The megnez flag, set by megnez(), makes setEnabled switch between
 * view mode, where the TAJ info fields are shown, and edit mode, where they are hidden and the
 * correction field follows the record's isNew().
 */
package pelrerio.ta2.bszj0101.client;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.gui.JdvConstField;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.ta2.bszj0101.TetelAdatokRec;
import pelrerio.ta2.bszjuj.BszjUtil;
import pelrerio.ta2.kodtar.client.BsjJogcimekBfClient;
import pelrerio.ta2.nevesites.client.NevesitesClient;
import pelrerio.ta2.tajszam.TajSzemelyInfo;
import pelrerio.ta2.tajszam.client.TajSzamClient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.apache.log4j.Category;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Also acts as the focus listener of the fund name field (registered in the constructor), so the
 * field's text is fully selected when focus enters it and the selection is dropped when focus
 * leaves.
 */
public class BiztositottPanel extends JdvPanel implements FocusListener
{
    /**
     * Receives info messages for failed TAJ and fund lookups, and errors from failed code-store
     * checks in nemLetezoKod.
     */
    private static final Category      log             = Category.getInstance(BiztositottPanel.class);
    /**
     * Person lookup by TAJ number, used both when the TAJ field loses focus and when setTetel
     * loads a record.
     */
    private TajSzamClient              tajSzamBf       = new TajSzamClient();
    private BizonylatClient            bizonylat       = new BizonylatClient();
    /**
     * Looks up a pension fund's name from its identifier in penztarAzonFieldFocusLost.
     */
    private NevesitesClient            nevesites       = new NevesitesClient();
    /**
     * View-mode flag. It starts false, and in the code shown only megnez() changes it, setting it
     * to true. It chooses the branch in setEnabled and decides whether javitasFieldFocusGained
     * enables or disables the panel.
     */
    private boolean                    megnez          = false;
    /**
     * Holds the citizenship code as it passes between the record, the TAJ lookup and getTetel. It
     * is never added to the layout, so the user neither sees nor edits it.
     */
    private ColoredTextField           allampolgarsagField = new ColoredTextField();
    /**
     * Asked by nemLetezoKod whether a jogcím or ellátás code passes the code-store check.
     */
    private BsjJogcimekBfClient        jogcimekBfClient = new BsjJogcimekBfClient();
    /**
     * The record being shown or edited, with package-private access. setTetel stores it, getTetel
     * writes the fields into it (creating one if it is null), and setEnabled reads isNew() from it
     * to decide whether the correction field is editable.
     */
    TetelAdatokRec                     tetel;

    /**
     * Builds the layout first, because the following lines work on components created in
     * initComponents. It then attaches the verifier to the correction field, asks for focus there
     * and registers this panel as the fund name field's focus listener.
     */
    public BiztositottPanel ()
    {
        initComponents();

        javitasField.setInputVerifier(new XVerifier());
        javitasField.requestDefaultFocus();
        javitasField.requestFocus();
        penztarNeveField.addFocusListener(this);
    }

    /**
     * Creates every component and places it at fixed pixel positions in an 800×185 AbsoluteLayout.
     * setNextComponent and setNextFocusableComponent set the keyboard order: javítás → TAJ →
     * jogcím → FEOR across the top; then biztosítás dates → weekly hours → szüneteltetés dates →
     * ellátás code → ellátás dates → pályakezdő → fund id → fund name. The two name fields are
     * JdvConstFields, filled by the TAJ lookup or by setTetel.
     */
    private void initComponents ()//GEN-BEGIN:initComponents
    {
        javitasLabel = new JdvLabel();
        javitasField = new ColoredTextField();
        tajLabel = new JdvLabel();
        tajField = new ColoredTextField();
        jogcimLabel = new JdvLabel();
        jogcimField = new ColoredTextField();
        feorLabel = new JdvLabel();
        feorField = new ColoredTextField();
        csaladiNevLabel = new JdvLabel();
        csaladiNevField = new JdvConstField();
        utonevLabel = new JdvLabel();
        utonevField = new JdvConstField();
        biztKezdDatumPanel = new ColoredDatePanel();
        biztKezdDatumLabel = new JdvLabel();
        biztVegeDatumPanel = new ColoredDatePanel();
        biztVegeDatumLabel = new JdvLabel();
        szunKezdDatumPanel = new ColoredDatePanel();
        szunKezdDatumLabel = new JdvLabel();
        szunVegeDatumLabel = new JdvLabel();
        szunVegeDatumPanel = new ColoredDatePanel();
        hetiMunkaOraField = new ColoredTextField();
        munkaidoLabel = new JdvLabel();
        oraLabel = new JdvLabel();
        ellatasKodLabel = new JdvLabel();
        ellatasKodField = new ColoredTextField();
        ellatKezdDatumLabel = new JdvLabel();
        ellatKezdDatumPanel = new ColoredDatePanel();
        ellatVegeDatumLabel = new JdvLabel();
        ellatVegeDatumPanel = new ColoredDatePanel();
        palyaKezdoLabel = new JdvLabel();
        palyaKezdoField = new ColoredTextField();
        maganNYPLabel = new JdvLabel();
        penztarAzonLabel = new JdvLabel();
        penztarAzonField = new ColoredTextField();
        esLabel = new JdvLabel();
        penztarNeveLabel = new JdvLabel();
        penztarNeveField = new ColoredTextField();
        illetekessegLabel = new JdvLabel();
        illetekessegField = new ColoredTextField();
        ujraervenyesitendobenLabel = new JdvLabel();
        ujraervenyesitendobenField = new ColoredTextField();
        munkaidoLabel1 = new JdvLabel();
        jgvSorszamField = new ColoredTextField();

        setPreferredSize(new Dimension(800, 185));
        setLayout(new AbsoluteLayout());

        javitasLabel.setText("Javítás");
        add(javitasLabel, new AbsoluteConstraints(10, 0, -1, -1));

        // Takes one character, shown in upper case. Its focus-gained handler may change the
        // panel's enabled state.
        javitasField.setMaxNrOfChars(1);
        javitasField.setNextComponent(tajField);
        javitasField.setNextFocusableComponent(tajField);
        javitasField.setPreferredSize(new Dimension(20, 24));
        javitasField.setUpperCase(true);
        javitasField.addFocusListener(new FocusAdapter()
        {
            public void focusGained (FocusEvent evt)
            {
                javitasFieldFocusGained(evt);
            }
        });

        add(javitasField, new AbsoluteConstraints(60, 0, -1, -1));

        tajLabel.setText("TAJ");
        add(tajLabel, new AbsoluteConstraints(90, 0, -1, -1));

        // Nine characters: tajFieldFocusLost pads shorter input up to this limit with leading
        // zeros.
        tajField.setMaxNrOfChars(9);
        tajField.setNextComponent(jogcimField);
        tajField.setNextFocusableComponent(jogcimField);
        tajField.setPreferredSize(new Dimension(80, 24));
        tajField.addFocusListener(new FocusAdapter()
        {
            public void focusLost (FocusEvent evt)
            {
                tajFieldFocusLost(evt);
            }
        });

        add(tajField, new AbsoluteConstraints(120, 0, -1, -1));

        jogcimLabel.setText("Jogcím kód");
        add(jogcimLabel, new AbsoluteConstraints(210, 0, -1, -1));

        jogcimField.setMaxNrOfChars(4);
        jogcimField.setNextComponent(feorField);
        jogcimField.setNextFocusableComponent(feorField);
        jogcimField.setOnlyNumber(true);
        jogcimField.setPreferredSize(new Dimension(40, 24));
        add(jogcimField, new AbsoluteConstraints(290, 0, -1, -1));

        feorLabel.setText("FEOR");
        add(feorLabel, new AbsoluteConstraints(340, 0, -1, -1));

        feorField.setMaxNrOfChars(4);
        feorField.setOnlyNumber(true);
        feorField.setPreferredSize(new Dimension(40, 24));
        add(feorField, new AbsoluteConstraints(380, 0, -1, -1));

        csaladiNevLabel.setText("Családi név");
        add(csaladiNevLabel, new AbsoluteConstraints(10, 25, -1, -1));

        add(csaladiNevField, new AbsoluteConstraints(90, 25, 330, -1));

        utonevLabel.setText("Utónév");
        add(utonevLabel, new AbsoluteConstraints(10, 50, -1, -1));

        add(utonevField, new AbsoluteConstraints(90, 50, 160, -1));

        biztKezdDatumPanel.setNextFocusableComponent(biztVegeDatumPanel);
        add(biztKezdDatumPanel, new AbsoluteConstraints(430, 20, 90, -1));

        biztKezdDatumLabel.setText("Biztosítás kezdete");
        add(biztKezdDatumLabel, new AbsoluteConstraints(430, 0, -1, -1));

        biztVegeDatumPanel.setNextFocusableComponent(hetiMunkaOraField);
        add(biztVegeDatumPanel, new AbsoluteConstraints(570, 20, 90, -1));

        biztVegeDatumLabel.setText("Biztosítás vége");
        add(biztVegeDatumLabel, new AbsoluteConstraints(570, 0, -1, -1));

        szunKezdDatumPanel.setNextFocusableComponent(szunVegeDatumPanel);
        add(szunKezdDatumPanel, new AbsoluteConstraints(430, 70, 90, -1));

        szunKezdDatumLabel.setText("Szüneteltetés kezdete");
        add(szunKezdDatumLabel, new AbsoluteConstraints(430, 50, -1, -1));

        szunVegeDatumLabel.setText("Szüneteltetés vége");
        add(szunVegeDatumLabel, new AbsoluteConstraints(570, 50, -1, -1));

        szunVegeDatumPanel.setNextFocusableComponent(ellatasKodField);
        add(szunVegeDatumPanel, new AbsoluteConstraints(570, 70, 90, -1));

        hetiMunkaOraField.setMaxNrOfChars(2);
        hetiMunkaOraField.setNextComponent(szunKezdDatumPanel);
        hetiMunkaOraField.setNextFocusableComponent(szunKezdDatumPanel);
        hetiMunkaOraField.setOnlyNumber(true);
        hetiMunkaOraField.setPreferredSize(new Dimension(23, 24));
        add(hetiMunkaOraField, new AbsoluteConstraints(710, 20, 30, -1));

        // This red label at (700,50) carries the jgv. sorszám caption for jgvSorszamField, placed
        // beneath it at (710,70), despite the label's name.
        munkaidoLabel.setForeground(new Color(255, 0, 0));
        munkaidoLabel.setText("Jgv. sorszám");
        add(munkaidoLabel, new AbsoluteConstraints(700, 50, 90, -1));

        oraLabel.setText("óra.");
        add(oraLabel, new AbsoluteConstraints(750, 20, -1, -1));

        ellatasKodLabel.setText("Biztosítás megszűnése után folyósított ellátás kódja");
        add(ellatasKodLabel, new AbsoluteConstraints(10, 75, -1, -1));

        ellatasKodField.setMaxNrOfChars(4);
        ellatasKodField.setNextComponent(ellatKezdDatumPanel);
        ellatasKodField.setNextFocusableComponent(ellatKezdDatumPanel);
        ellatasKodField.setOnlyNumber(true);
        ellatasKodField.setPreferredSize(new Dimension(40, 24));
        add(ellatasKodField, new AbsoluteConstraints(340, 76, -1, -1));

        ellatKezdDatumLabel.setText("Ellátás kezdete");
        add(ellatKezdDatumLabel, new AbsoluteConstraints(10, 95, -1, -1));

        ellatKezdDatumPanel.setNextFocusableComponent(ellatVegeDatumPanel);
        add(ellatKezdDatumPanel, new AbsoluteConstraints(10, 115, 90, -1));

        ellatVegeDatumLabel.setText("Ellátás vége");
        add(ellatVegeDatumLabel, new AbsoluteConstraints(120, 95, -1, -1));

        ellatVegeDatumPanel.setNextFocusableComponent(palyaKezdoField);
        add(ellatVegeDatumPanel, new AbsoluteConstraints(120, 115, 90, -1));

        palyaKezdoLabel.setText("Pályakezdő");
        add(palyaKezdoLabel, new AbsoluteConstraints(690, 100, -1, -1));

        palyaKezdoField.setMaxNrOfChars(1);
        palyaKezdoField.setNextComponent(penztarAzonField);
        palyaKezdoField.setNextFocusableComponent(penztarAzonField);
        palyaKezdoField.setPreferredSize(new Dimension(20, 24));
        palyaKezdoField.setUpperCase(true);
        add(palyaKezdoField, new AbsoluteConstraints(770, 100, -1, -1));

        maganNYPLabel.setText("Magánnyugdíj pénztár tagság esetén");
        add(maganNYPLabel, new AbsoluteConstraints(370, 105, -1, -1));

        penztarAzonLabel.setText("azonosítója");
        add(penztarAzonLabel, new AbsoluteConstraints(610, 110, -1, -1));

        penztarAzonField.setMaxNrOfChars(4);
        penztarAzonField.setMaximumSize(new Dimension(40, 24));
        penztarAzonField.setMinimumSize(new Dimension(40, 24));
        penztarAzonField.setNextComponent(penztarNeveField);
        penztarAzonField.setNextFocusableComponent(penztarNeveField);
        penztarAzonField.setOnlyNumber(true);
        penztarAzonField.setPreferredSize(new Dimension(40, 24));
        penztarAzonField.addFocusListener(new FocusAdapter()
        {
            public void focusLost (FocusEvent evt)
            {
                penztarAzonFieldFocusLost(evt);
            }
        });

        add(penztarAzonField, new AbsoluteConstraints(630, 130, -1, -1));

        esLabel.setText("és");
        add(esLabel, new AbsoluteConstraints(610, 130, -1, -1));

        penztarNeveLabel.setText("Pénztár neve");
        add(penztarNeveLabel, new AbsoluteConstraints(220, 110, -1, -1));

        penztarNeveField.setMaxNrOfChars(150);
        penztarNeveField.setMaximumSize(new Dimension(400, 24));
        penztarNeveField.setMinimumSize(new Dimension(400, 24));
        // At this point the field takes whatever successor the panel has now. The
        // setNextFocusableComponent override keeps the field in step when the panel's successor is
        // set later, so tabbing out of this last field leaves the panel.
        penztarNeveField.setNextFocusableComponent(getNextFocusableComponent());
        penztarNeveField.setPreferredSize(new Dimension(400, 24));
        add(penztarNeveField, new AbsoluteConstraints(220, 130, 385, -1));

        illetekessegLabel.setText("TAJ illetékesség");
        add(illetekessegLabel, new AbsoluteConstraints(10, 154, 120, -1));

        // Disabled display field for the code returned by getMepKod. setEnabled shows or hides it
        // together with its label.
        illetekessegField.setEnabled(false);
        illetekessegField.setMaxNrOfChars(4);
        illetekessegField.setOnlyNumber(true);
        illetekessegField.setPreferredSize(new Dimension(40, 24));
        add(illetekessegField, new AbsoluteConstraints(130, 154, -1, -1));

        ujraervenyesitendobenLabel.setText("Újraérvényesítendő TAJ-ok között szerepel?");
        add(ujraervenyesitendobenLabel, new AbsoluteConstraints(190, 154, 280, 20));

        // Disabled display field: it shows "X" when the TAJ lookup reports the number as one to be
        // re-validated, and is empty otherwise.
        ujraervenyesitendobenField.setEnabled(false);
        ujraervenyesitendobenField.setMaxNrOfChars(1);
        ujraervenyesitendobenField.setPreferredSize(new Dimension(20, 24));
        ujraervenyesitendobenField.setUpperCase(true);
        ujraervenyesitendobenField.addFocusListener(new FocusAdapter()
        {
            public void focusGained (FocusEvent evt)
            {
                ujraervenyesitendobenFieldFocusGained(evt);
            }
        });

        add(ujraervenyesitendobenField, new AbsoluteConstraints(470, 154, -1, -1));

        munkaidoLabel1.setText("Heti munkaidő");
        add(munkaidoLabel1, new AbsoluteConstraints(700, 0, -1, -1));

        // Like hetiMunkaOraField, this field hands focus on to szunKezdDatumPanel.
        jgvSorszamField.setMaxNrOfChars(4);
        jgvSorszamField.setNextComponent(szunKezdDatumPanel);
        jgvSorszamField.setNextFocusableComponent(szunKezdDatumPanel);
        jgvSorszamField.setOnlyNumber(true);
        jgvSorszamField.setPreferredSize(new Dimension(23, 24));
        jgvSorszamField.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                jgvSorszamFieldActionPerformed(evt);
            }
        });

        add(jgvSorszamField, new AbsoluteConstraints(710, 70, 50, -1));

    }//GEN-END:initComponents

    /**
     * When focus reaches the correction field while the panel is disabled, the panel is enabled in
     * edit mode. In view mode setEnabled(false) is called instead, so the panel stays disabled.
     */
    private void javitasFieldFocusGained (FocusEvent evt)//GEN-FIRST:event_javitasFieldFocusGained
    {//GEN-HEADEREND:event_javitasFieldFocusGained
        if (!isEnabled()) setEnabled(!megnez);

    }//GEN-LAST:event_javitasFieldFocusGained


    /**
     * Fills the fund name from the typed fund id only on a permanent focus loss, with the panel
     * enabled and a non-empty id. The enabled check means that while setTetel has the panel
     * disabled for loading, no lookup runs.
     */
    private void penztarAzonFieldFocusLost (FocusEvent evt)//GEN-FIRST:event_penztarAzonFieldFocusLost
    {//GEN-HEADEREND:event_penztarAzonFieldFocusLost
        if (!evt.isTemporary() && isEnabled() && !penztarAzonField.getText().equals("")) {
            try {
                // Empties the name first, so a failed lookup leaves it blank rather than showing
                // the previous fund's name.
                penztarNeveField.setText("");
                penztarNeveField.setText(nevesites.getPztNev(penztarAzonField.getText()));
                // Puts the caret at the start with nothing selected.
                penztarNeveField.select(0, 0);
            } catch (JdvBfException e) {
                // A failed lookup only beeps and logs; the typed id is kept and no dialog is
                // shown.
                Toolkit.getDefaultToolkit().beep();
                log.info("Pénztár lekérdezés: " + e.getMessage());
            }
        }

    }//GEN-LAST:event_penztarAzonFieldFocusLost

    /**
     * Runs on a permanent focus loss of the TAJ field while the panel is enabled. It clears the
     * name and citizenship fields, then pads and looks up the number. An empty TAJ only beeps and
     * leaves those fields cleared.
     */
    private void tajFieldFocusLost (FocusEvent evt)//GEN-FIRST:event_tajFieldFocusLost
    {//GEN-HEADEREND:event_tajFieldFocusLost
        if (!evt.isTemporary() && isEnabled()) {
            csaladiNevField.setText("");
            utonevField.setText("");
            allampolgarsagField.setText("");

            if (!tajField.getText().equals("")) {
                //--------------------------------------------
                // TAJ szam kiegeszitese vezeto nullakkal
                //-------------------------------------------- 
                String s;
                // Prepends zeros until the length reaches the 9-character limit, e.g. "12345"
                // becomes "000012345". Input that is already 9 characters long is unchanged.
                for (s = tajField.getText(); s.length() < tajField.getMaxNrOfChars(); s = "0" + s) {
                }
                tajField.setText(s);

                //--------------------------------------------
                // Szemelyes adatok lekerdezese
                //-------------------------------------------- 

                try {
                    // The lookup uses the padded text that was just written back into the field.
                    TajSzemelyInfo info = tajSzamBf.getBszjAdatok(tajField.getText());
                    // The fields are filled before the status is checked, so whatever the lookup
                    // returns is shown even for a non-existent or invalid number. Jogcím, the
                    // dates and the other entries are not touched.
                    csaladiNevField.setText(info.getVznNev());
                    utonevField.setText(info.getUtoNev());
                    allampolgarsagField.setText(info.getAllampolgarsagKod());
                    illetekessegField.setText(info.getMepKod());
                    if (info.getIsUjraervenyesitendo())
                        ujraervenyesitendobenField.setText("X");
                    else
                        ujraervenyesitendobenField.setText("");

                    // Status -5 is thrown as a JdvBfException, so the catch below handles it like
                    // a failed lookup: beep and log, with no dialog. Status 0 gets the same
                    // message as ERVENYTELEN, and any other status is accepted silently.
                    switch (info.getTajStatusz().intValue()) {
                        case -5:
                            throw new JdvBfException("Programhiba!");

                        case TajSzemelyInfo.NEM_LETEZO:
                            JdvMessage.infoMsg(this, "Nem létező TAJ!");
                            break;

                        case TajSzemelyInfo.ERVENYTELEN:
                        case 0:
                            JdvMessage.infoMsg(this, "Érvénytelen TAJ-szám!");
                            break;

                        default:
                            break;
                    }
                } catch (JdvBfException jbe) {
                    // After the -5 status the fields already filled stay as they are. A failure
                    // inside getBszjAdatok itself leaves them cleared.
                    Toolkit.getDefaultToolkit().beep();
                    log.info("TAJ lekérdezés: " + jbe.getMessage());
                }
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }//GEN-LAST:event_tajFieldFocusLost


    private void ujraervenyesitendobenFieldFocusGained (FocusEvent evt)//GEN-FIRST:event_ujraervenyesitendobenFieldFocusGained
    {//GEN-HEADEREND:event_ujraervenyesitendobenFieldFocusGained
    }//GEN-LAST:event_ujraervenyesitendobenFieldFocusGained

    private void jgvSorszamFieldActionPerformed (ActionEvent evt)//GEN-FIRST:event_jgvSorszamFieldActionPerformed
    {//GEN-HEADEREND:event_jgvSorszamFieldActionPerformed
    }//GEN-LAST:event_jgvSorszamFieldActionPerformed

    /**
     * Loads a record, or only clears the panel when the record is null. The panel is disabled
     * while loading and its earlier enabled state is restored at the end, so the focus-lost
     * lookups, which check isEnabled(), skip their work while fields are overwritten. In edit mode
     * this does not hold if the correction field has focus. Names and citizenship come from the
     * record as stored; only the getMepKod code and the re-validation mark are fetched fresh by
     * TAJ.
     */
    public void setTetel (TetelAdatokRec tetel)
    {
        this.tetel = tetel;
        boolean b = isEnabled();
        setEnabled(false);
        // Runs before filling, so a null record leaves every colored field and date panel empty.
        clear();
        if (tetel != null) {
            javitasField.setText(tetel.getJavitas());
            tajField.setText(tetel.getTajSzam());
            jogcimField.setText(tetel.getJogcimkod());
            jgvSorszamField.setText(tetel.getJgvSorszam());
            feorField.setText(tetel.getFeor());
            csaladiNevField.setText(tetel.getCsaladiNev());
            utonevField.setText(tetel.getUtonev());
            allampolgarsagField.setText(tetel.getAllampolgarsag());
            ellatasKodField.setText(tetel.getTbEllatas());
            palyaKezdoField.setText(tetel.getPalyakezdo());
            penztarNeveField.setText(tetel.getPenztarnev());
            penztarNeveField.select(0, 0);
            penztarAzonField.setText(tetel.getPenztarkod());

            biztKezdDatumPanel.setDatum(tetel.getJogosultsagKezdet());
            biztVegeDatumPanel.setDatum(tetel.getJogosultsagVege());
            szunKezdDatumPanel.setDatum(tetel.getSzuneteltetesKezdet());
            szunVegeDatumPanel.setDatum(tetel.getSzuneteltetesVege());
            ellatKezdDatumPanel.setDatum(tetel.getTbEllatasKezdet());
            ellatVegeDatumPanel.setDatum(tetel.getTbEllatasVege());
            hetiMunkaOraField.setText(tetel.getMunkaido());

            // Any exception here is printed and otherwise ignored, leaving the two info fields
            // empty from clear().
            try {
                TajSzemelyInfo info = tajSzamBf.getBszjAdatok(tajField.getText());
                illetekessegField.setText(info.getMepKod());
                if (info.getIsUjraervenyesitendo())
                    ujraervenyesitendobenField.setText("X");
                else
                    ujraervenyesitendobenField.setText("");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Restores the enabled state captured before loading. In edit mode this also applies the
        // correction-field rule to the new record's isNew().
        setEnabled(b);
    }

    /**
     * Writes the current field contents into the record given to setTetel, changing that same
     * object the caller holds, or into a new record if none was set. Dates are taken as strings
     * from getDateStr. The getMepKod code and the re-validation mark are display-only and are not
     * written back.
     */
    public TetelAdatokRec getTetel ()
    {
        if (tetel == null) tetel = new TetelAdatokRec();

        tetel.setJavitas(javitasField.getText());
        tetel.setTajSzam(tajField.getText());
        tetel.setJogcimkod(jogcimField.getText());
        tetel.setJgvSorszam(jgvSorszamField.getText());
        tetel.setFeor(feorField.getText());
        tetel.setCsaladiNev(csaladiNevField.getText());
        tetel.setUtonev(utonevField.getText());
        tetel.setAllampolgarsag(allampolgarsagField.getText());
        tetel.setTbEllatas(ellatasKodField.getText());
        tetel.setPalyakezdo(palyaKezdoField.getText());
        tetel.setPenztarnev(penztarNeveField.getText());
        tetel.setPenztarkod(penztarAzonField.getText());
        tetel.setMunkaido(hetiMunkaOraField.getText());

        tetel.setJogosultsagKezdet(biztKezdDatumPanel.getDateStr());
        tetel.setJogosultsagVege(biztVegeDatumPanel.getDateStr());
        tetel.setSzuneteltetesKezdet(szunKezdDatumPanel.getDateStr());
        tetel.setSzuneteltetesVege(szunVegeDatumPanel.getDateStr());
        tetel.setTbEllatasKezdet(ellatKezdDatumPanel.getDateStr());
        tetel.setTbEllatasVege(ellatVegeDatumPanel.getDateStr());

        return tetel;
    }

    /**
     * Sets the enabled state of the ColoredTextField and ColoredDatePanel children and of the
     * panel itself, with one rule per mode. In view mode every such child, the correction field
     * included, follows b, and the four TAJ info components are shown. In edit mode those four are
     * hidden, the correction field follows its own rule, and the other children follow b.
     */
    public void setEnabled (boolean b)
    {
        if (megnez) {
            for (int i = 0; i < getComponentCount(); i++) {
                boolean enabilitySupported = getComponent(i) instanceof ColoredTextField
                        || getComponent(i) instanceof ColoredDatePanel;

                if (enabilitySupported) {
                    getComponent(i).setEnabled(b);
                }
                if (getComponent(i) == illetekessegLabel) {
                    getComponent(i).setVisible(true);
                } else if (getComponent(i) == illetekessegField) {
                    getComponent(i).setVisible(true);
                } else if (getComponent(i) == ujraervenyesitendobenLabel) {
                    getComponent(i).setVisible(true);
                } else if (getComponent(i) == ujraervenyesitendobenField) {
                    getComponent(i).setVisible(true);
                }
            }
            super.setEnabled(b);
        } else {
            // In edit mode a disable request has no effect while the correction field has focus.
            // For example, setEnabled(false) with focus there still enables everything.
            b = (b || javitasField.hasFocus());

            for (int i = 0; i < getComponentCount(); i++) {
                // The correction field is left out of the general rule. With a record present it
                // is editable only when isNew() is true; with no record its state is left as it
                // is.
                boolean enabilitySupported = getComponent(i) != javitasField
                        && (getComponent(i) instanceof ColoredTextField || getComponent(i) instanceof ColoredDatePanel);
                if (getComponent(i) == javitasField && tetel != null) {
                    getComponent(i).setEnabled(tetel.isNew());
                } else if (getComponent(i) == illetekessegLabel) {
                    getComponent(i).setVisible(false);
                } else if (getComponent(i) == illetekessegField) {
                    getComponent(i).setVisible(false);
                } else if (getComponent(i) == ujraervenyesitendobenLabel) {
                    getComponent(i).setVisible(false);
                } else if (getComponent(i) == ujraervenyesitendobenField) {
                    getComponent(i).setVisible(false);
                }

                if (enabilitySupported) {
                    getComponent(i).setEnabled(b);
                }
            }
            super.setEnabled(b);
        }
    }

    /**
     * Only children that are ColoredTextField or ColoredDatePanel are reset. Labels are untouched,
     * and allampolgarsagField is not a child, so this loop never reaches it.
     */
    public void clear ()
    {
        for (int i = 0; i < getComponentCount(); i++) {
            if (getComponent(i) instanceof ColoredTextField) {
                ((ColoredTextField)getComponent(i)).setText("");
            } else if (getComponent(i) instanceof ColoredDatePanel) {
                ((ColoredDatePanel)getComponent(i)).clear();
            }
        }
    }

    /**
     * Switches to view mode. The change takes effect at the next setEnabled call, which this
     * method does not make itself.
     */
    public void megnez ()
    {
        megnez = true;
    }

    /**
     * Passes focus on to the correction field when isEnabledDeMostTenyleg reports it usable, so
     * the panel's first input receives it.
     */
    public void grabFocus ()
    {
        super.grabFocus();
        if (javitasField.isEnabledDeMostTenyleg()) javitasField.grabFocus();
    }

    /**
     * Same redirection as grabFocus, for requestFocus.
     */
    public void requestFocus ()
    {
        super.requestFocus();
        if (javitasField.isEnabledDeMostTenyleg()) javitasField.requestFocus();
    }

    /**
     * Keeps the fund name field, the last one in the panel's focus chain, pointing at the panel's
     * successor, so focus leaves the panel from there.
     */
    public void setNextFocusableComponent (Component aComponent)
    {
        super.setNextFocusableComponent(aComponent);
        penztarNeveField.setNextFocusableComponent(aComponent);
    }

    /**
     * Only events from the fund name field are handled. The event goes to that field's own handler
     * first, then the selection made on entry is dropped.
     */
    public void focusLost (FocusEvent focusEvent)
    {
        if (focusEvent.getComponent() == penztarNeveField) {
            penztarNeveField.focusLost(focusEvent);
            penztarNeveField.select(0, 0);
        }
    }

    /**
     * Putting the caret at the end and then moving it back to 0 selects the whole fund name with
     * the caret at the start, so typing replaces the name and its beginning stays in view.
     */
    public void focusGained (FocusEvent focusEvent)
    {
        if (focusEvent.getComponent() == penztarNeveField) {
            penztarNeveField.focusGained(focusEvent);
            penztarNeveField.setCaretPosition(penztarNeveField.getText().length());
            penztarNeveField.moveCaretPosition(0);
        }
    }

    /**
     * Returns true, after an error dialog, when the code must stop validation. That happens either
     * when egyediseg reports true for the code, shown as a code missing from the code store, or
     * when the check throws, which keeps the initial true and reports the check as failed.
     * uzenetKod only names the field in the message.
     */
    private boolean nemLetezoKod (String kod, String uzenetKod)
    {
        boolean egyedi = true;
        try {
            egyedi = jogcimekBfClient.egyediseg(kod);
            if (egyedi)
                JdvMessage.errorMsg(this, "Kódtárban nem létező kód : " + uzenetKod);
        } catch (Exception ex) {
            log.error(ex);
            JdvMessage.errorMsg(this, uzenetKod + " vizsgálat sikertelen!");
        }
        return egyedi;
    }

    /**
     * Runs the save-time checks in a fixed order and returns false, after a dialog, at the first
     * one that fails; true means every check passed. The order is: identification, then the code
     * rules, which depend on the reporting employer number, then the validity of each filled date.
     * An empty date is rejected only where a filled code requires it.
     */
    public boolean isBiztositottPanelValid (JdvNumber bejelentoFoglalkoztato)
    {
        //TAJ es nev kozul legalabb egyet ki kell tolteni
        if (BszjUtil.isEmptyOrNull(tajField.getText()) && BszjUtil.isEmptyOrNull(csaladiNevField.getText())
                && BszjUtil.isEmptyOrNull(utonevField.getText())) {
            // This first check is the only one that beeps as well as showing a dialog.
            Toolkit.getDefaultToolkit().beep();
            JdvMessage.errorMsg(this, "Nem azonosított tétel nem rögzíthető!");
            return false;
        }

        // Becomes true only when a non-null employer number's toString() equals the literal
        // exactly; a null argument falls to the general rules.
        boolean isItp2000 = false;
        if (bejelentoFoglalkoztato != null) {
            isItp2000 = "134143310".equals(bejelentoFoglalkoztato.toString());            
        }
        //Ha a bejelentő foglalkoztató = 134143310, akkor a jogcím kód csak 5555 lehet,
        //az ellátás kódját pedig kötelező kitölteni
        if (isItp2000) {
            // In this branch a filled jogcím is checked only against the literal 5555 and for its
            // start date, not through nemLetezoKod. An empty jogcím is allowed.
            if (!BszjUtil.isEmptyOrNull(jogcimField.getText())) {
                
                if (!"5555".equals(jogcimField.getText())) {
                    JdvMessage.errorMsg(this, "A jogcím kód csak 5555 lehet!");
                    return false;                    
                }
                
                if (biztKezdDatumPanel.isEmpty()) {
                    JdvMessage.errorMsg(this, "A jogcím kódhoz tartozó kezdet dátum nincsen megadva!");
                    return false;
                }
            }
            // In this branch the ellátás code is mandatory, must pass nemLetezoKod and needs its
            // start date.
            if (BszjUtil.isEmptyOrNull(ellatasKodField.getText())) {
                JdvMessage.errorMsg(this, "Ellátás kódja nem lehet üres!");
                return false;
            }
            else if (nemLetezoKod(ellatasKodField.getText(), "ellátás")) {
                return false;
            }
            if (ellatKezdDatumPanel.isEmpty()) {
                JdvMessage.errorMsg(this, "Az ellátás kódhoz tartozó kezdet dátum nincsen megadva!");
                return false;
            }
        }
        else {
            // Otherwise at least one of jogcím and ellátás is required, and each filled one must
            // pass nemLetezoKod and have its start date. For example, jogcím filled with ellátás
            // empty needs only the biztosítás start date.
            if (BszjUtil.isEmptyOrNull(jogcimField.getText()) && BszjUtil.isEmptyOrNull(ellatasKodField.getText())) {
                JdvMessage.errorMsg(this, "Kitöltött jogcím kód vagy ellátás kódja lennie kell!");
                return false;
            }
            if (!BszjUtil.isEmptyOrNull(jogcimField.getText())) {
                if (nemLetezoKod(jogcimField.getText(), "jogcím")) {
                    return false;
                }                
                if (biztKezdDatumPanel.isEmpty()) {
                    JdvMessage.errorMsg(this, "A jogcím kódhoz tartozó kezdet dátum nincsen megadva!");
                    return false;
                }
            }
            if (!BszjUtil.isEmptyOrNull(ellatasKodField.getText())) {
                if (nemLetezoKod(ellatasKodField.getText(), "ellátás")) {
                    return false;
                }                
                if (ellatKezdDatumPanel.isEmpty()) {
                    JdvMessage.errorMsg(this, "Az ellátás kódhoz tartozó kezdet dátum nincsen megadva!");
                    return false;
                }
            }
        }
        
        //kitoltott datumok ervenyessegenek ellenorzese
        if (!biztKezdDatumPanel.isEmpty() && !biztKezdDatumPanel.isValidDatum()) {
            // Each filled date panel is checked with isValidDatum in turn. End dates are never
            // required, and no two dates are compared.
            JdvMessage.errorMsg(this, "Hibás biztosítás kezdete dátum!");
            return false;
        }
        if (!biztVegeDatumPanel.isEmpty() && !biztVegeDatumPanel.isValidDatum()) {
            JdvMessage.errorMsg(this, "Hibás biztosítás vége dátum!");
            return false;
        }
        if (!szunKezdDatumPanel.isEmpty() && !szunKezdDatumPanel.isValidDatum()) {
            JdvMessage.errorMsg(this, "Hibás szüneteltetés kezdete dátum!");
            return false;
        }
        if (!szunVegeDatumPanel.isEmpty() && !szunVegeDatumPanel.isValidDatum()) {
            JdvMessage.errorMsg(this, "Hibás szüneteltetés vége dátum!");
            return false;
        }
        if (!ellatKezdDatumPanel.isEmpty() && !ellatKezdDatumPanel.isValidDatum()) {
            JdvMessage.errorMsg(this, "Hibás ellátás kezdete dátum!");
            return false;
        }
        if (!ellatVegeDatumPanel.isEmpty() && !ellatVegeDatumPanel.isValidDatum()) {
            JdvMessage.errorMsg(this, "Hibás ellátás vége dátum!");
            return false;
        }

        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JdvLabel biztKezdDatumLabel;
    private ColoredDatePanel biztKezdDatumPanel;
    private JdvLabel biztVegeDatumLabel;
    private ColoredDatePanel biztVegeDatumPanel;
    private JdvConstField csaladiNevField;
    private JdvLabel csaladiNevLabel;
    private JdvLabel ellatKezdDatumLabel;
    private ColoredDatePanel ellatKezdDatumPanel;
    private JdvLabel ellatVegeDatumLabel;
    private ColoredDatePanel ellatVegeDatumPanel;
    private ColoredTextField ellatasKodField;
    private JdvLabel ellatasKodLabel;
    private JdvLabel esLabel;
    private ColoredTextField feorField;
    private JdvLabel feorLabel;
    private ColoredTextField hetiMunkaOraField;
    private ColoredTextField illetekessegField;
    private JdvLabel illetekessegLabel;
    /**
     * Public, unlike most fields here, so code outside this class can reach the correction field
     * directly. setEnabled, grabFocus and requestFocus each treat it separately from the other
     * fields.
     */
    public ColoredTextField javitasField;
    private JdvLabel javitasLabel;
    private ColoredTextField jgvSorszamField;
    private ColoredTextField jogcimField;
    private JdvLabel jogcimLabel;
    private JdvLabel maganNYPLabel;
    private JdvLabel munkaidoLabel;
    private JdvLabel munkaidoLabel1;
    private JdvLabel oraLabel;
    private ColoredTextField palyaKezdoField;
    private JdvLabel palyaKezdoLabel;
    private ColoredTextField penztarAzonField;
    private JdvLabel penztarAzonLabel;
    private ColoredTextField penztarNeveField;
    private JdvLabel penztarNeveLabel;
    private JdvLabel szunKezdDatumLabel;
    private ColoredDatePanel szunKezdDatumPanel;
    private JdvLabel szunVegeDatumLabel;
    private ColoredDatePanel szunVegeDatumPanel;
    private ColoredTextField tajField;
    private JdvLabel tajLabel;
    /**
     * Also public. It holds "X" when the looked-up TAJ is flagged for re-validation and is empty
     * otherwise.
     */
    public ColoredTextField ujraervenyesitendobenField;
    private JdvLabel ujraervenyesitendobenLabel;
    private JdvConstField utonevField;
    private JdvLabel utonevLabel;
    // End of variables declaration//GEN-END:variables

}
