/*
 * Exercises HelpUtils under Robolectric. It covers splitting recognised text into CRLF-joined
 * lines along a template of expected parts. It covers the update helpers, which change only the
 * history row found by its time column. It also covers the download folder, which lies on external
 * storage when that is mounted and in the app's files when it is not.
 */
package com.quatevo.qnmpsb;

import android.content.Context;
import android.os.Environment;

import com.lidroid.xutils.db.sqlite.Selector;
import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.bean.HistoryWord;
import com.quatevo.qnmpsb.util.HelpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpUtilsTest {

    @Test
    public void textLinesFollowTheTemplate() {
        // Empty text or an empty template gives null rather than an empty string.
        assertNull(HelpUtils.GetTextLineByArray("", new String[]{"a"}));
        assertNull(HelpUtils.GetTextLineByArray("abc", new String[0]));
        // The output need not have one line per template entry: here a template entry with a space
        // still yields the first line, and an empty line appears before the last part.
        assertEquals("张三\r\n经理\r\n\r\n13800138000",
                HelpUtils.GetTextLineByArray("张三经理13800138000", new String[]{"张 三", "经理", "13800138000"}));
        // A line need not match its entry's length: the first line takes seven characters, the
        // second takes two, and the trailing character is dropped.
        assertEquals("ABCDEFG\r\nHI", HelpUtils.GetTextLineByArray("ABCDEFGHIJ", new String[]{"ABCDEF", "HI"}));
        // Text shorter than the first entry leaves an empty first line, and the whole text falls
        // to the second.
        assertEquals("\r\nABCDE", HelpUtils.GetTextLineByArray("ABCDE", new String[]{"ABCDEF", "X", "Y"}));
        // Here the first line takes all six characters, so the second line is empty.
        assertEquals("ABCDEF\r\n", HelpUtils.GetTextLineByArray("ABCDEF", new String[]{"ABCDE", "X"}));
    }

    /**
     * Reads back the first row whose time equals the value; it fails with an index error when no
     * row has it.
     */
    private static HistoryWord row(String time) throws Exception {
        List<HistoryWord> rows = App.getDataBase(RuntimeEnvironment.getApplication())
                .findAll(Selector.from(HistoryWord.class).where(HistoryWord.TIME, "=", time));
        return rows.get(0);
    }

    @Test
    public void updatesWriteOnlyTheirColumnsOfTheRowWithThatTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Scans.save("2026-05-01 10:00", "Ann", "Acme", 1);
        Scans.save("2026-05-01 11:00", "Bob", "Bolt", 0);
        // updateWords writes the title, words and remark of that row and leaves its favourite flag
        // as it was stored.
        assertTrue(HelpUtils.updateWords(context, "title", "words", "2026-05-01 10:00", "remark"));
        HistoryWord ann = row("2026-05-01 10:00");
        assertEquals("title", ann.getName());
        assertEquals("words", ann.getWord());
        assertEquals("remark", ann.getRemark());
        assertEquals(1, ann.getCollection());

        // Only the second row's flags change, and its text stays. The first row's issave stays 0,
        // so each helper touches only the row with the given time.
        assertTrue(HelpUtils.collectionWords(context, "2026-05-01 11:00", 1));
        assertTrue(HelpUtils.isSaveWords(context, "2026-05-01 11:00", 1));
        HistoryWord bob = row("2026-05-01 11:00");
        assertEquals(1, bob.getCollection());
        assertEquals(1, bob.getIssave());
        assertTrue(bob.getWord().contains("Bob"));
        assertEquals(0, row("2026-05-01 10:00").getIssave());

        // An unknown time still returns true and changes no row.
        assertTrue(HelpUtils.collectionWords(context, "1999-01-01 00:00", 0));
        assertEquals(1, row("2026-05-01 11:00").getCollection());
    }

    @Test
    public void downloadFolderIsMadeOnExternalStorage() {
        // With storage mounted, the folder is made under the SD path, and CreatePath on a folder
        // that already exists returns true.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(App.getDownloadDir());
        assertTrue(dir.isDirectory());
        assertTrue(dir.getPath().startsWith(HelpUtils.getSDPath()));
        assertTrue(HelpUtils.CreatePath(dir.getPath()));

        // With storage removed, getSDPath is null and getDownloadDir still makes a folder, in the
        // app's files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(HelpUtils.getSDPath());
        assertTrue(new File(App.getDownloadDir()).isDirectory());
    }
}
