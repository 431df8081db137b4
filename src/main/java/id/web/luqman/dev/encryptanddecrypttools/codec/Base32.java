/*
 * Base32 encoder and decoder over the RFC 4648 alphabet, reached through static encode and decode
 * methods that delegate to one shared instance. Encoding streams bytes through an int, emitting
 * one symbol per five bits and zero-padding the final symbol; no '=' padding is appended. Decoding
 * ignores spaces, hyphens, trailing '=' and letter case, rebuilds bytes eight bits at a time, and
 * throws DecodingException on any other symbol.
 */
package id.web.luqman.dev.encryptanddecrypttools.codec;

import java.util.HashMap;
import java.util.Locale;

public class Base32 {

    private final char[] symbols;
    private final String alphabet;
    private final HashMap<Character, Integer> lookup;
    private final int bitsPerSymbol;
    private final int mask;
    private static final Base32 INSTANCE = new Base32("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567");

    /**
     * The symbol count must be a power of two: mask becomes count − 1 and bitsPerSymbol becomes
     * its log2, so 32 symbols give mask 31 and 5 bits.
     */
    protected Base32(String alphabet) {
        this.alphabet = alphabet;
        this.symbols = this.alphabet.toCharArray();
        this.mask = symbols.length - 1;
        this.bitsPerSymbol = Integer.numberOfTrailingZeros(symbols.length);
        this.lookup = new HashMap<Character, Integer>();
        for (int i = 0; i < symbols.length; i++) {
            this.lookup.put(symbols[i], i);
        }
    }

    static Base32 getInstance() {
        return INSTANCE;
    }

    public static String encode(byte[] data){
        return getInstance().encodeBytes(data);
    }

    public static byte[] decode(String s) throws DecodingException {
        return getInstance().decodeString(s);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    protected String encodeBytes(byte[] encode) {
        if (encode.length == 0)
            return "";
        // Keeps encode.length * 8 below 2^31 so the size arithmetic below cannot overflow an int.
        if (encode.length >= 1 << 28) // 268 million is too big
            throw new IllegalArgumentException();
        //World's lamest bit-streamer:
        //We chunk it up into octets. We keep a short "bit stash" and
        //the next octet we chunk. And we keep a pointer to the current
        //char we are outputting.
        int byteIndex = 1, bit_stash = 8, value = encode[0];
        // Rounds up: one byte gives (8 + 4) / 5 = 2 symbols.
        int totalEncodedBits = ((encode.length * 8) + bitsPerSymbol - 1);
        int estimatedCharCount = totalEncodedBits / bitsPerSymbol;
        StringBuilder builder = new StringBuilder(estimatedCharCount);
        // Tracing byte 0x66: bits 01100 give 'M' with 3 bits left, which are padded to 11000 to
        // give 'Y', so the output is "MY".
        while (bit_stash > 0 || byteIndex < encode.length) {//we still have bits
            if (bit_stash < bitsPerSymbol) { // we read another byte
                if (byteIndex < encode.length) {
                    value <<= 8;
                    value |= (encode[byteIndex] & 0xff);
                    bit_stash += 8;
                    byteIndex++;
                } else { // the last byte
                    int pad = bitsPerSymbol - bit_stash;
                    value <<= pad; // zero pad;
                    bit_stash += pad;
                }
            }
            //Now, we can slice off a character
            int index = mask & (value >> (bit_stash - bitsPerSymbol));
            bit_stash -= bitsPerSymbol;
            builder.append(symbols[index]);
        }
        return builder.toString();
    }

    protected byte[] decodeString(String input) throws DecodingException {
        input = input.trim();
        input = input.replaceAll("-", "").replaceAll(" ", "");
        // Only '=' characters at the end are removed; one anywhere else fails the lookup below.
        input = input.replaceFirst("[=]*$", "");
        input = input.toUpperCase(Locale.US);
        // Only whole bytes are produced: 2 symbols carry 10 bits, which gives 1 byte, and leftover
        // bits under eight are dropped.
        final int estimatedByteCount = (input.length() * bitsPerSymbol) / 8;
        if (input.length() == 0)
            return new byte[0];
        byte[] out = new byte[estimatedByteCount];
        int value = 0, buffer = 0;
        int outIndex = 0;
        for (char symbol : input.toCharArray()) {
            if (!lookup.containsKey(symbol)) {
                throw new DecodingException("Illegal character: " + symbol);
            }
            int symbolValue = lookup.get(symbol);
            value <<= bitsPerSymbol;
            value |= (symbolValue & mask);
            buffer += bitsPerSymbol;
            if (buffer >= 8) {
                //Write out a byte
                int excess = buffer - 8;
                out[outIndex++] = (byte) (value >> excess);
                buffer -= 8;
            }
        }
        return out;
    }

    public static class DecodingException extends Exception {
        public DecodingException(String message) {
            super(message);
        }
    }
}
