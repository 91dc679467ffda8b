/*
 * Starts the app by placing a SearchFragment in the window's content area on first creation only.
 * It also offers the static formatText that the list adapters use to render their HTML strings.
 */
package com.ng.swkikbible;

import android.os.Bundle;
import android.text.Spanned;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

/**
 * The app's start: shows SearchFragment, the list of books, under the action bar.
 */
public class MainContentsActivity extends AppCompatActivity implements
        SearchFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // There is no setContentView: the fragment goes straight into android.R.id.content,
            // the window's content root.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SearchFragment())
                    .commit();
        }
    }

    /**
     * Turns the HTML strings that the app builds (book rows, verses) into styled text.
     */
    public static Spanned formatText(String text) {
        // Legacy mode behaves like the older Html.fromHtml. A <br> becomes a newline, and tags
        // such as <i> style the text without showing in it.
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
