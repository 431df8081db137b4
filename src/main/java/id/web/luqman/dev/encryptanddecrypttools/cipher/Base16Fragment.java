/*
 * Screen that encodes typed text to Base16 and decodes it back through CipherUtils, writing the
 * answer into a separate result view. onCreateView titles the action bar, loads a banner, builds
 * and requests an interstitial with setUpAds, and then binds the input, result and button views
 * used by the listeners. The Clear menu item either shows a loaded interstitial, whose close
 * callback does the emptying, or empties the fields immediately. Share hands the result text to a
 * chooser, and inputText and outputText are rewritten by every click.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import id.web.luqman.dev.encryptanddecrypttools.KeyboardUtils;
import id.web.luqman.dev.encryptanddecrypttools.R;
import id.web.luqman.dev.encryptanddecrypttools.codec.CipherUtils;

public class Base16Fragment extends Fragment {

    /**
     * These are scratch values for the current click only; each handler reads the input view
     * afresh.
     */
    String inputText;
    String outputText;

    TextView inputView;
    TextView resultView;

    Button encodeButton;
    Button decodeButton;

    /**
     * setUpAds() assigns this; requestAd() and clearAll() use it without a null check, so
     * setUpAds() has to run first.
     */
    private InterstitialAd interstitialAd;

    // Inflates the encode/decode layout, sets up the ads and wires up the views.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_enc, container, false);

        // This call is required for onOptionsItemSelected to receive the Clear and Share menu
        // selections.
        setHasOptionsMenu(true);
        // The cast throws unless getActivity() returns an AppCompatActivity.
        ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The title and subtitle are rendered through Html.fromHtml as small white text.
        mActionBar.setTitle(Html.fromHtml("<small><font color='#FFFFFF' >Base16</font></small>"));
        mActionBar.setSubtitle(Html.fromHtml("<small><font color='#FFFFFF'>Encrypt Decrypt Tools</font></small>"));
        setUpBannerAd(view);
        // Besides attaching the listener, setUpAds() issues the first load, so an interstitial can
        // be ready before the first Clear.
        setUpAds();

        inputView = view.findViewById(R.id.edtString);
        resultView = view.findViewById(R.id.edtResult);
        encodeButton = view.findViewById(R.id.btnEncode);
        decodeButton = view.findViewById(R.id.btnDecode);

        // A tap on the result view just hides the keyboard.
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    KeyboardUtils.hideKeyboard(getContext(), getView().getWindowToken());
                } catch (Exception e) {

                }
            }
        });

        encodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Exceptions from hiding the keyboard, for example when getView() is null, are
                    // ignored so encoding still happens.
                    KeyboardUtils.hideKeyboard(getContext(), getView().getWindowToken());
                } catch (Exception e) {

                }
                inputText = inputView.getText().toString();

                // Input made only of spaces trims to "" and is rejected: the input shows an error
                // and the result is emptied, with outputText untouched.
                if (inputText.trim().equalsIgnoreCase("")) {
                    inputView.setError("Something Wrong!");
                    resultView.setText("");
                } else {
                    try {
                        // Any exception from encoding is reported as an input error with an empty
                        // result, replacing any earlier output.
                        outputText = CipherUtils.encodeBase16(inputText);
                    } catch (Exception e) {
                        inputView.setError("Something Wrong!");
                        outputText = "";
                    }
                    resultView.setText(outputText);
                }
            }

        });

        decodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    KeyboardUtils.hideKeyboard(getContext(), getView().getWindowToken());
                } catch (Exception e) {

                }
                inputText = inputView.getText().toString();
                // Here the empty case also sets outputText to "", and both paths share the setText
                // after the branch.
                if (inputText.trim().equalsIgnoreCase("")) {
                    inputView.setError("Something Wrong!");
                    outputText = "";
                } else {
                    try {
                        // Malformed input that makes the codec throw ends in an error mark and an
                        // empty result.
                        outputText = CipherUtils.decodeBase16(inputText);
                    } catch (Exception e) {
                        inputView.setError("Something Wrong!");
                        outputText = "";
                    }
                }
                resultView.setText(outputText);
            }

        });
        return view;
    }

    // Handles the clear and share menu items.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnClear:
                clearAll();
                return true;
            case R.id.mnShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the result view's current contents, possibly empty.
                shareIntent.putExtra(Intent.EXTRA_TEXT, resultView.getText().toString());
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                return true;
            default:
                // Any other item is also reported as handled.
                return true;
        }
    }

    /**
     * Invoked during setup, after each ad closes, and when Clear finds nothing loaded, so a later
     * Clear can show an ad.
     */
    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    // Either hands over to the interstitial or clears both fields directly.
    public void clearAll() {
        // The else branch clears exactly as the listener's onAdClosed() does. A change to one should go to
        // both.
        if (interstitialAd.isLoaded()) {
            // Showing the ad does not clear anything; onAdClosed clears after the user dismisses
            // it.
            interstitialAd.show();
        } else {
            // Queues a load for the next Clear, then empties the fields right away.
            requestAd();
            inputView.setText("");
            resultView.setText("");
            Toast.makeText(getContext(), "Clear", Toast.LENGTH_LONG).show();
        }
    }

    public void setUpAds() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_atbash));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            // Requests a new ad and clears both fields.
            @Override
            public void onAdClosed() {
                requestAd();
                inputView.setText("");
                resultView.setText("");
                Toast.makeText(Base16Fragment.this.getContext(), "Clear", Toast.LENGTH_LONG).show();
            }

        });
        // This is the initial load. Until it finishes, isLoaded() stays false and Clear empties
        // the fields without an ad.
        requestAd();
    }

    /**
     * Loads a single banner into adView; the banner is not referenced again.
     */
    public void setUpBannerAd(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
