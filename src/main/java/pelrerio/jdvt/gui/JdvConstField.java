package pelrerio.jdvt.gui;

import javax.swing.JTextField;

/**
 * Csak megjelenítésre szolgáló mező.
 */
public class JdvConstField extends JTextField {

	public JdvConstField() {
		super();
		setEditable(false);
	}
}
