/*
 * Shows a searchable list of book entries from the bundled Bible database and narrows it as the
 * user types. onCreate builds a BibleDbHelper, makes sure the database file exists, then copies
 * the asset database over it and opens it. onCreateView reads parallel title, code and name arrays
 * into BookItem rows for a BookListAdapter. onCreateOptionsMenu wires the menu's SearchView back
 * to this fragment, whose text-change callback drives the adapter's filter, and onDestroy closes
 * the helper.
 */
package com.ng.swkikbible;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.ng.swkikbible.db.BibleDbHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {
    private SearchView mSearchView;
    String[] oldBookTitles;
    String[] oldBookCodes;
    ListView menuList;
    Context appContext;
    com.ng.swkikbible.BookListAdapter adapter;
    ArrayList<com.ng.swkikbible.BookItem> items=new ArrayList<com.ng.swkikbible.BookItem>();

    /**
     * Created in onCreate and closed in onDestroy; onCreateView relies on it already being open,
     * which the lifecycle order guarantees.
     */
    private BibleDbHelper dbHelper;

    /**
     * Starts with this activity's own searchable entry, then any global-search entry whose
     * suggestion authority begins with "applications" replaces it, the last match winning. Without
     * a SearchManager no configuration is set, but the listeners are still attached.
     */
    private void initSearchView() {
        mSearchView.setIconifiedByDefault(true);

        // Get the SearchManager.
        final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            List<SearchableInfo> searchables = searchManager.getSearchablesInGlobalSearch();

            // Try to use the "applications" global search provider
            SearchableInfo info = searchManager.getSearchableInfo(getActivity().getComponentName());
            for (SearchableInfo inf : searchables) {
                if (inf.getSuggestAuthority() != null && inf.getSuggestAuthority().startsWith("applications")) {
                    info = inf;
                }
            }
            mSearchView.setSearchableInfo(info);
        }

        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }       // onPause (from the lifecyle)

    @Override
    public void onStop() {
       super.onStop();
    }       // onStop (from the lifecycle)

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view=
                layoutInflater.inflate(
                        R.layout.main_activity, container, false);
        // Without this, onCreateOptionsMenu is never called, so there is no SearchView and no
        // filtering.
        setHasOptionsMenu(true);
        appContext = getActivity();

        oldBookTitles = dbHelper.getOldBookTitles();
        oldBookCodes = dbHelper.getOldBookCodes();
        String[] oldBookNames = dbHelper.getOldBookNames();

        menuList = view.findViewById(R.id.menu_list);
        // The fragment may outlive its view, so a recreated view starts from an empty list.
        items.clear();
        // The three arrays are paired by index: titles come from the old rows of one table, names
        // and codes from the first 39 rows of another, and a names or codes array shorter than the
        // titles array throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < oldBookTitles.length; i++) {
            // The label is HTML, with the title in big bold and then the name in small italics;
            // the code is passed as the second value.
            com.ng.swkikbible.BookItem item = new com.ng.swkikbible.BookItem("<big><b> " + oldBookTitles[i] + "</b></big><small><i>  " + oldBookNames[i] + "</i></small>", oldBookCodes[i]);
            items.add(item);
        }
        adapter = new com.ng.swkikbible.BookListAdapter(appContext, items);
        menuList.setAdapter(adapter);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface makes attachment fail, even though the
        // interface declares no methods.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);

        // Locate the search MenuItem
        MenuItem search = menu.findItem(com.ng.swkikbible.R.id.search);

        // Fetch and store its SearchView
        mSearchView = (SearchView) search.getActionView();
        initSearchView();

    }       // onCreateOptionsMenu (from the lifecycle)

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

                  case com.ng.swkikbible.R.id.rate:
                Toast.makeText(getActivity().getApplicationContext(),getResources().getString(com.ng.swkikbible.R.string.rating), Toast.LENGTH_LONG).show();

                // Tries the store app's market URI first; if no activity handles it, the same
                // package is opened through the web store address.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                    startActivity(intent);
                }

                return true;

            case com.ng.swkikbible.R.id.share:
                // Shares a localized prefix plus the store link for this package as plain text,
                // through a chooser titled by the sharingoption string.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(com.ng.swkikbible.R.string.get)+" http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                startActivity(Intent.createChooser(shareIntent, getResources().getString(com.ng.swkikbible.R.string.sharingoption)));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new BibleDbHelper(getActivity());
        try {
            // An IOException here becomes an Error, ending the app rather than running without a
            // database; a SQLException from opening is passed on unchanged.
            dbHelper.createDatabaseIfMissing();

        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            dbHelper.openAndCopy();
        } catch (SQLException sqle) {
            throw sqle;
        }


    }

    @Override
    public void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView do its default clear and collapse.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling, since the list
        // is already filtered on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change, including clearing the text to empty, goes to the adapter's filter and the
        // list is redrawn; true marks the change as handled.
        adapter.filter(newText);
         adapter.notifyDataSetChanged();
        return true;
    }

    public interface OnFragmentInteractionListener {
    }   // OnFragmentInteractionListener
}
