package pelrerio.jdvt.gui;

import java.awt.BorderLayout;

import pelrerio.jdvt.util.JdvDate;
import pelrerio.jdvt.util.JdvDateConvException;

/**
 * Dátum beviteli panel, YYYY.MM.DD formában.
 */
public class JdvDatePanel extends JdvPanel {

	private JdvTextField datumTextField = new JdvTextField();

	public JdvDatePanel() {
		super();
		setLayout(new BorderLayout());
		datumTextField.setMaxNrOfChars(10);
		add(datumTextField, BorderLayout.CENTER);
	}

	/**
	 * @return a beírt dátum szövege, üres mezőnél ""
	 */
	public String getDateStr() {
		return datumTextField.getText().trim();
	}

	/**
	 * @return a beírt dátum, üres vagy hibás mezőnél null
	 */
	public JdvDate getDate() {
		try {
			return isEmpty() ? null : new JdvDate(getDateStr());
		} catch (JdvDateConvException ex) {
			return null;
		}
	}

	/**
	 * A mező értéke: dátum, YYYY.MM.DD szöveg, vagy null (üres).
	 */
	public void setDatum(Object datum) {
		if (datum instanceof java.util.Date) {
			datumTextField.setText(new JdvDate((java.util.Date) datum)
					.toString());
		} else {
			datumTextField.setText(datum == null ? "" : datum.toString());
		}
	}

	public void clear() {
		datumTextField.setText("");
	}

	public boolean isEmpty() {
		return getDateStr().length() == 0;
	}

	/**
	 * @return igaz, ha a mező üres vagy érvényes YYYY.MM.DD dátum
	 */
	public boolean isValidDatum() {
		return isEmpty() || getDate() != null;
	}

	public JdvTextField getTextField() {
		return datumTextField;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		datumTextField.setEnabled(enabled);
	}

	public void setRequestFocusEnabled(boolean enabled) {
		super.setRequestFocusEnabled(enabled);
		datumTextField.setRequestFocusEnabled(enabled);
	}
}
