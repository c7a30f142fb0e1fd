package pelrerio.jdvt.gui;

import javax.swing.JLabel;

/**
 * Címke a képernyőkön.
 */
public class JdvLabel extends JLabel {

	public JdvLabel() {
		super();
	}
}
