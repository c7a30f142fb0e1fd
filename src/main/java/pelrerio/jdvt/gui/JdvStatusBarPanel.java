package pelrerio.jdvt.gui;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Az ablak státuszsora: a képernyő neve, az egyéb és a megjegyzés szöveg,
 * valamint a regisztrált tábla állapota (sorok / kijelölt sor).
 */
public class JdvStatusBarPanel extends JdvPanel {

	private JdvLabel frameLabel = new JdvLabel();

	private JdvLabel egyebLabel = new JdvLabel();

	private JdvLabel megjLabel = new JdvLabel();

	private JdvLabel tablaLabel = new JdvLabel();

	public JdvStatusBarPanel() {
		super();
		setLayout(new FlowLayout(FlowLayout.LEFT, 12, 2));
		setBorder(BorderFactory.createEtchedBorder());
		add(frameLabel);
		add(egyebLabel);
		add(megjLabel);
		add(tablaLabel);
	}

	public void setFrame(String frameName) {
		frameLabel.setText(frameName);
	}

	public void setEgyeb(String egyeb) {
		egyebLabel.setText(egyeb);
	}

	public void setMegj(String megj) {
		megjLabel.setText(megj);
	}

	/**
	 * A tábla állapotát (JdvControl.getStatusString) mutatja, a kijelölés és
	 * a sorok változásakor frissítve.
	 */
	public void registerJTable(final JdvTable table) {
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						frissit(table);
					}
				});
		table.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				frissit(table);
			}
		});
		frissit(table);
	}

	private void frissit(JdvControl control) {
		tablaLabel.setText(control.getStatusString());
	}
}
