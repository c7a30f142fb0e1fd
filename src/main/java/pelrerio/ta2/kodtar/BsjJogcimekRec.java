/*
 * Holds the three jogcím fields the list shows: code, title and citizenship limit.
 * BsjJogcimekBfClient returns it from insert and update, built from the caller's arguments rather
 * than reread from the table.
 */
package pelrerio.ta2.kodtar;

/**
 * A rögzített BSZJ jogcím rövid rekordja (taj_bsj_jogcimek): kód,
 * megnevezés, állampolgársági korlát.
 */
public class BsjJogcimekRec {

	private String jogcimkod;

	private String jogcim;

	private String allampolgarsagiKorlat;

	public String getJogcimkod() {
		return jogcimkod;
	}

	public void setJogcimkod(String jogcimkod) {
		this.jogcimkod = jogcimkod;
	}

	public String getJogcim() {
		return jogcim;
	}

	public void setJogcim(String jogcim) {
		this.jogcim = jogcim;
	}

	public String getAllampolgarsagiKorlat() {
		return allampolgarsagiKorlat;
	}

	public void setAllampolgarsagiKorlat(String allampolgarsagiKorlat) {
		this.allampolgarsagiKorlat = allampolgarsagiKorlat;
	}
}
