package pelrerio.ta2.tajszam;

/**
 * A bejelentett személy TAJ-szám szerinti adatai a BSZJ tételek rögzítéséhez:
 * viselt név (családi és utónév), állampolgárság, TAJ illetékesség (MEP kód),
 * újraérvényesítendő-e, és a TAJ-szám státusza.
 */
public class TajSzemelyInfo {

	/** TAJ státusz: nem létező TAJ */
	public static final int NEM_LETEZO = -2;

	/** TAJ státusz: érvénytelen (hibás CDV-jű) TAJ */
	public static final int ERVENYTELEN = -1;

	/** TAJ státusz: rendben */
	public static final int RENDBEN = 1;

	private String vznNev;

	private String utoNev;

	private String allampolgarsagKod;

	private String mepKod;

	private boolean isUjraervenyesitendo;

	private Integer tajStatusz;

	public String getVznNev() {
		return vznNev;
	}

	public void setVznNev(String vznNev) {
		this.vznNev = vznNev;
	}

	public String getUtoNev() {
		return utoNev;
	}

	public void setUtoNev(String utoNev) {
		this.utoNev = utoNev;
	}

	public String getAllampolgarsagKod() {
		return allampolgarsagKod;
	}

	public void setAllampolgarsagKod(String allampolgarsagKod) {
		this.allampolgarsagKod = allampolgarsagKod;
	}

	public String getMepKod() {
		return mepKod;
	}

	public void setMepKod(String mepKod) {
		this.mepKod = mepKod;
	}

	public boolean getIsUjraervenyesitendo() {
		return isUjraervenyesitendo;
	}

	public void setIsUjraervenyesitendo(boolean isUjraervenyesitendo) {
		this.isUjraervenyesitendo = isUjraervenyesitendo;
	}

	public Integer getTajStatusz() {
		return tajStatusz;
	}

	public void setTajStatusz(Integer tajStatusz) {
		this.tajStatusz = tajStatusz;
	}
}
