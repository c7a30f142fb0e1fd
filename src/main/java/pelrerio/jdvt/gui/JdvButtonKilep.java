/*
 * Exit button, with mnemonic K, that closes its window.
 */
package pelrerio.jdvt.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * "Kilép" gomb: bezárja az ablakát.
 */
public class JdvButtonKilep extends JdvButton implements ActionListener {

	public JdvButtonKilep() {
		super("Kil\u00e9p");
		setMnemonic('K');
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		Window w = SwingUtilities.getWindowAncestor(this);
		// A JdvFrame closes through close() and skips visszaCloseFrameAccepting. Any other window
		// is disposed. Without a window nothing happens.
		if (w instanceof JdvFrame) {
			((JdvFrame) w).close();
		} else if (w != null) {
			w.dispose();
		}
	}
}
