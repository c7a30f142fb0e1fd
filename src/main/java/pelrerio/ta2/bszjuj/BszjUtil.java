package pelrerio.ta2.bszjuj;

/**
 * A BSZJ képernyők közös segédfüggvényei.
 */
public class BszjUtil {

	/**
	 * @param s
	 *            a szöveg
	 * @return a szöveg, null helyett üres szöveg
	 */
	public static String notNullString(String s) {
		return s == null ? "" : s;
	}

	/**
	 * @param s
	 *            a szöveg
	 * @return igaz, ha a szöveg null, üres vagy csak szóközökből áll
	 */
	public static boolean isEmptyOrNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * A jelentés típusa helyett annak a típusnak a kódja, amelynek tétel
	 * részletező képernyője (BSZJ_34_&lt;kód&gt;) megjeleníti. A 08, 09, 90,
	 * 91 és 92 típusú jelentések tételei egyformák (biztosítotti bejelentés
	 * tétele), ezeket a BSZJ_34_08 mutatja; más típus változatlan marad.
	 * 
	 * @param jelentesTipus
	 *            a jelentés típusa
	 * @return a részletező képernyő típuskódja
	 */
	public static String csereJelentesTipus(String jelentesTipus) {
		if ("08".equals(jelentesTipus) || "09".equals(jelentesTipus)
				|| "90".equals(jelentesTipus) || "91".equals(jelentesTipus)
				|| "92".equals(jelentesTipus)) {
			return "08";
		}
		return jelentesTipus;
	}
}
