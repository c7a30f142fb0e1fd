package pelrerio.jdvt.gui;

import javax.swing.JComboBox;

/**
 * Legördülő lista; getText() a kiválasztott elem szövege.
 */
public class JdvComboBox extends JComboBox {

	public JdvComboBox() {
		super();
	}

	/**
	 * @return a kiválasztott elem szövege, vagy "" ha nincs kiválasztott
	 */
	public String getText() {
		return getSelectedItem() == null ? "" : getSelectedItem().toString();
	}
}
