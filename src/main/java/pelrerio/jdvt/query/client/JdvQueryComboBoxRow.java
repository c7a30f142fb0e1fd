package pelrerio.jdvt.query.client;

/**
 * A combo box egy sora: az első cella a megnevezés, a második az azonosító.
 */
public class JdvQueryComboBoxRow extends JdvQueryRow {

	public Object getDescription() {
		return getCell(0);
	}

	public Object getId() {
		return getCell(1);
	}

	public String toString() {
		return getDescription() == null ? "" : getDescription().toString();
	}
}
