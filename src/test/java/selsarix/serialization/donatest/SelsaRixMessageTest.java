/*
 * Abstract round-trip suite run once per parameter row of a subclass: the row's expected wire
 * string is decoded and checked with verifyExpectedMessage, and a message from
 * getDeserializedMessage is encoded and compared byte for byte with it. Further tests cover a
 * corrupted operation, two messages in one stream, encoding twice, a failing output stream,
 * getOperation and toString. verifyBaseMessage is static so the bounds tests can reuse it.
 */
package selsarix.serialization.donatest;

import selsarix.serialization.SelsaRixException;
import selsarix.serialization.SelsaRixMessage;
import selsarix.serialization.MessageInput;
import selsarix.serialization.MessageOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import org.junit.Test;

public abstract class SelsaRixMessageTest {

	/**
	 * Wire strings are turned into bytes with ASCII on both the encode and the decode side.
	 */
	protected static final String CHARENC = "ASCII";

	protected String expSerialization;

	public SelsaRixMessageTest(String expSerialization) {
		this.expSerialization = expSerialization;
	}

	@Test
	public void testDecode() throws UnsupportedEncodingException, IOException,
			SelsaRixException {
		MessageInput in = new MessageInput(new ByteArrayInputStream(
				expSerialization.getBytes(CHARENC)));
		SelsaRixMessage msg = SelsaRixMessage.decode(in);
		verifyExpectedMessage(msg);
	}

	@Test(expected = SelsaRixException.class)
	public void testDecodeBadOperations() throws UnsupportedEncodingException,
			IOException, SelsaRixException {
		// Prefixing "X" gives e.g. "XCLNG 1\r\n", whose operation must be rejected.
		MessageInput in = new MessageInput(new ByteArrayInputStream(
				(new StringBuilder("X")).append(expSerialization).toString()
						.getBytes(CHARENC)));
		SelsaRixMessage.decode(in);
	}

	@Test
	public void testDoubleDecode() throws UnsupportedEncodingException,
			IOException, SelsaRixException {
		String dblExpSerialized = (new StringBuilder(expSerialization))
				.append(expSerialization).toString();
		MessageInput in = new MessageInput(new ByteArrayInputStream(
				dblExpSerialized.getBytes(CHARENC)));

		// The second decode must start where the first stopped, so decode may consume only one
		// frame from the stream.
		SelsaRixMessage msg = SelsaRixMessage.decode(in);
		verifyExpectedMessage(msg);
		msg = SelsaRixMessage.decode(in);
		verifyExpectedMessage(msg);
	}

	protected abstract SelsaRixMessage getDeserializedMessage()
			throws SelsaRixException;

	static void verifyBaseMessage(SelsaRixMessage msg, String expOperation,
			Class<?> expClass) {
		// isInstance also accepts a subclass of expClass.
		assertTrue(expClass.isInstance(msg));
		assertEquals(expOperation, msg.getOperation());
	}

	protected abstract void verifyExpectedMessage(SelsaRixMessage msg);

	@Test
	public void testEncode() throws SelsaRixException, IOException {
		SelsaRixMessage msg = getDeserializedMessage();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		MessageOutput out = new MessageOutput(buf);

		msg.encode(out);
		assertArrayEquals(expSerialization.getBytes(CHARENC), buf.toByteArray());
	}

	@Test
	public void testDoubleEncode() throws SelsaRixException, IOException {
		SelsaRixMessage msg = getDeserializedMessage();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		MessageOutput out = new MessageOutput(buf);

		msg.encode(out);
		// Two encodes to one MessageOutput must produce the serialization twice, back to back.
		msg.encode(out);

		byte[] dblExpSerialized = (new StringBuilder(expSerialization))
				.append(expSerialization).toString().getBytes(CHARENC);
		assertArrayEquals(dblExpSerialized, buf.toByteArray());
	}

	@Test(expected = IOException.class)
	public void testShortEncode() throws SelsaRixException, IOException {
		SelsaRixMessage msg = getDeserializedMessage();

		// Output stream that always throws on write
		MessageOutput out = new MessageOutput(new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("Your writes are denied");
			}
		});

		// encode must let the IOException out; OutputStream's array writes default to calling
		// write(int), so every write path on this stream fails.
		msg.encode(out);
	}

	@Test
	public void testGetOperation() throws SelsaRixException {
		SelsaRixMessage msg = getDeserializedMessage();
		assertEquals(getExpectedOperation(), msg.getOperation());
	}

	@Test
	public void testToString() throws SelsaRixException {
		SelsaRixMessage msg = getDeserializedMessage();
		// The subclass pattern has to match the entire toString, not just part of it.
		assertTrue(msg.toString().matches(getExpectedToStringPattern()));
	}

	protected abstract String getExpectedOperation();

	protected abstract String getExpectedToStringPattern();
}
