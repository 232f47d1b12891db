/*
 * Checks that MessageInput, SelsaRixMessage.decode and MessageOutput work together over one shared
 * stream: mixed messages decode in order and re-encode to identical bytes, and a rejected line is
 * fully consumed, so reading goes on until EOFException.
 */
package selsarix.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Several messages read from, and written to, one stream.
 */
public class MessageStreamTest {

	/**
	 * One line per operation; the nonce "007" keeps its leading zeros only because it is held as
	 * text, which the final byte comparison checks.
	 */
	private static final byte[] STREAM = "SELSARIX 1.0\r\nID bob42\r\nCLNG 007\r\n"
			.getBytes(StandardCharsets.US_ASCII);

	@Test
	public void testMixedStreamRoundTrip() throws SelsaRixException, IOException {
		MessageInput in = new MessageInput(new ByteArrayInputStream(STREAM));
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		MessageOutput out = new MessageOutput(buf);

		// Each decode reads exactly one line, so the calls return messages in stream order.
		SelsaRixMessage version = SelsaRixMessage.decode(in);
		SelsaRixMessage id = SelsaRixMessage.decode(in);
		SelsaRixMessage challenge = SelsaRixMessage.decode(in);
		assertEquals(new SelsaRixVersion(), version);
		assertEquals(new SelsaRixID("bob42"), id);
		assertEquals(new SelsaRixChallenge("007"), challenge);
		version.encode(out);
		id.encode(out);
		challenge.encode(out);
		assertArrayEquals(STREAM, buf.toByteArray());
	}

	@Test
	public void testRejectedLineConsumedThenEndOfStream() throws SelsaRixException, IOException {
		// The comma fails the digits-only nonce pattern, but only after readLine has consumed the
		// line through "\r\n".
		MessageInput in = new MessageInput(new ByteArrayInputStream(
				"CLNG 12,3\r\nID zoe9\r\n".getBytes(StandardCharsets.US_ASCII)));
		try {
			SelsaRixMessage.decode(in);
			fail("CLNG 12,3 was accepted");
		} catch (SelsaRixException e) {
			// the whole bad line is read, so the next message decodes
		}
		assertEquals(new SelsaRixID("zoe9"), SelsaRixMessage.decode(in));
		try {
			// The stream is now empty, so readLine reaches -1 and throws EOFException, not
			// SelsaRixException.
			SelsaRixMessage.decode(in);
			fail("decode past the end of the stream returned");
		} catch (EOFException e) {
			// a clean end of input, which callers use to stop reading
		}
	}
}
