package pelrerio.ta2.bszj0101.client;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import pelrerio.jdvt.gui.JdvDatePanel;

/**
 * Dátum panel a tétel paneleken, a ColoredTextField színezésével: a tiltott
 * panel mezője csak olvasható és szürke hátterű, a fókuszban levő színes.
 */
public class ColoredDatePanel extends JdvDatePanel implements FocusListener {

	private boolean enabledTenyleg = true;

	public ColoredDatePanel() {
		super();
		getTextField().addFocusListener(this);
	}

	public void setEnabled(boolean b) {
		enabledTenyleg = b;
		super.setEnabled(b);
		getTextField().setEnabled(true);
		getTextField().setEditable(b);
		ColoredTextField.szinez(getTextField(), b, getTextField().hasFocus());
	}

	/**
	 * A fókusz a dátum mezőé.
	 */
	public void requestFocus() {
		getTextField().requestFocus();
	}

	/**
	 * A dátum mezőből Tab-bal a megadott komponensre lép.
	 */
	public void setNextFocusableComponent(Component c) {
		super.setNextFocusableComponent(c);
		getTextField().setNextFocusableComponent(c);
	}

	public void focusGained(FocusEvent e) {
		ColoredTextField.szinez(getTextField(), enabledTenyleg, true);
	}

	public void focusLost(FocusEvent e) {
		ColoredTextField.szinez(getTextField(), enabledTenyleg, false);
	}
}
