/*
 * Radio button for the screens, keeping the default JRadioButton behaviour.
 */
package pelrerio.jdvt.gui;

import javax.swing.JRadioButton;

/**
 * Választógomb a képernyőkön.
 */
public class JdvRadioButton extends JRadioButton {

	public JdvRadioButton() {
		super();
	}
}
