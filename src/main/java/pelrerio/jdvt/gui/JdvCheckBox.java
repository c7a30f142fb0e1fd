/*
 * Check box for the screens, keeping the default JCheckBox behaviour.
 */
package pelrerio.jdvt.gui;

import javax.swing.JCheckBox;

/**
 * Jelölőnégyzet a képernyőkön.
 */
public class JdvCheckBox extends JCheckBox {

	public JdvCheckBox() {
		super();
	}
}
