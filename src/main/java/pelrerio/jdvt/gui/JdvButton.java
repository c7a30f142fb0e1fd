package pelrerio.jdvt.gui;

import javax.swing.JButton;

/**
 * Nyomógomb a képernyőkön; akcióparancsa a felirata.
 */
public class JdvButton extends JButton {

	public JdvButton() {
		super();
	}

	public JdvButton(String text) {
		super(text);
	}
}
