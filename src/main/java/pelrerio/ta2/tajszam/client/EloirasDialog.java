package pelrerio.ta2.tajszam.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import org.apache.log4j.Category;

import pelrerio.jdvt.gui.JdvButtonVissza;
import pelrerio.jdvt.gui.JdvConstField;
import pelrerio.jdvt.gui.JdvDialog;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvScrollPane;
import pelrerio.jdvt.gui.JdvTable;
import pelrerio.jdvt.query.client.JdvQueryClient;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.jdvt.util.JdvDate;

/**
 * A járulékfizetés előírás párbeszédablakainak (TAJ223 - TAJ226) közös
 * része: a személy TAJ-száma és neve, a személy lekérdezett sorai egy
 * táblában és a Vissza gomb.
 */
public abstract class EloirasDialog extends JdvDialog {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(EloirasDialog.class);

	protected String tajSzam;

	/** Az előírás kezdete (csak a TAJ222 adja meg) */
	protected JdvDate jarfizKezdDatum;

	protected JdvQueryTableModel model = new JdvQueryTableModel();

	protected JdvTable table = new JdvTable();

	private JdvConstField tajConstField = new JdvConstField();

	private JdvConstField nevConstField = new JdvConstField();

	protected JdvPanel gombPanel = new JdvPanel();

	/**
	 * @param oszlopok
	 *            a select lista oszlopainak belső nevei
	 * @param fejlecek
	 *            a látható (első) oszlopok fejlécei
	 */
	protected EloirasDialog(String[] oszlopok, String[] fejlecek) {
		super();
		model.setInternalColumnNames(oszlopok);
		model.setColumnCount(fejlecek.length);
		for (int i = 0; i < fejlecek.length; i++) {
			model.addColumnName(fejlecek[i]);
		}
		model.setAllColumnClasses(Object.class);
		model.setMaxRows(1000);
		model.setQueryClient(new JdvQueryClient());
		table.setModel(model);

		JdvPanel felsoPanel = new JdvPanel();
		felsoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JdvLabel tajLabel = new JdvLabel();
		tajLabel.setText("TAJ sz\u00e1m:");
		felsoPanel.add(tajLabel);
		tajConstField.setEditable(false);
		tajConstField.setPreferredSize(new Dimension(90, 25));
		felsoPanel.add(tajConstField);
		nevConstField.setEditable(false);
		nevConstField.setPreferredSize(new Dimension(350, 25));
		felsoPanel.add(nevConstField);

		JdvScrollPane scrollPane = new JdvScrollPane();
		scrollPane.setViewportView(table);

		gombPanel.add(new JdvButtonVissza());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(felsoPanel, BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(gombPanel, BorderLayout.SOUTH);
		setSize(650, 350);
	}

	public void setTajSzam(String tajSzam) {
		this.tajSzam = tajSzam;
		tajConstField.setText(tajSzam);
	}

	public void setHasznaltNev(String hasznaltNev) {
		nevConstField.setText(hasznaltNev);
	}

	public void setJarfizKezdDatum(JdvDate jarfizKezdDatum) {
		this.jarfizKezdDatum = jarfizKezdDatum;
	}

	/**
	 * Lekérdezi a személy sorait és kijelöli az elsőt; ha nincs ilyen, jelzi.
	 */
	public void startLoad() {
		log.debug(getName() + " startLoad " + tajSzam);
		model.setSql(getSql());
		model.loadHits();
		if (model.getRowCount() == 0) {
			JdvMessage.errorMsg(this, 1001);
		} else {
			table.getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	/**
	 * @return a tábla lekérdezése
	 */
	protected abstract String getSql();

	/**
	 * @return a sor belső oszlopnév szerinti értéke
	 */
	protected Object ertek(int sor, String oszlop) {
		return model.getValueAt(sor, oszlop);
	}

	/**
	 * @return a szöveg SQL szövegliterálként
	 */
	protected static String sqlSzoveg(String ertek) {
		return "'" + ertek.replace("'", "''") + "'";
	}
}
