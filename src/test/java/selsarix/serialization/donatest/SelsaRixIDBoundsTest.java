/*
 * Bounds and edge tests for the ID message, plugged into SelsaRixMessageBoundsTest through
 * initMessage, getBody, getOperation, getEqual and getNotEqual. The inherited decode() builds "ID"
 * plus getBody plus CRLF from the mutable expID field, so each test reassigns expID before
 * constructing or decoding. Static fixtures m1 and m2 with their expected bytes check that two ID
 * messages encode and decode independently of each other and of a challenge.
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

public class SelsaRixIDBoundsTest extends SelsaRixMessageBoundsTest {

	/**
	 * Reset to "1234" for every test, since JUnit 4 creates a new instance per test method.
	 */
	protected String expID = "1234";
	
	@Override
	protected SelsaRixID initMessage() throws SelsaRixException {
		return new SelsaRixID(expID);
	}
	
	@Override
	protected String getBody() {
		// A single space joins operation and ID, giving "ID 1234\r\n" by default.
		return (new StringBuilder(" ")).append(expID).toString();
	}

	@Override
	protected String getOperation() {
		return new String("ID");
	}
	
	@Test(expected=SelsaRixException.class)
	public void testNullIDConstructor() throws SelsaRixException {
		// Set before initMessage, which reads expID when it is called.
		expID = null;
		initMessage();
	}
	
	@Test(expected=SelsaRixException.class)
	public void testNullIDSet() throws SelsaRixException {
		initMessage().setID(null);
	}

	@Test(expected=SelsaRixException.class)
	public void testEmptyIDSet() throws SelsaRixException {
		// The empty ID goes through the constructor here; the assertion is reached only if no
		// exception is thrown, which fails the test.
		expID = "";
		SelsaRixID msg = initMessage();
		assertEquals(expID, msg.getID());
	}
	
	@Test(expected=SelsaRixException.class)
	public void testEmptyIDConstructor() throws SelsaRixException {
		SelsaRixID msg = initMessage();
		expID = "";
		// Here the empty ID goes through setID after a valid construction, which must throw.
		msg.setID(expID);
		assertEquals(expID, msg.getID());
	}
	
	@Test(expected=SelsaRixException.class)
	public void testPoorlyFormattedIDDecode() throws SelsaRixException, UnsupportedEncodingException, IOException {
		// Serializes as "ID 12,AB\r\n"; decode must reject the comma.
		expID = "12,AB";
		decode();
	}
	
	@Test
	public void testStatic() throws SelsaRixException {
		SelsaRixID m1 = new SelsaRixID("One");
		SelsaRixID m2 = new SelsaRixID("Two");

		assertEquals("One", m1.getID());
		assertEquals("Two", m2.getID());
		// Changing m1 must not change m2, ruling out a shared static ID.
		m1.setID("Three");
		assertEquals("Two", m2.getID());
	}
	
	private static final SelsaRixID m1;
	private static final byte[] m1Enc;

	static {
		// Checked exceptions cannot escape a static initializer, so they are wrapped and fail
		// class loading.
		try {
			m1 = new SelsaRixID("grape");
			m1Enc = "ID grape\r\n".getBytes(CHARENC);
		} catch (SelsaRixException | UnsupportedEncodingException e) {
			throw new RuntimeException("Evil", e);
		}
	}

	private static final SelsaRixID m2;
	private static final byte[] m2Enc;

	static {
		try {
			m2 = new SelsaRixID("plum");
			m2Enc = "ID plum\r\n".getBytes(CHARENC);
		} catch (SelsaRixException | UnsupportedEncodingException e) {
			throw new RuntimeException("Evil", e);
		}
	}

	@Test
	public void testParallelConstruction() throws SelsaRixException {
		// Creating a challenge after the static ID messages must leave their values intact.
		SelsaRixChallenge m3 = new SelsaRixChallenge("345");

		SelsaRixIDTest.verifyExpectedMessage(m1, getOperation(), "grape");
		SelsaRixIDTest.verifyExpectedMessage(m2, getOperation(), "plum");
		SelsaRixChallengeTest.verifyExpectedMessage(m3, "CLNG", "345");
	}

	@Test
	public void testParallelEncode() throws IOException {

		ByteArrayOutputStream bout1 = new ByteArrayOutputStream();
		MessageOutput out1 = new MessageOutput(bout1);
		ByteArrayOutputStream bout2 = new ByteArrayOutputStream();
		MessageOutput out2 = new MessageOutput(bout2);

		// m2 is encoded first so that any order dependence or cross-stream leak shows up in m1's
		// bytes.
		m2.encode(out2);
		m1.encode(out1);
		assertArrayEquals(m1Enc, bout1.toByteArray());
		assertArrayEquals(m2Enc, bout2.toByteArray());
	}

	@Test
	public void testParallelDecode() throws SelsaRixException, IOException {
		SelsaRixID t1;
		SelsaRixID t2;

		t1 = (SelsaRixID) SelsaRixMessage.decode(new MessageInput(
				new ByteArrayInputStream(m1Enc)));
		t2 = (SelsaRixID) SelsaRixMessage.decode(new MessageInput(
				new ByteArrayInputStream(m2Enc)));
		// Checks that each decoded object is a SelsaRixID whose operation is ID.
		SelsaRixIDTest.verifyExpectedMessage(t1, getOperation(), t1.getID());
		SelsaRixIDTest.verifyExpectedMessage(t2, getOperation(), t2.getID());
	}

	@Override
	protected SelsaRixID getEqual() {
		try {
			SelsaRixID x = new SelsaRixID("raisin");
			return x;
		} catch (SelsaRixException e) {
			throw new RuntimeException("Cannot create getEqual()", e);
		}
	}

	/**
	 * "raisins" is one letter longer than getEqual's "raisin", so equals must compare the full ID.
	 */
	@Override
	protected SelsaRixID getNotEqual() {
		try {
			SelsaRixID x = new SelsaRixID("raisins");
			return x;
		} catch (SelsaRixException e) {
			throw new RuntimeException("Cannot create getEqual()", e);
		}
	}
}
