/*
 * Shows every jogcím in a table ordered by code and, below it, a one-row data sheet for the
 * selected row. The list query runs once, in the constructor. Selection changes and update events
 * on the list model both call adatlapBetolt, which rebuilds and reruns the data sheet query for
 * the current code. The action buttons open a KAA05_01_1 child frame whose operation depends on
 * which button fired, and getJogcimkod exposes the selected code.
 */
package pelrerio.ta2.kodtar.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.Category;

import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvButtonKilep;
import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvScrollPane;
import pelrerio.jdvt.gui.JdvStatusBarPanel;
import pelrerio.jdvt.gui.JdvTable;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.krt.menu.client.KrtMenuModulFrame;
import pelrerio.ta2.kodtar.JogcimReszletesAdatFrissitesBf;

/**<p>Titulus: KAA05_01</p>
 *<p>Leírás: <br/>
 *  BSZJ jogcímek listája és a kiválasztott jogcím adatlapja; az Új, Módosít
 *  és Töröl gomb a KAA05_01_1 részletes képernyőt nyitja.
 */
public class KAA05_01 extends KrtMenuModulFrame implements ActionListener,
		ListSelectionListener, JogcimReszletesAdatFrissitesBf {
	/** Log4j category for this class */
	private static final Category log = Category.getInstance(KAA05_01.class);

	/**
	 * Its query also returns the raw citizenship code as a fourth column, kept in the model but
	 * hidden.
	 */
	private JdvQueryTableModel jogcimModel = new JdvQueryTableModel();
	private JdvQueryTableModel adatlapModel = new JdvQueryTableModel();
	private JdvTable jogcimTable = new JdvTable();
	private JdvTable adatlapTable = new JdvTable();
	private JdvButton ujButton = new JdvButton("\u00daj");
	private JdvButton modositButton = new JdvButton("M\u00f3dos\u00edt");
	private JdvButton torolButton = new JdvButton("T\u00f6r\u00f6l");
	private JdvStatusBarPanel statusBarPanel = new JdvStatusBarPanel();

	public KAA05_01() {
		initComponents();
		// decode turns the three known citizenship codes into labels; any other code shows as
		// null.
		jogcimModel.setSql("select jogcimkod, jogcim, decode(allampolgarsagi_korlat,"
				+ " 'MAGYAR', 'Csak magyar', 'KULFOLDI', 'Csak k\u00fclf\u00f6ldi',"
				+ " 'MINDKETTO', 'Mindkett\u0151') allampolgarsagi_korlat_neve,"
				+ " allampolgarsagi_korlat from taj_bsj_jogcimek order by jogcimkod");
		jogcimModel.loadHits();
	}

	private void initComponents() {
		setTitle("BSZJ jogc\u00edmek");
		setName("KAA05_01");

		jogcimModel.setInternalColumnNames(new String[] { "jogcimkod", "jogcim",
				"allampolgarsagi_korlat_neve", "allampolgarsagi_korlat" });
		// Only the first three internal columns are displayed. The raw allampolgarsagi_korlat
		// value stays readable by name through getValueAt.
		jogcimModel.setColumnCount(3);
		jogcimModel.addColumnName("K\u00f3d");
		jogcimModel.addColumnName("Jogc\u00edm");
		jogcimModel.addColumnName("\u00c1llampolg\u00e1rs\u00e1gi korl\u00e1t");
		jogcimTable.setModel(jogcimModel);
		jogcimTable.getSelectionModel().addListSelectionListener(this);
		// a módosított sor adatlapja is frissül
		jogcimModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				// Only UPDATE events reload the sheet; insert and delete events are ignored here.
				if (e.getType() == TableModelEvent.UPDATE) {
					adatlapBetolt();
				}
			}
		});

		String[] adatlapOszlopok = { "TB ell\u00e1t\u00e1s", "Sz\u00fcneteltet\u00e9s",
				"K\u00f6t. munkaid\u0151", "Eg\u00e9szs\u00e9g\u00fcgyi ell\u00e1t\u00e1s",
				"Csak belf\u00f6ldi", "Soron k\u00edv\u00fcli", "Korl\u00e1tozott",
				"K\u00fclf. bizt. lez\u00e1rhatja", "KJNY jogc\u00edmcsoport" };
		// The same labels serve as internal names and headers. Their order must match the nine
		// columns selected in adatlapBetolt.
		adatlapModel.setInternalColumnNames(adatlapOszlopok);
		for (int i = 0; i < adatlapOszlopok.length; i++) {
			adatlapModel.addColumnName(adatlapOszlopok[i]);
		}
		adatlapTable.setModel(adatlapModel);

		JdvScrollPane jogcimScrollPane = new JdvScrollPane();
		jogcimScrollPane.setViewportView(jogcimTable);
		JdvScrollPane adatlapScrollPane = new JdvScrollPane();
		adatlapScrollPane.setViewportView(adatlapTable);
		adatlapScrollPane.setPreferredSize(new Dimension(780, 60));

		JdvPanel buttonPanel = new JdvPanel();
		ujButton.addActionListener(this);
		modositButton.addActionListener(this);
		torolButton.addActionListener(this);
		buttonPanel.add(ujButton);
		buttonPanel.add(modositButton);
		buttonPanel.add(torolButton);
		buttonPanel.add(new JdvButtonKilep());

		JdvPanel alsoPanel = new JdvPanel();
		alsoPanel.setLayout(new BorderLayout());
		alsoPanel.add(adatlapScrollPane, BorderLayout.CENTER);
		alsoPanel.add(buttonPanel, BorderLayout.SOUTH);

		getContentPane().add(jogcimScrollPane, BorderLayout.CENTER);
		JdvPanel delPanel = new JdvPanel();
		delPanel.setLayout(new BorderLayout());
		delPanel.add(alsoPanel, BorderLayout.CENTER);
		delPanel.add(statusBarPanel, BorderLayout.SOUTH);
		getContentPane().add(delPanel, BorderLayout.SOUTH);

		statusBarPanel.setFrame(getName());
		statusBarPanel.registerJTable(jogcimTable);
		// Reuses the frame's first key listener on the table. This throws
		// ArrayIndexOutOfBoundsException if the frame has none registered.
		jogcimTable.addKeyListener(getKeyListeners()[0]);
		setSize(new Dimension(800, 500));
		setLocationRelativeTo(null);
	}

	/**
	 * Új: üres részletes képernyő; Módosít, Töröl: a kiválasztott jogcímé.
	 */
	public void actionPerformed(ActionEvent e) {
		// Any source other than the Új or Módosít button counts as deletion, so another button
		// wired to this listener would open a deletion frame.
		int operation = e.getSource() == ujButton ? OPERATION_NEW
				: e.getSource() == modositButton ? OPERATION_MODOSITAS
						: OPERATION_TORLES;
		log.debug("KAA05_01_1 " + operation);
		// The child frame is created by class name, and its operation is set before it becomes
		// visible.
		JdvFrame f = createChildFrame("pelrerio.ta2.kodtar.client.KAA05_01_1");
		f.setOperation(operation);
		f.setVisible(true);
	}

	/**
	 * A kijelölt jogcím adatlapját tölti be.
	 */
	public void valueChanged(ListSelectionEvent e) {
		adatlapBetolt();
	}

	private void adatlapBetolt() {
		String jogcimkod = getJogcimkod();
		// With no selection the sheet is emptied instead of being queried.
		if (jogcimkod == null) {
			adatlapModel.clear();
			return;
		}
		StringBuffer sql = new StringBuffer();
		sql.append("select ellatas, szuneteltet, munkaido,");
		// Two codes are decoded to display text through bszj_tools.decode_kodtar; the other
		// columns show as stored.
		sql.append(" bszj_tools.decode_kodtar('ELL\u00c1T\u00c1SI JOGOSULTS\u00c1G TAJ', egeszseg_szolg),");
		sql.append(" csak_belfoldi, soron_kivuli, korlatozott_jogosultsag, kulf_bizt_lezarhatja,");
		sql.append(" bszj_tools.decode_kodtar('KJNY JOGCIMCSOPORT', kjny_jogcimcsoport_kod)");
		sql.append(" from taj_bsj_jogcimek where jogcimkod = '").append(jogcimkod).append("'");
		adatlapModel.setSql(sql.toString());
		adatlapModel.loadHits();
	}

	/**
	 * @return a kiválasztott jogcím kódja, vagy null
	 */
	public String getJogcimkod() {
		int row = jogcimTable.getSelectedRow();
		// getSelectedRow returns -1 when nothing is selected, which maps to null. The value is
		// read by internal column name, not by display position.
		return row < 0 ? null : (String) jogcimModel.getValueAt(row, "jogcimkod");
	}

	public JdvTable getJogcimTable() {
		return jogcimTable;
	}

	public JdvTable getAdatlapTable() {
		return adatlapTable;
	}
}
