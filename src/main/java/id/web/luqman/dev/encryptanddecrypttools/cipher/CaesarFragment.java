/*
 * Drives a screen that applies a Caesar shift to the text in one field, or reverses it, using a
 * shift typed into a separate field. onCreateView inflates the Caesar layout, titles the action
 * bar, starts the banner and interstitial ads, and wires the buttons and keyboard-hiding taps. The
 * encrypt and decrypt handlers read the input, parse the shift from lengthView as an integer, call
 * CipherUtils, and show either the result or an empty string. The options menu shares the output
 * or clears the text and result fields, with the clear waiting for a loaded interstitial ad to
 * close first.
 */
package id.web.luqman.dev.encryptanddecrypttools.cipher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import id.web.luqman.dev.encryptanddecrypttools.KeyboardUtils;
import id.web.luqman.dev.encryptanddecrypttools.R;
import id.web.luqman.dev.encryptanddecrypttools.codec.CipherUtils;

public class CaesarFragment extends Fragment {

    /**
     * lengthView holds the shift; it is parsed on every button press and not cleared by clearAll
     * or onAdClosed.
     */
    TextView inputView, outputView, lengthView;
    Button encodeButton, decodeButton;
    /**
     * Overwritten by each button press; they carry no value between operations.
     */
    String inputText, outputText;
    private InterstitialAd interstitialAd;
    /**
     * Tapping this area, like tapping the output view, only hides the keyboard.
     */
    private LinearLayout optionsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.layout_caesar, container, false);

        // Lets clear and share selections reach onOptionsItemSelected.
        setHasOptionsMenu(true);

        // Requires an AppCompatActivity host with a support action bar, or the cast or title calls
        // fail.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        //set title
        actionBar.setTitle(Html.fromHtml("<small><font color='#FFFFFF' >Caesar</font></small>"));
        actionBar.setSubtitle(Html.fromHtml("<small><font color='#FFFFFF'>Encrypt Decrypt Tools</font></small>"));

        //load banner ad
        setupBannerAd(rootView);

        //load interstitial ad
        setupAds();

        // These lookups come after setupAds, which is safe because its listener reads the views
        // only once an ad has closed.
        inputView = rootView.findViewById(R.id.edtString);
        outputView = rootView.findViewById(R.id.edtResult);
        lengthView = rootView.findViewById(R.id.edtLength);

        encodeButton = rootView.findViewById(R.id.btnEncode);
        decodeButton = rootView.findViewById(R.id.btnDecode);

        optionsLayout = rootView.findViewById(R.id.linearLayout3);

        //hide keyboard
        optionsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hiding the keyboard is best effort; a null view or an exception from the helper
                // is ignored.
                try {
                    KeyboardUtils.hideKeyboard(getContext(),
                            getView().getWindowToken());
                } catch (Exception ignored) {
                }
            }
        });

        outputView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    KeyboardUtils.hideKeyboard(getContext(),
                            getView().getWindowToken());
                } catch (Exception ignored) {
                }
            }
        });

        encodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // hide keyboard
                try {
                    KeyboardUtils.hideKeyboard(getContext(),
                            getView().getWindowToken());
                } catch (Exception ignored) {
                }

                // Whitespace-only text is treated as blank because of trim(), so the shift is not
                // even parsed.
                inputText = inputView.getText().toString();

                // Caesar routine, in a try-catch to avoid crash.
                if (inputText.trim().equalsIgnoreCase("")) {
                    inputView.setError("Something Wrong!");
                    outputText = "";

                } else {
                    // The shift is parsed inside the try, so an empty or non-numeric shift such as
                    // "abc" throws NumberFormatException and shows the error on the input field,
                    // not on lengthView; "3" is passed on as 3.
                    try {
                        outputText = CipherUtils.encryptCaesar(
                                inputText, Integer.parseInt(lengthView.getText().toString()));
                    } catch (Exception e) {
                        inputView.setError("Something Wrong!");
                        outputText = "";
                    }
                }

                // Written on every path, so a failed attempt also removes the previous result.
                outputView.setText(outputText);

            }
        });

        decodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // hide keyboard
                try {
                    KeyboardUtils.hideKeyboard(getContext(),
                            getView().getWindowToken());
                } catch (Exception ignored) {
                }


                // Same as encrypting, with the non-blank branch first; the shift is parsed again
                // from lengthView at this click.
                inputText = inputView.getText().toString();

                // Caesar routine, in a try-catch to avoid crash.
                if (!inputText.trim().equalsIgnoreCase("")) {
                    // A bad shift value or an exception from decryptCaesar both end with the error
                    // on the input field and an empty output.
                    try {
                        outputText = CipherUtils.decryptCaesar(
                                inputText, Integer.parseInt(lengthView.getText().toString()));
                    } catch (Exception e) {
                        inputView.setError("Something Wrong!");
                        outputText = "";
                    }
                } else {
                    inputView.setError("Something Wrong!");
                    outputText = "";
                }

                // Always runs, so any error replaces the earlier result with an empty string.
                outputView.setText(outputText);
            }
        });

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item returns true, so none is treated as unhandled.
        switch (item.getItemId()) {
            case R.id.mnClear:
                clearAll();
                return true;
            case R.id.mnShare:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Shares the output view's current text, which is empty after a failure or a
                // clear.
                shareIntent.putExtra(Intent.EXTRA_TEXT, outputView.getText().toString());
                startActivity(Intent.createChooser(shareIntent, "Share via"));

                return true;
            default:
                return true;
        }
    }

    /**
     * Loads the interstitial ad.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Only the text and result fields are emptied, either now when no ad is ready or in onAdClosed
     * after a shown ad is dismissed.
     */
    public void clearAll() {
        // Shows the interstitial ad if it is loaded. The ad must be loaded
        // before calling show.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // Asks for a new ad because none was loaded to show.
            loadAd();
            inputView.setText("");
            outputView.setText("");
            Toast.makeText(getContext(), "Clear", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run before loadAd or clearAll since both use interstitialAd; it also issues the first
     * ad request.
     */
    public void setupAds() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(
                getString(
                        R.string.ad_unit_interstitial_atbash));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            // Completes a clear that was postponed while the ad was displayed, then requests the
            // next ad.
            @Override
            public void onAdClosed() {
                // reload the ad and clear the fields
                loadAd();
                inputView.setText("");
                outputView.setText("");
                Toast.makeText(getContext(), "Clear", Toast.LENGTH_LONG).show();
            }
        });

        // begin ad loading
        loadAd();
    }

    /**
     * Loads a banner into R.id.adView from the Caesar layout; if that view is absent the lookup is
     * null and loadAd throws.
     */
    public void setupBannerAd(View rootView) {

        //START load banner ad
        AdView mAdView = rootView.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        //END load banner ad
    }

}
