/*
 * Saves HistoryWord rows through the app's database and runs queued main-looper tasks for tests.
 * save stores the name and company as a JSON array of two item/itemstring pairs in the word text
 * and leaves the row's own name empty.
 */
package com.quatevo.qnmpsb;

import android.os.Looper;

import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.bean.HistoryWord;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test data: history rows in the app's database. */
public class Scans {

    public static HistoryWord save(String time, String name, String company, int collection) throws Exception {
        HistoryWord word = new HistoryWord();
        word.setTime(time);
        word.setName("");
        word.setWord("[{\"item\":\"姓名\",\"itemstring\":\"" + name + "\"},{\"item\":\"公司\",\"itemstring\":\"" + company + "\"}]");
        word.setCollection(collection);
        App.getDataBase(RuntimeEnvironment.getApplication()).saveOrUpdate(word);
        return word;
    }

    /** Rows at 2026-01-01 00:00 + i minutes, named "n" + i. */
    public static void saveMany(int count, int collection) throws Exception {
        for (int i = 0; i < count; i++) {
            // i / 60 and i % 60 give the hour and minute, so i = 75 gives 01:15; the times stay
            // valid within one day only while count is at most 1440.
            save(String.format("2026-01-01 %02d:%02d", i / 60, i % 60), "n" + i, "c" + i, collection);
        }
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, which is where callbacks posted from worker
        // threads wait.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
