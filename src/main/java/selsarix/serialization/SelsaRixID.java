package selsarix.serialization;

import java.io.IOException;
import java.util.Objects;

/**
 * The ID message, "ID id\r\n", where the ID is one or more ASCII letters or digits.
 */
public class SelsaRixID extends SelsaRixMessage {

	static final String OPERATION = "ID";

	private String id;

	public SelsaRixID(String id) throws SelsaRixException {
		setID(id);
	}

	public String getID() {
		return id;
	}

	/**
	 * @throws SelsaRixException if the ID is invalid; the old ID then stays
	 */
	public void setID(String id) throws SelsaRixException {
		this.id = check(id, "[A-Za-z0-9]+", "ID");
	}

	@Override
	public void encode(MessageOutput out) throws IOException {
		out.writeLine(OPERATION + " " + id);
	}

	@Override
	public String getOperation() {
		return OPERATION;
	}

	@Override
	public String toString() {
		return "ID: ID=" + id;
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && getClass() == obj.getClass() && id.equals(((SelsaRixID) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(OPERATION, id);
	}
}
