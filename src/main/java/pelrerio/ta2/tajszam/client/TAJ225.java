package pelrerio.ta2.tajszam.client;

import pelrerio.jdvt.util.JdvDate;

/**
 * A személy TAJ-számának érvényességi időszakai választásra. Új előíráskor
 * (TAJ222_U, jogviszony nélküli) az előírás az érvényesség kezdetétől indul;
 * megszüntetéskor (TAJ222) az érvénytelenítés típusa (C, E, H, K) szerinti,
 * az előírás kezdete utáni érvénytelenítések közül választ.
 */
public class TAJ225 extends EloirasValasztoDialog {

	private String ervtTipus;

	/** A nyitó új előírást rögzít (TAJ222_U) */
	private boolean eloiras;

	public TAJ225() {
		super(new String[] { "KEZDET", "ERVT_DATUM", "ERVT_OKA" }, new String[] {
				"\u00c9rv\u00e9nyes", "\u00c9rv\u00e9nytelen\u00edt\u00e9s",
				"\u00c9rv\u00e9nytelen\u00edt\u00e9s oka" });
		setName("TAJ225");
		setTitle("TAJ \u00e9rv\u00e9nyess\u00e9g");
	}

	/**
	 * @param ervtTipus
	 *            az érvénytelenítés oka (C, E, H, K)
	 */
	public void setErvtTipus(String ervtTipus) {
		this.ervtTipus = ervtTipus;
	}

	protected String getSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("select e.ervenyes_kezdet_datum, e.ervenytelenites_datum,");
		sb.append(" bszj_tools.decode_kodtar('EUJAR MEGSZ\u00dcNTET\u00c9S OKOK', e.ervenytelenites_oka)");
		sb.append(" from taj_szm_taj_ervenyessegek e");
		sb.append(" where e.taj = " + sqlSzoveg(tajSzam));
		if (ervtTipus != null) {
			sb.append(" and e.ervenytelenites_oka = " + sqlSzoveg(ervtTipus));
		}
		if (jarfizKezdDatum != null) {
			sb.append(" and e.ervenytelenites_datum >= " + jarfizKezdDatum.getSqlExpression());
		}
		sb.append(" order by e.ervenyes_kezdet_datum desc");
		return sb.toString();
	}

	/**
	 * A nyitó képernyő szerinti cím és visszahívás.
	 */
	public void megkulonboztetes() {
		eloiras = getParentFrame() instanceof TAJ222_U;
		setTitle(eloiras ? "TAJ \u00e9rv\u00e9nyess\u00e9g kezdet\u00e9nek v\u00e1laszt\u00e1sa"
				: "TAJ \u00e9rv\u00e9nytelen\u00edt\u00e9s v\u00e1laszt\u00e1sa");
	}

	protected void kivalaszt(int sor) {
		if (eloiras) {
			((TAJ222_U) getParentFrame()).setTajErvAdatok((JdvDate) ertek(sor,
					"KEZDET"));
		} else {
			((TAJ222) getParentFrame()).setTajErvtAdatok((JdvDate) ertek(sor,
					"ERVT_DATUM"));
		}
	}
}
