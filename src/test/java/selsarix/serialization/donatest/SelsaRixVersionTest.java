/*
 * Runs the shared SelsaRixMessageTest checks against the version message, using Parameterized to
 * supply the one expected serialization "SELSARIX 1.0\r\n" to the constructor. The overrides give
 * the base class a freshly built message to compare against, the expected operation and a toString
 * pattern. A static verifyExpectedMessage is also exposed so SelsaRixVersionBoundsTest can apply
 * the same type and operation check.
 */
package selsarix.serialization.donatest;

import selsarix.serialization.SelsaRixException;
import selsarix.serialization.SelsaRixMessage;
import selsarix.serialization.SelsaRixVersion;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class SelsaRixVersionTest extends SelsaRixMessageTest {
    
    public SelsaRixVersionTest(String expSerialization) {
        super(expSerialization);
    }

    @Parameterized.Parameters
    public static Collection<Object[]> data() throws SelsaRixException, UnsupportedEncodingException, IOException {
        Collection<Object[]> p = new ArrayList<Object[]>();
        
        // Only one row is given because the version message has a single valid wire form.
        p.add(new Object[] { "SELSARIX 1.0\r\n" });
        
        return p;
    }
    
    /**
     * Static so the bounds test can reuse it; it checks the operation and that the class is
     * exactly SelsaRixVersion.
     */
    static void verifyExpectedMessage(SelsaRixMessage msg, String expOperation) {
        SelsaRixMessageTest.verifyBaseMessage(msg, expOperation, SelsaRixVersion.class);
    }

    @Override
    public void verifyExpectedMessage(SelsaRixMessage msg) {
        // Delegates to the static overload with this test's expected operation, so both test
        // classes share one check.
        verifyExpectedMessage(msg, this.getExpectedOperation());
    }

    @Override
    protected SelsaRixMessage getDeserializedMessage() throws SelsaRixException {
        return new SelsaRixVersion();
    }

    @Override
    protected String getExpectedOperation() {
        return "SELSARIX";
    }

    @Override
    protected String getExpectedToStringPattern() {
        // The base test's toString expectation for this message type.
        return "SelsaRix";
    }

}
