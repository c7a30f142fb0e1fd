package pelrerio.ta2.bszj0101.client;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * A javítás mező ellenőrzése: üres, vagy a javítás jele ("X").
 */
public class XVerifier extends InputVerifier {

	public boolean verify(JComponent input) {
		String s = ((JTextComponent) input).getText();
		return s.length() == 0 || "X".equals(s);
	}
}
