package pelrerio.ta2.jasper.client;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.jasper.DataSourceParameter;

/**
 * Jasper nyomtatványok előállítása: a reports/NÉV.jrxml lefordítása,
 * kitöltése az adatbázis kapcsolaton, a PDF (kérésre RTF) mentése a
 * "repository" könyvtárba és megnyitása, ha az asztali környezet engedi.
 */
public class JasperHelper {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(JasperHelper.class);

	/** A nyomtatvány paraméterei */
	private DataSourceParameter jParameter;

	public JasperHelper() {
	}

	public void setJParameter(DataSourceParameter jParameter) {
		this.jParameter = jParameter;
	}

	/**
	 * Elkészíti a nyomtatványt a repository/fájlazonosító.pdf fájlba, és
	 * megnyitja.
	 */
	public void showPdf() throws Exception {
		String nev = jParameter.getReportNev();
		JasperReport report;
		try (InputStream in = JasperHelper.class.getResourceAsStream("/reports/"
				+ nev + ".jrxml")) {
			if (in == null) {
				throw new JdvBfException("Nem található a nyomtatvány: " + nev);
			}
			report = JasperCompileManager.compileReport(in);
		}
		Map<String, Object> parameterek = new HashMap<String, Object>(
				jParameter.getParameterHashMap());
		JasperPrint print = JasperFillManager.fillReport(report, parameterek,
				JdvClientSystem.getConnection());

		File repository = new File(JdvClientSystem.getDirectoryMappings()
				.getPath("repository"));
		File pdf = new File(repository, jParameter.getFileazonosito() + ".pdf");
		log.debug("showPdf(): " + pdf);
		JasperExportManager.exportReportToPdfFile(print, pdf.getPath());
		if (jParameter.isRtfShow()) {
			File rtf = new File(repository, jParameter.getFileazonosito()
					+ ".rtf");
			JRRtfExporter exporter = new JRRtfExporter();
			exporter.setExporterInput(new SimpleExporterInput(print));
			exporter.setExporterOutput(new SimpleWriterExporterOutput(rtf));
			exporter.exportReport();
			megnyit(rtf);
		}
		if (jParameter.isPdfShow()) {
			megnyit(pdf);
		}
	}

	/**
	 * A fájl megnyitása a hozzá rendelt programmal, ha az asztali környezet
	 * ezt engedi; ha nem, a fájl a repository könyvtárban marad.
	 */
	private void megnyit(File fajl) {
		try {
			if (Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(fajl);
				return;
			}
		} catch (IOException ex) {
			log.warn("megnyit(): " + ex);
		}
		log.info("A fájl nem nyitható meg automatikusan: " + fajl);
	}
}
