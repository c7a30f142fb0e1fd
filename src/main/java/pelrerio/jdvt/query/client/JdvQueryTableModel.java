package pelrerio.jdvt.query.client;

import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Category;
import org.h2.api.ErrorCode;

/**
 * Lekérdezéses táblamodell. A belső oszlopnevek a select lista oszlopainak
 * felelnek meg pozíció szerint; ebből az első getColumnCount() oszlop
 * látható, a többi név szerint olvasható (getValueAt(row, name)).
 */
public class JdvQueryTableModel extends AbstractTableModel {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(JdvQueryTableModel.class);

	private JdvQueryClient queryClient;

	private String sql;

	private String rendezSql;

	private boolean sort;

	private String[] internalColumnNames = new String[0];

	private List<String> columnNames = new ArrayList<String>();

	/**
	 * -1 means every internal column is visible; see getColumnCount.
	 */
	private int columnCount = -1;

	private Class<?> columnClass = Object.class;

	private int maxRows;

	private int pageSize;

	/**
	 * -1 until the first firstPage() call sets it to 0.
	 */
	private int currentPage = -1;

	private int queryTimeOut;

	private int hitNumber;

	private List<JdvQueryRow> rows = new ArrayList<JdvQueryRow>();

	private List<JdvQueryListener> listeners = new ArrayList<JdvQueryListener>();

	public JdvQueryTableModel() {
		this(new JdvQueryClient());
	}

	public JdvQueryTableModel(JdvQueryClient queryClient) {
		this.queryClient = queryClient;
	}

	public void setQueryClient(JdvQueryClient queryClient) {
		this.queryClient = queryClient;
	}

	public void addQueryListener(JdvQueryListener listener) {
		listeners.add(listener);
	}

	public void removeQueryListener(JdvQueryListener listener) {
		listeners.remove(listener);
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}

	/**
	 * A rendezett lekérdezés (select * from (getSql()) order by n); a
	 * következő firstPage() ezt futtatja.
	 */
	public void setRendezSql(String rendezSql) {
		this.rendezSql = rendezSql;
	}

	public void setSort(boolean sort) {
		this.sort = sort;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setInternalColumnNames(String[] internalColumnNames) {
		this.internalColumnNames = internalColumnNames;
		fireTableStructureChanged();
	}

	public String[] getInternalColumnNames() {
		return internalColumnNames;
	}

	/**
	 * A látható oszlopok száma.
	 */
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		fireTableStructureChanged();
	}

	public void addColumnName(String name) {
		columnNames.add(name);
		fireTableStructureChanged();
	}

	public void setAllColumnClasses(Class<?> columnClass) {
		this.columnClass = columnClass;
	}

	/**
	 * Legfeljebb ennyi sort tölt be (0 = nincs korlát).
	 */
	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	/**
	 * Ennyi sort hoz le egyszerre az adatbázisból.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * A lekérdezés időkorlátja másodpercben.
	 */
	public void setQueryTimeOut(int queryTimeOut) {
		this.queryTimeOut = queryTimeOut;
	}

	/**
	 * @return az utolsó lekérdezés összes találatának száma
	 */
	public int getHitNumber() {
		return hitNumber;
	}

	/**
	 * Lefuttatja a lekérdezést (getSql()).
	 */
	public void loadHits() {
		// Clears any pending sort, so loadHits always runs the plain getSql() query.
		rendezSql = null;
		sort = false;
		setCurrentPage(-1);
		firstPage();
	}

	/**
	 * Az első oldaltól tölti be a sorokat (rendezéskor a rendezett
	 * lekérdezést), majd értesíti a figyelőket.
	 */
	public void firstPage() {
		boolean rendezes = sort;
		// Sorting takes effect only when a rendezSql is set; otherwise sql runs, yet the event
		// still reports rendezes as true.
		String futtatando = (rendezes && rendezSql != null) ? rendezSql : sql;
		// The sort flag is one-shot: it is cleared before the query, so the next firstPage() is
		// unsorted unless setSort(true) is called again.
		sort = false;
		currentPage = 0;
		int tipus = JdvQueryEvent.OK;
		Exception hiba = null;
		int regi = rows.size();
		rows.clear();
		if (regi > 0) {
			// Old rows are removed and announced before the query runs, so listeners never see
			// stale rows next to new ones.
			fireTableRowsDeleted(0, regi - 1);
		}
		try {
			for (Object[] cells : queryClient.executeQuery(futtatando, maxRows,
					queryTimeOut, pageSize)) {
				rows.add(new JdvQueryRow(internalColumnNames, cells));
			}
			hitNumber = queryClient.getHitNumber();
		} catch (SQLException ex) {
			log.error(futtatando, ex);
			hiba = ex;
			// On failure the rows stay empty, the hit number is 0 and listeners are still
			// notified, with HIBA or IDOTULLEPES.
			hitNumber = 0;
			// A statement cancelled by H2 counts as a timeout, the same as SQLTimeoutException.
			tipus = (ex instanceof SQLTimeoutException || ex.getErrorCode() == ErrorCode.STATEMENT_WAS_CANCELED) ? JdvQueryEvent.IDOTULLEPES
					: JdvQueryEvent.HIBA;
		}
		JdvQueryEvent event = new JdvQueryEvent(this, tipus, rendezes, hiba);
		// előbb a táblák frissülnek, utána szúródnak be a sorok (a tábla az
		// első sort kijelöli), végül a képernyők (amelyek mást kijelölhetnek)
		List<JdvQueryListener> kepernyok = new ArrayList<JdvQueryListener>();
		for (JdvQueryListener l : listeners) {
			if (l instanceof JTable) {
				l.hitsLoaded(event);
			} else {
				kepernyok.add(l);
			}
		}
		// An empty result fires no insert event, since the range 0 to -1 would be invalid.
		if (!rows.isEmpty()) {
			fireTableRowsInserted(0, rows.size() - 1);
		}
		for (JdvQueryListener l : kepernyok) {
			l.hitsLoaded(event);
		}
	}

	/**
	 * Üres sor a belső oszlopnevekkel.
	 */
	public JdvQueryRow getEmptyRow() {
		return new JdvQueryRow(internalColumnNames,
				new Object[internalColumnNames.length]);
	}

	public void addRow(JdvQueryRow row) {
		rows.add(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public void setRow(int index, JdvQueryRow row) {
		rows.set(index, row);
		fireTableRowsUpdated(index, index);
	}

	public void removeRow(int index) {
		rows.remove(index);
		fireTableRowsDeleted(index, index);
	}

	/**
	 * Törli a sorokat.
	 */
	public void clear() {
		rows.clear();
		fireTableDataChanged();
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnCount >= 0 ? columnCount : internalColumnNames.length;
	}

	public String getColumnName(int column) {
		// Names beyond those added fall back to AbstractTableModel's letters: column 0 gives "A",
		// 26 gives "AA".
		return column < columnNames.size() ? columnNames.get(column) : super
				.getColumnName(column);
	}

	public Class<?> getColumnClass(int column) {
		return columnClass;
	}

	public Object getValueAt(int row, int column) {
		// Column indexes address the row's cells in internalColumnNames order, hidden columns
		// included.
		return rows.get(row).getCell(column);
	}

	/**
	 * A belső oszlopnév szerinti érték.
	 */
	public Object getValueAt(int row, String internalColumnName) {
		return rows.get(row).getCell(internalColumnName);
	}

	public void setValueAt(Object value, int row, int column) {
		rows.get(row).setCell(column, value);
		fireTableCellUpdated(row, column);
	}
}
