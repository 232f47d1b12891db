package selsarix.serialization;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The reading side of the protocol: hands decode one line at a time.
 */
public class MessageInput {

	private final InputStream in;

	public MessageInput(InputStream in) {
		this.in = in;
	}

	/**
	 * Reads the ASCII bytes up to and including the next "\r\n", and no further.
	 *
	 * @return the line without its "\r\n"
	 * @throws EOFException if the stream ends before "\r\n"
	 */
	String readLine() throws IOException {
		StringBuilder line = new StringBuilder();
		int b;
		while ((b = in.read()) != -1) {
			line.append((char) b);
			int end = line.length() - 2;
			if (end >= 0 && line.charAt(end) == '\r' && b == '\n') {
				line.setLength(end);
				return line.toString();
			}
		}
		throw new EOFException("Stream ended before \\r\\n");
	}
}
