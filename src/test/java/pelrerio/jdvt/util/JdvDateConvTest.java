/*
 * Tests JdvDateConv and JdvDate. One test parses a timestamp with a pattern, prints it back, cuts
 * it to the day, wraps it in a JdvDate and compares it across constructors, formats and the SQL
 * expression. The other expects JdvDateConvException for each malformed string.
 */
package pelrerio.jdvt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Date;

import org.junit.Test;

/**
 * JdvDate és JdvDateConv: értelmezés, formázás, levágás, hibás bemenet.
 */
public class JdvDateConvTest {

	@Test
	public void ertelmezFormazLevag() throws Exception {
		// 2024 is a leap year, so February 29 must parse; 2023.02.29 in the error test is the
		// failing counterpart.
		Date d = JdvDateConv.parse("2024.02.29 13:45:10", "YYYY.MM.DD HH24:MI:SS");
		assertEquals("2024.02.29 13:45:10", new JdvDateTime(d.getTime()).toString());
		assertEquals("2024.02.29 00:00:00", JdvDateConv.format(
				JdvDateConv.trim(d, "YYYY.MM.DD"), "YYYY.MM.DD HH24:MI:SS"));
		JdvDate nap = new JdvDate(d);
		assertEquals("2024.02.29", nap.toString());
		// Leading and trailing spaces are accepted, but a trailing letter or a one-digit month in
		// the error test is not.
		assertEquals(new JdvDate(" 2024.02.29 "), nap);
		assertEquals(nap, new JdvDate("20240229", "YYYYMMDD"));
		assertEquals("29/02/2024", nap.format("DD/MM/YYYY"));
		assertEquals("to_date('2024.02.29','YYYY.MM.DD')", nap.getSqlExpression());
	}

	@Test
	public void hibasBemenet() {
		// Covers an impossible day, month 13, unpadded fields, trailing text, non-digits, the
		// empty string and null; fail(s) runs only when no exception is thrown.
		for (String s : new String[] { "2023.02.29", "2024.13.01", "2024.1.1",
				"2024.01.01x", "abc", "", null }) {
			try {
				new JdvDate(s);
				fail(s);
			} catch (JdvDateConvException e) {
				// elvárt
			}
		}
	}
}
