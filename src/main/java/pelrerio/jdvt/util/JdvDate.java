package pelrerio.jdvt.util;

import java.io.Serializable;
import java.sql.Date;

import org.apache.log4j.Category;

/**
 * Napra levágott dátum (óra, perc, másodperc nélkül), YYYY.MM.DD formában.
 */
public class JdvDate extends Date implements Serializable {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(JdvDate.class);

	/**
	 * A konstruktorok levágják az órát, a percet és a másodpercet.
	 */
	public JdvDate() {
		// Every constructor passes its value through trim or parse with YYYY.MM.DD, so the stored
		// millis hold no time of day.
		super(JdvDateConv.trim(new java.util.Date(), "YYYY.MM.DD").getTime());
	}

	public JdvDate(long date) {
		super(JdvDateConv.trim(new java.util.Date(date), "YYYY.MM.DD")
				.getTime());
	}

	public JdvDate(java.util.Date date) {
		super(JdvDateConv.trim(date, "YYYY.MM.DD").getTime());
	}

	public JdvDate(String yyyy_mm_dd) throws JdvDateConvException {
		super(JdvDateConv.parse(yyyy_mm_dd, "YYYY.MM.DD").getTime());
	}

	public JdvDate(String date, String format) throws JdvDateConvException {
		super(JdvDateConv.trim(JdvDateConv.parse(date, format), "YYYY.MM.DD")
				.getTime());
	}

	public String toString() {
		return JdvDateConv.format(this, "YYYY.MM.DD");
	}

	public String getSqlExpression() {
		// Uses the same YYYY.MM.DD pattern as toString, so the literal and its format always
		// match.
		return "to_date(" + "'" + this.toString() + "','YYYY.MM.DD')";
	}

	public String format(String format) {
		return JdvDateConv.format(this, format);
	}
}
