/*
 * Copies the current text of its JdvTextHolder to the system clipboard when Ctrl+C is pressed.
 */
package pelrerio.jdvt.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Ctrl+C: a vezérlő szövegét (táblánál a kijelölt cella szövegét) a
 * vágólapra másolja.
 */
public class ClipboardKeyAdapter extends KeyAdapter {

	private JdvTextHolder holder;

	public ClipboardKeyAdapter(JdvTextHolder holder) {
		this.holder = holder;
	}

	public void keyPressed(KeyEvent e) {
		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C) {
			// The selection is also passed as its own owner, and consuming the event marks the key
			// as handled.
			StringSelection s = new StringSelection(holder.getText());
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
			e.consume();
		}
	}
}
