/*
 * Asks the input method service to close the soft keyboard for a given window; the tool screens
 * call it before encoding or decoding.
 */
package id.web.luqman.dev.encryptanddecrypttools;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard shown for the window that windowToken belongs to.
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
