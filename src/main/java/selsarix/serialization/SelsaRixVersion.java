package selsarix.serialization;

import java.io.IOException;

/**
 * The version message, "SELSARIX 1.0\r\n"; every version equals every other.
 */
public class SelsaRixVersion extends SelsaRixMessage {

	static final String OPERATION = "SELSARIX";
	static final String VERSION = "1.0";

	public SelsaRixVersion() {
	}

	/**
	 * Builds the version decoded from a body, which must be exactly "1.0".
	 */
	SelsaRixVersion(String version) throws SelsaRixException {
		if (!VERSION.equals(version)) {
			throw new SelsaRixException("Unsupported version: " + version);
		}
	}

	@Override
	public void encode(MessageOutput out) throws IOException {
		out.writeLine(OPERATION + " " + VERSION);
	}

	@Override
	public String getOperation() {
		return OPERATION;
	}

	@Override
	public String toString() {
		return "SelsaRix";
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && getClass() == obj.getClass();
	}

	@Override
	public int hashCode() {
		return OPERATION.hashCode();
	}
}
