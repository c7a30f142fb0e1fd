package pelrerio.jdvt.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dátum konverziók Oracle-stílusú formátummal (YYYY, MM, DD, HH24, MI, SS).
 */
public class JdvDateConv {

	/**
	 * Oracle-stílusú formátum átírása SimpleDateFormat mintára.
	 */
	private static SimpleDateFormat getFormat(String mask) {
		String minta = mask.toUpperCase().replace("HH24", "HH").replace("YYYY",
				"yyyy").replace("DD", "dd").replace("MI", "mm").replace("SS",
				"ss");
		SimpleDateFormat sdf = new SimpleDateFormat(minta);
		sdf.setLenient(false);
		return sdf;
	}

	/**
	 * A dátumot a formátum pontosságára vágja (YYYY.MM.DD esetén az órát,
	 * percet és másodpercet elhagyja).
	 */
	public static Date trim(Date date, String mask) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		String m = mask.toUpperCase();
		cal.set(Calendar.MILLISECOND, 0);
		if (m.indexOf("SS") < 0)
			cal.set(Calendar.SECOND, 0);
		if (m.indexOf("MI") < 0)
			cal.set(Calendar.MINUTE, 0);
		if (m.indexOf("HH") < 0)
			cal.set(Calendar.HOUR_OF_DAY, 0);
		return cal.getTime();
	}

	/**
	 * Szövegből dátum a formátum szerint; a teljes szövegnek illeszkednie
	 * kell.
	 */
	public static Date parse(String date, String mask)
			throws JdvDateConvException {
		if (date == null || mask == null) {
			throw new JdvDateConvException("Hiányzó dátum: " + date);
		}
		ParsePosition pos = new ParsePosition(0);
		Date d = getFormat(mask).parse(date.trim(), pos);
		if (d == null || pos.getIndex() != date.trim().length()
				|| date.trim().length() != mask.replace("HH24", "HH").length()) {
			throw new JdvDateConvException("Hibás dátum: " + date + " ("
					+ mask + ")");
		}
		return d;
	}

	/**
	 * Dátum szöveggé a formátum szerint.
	 */
	public static String format(Date date, String mask) {
		return getFormat(mask).format(date);
	}
}
