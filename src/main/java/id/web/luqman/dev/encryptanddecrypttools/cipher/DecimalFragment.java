/*
 * Runs CipherUtils.encodeDecimal or CipherUtils.decodeDecimal on the input field's text when the
 * matching button is pressed and writes the output to the result field, flagging blank input or a
 * thrown conversion error on the input field. onCreateView inflates the layout, sets the action
 * bar titles, starts the banner and interstitial ad loads, and wires the click handlers. The
 * options menu either shares the result text or clears both fields. Clearing goes through the
 * interstitial: a ready ad is shown and its close callback clears the fields; otherwise they are
 * cleared at once and a new ad is requested.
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

public class DecimalFragment extends Fragment {
    /**
     * Bound in onCreateView and used by the click handlers, the menu handler and the ad close
     * callback, all of which run only after that method returns.
     */
    TextView inputText, resultText;
    Button encodeButton, decodeButton;
    /**
     * Scratch values shared by both button handlers; each click reads inputValue fresh from the
     * field before using it.
     */
    String inputValue, resultValue;
    /**
     * Created in setupInterstitialAd; loadInterstitialAd and clearFields dereference it, so setup
     * must run before either is called.
     */
    private InterstitialAd interstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_enc, container, false);
        // Without this call, onOptionsItemSelected is not invoked for the clear and share items.
        setHasOptionsMenu(true);

        // Casts the host to AppCompatActivity and uses its support action bar directly, so the
        // fragment expects a host of that type with an action bar set.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setTitle(Html.fromHtml("<small>" + "<font color='#FFFFFF' >Decimal</font></small>"));
        ab.setSubtitle(Html.fromHtml("<small>" + "<font color='#FFFFFF'>Encrypt Decrypt Tools</font></small>"));

        setupBannerAd(rootView);
        // The interstitial is created and its first load requested before the fields are bound;
        // its close callback only touches the fields later, after an ad is shown from the menu.
        setupInterstitialAd();

        inputText = rootView.findViewById(R.id.edtString);
        resultText = rootView.findViewById(R.id.edtResult);

        encodeButton = rootView.findViewById(R.id.btnEncode);
        decodeButton = rootView.findViewById(R.id.btnDecode);

        resultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the result field only dismisses the soft keyboard, and any exception
                // from doing so is swallowed.
                try {
                    KeyboardUtils.hideKeyboard(getContext(), getView().getWindowToken());
                } catch (Exception e) {}
            }
        });

        encodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    KeyboardUtils.hideKeyboard(getContext(), getView().getWindowToken());
                } catch (Exception e) {
                }

                inputValue = inputText.getText().toString();

                // trim() makes whitespace-only input count as blank; for example "   " trims to ""
                // and is rejected without calling CipherUtils.
                if (inputValue.trim().equalsIgnoreCase("")) {
                    inputText.setError("Something Wrong!");
                    // Only the view is cleared on this path, so resultValue keeps whatever it held
                    // before.
                    resultText.setText("");
                } else {
                    try {
                        // Any exception from the conversion is caught below, which marks the input
                        // and shows an empty result instead of letting the click fail.
                        resultValue = CipherUtils.encodeDecimal(inputValue);
                    } catch (Exception e) {
                        inputText.setError("Something Wrong!");
                        resultValue = "";
                    }
                    resultText.setText(resultValue);
                }
            }
        });

        decodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    KeyboardUtils.hideKeyboard(getContext(), getView().getWindowToken());
                } catch (Exception e) {
                }

                inputValue = inputText.getText().toString();

                // Same blank check as the encode handler, but here resultValue itself is reset and
                // the shared setText after the if-else displays it.
                if (inputValue.trim().equalsIgnoreCase("")) {
                    inputText.setError("Something Wrong!");
                    resultValue = "";
                } else {
                    try {
                        resultValue = CipherUtils.decodeDecimal(inputValue);
                    } catch (Exception e) {
                        inputText.setError("Something Wrong!");
                        resultValue = "";
                    }
                }

                // Every path reaches this line, so the result field shows either the decoded text
                // or an empty string.
                resultText.setText(resultValue);
            }
        });

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent sendIntent;
        // The method returns true after the switch for every item id, including ids not matched
        // here.
        switch (item.getItemId()) {
            case R.id.mnClear:
                clearFields();
                break;
            case R.id.mnShare:
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Shares whatever the result field currently shows, which may be empty; the
                // chooser lets the user pick the receiving app.
                sendIntent.putExtra(Intent.EXTRA_TEXT, resultText.getText().toString());
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
        }
        return true;
    }

    public void loadInterstitialAd() {
        // A fresh request is built on each call; the interstitial must already exist from
        // setupInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    // A loaded interstitial is shown first; its close listener then clears the fields.
    public void clearFields() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // No ad is ready, so another load is requested and the fields are cleared immediately,
            // with the same toast the close callback shows.
            loadInterstitialAd();
            inputText.setText("");
            resultText.setText("");
            Toast.makeText(getContext(),"Clear",Toast.LENGTH_LONG).show();
        }
    }

    public void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(getActivity());
        // The ad unit id comes from a string resource, and all four fragments in this package use
        // that same resource.
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_atbash));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad before clearing, so a later clear can show an ad again.
                loadInterstitialAd();
                inputText.setText("");
                resultText.setText("");
                Toast.makeText(getContext(),"Clear",Toast.LENGTH_LONG).show();
            }
        });
        // Starts the first load at setup, so an ad may be ready by the time of the first clear.
        loadInterstitialAd();
    }

    public void setupBannerAd(View rootView) {
        // Expects the inflated layout to contain a view with id adView; the banner request is sent
        // as soon as the view is created.
        AdView adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
