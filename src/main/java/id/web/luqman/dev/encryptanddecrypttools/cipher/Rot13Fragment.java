/*
 * Builds a ROT13 screen in which the encode button calls CipherUtils.encodeRot13 and the decode
 * button calls CipherUtils.decodeRot13 on the input field. Both buttons write into resultText. The
 * options menu can share that text or clear both fields. Clearing is gated by an interstitial ad:
 * if one is loaded it is shown and the fields are emptied in onAdClosed, otherwise they are
 * emptied at once. interstitialAd is created by setupAds during onCreateView, and clearFields and
 * loadAd depend on it.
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
 * Fragment that encodes and decodes text with ROT13.
 */
public class Rot13Fragment extends Fragment {
    /**
     * These are looked up after the ads are set up. onAdClosed and clearFields later write to both
     * text views.
     */
    TextView inputText, resultText;
    Button encodeButton, decodeButton;
    String inputValue,resultValue;

    /**
     * Holds a single interstitial for the fragment's lifetime, and each close or clear without an
     * ad triggers a reload.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_enc,container, false);

        setHasOptionsMenu(true);
        // Throws ClassCastException unless the host activity is an AppCompatActivity, and the
        // title calls need its support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        actionBar.setTitle(Html.fromHtml("<small><font color='#FFFFFF' >ROT13</font></small>"));
        actionBar.setSubtitle(Html.fromHtml("<small><font color='#FFFFFF'>Encrypt Decrypt Tools</font></small>"));

        loadBannerAd(view);
        // Creates the interstitial and requests it, so an ad may be ready by the first clear.
        setupAds();


        inputText = view.findViewById(R.id.edtString);
        resultText = view.findViewById(R.id.edtResult);

        encodeButton = view.findViewById(R.id.btnEncode);
        decodeButton = view.findViewById(R.id.btnDecode);

        // Tapping the result field only dismisses the soft keyboard.
        resultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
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
                // Blank or whitespace-only input is rejected with an error and an emptied result,
                // so the codec never sees it.
                if (inputValue.trim().equalsIgnoreCase("")) {
                    inputText.setError("Something Wrong!");
                    resultText.setText("");
                }else{

                    try {
                        // Exceptions from the codec leave an empty result and an error on the
                        // input field.
                        resultValue = CipherUtils.encodeRot13(inputValue);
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
                if (inputValue.trim().equalsIgnoreCase("")) {
                    inputText.setError("Something Wrong!");
                    // Sets the shared value instead of the view, and the setText after the if then
                    // shows it.
                    resultValue = "";
                }else{

                    try {
                        // Decoding uses its own codec method rather than the encode path.
                        resultValue = CipherUtils.decodeRot13(inputValue);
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
        // The fragment only receives these callbacks because onCreateView calls
        // setHasOptionsMenu(true).
        switch (item.getItemId()){

            case R.id.mnClear:
                clearFields();
                return true;

            case R.id.mnShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, resultText.getText().toString());

                startActivity(Intent.createChooser(share, "Share via"));

                return true;

            // Any other item is also reported as handled.
            default:
                return true;

        }
    }

    public void loadAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * When no ad is ready, it clears immediately and starts a new load so a later clear can show
     * one.
     */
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
        // The interstitial is tied to the host activity, and its listener writes back to this
        // fragment's views.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_atbash));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadAd();
                inputText.setText("");
                resultText.setText("");
                Toast.makeText(getContext(), "Clear", Toast.LENGTH_LONG).show();
            }
        });

        // Starts the first interstitial request while the view is being built.
        loadAd();

    }


    public void loadBannerAd(View view){
        // The banner must exist in the inflated layout under adView, or loadAd fails on null.
        AdView mAdView = view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
