package selsarix.serialization;

/**
 * Reports an invalid value or message of the SelsaRix protocol.
 */
public class SelsaRixException extends Exception {

	private static final long serialVersionUID = 1L;

	public SelsaRixException(String message) {
		super(message);
	}
}
