package pelrerio.ta2.jasper;

/**
 * A "Munkáshitel" hatósági igazolás nyomtatvány (Hat_ig_munkashitel) paraméterei; az ügyet
 * a THI_ID paraméter azonosítja.
 */
public class HatIgMunkashitelDataSourceParameter extends DataSourceParameter {

	public String getReportNev() {
		return "Hat_ig_munkashitel";
	}
}
