package pelrerio.jdvt.query.client;

import java.sql.SQLException;

import javax.swing.DefaultComboBoxModel;

import org.apache.log4j.Category;

import pelrerio.jdvt.gui.JdvMessage;

/**
 * A lekérdezéses combo box modellje: sorai JdvQueryComboBoxRow-k (első
 * oszlop a megnevezés, második az azonosító). Szinkron tölt, hogy a
 * képernyők a loadHits() után rögtön kereshessenek benne.
 */
public class JdvQueryComboBoxModel extends
		DefaultComboBoxModel<JdvQueryComboBoxRow> {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(JdvQueryComboBoxModel.class);

	private JdvQueryClient queryClient = new JdvQueryClient();

	private String sql;

	private int maxRows;

	private String[] columnNames = { "description", "id" };

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public void addRow(JdvQueryComboBoxRow row) {
		addElement(row);
	}

	/**
	 * Lefuttatja a lekérdezést és kicseréli a sorokat; hiba esetén a
	 * felhasználónak üzen, a lista üres marad.
	 */
	public void loadHits() {
		// Clearing before the query means a failed load leaves an empty list rather than the
		// previous rows.
		removeAllElements();
		try {
			// Unlike the table model, this passes 0 for both the timeout and the page size
			// arguments.
			for (Object[] cells : queryClient.executeQuery(sql, maxRows, 0, 0)) {
				JdvQueryComboBoxRow row = new JdvQueryComboBoxRow();
				row.setCellNames(columnNames);
				row.setCells(cells);
				addElement(row);
			}
		} catch (SQLException ex) {
			log.error(sql, ex);
			JdvMessage.errorMsg(null, "A lista betöltése nem sikerült: "
					+ ex.getMessage());
		}
	}

	public JdvQueryComboBoxRow getSelectedRow() {
		// setSelectedItem accepts any Object, so a selection that is not a JdvQueryComboBoxRow
		// makes this cast throw ClassCastException.
		return (JdvQueryComboBoxRow) getSelectedItem();
	}

	/**
	 * Az azonosítójú sor (szövegként összevetve), vagy null.
	 */
	public JdvQueryComboBoxRow findRowByID(Object id) {
		for (int i = 0; i < getSize(); i++) {
			Object rowId = getElementAt(i).getId();
			// A null id never matches. Comparing text lets a String id find a numeric one, but
			// BigDecimal 1.0 ("1.0") does not match 1 ("1").
			if (id != null && rowId != null
					&& rowId.toString().equals(id.toString())) {
				return getElementAt(i);
			}
		}
		return null;
	}
}
