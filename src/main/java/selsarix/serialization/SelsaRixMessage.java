package selsarix.serialization;

import java.io.IOException;

/**
 * A message of the SelsaRix protocol; on the wire, one line "OPERATION body\r\n".
 */
public abstract class SelsaRixMessage {

	/**
	 * Reads one message; the operation picks its class, which checks the body.
	 *
	 * @throws SelsaRixException if the operation is unknown or the line or body is invalid
	 * @throws java.io.EOFException if the stream ends before "\r\n"
	 */
	public static SelsaRixMessage decode(MessageInput in) throws SelsaRixException, IOException {
		String line = in.readLine();
		int space = line.indexOf(' ');
		if (space < 0) {
			throw new SelsaRixException("No space after the operation: " + line);
		}
		String operation = line.substring(0, space);
		String body = line.substring(space + 1);
		switch (operation) {
		case SelsaRixVersion.OPERATION:
			return new SelsaRixVersion(body);
		case SelsaRixID.OPERATION:
			return new SelsaRixID(body);
		case SelsaRixChallenge.OPERATION:
			return new SelsaRixChallenge(body);
		default:
			throw new SelsaRixException("Unknown operation: " + operation);
		}
	}

	/**
	 * Writes this message as "OPERATION body\r\n".
	 */
	public abstract void encode(MessageOutput out) throws IOException;

	public abstract String getOperation();

	/**
	 * Returns the value if it matches the whole pattern, else reports it as an invalid what.
	 */
	static String check(String value, String pattern, String what) throws SelsaRixException {
		if (value == null || !value.matches(pattern)) {
			throw new SelsaRixException("Invalid " + what + ": " + value);
		}
		return value;
	}
}
