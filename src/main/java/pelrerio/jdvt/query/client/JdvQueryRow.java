/*
 * Holds one query row as a cell array plus a list of column names, so cells can be read and
 * written by index or by name.
 */
package pelrerio.jdvt.query.client;

import java.util.Arrays;

/**
 * Egy lekérdezett sor: cellák a belső oszlopnevek sorrendjében.
 */
public class JdvQueryRow {

	private String[] cellNames = new String[0];

	private Object[] cells = new Object[0];

	public JdvQueryRow() {
	}

	public JdvQueryRow(String[] cellNames, Object[] cells) {
		this.cellNames = cellNames;
		this.cells = cells;
	}

	public void setCellNames(String[] cellNames) {
		this.cellNames = cellNames;
		// The cell array only grows to fit the names and never shrinks. For example, 2 cells and 3
		// names give 3 cells, the last one null.
		if (cells.length < cellNames.length) {
			cells = Arrays.copyOf(cells, cellNames.length);
		}
	}

	public void setCells(Object[] cells) {
		this.cells = cells;
	}

	public Object getCell(int index) {
		return index < cells.length ? cells[index] : null;
	}

	public void setCell(int index, Object value) {
		cells[index] = value;
	}

	/**
	 * A név szerinti cella értéke (a név pozíciója a belső oszlopnevek
	 * között).
	 */
	public Object getCell(String name) {
		return getCell(indexOf(name));
	}

	public void setCell(String name, Object value) {
		setCell(indexOf(name), value);
	}

	private int indexOf(String name) {
		for (int i = 0; i < cellNames.length; i++) {
			// Names match without regard to case, and the first match wins. An unknown name throws
			// instead of returning null.
			if (cellNames[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		throw new IllegalArgumentException("Nincs ilyen oszlop: " + name);
	}
}
