/*
 * Wraps a SQL Timestamp whose constructor, toString and getSqlExpression all use the same date
 * pattern. getSqlExpression embeds the printed text in a to_date call, so the patterns must stay
 * identical.
 */
package pelrerio.jdvt.util;

import java.sql.Timestamp;

/**
 * Dátum időponttal (másodpercre), YYYY.MM.DD HH24:MI:SS formában.
 */
public class JdvDateTime extends Timestamp {

	/**
	 * A pillanatnyi időpont.
	 */
	public JdvDateTime() {
		this(System.currentTimeMillis());
	}

	public JdvDateTime(long time) {
		super(JdvDateConv.trim(new java.util.Date(time),
				"YYYY.MM.DD HH24:MI:SS").getTime());
	}

	public String toString() {
		return JdvDateConv.format(this, "YYYY.MM.DD HH24:MI:SS");
	}

	public String getSqlExpression() {
		return "to_date('" + this.toString() + "','YYYY.MM.DD HH24:MI:SS')";
	}
}
