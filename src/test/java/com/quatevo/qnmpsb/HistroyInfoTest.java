/*
 * Drives the scan detail screen under Robolectric, opened with a stored scan as the "historyword"
 * extra. It shows the time, the text and the cropped picture, with the fields locked. The edit
 * button unlocks the fields on the first press and saves on the second. The favourite button flips
 * the stored flag. Copy and share pass on the recognised text, and copy refuses when that text is
 * empty.
 */
package com.quatevo.qnmpsb;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.bean.HistoryWord;
import com.quatevo.qnmpsb.ui.HistroyInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistroyInfoTest {

    /**
     * Runs the activity through its whole start-up with the scan as extra, then calls Scans.idle
     * before the screen is inspected.
     */
    private static HistroyInfoActivity open(HistoryWord word) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HistroyInfoActivity.class).putExtra("historyword", word);
        HistroyInfoActivity info = Robolectric.buildActivity(HistroyInfoActivity.class, start).setup().get();
        Scans.idle();
        return info;
    }

    /**
     * Each test here saves a single scan, so the first row is the one the screen edits.
     */
    private static HistoryWord stored() throws Exception {
        List<HistoryWord> rows = App.getDataBase(RuntimeEnvironment.getApplication()).findAll(Selector.from(HistoryWord.class));
        return rows.get(0);
    }

    @Test
    public void firstScreenShowsImageAndReadOnlyFields() throws Exception {
        HistoryWord word = Scans.save("2026-04-01 08:00", "Ann", "Acme", 0);
        word.setCropperImage(PictureFlowTest.redCard().getPath());
        // A loader left initialised by an earlier test is destroyed, so the screen's own start-up
        // sets it up again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        final HistroyInfoActivity info = open(word);
        assertEquals("2026-04-01 08:00", ((android.widget.TextView) info.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(((EditText) info.findViewById(R.id.et_result)).getText().toString().contains("Ann"));
        assertFalse(info.findViewById(R.id.et_title).isEnabled());
        ImageView image = (ImageView) info.findViewById(R.id.iv_iamge);
        // The picture may not be set right after start-up, so the check polls: at most 200 rounds
        // of 25 ms, about five seconds, with Scans.idle in each round.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(25);
            Scans.idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void editSavesTitleResultAndRemarkAndFavouriteToggles() throws Exception {
        HistroyInfoActivity info = open(Scans.save("2026-04-01 08:00", "Ann", "Acme", 0));
        // The first press enables the fields. The second press saves: the title is trimmed, the
        // result is kept as typed, the remark keeps its trailing space, and the fields lock again.
        info.findViewById(R.id.edit).performClick();
        assertTrue(info.findViewById(R.id.et_title).isEnabled());
        ((EditText) info.findViewById(R.id.et_title)).setText(" Ann's card ");
        ((EditText) info.findViewById(R.id.et_result)).setText("Ann, Acme");
        ((EditText) info.findViewById(R.id.et_remark)).setText("met in May ");
        info.findViewById(R.id.edit).performClick();
        HistoryWord saved = stored();
        assertEquals("Ann's card", saved.getName());
        assertEquals("Ann, Acme", saved.getWord());
        assertEquals("met in May ", saved.getRemark());
        assertFalse(info.findViewById(R.id.et_title).isEnabled());

        // Each press flips the favourite flag in the database; turning it off shows the cancelled
        // toast.
        info.findViewById(R.id.collection).performClick();
        assertEquals(1, stored().getCollection());
        info.findViewById(R.id.collection).performClick();
        assertEquals(0, stored().getCollection());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyNeedsAResultAndShareSendsIt() throws Exception {
        HistroyInfoActivity info = open(Scans.save("2026-04-01 08:00", "Ann", "Acme", 0));
        // Copy puts the result text on the clipboard. Share starts a chooser whose wrapped send
        // intent carries that text in EXTRA_TEXT.
        info.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains("Ann"));
        info.findViewById(R.id.tv_share).performClick();
        Intent send = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Acme"));

        ((EditText) info.findViewById(R.id.et_result)).setText("");
        // Once the result field is cleared, copy only shows the no-result toast.
        info.findViewById(R.id.tv_copy).performClick();
        assertEquals("未获取到扫描结果", ShadowToast.getTextOfLatestToast());
    }
}
