/*
 * Bounds and edge tests for the challenge message, plugged into SelsaRixMessageBoundsTest through
 * initMessage, getBody, getOperation, getEqual and getNotEqual. The inherited decode() builds
 * "CLNG" plus getBody plus CRLF from the mutable expNonce field, so a test reassigns expNonce
 * first and then constructs or decodes. Static fixtures m1 and m2, with their expected bytes,
 * check that two challenges encode and decode independently of each other and of an ID message.
 */
package selsarix.serialization.donatest;

import selsarix.serialization.SelsaRixChallenge;
import selsarix.serialization.SelsaRixException;
import selsarix.serialization.SelsaRixID;
import selsarix.serialization.SelsaRixMessage;
import selsarix.serialization.MessageInput;
import selsarix.serialization.MessageOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import org.junit.Test;

public class SelsaRixChallengeBoundsTest extends SelsaRixMessageBoundsTest {

	/**
	 * Starts as "1234" in every test because JUnit 4 runs each test method on a fresh instance, so
	 * tests that reassign it do not affect one another.
	 */
	protected String expNonce = "1234";
	
	@Override
	protected SelsaRixChallenge initMessage() throws SelsaRixException {
		return new SelsaRixChallenge(expNonce);
	}
	
	@Override
	protected String getBody() {
		// The leading space separates operation from nonce, so the default serialization is "CLNG
		// 1234\r\n".
		return (new StringBuilder(" "))
				.append(expNonce)
				.toString();
	}

	@Override
	protected String getOperation() {
		return new String("CLNG");
	}
	
	@Test(expected=SelsaRixException.class)
	public void testNullNonceConstructor() throws SelsaRixException {
		// Must be assigned before initMessage, which reads the field at call time.
		expNonce = null;
		initMessage();
	}
	
	@Test(expected=SelsaRixException.class)
	public void testNullNonceSet() throws SelsaRixException {
		initMessage().setNonce(null);
	}

	@Test(expected=SelsaRixException.class)
	public void testEmptyNonceSetter() throws SelsaRixException {
		SelsaRixChallenge msg = initMessage();
		// The assertion is reached only if setNonce accepts the empty string, and then the missing
		// exception fails the test.
		expNonce = "";
		msg.setNonce(expNonce);
		assertEquals(expNonce, msg.getNonce());
	}
	
	@Test(expected=SelsaRixException.class)
	public void testEmptyNonceConstructor() throws SelsaRixException {
		expNonce = "";
		SelsaRixChallenge msg = initMessage();
		assertEquals(expNonce, msg.getNonce());
	}
	
	@Test(expected=SelsaRixException.class)
	public void testPoorlyFormattedNonceDecode() throws SelsaRixException, UnsupportedEncodingException, IOException {
		// Serializes as "CLNG 12,34\r\n"; decode must reject the comma.
		expNonce = "12,34";
		decode();
	}
	
	@Test
	public void testStatic() throws SelsaRixException {
		SelsaRixChallenge m1 = new SelsaRixChallenge("12345");
		SelsaRixChallenge m2 = new SelsaRixChallenge("54321");

		assertEquals("12345", m1.getNonce());
		assertEquals("54321", m2.getNonce());
		// Changing m1 must leave m2 untouched, so the nonce may not live in shared static state.
		m1.setNonce("45678");
		assertEquals("54321", m2.getNonce());
	}
	
	private static final SelsaRixChallenge m1;
	private static final byte[] m1Enc;

	static {
		// Static initializers cannot throw checked exceptions, so a construction or encoding
		// failure is rethrown unchecked and fails class loading.
		try {
			m1 = new SelsaRixChallenge("123");
			m1Enc = "CLNG 123\r\n".getBytes(CHARENC);
		} catch (SelsaRixException | UnsupportedEncodingException e) {
			throw new RuntimeException("Evil", e);
		}
	}

	private static final SelsaRixChallenge m2;
	private static final byte[] m2Enc;

	static {
		try {
			m2 = new SelsaRixChallenge("234");
			m2Enc = "CLNG 234\r\n".getBytes(CHARENC);
		} catch (SelsaRixException | UnsupportedEncodingException e) {
			throw new RuntimeException("Evil", e);
		}
	}

	@Test
	public void testParallelConstruction() throws SelsaRixException {
		// Building an ID message after the static challenges must not alter their stored values.
		SelsaRixID m3 = new SelsaRixID("Die");

		SelsaRixChallengeTest.verifyExpectedMessage(m1, getOperation(), "123");
		SelsaRixChallengeTest.verifyExpectedMessage(m2, getOperation(), "234");
		SelsaRixIDTest.verifyExpectedMessage(m3, "ID", "Die");
	}

	@Test
	public void testParallelEncode() throws IOException {
		ByteArrayOutputStream bout1 = new ByteArrayOutputStream();
		MessageOutput out1 = new MessageOutput(bout1);
		ByteArrayOutputStream bout2 = new ByteArrayOutputStream();
		MessageOutput out2 = new MessageOutput(bout2);

		// Encoding m2 before m1 checks that the output does not depend on call order or leak
		// between streams.
		m2.encode(out2);
		m1.encode(out1);
		assertArrayEquals(m1Enc, bout1.toByteArray());
		assertArrayEquals(m2Enc, bout2.toByteArray());
	}

	@Test
	public void testParallelDecode() throws SelsaRixException, IOException {
		SelsaRixChallenge t1;
		SelsaRixChallenge t2;

		t1 = (SelsaRixChallenge) SelsaRixMessage.decode(new MessageInput(
				new ByteArrayInputStream(m1Enc)));
		t2 = (SelsaRixChallenge) SelsaRixMessage.decode(new MessageInput(
				new ByteArrayInputStream(m2Enc)));
		// Checks that each decoded object is a SelsaRixChallenge whose operation is CLNG.
		SelsaRixChallengeTest.verifyExpectedMessage(t1, getOperation(),
				t1.getNonce());
		SelsaRixChallengeTest.verifyExpectedMessage(t2, getOperation(),
				t2.getNonce());
	}

	/**
	 * Called from the superclass field initializers before this class's fields are assigned, so it
	 * uses a literal rather than expNonce.
	 */
	@Override
	protected SelsaRixChallenge getEqual() {
		try {
			SelsaRixChallenge x = new SelsaRixChallenge("123456");
			return x;
		} catch (SelsaRixException e) {
			throw new RuntimeException("Cannot create getEqual()", e);
		}
	}

	@Override
	protected SelsaRixChallenge getNotEqual() {
		try {
			// This nonce is getEqual's nonce without its last digit, so equals must compare the
			// whole value.
			SelsaRixChallenge x = new SelsaRixChallenge("12345");
			return x;
		} catch (SelsaRixException e) {
			throw new RuntimeException("Cannot create getEqual()", e);
		}
	}
}
