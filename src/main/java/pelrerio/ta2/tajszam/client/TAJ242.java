/*
 * A Swing query frame that builds a filtered SQL select from the entered number, identifier and
 * date range, passes it to a paged table model, and lets the user fetch the selected row's
 * document as a PDF. The constructor sets up the model before the widgets exist and wires the
 * table after they are built, since initErtesitesekTable sizes columns the model defines. Keres
 * validates the inputs, loadHits fills the table, and hitsLoaded reports an empty result.
 * selectedRow, kept current by valueChanged, is read both by the download button and by a double
 * click on the table. The number-search button opens a TAJ101 child frame whose close handler
 * copies tajSzam back into the text field.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Category;

public class TAJ242
        extends KrtMenuModulFrame
        implements ActionListener, JdvQueryListener, ListSelectionListener, LekerdezesInterface {
   private static final Category log = Category.getInstance(TAJ242.class);

   /**
    * Paged model shared by the query, the table and the download step; model columns 6 and 7 of
    * each row carry the file name and the id that clickErtLetoltes reads.
    */
   private JdvQueryTableModel ertesitesekModel = new JdvQueryTableModel();
   private Kereses09BfClient kereses09Bf = new Kereses09BfClient();
   /**
    * Lowest selected row index, updated by valueChanged; it becomes -1 when the selection is
    * cleared, which clickErtLetoltes treats as row 0.
    */
   private int selectedRow;
   /**
    * Copied from the field on each search and written back into it by formWindowClosed; a null
    * here makes that handler report no hit instead.
    */
   private String tajSzam = "";
   private BigDecimal dokumentumId;
   /**
    * Click count of the latest mouse press on the table, read 400 ms later by the timer to tell
    * single from double clicks, then reset to 0.
    */
   private int eventCnt = 0;

   /**
    * Order matters: the model's columns must exist before initComponents binds it to the table,
    * and afterInitComponents needs the built table.
    */
   public TAJ242() {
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
      gridScrollPane = new JdvScrollPane();
      ertesitesekTable = new JdvTable();
      buttonPanel = new JdvPanel();
      keresButton = new JdvButton();
      ertLetoltesButton = new JdvButton();
      kilepButton = new JdvButtonKilep();
      statusBarPanel = new JdvStatusBarPanel();

      setTitle("Poszeidon (EKEIDR) ügyek lekérdezése");
      setName("TAJ242");

      foPanel.setLayout(new BorderLayout());

      adatPanel.setLayout(new BorderLayout());

      // Absolute layout: every child of felsoPanel gets explicit bounds, so moving a widget means
      // editing its setBounds numbers.
      felsoPanel.setPreferredSize(new Dimension(792, 160));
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

      // At most nine characters, digits only; getSqlErtesitesek matches this text exactly against
      // the number column.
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

      jdvLabel3.setText("Poszeidon (EKEIDR) iktatószám");
      felsoPanel.add(jdvLabel3);
      jdvLabel3.setBounds(30, 90, 230, 19);

      azonositoField.setMaxNrOfChars(100);
      azonositoField.setPreferredSize(new Dimension(100, 24));
      felsoPanel.add(azonositoField);
      azonositoField.setBounds(240, 90, 360, 24);

      jdvLabel4.setText("-ig");
      felsoPanel.add(jdvLabel4);
      jdvLabel4.setBounds(700, 50, 30, 19);

      felsoPanel.add(tolDatePanel);
      tolDatePanel.setBounds(490, 50, 89, 26);
      felsoPanel.add(igDatePanel);
      igDatePanel.setBounds(610, 50, 89, 26);

      jdvLabel5.setText("Ügy beérkezés idő");
      felsoPanel.add(jdvLabel5);
      jdvLabel5.setBounds(360, 50, 120, 19);

      jdvLabel6.setText("-tól");
      felsoPanel.add(jdvLabel6);
      jdvLabel6.setBounds(580, 50, 30, 19);

      adatPanel.add(felsoPanel, BorderLayout.NORTH);

      gridScrollPane.setPreferredSize(new Dimension(452, 350));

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
      ertLetoltesButton.setText("Dokumentum letöltése");
      ertLetoltesButton.setPreferredSize(new Dimension(200, 25));
      ertLetoltesButton.addActionListener(this);
      ertLetoltesButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            ertLetoltesButtonActionPerformed(evt);
         }
      });
      buttonPanel.add(ertLetoltesButton);
      buttonPanel.add(kilepButton);

      foPanel.add(buttonPanel, BorderLayout.SOUTH);

      getContentPane().add(foPanel, BorderLayout.CENTER);

      getContentPane().add(statusBarPanel, BorderLayout.SOUTH);

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres an 800x600 frame; on a 1920x1080 screen the origin is (560, 240).
      setBounds((screenSize.width - 800) / 2, (screenSize.height - 600) / 2, 800, 600);
   }

   private void ertLetoltesButtonActionPerformed(ActionEvent evt) {
   }

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private JdvPanel adatPanel;
   private JdvTextField azonositoField;
   private JdvPanel buttonPanel;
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
   private JdvLabel jdvLabel8;
   private JdvButton keresButton;
   private JdvButtonKilep kilepButton;
   private JdvStatusBarPanel statusBarPanel;
   private JdvButton tajKeresesButton;
   private JdvTextField tajSzamField;
   private JdvDatePanel tolDatePanel;
   // End of variables declaration//GEN-END:variables

   private void beforeInitComponents() {
      createErtesitesekModel();
   } // end beforeInitComponents


   private void afterInitComponents() {
      initErtesitesekTable();
      ertesitesekTable.addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent evt) {
            eventCnt = evt.getClickCount();
            // Only the first press of a sequence starts a timer; a second press within 400 ms just
            // raises eventCnt to 2, so when the timer fires it sees a double click and downloads
            // the selected row.
            if (evt.getClickCount() == 1) {
               // az időzítő az eseménykezelő szálon fut
               Timer timer = new Timer(400, new ActionListener() {
                  public void actionPerformed(ActionEvent ae) {
                     if (eventCnt == 1) {
                        System.err.println("You did a single click.");
                     } else if (eventCnt > 1) {
                        clickErtLetoltes();
                     }
                     eventCnt = 0;
                  }
               }); // execute after 400 ms
               // One-shot, so the check runs once per click sequence instead of every 400 ms.
               timer.setRepeats(false);
               timer.start();
            }
         }
      });

      // Registers the table with the status bar under the frame name set in initComponents.
      statusBarPanel.setFrame(this.getName());
      statusBarPanel.registerJTable(ertesitesekTable);
      // Keeps selectedRow in step with the table selection.
      ertesitesekTable.getSelectionModel().addListSelectionListener(this);
   } // end afterInitComponents

   /**
    * Starts from a constant 1=1 so each optional filter can be appended with "and"; each non-empty
    * field adds one condition. Example: a number plus both dates gives three conditions, with the
    * truncated creation time compared inclusively at both ends.
    */
   private String getSqlErtesitesek() {
      StringBuffer sb = new StringBuffer();
      sb.append(" select dhu.letrehozas_ido ");
      sb.append("       ,dhu.ugyiratiktatoszam ");
      sb.append("       ,decode(dhu.ugytipus,'EGBIZ00101','Magánszemély ad.szolg. kérelme' ");
      sb.append("                           ,'EGBIZ00102','CSOK hatósági bizonyítvány' ");
      sb.append("                           ,'EGBIZ00103','Babaváró hatósági bizonyítvány') as ugytipus ");
      sb.append("       ,bszj_tools.DECODE_KODTAR('HAT.IG. ÜGY ALTIPUSOK',dhu.altipus) as altipus");
      sb.append("       ,dhu.taj_szam ");
      sb.append("       ,dhu.eredmeny ");
      sb.append("       ,dhu.eredmeny_fajl_nev ");
      sb.append("       ,dhu.id ");
      sb.append(" from   taj_bsj_dhe_ugyek dhu ");
      sb.append(" where  1=1 ");
      if (!"".equals(tajSzamField.getText())) {
         // Single quotes are doubled so the entered text stays inside the SQL literal.
         sb.append(" and dhu.taj_szam = '" + tajSzamField.getText().replace("'", "''") + "'");
      }
      if (!"".equals(tolDatePanel.getDateStr())) { // -től dátum
         // to_date parses the panel's string with the yyyy.mm.dd mask, so the date text has to use
         // that layout.
         sb.append(" and trunc(dhu.letrehozas_ido) >= to_date('" + tolDatePanel.getDateStr() + "','yyyy.mm.dd')");
      }
      if (!"".equals(igDatePanel.getDateStr())) { // -ig dátum
         sb.append(" and trunc(dhu.letrehozas_ido) <= to_date('" + igDatePanel.getDateStr() + "','yyyy.mm.dd')");
      }
      if (!"".equals(azonositoField.getText())) {
         sb.append(" and dhu.ugyiratiktatoszam = '" + azonositoField.getText().replace("'", "''") + "'");
      }
      return sb.toString();
   }

   private void createErtesitesekModel() {
      // Internal names follow the select's column order, eight entries ending with ID;
      // setColumnCount(7) and seven display names follow, while clickErtLetoltes still reads model
      // index 7 for the id.
      ertesitesekModel.setInternalColumnNames(new String[]{
              "LETREHOZAS_IDO",
              "UGYIRATIKTATOSZAM",
              "UGYTIPUS",
              "ALTIPUS",
              "TAJ_SZAM",
              "EREDMENY",
              "EREDMENY_FAJL_NEV",
              "ID"
      });
      ertesitesekModel.setColumnCount(7);
      ertesitesekModel.addColumnName("Létrehozás idő");
      ertesitesekModel.addColumnName("Poszeidon (EKEIDR) iktatószám");
      ertesitesekModel.addColumnName("Ügytípus");
      ertesitesekModel.addColumnName("Altípus");
      ertesitesekModel.addColumnName("TAJ szám");
      ertesitesekModel.addColumnName("Vizsgálat eredménye");
      ertesitesekModel.addColumnName("Eredmény fájlnév");
      ertesitesekModel.setAllColumnClasses(Object.class);
      // At most 1000 rows are loaded, shown 50 per page.
      ertesitesekModel.setMaxRows(1000);
      ertesitesekModel.setPageSize(50);
      ertesitesekModel.setQueryClient(new JdvQueryClient());
      // Makes hitsLoaded run on this frame once a load finishes.
      ertesitesekModel.addQueryListener(this);
   } // end createErtesitesekModel

   private void initErtesitesekTable() {
      // Takes the first KeyListener registered on the frame and adds it to the table, so the table
      // passes its key events to that listener.
      KeyListener[] ls = getListeners(KeyListener.class);
      ertesitesekTable.addKeyListener(ls[0]);
      ertesitesekTable.getColumnModel().getColumn(0).setPreferredWidth(150); // létrehozás idő
      ertesitesekTable.getColumnModel().getColumn(1).setPreferredWidth(200); // poszeidon iktatószám
      ertesitesekTable.getColumnModel().getColumn(2).setPreferredWidth(160); // ügytipus
      ertesitesekTable.getColumnModel().getColumn(3).setPreferredWidth(350); // altípus
      ertesitesekTable.getColumnModel().getColumn(4).setPreferredWidth(100); // tajszám
      ertesitesekTable.getColumnModel().getColumn(5).setPreferredWidth(220); // vizsgálat eredménye
      ertesitesekTable.getColumnModel().getColumn(6).setPreferredWidth(220); // eredmény fájlnév
      // With auto-resize off the table keeps the 1400-pixel total of the widths above instead of
      // shrinking columns to fit the view.
      ertesitesekTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      ertesitesekTable.addKeyListener(ls[0]);
   }

   /**
    * Routes by comparing the event's command with each button's own action command, so the three
    * buttons share this one handler.
    */
   public void actionPerformed(ActionEvent actionEvent) {
      String command = actionEvent.getActionCommand();
      log.info(command);
      if (command.equals(keresButton.getActionCommand())) { // Keres
         clickKeres();
      } else if (command.equals(ertLetoltesButton.getActionCommand())) { // Dokumentum letöltés
         clickErtLetoltes();
      } else if (command.equals(tajKeresesButton.getActionCommand())) { // TAJ keresés
         clickTajKereses();
      }
   }

   /**
    * Called when the model finishes loading; clears the progress message shown by clickKeres and
    * informs the user when no rows came back.
    */
   public void hitsLoaded(JdvQueryEvent e) {
      JdvMessage.clearMessage();
      if (e.getSource() == ertesitesekModel) {
         if (ertesitesekModel.getRowCount() == 0) {
            try {
               JdvMessage.infoMsg(this, "Nem található dokumentum a megadott keresési feltételekhez");
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }
   }

   private void clickKeres() {
      // The date-pair check runs first, so a half-filled range gets its own message even when
      // other fields are filled.
      if (!validFrameInt()) {
         JdvMessage.infoMsg(this, "Beérkezés időre történő keresésnél -tól és -ig dátum megadása is kötelező");
         return;
      }

      if (!validFrame()) {
         JdvMessage.infoMsg(this, "Nincs megadva TAJ szám/EKEIDR iktatószám/Idő intervallum a kereséshez");
         return;
      }
      // Saved before the load; formWindowClosed later writes this value back into the field.
      tajSzam = tajSzamField.getText();
      ertesitesekModel.setSql(getSqlErtesitesek());
      // Progress message stays up until hitsLoaded clears it.
      JdvMessage.showMessage(this, "               Az adatok letöltése folyamatban van!              ");
      ertesitesekModel.loadHits();
   }

   public void valueChanged(ListSelectionEvent e) {
      ListSelectionModel lsm = (ListSelectionModel) e.getSource();
      // getMinSelectionIndex gives the topmost selected row, or -1 with nothing selected.
      selectedRow = lsm.getMinSelectionIndex();
   }

   /**
    * Downloads the selected row's document through kereses09Bf, writes the bytes to a fixed PDF
    * path, then opens that file with the desktop's default application.
    */
   private void clickErtLetoltes() {
      // No selection means the first row.
      if (selectedRow == -1) {
         selectedRow = 0;
      }
      // Also covers an empty table: row 0 of zero rows stops here with a message.
      if (selectedRow >= ertesitesekModel.getRowCount()) {
         JdvMessage.infoMsg(this, "A kiválasztott sorhoz nincs letölthető értesítés");
         return;
      }
      // Index 7 is ID and index 6 is EREDMENY_FAJL_NEV, following the internal name order; a row
      // without a file name ends with a message before any download.
      dokumentumId = (BigDecimal) ertesitesekModel.getValueAt(selectedRow, 7);
      String fajlNev = (String) ertesitesekModel.getValueAt(selectedRow, 6);
      if (fajlNev == null || "".equals(fajlNev)) {
         JdvMessage.infoMsg(this, "A kiválasztott sorhoz nincs letölthető értesítés");
         return;
      }
      byte[] b = null;
      try {
         b = kereses09Bf.PoszeidonDokumentumLetoltes(dokumentumId);
      } catch (Exception e) {
         e.printStackTrace();
         JdvMessage.errorMsg(this, e.getMessage());
         return;
      }
      try {
         // Every download overwrites the same file, so only the last document is kept there.
         FileOutputStream fileOutputStream = new FileOutputStream("C:\\temp\\Poszeidon_dokumentum.pdf");
         fileOutputStream.write(b);
         fileOutputStream.close();
         Desktop desktop = Desktop.getDesktop();
         File file = new File("C:\\temp\\Poszeidon_dokumentum.pdf");
         desktop.open(file);
      } catch (Exception e) {
         e.printStackTrace();
         JdvMessage.errorMsg(this, e.toString());
      }
   }

   /**
    * True when both dates are set or both are empty; exactly one date set returns false, as does
    * an exception while reading them.
    */
   private boolean validFrameInt() {
      try {
         if ("".equals(tolDatePanel.getDateStr()) && !"".equals(igDatePanel.getDateStr())) {
            return false;
         }
         if (!"".equals(tolDatePanel.getDateStr()) && "".equals(igDatePanel.getDateStr())) {
            return false;
         }
         return true;
      } catch (Exception jbe) {
         JdvMessage.errorMsg(this, jbe.toString());
         return false;
      }
   } // end validFrameInt

   /**
    * False only when all four criteria are empty; any single one lets the search run, and
    * validFrameInt has already required dates to come as a pair.
    */
   private boolean validFrame() {
      try {
         if ("".equals(tajSzamField.getText())
                 && "".equals(azonositoField.getText())
                 && "".equals(tolDatePanel.getDateStr())
                 && "".equals(igDatePanel.getDateStr())) {
            return false;
         } else {
            return true;
         }
      } catch (Exception jbe) {
         JdvMessage.errorMsg(this, jbe.toString());
         return false;
      }

   } // end validFrame

   /**
    * Sets the value that formWindowClosed copies into the number field when the child frame
    * closes.
    */
   public void setTajszam(String tajszam) {
      this.tajSzam = tajszam;
   }

   private void clickTajKereses() {
      // Opens TAJ101 as a child frame in the HIVASI_MOD_KIVALASZTAS mode.
      TAJ101 taj101 = (TAJ101) createChildFrame("pelrerio.ta2.lekerdezes.client.TAJ101");
      taj101.setHivasiMod(TAJ101.HIVASI_MOD_KIVALASZTAS);
      taj101.setVisible(true);
      // The close handler is attached after the frame is shown and fires when the child window is
      // closed.
      taj101.addWindowListener(new WindowAdapter() {
         public void windowClosed(WindowEvent evt) {
            formWindowClosed(evt);
         }
      });
   }

   /**
    * Runs when the TAJ101 child closes: a null tajSzam shows a no-hit message and leaves the field
    * as it was, otherwise the field receives the value.
    */
   private void formWindowClosed(WindowEvent evt) {
      //adat visszaolvasás
      if (tajSzam == null) {
         JdvMessage.infoMsg(this, "Az indított keresésre nincs találat!");
         return;
      } else {
         tajSzamField.setText(tajSzam);
      }
   }

} // end class
