/*
 * Abstract base of the bounds tests: subclasses supply a sample message, its operation, its body
 * and equal and unequal factories, and this class turns them into decode, framing, equals and
 * hashCode checks. initSerialization joins operation, body and CRLF; decode, replaceDecode and the
 * framing tests each pass that string, as is or altered, to SelsaRixMessage.decode. x, y, z and
 * noteq are built per instance from the two factories.
 */
package selsarix.serialization.donatest;

import selsarix.serialization.SelsaRixException;
import selsarix.serialization.SelsaRixMessage;
import selsarix.serialization.MessageInput;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import org.junit.Test;

public abstract class SelsaRixMessageBoundsTest {

	/**
	 * Used by replaceDecode, the framing tests and subclass fixtures, while decode() encodes its
	 * bytes with ASCII instead.
	 */
	protected static final String CHARENC = "ISO8859-1";

	protected static final String ENDMESSAGE = "\r\n";

	protected abstract SelsaRixMessage initMessage() throws SelsaRixException;
	
	protected String initSerialization() {
		return (new StringBuilder())
				.append(getOperation())
				.append(getBody())
				.append(ENDMESSAGE).toString();
	}
	
	protected abstract String getBody();
	
	protected abstract String getOperation();
	
	/**
	 * Parses the subclass's well-formed serialization, e.g. "CLNG 1234\r\n"; testDecode passes
	 * only if this does not throw.
	 */
	protected SelsaRixMessage decode() throws IOException, UnsupportedEncodingException, SelsaRixException {
		return SelsaRixMessage.decode(
			new MessageInput(
					new ByteArrayInputStream(
							initSerialization().
							getBytes("ASCII"))));
	}
	
	@Test
	public void testDecode() throws SelsaRixException, UnsupportedEncodingException, IOException {
		decode();
	}
	
	/**
	 * String.replace changes every occurrence of the operation text, including any inside the
	 * body.
	 */
	protected void replaceDecode(String newOperation) throws SelsaRixException, IOException {
		SelsaRixMessage.decode(
				new MessageInput(new ByteArrayInputStream(
					initSerialization().
					replace(getOperation(), newOperation).
					getBytes(CHARENC))));
	}
	
	@Test(expected=SelsaRixException.class)
	public void testBadOperationExtraSpaceDecode() throws SelsaRixException, IOException {
		// For a challenge this gives "CLNG  1234\r\n" with two spaces, which decode must reject.
		String newOp = (new StringBuilder(getOperation())).append(" ").toString();
		replaceDecode(newOp);
	}
	
	@Test(expected=java.lang.Exception.class)
	public void testBadFramingNoRDecode() throws UnsupportedEncodingException, SelsaRixException, IOException {
		// Turns the terminator into "\r\r\n"; the test passes on any exception.
		SelsaRixMessage.decode(
				new MessageInput(new ByteArrayInputStream(
					initSerialization().
					replace("\n", "\r\n")
					.getBytes(CHARENC))));
	}
	
	@Test(expected=java.lang.Exception.class)
	public void testBadFramingXDecode() throws UnsupportedEncodingException, SelsaRixException, IOException {
		// The frame ends in "\rX" with no line feed, so decode must fail.
		SelsaRixMessage.decode(
				new MessageInput(new ByteArrayInputStream(
					initSerialization().
					replace("\n", "X")
					.getBytes(CHARENC))));
	}

	protected abstract SelsaRixMessage getEqual();
	protected abstract SelsaRixMessage getNotEqual();
	
	/**
	 * These initializers run in the base constructor before subclass fields are assigned, so
	 * getEqual and getNotEqual must not read subclass state.
	 */
	final protected SelsaRixMessage x = getEqual();
	final protected SelsaRixMessage y = getEqual();
	final protected SelsaRixMessage z = getEqual();
	final protected SelsaRixMessage noteq = getNotEqual(); 
	
	@Test
	public void testEqualsWrongType() {
		assertFalse(x.equals("thing"));
	}

	@Test
	public void testEqualsNull() {
		assertFalse(x.equals(null));
	}
	@Test
	public void testEqualsSymmetric() {
		// x must equal itself.
		assertTrue(x.equals(x));
	}

	@Test
	public void testEqualsReflexive() {
		assertTrue(x.equals(y));
		assertTrue(y.equals(x));
	}

	@Test
	public void testEqualsTransitive() {
		assertTrue(x.equals(y));
		assertTrue(y.equals(z));
		assertTrue(x.equals(z));
	}

	@Test
	public void testEqualsConsistent() {
		assertTrue(x.equals(y));
		assertTrue(x.equals(y));
		// Repeated calls must keep reporting noteq as different from x.
		assertFalse(noteq.equals(x));
		assertFalse(noteq.equals(x));
	}
	
	@Test
	public void testHashcodeConsistent() {
		int hashcode = x.hashCode();
		assertEquals(hashcode , x.hashCode());
	}

	@Test
	public void testHashcodeEqualsObjectsSameNumber() {
		// x and y are equal, so their hash codes must match.
		int xhashcode = x.hashCode();
		int yhashcode = y.hashCode();
		assertEquals(xhashcode, yhashcode);
	}	
}
