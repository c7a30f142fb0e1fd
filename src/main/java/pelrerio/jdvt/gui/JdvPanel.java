package pelrerio.jdvt.gui;

import javax.swing.JPanel;

/**
 * A képernyők panelje.
 */
public class JdvPanel extends JPanel {

	public JdvPanel() {
		super();
	}
}
