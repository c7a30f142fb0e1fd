package pelrerio.ta2.jasper;

/**
 * A "Babaváró TB igazolás" hatósági igazolás nyomtatvány (Hat_ig_babavaro) paraméterei; az ügyet
 * a THI_ID paraméter azonosítja.
 */
public class HatIgBabavaroDataSourceParameter extends DataSourceParameter {

	public String getReportNev() {
		return "Hat_ig_babavaro";
	}
}
