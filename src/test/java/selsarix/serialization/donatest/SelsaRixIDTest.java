/*
 * Parameterized round-trip tests for the ID message: each row of data() pairs a wire form with its
 * ID, and SelsaRixMessageTest's inherited tests run encode, decode, getOperation and toString
 * against that row. The static verifyExpectedMessage checks class, operation and ID and is also
 * called from the bounds tests.
 */
package selsarix.serialization.donatest;

import selsarix.serialization.SelsaRixException;
import selsarix.serialization.SelsaRixID;
import selsarix.serialization.SelsaRixMessage;

import java.util.ArrayList;
import java.util.Collection;

import static org.junit.Assert.assertEquals;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class SelsaRixIDTest extends SelsaRixMessageTest {

	protected String expID;

	public SelsaRixIDTest(String expSerialization, String expID) {
		super(expSerialization);
		this.expID = expID;
	}

	@Parameterized.Parameters
	public static Collection<Object[]> data() throws SelsaRixException {
		Collection<Object[]> p = new ArrayList<>();
		// Rows mix digits only, letters only, letters with a digit and a long digit string, each
		// framed as "ID ", the value and CRLF.
		p.add(new Object[]{"ID 1\r\n", "1"});
		p.add(new Object[]{"ID 12345\r\n", "12345"});
		p.add(new Object[]{"ID A\r\n", "A"});
		p.add(new Object[]{"ID ABCDE\r\n", "ABCDE"});
		p.add(new Object[]{"ID AB5DE\r\n", "AB5DE"});
		p.add(new Object[]{"ID 0123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789\r\n",
			"0123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789"});
		return p;
	}

	static void verifyExpectedMessage(SelsaRixMessage msg, String expOperation,
			String expID) {
		SelsaRixMessageTest.verifyBaseMessage(msg, expOperation,
				SelsaRixID.class);
		assertEquals(expID, ((SelsaRixID) msg).getID());
	}

	@Override
	public void verifyExpectedMessage(SelsaRixMessage msg) {
		// Delegates to the static check, so decoded messages are also checked for class and
		// operation.
		verifyExpectedMessage(msg, getExpectedOperation(), expID);
	}

	@Override
	protected SelsaRixID getDeserializedMessage() throws SelsaRixException {
		return new SelsaRixID(expID);
	}

	@Override
	protected String getExpectedOperation() {
		return "ID";
	}

	@Override
	protected String getExpectedToStringPattern() {
		// matches needs the whole toString to fit, so it must begin with "ID:" and end with the
		// ID, e.g. "ID:.*ID.*ABCDE".
		return (new StringBuilder("ID:.*ID.*")).append(expID).toString();
	}

}
