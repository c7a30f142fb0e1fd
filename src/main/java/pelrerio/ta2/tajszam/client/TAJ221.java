/*
 * Looks up a person by a TAJ number typed into the top field, shows the person's name and a paged
 * table of their contribution prescriptions, and opens child frames to add a prescription, edit
 * the selected one, or view the person's legal relationships. A search runs through
 * actionPerformed and clickKeres: the name comes from TajSzamClient.getNev, and startLoad then
 * runs the query that getSqlEloirasok builds. hitsLoaded receives the result and selects the first
 * row. tajSzam is the shared state. It stays null until a search succeeds, it decides which
 * buttons are enabled, and it is handed to each child frame. Child frames get their data before
 * setVisible, and closing the new-prescription or edit frame reloads the table through
 * frissitesBezaraskor.
 */
package pelrerio.ta2.tajszam.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.gui.JdvButton;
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
import pelrerio.jdvt.gui.JdvTextField;
import pelrerio.jdvt.query.client.JdvQueryClient;
import pelrerio.jdvt.query.client.JdvQueryEvent;
import pelrerio.jdvt.query.client.JdvQueryListener;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.krt.menu.client.KrtMenuModulFrame;
import pelrerio.ta2.tajszam.JarfizEitRec;
import pelrerio.ta2.tajszam.TajSzamProvider;

/**
 * Járulékfizetés előírások (TAJ221): egy személy előírásai; innen nyílik az
 * új előírás (TAJ222_U), a kijelölt előírás szerkesztése (TAJ222) és a
 * személy jogviszonyai (BSZJ_52_1). A gyerek képernyő bezárása után a lista
 * frissül.
 */
public class TAJ221 extends KrtMenuModulFrame implements TajSzamProvider,
		ActionListener, JdvQueryListener {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(TAJ221.class);

	/**
	 * Set only after getNev succeeds and cleared at the start of every search, so null means no
	 * person is loaded; getSqlEloirasok dereferences it.
	 */
	private String tajSzam;

	private String viseltNev;

	/**
	 * Used only to fetch the full record of the selected row before the edit frame opens.
	 */
	private SzemelyJogokBfClient szemelyJogokBf = new SzemelyJogokBfClient();

	private TajSzamClient tajSzamClient = new TajSzamClient();

	/**
	 * Holds seven internal columns but displays six; the hidden ID column is still readable by
	 * name.
	 */
	private JdvQueryTableModel eloirasokModel = new JdvQueryTableModel();

	private JdvTextField tajTextField = new JdvTextField();

	private JdvButton keresButton = new JdvButton("Keres\u00e9s");

	private JdvConstField nevConstField = new JdvConstField();

	private JdvTable eloirasokTable = new JdvTable();

	private JdvButton ujButton = new JdvButton("\u00daj el\u0151\u00edr\u00e1s");

	private JdvButton szerkesztesButton = new JdvButton("El\u0151\u00edr\u00e1s szerkeszt\u00e9se");

	private JdvButton jogviszonyokButton = new JdvButton("Jogviszonyok");

	private JdvStatusBarPanel statusBarPanel = new JdvStatusBarPanel();

	public TAJ221() {
		super();
		initComponents();
		afterInitComponents();
	}

	private void initComponents() {
		setTitle("J\u00e1rul\u00e9kfizet\u00e9s el\u0151\u00edr\u00e1sok");
		setName("TAJ221");

		JdvPanel felsoPanel = new JdvPanel();
		felsoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JdvLabel tajLabel = new JdvLabel();
		tajLabel.setText("TAJ sz\u00e1m:");
		felsoPanel.add(tajLabel);
		// Nine digits only, the length that the TAJ check in TajSzamClient requires.
		tajTextField.setMaxNrOfChars(9);
		tajTextField.setOnlyNumber(true);
		tajTextField.setPreferredSize(new Dimension(90, 25));
		// Registering the field as well as the button means pressing Enter in it starts the same
		// search.
		tajTextField.addActionListener(this);
		felsoPanel.add(tajTextField);
		keresButton.setMnemonic('K');
		keresButton.addActionListener(this);
		felsoPanel.add(keresButton);
		nevConstField.setEditable(false);
		nevConstField.setPreferredSize(new Dimension(400, 25));
		felsoPanel.add(nevConstField);

		JdvScrollPane scrollPane = new JdvScrollPane();
		scrollPane.setViewportView(eloirasokTable);

		JdvPanel buttonPanel = new JdvPanel();
		ujButton.setMnemonic('U');
		ujButton.addActionListener(this);
		buttonPanel.add(ujButton);
		szerkesztesButton.setMnemonic('E');
		szerkesztesButton.addActionListener(this);
		buttonPanel.add(szerkesztesButton);
		jogviszonyokButton.setMnemonic('J');
		jogviszonyokButton.addActionListener(this);
		buttonPanel.add(jogviszonyokButton);
		buttonPanel.add(new JdvButtonVissza());
		buttonPanel.add(new JdvButtonKilep());

		JdvPanel foPanel = new JdvPanel();
		foPanel.setLayout(new BorderLayout());
		foPanel.add(felsoPanel, BorderLayout.NORTH);
		foPanel.add(scrollPane, BorderLayout.CENTER);
		foPanel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(foPanel, BorderLayout.CENTER);
		getContentPane().add(statusBarPanel, BorderLayout.SOUTH);

		// Centers the fixed 800x500 window; on a 1920x1080 screen the origin is (560, 290).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width - 800) / 2, (screenSize.height - 500) / 2,
				800, 500);
	}

	private void afterInitComponents() {
		// The names are bound to the select list by position, so this order must match
		// getSqlEloirasok; ID is seventh and falls outside the column count of 6 below.
		eloirasokModel.setInternalColumnNames(new String[] { "ELOIRAS_DATUM",
				"ELOIRAS_OKA", "ELOIRAS_FELD_ALLAPOT", "MEGSZ_OKA",
				"MEGSZ_FELD_ALLAPOT", "TORLES_FELD_ALLAPOT", "ID" });
		eloirasokModel.setColumnCount(6);
		eloirasokModel.addColumnName("El\u0151\u00edr\u00e1s kezdete");
		eloirasokModel.addColumnName("El\u0151\u00edr\u00e1s oka");
		eloirasokModel.addColumnName("El\u0151\u00edr\u00e1s \u00e1llapota");
		eloirasokModel.addColumnName("Megsz\u00fcntet\u00e9s oka");
		eloirasokModel.addColumnName("Megsz\u00fcntet\u00e9s \u00e1llapota");
		eloirasokModel.addColumnName("T\u00f6rl\u00e9s \u00e1llapota");
		eloirasokModel.setAllColumnClasses(Object.class);
		// At most 1000 rows are kept, even if the query matches more, and the table is filled 50
		// at a time.
		eloirasokModel.setMaxRows(1000);
		eloirasokModel.setPageSize(50);
		eloirasokModel.setQueryClient(new JdvQueryClient());
		eloirasokTable.setModel(eloirasokModel);
		// Makes hitsLoaded run after every load, including the reloads started when a child frame
		// closes.
		eloirasokModel.addQueryListener(this);
		// Forwards key presses on the table to the first KeyListener already registered on the
		// frame; indexing ls[0] requires at least one to exist.
		KeyListener[] ls = getListeners(KeyListener.class);
		eloirasokTable.addKeyListener(ls[0]);
		statusBarPanel.setFrame(getName());
		statusBarPanel.registerJTable(eloirasokTable);
		// Runs while tajSzam is still null, so the three action buttons start disabled.
		gombokEngedelyezese();
	}

	/**
	 * All three buttons depend only on whether a person is loaded; edit stays enabled on an empty
	 * table because clickSzerkesztes checks the selection itself.
	 */
	private void gombokEngedelyezese() {
		ujButton.setEnabled(tajSzam != null);
		szerkesztesButton.setEnabled(tajSzam != null);
		jogviszonyokButton.setEnabled(tajSzam != null);
	}

	private String getSqlEloirasok() {
		StringBuffer sb = new StringBuffer();
		// decode_kodtar turns the reason codes into their code-table texts for display.
		sb.append("select e.eloiras_datum,");
		sb.append(" bszj_tools.decode_kodtar('EUJAR EL\u0150\u00cdR\u00c1S OKOK', e.eloiras_oka),");
		sb.append(" e.eloiras_feld_allapot,");
		sb.append(" bszj_tools.decode_kodtar('EUJAR MEGSZ\u00dcNTET\u00c9S OKOK', e.megsz_oka),");
		sb.append(" e.megsz_feld_allapot, e.torles_feld_allapot, e.id");
		sb.append(" from taj_bsj_jarfiz_eit e");
		// Single quotes are doubled, so O'X becomes 'O''X'.
		sb.append(" where e.taj_szam = '" + tajSzam.replace("'", "''") + "'");
		// Newest first, with id breaking ties, so the row that hitsLoaded selects is the latest
		// prescription.
		sb.append(" order by e.eloiras_datum desc, e.id desc");
		return sb.toString();
	}

	public void actionPerformed(ActionEvent e) {
		Object forras = e.getSource();
		if (forras == keresButton || forras == tajTextField) {
			clickKeres();
		} else if (forras == ujButton) {
			clickUj();
		} else if (forras == szerkesztesButton) {
			clickSzerkesztes();
		} else if (forras == jogviszonyokButton) {
			clickJogviszonyok();
		}
	}

	/**
	 * A beírt TAJ-számú személy neve és előírásai.
	 */
	private void clickKeres() {
		// Clearing everything first means a failed lookup leaves no stale name, rows or person
		// number behind.
		tajSzam = null;
		viseltNev = null;
		nevConstField.setText("");
		eloirasokModel.clear();
		try {
			// The number is stored only after getNev returns; if it throws, tajSzam stays null.
			viseltNev = tajSzamClient.getNev(tajTextField.getText());
			tajSzam = tajTextField.getText();
			nevConstField.setText(viseltNev);
			startLoad();
		} catch (JdvBfException jbe) {
			JdvMessage.errorMsg(this, jbe.getMessage());
		}
		// Runs on success and on failure, so the buttons always reflect the outcome of this
		// search.
		gombokEngedelyezese();
	}

	private void startLoad() {
		// The SQL is rebuilt on each load, so a refresh queries the current tajSzam.
		eloirasokModel.setSql(getSqlEloirasok());
		eloirasokModel.loadHits();
	}

	/**
	 * Az előírások betöltése után kijelöli az elsőt.
	 */
	public void hitsLoaded(JdvQueryEvent e) {
		if (e.getEventType() != JdvQueryEvent.OK) {
			JdvMessage.errorMsg(this, "Az el\u0151\u00edr\u00e1sok lek\u00e9rdez\u00e9se nem siker\u00fclt!");
		} else if (eloirasokModel.getRowCount() > 0) {
			// Selecting row 0 lets the edit button work without a manual click.
			eloirasokTable.getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	private void clickUj() {
		// The class name string must name a TAJ222_U, or the cast fails. The setters must run
		// before fillEitAdatok, which uses their values.
		TAJ222_U taj222u = (TAJ222_U) createChildFrame("pelrerio.ta2.tajszam.client.TAJ222_U");
		taj222u.setTajSzam(tajSzam);
		taj222u.setViseltNev(viseltNev);
		taj222u.fillEitAdatok();
		// The close listener is attached before the frame is shown.
		frissitesBezaraskor(taj222u);
		taj222u.setVisible(true);
	}

	private void clickSzerkesztes() {
		int sor = eloirasokTable.getSelectedRow();
		if (sor < 0) {
			JdvMessage.errorMsg(this, "Nincs kijel\u00f6lt el\u0151\u00edr\u00e1s!");
			return;
		}
		try {
			// The ID column arrives from the model as a BigDecimal. The record is fetched before
			// the frame is created, so a failed fetch opens no frame.
			JarfizEitRec eitRec = szemelyJogokBf
					.getJarfizEitRec((BigDecimal) eloirasokModel.getValueAt(sor, "ID"));
			TAJ222 taj222 = (TAJ222) createChildFrame("pelrerio.ta2.tajszam.client.TAJ222");
			taj222.setEitRec(eitRec);
			taj222.setTajSzam(tajSzam);
			taj222.setViseltNev(viseltNev);
			taj222.fillEitAdatok();
			frissitesBezaraskor(taj222);
			taj222.setVisible(true);
		} catch (JdvBfException jbe) {
			JdvMessage.errorMsg(this, jbe.getMessage());
		}
	}

	private void clickJogviszonyok() {
		// Opened for viewing only and with no close listener, so closing it does not reload the
		// prescriptions.
		JdvFrame f = createChildFrame("pelrerio.ta2.bszj0312.client.BSZJ_52_1");
		f.setOperation(OPERATION_VIEW);
		f.setVisible(true);
	}

	/**
	 * A gyerek képernyő bezárása után újra lekérdezi az előírásokat.
	 */
	private void frissitesBezaraskor(JdvFrame gyerek) {
		// windowClosed fires after the child is disposed, not merely hidden, and then reloads with
		// whatever tajSzam holds at that moment.
		gyerek.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				log.debug("frissites " + tajSzam);
				startLoad();
			}
		});
	}

	/**
	 * Returns the currently loaded person's number, or null before a successful search.
	 */
	public String getTajSzam() {
		return tajSzam;
	}
}
