/*
 * Window listing the approved interfaces that are valid today and have input type H or T; the user
 * picks one row and a local input file. On the output button, the code checks with the server that
 * this file name was not processed before, registers a file record, uploads the file and closes
 * the run log. It then asks the server to build a response for the chosen interface and downloads
 * that response next to the input as name.out. The query result arrives through hitsLoaded, which
 * switches the inputs on or off. interfeszModel is shared by the table and getStringValue, which
 * reads the hidden code columns of the selected row.
 */
package pelrerio.ta2.interfesz.client;

import pelrerio.jdvt.bf.client.JdvBfClient;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.query.client.JdvQueryClient;
import pelrerio.jdvt.util.JdvDateTime;
import pelrerio.jdvt.util.JdvFileChooser;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.fajl.FajlRec;
import pelrerio.ta2.fajl.KonyvtarRec;
import pelrerio.ta2.fajl.client.FajlClient;
import pelrerio.ta2.fajl.client.FutasNaploClient;
import pelrerio.ta2.fajl.client.KonyvtarClient;
import pelrerio.ta2.interfesz.InterfeszSqlRec;

import java.io.File;

import javax.swing.JFileChooser;

public class DBA09 extends pelrerio.krt.menu.client.KrtMenuModulFrame implements java.awt.event.ActionListener, pelrerio.jdvt.query.client.JdvQueryListener {

	private static final org.apache.log4j.Category log = org.apache.log4j.Category.getInstance(DBA09.class);
	/**
	 * Holds six internal columns, but only the first three are displayed; the ALKALMAZAS, ELJARAS
	 * and INPUT codes stay hidden for getStringValue.
	 */
	private pelrerio.jdvt.query.client.JdvQueryTableModel interfeszModel = new pelrerio.jdvt.query.client.JdvQueryTableModel();
	private DBA09BfClient bfClient = new DBA09BfClient();

	/**
	 * The model must be configured before initComponents binds it to the table;
	 * afterInitComponents then starts the first load.
	 */
	public DBA09() {
		createInterfeszModel();
		initComponents();
		afterInitComponents();
	}

	   
    private void initComponents() {
        foPanel = new pelrerio.jdvt.gui.JdvPanel();
        adatPanel = new pelrerio.jdvt.gui.JdvPanel();
        interfeszScrollPane = new pelrerio.jdvt.gui.JdvScrollPane();
        interfeszTable = new pelrerio.jdvt.gui.JdvTable();
        inputPanel = new pelrerio.jdvt.gui.JdvPanel();
        jdvLabel1 = new pelrerio.jdvt.gui.JdvLabel();
        inputFileNameTextField = new pelrerio.jdvt.gui.JdvTextField();
        fileChooserButton = new pelrerio.jdvt.gui.JdvButton();
        buttonPanel = new pelrerio.jdvt.gui.JdvPanel();
        outputfajlButton = new pelrerio.jdvt.gui.JdvButton();
        kilepButton = new pelrerio.jdvt.gui.JdvButtonKilep();
        helpButton = new pelrerio.jdvt.gui.JdvButtonHelp();
        statusBarPanel = new pelrerio.jdvt.gui.JdvStatusBarPanel();

        setTitle("Interf\u00e9sszel k\u00e9sz\u00fcl\u00f5 *.txt \u00e1llom\u00e1nyok");
        setName("DBA09");
        foPanel.setLayout(new java.awt.BorderLayout());

        // Null layouts here and on inputPanel position each child through setBounds.
        adatPanel.setLayout(null);

        interfeszTable.setModel(interfeszModel);
        interfeszScrollPane.setViewportView(interfeszTable);

        adatPanel.add(interfeszScrollPane);
        interfeszScrollPane.setBounds(65, 30, 660, 300);

        inputPanel.setLayout(null);

        jdvLabel1.setText("Input fájl:");
        inputPanel.add(jdvLabel1);
        jdvLabel1.setBounds(90, 10, 57, 20);
        inputPanel.add(inputFileNameTextField);
        inputFileNameTextField.setBounds(160, 10, 440, 24);

        fileChooserButton.setText("...");
        fileChooserButton.addActionListener(this);
        inputPanel.add(fileChooserButton);
        fileChooserButton.setBounds(620, 10, 30, 25);

        adatPanel.add(inputPanel);
        inputPanel.setBounds(20, 380, 760, 100);

        foPanel.add(adatPanel, java.awt.BorderLayout.CENTER);

        buttonPanel.setPreferredSize(new java.awt.Dimension(650, 55));

        outputfajlButton.setMnemonic('O');
        outputfajlButton.setText("Output fájl létrehozás");
        outputfajlButton.setPreferredSize(new java.awt.Dimension(190, 25));
        outputfajlButton.addActionListener(this);
        buttonPanel.add(outputfajlButton);
        buttonPanel.add(kilepButton);
        buttonPanel.add(helpButton);

        foPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(foPanel, java.awt.BorderLayout.CENTER);
        getContentPane().add(statusBarPanel, java.awt.BorderLayout.SOUTH);

        // pack() is followed by a fixed 800x600 size, centred, e.g. x = (1280-800)/2 = 240 on a
        // 1280-wide screen.
        pack();
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new java.awt.Dimension(800, 600));
        setLocation((screenSize.width-800)/2, (screenSize.height-600)/2);
    }

	private void afterInitComponents() {
		statusBarPanel.setFrame(getName());
		statusBarPanel.registerJTable(interfeszTable);
		// startLoad disables the inputs until hitsLoaded decides whether any interface was found.
		startLoad();
	}

	/**
	 * Resolves the three codes to names through krt_kodtarak subqueries and keeps approved ('I')
	 * rows with input H or T whose start date is not after today and whose end date, passed
	 * through ftools.ormaxdate, is not before today.
	 */
	private String getInterfeszSql() {
		StringBuffer buff = new StringBuffer();
		buff.append("select");
		buff.append("  (select megnevezes from krt_kodtarak where kcs_kodcsoport='ALKALMAZ\u00c1S' and kod=alkalmazas) as ALKALMAZAS_NEV");
		buff.append(", (select megnevezes from krt_kodtarak where kcs_kodcsoport='ELJ\u00c1R\u00c1S TAJ' and kod=eljaras) as ELJARAS_NEV");
		buff.append(", (select megnevezes from krt_kodtarak where kcs_kodcsoport='MEZ\u0150K CSOPORT TAJ' and kod=input) as INPUT_NEV");
		buff.append(", ALKALMAZAS");
		buff.append(", ELJARAS");
		buff.append(", INPUT");
		buff.append(" from TAJ_INT_INTERFESZEK");
		buff.append(" where (INPUT = 'H' or INPUT = 'T')");
		buff.append(" and trunc(ERV_KEZD_DATUM) <= trunc(sysdate)");
		buff.append(" and ftools.ormaxdate(trunc(ERV_VEGE_DATUM)) >= trunc(sysdate)");
		buff.append(" and JOVAHAGYVA_BOO = 'I'");
		buff.append(" order by ALKALMAZAS_NEV, ELJARAS_NEV");

		return buff.toString();
	}

	private void createInterfeszModel() {
		interfeszModel.setInternalColumnNames(new String[] {"ALKALMAZAS_NEV", "ELJARAS_NEV", "INPUT_NEV", "ALKALMAZAS", "ELJARAS", "INPUT"});
		// Column count 3 exposes only the first three internal columns to the table.
		interfeszModel.setColumnCount(3);
		interfeszModel.addColumnName("Kapcsolodó inf. rendszer");
		interfeszModel.addColumnName("Hívott tárolt eljárás");
		interfeszModel.addColumnName("Bejövő adatok");
		interfeszModel.setAllColumnClasses(Object.class);
		// Caps the load at 1000 rows, with pages of 500.
		interfeszModel.setMaxRows(1000);
		interfeszModel.setPageSize(500);
		interfeszModel.setQueryClient(new JdvQueryClient());
		interfeszModel.addQueryListener(this);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(java.awt.event.ActionEvent event) {
		// Compares against each button's action command, which for a Swing button defaults to its
		// text unless set otherwise.
		String command = event.getActionCommand();
		if (command.equals(outputfajlButton.getActionCommand())) {
			clickOutputFajlLetrehozas();
		} else if (command.equals(fileChooserButton.getActionCommand())) {
			clickFileChooser();
		}
	}

	/**
	 * When the typed path exists, the chooser opens there; for a plain file JFileChooser uses its
	 * parent directory.
	 */
	public void clickFileChooser() {
		java.io.File input = new File(inputFileNameTextField.getText());
		JdvFileChooser file_chooser = new JdvFileChooser();
		file_chooser.setDialogTitle("Válassza ki az input fájlt");
		if (input.exists()) {
			file_chooser.setCurrentDirectory(input);
		}
		// The text field changes only on approval; cancelling keeps the previous path.
		if (file_chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			input = file_chooser.getSelectedFile();
			inputFileNameTextField.setText(input.getPath());
		}
	}

	/** Output fájl létrehozása a kiválasztott interfésszel.
	 */
	public void clickOutputFajlLetrehozas() {
		// Guard chain: no selected row, failed validation (which shows its own message) or a "no"
		// answer each ends the method before any work starts.
		if (interfeszTable.getSelectionModel().isSelectionEmpty()) return;
		if (!validateFrame()) return;
		if (!JdvMessage.yesNo(this, "Indulhat az output fájl létrehozása?")) return;

		// Example: C:\data\in.txt gives input_path C:\data, input_file_name in.txt and
		// output_file_name in.txt.out.
		File input_file = new File(inputFileNameTextField.getText().trim());
		String input_path = input_file.getAbsoluteFile().getParent();
		String input_file_name = input_file.getName();
		String output_file_name = input_file_name + ".out";

		// Ne lehessen többször ugyanazt az input fájlt feldolgozni
			DBA09BfClient bfClient;
			try {
				bfClient = new DBA09BfClient();
				boolean feldolgoztak = bfClient.marFeldolgoztak(input_file_name);
				if (feldolgoztak) {
					JdvMessage.errorMsg2(this, 1114, input_file_name); // a fájlt már feldolgozták
					return;
				}
			}
			catch (Exception ex1) {
				JdvMessage.errorMsg(this, ex1.getMessage());
				return;
			}

		JdvMessage.showMessage(this, "Fájl feldolgozása folyamatban van...");
		// Zero fills the run log id before registration and the item counts afterwards.
		JdvNumber zero = new JdvNumber(0d);
		KonyvtarClient konyvtarClient = new KonyvtarClient();
		KonyvtarRec    konyvtarRec    = null;

		FajlClient     fajlClient     = new FajlClient();
		FajlRec        fajlRec        = new FajlRec();

		FutasNaploClient futasnaploClient = new FutasNaploClient();
		JdvNumber[] valasz = null;
		String msg = "";

		try {
			//Távoli könyvtár az input fájlnak
			konyvtarRec = konyvtarClient.ensureKonyvtarRec("IN", "I", "3");
			// Joins the directory and file name with the client's File.separatorChar.
			String remoteFilePath = konyvtarRec.getKonyvtar() + java.io.File.separatorChar + input_file_name;
			//Fájl regisztrálás
			fajlRec.setKntId(konyvtarRec.getId());
			fajlRec.setFtnId(zero);
			fajlRec.setAzonosito(input_file_name);
			fajlRec.setAllapot("F");
			fajlRec.setMeret(new JdvNumber(input_file.length()));
			fajlRec.setErkezesIdo(new JdvDateTime());
			valasz = fajlClient.felvesz(fajlRec);
			//Futtathatjuk a fájlt, de feltöltés kell!
			fajlRec.setId(valasz[0]);
			fajlRec.setFtnId(valasz[1]);
			fajlRec.setHibasTetelszam(zero);
			fajlRec.setJoTetelszam(zero);
			fajlRec.setTetelszam(zero);
			fajlRec.setMegjegyzes(null);
			fajlRec.setHivatkozottAzonosito(null);
			// From this point a non-null valasz tells the catch block that a registered record
			// exists and must be marked as failed.
			JdvBfClient.getServletClient().fileUpload(remoteFilePath,input_file);

			// After a successful upload the record moves to state "O" and the run log is closed as
			// successful.
			fajlRec.setAllapot("O");
			msg = "SIKERES FUTÁS";
			fajlClient.modosit(fajlRec);
			futasnaploClient.zar(fajlRec.getFtnId(), msg);
			// Clearing valasz keeps a later failure in the response step from marking the already
			// uploaded file as failed.
			valasz = null; //Sikeres fájlfeltöltés

			//-- Feldolgozás elindul
			int rowIndex = interfeszTable.getSelectionModel().getMinSelectionIndex();

			// The request takes the selected row's hidden codes plus the current user id.
			InterfeszSqlRec rec = new InterfeszSqlRec();
			rec.setAlkalmazas(getStringValue(rowIndex, "ALKALMAZAS"));
			rec.setEljaras(getStringValue(rowIndex, "ELJARAS"));
			rec.setInput(getStringValue(rowIndex, "INPUT"));
			rec.setFelhasznalo(JdvClientSystem.getAktualisFelhasznalo().getId().toString());

			// The server builds the response file, and the returned remote path is reused for the
			// download.
			remoteFilePath = bfClient.letrehozValaszFajl(fajlRec, input_file_name, output_file_name, rec);

			// kiírom a fájlt a localos dirbe
			String o_file = input_path + File.separatorChar + output_file_name;
			File output_file = new File(o_file);
			// Removing any earlier output makes the exists check after the download reflect this
			// run only.
			if (output_file.exists()) {
				try {output_file.delete();} catch (Exception e) {/*ignore*/}
			}
			JdvBfClient.getServletClient().fileDownLoad(remoteFilePath, output_file);
			if (!output_file.exists()) {
				JdvMessage.errorMsg(this, 1099);/*Nem állítható elő a fájl!*/
			} else {
				JdvMessage.infoMsg(this, "Feldolgozás befejez\u0151d\u00f6tt. A fájl neve: "+o_file);
			}
		}
		catch (Exception exc) {
			// Runs only while valasz is set, i.e. registration succeeded but the upload stage did
			// not finish: the record is set to "H" and the log is closed with the error text.
			// Cleanup errors are swallowed so that the original error is the one shown.
			if (valasz != null) {
				try {
					fajlRec.setAllapot("H");
					fajlClient.modosit(fajlRec);
					futasnaploClient.zar(fajlRec.getFtnId(), "SIKERTELEN FUTÁS: "+exc.toString());
				} catch (Exception y) {/*ignore*/}
			}/*Az eredeti hiba kijelzése*/
			JdvMessage.errorMsg(this, exc.getMessage());
		}
		// Reached after both success and a caught failure, clearing the progress message shown
		// before processing.
		JdvMessage.clearMessage();
	}

	/**
	 * Returns "" instead of null for empty cells, so the request never receives a null code.
	 */
	private String getStringValue(int rowIndex, String columnName) {
		String value = "";
		if (interfeszModel.getValueAt(rowIndex, columnName) != null) {
			value = interfeszModel.getValueAt(rowIndex, columnName).toString();
		}
		return value;
	}

	public boolean validateFrame() {

		// An empty field produces error 1006 with the field label and puts the focus back on the
		// input.
		if (inputFileNameTextField.isEmpty()) {
			JdvMessage.errorMsg(this, "Input fájl ", 1006);
			inputFileNameTextField.requestFocus();
			return false;
		}
		
		final File ff = new File(inputFileNameTextField.getText());
		  
		// isFile is false both for a path that does not exist and for a directory.
		if(!ff.isFile()){
			JdvMessage.errorMsg(this, "Hiányzik az input fájl!");
			inputFileNameTextField.requestFocus();
			return false;
		}

		if(!ff.exists()){
			JdvMessage.errorMsg(this, "Hiányzik az input fájl!");
			inputFileNameTextField.requestFocus();
			return false;
		}
		
		return true;
	  	
	}
    
	public void startLoad() {

		// Inputs stay disabled until hitsLoaded reports the result.
		setComponentsEnabled(false);
		interfeszModel.setSql(getInterfeszSql());
		interfeszModel.loadHits();
	}

	/* (non-Javadoc)
	 * @see pelrerio.jdvt.query.client.JdvQueryListener#hitsLoaded(pelrerio.jdvt.query.client.JdvQueryEvent)
	 */
	@Override
	public void hitsLoaded(pelrerio.jdvt.query.client.JdvQueryEvent event) {
		// With no rows, error 1001 is shown and the table is disabled after setComponentsEnabled,
		// which first re-enables it; this order is what keeps it disabled.
		if (interfeszModel.getRowCount() == 0) {
			JdvMessage.errorMsg(this, 1001);
			setComponentsEnabled(false);
			interfeszTable.setEnabled(false);
		} else {
			setComponentsEnabled(true);
		}
	}

	private void setComponentsEnabled(boolean enable) {
		// The table is always enabled here; only the file field and the two buttons follow the
		// argument.
		interfeszTable.setEnabled(true);
		inputFileNameTextField.setEnabled(enable);
		fileChooserButton.setEnabled(enable);
		outputfajlButton.setEnabled(enable);
		// Focus goes to the table when there is something to choose, otherwise to the exit button.
		if (enable) {
			interfeszTable.requestFocus();
		}
		else {
			kilepButton.requestFocus();
		}
	}
	
	private pelrerio.jdvt.gui.JdvPanel adatPanel;
    private pelrerio.jdvt.gui.JdvPanel buttonPanel;
    private pelrerio.jdvt.gui.JdvLabel jdvLabel1;
    private pelrerio.jdvt.gui.JdvButtonKilep kilepButton;
    private pelrerio.jdvt.gui.JdvButtonHelp helpButton;
    private pelrerio.jdvt.gui.JdvButton outputfajlButton;
    private pelrerio.jdvt.gui.JdvPanel foPanel;
    private pelrerio.jdvt.gui.JdvButton fileChooserButton;
    private pelrerio.jdvt.gui.JdvTextField inputFileNameTextField;
    private pelrerio.jdvt.gui.JdvPanel inputPanel;
	private pelrerio.jdvt.gui.JdvScrollPane interfeszScrollPane;
    private pelrerio.jdvt.gui.JdvTable interfeszTable;
    private pelrerio.jdvt.gui.JdvStatusBarPanel statusBarPanel;
}
