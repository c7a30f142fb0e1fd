package pelrerio.ta2.tajszam.client;

import pelrerio.jdvt.util.JdvDate;

/**
 * A személy jogviszonyai (jogviszony típus "U") vagy ellátásai ("B")
 * választásra. Új előíráskor (TAJ222_U) a megszűnt jogviszonyok közül
 * választ, az előírás a megszűnés másnapjától indul; megszüntetéskor
 * (TAJ222) az előírás kezdetétől induló új jogviszonyok, ellátások közül.
 */
public class TAJ223 extends EloirasValasztoDialog {

	private String jgvTipus;

	/** A nyitó új előírást rögzít (TAJ222_U) */
	private boolean eloiras;

	public TAJ223() {
		super(new String[] { "JOGCIMKOD", "JOGCIM", "NYILVSZAM", "KEZDET",
				"VEGE", "ELOIRAS_KEZDET" }, new String[] { "Jogc\u00edmk\u00f3d",
				"Jogc\u00edm", "Nyilv. sz\u00e1m", "Kezdet", "V\u00e9ge" });
		setName("TAJ223");
		setTitle("Jogviszonyok");
	}

	/**
	 * @param jgvTipus
	 *            "U": jogviszony, "B": ellátás
	 */
	public void setJgvTipus(String jgvTipus) {
		this.jgvTipus = jgvTipus;
	}

	protected String getSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("select j.jgc_jogcimkod, g.jogcim, j.id, j.jogosultsag_kezdet_datum,");
		sb.append(" j.jogosultsag_vege_datum, j.jogosultsag_vege_datum + 1");
		sb.append(" from taj_bsj_jogviszonyok j");
		sb.append(" left join taj_bsj_jogcimek g on g.jogcimkod = j.jgc_jogcimkod");
		sb.append(" where j.taj_szam = " + sqlSzoveg(tajSzam));
		sb.append("B".equals(jgvTipus) ? " and j.ellatas is not null" : " and j.ellatas is null");
		if (jarfizKezdDatum != null) {
			sb.append(" and j.jogosultsag_kezdet_datum >= " + jarfizKezdDatum.getSqlExpression());
		} else {
			sb.append(" and j.jogosultsag_vege_datum is not null");
		}
		sb.append(" order by j.jogosultsag_kezdet_datum desc");
		return sb.toString();
	}

	/**
	 * A nyitó képernyő szerinti cím és visszahívás.
	 */
	public void megkulonboztetes() {
		eloiras = getParentFrame() instanceof TAJ222_U;
		if (eloiras) {
			setTitle("Megsz\u0171nt jogviszony v\u00e1laszt\u00e1sa");
		} else if ("B".equals(jgvTipus)) {
			setTitle("\u00daj ell\u00e1t\u00e1s v\u00e1laszt\u00e1sa");
		} else {
			setTitle("\u00daj jogviszony v\u00e1laszt\u00e1sa");
		}
	}

	protected void kivalaszt(int sor) {
		String jogcimkod = (String) ertek(sor, "JOGCIMKOD");
		JdvDate kezdet = (JdvDate) ertek(sor, "KEZDET");
		if (eloiras) {
			((TAJ222_U) getParentFrame()).setJgvMegszEloirasAdatok(
					(JdvDate) ertek(sor, "ELOIRAS_KEZDET"), jogcimkod, kezdet,
					ertek(sor, "NYILVSZAM").toString());
		} else {
			((TAJ222) getParentFrame()).setMegszJgvAdatok(kezdet, jogcimkod);
		}
	}
}
