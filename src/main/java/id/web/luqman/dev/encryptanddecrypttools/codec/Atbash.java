/*
 * Atbash cipher over the lowercase Latin alphabet. Input is reduced to letters and digits,
 * lowercased, and each a–z letter is swapped for its mirror, with other characters passed through.
 * encryptGrouped then splits the output into blocks of five.
 */
package id.web.luqman.dev.encryptanddecrypttools.codec;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Atbash {
    /**
     * 'c' is index 2 in s and maps to t's 'x'. Characters absent from s, uppercase included, are
     * returned as is.
     */
    private static char reverseLetter(char letter) {
        String s = "abcdefghijklmnopqrstuvwxyz";
        String t = "zyxwvutsrqponmlkjihgfedcba";
        int index = s.indexOf(letter);
        return index >= 0 ? t.toCharArray()[index] : letter;
    }

    public static String encryptGrouped(String input) {
        // "Hi, 2!" is stripped to "Hi2", lowercased to "hi2", then becomes "sr2".
        input = stripNonAlphanumeric(input);
        input = input.toLowerCase();
        String result = "";
        for (char c : input.toCharArray()) {
            result += reverseLetter(c);
        }
        result = groupByFive(result);
        return result;
    }

    public static String encrypt(String input) {
        input = stripNonAlphanumeric(input);
        input = input.toLowerCase();
        String result = "";
        for (char c : input.toCharArray()) {
            result += reverseLetter(c);
        }
        return result;
    }

    private static String stripNonAlphanumeric(String string) {
        String result = "";
        for (char c : string.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                result += c;
            }
        }
        return result;
    }

    /**
     * "abcdefghijkl" gives "abcde fghij kl"; an empty string gives "".
     */
    private static String groupByFive(String string) {
        List<String> array = new ArrayList<>();
        for (int i = 0; i < string.length(); i = i + 5) {
            array.add((i + 5 <= string.length()) ? string.substring(i, i + 5) : string.substring(i));
        }

        return TextUtils.join(" ", array);

    }
}
