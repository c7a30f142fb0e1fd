package pelrerio.ta2.jasper;

/**
 * A "CSOK TB igazolás" hatósági igazolás nyomtatvány (Hat_ig_csok) paraméterei; az ügyet
 * a THI_ID paraméter azonosítja.
 */
public class HatIgCsokDataSourceParameter extends DataSourceParameter {

	public String getReportNev() {
		return "Hat_ig_csok";
	}
}
