/*
 * Builds a query listing each code from hibakodok with its name from the code table, in the order
 * the codes were given.
 */
package pelrerio.ta2.tajszam.client;

/**
 * Egy előírás rész NAV válaszának hibakódjai a megnevezésükkel
 * ('EUJAR NAV HIBAKÓDOK').
 */
public class TAJ226 extends EloirasDialog {

	/** A hibakódok, vesszővel (szóközzel, pontosvesszővel) elválasztva */
	private String hibakodok;

	public TAJ226() {
		super(new String[] { "KOD", "MEGNEVEZES" }, new String[] {
				"Hibak\u00f3d", "Megnevez\u00e9s" });
		setName("TAJ226");
		setTitle("NAV hibak\u00f3dok");
	}

	public void setHibakodok(String hibakodok) {
		this.hibakodok = hibakodok;
	}

	protected String getSql() {
		StringBuffer kodok = new StringBuffer();
		// Trims, then splits on commas, semicolons or whitespace; for example "A1, B2" gives two
		// selects with sorszam 0 and 1, which the outer query sorts by.
		String[] t = hibakodok == null ? new String[0] : hibakodok.trim()
				.split("[,;\\s]+");
		for (int i = 0; i < t.length; i++) {
			// A blank input splits into one empty token, which is skipped here.
			if (t[i].length() > 0) {
				kodok.append(kodok.length() == 0 ? "" : " union all ");
				kodok.append("select " + sqlSzoveg(t[i]) + " kod, " + i + " sorszam from dual");
			}
		}
		if (kodok.length() == 0) {
			// With no codes, this select returns no rows and keeps the outer query valid.
			kodok.append("select '' kod, 0 sorszam from dual where 1 = 0");
		}
		StringBuffer sb = new StringBuffer();
		sb.append("select h.kod, bszj_tools.decode_kodtar('EUJAR NAV HIBAK\u00d3DOK', h.kod)");
		sb.append(" from (" + kodok + ") h order by h.sorszam");
		return sb.toString();
	}
}
