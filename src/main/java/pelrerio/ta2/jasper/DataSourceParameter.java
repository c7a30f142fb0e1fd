package pelrerio.ta2.jasper;

import java.util.Map;

/**
 * Egy Jasper nyomtatvány (src/main/resources/reports/NÉV.jrxml) kitöltésének
 * paraméterei: a kimeneti fájl azonosítója (a repository könyvtárban
 * fájlazonosító.pdf), a riport paraméterei és hogy a kész igazolás mely
 * formátumban nyíljon meg. Az adatokat a riport a saját lekérdezésével, az
 * adatbázis kapcsolaton olvassa.
 */
public abstract class DataSourceParameter {

	private String fileazonosito;

	private Map parameterHashMap;

	private boolean rtfShow;

	private boolean pdfShow;

	/**
	 * @return a nyomtatvány (jrxml) neve
	 */
	public abstract String getReportNev();

	public String getFileazonosito() {
		return fileazonosito;
	}

	public void setFileazonosito(String fileazonosito) {
		this.fileazonosito = fileazonosito;
	}

	public Map getParameterHashMap() {
		return parameterHashMap;
	}

	public void setParameterHashMap(Map parameterHashMap) {
		this.parameterHashMap = parameterHashMap;
	}

	public boolean isRtfShow() {
		return rtfShow;
	}

	public void setRtfShow(boolean rtfShow) {
		this.rtfShow = rtfShow;
	}

	public boolean isPdfShow() {
		return pdfShow;
	}

	public void setPdfShow(boolean pdfShow) {
		this.pdfShow = pdfShow;
	}
}
