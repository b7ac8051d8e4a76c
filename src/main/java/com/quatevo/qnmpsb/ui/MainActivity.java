package com.quatevo.qnmpsb.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.quatevo.qnmpsb.R;
import com.quatevo.qnmpsb.frg.FrgAllHistory;
import com.quatevo.qnmpsb.frg.FrgCollection;

/**
 * 主界面: the history and the favourites, one page each.
 */
public class MainActivity extends FragmentActivity {

	/** Whether a token for the cloud recognition was got. */
	public static boolean hasGotToken = false;

	private FrgAllHistory frgAllHistory = new FrgAllHistory();
	private FrgCollection frgCollection = new FrgCollection();
	private ViewPager pager;
	private Menu menu;

	/**
	 * What the main menu and the result screen ask of a page of scans.
	 */
	public interface UpdataSacnHistory {
		boolean collectionHistory();

		boolean cancelCollection();

		boolean editHistory();

		boolean saveHistory();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		final String[] titles = getResources().getStringArray(R.array.frag_array);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? frgAllHistory : frgCollection;
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A scan made on the other screens shows when this one comes back.
		frgAllHistory.ReFreshData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.edit) {
			UpdataSacnHistory page = pager.getCurrentItem() == 0 ? frgAllHistory : frgCollection;
			// The title tells the state: "edit" enters delete mode, "cancel" leaves it.
			if (item.getTitle().equals(getString(R.string.menu_edit_text))) {
				page.editHistory();
				item.setTitle(R.string.cancel);
			} else {
				page.cancelCollection();
				item.setTitle(R.string.menu_edit_text);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** After a batch delete on the history page: the menu leaves delete mode. */
	public void UpdateAllJLMenu() {
		menu.findItem(R.id.edit).setTitle(R.string.menu_edit_text);
	}

	/** After a batch delete on the favourites page: the menu leaves delete mode. */
	public void UpdateCollectJLMenu() {
		UpdateAllJLMenu();
	}
}
