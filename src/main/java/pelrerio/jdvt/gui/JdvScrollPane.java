package pelrerio.jdvt.gui;

import javax.swing.JScrollPane;

/**
 * Görgethető terület a képernyők tábláihoz.
 */
public class JdvScrollPane extends JScrollPane {

	public JdvScrollPane() {
		super();
	}
}
