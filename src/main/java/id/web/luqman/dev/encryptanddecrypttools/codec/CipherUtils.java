/*
 * Converts text to and from the encodings and ciphers that the tool screens offer, as static
 * methods with no instance state. The byte-based codecs turn text into UTF-8 bytes and back, so
 * non-ASCII characters survive a round trip, while the letter ciphers work on chars and leave
 * everything outside a-z and A-Z as it is. The radix codecs share encodeBytes and decodeBytes, and
 * ROT13 reuses the Caesar shift. The only shared state is the Morse tables, which are filled once
 * when the class loads.
 */
package id.web.luqman.dev.encryptanddecrypttools.codec;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The codecs behind every screen. Each takes the input as typed and throws on input it can't
 * handle; the screens show that as an error with an empty result.
 */
public class CipherUtils {

    /**
     * MORSE_CODES and MORSE_SYMBOLS are parallel arrays: code i belongs to symbol i, so both must
     * keep the same order and the same length of 36.
     */
    private static final String[] MORSE_CODES = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----."};
    private static final String MORSE_SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Reverse map from code to symbol for decodeMorse, built from the two arrays in the static
     * block.
     */
    private static final Map<String, Character> MORSE_LOOKUP = new HashMap<>();

    static {
        for (int i = 0; i < MORSE_CODES.length; i++) {
            MORSE_LOOKUP.put(MORSE_CODES[i], MORSE_SYMBOLS.charAt(i));
        }
    }

    /**
     * Group 1 is the entity name without the & and ;, such as amp, #65 or #x42; named entities
     * other than these four do not match and stay as text.
     */
    private static final Pattern HTML_ENTITY = Pattern.compile("&(amp|lt|gt|quot|#\\d+|#[xX][0-9a-fA-F]+);");

    /**
     * Example: "Hello, World" becomes "svool dliow".
     */
    public static String encodeAtbash(String input) {
        return Atbash.encryptGrouped(input);
    }

    /**
     * The Atbash map is its own inverse, so decoding maps again, without the groups.
     */
    public static String decodeAtbash(String input) {
        return Atbash.encrypt(input);
    }

    /**
     * The UTF-8 bytes as uppercase hex pairs with no separator: "Hi" becomes "4869".
     */
    public static String encodeBase16(String input) {
        StringBuilder result = new StringBuilder();
        for (byte b : input.getBytes(StandardCharsets.UTF_8)) {
            // The mask turns the signed byte into 0 to 255, so é's first byte, -61, prints as C3
            // rather than as a negative number.
            result.append(String.format(Locale.US, "%02X", b & 0xff));
        }
        return result.toString();
    }

    /**
     * Takes either case. An odd length or a non-hex character throws.
     */
    public static String decodeBase16(String input) {
        if (input.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd length: " + input.length());
        }
        byte[] bytes = new byte[input.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(input.charAt(2 * i), 16);
            int low = Character.digit(input.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not hex: " + input.substring(2 * i, 2 * i + 2));
            }
            // Example: digits 4 and 8 give 4 * 16 + 8 = 72, the byte for H.
            bytes[i] = (byte) (high * 16 + low);
        }
        // Bytes that are not valid UTF-8 do not throw here; String decoding replaces them.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String encodeBase32(String input) {
        return Base32.encode(input.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeBase32(String input) throws Base32.DecodingException {
        return new String(Base32.decode(input), StandardCharsets.UTF_8);
    }

    public static String encodeBase64(String input) {
        // NO_WRAP keeps the output on one line; Hi gives SGk=.
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeBase64(String input) {
        // Malformed input such as S makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(input, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String encodeBinary(String input) {
        // A width of 8 fits 255, which is 11111111, so every byte prints as a full eight digits.
        return encodeBytes(input, 2, 8);
    }

    public static String decodeBinary(String input) {
        return decodeBytes(input, 2);
    }

    public static String encodeOctal(String input) {
        // The width is 3 because 255 is 377 in octal; a newline, byte 10, becomes 012.
        return encodeBytes(input, 8, 3);
    }

    public static String decodeOctal(String input) {
        return decodeBytes(input, 8);
    }

    public static String encodeDecimal(String input) {
        // A width of 0 means no padding, so byte 10 stays 10.
        return encodeBytes(input, 10, 0);
    }

    public static String decodeDecimal(String input) {
        return decodeBytes(input, 10);
    }

    public static String encodeHex(String input) {
        // Digits come out lowercase and space-separated, unlike encodeBase16: é gives c3 a9.
        return encodeBytes(input, 16, 2);
    }

    public static String decodeHex(String input) {
        return decodeBytes(input, 16);
    }

    /**
     * Each UTF-8 byte as a number in the radix, left-padded with zeros to width digits, separated
     * by single spaces.
     */
    private static String encodeBytes(String input, int radix, int width) {
        StringBuilder result = new StringBuilder();
        for (byte b : input.getBytes(StandardCharsets.UTF_8)) {
            String digits = Integer.toString(b & 0xff, radix);
            // The separator goes before every byte but the first, so there is no trailing space.
            if (result.length() > 0) {
                result.append(' ');
            }
            for (int i = digits.length(); i < width; i++) {
                result.append('0');
            }
            result.append(digits);
        }
        return result.toString();
    }

    /**
     * Splits on whitespace; a token that isn't a number in the radix, or is over 255, throws.
     */
    private static String decodeBytes(String input, int radix) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Blank input leaves one empty token after the split, and parseInt throws on it, so empty
        // text never decodes to an empty string.
        for (String token : input.trim().split("\\s+")) {
            // parseInt accepts a leading sign, so -1 parses and is stopped only by the range check
            // below.
            int value = Integer.parseInt(token, radix);
            if (value < 0 || value > 255) {
                throw new NumberFormatException("Not a byte: " + token);
            }
            bytes.write(value);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Moves a-z and A-Z shift places along the alphabet, wrapping and keeping their case. A
     * negative shift moves back.
     */
    public static String encryptCaesar(String input, int shift) {
        // Brings any shift into 0 to 25: -3 gives (-3 + 26) % 26 = 23, and 29 gives 3.
        int move = ((shift % 26) + 26) % 26;
        StringBuilder result = new StringBuilder();
        for (char c : input.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                c = (char) ('a' + (c - 'a' + move) % 26);
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + (c - 'A' + move) % 26);
            }
            result.append(c);
        }
        return result.toString();
    }

    public static String decryptCaesar(String input, int shift) {
        // Reducing before negating keeps the negation from overflowing on Integer.MIN_VALUE; a
        // shift of 3 becomes -3, which encryptCaesar turns into 23.
        return encryptCaesar(input, -(shift % 26));
    }

    public static String encodeRot13(String input) {
        return encryptCaesar(input, 13);
    }

    /**
     * ROT13 is its own inverse.
     */
    public static String decodeRot13(String input) {
        return encryptCaesar(input, 13);
    }

    public static String encodeHtmlEntities(String input) {
        StringBuilder result = new StringBuilder();
        for (char c : input.toCharArray()) {
            switch (c) {
                case '&': result.append("&amp;"); break;
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '"': result.append("&quot;"); break;
                // The apostrophe becomes a numeric entity, which decodeHtmlEntities turns back
                // through its decimal branch.
                case '\'': result.append("&#39;"); break;
                default: result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Turns &amp; &lt; &gt; &quot; and numeric entities back into characters; other text stays.
     */
    public static String decodeHtmlEntities(String input) {
        Matcher matcher = HTML_ENTITY.matcher(input);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String text;
            if (name.equals("amp")) {
                text = "&";
            } else if (name.equals("lt")) {
                text = "<";
            } else if (name.equals("gt")) {
                text = ">";
            } else if (name.equals("quot")) {
                text = "\"";
            } else if (name.charAt(1) == 'x' || name.charAt(1) == 'X') {
                // A number too big for an int, or past the last code point, throws from parseInt
                // or toChars.
                text = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
            } else {
                text = new String(Character.toChars(Integer.parseInt(name.substring(1))));
            }
            // quoteReplacement stops a decoded $ or backslash from being read as a group
            // reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(text));
        }
        // Copies the text after the last match; each entity is replaced only once, so &amp;lt;
        // gives &lt; and not <.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Letters and digits in International Morse code, one space between letters and " / " between
     * words. A character with no code throws.
     */
    public static String encodeMorse(String input) {
        StringBuilder result = new StringBuilder();
        // Uppercasing lets lowercase letters find their codes; blank input gives one empty word
        // and therefore an empty result.
        for (String word : input.trim().toUpperCase(Locale.US).split("\\s+")) {
            if (result.length() > 0) {
                // Together with the space added before the next letter, this produces the " / "
                // word separator.
                result.append(" /");
            }
            for (char c : word.toCharArray()) {
                int index = MORSE_SYMBOLS.indexOf(c);
                if (index < 0) {
                    throw new IllegalArgumentException("No Morse code for: " + c);
                }
                if (result.length() > 0) {
                    result.append(' ');
                }
                result.append(MORSE_CODES[index]);
            }
        }
        return result.toString();
    }

    /**
     * Gives upper case, words separated by one space. A code with no mapping throws.
     */
    public static String decodeMorse(String input) {
        StringBuilder result = new StringBuilder();
        // Slashes split words whatever spaces surround them, so .-/-... and .- / -... read alike.
        for (String word : input.trim().split("\\s*/\\s*")) {
            if (result.length() > 0) {
                result.append(' ');
            }
            // Empty input yields the empty code, which has no mapping and so throws.
            for (String code : word.split("\\s+")) {
                Character c = MORSE_LOOKUP.get(code);
                if (c == null) {
                    throw new IllegalArgumentException("Unknown Morse code: " + code);
                }
                result.append(c);
            }
        }
        return result.toString();
    }

    public static String reverse(String input) {
        // StringBuilder.reverse keeps surrogate pairs in order, so characters outside the BMP stay
        // whole.
        return new StringBuilder(input).reverse().toString();
    }

    public static String encodeUrl(String input) throws UnsupportedEncodingException {
        // Spaces become + and reserved characters are percent-escaped: a b&c=d gives a+b%26c%3Dd.
        return URLEncoder.encode(input, "UTF-8");
    }

    public static String decodeUrl(String input) throws UnsupportedEncodingException {
        // A malformed escape such as %zz throws IllegalArgumentException, which is not declared.
        return URLDecoder.decode(input, "UTF-8");
    }
}
