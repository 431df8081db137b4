/*
 * Screen that turns typed text into its Atbash form and back by passing it to CipherUtils and
 * showing the answer in a second text view. onCreateView sets everything up in order: the action
 * bar title, the banner ad, the interstitial through setUpAds, and then the view references that
 * the click listeners rely on. The Clear menu item shows the interstitial if one has loaded and
 * lets its close callback empty the fields; otherwise it empties them at once. Share sends the
 * current result text, and inputText and outputText are overwritten on each click.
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

public class AtbashFragment extends Fragment {

    /**
     * These hold only the latest click's text; each encode or decode rereads the input view, so no
     * later step depends on earlier values.
     */
    String inputText;
    String outputText;

    TextView inputView;
    TextView resultView;

    Button encodeButton;
    Button decodeButton;

    /**
     * Created in setUpAds(). requestAd() and clearAll() dereference it, so they must not run
     * before onCreateView has called setUpAds().
     */
    private InterstitialAd interstitialAd;

    // Inflates the encode/decode layout, sets up the ads and wires up the views.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_enc, container, false);

        // Without this call, onOptionsItemSelected below is not handed the Clear and Share items.
        setHasOptionsMenu(true);
        // The cast throws unless getActivity() returns an AppCompatActivity.
        ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Html.fromHtml renders the title as small white text, and the subtitle is styled the same
        // way.
        mActionBar.setTitle(Html.fromHtml("<small><font color='#FFFFFF' >Atbash</font></small>"));
        mActionBar.setSubtitle(Html.fromHtml("<small><font color='#FFFFFF'>Encrypt Decrypt Tools</font></small>"));

        setUpBannerAd(view);
        // setUpAds() also sends the first interstitial request, so an ad may be ready by the time
        // Clear is first chosen.
        setUpAds();

        inputView = view.findViewById(R.id.edtString);
        resultView = view.findViewById(R.id.edtResult);
        encodeButton = view.findViewById(R.id.btnEncode);
        decodeButton = view.findViewById(R.id.btnDecode);

        // Tapping the result view only dismisses the soft keyboard.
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
                    // Any failure while hiding the keyboard, such as getView() returning null, is
                    // swallowed so the conversion below still runs.
                    KeyboardUtils.hideKeyboard(getContext(), getView().getWindowToken());
                } catch (Exception e) {

                }

                inputText = inputView.getText().toString();

                // Whitespace-only input such as "   " trims to "" and counts as empty. The input
                // gets an error mark and the result is blanked, while outputText keeps its old
                // value.
                if (inputText.trim().equalsIgnoreCase("")) {
                    inputView.setError("Something Wrong!");
                    resultView.setText("");
                } else {
                    try {
                        // Any exception from the codec becomes the same error mark plus an empty
                        // result, so a previous answer is not left on screen.
                        outputText = CipherUtils.encodeAtbash(inputText);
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
                // Unlike encode, the empty case here also resets outputText, and both branches
                // reach the single setText below.
                if (inputText.trim().equalsIgnoreCase("")) {
                    inputView.setError("Something Wrong!");
                    outputText = "";
                } else {
                    try {
                        outputText = CipherUtils.decodeAtbash(inputText);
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
                // Shares whatever the result view shows at that moment, which may be an empty
                // string.
                shareIntent.putExtra(Intent.EXTRA_TEXT, resultView.getText().toString());
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                return true;
            // Unrecognised items are also reported as handled.
            default:
                return true;
        }
    }

    /**
     * Called at setup, after each ad is closed, and whenever Clear finds no ad ready, so a later
     * Clear has an ad to show.
     */
    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    // Either hands over to the interstitial or clears both fields directly.
    public void clearAll() {
        // The clearing in the else branch repeats the listener's onAdClosed(). Keep the two in step.
        if (interstitialAd.isLoaded()) {
            // The fields are not emptied here; onAdClosed does that once the user dismisses the
            // ad.
            interstitialAd.show();
        } else {
            // Starts loading an ad for the next Clear before emptying the fields.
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
                Toast.makeText(AtbashFragment.this.getContext(), "Clear", Toast.LENGTH_LONG).show();
            }

        });
        // This is the first load request. Until it completes, isLoaded() is false and Clear
        // empties the fields directly.
        requestAd();
    }

    /**
     * Loads one banner into the layout's adView; nothing else refers to the banner afterwards.
     */
    public void setUpBannerAd(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
