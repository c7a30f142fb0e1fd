package pelrerio.ta2.bszj0101.client;

import pelrerio.ta2.bszj0101.IktatasAdatokRec;

/**
 * A kiválasztott bejelentés iktatási adatait átadó képernyő: a belőle nyitott
 * részletező képernyők ezen keresztül olvassák az iktatást.
 */
public interface IktatasRecProvider {

	/**
	 * @return a kiválasztott tétel iktatási adatai
	 */
	public IktatasAdatokRec getIktatasRec();
}
