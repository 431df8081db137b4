/*
 * Calls the codecs directly, without any screen, to pin down padding widths, separators, wrapping
 * and which inputs throw. assertThrows counts any exception as a pass, so these checks prove only
 * that bad input is refused, not which exception is thrown.
 */
package id.web.luqman.dev.encryptanddecrypttools.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on: widths, wrapping, separators and what each codec refuses. */
@RunWith(RobolectricTestRunner.class)
public class CipherUtilsTest {

    /**
     * Unlike Runnable, run may throw checked exceptions, so decodeBase32 and decodeUrl fit in a
     * lambda.
     */
    private interface Call {
        String run() throws Exception;
    }

    private static void assertThrows(Call call) {
        try {
            call.run();
        } catch (Exception expected) {
            return;
        }
        fail("no exception");
    }

    @Test
    public void byteBasesPadToTheirWidthOverUtf8() {
        // The newline and é give the bytes 0A, C3 and A9, so each radix shows both padding and a
        // two-byte character.
        assertEquals("00001010 11000011 10101001", CipherUtils.encodeBinary("\né"));
        assertEquals("012 303 251", CipherUtils.encodeOctal("\né"));
        assertEquals("10 195 169", CipherUtils.encodeDecimal("\né"));
        assertEquals("0a c3 a9", CipherUtils.encodeHex("\né"));
        assertEquals("0AC3A9", CipherUtils.encodeBase16("\né"));
        // Spaces, tabs, newlines and mixed case are all accepted around and within tokens.
        assertEquals("\né", CipherUtils.decodeHex(" 0A\tc3\na9 "));
        assertEquals("\né", CipherUtils.decodeBase16("0ac3A9"));
    }

    @Test
    public void byteBasesRejectBadOrTooLargeTokens() {
        assertThrows(() -> CipherUtils.decodeBinary("012"));
        assertThrows(() -> CipherUtils.decodeOctal("8"));
        assertThrows(() -> CipherUtils.decodeDecimal("256"));
        // -1 parses as an int and is refused only by the range check.
        assertThrows(() -> CipherUtils.decodeDecimal("-1"));
        assertThrows(() -> CipherUtils.decodeHex("zz"));
        assertThrows(() -> CipherUtils.decodeBase16("486"));
        assertThrows(() -> CipherUtils.decodeBase16("4G"));
        assertThrows(() -> CipherUtils.decodeBase64("S"));
    }

    @Test
    public void atbashGroupsByFiveAndKeepsDigits() {
        // The output is regrouped in fives over the kept characters, dropping the comma and
        // keeping the digit.
        assertEquals("zyxwv utsrq po1", CipherUtils.encodeAtbash("ABCDE fghij, kl1"));
        assertEquals("zyxwvutsrqpo1", CipherUtils.decodeAtbash("abcde fghij kl1"));
    }

    @Test
    public void base32HasNoPaddingAndIgnoresIt() throws Exception {
        assertEquals("ME", CipherUtils.encodeBase32("a"));
        // Decoding accepts lower case and ignores = padding.
        assertEquals("a", CipherUtils.decodeBase32("me======"));
        assertThrows(() -> CipherUtils.decodeBase32("1!"));
    }

    @Test
    public void caesarWrapsAndTakesNegativeShifts() {
        assertEquals("abc ABC 1", CipherUtils.encryptCaesar("xyz XYZ 1", 3));
        assertEquals(CipherUtils.encryptCaesar("Hello", 23), CipherUtils.encryptCaesar("Hello", -3));
        assertEquals(CipherUtils.encryptCaesar("Hello", 3), CipherUtils.encryptCaesar("Hello", 29));
        // decryptCaesar inverts encryptCaesar even for a shift below -26.
        assertEquals("Hello", CipherUtils.decryptCaesar(CipherUtils.encryptCaesar("Hello", -29), -29));
        assertEquals("Hello", CipherUtils.decodeRot13(CipherUtils.encodeRot13("Hello")));
    }

    @Test
    public void morseSeparatesWordsAndRefusesUnknownSymbols() {
        assertEquals(".- / -... / ----- ----.", CipherUtils.encodeMorse(" a  B\t09 "));
        // Slashes need no spaces around them.
        assertEquals("A B 09", CipherUtils.decodeMorse(".-/-...  /  ----- ----."));
        assertThrows(() -> CipherUtils.encodeMorse("#"));
        assertThrows(() -> CipherUtils.decodeMorse("......"));
    }

    @Test
    public void htmlEntitiesDecodeNumericOnesAndLeaveOthers() {
        // &amp;lt; is decoded only once, while &nbsp; and a lone & are left as they are.
        assertEquals("AB&lt; &nbsp; &", CipherUtils.decodeHtmlEntities("&#65;&#x42;&amp;lt; &nbsp; &"));
    }

    @Test
    public void urlDecodingRefusesABadEscape() {
        assertThrows(() -> CipherUtils.decodeUrl("%zz"));
    }
}
