/*
 * Back button, with mnemonic V, that asks its window to step back.
 */
package pelrerio.jdvt.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * "Vissza" gomb: visszalép, ha az ablak üzemmódja elhagyható.
 */
public class JdvButtonVissza extends JdvButton implements ActionListener {

	public JdvButtonVissza() {
		super("Vissza");
		setMnemonic('V');
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		Window w = SwingUtilities.getWindowAncestor(this);
		// A JdvFrame goes through vissza(), which closes only if visszaCloseFrameAccepting agrees
		// or setVisszaFolyamatban was set. Any other window is disposed at once.
		if (w instanceof JdvFrame) {
			((JdvFrame) w).vissza();
		} else if (w != null) {
			w.dispose();
		}
	}
}
