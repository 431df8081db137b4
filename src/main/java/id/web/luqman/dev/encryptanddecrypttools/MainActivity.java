/*
 * Puts the selected tool's fragment into the container each time the Spinner selection changes,
 * building a new instance from the position. The activity builds only the action bar menu; each
 * fragment sets the title and reacts to the items.
 */
package id.web.luqman.dev.encryptanddecrypttools;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import id.web.luqman.dev.encryptanddecrypttools.cipher.AtbashFragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.Base16Fragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.Base32Fragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.Base64Fragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.BinaryFragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.CaesarFragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.DecimalFragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.HexadecimalFragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.HtmlEntitiesFragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.MorseFragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.OctalFragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.ReverseFragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.Rot13Fragment;
import id.web.luqman.dev.encryptanddecrypttools.cipher.UrlEncodeFragment;

/**
 * The start: a Spinner of the tools (R.array.tools, in this order) and a container that holds the
 * picked tool's fragment. The fragments handle the Clear and Share items of the menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Spinner spinner = findViewById(R.id.spinner);
        // The Spinner reports its first selection, position 0, after layout, and that is what puts
        // the Atbash screen up at start.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // replace removes the old fragment, so the previous tool's typed text and result
                // are not kept when another tool is picked.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, createFragment(position))
                        .commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Positions must follow the order of R.array.tools: 1 is Base16 and so on up to 13, URL
     * Encode, as the tests pick them.
     */
    private Fragment createFragment(int position) {
        switch (position) {
            case 1: return new Base16Fragment();
            case 2: return new Base32Fragment();
            case 3: return new Base64Fragment();
            case 4: return new BinaryFragment();
            case 5: return new CaesarFragment();
            case 6: return new DecimalFragment();
            case 7: return new HexadecimalFragment();
            case 8: return new HtmlEntitiesFragment();
            case 9: return new MorseFragment();
            case 10: return new OctalFragment();
            case 11: return new ReverseFragment();
            case 12: return new Rot13Fragment();
            case 13: return new UrlEncodeFragment();
            // Position 0 and any index outside 1 to 13 both give Atbash, so extra entries added to
            // the tools array would open Atbash until they get a case here.
            default: return new AtbashFragment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Clear and Share items reach the current fragment's onOptionsItemSelected only
        // because the fragments call setHasOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
