package pelrerio.jdvt.gui;

import pelrerio.jdvt.query.client.JdvQueryEvent;
import pelrerio.jdvt.query.client.JdvQueryListener;
import pelrerio.jdvt.query.client.JdvQueryRow;
import pelrerio.jdvt.query.client.JdvQueryTableModel;
import pelrerio.krt.util.client.JdvClientSystem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Átalakított JTable: státuszsor-szöveg, kijelölt cella szövege, oszlop
 * szerinti rendezés a fejlécre kattintva, oszlop összecsukása dupla
 * kattintásra, valamint a sorok hozzáadása/törlése utáni kijelölés.
 */
public class JdvTable extends JTable implements JdvControl, FocusListener,
		JdvTextHolder, JdvQueryListener {
	/**
	 * Ha az első sor beszúródik a modellbe, azt kijelöli.
	 */
	private TableModelListener myTableModelListener = new TableModelListener() {
		public void tableChanged(TableModelEvent e) {
			// Selects row 0 only when an insert starts at the top, so the first row to arrive gets
			// selected. addRow leaves that case to this listener.
			if (e.getType() == TableModelEvent.INSERT && e.getFirstRow() == 0) {
				getSelectionModel().setSelectionInterval(0, 0);
			}
		}
	};

	public JdvTable() {
		super();
		initComponents();
	}

	/**
	 * Betűtípusok, fejléc, kijelölési mód és listenerek beállítása.
	 */
	private void initComponents() {
		setFont(new Font("SansSerif", Font.PLAIN, 14));
		this.getTableHeader().setFont(new Font("SansSerif", Font.BOLD, 13));
		this.getTableHeader().setBackground(new Color(204, 204, 204));
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.addFocusListener(this);
		JTableHeader header = this.getTableHeader();

		header.setUpdateTableInRealTime(true);
		header.addMouseListener(new ColumnListener(this));
		header.setReorderingAllowed(true);

		addKeyListener(new ClipboardKeyAdapter(this));
	}

	/**
	 * Új lekérdezési eredmény után (ha nem rendezés váltotta ki) törli a
	 * fejléc-renderereket és újrarajzol; a rendezést újra engedélyezi.
	 */
	public void hitsLoaded(JdvQueryEvent evt) {
		if (!evt.isSort()) {
			System.out.println("-----" + evt.getSource().getClass().getName());
			for (int i = 0; i < getColumnCount(); i++) {
				// Dropping every header renderer removes the sort-direction icon from the
				// previously sorted column. A sort-triggered load keeps it.
				getColumnModel().getColumn(i).setHeaderRenderer(null);
			}
			tableChanged(new TableModelEvent(getModel()));
			repaint();
		}
		// Re-enables sorting after any load, including the one a sort started. rendez ignores
		// further header clicks until then.
		sortAllowed = true;

	}

	/**
	 * A saját listenert átteszi a régi modellről az újra, lekérdezéses
	 * modellnél pedig feliratkozik a lekérdezési eseményekre.
	 * 
	 * @param tableModel
	 */
	public void setModel(TableModel tableModel) {
		// ha van modell, akkor abból ki kell szedni a listenert
		if (getModel() != null)
			getModel().removeTableModelListener(myTableModelListener);
		// Runs before super.setModel, so getModel() still returns the old model and its listeners
		// are removed before the new one is wired up.
		if (getModel() instanceof JdvQueryTableModel)
			((JdvQueryTableModel) getModel()).removeQueryListener(this);
		// Hozzaadjuk az új modellhez.
		if (tableModel != null) {
			tableModel.addTableModelListener(myTableModelListener);
		}
		if (tableModel instanceof JdvQueryTableModel) {
			((JdvQueryTableModel) tableModel).addQueryListener(this);
		}

		super.setModel(tableModel);

	}

	/**
	 * A státuszsor szövege: sorok száma / kijelölt sor sorszáma.
	 * 
	 * @return
	 */
	public String getStatusString() {
		// No selection gives "n/0". For example, 5 rows with row 2 selected gives "5/3".
		return getRowCount() + "/" + (getSelectedRow() + 1);
	}

	// ---------------------------------------------------------------------------
	/**
	 * A kijelölt cella szövege a JdvTextHolder-hez.
	 * 
	 * @return
	 */
	public String getText() {
		StringBuffer sb = new StringBuffer();

		// Returns an empty string when nothing is selected or the cell value is null.
		if (getSelectedRow() != -1 && getSelectedColumn() != -1
				&& getValueAt(getSelectedRow(), getSelectedColumn()) != null) {
			sb.append(getValueAt(getSelectedRow(), getSelectedColumn())
					.toString());
		}

		return sb.toString();
	}

	/**
	 * A modell lekérdezéses táblamodellként.
	 */
	public JdvQueryTableModel getQueryModel() {
		// Throws ClassCastException if the model is not a JdvQueryTableModel. addRow and removeRow
		// depend on this cast.
		return (JdvQueryTableModel) getModel();
	}

	/**
	 * A sort a modell végére fűzi; ha a tábla nem volt üres, az új sort
	 * kijelöli és láthatóvá teszi.
	 */
	public void addRow(JdvQueryRow row) {
		JdvQueryTableModel model = getQueryModel();
		// The index the appended row will get. For example, with 3 rows the new row becomes index
		// 3.
		int rowIndex = model.getRowCount(); // 0-tól indexelődik

		model.addRow(row);

		// ha nem az abszolút első sor
		if (rowIndex > 0) {
			getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
			scrollRectToVisible(getCellRect(rowIndex, 0, false));
		}
	}

	/**
	 * Törli a sort; a kijelölés a törölt sor helyére, utolsó sor törlésekor az
	 * előző sorra kerül.
	 */
	public void removeRow(int rowIndex) {
		JdvQueryTableModel model = getQueryModel();
		// Must be computed before removal. With 4 rows, removing index 3 moves the selection to 2,
		// while removing index 1 leaves it on 1, which now holds the next row.
		boolean lastRow = ((model.getRowCount() - 1) == rowIndex);
		model.removeRow(rowIndex);

		// ha maradt még sor
		if (model.getRowCount() > 0) {
			if (lastRow) {
				rowIndex--;
			}
			getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
			scrollRectToVisible(getCellRect(rowIndex, 0, false));
		}
	}

	/**
	 * A fókuszkérést az eseménykezelő szálra halasztja.
	 */
	public void requestFocus() {
		// Runs after the events already queued on the event thread.
		SwingUtilities.invokeLater(new DoRequestFocus());
	}

	/**
	 * Az ős fókuszkérését hívja.
	 */
	public void doRFocus() {
		super.requestFocus();
	}

	// ------------------------------------------------------------------
	/**
	 * A rendezett oszlop fejléce: gomb a rendezési irány ikonjával.
	 */
	class HeaderRenderer extends JdvButton implements TableCellRenderer {

		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// A new button is built for every paint. The icon comes from this renderer, which
			// ColumnListener sets on each sort click.
			JdvButton bt = new JdvButton(value.toString());
			bt.setFont(new Font("SansSerif", Font.BOLD, 13));
			bt.setBackground(Color.GRAY);
			bt.setIcon(getIcon());
			return bt;
		}
	}

	/**
	 * Runnable used by requestFocus to call the inherited focus request later.
	 */
	class DoRequestFocus implements Runnable {
		public void run() {
			doRFocus();
		}
	}

	// -----------------------------------------------------------------------------------
	/**
	 * FocusListener implementáció: a fejléc színét váltja, fókuszba kerüléskor
	 * a kijelölt sort láthatóvá teszi.
	 */
	public void focusLost(FocusEvent fe) {
		this.getTableHeader().setBackground(new Color(204, 204, 204));
	}

	public void focusGained(FocusEvent fe) {
		this.getTableHeader().setBackground(Color.gray);
		int selectedRow = this.getSelectedRow();
		if (selectedRow < 0 || selectedRow >= this.getRowCount()) {
			// nincs érvényes kijelölt sor
			return;
		}
		scrollRectToVisible(getCellRect(selectedRow, 0, true));
	}

	// ----------------------------------------------------------------------------------
	/**
	 * Az ikon betöltődésekor újrarajzolja az oszlop fejlécét.
	 */
	class HeaderImageObserver implements ImageObserver {
		JTableHeader header;
		int col;

		HeaderImageObserver(JTableHeader header, int col) {
			this.header = header;
			this.col = col;
		}

		public boolean imageUpdate(Image img, int flags, int x, int y, int w,
				int h) {
			// Repaints only this column's header rectangle, once a frame or the whole image is
			// ready. Returning false after ALLBITS or ABORT stops further updates.
			if ((flags & (FRAMEBITS | ALLBITS)) != 0) {
				Rectangle rect = header.getHeaderRect(col);
				header.repaint(rect);
			}

			return (flags & (ALLBITS | ABORT)) == 0;
		}
	}

	// ----------------------------------------------------------------------------------
	/**
	 * Egyszeres kattintás a fejlécen: rendezés az oszlop szerint (ismételt
	 * kattintásra fordított irányban); dupla kattintás: az oszlop
	 * összecsukása vagy kinyitása.
	 */
	class ColumnListener extends MouseAdapter {
		protected JTable table;

		public ColumnListener(JTable t) {
			table = t;
		}

		public void mouseClicked(MouseEvent e) {
			TableColumnModel colModel = table.getColumnModel();
			int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
			// getColumnIndexAtX gives -1 when the click lands outside every column.
			if (columnModelIndex < 0) {
				return;
			}

			// Sorting uses the model index because columns can be reordered. The header renderer
			// and the width use the view index.
			final int modelIndex = colModel.getColumn(columnModelIndex)
					.getModelIndex();

			// The timer is started only on the first click. A second click within 400 ms raises
			// eventCnt, so when the timer fires it sees a double click.
			eventCnt = e.getClickCount();
			if (e.getClickCount() == 1) {
				// várakozás, hogy kiderüljön, jön-e második kattintás; az
				// időzítő az eseménykezelő szálon fut
				Timer timer = new Timer(400, new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						if (eventCnt == 1) {
							System.err.println("You did a single click.");
							if (modelIndex < 0) {
								return;
							}
							// Clicking the same column again flips the direction. A new column
							// always starts ascending.
							if (getSortCol() == modelIndex) {
								setIsSortAsc(!isIsSortAsc());
							} else {
								setIsSortAsc(true);
								setSortCol(modelIndex);
							}
							HeaderRenderer renderer = new HeaderRenderer();
							ImageIcon ic = null;
							if (!isSortAsc) {
								ic = new ImageIcon(
										JdvClientSystem.getDirectoryMappings()
												.getPath("icons")
												+ File.separator
												+ "orderdownicon.jpg");
							} else {
								ic = new ImageIcon(
										JdvClientSystem.getDirectoryMappings()
												.getPath("icons")
												+ File.separator
												+ "orderupicon.jpg");
							}
							// The icon loads asynchronously, and the observer repaints the header
							// when its pixels arrive.
							ic.setImageObserver(new HeaderImageObserver(table
									.getTableHeader(), columnModelIndex));
							renderer.setIcon(ic);
							// Only the sorted column gets the icon renderer. All other columns go
							// back to the default header.
							for (int i = 0; i < table.getColumnCount(); i++) {
								if (i == columnModelIndex) {
									table.getColumnModel().getColumn(i)
											.setHeaderRenderer(renderer);
								} else {
									table.getColumnModel().getColumn(i)
											.setHeaderRenderer(null);
								}
							}
							rendez(table.getModel(), getSortCol(),
									isIsSortAsc());

							table.tableChanged(new TableModelEvent(table
									.getModel()));
							table.repaint();
						} else if (eventCnt > 1) {
							// 19 px counts as collapsed. Expanding gives 8 px per character of the
							// column name, at least 60. For example, a 4-letter name gets 60 and a
							// 16-letter name gets 128.
							if (table.getColumnModel()
									.getColumn(columnModelIndex)
									.getPreferredWidth() == 19) {
								if (table.getColumnName(columnModelIndex)
										.length() * 8 < 60)
									table.getColumnModel().getColumn(
											columnModelIndex)
											.setPreferredWidth(60);
								else
									table.getColumnModel().getColumn(
											columnModelIndex).setPreferredWidth(
											table.getColumnName(columnModelIndex)
													.length() * 8);
							} else {
								table.getColumnModel().getColumn(
										columnModelIndex).setPreferredWidth(19);
							}
						}
						// Reset so the next click is counted from zero.
						eventCnt = 0;
					}

				});
				timer.setRepeats(false);
				timer.start();
			}
		}
	}

	/**
	 * Buborékrendezés közvetlenül a modellben; a null értékek a végére
	 * kerülnek.
	 */
	public void rendezLap(TableModel model, int column, boolean asc) {

		// -1 is the initial sortCol, meaning no column has been chosen.
		if (column == -1)
			return;

		// Bubble sort run directly on the model with n full passes. A null moves right past a
		// non-null value. Pairs that are not both Comparable stay where they are.
		for (int i = 0; i < model.getRowCount(); i++)
			for (int j = 1; j < model.getRowCount(); j++) {

				if (model.getValueAt(j - 1, column) == null
						&& model.getValueAt(j, column) != null) {
					swapRows(model, j - 1, j);
				}

				// Values are read again here, so a null swap just above is already reflected.
				if (model.getValueAt(j - 1, column) instanceof Comparable
						&& model.getValueAt(j, column) instanceof Comparable) {

					Comparable comp1 = (Comparable) model.getValueAt(j - 1,
							column);
					Comparable comp2 = (Comparable) model.getValueAt(j, column);

					if (comp1.compareTo(comp2) < 0 && !asc) {
						swapRows(model, j - 1, j);
					}
					if (comp1.compareTo(comp2) > 0 && asc) {
						swapRows(model, j - 1, j);
					}
				}
			}
	}

	/**
	 * Lekérdezéses modellnél az SQL-t order by-jal újra lefuttatja az első
	 * oldaltól, egyébként a modellben rendez.
	 */
	public void rendez(TableModel model, int column, boolean asc) {
		if (model instanceof JdvQueryTableModel) {
			if (sortAllowed) {
				JdvQueryTableModel qm = (JdvQueryTableModel) model;
				String sql = "select * from (";

				sql += qm.getSql();
				sql += ") order by ";
				// ORDER BY positions are 1-based and the model index is 0-based, so model column 2
				// becomes "order by 3".
				sql += (column + 1) + "";
				if (!asc) {
					sql += " desc";

				}

				System.out.println("-" + sql);
				qm.setRendezSql(sql);
				qm.setCurrentPage(-1);
				// Blocks further sorts until hitsLoaded sets it back to true.
				sortAllowed = false;
				qm.setSort(true);
				qm.firstPage();
			}
		} else {
			rendezLap(model, column, asc);
		}
	}

	public void swapRows(TableModel model, int row1, int row2) {
		int columnCount = model.getColumnCount();
		// Uses the internal column count so that every internal column moves with the row, not
		// just the ones getColumnCount reports.
		if (model instanceof JdvQueryTableModel) {
			columnCount = ((JdvQueryTableModel) model)
					.getInternalColumnNames().length;
		}
		for (int i = 0; i < columnCount; i++) {
			Object tmp1 = model.getValueAt(row1, i);
			Object tmp2 = model.getValueAt(row2, i);
			model.setValueAt(tmp1, row2, i);
			model.setValueAt(tmp2, row1, i);

		}
	}

	/**
	 * Click count of the latest header click, read by the pending timer.
	 */
	private int eventCnt = 0;

	/**
	 * -1 until a column has been sorted.
	 */
	private int sortCol = -1;

	private boolean isSortAsc = true;

	/**
	 * false while a re-query started by rendez is still loading.
	 */
	private boolean sortAllowed = true;

	/**
	 * @return Returns the sortCol.
	 */
	public int getSortCol() {
		return this.sortCol;
	}

	/**
	 * @param sortCol
	 *            The sortCol to set.
	 */
	public void setSortCol(int sortCol) {
		this.sortCol = sortCol;
	}

	/**
	 * @return Returns the isSortAsc.
	 */
	public boolean isIsSortAsc() {
		return this.isSortAsc;
	}

	/**
	 * @param isSortAsc
	 *            The isSortAsc to set.
	 */
	public void setIsSortAsc(boolean isSortAsc) {
		this.isSortAsc = isSortAsc;
	}

}
