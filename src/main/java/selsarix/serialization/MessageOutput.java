package selsarix.serialization;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The writing side of the protocol: writes each line as soon as encode gives it.
 */
public class MessageOutput {

	private final OutputStream out;

	public MessageOutput(OutputStream out) {
		this.out = out;
	}

	/**
	 * Writes the line's ASCII bytes and "\r\n", then flushes.
	 */
	void writeLine(String line) throws IOException {
		out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}
}
