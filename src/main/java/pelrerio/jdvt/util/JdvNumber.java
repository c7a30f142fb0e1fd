package pelrerio.jdvt.util;

import java.math.BigDecimal;

/**
 * Szám érték (azonosítók, darabszámok); szövegként sima számként jelenik
 * meg, így SQL-be is beírható.
 */
public class JdvNumber extends BigDecimal {

	public JdvNumber(String value) {
		super(value.trim());
	}

	public JdvNumber(double value) {
		super(BigDecimal.valueOf(value).stripTrailingZeros().toPlainString());
	}

	public JdvNumber(long value) {
		super(value);
	}

	public JdvNumber(BigDecimal value) {
		super(value.toPlainString());
	}

	public String toString() {
		return toPlainString();
	}
}
