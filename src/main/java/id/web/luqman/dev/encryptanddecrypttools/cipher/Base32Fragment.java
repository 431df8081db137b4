/*
 * Drives a screen that turns the text typed in one field into Base32 form, or back, and shows the
 * result in a second field. onCreateView inflates the layout, titles the action bar, starts the
 * banner and interstitial ads, then wires the encode and decode buttons. Each button reads the
 * input, calls CipherUtils and writes either its result or an empty string to the output view. The
 * options menu clears both fields or shares the output text. Clearing is tied to the interstitial
 * ad: a loaded ad is shown and the fields are wiped in its close callback, otherwise the fields
 * are wiped at once and a new ad is requested.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import id.web.luqman.dev.encryptanddecrypttools.KeyboardUtils;
import id.web.luqman.dev.encryptanddecrypttools.R;
import id.web.luqman.dev.encryptanddecrypttools.codec.CipherUtils;

public class Base32Fragment extends Fragment {

    /**
     * Bound in onCreateView and null until then, so clearAll and the share item rely on the view
     * having been created.
     */
    TextView inputView, outputView;
    Button encodeButton, decodeButton;
    /**
     * Scratch values shared by the encode and decode handlers; each click overwrites both, so they
     * only ever hold the last operation.
     */
    String inputText, outputText;
    /**
     * Created by setupAds; loadAd and clearAll dereference it, so setupAds has to run before
     * either is called.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.layout_enc, container, false);

        // Without this the fragment's menu selections never reach onOptionsItemSelected.
        setHasOptionsMenu(true);

        // The cast assumes the host is an AppCompatActivity that has a support action bar;
        // otherwise this line or the title calls below fail.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        //set title
        actionBar.setTitle(Html.fromHtml("<small><font color='#FFFFFF' >Base32</font></small>"));
        actionBar.setSubtitle(Html.fromHtml("<small><font color='#FFFFFF'>Encrypt Decrypt Tools</font></small>"));

        setupBannerAd(rootView);

        // Runs before the views are looked up; that is fine because its close listener reads
        // inputView and outputView only when an ad closes, after they are set.
        setupAds();

        inputView = rootView.findViewById(R.id.edtString);
        outputView = rootView.findViewById(R.id.edtResult);
        encodeButton = rootView.findViewById(R.id.btnEncode);
        decodeButton = rootView.findViewById(R.id.btnDecode);

        //hide keyboard
        outputView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any failure while hiding the keyboard, for instance getView() returning null, is
                // swallowed so a tap never crashes the screen.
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

                // The blank check trims first, so input of only spaces, such as "   ", is rejected
                // like an empty field and no conversion is attempted.
                inputText = inputView.getText().toString();

                // Base32 routine, in a try-catch to avoid crash.
                if (inputText.trim().equalsIgnoreCase("")) {
                    inputView.setError("Something Wrong!");
                    outputText = "";

                } else {
                    // Any exception from the conversion becomes an error on the input field and an
                    // empty result instead of propagating.
                    try {
                        outputText = CipherUtils.encodeBase32(inputText);
                    } catch (Exception e) {
                        inputView.setError("Something Wrong!");
                        outputText = "";
                    }
                }
                // Reached on every path, so a rejected or failed input also wipes any earlier
                // result.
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


                // Same flow as encoding with the branches swapped: non-blank input goes to
                // decodeBase32, blank input sets the error.
                inputText = inputView.getText().toString();

                // Base32 routine, in a try-catch to avoid crash.

                if (!inputText.trim().equalsIgnoreCase("")) {
                    // Input the decoder cannot handle ends here, leaving the error on the input
                    // field and an empty output.
                    try {
                        outputText = CipherUtils.decodeBase32(inputText);
                    } catch (Exception e) {
                        inputView.setError("Something Wrong!");
                        outputText = "";
                    }
                } else {
                    inputView.setError("Something Wrong!");
                    outputText = "";
                }

                outputView.setText(outputText);
            }
        });

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both known items and any other item return true, so every selection is reported as
        // handled.
        switch (item.getItemId()) {
            case R.id.mnClear:
                clearAll();
                return true;
            case R.id.mnShare:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Shares whatever the output view shows now, which is an empty string after a
                // failed conversion or a clear.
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
     * Both branches end with empty fields and a "Clear" toast: directly when no ad is ready, or
     * from onAdClosed once the shown ad is dismissed.
     */
    public void clearAll() {
        // Shows the interstitial ad if it is loaded. The ad must be loaded
        // before calling show.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // A new request is made here because no loaded ad was available to show.
            loadAd();
            inputView.setText("");
            outputView.setText("");
            Toast.makeText(getContext(), "Clear", Toast.LENGTH_LONG).show();
        }
    }

    public void setupAds() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(
                getString(
                        R.string.ad_unit_interstitial_atbash));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            // Clearing here means a clear requested while an ad was loaded only completes when the
            // user closes that ad; a new ad is then requested for the next clear.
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
     * Looks up the banner in the given root view and requests an ad for it; the layout must
     * contain R.id.adView, or findViewById returns null and loadAd fails.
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
