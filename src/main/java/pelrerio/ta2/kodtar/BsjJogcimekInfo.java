/*
 * Carries every column of one jogcím row for display, extending the short record with the flag,
 * code and audit fields. BsjJogcimekBfClient.getBsjJogcimekInfo creates it and fills each setter
 * from a single query row. The setters do no checking, so values, nulls included, stay exactly as
 * the database returned them.
 */
package pelrerio.ta2.kodtar;

import java.util.Date;

/**
 * Egy BSZJ jogcím összes adata (taj_bsj_jogcimek), a létrehozó és a módosító
 * ügyintéző nevével és az időpontokkal. A jelzők értéke "I" vagy "N".
 */
public class BsjJogcimekInfo extends BsjJogcimekRec {

	private String ellatas;

	private String szuneteltet;

	private String munkaido;

	private String egeszsegSzolg;

	private String csakBelfoldi;

	private String soronKivuli;

	private String korlatozottJogosultsag;

	private String kulfBiztLezarhatja;

	/**
	 * Holds the stored code as read from the column. The list screen decodes this value through
	 * bszj_tools.decode_kodtar for display, but here it stays undecoded.
	 */
	private String kjnyJogcimcsoportKod;

	/**
	 * The query builds this as the user's surname and given name joined by a space, through a left
	 * join. A row whose creator has no user record therefore still loads; the same holds for
	 * modositoNeve.
	 */
	private String letrehozoNeve;

	/**
	 * Set from the column value after JdvQueryClient.convert, as is modositasIdo.
	 */
	private Date letrehozasIdo;

	private String modositoNeve;

	private Date modositasIdo;

	public String getEllatas() {
		return ellatas;
	}

	public void setEllatas(String ellatas) {
		this.ellatas = ellatas;
	}

	public String getSzuneteltet() {
		return szuneteltet;
	}

	public void setSzuneteltet(String szuneteltet) {
		this.szuneteltet = szuneteltet;
	}

	public String getMunkaido() {
		return munkaido;
	}

	public void setMunkaido(String munkaido) {
		this.munkaido = munkaido;
	}

	public String getEgeszsegSzolg() {
		return egeszsegSzolg;
	}

	public void setEgeszsegSzolg(String egeszsegSzolg) {
		this.egeszsegSzolg = egeszsegSzolg;
	}

	public String getCsakBelfoldi() {
		return csakBelfoldi;
	}

	public void setCsakBelfoldi(String csakBelfoldi) {
		this.csakBelfoldi = csakBelfoldi;
	}

	public String getSoronKivuli() {
		return soronKivuli;
	}

	public void setSoronKivuli(String soronKivuli) {
		this.soronKivuli = soronKivuli;
	}

	public String getKorlatozottJogosultsag() {
		return korlatozottJogosultsag;
	}

	public void setKorlatozottJogosultsag(String korlatozottJogosultsag) {
		this.korlatozottJogosultsag = korlatozottJogosultsag;
	}

	public String getKulfBiztLezarhatja() {
		return kulfBiztLezarhatja;
	}

	public void setKulfBiztLezarhatja(String kulfBiztLezarhatja) {
		this.kulfBiztLezarhatja = kulfBiztLezarhatja;
	}

	public String getKjnyJogcimcsoportKod() {
		return kjnyJogcimcsoportKod;
	}

	public void setKjnyJogcimcsoportKod(String kjnyJogcimcsoportKod) {
		this.kjnyJogcimcsoportKod = kjnyJogcimcsoportKod;
	}

	public String getLetrehozoNeve() {
		return letrehozoNeve;
	}

	public void setLetrehozoNeve(String letrehozoNeve) {
		this.letrehozoNeve = letrehozoNeve;
	}

	public Date getLetrehozasIdo() {
		return letrehozasIdo;
	}

	public void setLetrehozasIdo(Date letrehozasIdo) {
		this.letrehozasIdo = letrehozasIdo;
	}

	public String getModositoNeve() {
		return modositoNeve;
	}

	public void setModositoNeve(String modositoNeve) {
		this.modositoNeve = modositoNeve;
	}

	public Date getModositasIdo() {
		return modositasIdo;
	}

	public void setModositasIdo(Date modositasIdo) {
		this.modositasIdo = modositasIdo;
	}
}
