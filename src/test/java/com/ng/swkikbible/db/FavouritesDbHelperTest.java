/*
 * Checks that favourites are counted and deleted by title. It also checks that no database cursor
 * is left unclosed along the way.
 */
package com.ng.swkikbible.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class FavouritesDbHelperTest {

    @Test
    public void favouritesAreCountedAndDeletedByTitle() {
        FavouritesDbHelper favourites = new FavouritesDbHelper(RuntimeEnvironment.getApplication());
        favourites.createDatabaseIfMissing();
        favourites.openDatabase();
        // The same title is added twice and both rows are kept, so the count below is 2.
        favourites.addFavourite("John_3_16", "first");
        favourites.addFavourite("John_3_16", "second");
        favourites.addFavourite("Genesis_1_1", "other");
        assertEquals(2, favourites.countFavourite("John_3_16"));
        // Deleting by title removes every favourite with that title but leaves other titles
        // untouched.
        favourites.deleteFavourite("John_3_16");
        assertEquals(0, favourites.countFavourite("John_3_16"));
        assertEquals(1, favourites.countFavourite("Genesis_1_1"));
        assertEquals(0, favourites.countFavourite("never added"));
        // ShadowCloseGuard collects objects released without being closed. Any error that mentions
        // a Cursor means a query left its cursor open.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
        }
    }
}
