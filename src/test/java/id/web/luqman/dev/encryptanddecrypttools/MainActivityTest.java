/*
 * Drives the real activity under Robolectric. Each test picks a tool in the Spinner, types into
 * the input box, clicks Encode or Decode and reads the result box, using the action bar title to
 * confirm which fragment is showing. The helpers idle the main looper after each change, so the
 * posted selection callback and the fragment transaction have run before any view is looked up.
 * The later tests cover the menu, keyboard hiding and the error shown for refused input.
 */
package id.web.luqman.dev.encryptanddecrypttools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each job as a person does it: pick a tool, type, press Encode or Decode, read the result. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the Spinner is laid out.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the Spinner's first selection commit the Atbash fragment before any test looks for
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewById also reaches fragment views, since they sit in the activity's view tree; idling
     * runs the new fragment's commit first.
     */
    private void pick(int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * The result box is read straight after the click, because the buttons set it synchronously.
     */
    private String run(String input, int button) {
        view(R.id.edtString).setText(input);
        view(button).performClick();
        return view(R.id.edtResult).getText().toString();
    }

    private void assertTool(int position, String title, String plain, String encoded, String decoded) {
        pick(position);
        assertCodec(title, plain, encoded, decoded);
    }

    private void assertCodec(String title, String plain, String encoded, String decoded) {
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertEquals(encoded, run(plain, R.id.btnEncode));
        assertEquals(decoded, run(encoded, R.id.btnDecode));
        // A null error shows that neither click went through the rejection branch.
        assertNull(view(R.id.edtString).getError());
    }

    @Test
    public void opensOnAtbash() {
        assertEquals("Atbash", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Encrypt Decrypt Tools", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals("svool dliow", run("Hello, World", R.id.btnEncode));
        // Decoding drops the five-letter grouping, and the comma lost while encoding does not
        // return, so this round trip is not exact.
        assertEquals("helloworld", run("svool dliow", R.id.btnDecode));
    }

    @Test
    public void base16() {
        assertTool(1, "Base16", "Hi", "4869", "Hi");
    }

    @Test
    public void base32() {
        // The Base32 output carries no = padding.
        assertTool(2, "Base32", "Hi", "JBUQ", "Hi");
    }

    @Test
    public void base64() {
        assertTool(3, "Base64", "Hi", "SGk=", "Hi");
    }

    @Test
    public void binary() {
        assertTool(4, "Binary", "Hi", "01001000 01101001", "Hi");
    }

    @Test
    public void caesar() {
        pick(5);
        // edtLength holds the shift; it must be set after pick so that it lands in the Caesar
        // fragment's view.
        view(R.id.edtLength).setText("3");
        assertCodec("Caesar", "Hello, World!", "Khoor, Zruog!", "Hello, World!");
    }

    @Test
    public void decimal() {
        assertTool(6, "Decimal", "Hi", "72 105", "Hi");
    }

    @Test
    public void hexadecimal() {
        // Hexadecimal separates its pairs with spaces, unlike Base16 above.
        assertTool(7, "Hexadecimal", "Hi", "48 69", "Hi");
    }

    @Test
    public void htmlEntities() {
        assertTool(8, "HTML Entities", "<b>Tom & Jerry's</b>",
                "&lt;b&gt;Tom &amp; Jerry&#39;s&lt;/b&gt;", "<b>Tom & Jerry's</b>");
    }

    @Test
    public void morse() {
        // Decoding gives upper case, since Morse has no case.
        assertTool(9, "Morse", "SOS Help", "... --- ... / .... . .-.. .--.", "SOS HELP");
    }

    @Test
    public void octal() {
        assertTool(10, "Octal", "Hi", "110 151", "Hi");
    }

    @Test
    public void reverse() {
        assertTool(11, "Reverse", "abc d", "d cba", "abc d");
    }

    @Test
    public void rot13() {
        assertTool(12, "ROT13", "Hello", "Uryyb", "Hello");
    }

    @Test
    public void urlEncode() {
        assertTool(13, "URL Encode", "a b&c=d", "a+b%26c%3Dd", "a b&c=d");
    }

    @Test
    public void clearEmptiesBothBoxesThroughTheInterstitial() {
        run("Hello", R.id.btnEncode);
        shadowOf(activity).clickMenuItem(R.id.mnClear);
        assertEquals("", view(R.id.edtString).getText().toString());
        assertEquals("", view(R.id.edtResult).getText().toString());
        assertEquals("Clear", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheResult() {
        run("Hello", R.id.btnEncode);
        shadowOf(activity).clickMenuItem(R.id.mnShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The default Atbash screen encodes Hello to svool, and that result is what gets shared.
        assertEquals("svool", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingTheResultOrCaesarOptionsHidesTheKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view(R.id.edtString), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        view(R.id.edtResult).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());

        pick(5);
        imm.showSoftInput(view(R.id.edtString), 0);
        // linearLayout3 is a view on the Caesar screen whose click also hides the keyboard.
        activity.findViewById(R.id.linearLayout3).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private void assertRejected(String input, int button) {
        assertEquals("", run(input, button));
        assertEquals("Something Wrong!", view(R.id.edtString).getError().toString());
    }

    @Test
    public void blankInputIsRejected() {
        // A stale result shows that the blank branch clears the result box.
        view(R.id.edtResult).setText("old");
        assertRejected("   ", R.id.btnEncode);
    }

    @Test
    public void inputTheCodecRejectsShowsAnError() {
        pick(2);
        // The characters 1 and ! are outside the Base32 alphabet, so the codec throws and the
        // screen catches it.
        assertRejected("1!", R.id.btnDecode);
    }

    @Test
    public void caesarShiftThatIsNotANumberShowsAnError() {
        pick(5);
        view(R.id.edtLength).setText("abc");
        // A non-numeric shift must be reported just like a codec failure.
        assertRejected("Hello", R.id.btnEncode);
    }
}
