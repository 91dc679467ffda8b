/*
 * Drives the real activity under Robolectric. The tests cover the book list after start-up, the
 * list's survival across a rebuild of the fragment's view, narrowing by the SearchView, the
 * intents and toast of the rate and share menu items, and the fragment refusing a host that lacks
 * its listener. Each test gets a fresh, resumed activity from start. Rows are read by asking the
 * adapter for views directly, so no scrolling or layout is needed.
 */
package com.ng.swkikbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainContentsActivityTest {
    /**
     * The web store link, which the fallback rate test and the share test both expect.
     */
    private static final String WEB_LINK =
            "http://play.google.com/store/apps/details?id=com.ng.swkikbible";
    private MainContentsActivity activity;
    private ListView list;

    @Before
    public void start() {
        // setup runs create, start and resume, so the fragment's view and its list exist before
        // findViewById.
        activity = Robolectric.buildActivity(MainContentsActivity.class).setup().get();
        list = activity.findViewById(R.id.menu_list);
    }

    /**
     * Passes a null convertView, so every row is newly inflated and none is recycled. The cast
     * holds only while the row layout's root is the TextView.
     */
    private List<String> rows() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            shown.add(row.getText().toString());
        }
        return shown;
    }

    /**
     * A depth-first walk of the view tree that returns the first SearchView found, or null if
     * there is none.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void startListsTheOldTestamentBooks() {
        List<String> shown = rows();
        // 39 rows means only the Old Testament books are listed at start.
        assertEquals(39, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("Mwanzo") && shown.get(0).contains("Genesis"));
        assertTrue(shown.get(38), shown.get(38).contains("Malaki") && shown.get(38).contains("Malachi"));
        // No "<" in the shown text proves the row HTML was rendered rather than shown raw.
        assertTrue(shown.get(0), !shown.get(0).contains("<"));
    }

    @Test
    public void aRecreatedViewListsEachBookOnce() {
        androidx.fragment.app.Fragment shown =
                activity.getSupportFragmentManager().getFragments().get(0);
        // Detaching and then attaching destroys and rebuilds the fragment's view. commitNow makes
        // each step finish before the next line runs.
        activity.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        // The old ListView belongs to the destroyed view, so it is looked up again.
        list = activity.findViewById(R.id.menu_list);
        assertEquals(39, rows().size());
    }

    @Test
    public void typingInTheSearchViewNarrowsTheList() {
        SearchView search = findSearchView(activity.getWindow().getDecorView());
        // The mixed case checks case-insensitive matching. Submit is false, yet the change of text
        // alone narrows the list.
        search.setQuery("gENESIS", false);
        assertEquals(1, rows().size());
        assertTrue(rows().get(0).contains("Mwanzo"));
        // "big" stands in the row's tags, not in any shown text.
        search.setQuery("big", false);
        assertEquals(0, rows().size());
        search.setQuery("", false);
        // An empty query brings back all 39 rows.
        assertEquals(39, rows().size());
    }

    @Test
    public void rateOpensTheStore() {
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals(activity.getString(R.string.rating), ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=com.ng.swkikbible"), started.getData());
    }

    @Test
    public void rateOpensTheWebStoreWhereNoStoreAppTakesTheLink() {
        // With checkActivities on, Robolectric throws for intents that no activity resolves. The
        // market intent therefore fails, and only the web link, which the browser registered below
        // resolves, can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_LINK));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals(Uri.parse(WEB_LINK), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareOffersTheLinkInAChooser() {
        // The chooser wraps a plain-text send whose text is the R.string.get text, a space and
        // then WEB_LINK.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.sharingoption),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.get) + " " + WEB_LINK,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aHostWithoutTheListenerIsRefused() {
        // A plain FragmentActivity lacks the listener. commitNow attaches the fragment
        // synchronously, so the refusal is thrown inside the lambda.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RuntimeException refused = assertThrows(RuntimeException.class, () ->
                host.getSupportFragmentManager().beginTransaction()
                        .add(new SearchFragment(), null).commitNow());
        assertTrue(refused.getMessage(),
                refused.getMessage().endsWith("must implement OnFragmentInteractionListener"));
    }
}
