/*
 * Checks the Bible database helper after its create-then-open start: verse lookup by key, the
 * 66-book catalogue split into Old and New Testaments, lookups by code and by name, and a second
 * start after close. Each test gets a newly started helper from start.
 */
package com.ng.swkikbible.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BibleDbHelperTest {
    private BibleDbHelper helper;

    /**
     * Creation must come before opening. This order is repeated by every user of the helper in
     * these tests.
     */
    private static BibleDbHelper started() throws IOException {
        BibleDbHelper helper = new BibleDbHelper(RuntimeEnvironment.getApplication());
        helper.createDatabaseIfMissing();
        helper.openAndCopy();
        return helper;
    }

    @Before
    public void start() throws IOException {
        helper = started();
    }

    @Test
    public void getVerseGivesTheTextsAndTheReference() {
        // Keys are book, chapter and verse joined by underscores. The result is the first text,
        // the second text in italics after a break, and then the reference.
        assertEquals("Sample Kikuyu text 3:16<br><i>(Sample Swahili text 3:16)</i></br> (John 3:16)",
                helper.getVerse("John_3_16"));
        // A verse with no stored texts still yields its reference, with both texts empty.
        assertEquals(" (Genesis 2:1)", helper.getVerse("Genesis_2_1"));
        // An unknown book leaves the name blank inside the reference instead of failing.
        assertEquals(" ( 1:1)", helper.getVerse("Nobook_1_1"));
        // A key with only two parts throws rather than returning a value.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> helper.getVerse("Genesis_1"));
    }

    @Test
    public void theCatalogueHoldsSixtySixBooks() {
        assertEquals(66, helper.getBookCodes().length);
        assertEquals(66, helper.getBookNames().length);
        assertEquals(66, helper.getAllBookTitles().length);
        String[] old = helper.getOldBookCodes();
        String[] nu = helper.getNewBookCodes();
        // Codes are numbers held as strings: 1 to 39 are Old Testament and 40 to 66 are New
        // Testament.
        assertArrayEquals(new String[]{"1", "39", "40", "66"},
                new String[]{old[0], old[38], nu[0], nu[26]});
        old = helper.getOldBookNames();
        nu = helper.getNewBookNames();
        assertArrayEquals(new String[]{"Genesis", "Malachi", "Matthew", "Revelation"},
                new String[]{old[0], old[38], nu[0], nu[26]});
        old = helper.getOldBookTitles();
        nu = helper.getNewBookTitles();
        assertArrayEquals(new String[]{"Mwanzo", "Malaki", "Mathayo", "Ufunuo"},
                new String[]{old[0], old[38], nu[0], nu[26]});

        assertEquals("John", helper.getBookName("43"));
        // Lookups that miss give an empty string or 0, not null.
        assertEquals("", helper.getBookName("99"));
        assertEquals("43", helper.getBookId("John"));
        assertEquals("", helper.getBookId("Nobook"));
        assertEquals(150, helper.getChapterCount("19"));
        assertEquals(0, helper.getChapterCount("99"));
    }

    @Test
    public void aSecondStartStillServesTheBooks() throws IOException {
        // Starting again after close, with the first start's database already in place, must still
        // serve the books.
        helper.close();
        assertEquals(39, started().getOldBookTitles().length);
    }
}
