/*
 * Read-only detail screen for one reported item. The constructor builds the layout, then puts the
 * BiztositottPanel into view mode and disables it. setValues pulls the filing record and the item
 * from the parent frame, each only when the parent implements the matching provider interface, and
 * fills the constant fields and the panel. The top panel uses absolute positioning, placed field
 * by field through mezo.
 */
package pelrerio.ta2.bszj0315.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import org.apache.log4j.Category;

import pelrerio.jdvt.gui.JdvButtonKilep;
import pelrerio.jdvt.gui.JdvButtonVissza;
import pelrerio.jdvt.gui.JdvConstField;
import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvStatusBarPanel;
import pelrerio.ta2.bszj0101.IktatasAdatokRec;
import pelrerio.ta2.bszj0101.client.BiztositottPanel;
import pelrerio.ta2.bszj0101.client.IktatasRecProvider;
import pelrerio.ta2.bszj0101.client.TetelRecProvider;
import pelrerio.ta2.bszjuj.BszjUtil;

/**
 * Bejelentett tétel részletes adatai: a 08, 09, 90, 91 és 92 típusú
 * jelentések (BszjUtil.csereJelentesTipus) egy tételének megjelenítése. Az
 * iktatást és a tételt a szülő képernyő adja (IktatasRecProvider,
 * TetelRecProvider); a tétel a BiztositottPanel-en, megtekintő módban látszik.
 */
public class BSZJ_34_08 extends JdvFrame {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(BSZJ_34_08.class);

	private JdvPanel iktatasPanel;

	private JdvConstField megyekodField;

	private JdvConstField foszamField;

	private JdvConstField jelentesTipusField;

	private JdvConstField alszamField;

	private JdvConstField iktatasDatumField;

	private JdvConstField foglalkoztatoField;

	private JdvConstField bejelentoTajField;

	private JdvConstField bejelentoNevField;

	private BiztositottPanel biztositottPanel;

	private JdvPanel buttonPanel;

	private JdvStatusBarPanel statusBar;

	/**
	 * initComponents must run first, because it creates biztositottPanel and statusBar and sets
	 * the frame name that the next three lines use.
	 */
	public BSZJ_34_08() {
		initComponents();
		biztositottPanel.megnez();
		biztositottPanel.setEnabled(false);
		statusBar.setFrame(getName());
	}

	private void initComponents() {
		iktatasPanel = new JdvPanel();
		megyekodField = new JdvConstField();
		foszamField = new JdvConstField();
		jelentesTipusField = new JdvConstField();
		alszamField = new JdvConstField();
		iktatasDatumField = new JdvConstField();
		foglalkoztatoField = new JdvConstField();
		bejelentoTajField = new JdvConstField();
		bejelentoNevField = new JdvConstField();
		biztositottPanel = new BiztositottPanel();
		buttonPanel = new JdvPanel();
		statusBar = new JdvStatusBarPanel();

		setTitle("Bejelentett tétel részletes adatai");
		setName("BSZJ_34_08");

		// With a null layout, mezo gives every label and field explicit bounds. The preferred size
		// of 800 by 85 tells BorderLayout how much room the north area needs.
		iktatasPanel.setLayout(null);
		iktatasPanel.setPreferredSize(new Dimension(800, 85));
		mezo("Megye", megyekodField, 10, 5, 30);
		mezo("Főszám", foszamField, 100, 5, 70);
		mezo("Jelentés típus", jelentesTipusField, 250, 5, 30);
		mezo("Alszám", alszamField, 420, 5, 60);
		mezo("Iktatás dátuma", iktatasDatumField, 570, 5, 80);
		mezo("Foglalkoztató", foglalkoztatoField, 10, 45, 90);
		mezo("Bejelentő TAJ", bejelentoTajField, 210, 45, 80);
		mezo("Bejelentő neve", bejelentoNevField, 400, 45, 300);

		buttonPanel.add(new JdvButtonVissza());
		buttonPanel.add(new JdvButtonKilep());

		JdvPanel mainPanel = new JdvPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(iktatasPanel, BorderLayout.NORTH);
		mainPanel.add(biztositottPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres an 820 by 420 window; on a 1920 by 1080 screen the origin is (550, 330). A
		// screen smaller than the window gives a negative origin.
		setBounds((screenSize.width - 820) / 2, (screenSize.height - 420) / 2,
				820, 420);
	}

	/**
	 * Felirat és mező az iktatás panelen: a felirat a megadott helyen, a
	 * mező utána.
	 */
	private void mezo(String felirat, JdvConstField field, int x, int y,
			int szelesseg) {
		JdvLabel label = new JdvLabel();
		label.setText(felirat);
		iktatasPanel.add(label);
		// The label gets its text width plus 5 pixels and the field starts right after it. For
		// example, a label whose text needs 60 pixels becomes 65 wide, so at x 10 the field begins
		// at 75. The x values passed to mezo must leave room for both.
		label.setBounds(x, y, label.getPreferredSize().width + 5, 25);
		iktatasPanel.add(field);
		field.setBounds(x + label.getWidth(), y, szelesseg, 25);
	}

	/**
	 * Az iktatás és a tétel adatai a szülő képernyő kiválasztott tételéből.
	 */
	@Override
	public void setValues() {
		// If the parent does not implement IktatasRecProvider, or it returns null, the fields keep
		// whatever they held before.
		if (getParentFrame() instanceof IktatasRecProvider) {
			IktatasAdatokRec i = ((IktatasRecProvider) getParentFrame())
					.getIktatasRec();
			if (i != null) {
				megyekodField.setText(i.getMegyekod());
				foszamField.setText(i.getFoszam());
				jelentesTipusField.setText(i.getJelentesTipus());
				alszamField.setText(i.getAlszam());
				iktatasDatumField.setText(i.getIktatasDatum());
				foglalkoztatoField.setText(i.getBejelentoFoglalkoztato());
				bejelentoTajField.setText(i.getBejelentoTajSzam());
				// Null name parts become empty strings and the joined text is trimmed. A null
				// family name with "Anna" shows "Anna", and two nulls leave the field empty.
				bejelentoNevField.setText((BszjUtil.notNullString(i
						.getBejelentoNev())
						+ " " + BszjUtil.notNullString(i.getBejelentoUtonev()))
						.trim());
			}
		}
		// Checked separately from the filing data, so a parent may supply either one without the
		// other.
		if (getParentFrame() instanceof TetelRecProvider) {
			biztositottPanel.setTetel(((TetelRecProvider) getParentFrame())
					.getTetelRec());
		}
		log.debug("setValues(): " + foszamField.getText());
	}
}
