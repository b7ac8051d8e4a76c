/*
 * Runs the main screen under Robolectric with scans stored beforehand and checks both pages.
 * History is paged twenty rows at a time, newest first, loads more on scrolling and reloads on a
 * pull. Resuming refreshes it, a tap opens a scan, and single and batch deletes work along with
 * the menu state. Favourites list only collected scans, and the picture button opens the picture
 * choice. The helpers reach a page's list through its fragment view and read row names by building
 * row views from the adapter.
 */
package com.quatevo.qnmpsb;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.bean.HistoryWord;
import com.quatevo.qnmpsb.frg.FrgAllHistory;
import com.quatevo.qnmpsb.frg.FrgCollection;
import com.quatevo.qnmpsb.ui.MainActivity;
import com.quatevo.qnmpsb.ui.ResultScanActivity;
import com.quatevo.qnmpsb.ui.SelectPictureActivity;
import com.umeox.widget.listview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Scans.idle();
        return main;
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Finds a page by its fragment class rather than by its pager position, and fails the test
        // when no fragment of that class is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    private static PullToRefreshListView pull(View page) {
        // The pull-to-refresh list is the first child of the page's content layout, and its inner
        // ListView holds the rows.
        return (PullToRefreshListView) ((LinearLayout) page.findViewById(R.id.ll_content)).getChildAt(0);
    }

    private static ListView list(View page) {
        return pull(page).getRefreshableView();
    }

    private static String name(ListView list, int position) {
        // Builds a fresh row view from the adapter, so a row can be read even when it is not laid
        // out on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    private static int rowsInDb() throws Exception {
        return App.getDataBase(RuntimeEnvironment.getApplication()).findAll(Selector.from(HistoryWord.class)).size();
    }

    @Test
    public void startShowsHistoryAndFavouritesPages() {
        MainActivity main = start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals("历史记录", pager.getAdapter().getPageTitle(0));
        assertEquals("我的收藏", pager.getAdapter().getPageTitle(1));
        assertEquals(View.VISIBLE, page(main, FrgAllHistory.class).findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.VISIBLE, page(main, FrgCollection.class).findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void historyPagesNewestFirstAndLoadsMoreOnScrollAndReloadsOnPull() throws Exception {
        // With 25 scans, the first load shows 20 with the newest on top. Selecting row 19 loads
        // the remaining 5, so the oldest ends up at position 24.
        Scans.saveMany(25, 0);
        MainActivity main = start();
        View history = page(main, FrgAllHistory.class);
        ListView list = list(history);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("n24", name(list, 0));
        TextView company = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_company);
        assertEquals("c24", company.getText().toString());

        list.setSelection(19);
        Scans.idle();
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("n0", name(list, 24));

        list.setSelection(0);
        Scans.idle();
        Scans.save("2027-01-01 00:00", "newest", "", 0);
        PullToRefreshListView pull = pull(history);
        // A drag from y 5 down to y 400 counts as a pull. It reloads the first page, so the count
        // falls back to 20 and the scan saved just before sits on top.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
        Scans.idle();
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("newest", name(list, 0));
    }

    @Test
    public void newScanShowsWhenMainScreenComesBack() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        Scans.idle();
        // The scan is saved while the screen is paused, and resuming refreshes the history so the
        // one row shows.
        controller.pause();
        Scans.save("2026-02-01 10:00", "back", "", 0);
        controller.resume();
        Scans.idle();
        assertEquals(1, list(page(controller.get(), FrgAllHistory.class)).getAdapter().getCount());
    }

    @Test
    public void tapOpensScanWithItsFields() throws Exception {
        Scans.save("2026-02-01 10:00", "Ann", "Acme", 0);
        MainActivity main = start();
        ListView list = list(page(main, FrgAllHistory.class));
        // Tapping the first row starts the result screen with the whole scan as the "historyword"
        // extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026-02-01 10:00", ((HistoryWord) next.getSerializableExtra("historyword")).getTime());
    }

    @Test
    public void longPressDeletesOneAfterConfirmAndTheNextPageSkipsNoRow() throws Exception {
        // 22 collected scans, so both pages start with 20 rows. On each page a long press and
        // confirm removes the top row, which leaves 19 shown and 21 - p in the database, because
        // the first pass already removed one. The favourites page reloads when shown, so in the
        // second pass it works from 21 rows. Scrolling to row 18 must then load the rest, 21 - p
        // rows, with the oldest last, so the delete shifts no row past the page boundary.
        Scans.saveMany(22, 1);
        MainActivity main = start();
        for (int p = 0; p < 2; p++) {
            ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(p);
            Scans.idle();
            ListView list = list(page(main, p == 0 ? FrgAllHistory.class : FrgCollection.class));
            String second = name(list, 1);
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            assertEquals(19, list.getAdapter().getCount());
            assertEquals(second, name(list, 0));
            assertEquals(21 - p, rowsInDb());

            list.setSelection(18);
            Scans.idle();
            assertEquals(21 - p, list.getAdapter().getCount());
            assertEquals("n0", name(list, 20 - p));
        }
    }

    @Test
    public void menuEditBatchDeletesSelectedAndResetsMenu() throws Exception {
        Scans.saveMany(3, 0);
        MainActivity main = start();
        View history = page(main, FrgAllHistory.class);
        ListView list = list(history);
        // The menu item is clicked through its view; its title turns to cancel and the delete bar
        // appears.
        main.findViewById(R.id.edit).performClick();
        assertEquals("取消", shadowOf(main).getOptionsMenu().findItem(R.id.edit).getTitle().toString());
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_delete).getVisibility());

        Button delete = (Button) history.findViewById(R.id.btn_delete);
        // Deleting with nothing ticked only shows a toast.
        delete.performClick();
        assertEquals("未选中任何数据", ShadowToast.getTextOfLatestToast());

        // The all button ticks all three rows, and a second press unticks them. Ticking one row's
        // box then sets the button label count to 1.
        history.findViewById(R.id.btn_all).performClick();
        assertEquals("删除(3)", delete.getText().toString());
        history.findViewById(R.id.btn_all).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_checkbox).performClick();
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // Confirming removes the ticked row from the list and the database, hides the delete bar
        // and sets the menu title back to edit.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, rowsInDb());
        assertEquals(View.GONE, history.findViewById(R.id.ll_delete).getVisibility());
        assertEquals("编辑", shadowOf(main).getOptionsMenu().findItem(R.id.edit).getTitle().toString());
    }

    @Test
    public void favouritesShowOnlyCollectedAndReloadWhenShown() throws Exception {
        // Only the collected scan appears at start-up. One collected later shows after switching
        // to the page, because the page reloads when it is shown.
        Scans.save("2026-02-01 10:00", "kept", "", 1);
        Scans.save("2026-02-01 11:00", "plain", "", 0);
        MainActivity main = start();
        ListView favourites = list(page(main, FrgCollection.class));
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("kept", name(favourites, 0));

        Scans.save("2026-02-01 12:00", "later", "", 1);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        Scans.idle();
        assertEquals(2, favourites.getAdapter().getCount());
    }

    @Test
    public void pictureButtonOpensPictureChoiceForCropping() {
        MainActivity main = start();
        // The picture button opens the picture choice with need_crop set, so the chosen picture
        // goes on to the crop screen.
        page(main, FrgAllHistory.class).findViewById(R.id.iv_selectImg).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("need_crop", false));
    }
}
