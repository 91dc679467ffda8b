/*
 * Feeds two verses from the database into a VerseListAdapter. It checks that rows show the
 * rendered text and that a row passed back in is reused.
 */
package com.ng.swkikbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.ng.swkikbible.db.BibleDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VerseListAdapterTest {

    @Test
    public void rowsShowTheStyledVersesAndAreRecycled() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        BibleDbHelper bible = new BibleDbHelper(app);
        // The database is created first and then opened, the same order BibleDbHelperTest uses
        // before any getVerse call.
        bible.createDatabaseIfMissing();
        bible.openAndCopy();
        ListView list = new ListView(app);
        list.setAdapter(new VerseListAdapter(app,
                Arrays.asList(bible.getVerse("Genesis_1_1"), bible.getVerse("John_3_16"))));

        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        // The stored verse keeps "<br>" and "<i>" tags, as BibleDbHelperTest shows. Rendered, the
        // break becomes a newline and the italics leave no mark in the plain text.
        assertEquals("Sample Kikuyu text 1:1\n(Sample Swahili text 1:1) (Genesis 1:1)",
                row.getText().toString());
        // Passing the first row back as convertView has it rebound to the second verse.
        TextView recycled = (TextView) list.getAdapter().getView(1, row, list);
        // assertSame checks for the very same view object, not an equal one.
        assertSame(row, recycled);
        assertEquals("Sample Kikuyu text 3:16\n(Sample Swahili text 3:16) (John 3:16)",
                recycled.getText().toString());
    }
}
