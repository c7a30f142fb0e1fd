package pelrerio.ta2.jasper;

/**
 * A "Felújítási hiteligénylés" hatósági igazolás nyomtatvány (Hat_ig_felujhitel) paraméterei; az ügyet
 * a THI_ID paraméter azonosítja.
 */
public class HatIgFelujhitelDataSourceParameter extends DataSourceParameter {

	public String getReportNev() {
		return "Hat_ig_felujhitel";
	}
}
