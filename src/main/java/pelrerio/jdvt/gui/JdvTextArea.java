/*
 * Multi-line text area for the screens, with default JTextArea behaviour.
 */
package pelrerio.jdvt.gui;

import javax.swing.JTextArea;

/**
 * Többsoros szövegmező.
 */
public class JdvTextArea extends JTextArea {

	public JdvTextArea() {
		super();
	}
}
