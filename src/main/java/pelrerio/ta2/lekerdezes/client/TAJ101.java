/*
 * Lets the user search persons by TAJ number, by name prefix or by both, list up to 1000 matches
 * and pick one. Keresés builds an SQL string from the two fields and hands it to the query table
 * model, which loads the rows and then calls hitsLoaded to report errors or an empty result.
 * Kiválaszt stores the selected row's TAJ in kivalasztottTaj and calls close, which passes that
 * field to the parent frame. setHivasiMod must be called before close for the handback to happen.
 */
package pelrerio.ta2.lekerdezes.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Category;

import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvButtonKilep;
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

/**
 * Személy keresése TAJ-szám vagy név alapján (taj_szm_szemelyek). A 9-es
 * hívási módban a kiválasztott személy TAJ-számát a hívó ablak
 * (LekerdezesInterface) setTajszam-jával adja vissza; kiválasztás nélküli
 * bezáráskor null-t ad át.
 */
public class TAJ101 extends KrtMenuModulFrame implements ActionListener,
		JdvQueryListener {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(TAJ101.class);

	/** Hívási mód: kiválasztás a hívó ablak számára */
	public static final int HIVASI_MOD_KIVALASZTAS = 9;

	/**
	 * Defaults to 0, so without setHivasiMod the close method only disposes the window.
	 */
	private int hivasiMod;

	/**
	 * Stays null until Kiválaszt succeeds with a selected row.
	 */
	private String kivalasztottTaj;

	private JdvQueryTableModel szemelyekModel = new JdvQueryTableModel();

	private JdvTextField tajSzamField = new JdvTextField();

	private JdvTextField nevField = new JdvTextField();

	private JdvTable szemelyekTable = new JdvTable();

	private JdvButton keresButton = new JdvButton();

	private JdvButton kivalasztButton = new JdvButton();

	private JdvStatusBarPanel statusBarPanel = new JdvStatusBarPanel();

	public TAJ101() {
		// The model is configured first because initComponents binds it to the table and the
		// status bar.
		createSzemelyekModel();
		initComponents();
	}

	private void initComponents() {
		setTitle("Személy keresése");
		setName("TAJ101");
		JdvPanel felsoPanel = new JdvPanel();
		felsoPanel.setLayout(null);
		felsoPanel.setPreferredSize(new Dimension(600, 80));
		JdvLabel tajLabel = new JdvLabel();
		tajLabel.setText("TAJ szám");
		felsoPanel.add(tajLabel);
		tajLabel.setBounds(20, 15, 100, 19);
		tajSzamField.setMaxNrOfChars(9);
		tajSzamField.setOnlyNumber(true);
		felsoPanel.add(tajSzamField);
		tajSzamField.setBounds(120, 15, 100, 24);
		JdvLabel nevLabel = new JdvLabel();
		nevLabel.setText("Név (eleje)");
		felsoPanel.add(nevLabel);
		nevLabel.setBounds(20, 45, 100, 19);
		nevField.setMaxNrOfChars(100);
		felsoPanel.add(nevField);
		nevField.setBounds(120, 45, 300, 24);

		szemelyekTable.setModel(szemelyekModel);
		JdvScrollPane gridScrollPane = new JdvScrollPane();
		gridScrollPane.setViewportView(szemelyekTable);

		keresButton.setText("Keresés");
		keresButton.setMnemonic('r');
		keresButton.addActionListener(this);
		kivalasztButton.setText("Kiválaszt");
		kivalasztButton.setMnemonic('V');
		kivalasztButton.addActionListener(this);
		JdvPanel buttonPanel = new JdvPanel();
		buttonPanel.add(keresButton);
		buttonPanel.add(kivalasztButton);
		buttonPanel.add(new JdvButtonKilep());

		JdvPanel foPanel = new JdvPanel();
		foPanel.setLayout(new BorderLayout());
		foPanel.add(felsoPanel, BorderLayout.NORTH);
		foPanel.add(gridScrollPane, BorderLayout.CENTER);
		foPanel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(foPanel, BorderLayout.CENTER);
		getContentPane().add(statusBarPanel, BorderLayout.SOUTH);
		statusBarPanel.setFrame(getName());
		statusBarPanel.registerJTable(szemelyekTable);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers a 700x450 window; on a 1920x1080 screen the origin is (610, 315).
		setBounds((screenSize.width - 700) / 2, (screenSize.height - 450) / 2,
				700, 450);
	}

	private void createSzemelyekModel() {
		szemelyekModel.setInternalColumnNames(new String[] { "TAJ",
				"VISELT_NEV", "SZULETESI_NEV", "ANYJA_NEVE", "SZULETESI_DATUM" });
		// Five visible headers follow, in the same order as the five internal names above.
		szemelyekModel.setColumnCount(5);
		szemelyekModel.addColumnName("TAJ szám");
		szemelyekModel.addColumnName("Viselt név");
		szemelyekModel.addColumnName("Születési név");
		szemelyekModel.addColumnName("Anyja neve");
		szemelyekModel.addColumnName("Születési dátum");
		// Caps a broad name search at 1000 loaded rows.
		szemelyekModel.setMaxRows(1000);
		szemelyekModel.setQueryClient(new JdvQueryClient());
		szemelyekModel.addQueryListener(this);
	}

	public void setHivasiMod(int hivasiMod) {
		this.hivasiMod = hivasiMod;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		String command = actionEvent.getActionCommand();
		log.info(command);
		// Action commands that match neither button are ignored.
		if (command.equals(keresButton.getActionCommand())) {
			clickKeres();
		} else if (command.equals(kivalasztButton.getActionCommand())) {
			clickKivalaszt();
		}
	}

	private void clickKeres() {
		// At least one field must be filled, otherwise no query is run.
		if (tajSzamField.isEmpty() && nevField.isEmpty()) {
			JdvMessage.infoMsg(this,
					"Nincs megadva TAJ szám vagy név a kereséshez");
			return;
		}
		szemelyekModel.setSql(getSqlSzemelyek());
		szemelyekModel.loadHits();
	}

	private String getSqlSzemelyek() {
		StringBuffer sb = new StringBuffer();
		sb.append(" select s.taj, s.viselt_nev, s.szuletesi_nev, s.anyja_neve, s.szuletesi_datum ");
		sb.append(" from   taj_szm_szemelyek s ");
		// The always-true condition lets each optional filter start with "and", whichever fields
		// are filled.
		sb.append(" where  1=1 ");
		if (!tajSzamField.isEmpty()) {
			sb.append(" and s.taj = '" + tajSzamField.getText().trim() + "'");
		}
		if (!nevField.isEmpty()) {
			// The upper-cased value is compared with upper() of the columns, making the match
			// case-insensitive, and single quotes are doubled to keep the literal closed; "o'neil"
			// becomes O''NEIL.
			String nev = nevField.getText().trim().toUpperCase()
					.replace("'", "''");
			// The trailing % makes this a prefix match against either the used name or the birth
			// name.
			sb.append(" and (upper(s.viselt_nev) like '" + nev + "%'");
			sb.append("      or upper(s.szuletesi_nev) like '" + nev + "%')");
		}
		// Sorting by TAJ after the name keeps the order of people with the same name stable
		// between searches.
		sb.append(" order by s.viselt_nev, s.taj");
		return sb.toString();
	}

	public void hitsLoaded(JdvQueryEvent e) {
		// Any non-OK event is shown as an error; an OK load with zero rows is only an information
		// message.
		if (e.getEventType() != JdvQueryEvent.OK) {
			JdvMessage.errorMsg(this, "Hiba a keresés közben: "
					+ e.getException());
		} else if (szemelyekModel.getRowCount() == 0) {
			JdvMessage.infoMsg(this,
					"Nem található személy a megadott keresési feltételekhez");
		}
	}

	/**
	 * A kijelölt személy TAJ-számát visszaadja a hívónak, és bezárja az
	 * ablakot.
	 */
	private void clickKivalaszt() {
		int row = szemelyekTable.getSelectedRow();
		// A negative row means nothing is selected; the window stays open and kivalasztottTaj is
		// unchanged.
		if (row < 0) {
			JdvMessage.infoMsg(this, "Nincs kiválasztott személy");
			return;
		}
		// The value is read by the internal column name "TAJ", so it does not depend on the
		// visible column order.
		kivalasztottTaj = (String) szemelyekModel.getValueAt(row, "TAJ");
		close();
	}

	/**
	 * Bezáráskor a 9-es hívási módban a hívó megkapja a kiválasztott
	 * TAJ-számot (kiválasztás nélkül null-t).
	 */
	public void close() {
		// In any other call mode the parent frame is not called and the window is simply disposed.
		if (hivasiMod == HIVASI_MOD_KIVALASZTAS) {
			((LekerdezesInterface) getParentFrame()).setTajszam(kivalasztottTaj);
		}
		dispose();
	}
}
