import java.io.EOFException;
import java.io.IOException;

import selsarix.serialization.MessageInput;
import selsarix.serialization.MessageOutput;
import selsarix.serialization.SelsaRixException;
import selsarix.serialization.SelsaRixMessage;

/**
 * Reads SelsaRix messages from standard input until it ends; prints each message, then writes it
 * back in its wire form.
 */
public class Example {

	public static void main(String[] args) throws IOException {
		MessageInput in = new MessageInput(System.in);
		MessageOutput out = new MessageOutput(System.out);
		while (true) {
			try {
				SelsaRixMessage msg = SelsaRixMessage.decode(in);
				System.out.println(msg);
				msg.encode(out);
			} catch (SelsaRixException e) {
				System.out.println("Invalid message: " + e.getMessage());
			} catch (EOFException e) {
				return;
			}
		}
	}
}
