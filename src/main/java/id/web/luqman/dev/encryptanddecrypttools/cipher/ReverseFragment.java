/*
 * Builds a text-reversal screen. onCreateView inflates the shared layout, titles the action bar,
 * starts the banner and interstitial ads, and wires both buttons to CipherUtils.reverse on the
 * input field. The share item sends resultText. The clear item goes through clearFields, which
 * either shows a loaded interstitial and leaves the clearing to onAdClosed, or clears at once.
 * onCreateView assigns interstitialAd through setupAds, so that must happen before any menu action
 * can reach clearFields or loadAd.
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

/**
 * Fragment that reverses text; encode and decode do the same.
 */
public class ReverseFragment extends Fragment {
    TextView inputText, resultText;
    Button encodeButton, decodeButton;
    /**
     * Both button listeners share these, and each click overwrites them, so they only hold the
     * last conversion.
     */
    String inputValue,resultValue;

    /**
     * Stays null until setupAds runs inside onCreateView, then is reused for every clear.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_enc,container, false);

        setHasOptionsMenu(true);
        // The cast throws ClassCastException if the host is not an AppCompatActivity, and setTitle
        // below needs a support action bar to be set.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        actionBar.setTitle(Html.fromHtml("<small><font color='#FFFFFF' >Reverse</font></small>"));
        actionBar.setSubtitle(Html.fromHtml("<small><font color='#FFFFFF'>Encrypt Decrypt Tools</font></small>"));

        // loadBannerAd needs the inflated view to find its AdView, and setupAds starts the first
        // interstitial load right away.
        loadBannerAd(view);
        setupAds();


        inputText = view.findViewById(R.id.edtString);
        resultText = view.findViewById(R.id.edtResult);

        encodeButton = view.findViewById(R.id.btnEncode);
        decodeButton = view.findViewById(R.id.btnDecode);

        resultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from hiding the keyboard is ignored so the conversion still
                    // runs.
                    KeyboardUtils.hideKeyboard(getContext(),
                            getView().getWindowToken());
                }catch (Exception e){
                }
            }
        });

        encodeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                try {
                    KeyboardUtils.hideKeyboard(getContext(),
                            getView().getWindowToken());
                }catch (Exception e){
                }

                inputValue = inputText.getText().toString();
                // Trimming first makes whitespace-only input such as "   " count as empty, so it
                // gets the error and an empty result.
                if (inputValue.trim().equalsIgnoreCase("")) {
                    inputText.setError("Something Wrong!");
                    resultText.setText("");
                }else{

                    try {
                        // If reverse throws, the input shows the error and the result becomes
                        // empty instead of keeping older output.
                        resultValue = CipherUtils.reverse(inputValue);
                    }catch (Exception e){
                        inputText.setError("Something Wrong!");
                        resultValue = "";
                    }

                    resultText.setText(resultValue);
                }
            }
        });

        decodeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                try {
                    KeyboardUtils.hideKeyboard(getContext(),
                            getView().getWindowToken());
                }catch (Exception e){
                }

                inputValue = inputText.getText().toString();
                // This branch sets resultValue rather than the view, so the shared setText after
                // the if empties the result.
                if (inputValue.trim().equalsIgnoreCase("")) {
                    inputText.setError("Something Wrong!");
                    resultValue = "";
                }else{

                    try {
                        resultValue = CipherUtils.reverse(inputValue);
                    }catch (Exception e){
                        inputText.setError("Something Wrong!");
                        resultValue = "";
                    }

                }

                resultText.setText(resultValue);
            }
        });

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.mnClear:
                clearFields();
                return true;

            case R.id.mnShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Shares whatever the result field shows, which may be empty after a clear or a
                // failed conversion.
                share.putExtra(Intent.EXTRA_TEXT, resultText.getText().toString());

                startActivity(Intent.createChooser(share, "Share via"));

                return true;

            // Unknown item ids are also reported as consumed.
            default:
                return true;

        }
    }

    /**
     * Builds a new default request on each call, which setupAds, onAdClosed and the no-ad branch
     * of clearFields all rely on.
     */
    public void loadAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void clearFields(){

        // Show the interstitial if ready; the fields are cleared when it closes
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            loadAd();
            inputText.setText("");
            resultText.setText("");
            Toast.makeText(getContext(), "Clear", Toast.LENGTH_LONG).show();
        }

    }

    public void setupAds(){
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_atbash));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Asks for the next ad, then does the deferred clear with the same steps as the
                // no-ad branch of clearFields.
                loadAd();
                inputText.setText("");
                resultText.setText("");
                Toast.makeText(getContext(), "Clear", Toast.LENGTH_LONG).show();
            }
        });

        loadAd();

    }


    /**
     * Loads the banner found in the given layout with a default request and keeps no reference to
     * it.
     */
    public void loadBannerAd(View view){
        AdView mAdView = view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
