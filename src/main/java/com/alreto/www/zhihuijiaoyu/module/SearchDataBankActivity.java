/*
 * Searches the platform resource bank by keyword and shows the results page by page in a
 * pull-to-refresh list. The search button and a pull-down both reset the page counter and clear
 * the adapter before initData sends request "2704". A pull-up only asks for the next page, and
 * each non-empty reply is appended to the list. A background thread started from initView
 * refreshes the adapter every second, but only while isNotify is set (between onResume and
 * onPause), and it stops once onDestroy clears isAlive.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.DataBankCourseListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2704;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDataBankActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private InputMethodManager inputMethodManager;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Read from the intent extra "courseId", which defaults to -1, and passed only to the adapter
     * constructor.
     */
    private int courseId;
    private DataBankCourseListAdapter adapter;
    private Entity2704 entity2704;
    private DownLoadManager manager;
    /**
     * Next page to request, starting at 1. The search button and a pull-down reset it to 1, and
     * initData increments it each time it builds a request.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Only the search button sets this, from the trimmed text field, and pull gestures reuse the
     * last value. A pull before any search therefore sends nothing.
     */
    private String searchKey = "";
    /**
     * Defaults to 500. The first request replaces it with the intent's categoryId when that extra
     * is not -1, and the new value stays for later requests.
     */
    private int platformCategoryId = 500;
    /**
     * This initializer runs when the activity object is constructed, before onCreate, so MyApp's
     * user data must already be set by then.
     */
    private int schoolId = MyApp.getEntity1203().getData().getSchool().getId();
    private int categoryId;
    private int tag;
    /**
     * The polling thread reads this to decide whether to post a refresh; it is true only between
     * onResume and onPause.
     */
    private boolean isNotify=false;
    /**
     * The polling thread loops while this is true; onDestroy clears it.
     */
    private boolean isAlive=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_data_bank);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        manager=DownLoadManager.getInstance(context) ;
        isHideTop(true);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isNotify=true;
    }

    private void initView() {
        courseId = getIntent().getIntExtra("courseId", -1);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A missing extra gives -1, which keeps platformCategoryId at its default of 500.
        categoryId = getIntent().getIntExtra("categoryId", -1);
        tag = getIntent().getIntExtra("tag", 0);
        // The adapter is attached before notifyList starts the polling thread, and the posted
        // refresh also checks it for null.
        adapter = new DataBankCourseListAdapter(this,courseId);
        listView.setAdapter(adapter);

        notifyList();
    }

    /**
     * Refreshes the list once a second so the rows can show progress that changes outside the
     * adapter. The thread loops until the screen is destroyed, and it only posts work to the UI
     * thread while isNotify is true.
     */
    private void notifyList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isAlive){
                    if(isNotify){
                        // notifyDataSetChanged has to run on the UI thread, so the background loop
                        // posts it through the list view instead of calling it directly.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                if(adapter!=null)
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    // With a one-second pause, the loop ends within about a second after onDestroy
                    // clears isAlive.
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isNotify=false;
    }

    /**
     * Loads the next page for the current search key. An empty or blank key sends no request, and
     * then only completes the refresh spinner.
     */
    private void initData() {

        if (!TextUtils.isEmpty(searchKey)) {
            // Example: categoryId 12 makes platformCategoryId 12 for this and every later request,
            // while -1 leaves it at 500.
            if (categoryId != -1) {
                platformCategoryId = categoryId;
            }
            //显示对话框
            CustomProgress dialog = DialogUtils.getLoadingDialog(SearchDataBankActivity.this, "加载中", true);
            JSONObject jsonObject = new JSONObject();
            try {
                // classSource is 2 when MyApp.isCloud() is true and 1 otherwise.
                if (MyApp.isCloud()) {
                    jsonObject.put("classSource", 2);
                } else {
                    jsonObject.put("classSource", 1);
                }
                // The page number advances when the request is built, not when it succeeds. A
                // network error steps it back, so the next pull-up asks for that page again.
                jsonObject.put("pageNo", pageNo++);
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("platformCategoryId", platformCategoryId);
                jsonObject.put("searchKey", searchKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("2704", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    pageNo--;
                    listView.onRefreshComplete();
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    // Both the error path and the success path end the pull spinner and dismiss
                    // the dialog, so neither stays on screen.
                    listView.onRefreshComplete();
                    LogUtil.v(TAG, "2704搜索response:" + response);
                    dialog.dismiss();
                    Entity2704 entity2704 = new Gson().fromJson(response, Entity2704.class);
                    // A code of -1 shows the server message and adds no rows. An empty list means
                    // the pages are exhausted, but pageNo has already advanced. Example: if page 3
                    // comes back empty, pageNo is now 4, and the next pull-up asks for page 4.
                    if (entity2704.getCode() == -1) {
                        Toast.makeText(getApplication(), entity2704.getMessage(), Toast.LENGTH_SHORT).show();
                    }else if (entity2704.getData().getPlatformResourceList().size() == 0) {
                        Toast.makeText(getApplication(), "数据加载完了", Toast.LENGTH_SHORT).show();
                    } else {
                        // Appends to the rows already shown, so the list keeps growing across
                        // pages until a new search or a pull-down clears it.
                        adapter.addAll(entity2704.getData().getPlatformResourceList());
                    }
                }
            });
        } else {
            listView.onRefreshComplete();
        }
    }

    private void initListener() {
        // BOTH turns on the pull-down gesture, which restarts at page 1, and the pull-up gesture,
        // which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter and the list are reset before initData so the request asks for page
                // 1 and the old rows don't mix with the new ones.
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                // Trimming means a key of only spaces counts as empty. The list is still cleared,
                // but initData then sends no request.
                searchKey = etEdit.getText().toString().trim();
                pageNo = 1;
                adapter.clear();
                initData();
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard on the touch-down of any touch that reaches the activity unconsumed
        // by a view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing this flag lets the polling loop in notifyList exit.
        isAlive=false;
    }
}
