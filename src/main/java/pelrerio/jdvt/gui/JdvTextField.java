package pelrerio.jdvt.gui;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Szövegmező beviteli korlátokkal: legnagyobb hossz, csak számjegyek,
 * nagybetűsítés.
 */
public class JdvTextField extends JTextField {

	/** legfeljebb ennyi karakter (0 = nincs korlát) */
	private int maxNrOfChars = 0;

	private boolean onlyNumber = false;

	private boolean upperCase = false;

	public JdvTextField() {
		super();
		((AbstractDocument) getDocument()).setDocumentFilter(new Szuro());
	}

	public int getMaxNrOfChars() {
		return maxNrOfChars;
	}

	public void setMaxNrOfChars(int maxNrOfChars) {
		this.maxNrOfChars = maxNrOfChars;
	}

	public void setOnlyNumber(boolean onlyNumber) {
		this.onlyNumber = onlyNumber;
	}

	public void setUpperCase(boolean upperCase) {
		this.upperCase = upperCase;
	}

	/**
	 * @return igaz, ha a mező üres (csak szóközöket tartalmaz)
	 */
	public boolean isEmpty() {
		return getText().trim().length() == 0;
	}

	/**
	 * @return a mező szövege egyezik-e a megadottal (null üres szövegnek
	 *         számít)
	 */
	public boolean equalsText(String text) {
		return getText().equals(text == null ? "" : text);
	}

	/**
	 * A bevitt szöveg szűrése a korlátok szerint.
	 */
	class Szuro extends DocumentFilter {

		public void insertString(FilterBypass fb, int offset, String text,
				AttributeSet attr) throws BadLocationException {
			replace(fb, offset, 0, text, attr);
		}

		public void replace(FilterBypass fb, int offset, int length,
				String text, AttributeSet attrs) throws BadLocationException {
			if (text == null) {
				text = "";
			}
			if (onlyNumber && !text.matches("[0-9]*")) {
				return;
			}
			if (upperCase) {
				text = text.toUpperCase();
			}
			if (maxNrOfChars > 0) {
				int hely = maxNrOfChars - (fb.getDocument().getLength() - length);
				if (hely < text.length()) {
					text = text.substring(0, Math.max(hely, 0));
				}
			}
			super.replace(fb, offset, length, text, attrs);
		}
	}
}
