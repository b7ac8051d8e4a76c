/*
 * Lists saved scan history records from the local database, newest first, in pages of LIMIT rows
 * inside a pull-to-refresh list, and lets the user open a record, delete one by long press, or
 * delete several at once. onCreateView builds the view tree once per instance, then resets and
 * reloads the first page on each call. Pulling down clears the list and reloads it; a pull-up
 * event appends the next page. MainActivity switches edit mode through the UpdataSacnHistory
 * callbacks: editHistory shows a checkbox per row and the delete bar, and cancelCollection hides
 * them again. Each row's checked state lives in its HistoryWord.isSelect ("1" or "0"), and
 * deleteCount mirrors the number of checked rows on the delete button. The inner adapter holds the
 * fragment's own data list, so every in-place change to data followed by notifyDataSetChanged
 * redraws the rows.
 */
package com.quatevo.qnmpsb.frg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevo.qnmpsb.R;
import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.bean.HistoryWord;
import com.quatevo.qnmpsb.ui.MainActivity;
import com.quatevo.qnmpsb.ui.ResultScanActivity;
import com.quatevo.qnmpsb.ui.SelectPictureActivity;
import com.quatevo.qnmpsb.widget.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeox.widget.listview.PullToRefreshBase;
import com.umeox.widget.listview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All four UpdataSacnHistory methods return false, and of them only editHistory and
 * cancelCollection change any state.
 */
public class FrgAllHistory extends Fragment implements View.OnClickListener, MainActivity.UpdataSacnHistory {
    @ViewInject(R.id.iv_selectImg)
    private ImageView iv_selectImg;
    @ViewInject(R.id.btn_delete)
    private Button btn_delete;
    @ViewInject(R.id.btn_all)
    private Button btn_all;
    /**
     * Holds the select-all and delete buttons. It is visible only between editHistory and
     * cancelCollection.
     */
    @ViewInject(R.id.ll_delete)
    private LinearLayout ll_delete;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    /**
     * Shown in place of mListView whenever data is empty after a load or a delete.
     */
    @ViewInject(R.id.ll_nodata)
    private LinearLayout ll_nodata;
    /**
     * Created in code rather than from the layout and added into ll_content. It supplies mListView
     * and the refresh callbacks.
     */
    private PullToRefreshListView mPullListView;
    private ListView mListView;

    /**
     * Kept across onCreateView calls, so the inflation, injection and list setup run only once per
     * fragment instance.
     */
    private View mRootView;
    /**
     * Page size, and also the test for more data. A page of exactly 20 rows leaves loading
     * enabled, while 7 rows marks the end. When the total is exactly 20, the next pull-up returns
     * 0 rows and only then ends loading.
     */
    private static final int LIMIT = 20;
    /**
     * Assigned once, when null, and afterwards only changed in place with clear, addAll and
     * remove, because the adapter keeps this same list reference.
     */
    private List<HistoryWord> data;
    private MyBaseAdapater myBaseAdapater;
    private Context mContext;
    private boolean mIsStart = true;
    private int mCurIndex = 0; // 当前页面
    /**
     * Formats the last-updated label as two-digit month and day, then 24-hour hour and minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Key under which onItemClick stores the Serializable HistoryWord in the extras for
     * ResultScanActivity.
     */
    public static final String HISTORY_WORD_BUNDLE = "historyword";
    /**
     * The ImageLoader singleton. It gets a default configuration the first time the view is built.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Read by getView on every bind to decide whether the row checkboxes are visible.
     */
    private boolean isEdit = false;
    /**
     * Decides which way the next select-all click goes. It flips after each click, and editHistory
     * resets it to false.
     */
    private boolean isAllSelect = false;
    /**
     * Count of checked rows shown on the delete button. Checkbox taps raise and lower it,
     * select-all sets it to the row count, and delete or cancel sets it to 0. The delete action
     * refuses to run while it is 0.
     */
    private int deleteCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_allhistroy, null);
            ViewUtils.inject(this, mRootView);
            // The list view fills ll_content and must exist before initListView, which reads its
            // inner ListView and sets its listeners.
            mPullListView = new PullToRefreshListView(mContext);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ll_content.addView(mPullListView, rlp);
            initListView();
            imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        }
        // 复用已有列表，适配器持有同一个列表
        if (data == null) {
            data = new ArrayList<>();
        }
        // Clearing data resets the query offset to 0, because findAllHistory derives the offset
        // from data.size().
        mCurIndex = 0;
        data.clear();
        loadHistory();
        // A reused root view may still be attached to the previous container. Returning a view
        // that already has a parent makes the framework throw IllegalStateException when it adds
        // it again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Removes dashes, whitespace and colons, then compares the remaining digits as numbers, so
     * "1-2 3:4" becomes 1234. The result is true when currentTime is equal to or later than
     * startTime. This is only meaningful when both strings use the same field layout and widths.
     * Any leftover non-digit makes Long.valueOf throw NumberFormatException.
     */
    public boolean between(String currentTime, String startTime) {
        long clong = Long.valueOf(currentTime.replaceAll("[-\\s:]", ""));
        long slong = Long.valueOf(startTime.replaceAll("[-\\s:]", ""));
        if (clong >= slong) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads from the first page. It does nothing while data is still null, that is, before
     * onCreateView has run.
     */
    public void ReFreshData() {
        if (data != null) {
            mCurIndex = 0;
            data.clear();
            loadHistory();
        }
    }

    @OnClick({R.id.iv_selectImg, R.id.btn_delete, R.id.btn_all})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_selectImg:
                // Starts the picture picker without asking for a result, so the chosen picture is
                // not delivered back to this fragment.
                Intent intent = new Intent(getActivity(), SelectPictureActivity.class);
                intent.putExtra("need_crop", true);
                startActivity(intent);
                break;
            case R.id.btn_all:
                if (myBaseAdapater != null) {
                    // Select-all only affects rows already loaded into data, not pages that have
                    // not been fetched yet.
                    if (!isAllSelect) {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).isSelect = "1";
                        }
                        btn_all.setText("全不选");
                        // This equals data.size(), because the adapter counts the same list.
                        deleteCount = myBaseAdapater.getCount();
                        btn_delete.setText("删除(" + deleteCount + ")");
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).isSelect = "0";
                        }
                        btn_all.setText("全选");
                        deleteCount = 0;
                        btn_delete.setText("删除(0)");
                    }

                    isAllSelect = !isAllSelect;
                    myBaseAdapater.notifyDataSetChanged();
                }
                break;
            case R.id.btn_delete:
                // Nothing is deleted and no dialog opens unless at least one row is checked and
                // the list is not empty.
                if (deleteCount == 0 || myBaseAdapater == null || myBaseAdapater.getCount() <= 0) {
                    Toast.makeText(getActivity(), "未选中任何数据", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The cast works because mContext is the hosting activity, as set in onCreateView.
                View dialogView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_listviewitem_delete, null);
                Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
                Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
                final MyDialog dialog = new MyDialog(mContext, R.style.myDialog, dialogView);
                dialog.show();
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes each checked row from the database. Only rows whose delete
                        // succeeded are collected for removal from the list. For example, if 3
                        // rows are checked and 1 fails, 2 rows disappear, the failure message
                        // shows, and the failed row stays in the list unchecked.
                        dialog.dismiss();
                        ArrayList<HistoryWord> lsList = new ArrayList<>();
                        boolean allDeleted = true;
                        for (int i = 0; i < data.size(); i++) {
                            HistoryWord item = data.get(i);
                            if (item.isSelect.equals("1")) {
                                boolean isSuccess = deleteHistory(item);
                                if (isSuccess) {
                                    lsList.add(item);
                                } else {
                                    allDeleted = false;
                                }
                            }
                            // Every row is unchecked, whether or not it was selected, so no
                            // selection survives the delete.
                            item.isSelect = "0";
                        }
                        // Rows are removed after the loop, because removing by index inside it
                        // would skip the element that follows each removal.
                        data.removeAll(lsList);
                        deleteCount = 0;
                        btn_delete.setText("删除");
                        Toast.makeText(getActivity(), allDeleted ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();
                        if (myBaseAdapater != null) {
                            myBaseAdapater.notifyDataSetChanged();
                            if (myBaseAdapater.getCount() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }
                        }
                        // Leaves edit mode and hides the delete bar, then lets MainActivity
                        // refresh its menu.
                        cancelCollection();
                        UpdateMenu();
                    }
                });
                break;
        }
    }

    private void UpdateMenu() {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        MainActivity main = (MainActivity) getActivity();
        main.UpdateAllJLMenu();
    }

    private void initListView() {
        // Pull-up-gesture loading is turned off and scroll loading is turned on. Either way, the
        // next page arrives through onPullUpToRefresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();

        mListView.setDivider(getResources().getDrawable(R.drawable.listview_line));
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the load sets the offset back to 0, so the first page is fetched
                // again rather than appended.
                mIsStart = true;
                mCurIndex = 0;
                data.clear();
                loadHistory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // data is kept, so the offset is the number of rows already shown. With 20 rows
                // loaded, this fetches rows 20 to 39.
                mIsStart = false;
                mCurIndex++;
                loadHistory();
            }

        });
        // 上次更新时间的label
        setLastUpdateTime();
    }

    /**
     * Ends both refresh directions because callers do not track which one is running. hasMoreData
     * tells the list whether to keep offering further loads.
     */
    private void stopRefresh(boolean hasMoreData) {
        if (myBaseAdapater != null) {
            myBaseAdapater.notifyDataSetChanged();
        }
        mPullListView.onPullDownRefreshComplete();
        mPullListView.onPullUpRefreshComplete();
        mPullListView.setHasMoreData(hasMoreData);
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Returns an empty string for 0. The only shown caller passes the current time.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Appends the next page, chooses between the list and the no-data view, creates the adapter on
     * the first non-empty load, and then ends the refresh. The adapter is created only once
     * because it reads data by reference, and later loads only notify it.
     */
    private void loadHistory() {
        List<HistoryWord> list = findAllHistory();
        // A null result from a database error and an empty page both leave data unchanged.
        if (list != null && list.size() > 0) {
            data.addAll(list);
        }
        if (data != null && data.size() > 0) {
            ll_nodata.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if (myBaseAdapater == null) {
                myBaseAdapater = new MyBaseAdapater(mContext, data);
                mListView.setAdapter(myBaseAdapater);
                mListView.setOnItemLongClickListener(myBaseAdapater);
                mListView.setOnItemClickListener(myBaseAdapater);
                mPullListView.setHasMoreData(true);
            } else {
                myBaseAdapater.notifyDataSetChanged();
            }
            // 停止刷新
            if ((list != null) && (list.size() == LIMIT)) {
                stopRefresh(true);
            } else {
                stopRefresh(false);
            }
        } else {
            // Reached only when data is still empty after the load, which means the first page
            // returned nothing.
            ll_nodata.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            stopRefresh(false);
        }
    }

    // 获取搜索历史
    private List<HistoryWord> findAllHistory() {
        // Called only from loadHistory, after data exists, because the offset below reads
        // data.size().
        List<HistoryWord> list;
        try {
            // Newest first, because the flag orders by TIME descending. The offset is the number of
            // rows already shown, so rows deleted from the list skip none that follow. A DbException
            // yields null, and callers treat that the same as an empty page.
            list = App.getDataBase(mContext).findAll(Selector.from(HistoryWord.class).orderBy(HistoryWord.TIME, true)
                    .limit(LIMIT).offset(data.size()));
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    // 根据选择删除内容
    private boolean deleteHistory(HistoryWord entity) {
        boolean result = false;
        try {
            App.getDataBase(mContext).delete(entity);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean collectionHistory() {
        return false;
    }

    @Override
    public boolean cancelCollection() {
        isEdit = false;
        deleteCount = 0;
        if(myBaseAdapater != null){
            for (int i = 0; i < data.size(); i++) {
                data.get(i).isSelect = "0";
            }
        }
        ll_delete.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean editHistory() {
        // isEdit makes getView show the checkboxes. The count and select-all start again.
        isEdit = true;
        deleteCount = 0;
        isAllSelect = false;
        btn_all.setText("全选");
        btn_delete.setText("删除(" + deleteCount + ")");
        ll_delete.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean saveHistory() {
        return false;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        public ImageView iv_cropimage;
        public TextView tv_name;
        public TextView tv_company;
        public TextView tv_time;
        public LinearLayout ll_checkbox;
        public FrameLayout fl_checkbox;
        public CheckBox cb_delete;
    }

    /**
     * A non-static inner class, so it can reach the fragment's isEdit, deleteCount, btn_delete and
     * deleteHistory. Its data and mContext fields shadow the fragment's fields of the same names
     * but point at the same objects.
     */
    private class MyBaseAdapater extends BaseAdapter implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
        List<HistoryWord> data;
        Context mContext;

        public MyBaseAdapater(Context mContext, List<HistoryWord> data) {
            this.data = data;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the record's database id as the row id.
            return data.get(position).getId();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder v;
            if (convertView == null) {
                v = new ViewHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.listviewitem_allhistory, null);
                v.iv_cropimage = (ImageView) convertView
                        .findViewById(R.id.iv_cropimage);
                v.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                v.tv_company = (TextView) convertView
                        .findViewById(R.id.tv_company);
                v.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                v.fl_checkbox = (FrameLayout) convertView.findViewById(R.id.fl_checkbox);
                v.ll_checkbox = (LinearLayout) convertView.findViewById(R.id.ll_checkbox);
                v.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete);
                convertView.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }

            HistoryWord historyWord = data.get(position);
            // Both a null path and a path that BitmapFactory cannot decode, which makes decodeFile
            // return null, fall back to the placeholder icon.
            if (historyWord.getCropperImage() == null) {
                v.iv_cropimage.setImageResource(R.drawable.icon_no_image);
            } else {
                Bitmap map = BitmapFactory.decodeFile(historyWord
                        .getCropperImage());
                if (map != null) {
                    v.iv_cropimage.setImageBitmap(map);
                } else {
                    v.iv_cropimage.setImageResource(R.drawable.icon_no_image);
                }
            }

            // When the record has no name, the title falls back to the first entry's text in the
            // stored JSON word.
            if (historyWord.getName() == null || historyWord.getName().equals("")) {
                v.tv_name.setText(getHistoryData(historyWord.getWord()));
            } else {
                v.tv_name.setText(historyWord.getName());
            }
            v.tv_time.setText(historyWord.getTime());
            v.tv_company.setText(getHistoryData(historyWord.getWord(), "公司"));
            if (isEdit) {
                v.fl_checkbox.setVisibility(View.VISIBLE);
            } else {
                v.fl_checkbox.setVisibility(View.GONE);
            }

            // Throws NullPointerException if isSelect is null. Every code path shown here sets it
            // to "1" or "0".
            if (historyWord.isSelect.equals("1")) {
                v.cb_delete.setChecked(true);
            } else {
                v.cb_delete.setChecked(false);
            }

            // A new listener is made on each bind, so it carries the row's current position rather
            // than the position the view was first built for.
            v.ll_checkbox.setOnClickListener(new MyCheckOnClickListener(v.cb_delete, position));

            return convertView;
        }

        /**
         * Expects a JSON array of objects and returns the first object's "itemstring", so
         * [{"item":"A","itemstring":"B"}] gives "B". It returns "" for null, empty or malformed
         * input, for an empty array, and when the key is missing, because getString then throws
         * JSONException.
         */
        private String getHistoryData(String json) {
            if (json != null && !json.equals("")) {
                try {
                    JSONArray item_list = new JSONArray(json);
                    for (int i = 0; i < item_list.length(); i++) {
                        JSONObject item = item_list.getJSONObject(i);
                        if (i == 0) {
                            return item.getString("itemstring");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        /**
         * Returns the "itemstring" of the first object whose "item" equals title, so title "A" on
         * [{"item":"A","itemstring":"B"}] gives "B". If an object before the match lacks "item",
         * getString throws and the result is "".
         */
        private String getHistoryData(String json, String title) {
            if (json != null && !json.equals("")) {
                try {
                    JSONArray item_list = new JSONArray(json);
                    for (int i = 0; i < item_list.length(); i++) {
                        JSONObject item = item_list.getJSONObject(i);
                        if (item.getString("item").equals(title)) {
                            return item.getString("itemstring");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mContext, ResultScanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(HISTORY_WORD_BUNDLE, data.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showDeleteDialog(position);
            return true;
        }

        /**
         * The position is captured when the dialog opens and checked again against data.size()
         * when OK is pressed, because the list may have shrunk in the meantime.
         */
        private void showDeleteDialog(final int position) {
            View dialogView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_listviewitem_delete, null);
            Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
            final MyDialog dialog = new MyDialog(mContext, R.style.myDialog, dialogView);
            dialog.show();
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (data != null) {
                        if (data.size() > position) {
                            // The row leaves the list only after its database delete succeeds. On
                            // failure, both the list and the database keep it.
                            if (deleteHistory(data.get(position))) {
                                App.ToastShow(mContext, "删除成功");
                                data.remove(position);
                                myBaseAdapater.notifyDataSetChanged();
                            } else {
                                App.ToastShow(mContext, "删除失败");
                            }
                        }
                    }
                }
            });
        }

        /**
         * Tapping anywhere in the row's checkbox area flips the box and keeps the row's isSelect
         * and deleteCount in step with it.
         */
        class MyCheckOnClickListener implements View.OnClickListener {
            CheckBox cb_delete;
            int position;

            public MyCheckOnClickListener(CheckBox cb_delete, int position) {
                this.cb_delete = cb_delete;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The box is flipped first and its new state read back, so isChecked is the state
                // after the tap.
                cb_delete.setChecked(!cb_delete.isChecked());
                boolean isChecked = cb_delete.isChecked();
                if (isChecked) {
                    data.get(position).isSelect = "1";
                    deleteCount++;
                    btn_delete.setText("删除(" + deleteCount + ")");
                } else {
                    data.get(position).isSelect = "0";
                    // The count never goes below 0. At 0 the label shows without a number.
                    // Otherwise 2 checked rows minus one unchecked gives "(1)".
                    if (deleteCount == 0) {
                        btn_delete.setText("删除");
                    } else {
                        deleteCount--;
                        btn_delete.setText("删除(" + deleteCount + ")");
                    }
                }
            }
        }
    }
}
