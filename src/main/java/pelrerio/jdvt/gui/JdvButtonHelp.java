/*
 * Help button that, when pressed, shows an info message with its window's title and name.
 */
package pelrerio.jdvt.gui;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * "Súgó" gomb: a képernyő címét és nevét mutatja (a projektnek nincsenek
 * súgószövegei).
 */
public class JdvButtonHelp extends JdvButton implements ActionListener {

	public JdvButtonHelp() {
		super("S\u00fag\u00f3");
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		Window w = SwingUtilities.getWindowAncestor(this);
		// Only a Frame has a title, so a dialog gives "" here, and a missing window gives "()".
		String cim = (w instanceof Frame) ? ((Frame) w).getTitle() : "";
		JdvMessage.infoMsg(w, cim + " (" + (w == null ? "" : w.getName())
				+ ")");
	}
}
