package selsarix.serialization;

import java.io.IOException;
import java.util.Objects;

/**
 * The challenge message, "CLNG nonce\r\n", where the nonce is one or more ASCII digits, kept as
 * text so that leading zeros stay.
 */
public class SelsaRixChallenge extends SelsaRixMessage {

	static final String OPERATION = "CLNG";

	private String nonce;

	public SelsaRixChallenge(String nonce) throws SelsaRixException {
		setNonce(nonce);
	}

	public String getNonce() {
		return nonce;
	}

	/**
	 * @throws SelsaRixException if the nonce is invalid; the old nonce then stays
	 */
	public void setNonce(String nonce) throws SelsaRixException {
		this.nonce = check(nonce, "[0-9]+", "nonce");
	}

	@Override
	public void encode(MessageOutput out) throws IOException {
		out.writeLine(OPERATION + " " + nonce);
	}

	@Override
	public String getOperation() {
		return OPERATION;
	}

	@Override
	public String toString() {
		return "Challenge: Nonce=" + nonce;
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && getClass() == obj.getClass()
				&& nonce.equals(((SelsaRixChallenge) obj).nonce);
	}

	@Override
	public int hashCode() {
		return Objects.hash(OPERATION, nonce);
	}
}
