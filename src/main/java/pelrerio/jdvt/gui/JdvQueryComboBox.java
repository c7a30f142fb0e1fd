package pelrerio.jdvt.gui;

import javax.swing.JComboBox;

import pelrerio.jdvt.query.client.JdvQueryComboBoxModel;
import pelrerio.jdvt.query.client.JdvQueryComboBoxRow;

/**
 * Lekérdezésből (megnevezés, azonosító, ...) feltöltött legördülő lista.
 */
public class JdvQueryComboBox extends JComboBox<JdvQueryComboBoxRow> {

	public JdvQueryComboBox() {
		super(new JdvQueryComboBoxModel());
	}

	public JdvQueryComboBoxModel getQueryModel() {
		return (JdvQueryComboBoxModel) getModel();
	}

	public void setSql(String sql) {
		getQueryModel().setSql(sql);
	}

	/**
	 * Betölti a sorokat; az első sort kiválasztja.
	 */
	public void loadHits() {
		getQueryModel().loadHits();
	}

	public JdvQueryComboBoxRow getSelectedRow() {
		return getQueryModel().getSelectedRow();
	}

	/**
	 * Kiválasztja az azonosítójú sort; ha nincs ilyen, nem lesz kiválasztott.
	 */
	public void setSelectedItemById(Object id) {
		setSelectedItem(getQueryModel().findRowByID(id));
	}

	/**
	 * @return a kiválasztott sor megnevezése, vagy ""
	 */
	public String getText() {
		return getSelectedRow() == null ? "" : getSelectedRow().toString();
	}
}
