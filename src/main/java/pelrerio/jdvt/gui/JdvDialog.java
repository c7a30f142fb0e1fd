package pelrerio.jdvt.gui;

import javax.swing.JDialog;

/**
 * Párbeszédablak, amelyet egy képernyő a createChildDialog-gal nyit; a
 * szülő ablakon keresztül hívja vissza a nyitóját.
 */
public class JdvDialog extends JDialog {

	private JdvFrame parentFrame;

	public JdvDialog() {
		super();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public JdvFrame getParentFrame() {
		return parentFrame;
	}

	public void setParentFrame(JdvFrame parentFrame) {
		this.parentFrame = parentFrame;
	}
}
