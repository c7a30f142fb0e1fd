package pelrerio.ta2.tajszam.client;

import pelrerio.jdvt.util.JdvDate;

/**
 * A személy jogviszonyainak szüneteltetései választásra. Új előíráskor
 * (TAJ222_U) az előírás a szüneteltetés kezdetétől indul (Covid korrekció: a
 * veszélyhelyzet alatt, 2020.03.11 és 2020.06.17 között kezdődő
 * szüneteltetésnél 2020.06.18-tól); megszüntetéskor (TAJ222) az előírás
 * kezdete után lezárt szüneteltetések közül választ.
 */
public class TAJ224 extends EloirasValasztoDialog {

	private SzemelyJogokBfClient szemelyJogokBf = new SzemelyJogokBfClient();

	/** A nyitó új előírást rögzít (TAJ222_U) */
	private boolean eloiras;

	public TAJ224() {
		super(new String[] { "JOGCIMKOD", "JOGCIM", "NYILVSZAM", "SZUN_KEZDET",
				"SZUN_VEGE", "JGV_KEZDET" }, new String[] { "Jogc\u00edmk\u00f3d",
				"Jogc\u00edm", "Jogviszony nyilv. sz\u00e1m",
				"Sz\u00fcneteltet\u00e9s kezdete", "Sz\u00fcneteltet\u00e9s v\u00e9ge" });
		setName("TAJ224");
		setTitle("Sz\u00fcneteltet\u00e9sek");
	}

	protected String getSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("select j.jgc_jogcimkod, g.jogcim, j.id, s.szuneteltetes_kezdet_datum,");
		sb.append(" s.szuneteltetes_vege_datum, j.jogosultsag_kezdet_datum");
		sb.append(" from taj_bsj_szuneteltetesek s");
		sb.append(" join taj_bsj_jogviszonyok j on j.id = s.jgv_id");
		sb.append(" left join taj_bsj_jogcimek g on g.jogcimkod = j.jgc_jogcimkod");
		sb.append(" where j.taj_szam = " + sqlSzoveg(tajSzam));
		if (jarfizKezdDatum != null) {
			sb.append(" and s.szuneteltetes_vege_datum >= " + jarfizKezdDatum.getSqlExpression());
		}
		sb.append(" order by s.szuneteltetes_kezdet_datum desc");
		return sb.toString();
	}

	/**
	 * A nyitó képernyő szerinti cím és visszahívás.
	 */
	public void megkulonboztetes() {
		eloiras = getParentFrame() instanceof TAJ222_U;
		setTitle(eloiras ? "Sz\u00fcneteltetett jogviszony v\u00e1laszt\u00e1sa"
				: "Lez\u00e1rt sz\u00fcneteltet\u00e9s v\u00e1laszt\u00e1sa");
	}

	protected void kivalaszt(int sor) {
		String jogcimkod = (String) ertek(sor, "JOGCIMKOD");
		if (eloiras) {
			JdvDate kezdet = (JdvDate) ertek(sor, "SZUN_KEZDET");
			// a veszélyhelyzet alatti kezdetet a méltányosság utáni napra teszi
			JdvDate eloirasKezdet = szemelyJogokBf
					.getEloirasDatumMeltanyossagUtan(tajSzam, kezdet);
			((TAJ222_U) getParentFrame()).setSzunEloirasAdatok(eloirasKezdet,
					jogcimkod, (JdvDate) ertek(sor, "JGV_KEZDET"), ertek(sor,
							"NYILVSZAM").toString(), !eloirasKezdet
							.equals(kezdet));
		} else {
			((TAJ222) getParentFrame()).setMegszSzunAdatok((JdvDate) ertek(sor,
					"SZUN_VEGE"), jogcimkod);
		}
	}
}
