/*
 * Parameterized round-trip tests for the challenge message: each row of data() gives a wire form
 * and its nonce, and the inherited tests in SelsaRixMessageTest encode, decode and print a message
 * built from that nonce against the wire form. The static verifyExpectedMessage is shared with the
 * bounds tests to check type, operation and nonce together.
 */
package selsarix.serialization.donatest;

import selsarix.serialization.SelsaRixChallenge;
import selsarix.serialization.SelsaRixException;
import selsarix.serialization.SelsaRixMessage;

import java.util.ArrayList;
import java.util.Collection;

import static org.junit.Assert.assertEquals;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class SelsaRixChallengeTest extends SelsaRixMessageTest {

	protected String expNonce;

	public SelsaRixChallengeTest(String expSerialization, String expNonce) {
		super(expSerialization);
		this.expNonce = expNonce;
	}

	@Parameterized.Parameters
	public static Collection<Object[]> data() throws SelsaRixException {
		Collection<Object[]> p = new ArrayList<>();
		// Rows run from one digit to a long digit string; each wire form is "CLNG", one space, the
		// nonce and CRLF.
		p.add(new Object[]{"CLNG 1\r\n", "1"});
		p.add(new Object[]{"CLNG 12345\r\n", "12345"});
		p.add(new Object[]{"CLNG 0123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789\r\n", 
			"0123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789"});
		return p;
	}

	static void verifyExpectedMessage(SelsaRixMessage msg, String expOperation,
			String expNonce) {
		SelsaRixMessageTest.verifyBaseMessage(msg, expOperation,
				SelsaRixChallenge.class);
		assertEquals(expNonce, ((SelsaRixChallenge) msg).getNonce());
	}

	@Override
	public void verifyExpectedMessage(SelsaRixMessage msg) {
		assertEquals(expNonce, ((SelsaRixChallenge) msg).getNonce());
	}

	@Override
	protected SelsaRixChallenge getDeserializedMessage()
			throws SelsaRixException {
		return new SelsaRixChallenge(expNonce);
	}

	@Override
	protected String getExpectedOperation() {
		return "CLNG";
	}

	@Override
	protected String getExpectedToStringPattern() {
		// String.matches needs the whole toString to fit, so it must start with "Challenge:" and
		// end with the nonce, e.g. "Challenge:.*Nonce.*12345".
		return (new StringBuilder("Challenge:.*Nonce.*")).append(expNonce)
				.toString();
	}

}
