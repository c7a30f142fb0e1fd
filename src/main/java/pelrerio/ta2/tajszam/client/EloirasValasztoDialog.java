package pelrerio.ta2.tajszam.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvMessage;

/**
 * Választó párbeszédablak (TAJ223 - TAJ225): a Kiválaszt gomb a kijelölt
 * sorral visszahívja a nyitó képernyőt, amelyet a createChildDialog
 * szülőként beállított.
 */
public abstract class EloirasValasztoDialog extends EloirasDialog implements
		ActionListener {

	private JdvButton kivalasztButton = new JdvButton("Kiv\u00e1laszt");

	protected EloirasValasztoDialog(String[] oszlopok, String[] fejlecek) {
		super(oszlopok, fejlecek);
		kivalasztButton.setName("kivalasztButton");
		kivalasztButton.addActionListener(this);
		gombPanel.add(kivalasztButton, 0);
	}

	/**
	 * A kijelölt sor átadása a nyitó képernyőnek.
	 */
	protected abstract void kivalaszt(int sor);

	/**
	 * A Kiválaszt gomb: bezárja az ablakot és átadja a kijelölt sort.
	 */
	public void actionPerformed(ActionEvent e) {
		int sor = table.getSelectedRow();
		if (sor < 0) {
			JdvMessage.errorMsg(this, "Nincs kijel\u00f6lt sor!");
			return;
		}
		dispose();
		kivalaszt(sor);
	}
}
