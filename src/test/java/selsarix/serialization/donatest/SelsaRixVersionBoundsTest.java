/*
 * Bounds and parallel-use tests for the version message, plugged into the inherited
 * SelsaRixMessageBoundsTest through the initMessage, getBody, getOperation, getEqual and
 * getNotEqual overrides. Two static version instances with their expected encodings are built once
 * in the static block and shared by the parallel tests, which check that construction, encoding
 * and decoding of one message leave another untouched. The remaining tests feed malformed wire
 * text to SelsaRixMessage.decode and expect SelsaRixException.
 */
package selsarix.serialization.donatest;

import selsarix.serialization.SelsaRixException;
import selsarix.serialization.SelsaRixID;
import selsarix.serialization.SelsaRixMessage;
import selsarix.serialization.SelsaRixVersion;
import selsarix.serialization.MessageInput;
import selsarix.serialization.MessageOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.junit.Assert;
import org.junit.Test;

/**
 * Bounds checks for the version message; the inherited tests build on initMessage, getBody and
 * getOperation, so these three must agree with the wire form "SELSARIX 1.0\r\n".
 */
public class SelsaRixVersionBoundsTest extends SelsaRixMessageBoundsTest {
    
    private static final SelsaRixVersion m1;
    private static final byte[] m1Enc;
    
    private static final SelsaRixVersion m2;
    private static final byte[] m2Enc;
    
    static {
        // A static initializer cannot throw the checked UnsupportedEncodingException, so it is
        // rethrown unchecked, which makes class initialization and every test in the class fail.
        try {
            m1 = new SelsaRixVersion();
            // m1 and m2 are separately constructed but encode to identical bytes, so the parallel
            // tests can compare each against its own copy.
            m1Enc = "SELSARIX 1.0\r\n".getBytes("ISO8859-1");
            m2 = new SelsaRixVersion();
            m2Enc = "SELSARIX 1.0\r\n".getBytes("ISO8859-1");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException("Evil", ex);
        }
    }
    
    @Override
    protected SelsaRixMessage initMessage() throws SelsaRixException {
        return new SelsaRixVersion();
    }

    @Override
    protected String getBody() {
        // The leading space matters: getOperation plus this body gives "SELSARIX 1.0", which is
        // the wire form without its trailing CRLF.
        return " 1.0";
    }

    @Override
    protected String getOperation() {
        return "SELSARIX";
    }
    
    /**
     * The operation gets one extra letter, so decode must fail rather than accept "SELSARIX" as a
     * prefix.
     */
    @Test(expected = SelsaRixException.class)
    public void testOperationLong() throws UnsupportedEncodingException, IOException, SelsaRixException {
        MessageInput in = new MessageInput(new ByteArrayInputStream("INSTAYAKP 1.0\r\n".getBytes("ASCII")));
        SelsaRixMessage.decode(in);
    }
    
    /**
     * The operation token here is shorter than "SELSARIX", so decode must reject it.
     */
    @Test(expected = SelsaRixException.class)
    public void testOperationShort() throws UnsupportedEncodingException, IOException, SelsaRixException {
        MessageInput in = new MessageInput(new ByteArrayInputStream("INSTAYA 1.0\r\n".getBytes("ASCII")));
        SelsaRixMessage.decode(in);
    }
    
    /**
     * The version "1." lacks its minor digit, so decode must throw instead of reading a partial
     * version.
     */
    @Test(expected = SelsaRixException.class)
    public void testBadVersion() throws UnsupportedEncodingException, IOException, SelsaRixException {
        MessageInput in = new MessageInput(new ByteArrayInputStream("SELSARIX 1.\r\n".getBytes("ASCII")));
        SelsaRixMessage.decode(in);
    }
        
    @Test
    public void testParallelConstruction() throws SelsaRixException {
        // An ID message is built between the static versions' checks so that constructing a
        // different message type is shown not to disturb them.
        SelsaRixID m3 = new SelsaRixID("Die");
        
        SelsaRixVersionTest.verifyExpectedMessage(m1, this.getOperation());
        SelsaRixVersionTest.verifyExpectedMessage(m2, this.getOperation());
        SelsaRixIDTest.verifyExpectedMessage(m3, "ID", "Die");
    }
    
    @Test
    public void testParallelEncode() throws IOException {
        ByteArrayOutputStream bout1 = new ByteArrayOutputStream();
        MessageOutput out1 = new MessageOutput(bout1);
        
        ByteArrayOutputStream bout2 = new ByteArrayOutputStream();
        MessageOutput out2 = new MessageOutput(bout2);
        
        // Encoding m2 before m1 shows each output depends only on its own message and stream, not
        // on call order.
        m2.encode(out2);
        m1.encode(out1);
        
        Assert.assertArrayEquals(m1Enc, bout1.toByteArray());
        Assert.assertArrayEquals(m2Enc, bout2.toByteArray());
    }
    
    @Test
    public void testParallelDecode() throws SelsaRixException, IOException {
        // The cast assumes decode picks SelsaRixVersion from the operation; any other type throws
        // ClassCastException and fails the test.
        SelsaRixVersion t1 = (SelsaRixVersion) SelsaRixMessage.decode(new MessageInput(new ByteArrayInputStream(m1Enc)));
        SelsaRixVersion t2 = (SelsaRixVersion) SelsaRixMessage.decode(new MessageInput(new ByteArrayInputStream(m2Enc)));
        
        SelsaRixVersionTest.verifyExpectedMessage(t1, this.getOperation());
        SelsaRixVersionTest.verifyExpectedMessage(t2, this.getOperation());
    }

    @Override
    protected SelsaRixVersion getEqual() {
        // A new instance each call, so equality must hold between separately constructed versions
        // rather than by identity.
        return new SelsaRixVersion();
    }

    @Override
    protected SelsaRixMessage getNotEqual() {
        // The SelsaRixID constructor throws a checked exception this override cannot declare, so
        // it is wrapped as unchecked.
        try {
            return new SelsaRixID("raisins");
        } catch (SelsaRixException ex) {
            throw new RuntimeException("Cannot create getEqual()", ex);
        }
    }
    
}
