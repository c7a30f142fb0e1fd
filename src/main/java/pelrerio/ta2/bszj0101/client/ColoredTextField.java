package pelrerio.ta2.bszj0101.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.UIManager;

import pelrerio.jdvt.gui.JdvTextField;

/**
 * Beviteli mező a tétel paneleken. A fókuszt birtokló mező színes háttérrel
 * látszik. A tiltott mező nem szürkül el (olvasható marad): szürke hátterű
 * és csak olvasható, de a fókuszt megkaphatja; valódi állapotát az
 * isEnabledDeMostTenyleg() adja. Enterre a következő mezőre lép.
 */
public class ColoredTextField extends JdvTextField implements FocusListener,
		ActionListener {

	/** a fókuszt birtokló mező háttere */
	static final Color FOKUSZ_SZIN = new Color(255, 255, 190);

	private boolean enabledTenyleg = true;

	/** Enterre ide kerül a fókusz */
	private Component nextComponent;

	public ColoredTextField() {
		super();
		addFocusListener(this);
		addActionListener(this);
	}

	public void setNextComponent(Component nextComponent) {
		this.nextComponent = nextComponent;
	}

	/**
	 * Engedélyezés: a tiltott mező csak olvasható és szürke hátterű.
	 */
	public void setEnabled(boolean b) {
		enabledTenyleg = b;
		setEditable(b);
		szinez(this, b, hasFocus());
	}

	/**
	 * @return a mező valóban engedélyezett-e (az isEnabled() a tiltott mezőre
	 *         is igaz, hogy fókuszt kaphasson)
	 */
	public boolean isEnabledDeMostTenyleg() {
		return enabledTenyleg;
	}

	public void focusGained(FocusEvent e) {
		szinez(this, enabledTenyleg, true);
	}

	public void focusLost(FocusEvent e) {
		szinez(this, enabledTenyleg, false);
	}

	public void actionPerformed(ActionEvent e) {
		if (nextComponent != null) {
			nextComponent.requestFocus();
		}
	}

	/**
	 * A mező háttere: tiltott, fókuszban levő vagy szokásos.
	 */
	static void szinez(JTextField mezo, boolean engedelyezett,
			boolean fokuszban) {
		if (!engedelyezett) {
			mezo.setBackground(UIManager.getColor("TextField.inactiveBackground"));
		} else if (fokuszban) {
			mezo.setBackground(FOKUSZ_SZIN);
		} else {
			mezo.setBackground(UIManager.getColor("TextField.background"));
		}
	}
}
