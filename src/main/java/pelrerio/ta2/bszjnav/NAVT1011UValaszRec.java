package pelrerio.ta2.bszjnav;

import pelrerio.jdvt.util.JdvDate;

/**
 * Egy NAV T1011U üzenetre adott NEAK döntés (taj_bsj_t1011_ellendo_uzenetek):
 * N001 = a NAV-tól kapott kezdet jóváhagyva, N002 = elutasítva (okkal), N003 =
 * NEAK által számolt jogviszony kezdet.
 */
public class NAVT1011UValaszRec {

	/** a NEAK vizsgálat eredménye: N001, N002 vagy N003 */
	private String neakVizsg;

	/** az elutasítás oka (N002) */
	private String neakOk;

	/** a NAV-tól kapott jogviszony kezdet */
	private JdvDate navJgvKezdet;

	/** az elutasító (nyitott) jogviszony kezdete */
	private JdvDate neakElutJgvKezdet;

	/** az elutasító (nyitott) jogviszony jogcímkódja */
	private String neakElutJogcimkod;

	/** a NEAK által számolt jogviszony kezdet (N003) */
	private JdvDate neakJgvKezdet;

	public String getNeakVizsg() {
		return neakVizsg;
	}

	public void setNeakVizsg(String neakVizsg) {
		this.neakVizsg = neakVizsg;
	}

	public String getNeakOk() {
		return neakOk;
	}

	public void setNeakOk(String neakOk) {
		this.neakOk = neakOk;
	}

	public JdvDate getNavJgvKezdet() {
		return navJgvKezdet;
	}

	public void setNavJgvKezdet(JdvDate navJgvKezdet) {
		this.navJgvKezdet = navJgvKezdet;
	}

	public JdvDate getNeakElutJgvKezdet() {
		return neakElutJgvKezdet;
	}

	public void setNeakElutJgvKezdet(JdvDate neakElutJgvKezdet) {
		this.neakElutJgvKezdet = neakElutJgvKezdet;
	}

	public String getNeakElutJogcimkod() {
		return neakElutJogcimkod;
	}

	public void setNeakElutJogcimkod(String neakElutJogcimkod) {
		this.neakElutJogcimkod = neakElutJogcimkod;
	}

	public JdvDate getNeakJgvKezdet() {
		return neakJgvKezdet;
	}

	public void setNeakJgvKezdet(JdvDate neakJgvKezdet) {
		this.neakJgvKezdet = neakJgvKezdet;
	}
}
