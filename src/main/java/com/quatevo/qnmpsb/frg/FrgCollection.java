/*
 * Shows the records marked as collected in the local database as a list, twenty rows per page,
 * newest first, with a no-data view when none are found. A load starts from an empty list and each
 * pull-up callback appends the next page; the adapter reads the same list the fragment edits.
 * MainActivity starts and ends batch editing through the interface methods. In that mode, checkbox
 * clicks and the select-all button set each row's isSelect flag and the deleteCount shown on the
 * delete button. Deletion removes rows from the database first and drops them from the list only
 * when that succeeds; a tap opens the record in ResultScanActivity.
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
import com.quatevo.qnmpsb.widget.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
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
 * Host callbacks come through MainActivity.UpdataSacnHistory; all four return false, and only
 * cancelCollection and editHistory change state here.
 */
public class FrgCollection extends Fragment implements View.OnClickListener, MainActivity.UpdataSacnHistory {

    @ViewInject(R.id.ll_nodata)
    private LinearLayout ll_nodata;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    @ViewInject(R.id.ll_delete)
    private LinearLayout ll_delete;
    @ViewInject(R.id.iv_selectImg)
    private ImageView iv_selectImg;
    @ViewInject(R.id.btn_all)
    private Button btn_all;
    @ViewInject(R.id.btn_delete)
    private Button btn_delete;
    /**
     * Set from the host activity in onCreateView; while it is null the views are not built yet, so
     * setUserVisibleHint skips loading.
     */
    private Context mContext;
    /**
     * Inflated once and kept, so later onCreateView calls reuse the same views, injected fields
     * and list.
     */
    private View mRootView;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    /**
     * Holds the loaded rows; the adapter keeps a reference to this same list, so additions,
     * removals and flag changes made here show after notifyDataSetChanged.
     */
    private List<HistoryWord> data;
    private MyBaseAdapater myBaseAdapater;
    private boolean mIsStart = true;
    /**
     * Page size; it must match the limit(20) in findCollection, since a page of exactly this many
     * rows is what marks more data as available.
     */
    private static final int LIMIT = 20;
    /**
     * Counts pull-up pages and is reset to 0 by LoadData; the query offset comes from data.size(),
     * not from this value.
     */
    private int mCurIndex = 0;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private boolean isEdit = false;//是否批量编辑
    private boolean isAllSelect = false;//是否全选
    /**
     * Number of rows currently checked for batch deletion, shown in the delete button label; at
     * zero the delete button shows a toast instead of the dialog.
     */
    private int deleteCount=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Views are built and injected only on the first call; ViewUtils.inject fills the
        // @ViewInject fields from mRootView, so it must run before ll_content or iv_selectImg are
        // used.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frg_allhistroy, null);
            ViewUtils.inject(this, mRootView);
            mPullListView = new PullToRefreshListView(mContext);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(//
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The pull-to-refresh list is created in code and placed inside ll_content rather than
            // inflated from the layout.
            ll_content.addView(mPullListView, rlp);
            initListView();
            iv_selectImg.setVisibility(View.GONE);

        }

        // Each call starts a fresh list; LoadData fills it, and loadHistory hands it to an
        // existing adapter through updateList.
        data = new ArrayList<>();
        LoadData();

        // The cached root view may still be attached to the container of an earlier view, and
        // Android throws if a view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView; a null mContext means the list and views do
        // not exist yet, so loading is skipped.
        if (isVisibleToUser && mContext != null) {
            LoadData();
        }
    }

    private void LoadData() {
        // Reloads from the first page: emptying the list makes findCollection's offset, taken from
        // data.size(), start at 0.
        mCurIndex = 0;
        if (data != null) {
            data.clear();
        } else {
            data = new ArrayList<>();
        }
        loadHistory();
    }

    private void initListView() {
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setDivider(getResources().getDrawable(R.drawable.listview_line));

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down discards the loaded rows and reloads from the newest record.
                mIsStart = true;
                LoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Loading more appends the next page to the rows already in data without clearing
                // them.
                mIsStart = false;
                mCurIndex++;
                loadHistory();
            }
        });
        setLastUpdateTime();
    }

    /**
     * Ends both refresh states, whichever one was running, and passes on whether further pages may
     * exist.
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

    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted epoch start.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * @Description: 加载当前页的收藏记录并刷新列表
     */
    private void loadHistory() {
        // A null result from a failed query adds nothing, so the rows already loaded stay.
        List<HistoryWord> list = findCollection();
        if (list != null) {
            data.addAll(list);
        }
        // Empty data after the load shows the no-data view; when a later page returns no rows,
        // data still holds earlier rows and the list stays visible.
        if (data != null && data.size() > 0) {
            ll_nodata.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty load and also serves as the item click
            // and long-click listener; later loads only point it at the current list.
            if (myBaseAdapater == null) {
                myBaseAdapater = new MyBaseAdapater(mContext, data);
                mListView.setAdapter(myBaseAdapater);
                mListView.setOnItemLongClickListener(myBaseAdapater);
                mListView.setOnItemClickListener(myBaseAdapater);
            } else {
                myBaseAdapater.updateList(data);
            }
            // A full page means more rows may follow. With 45 collected rows the pages hold 20, 20
            // and 5, and the third turns more-data off; with exactly 40, the second page still
            // reports more, and the empty third page turns it off.
            if (list != null && list.size() == LIMIT) {
                stopRefresh(true);
            } else {
                stopRefresh(false);
            }
        } else {
            ll_nodata.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            stopRefresh(false);
        }

    }

    /**
     * @return List<HistoryWord>
     * @Title: findCollection
     * @Description: 查询收藏记录
     */
    private List<HistoryWord> findCollection() {
        List<HistoryWord> list = null;
        try {
            // Newest first, filtered to collected rows. The offset is the number of rows already
            // shown, so rows deleted from the list skip none that follow. On a DbException the list
            // stays null, and the caller treats that like an empty page.
            list = App
                    .getDataBase(mContext)
                    .findAll(
                            Selector.from(HistoryWord.class).where(HistoryWord.COLLECTION, "=", 1)
                                    .orderBy(HistoryWord.TIME, true).limit(20)
                                    .offset(data.size()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @return boolean
     * @Title: deleteHistory
     * @Description: 删除记录
     */
    private boolean deleteHistory(HistoryWord entity) {
        // Returns true only when the database delete completes without a DbException; callers
        // remove the row from the list only on true.
        try {
            App.getDataBase(mContext).delete(entity);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean collectionHistory() {
        return false;
    }

    @Override
    public boolean cancelCollection() {
        // Leaves batch mode: resets the count and clears every row's selection flag so a later
        // editHistory starts with nothing checked.
        isEdit = false;
        deleteCount=0;
        if (myBaseAdapater != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).isSelect = "0";
            }
        }
        ll_delete.setVisibility(View.GONE);

        return false;
    }

    @Override
    public boolean editHistory() {
        // Enters batch mode with the counter and select-all reset. The checkboxes appear as rows
        // are rebound.
        isEdit = true;
        deleteCount=0;
        isAllSelect = false;
        // Button labels must agree with isAllSelect and deleteCount, since the btn_all handler
        // picks its branch from isAllSelect alone.
        btn_all.setText("全选");
        btn_delete.setText("删除(" +deleteCount + ")");
        ll_delete.setVisibility(View.VISIBLE);

        return false;
    }

    @Override
    public boolean saveHistory() {
        return false;
    }

    @Override
    @OnClick({R.id.btn_all, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all:
                if (myBaseAdapater != null) {
                    // isAllSelect picks the branch, so the first tap checks every loaded row and
                    // the next clears them all; the label switches between 全选 (select all) and 全不选
                    // (select none) to match.
                    if (!isAllSelect) {
                        // 全部选中
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).isSelect = "1";
                        }
                        btn_all.setText("全不选");
                        // The count covers every row loaded so far; rows on pages not yet loaded
                        // are neither checked nor counted.
                        deleteCount = myBaseAdapater.getCount();
                        btn_delete.setText("删除(" + deleteCount + ")");
                    } else {
                        // 全部不选
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).isSelect = "0";
                        }
                        btn_all.setText("全选");
                        deleteCount=0;
                        btn_delete.setText("删除(0)");
                    }
                    isAllSelect = !(isAllSelect);
                    // 通知data数据更新了
                    myBaseAdapater.notifyDataSetChanged();
                }

                break;
            case R.id.btn_delete:
                // The dialog opens only when at least one row is checked and the list is
                // non-empty; otherwise a toast reports that nothing is selected.
                if (deleteCount != 0 && myBaseAdapater != null
                        && myBaseAdapater.getCount() > 0) {

                    // mContext is the host activity set in onCreateView, so the cast gives access
                    // to its layout inflater.
                    View dialogView = ((Activity) mContext).getLayoutInflater()
                            .inflate(R.layout.dialog_listviewitem_delete, null);
                    Button btn_cancel = (Button) dialogView
                            .findViewById(R.id.btn_cancel);
                    Button btn_ok = (Button) dialogView
                            .findViewById(R.id.btn_ok);
                    final MyDialog dialog = new MyDialog(mContext,
                            R.style.myDialog, dialogView);
                    dialog.show();

                    btn_cancel
                            .setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });
                    btn_ok.setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // 获取选中的列表
                            boolean isSuccess;
                            // Set to false if any checked row fails to delete, which switches the
                            // toast to the failure message while the successful deletions still
                            // apply.
                            boolean allDeleted = true;
                            ArrayList<HistoryWord> lsList =new ArrayList<>();
                            // Deleted rows are gathered in lsList and removed after the loop,
                            // because removing them inside this index loop would shift later rows
                            // and skip some.
                            for (int i = 0; i < data.size(); i++) {
                                HistoryWord item = data.get(i);
                                if (item.isSelect.equals("1")) {
                                    // 删除数据库中的数据
                                    isSuccess = deleteHistory(item);
                                    if(isSuccess){
                                        lsList.add(item);
                                    } else {
                                        allDeleted = false;
                                    }

                                }
                                // Every flag is cleared, so rows whose delete failed stay in the
                                // list but unchecked. Example: with three rows checked and one
                                // failing, two rows leave the list, one stays unchecked, and the
                                // toast reports failure.
                                item.isSelect = "0";// 更新为全不选
                            }
                            data.removeAll(lsList);
                            deleteCount = 0;
                            btn_delete.setText("删除");
                            Toast.makeText(getActivity(), allDeleted ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();
                            if (myBaseAdapater != null) {
                                // 通知data数据更新了
                                myBaseAdapater.notifyDataSetChanged();
                                if (myBaseAdapater.getCount() == 0) {
                                    ll_nodata.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }
                            }

                            // cancelCollection leaves batch mode and UpdateMenu asks MainActivity
                            // to refresh its menu, both after the list is updated.
                            cancelCollection();
                            UpdateMenu();
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "未选中任何数据",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }

    }

    private void UpdateMenu() {
        // Assumes the host is MainActivity; any other activity makes the cast throw
        // ClassCastException.
        MainActivity main = (MainActivity) getActivity();
        main.UpdateCollectJLMenu();
    }

    /**
     * Binds HistoryWord rows and handles taps, long presses and checkbox clicks. Its own data and
     * mContext fields hide the fragment's fields of the same names, so code inside it reads the
     * adapter's list.
     */
    private class MyBaseAdapater extends BaseAdapter implements
            AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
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
            return data.get(position).getId();
        }

        /**
         * Rebinds to the given list, which is needed after the fragment replaces data in
         * onCreateView, then redraws.
         */
        public void updateList(List<HistoryWord> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder v = null;
            // Row views are inflated once and reused with their ViewHolder kept in the tag, so
            // every field below must be set on each bind to overwrite values left by the row shown
            // before.
            if (convertView == null) {
                v = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.listviewitem_allhistory, null);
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
            // A null path, or a file that cannot be decoded, falls back to the placeholder image;
            // the file is decoded again on every bind.
            if (historyWord.getCropperImage() == null) {
                v.iv_cropimage.setImageResource(R.drawable.icon_no_image);
            } else {
                Bitmap map = BitmapFactory.decodeFile(historyWord.getCropperImage());
                if (map != null) {
                    v.iv_cropimage.setImageBitmap(map);
                } else {
                    v.iv_cropimage.setImageResource(R.drawable.icon_no_image);
                }
            }
            // A stored, non-empty name is used; otherwise the title is the itemstring of the first
            // entry in the word JSON, or empty text.
            if (historyWord.getName() != null
                    && !historyWord.getName().equals("")) {
                v.tv_name.setText(historyWord.getName());
            } else {
                v.tv_name.setText(getHistoryData(historyWord.getWord()));
            }
            // Company is the itemstring of the JSON entry whose item is 公司 (company), or empty if
            // there is none.
            v.tv_company.setText(getHistoryData(historyWord.getWord(), "公司"));
            v.tv_time.setText(historyWord.getTime());
            // The checkbox column shows only in batch mode.
            if (isEdit) {// 是编辑状态
                v.fl_checkbox.setVisibility(View.VISIBLE);
            } else {
                v.fl_checkbox.setVisibility(View.GONE);
            }
            if (historyWord.isSelect.equals("1")) {
                v.cb_delete.setChecked(true);
            } else {
                v.cb_delete.setChecked(false);
            }

            // A new listener is set on each bind so it carries this row's position rather than the
            // one the recycled view held before.
            v.ll_checkbox.setOnClickListener(new MyCheckOnClickListener(v.cb_delete,position));
            return convertView;
        }

        /**
         * Toggles one row's checkbox and keeps its isSelect flag and deleteCount in step with it.
         */
        class MyCheckOnClickListener implements  View.OnClickListener{

            CheckBox cb_delete;
            int position;
            public MyCheckOnClickListener(CheckBox cb_delete,int position){
                this.cb_delete = cb_delete;
                this.position = position;
            }
            @Override
            public void onClick(View v) {

                // The checkbox is flipped here because the listener sits on ll_checkbox, not on
                // the checkbox itself.
                cb_delete.setChecked(!cb_delete.isChecked());
                // 获取选中状态
                boolean isChecked = cb_delete.isChecked();
                // 修改选中的子条目数量
                if (isChecked) {
                    // Example: checking two rows gives 删除(2) (delete 2); unchecking one of them
                    // then gives 删除(1).
                    data.get(position).isSelect = "1";
                    deleteCount++;
                    btn_delete.setText("删除(" + deleteCount + ")");
                } else {
                    data.get(position).isSelect = "0";
                    // Keeps the count from going below 0; the label then shows 删除 with no number.
                    if (deleteCount == 0) {
                        btn_delete.setText("删除");
                    } else {
                        deleteCount--;
                        btn_delete.setText("删除(" + deleteCount + ")");
                    }

                }


            }
        }
        /**
         * Returns the itemstring of the first array entry only, since the loop stops at index 0.
         * Null, empty or unparsable JSON, or a first entry without itemstring, yields an empty
         * string.
         */
        private String getHistoryData(String json) {
            String word = "";
            if (json != null && !json.equals("")) {
                try {
                    JSONArray item_list = new JSONArray(json);

                    for (int i = 0; i < item_list.length(); i++) {
                        JSONObject item = item_list.getJSONObject(i);
                        if (i == 0) {
                            word = item.getString("itemstring");
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return word;
        }

        /**
         * Scans for the first entry whose item equals title and returns its itemstring. An entry
         * lacking item throws JSONException, which ends the search and returns an empty string, as
         * do null, empty or unparsable input.
         */
        private String getHistoryData(String json, String title) {
            String word = "";
            if (json != null && !json.equals("")) {
                try {
                    JSONArray item_list = new JSONArray(json);
                    for (int i = 0; i < item_list.length(); i++) {
                        JSONObject item = item_list.getJSONObject(i);
                        if (item.getString("item").equals(title)) {
                            word = item.getString("itemstring");
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return word;
        }

        /**
         * Caches one row's child views so getView does not look them up again each time it binds a
         * reused row.
         */
        class ViewHolder {
            public ImageView iv_cropimage;
            public TextView tv_name;
            public TextView tv_company;
            public TextView tv_time;
            public FrameLayout fl_checkbox;
            public LinearLayout ll_checkbox;
            public CheckBox cb_delete;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the tapped record in ResultScanActivity, passing the whole object as a
            // Serializable under the key historyword.
            Intent intent = new Intent(mContext, ResultScanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("historyword", data.get(position));
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showDeleteDialog(position);
            // Returning true consumes the long press, so onItemClick does not also open the
            // record.
            return true;
        }

        /**
         * @Description: 长按后确认删除单条记录
         */
        private void showDeleteDialog(final int position) {
            View dialogView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_listviewitem_delete, null);
            Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
            final MyDialog dialog = new MyDialog(mContext, R.style.myDialog, dialogView);
            dialog.show();
            btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            btn_ok.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The position was captured when the dialog opened; the size check guards
                    // against the list having shrunk in the meantime.
                    if (data != null && data.size() > position) {
                        // The database row is deleted first, and the list row is removed only on
                        // success, so a failure leaves both in place.
                        boolean result = deleteHistory(data.get(position));
                        if (result) {
                            App.ToastShow(mContext, "删除成功");
                            data.remove(position);
                            myBaseAdapater.notifyDataSetChanged();
                        } else {
                            App.ToastShow(mContext, "删除失败");
                        }
                    }

                }
            });
        }
    }




}
