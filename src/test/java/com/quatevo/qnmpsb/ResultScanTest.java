/*
 * Runs ResultScanActivity against a LocalServer whose address is written to the ocr_url setting.
 * It then checks the fields shown, the HistoryWord rows stored through App.getDataBase, and the
 * contact, share and picture actions. scan starts from a picture path, and the activity posts the
 * image and fills a list of editable fields. openSaved instead opens a HistoryWord that is already
 * stored. Results are awaited by polling. After each test only the latest server is stopped, so
 * tests that scan twice stop the first server themselves.
 */
package com.quatevo.qnmpsb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.bean.HistoryWord;
import com.quatevo.qnmpsb.ui.ResultScanActivity;
import com.quatevo.qnmpsb.ui.SelectPictureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultScanTest {
    /**
     * Six items in list order: the name is row 0 and the address row 5. The contacts test expects
     * every value to reach an insert.
     */
    private static final String CARD = "{\"msg\":\"ok\",\"data\":{\"item_list\":["
            + "{\"item\":\"姓名\",\"itemstring\":\"Alice Smith\"},{\"item\":\"手机\",\"itemstring\":\"13800138000\"},"
            + "{\"item\":\"邮箱\",\"itemstring\":\"alice@example.com\"},{\"item\":\"QQ\",\"itemstring\":\"123456\"},"
            + "{\"item\":\"公司\",\"itemstring\":\"Acme Ltd\"},{\"item\":\"地址\",\"itemstring\":\"1 Main Street\"}]}}";

    private LocalServer server;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 25 ms sleeps, about five seconds, calling Scans.idle() each
        // round. The final assert fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Scans.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private ResultScanActivity scan(int status, String reply, String path) throws Exception {
        server = new LocalServer(status, reply);
        // The OCR address is read from the settings, so each scan reaches this test's server.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("ocr_url", server.url("/ocr")).commit();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ResultScanActivity.class).putExtra("imagePath", path);
        ResultScanActivity result = Robolectric.buildActivity(ResultScanActivity.class, start).setup().get();
        Scans.idle();
        return result;
    }

    private static List<HistoryWord> rows() throws Exception {
        // orderBy with false sorts by TIME ascending, so index 0 is the older scan and index 1 the
        // newer.
        return App.getDataBase(RuntimeEnvironment.getApplication()).findAll(Selector.from(HistoryWord.class).orderBy(HistoryWord.TIME, false));
    }

    private static EditText field(ResultScanActivity result, int row) {
        // getChildAt counts only rows that are laid out, so callers first await the six children.
        return (EditText) ((ListView) result.findViewById(R.id.my_listview)).getChildAt(row).findViewById(R.id.et_content);
    }

    @Test
    public void scanListsFieldsInEditBoxesAndSavesHistoryRow() throws Exception {
        final ResultScanActivity result = scan(200, CARD, PictureFlowTest.redCard().getPath());
        await(() -> ((ListView) result.findViewById(R.id.my_listview)).getChildCount() == 6);
        assertEquals("Alice Smith", field(result, 0).getText().toString());
        assertEquals("1 Main Street", field(result, 5).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_addtxl).getVisibility());
        assertEquals(1, server.bodies.size());
        // Each scan sends exactly one request, a form with the picture under image.
        assertTrue(server.bodies.get(0).startsWith("image="));
        List<HistoryWord> rows = rows();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getWord().contains("{\"item\":\"姓名\",\"itemstring\":\"Alice Smith\"}"));
    }

    @Test
    public void failedRecognitionShowsNoDataView() throws Exception {
        // A msg other than ok with an empty item_list shows the no-data view and hides the
        // contacts button.
        final ResultScanActivity notOk = scan(200, "{\"msg\":\"no card fields found\",\"data\":{\"item_list\":[]}}",
                PictureFlowTest.redCard().getPath());
        await(() -> notOk.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notOk.findViewById(R.id.btn_addtxl).getVisibility());
        // Stopped here because scan replaces the server field, and the After hook stops only the
        // latest server.
        server.stop();

        final ResultScanActivity serverError = scan(500, "", PictureFlowTest.redCard().getPath());
        await(() -> serverError.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, serverError.findViewById(R.id.ll_result).getVisibility());
        // Neither failure writes a history row, and saving with nothing shown gives the empty-data
        // toast.
        assertEquals(0, rows().size());
        serverError.findViewById(R.id.edit).performClick();
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPictureShowsToastAndSendsNothing() throws Exception {
        scan(200, CARD, "/no/such/card.jpg");
        assertEquals("扫面文件不存在", ShadowToast.getTextOfLatestToast());
        server.stop();
        scan(200, CARD, "");
        assertEquals("图片路径错误", ShadowToast.getTextOfLatestToast());
        // Waits so that any request sent in the background would have arrived before the body
        // count is checked.
        Thread.sleep(100);
        assertEquals(0, server.bodies.size());
    }

    @Test
    public void editedFieldsSaveAndFavouriteToggles() throws Exception {
        // Two scans a second apart in one minute: start away from a minute's end, then wait for the next second.
        long now = System.currentTimeMillis();
        // Example: at 12:34:56.200 the second is 56, so the test sleeps 60000 - 56200 = 3800 ms to
        // the start of the next minute. Below 55 it does not sleep.
        Thread.sleep(now / 1000 % 60 < 55 ? 0 : 60000 - now % 60000);
        final ResultScanActivity first = scan(200, CARD, PictureFlowTest.redCard().getPath());
        await(() -> ((ListView) first.findViewById(R.id.my_listview)).getChildCount() == 6);
        server.stop();
        // Sleeping to the next whole second puts the second scan one second after the first. The
        // check below shows both times still share their first 16 characters, the same minute.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        final ResultScanActivity result = scan(200, CARD, PictureFlowTest.redCard().getPath());
        await(() -> ((ListView) result.findViewById(R.id.my_listview)).getChildCount() == 6);
        assertEquals(rows().get(0).getTime().substring(0, 16), rows().get(1).getTime().substring(0, 16));
        String firstWord = rows().get(0).getWord();

        field(result, 0).setText("Alice B. Smith");
        result.findViewById(R.id.edit).performClick();
        // Saving after the edit rewrites only the newer row's word.
        assertTrue(rows().get(1).getWord().contains("\"Alice B. Smith\""));

        result.findViewById(R.id.collection).performClick();
        // The favourite button toggles collection between 1 and 0 on the newer row. The older row
        // from the same minute keeps its word and a collection of 0.
        assertEquals(1, rows().get(1).getCollection());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(firstWord, rows().get(0).getWord());
        assertEquals(0, rows().get(0).getCollection());
        result.findViewById(R.id.collection).performClick();
        assertEquals(0, rows().get(1).getCollection());
    }

    private static ResultScanActivity openSaved(String word, String picture) throws Exception {
        // Scans.save returns a HistoryWord with the given time. Its word and cropper picture are
        // set and stored before the activity opens it through the historyword extra.
        HistoryWord saved = Scans.save("2026-03-01 09:00", "", "", 0);
        saved.setWord(word);
        saved.setCropperImage(picture);
        App.getDataBase(RuntimeEnvironment.getApplication()).saveOrUpdate(saved);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ResultScanActivity.class).putExtra("historyword", saved);
        ResultScanActivity result = Robolectric.buildActivity(ResultScanActivity.class, start).setup().get();
        Scans.idle();
        return result;
    }

    @Test
    public void saveToContactsAsksPermissionThenWritesEveryFieldAndMarksSaved() throws Exception {
        // The stored word is the item_list array alone, not the whole reply.
        String word = new org.json.JSONObject(CARD).getJSONObject("data").getJSONArray("item_list").toString();
        ResultScanActivity result = openSaved(word, PictureFlowTest.redCard().getPath());
        result.findViewById(R.id.btn_addtxl).performClick();
        String[] asked = shadowOf(result).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_CONTACTS));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The permission is granted in the shadow first, then the result is delivered by hand with
        // request code 1024.
        result.onRequestPermissionsResult(1024, asked, granted);

        StringBuilder written = new StringBuilder();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(result.getContentResolver()).getInsertStatements()) {
            written.append(insert.getContentValues()).append('\n');
        }
        // Each field value must appear in some insert. A photo row is written because the record
        // has a cropper picture.
        for (String value : new String[]{"data2=Alice Smith", "data1=13800138000", "data1=alice@example.com",
                "data1=Acme Ltd", "data1=123456", "data4=1 Main Street", ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}) {
            assertTrue(value, written.toString().contains(value));
        }
        Button save = (Button) result.findViewById(R.id.btn_addtxl);
        assertFalse(save.isEnabled());
        // After the write the button is disabled and relabelled, and the stored row's issave
        // becomes 1.
        assertEquals("已保存到通讯录", save.getText().toString());
        assertEquals(1, rows().get(0).getIssave());
    }

    @Test
    public void emptyScanRefusesContactsSave() throws Exception {
        ResultScanActivity result = openSaved("", null);
        result.findViewById(R.id.btn_addtxl).performClick();
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
        // With an empty word and no picture, nothing is inserted.
        assertEquals(0, shadowOf(result.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void shareAndPictureChoice() throws Exception {
        ResultScanActivity result = openSaved("[]", null);
        result.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        // Sharing starts a chooser wrapping an ACTION_SEND Intent whose text is the app_share
        // string.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(result.getString(R.string.app_share), send.getStringExtra(Intent.EXTRA_TEXT));

        for (int id : new int[]{R.id.iv_iamge, R.id.tv_add, R.id.ll_nodata}) {
            result.findViewById(id).performClick();
            Intent select = shadowOf(result).getNextStartedActivityForResult().intent;
            assertEquals(SelectPictureActivity.class.getName(), select.getComponent().getClassName());
            // The picture, the add button and the no-data view each open SelectPictureActivity for
            // result with need_crop true. The default of false means a missing extra fails the
            // test.
            assertTrue(select.getBooleanExtra("need_crop", false));
        }
    }
}
