/*
 * Searches platform resources by keyword and shows them page by page in a pull-to-refresh grid,
 * opening or downloading an item when it is tapped. A tap on the search text, a pull down or a
 * pull up calls initData, which sends request 1901 with page, size, category, school and key, then
 * appends the results to the adapter. These paths share pageNo: a search or a pull-down resets it
 * to 1 and clears the adapter, while a pull-up keeps it. A background loop, started once in
 * initView, redraws the grid every second while the screen is resumed. onDestroy ends that loop
 * and unregisters the receiver that initView registered.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.DataBankGridAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.Zip4JUtils;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_edit)
    EditText etEdit;
    @BindView(R.id.gridview)
    PullToRefreshGridView gridview;
    private DataBankGridAdapter adapter;
    private String TAG = getClass().getSimpleName();
    /**
     * pageNo is the next page to request. It is incremented as the request is built, not when the
     * response arrives, and a network error takes it back.
     */
    private int pageNo = 1;
    /**
     * Page size sent with every request; a page with fewer items does not stop further pull-ups,
     * and only an empty page reports the end.
     */
    private int pageSize = 20;
    private String searchKey = "";
    /**
     * Default category 500, replaced in initData by the Intent's categoryId unless that is -1.
     */
    private int platformCategoryId = 500;
    /**
     * Read once when the activity object is constructed, before onCreate, from the school in
     * MyApp's Entity1203 data.
     */
    private int schoolId = MyApp.getEntity1203().getData().getSchool().getId();
    private InputMethodManager inputMethodManager;
    private int categoryId;
    private int tag;
    private IfDeleteEpubReceiver ifDeleteEpubReceiver;
    private String filePath;

    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private DownLoadManager manager;
    private Zip4JUtils zip4JUtils;
    /**
     * True only between onResume and onPause, so the refresh loop posts redraws only while the
     * screen is in front.
     */
    private boolean isNotify = false;
    /**
     * Ends the one-second refresh loop; it turns false in onDestroy.
     */
    private boolean isAlive = true;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Download manager obtained through getInstance; tapped type-3 items queue and toggle
        // tasks on it.
        manager = DownLoadManager.getInstance(context);
        isHideTop(true);

        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EpubHeler.cleanCache();
        // Redraw at once on return so the grid is current without waiting up to a second for the
        // loop.
        isNotify = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {

        ifDeleteEpubReceiver = new IfDeleteEpubReceiver();
        // Registered here and unregistered in onDestroy; it acts on broadcasts with action
        // deleteEpub.
        registerReceiver(ifDeleteEpubReceiver, new IntentFilter("deleteEpub"));

        zip4JUtils = new Zip4JUtils();
        tipsfornone.setVisibility(View.GONE);
        gridview.setVisibility(View.VISIBLE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // -1 means no category was given, in which case platformCategoryId keeps its default.
        categoryId = getIntent().getIntExtra("categoryId", -1);
        tag = getIntent().getIntExtra("tag", 0);
        adapter = new DataBankGridAdapter(this);
        gridview.setAdapter(adapter);
        // Starts the refresh loop once per activity; the grid stays empty until a search, since
        // nothing is fetched here.
        notifyList();
    }

    /**
     * 因为进度在变，需要定时刷新
     */
    private void notifyList() {
        // This thread loops until the activity is destroyed. It only posts work to the grid's UI
        // thread, so the adapter is touched only on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isAlive) {
                    if (isNotify) {
                        gridview.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }

    private void initData() {
        // With an empty key no request is sent and pageNo is left as it is; a pull just ends.
        if (!TextUtils.isEmpty(searchKey)) {

            // Once set, platformCategoryId keeps the Intent value for all later requests.
            if (categoryId != -1) {
                platformCategoryId = categoryId;
            }
            final CustomProgress dialog = DialogUtils.getLoadingDialog(SearchActivity.this, "加载中", true);
            JSONObject jsonObject = new JSONObject();
            try {

                // Post-increment: the request carries the current page and pageNo moves to the
                // next, e.g. page 1 is sent and pageNo becomes 2.
                jsonObject.put("pageNo", pageNo++);
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("platformCategoryId", platformCategoryId);
                jsonObject.put("schoolId", schoolId);
                jsonObject.put("searchKey", searchKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("1901", jsonObject, new AESdecodeCallBack() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Undo the increment so a retry asks for the same page.
                    pageNo--;
                    gridview.onRefreshComplete();
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    gridview.onRefreshComplete();
                    LogUtil.v(TAG, "response:" + response);
                    dialog.dismiss();
                    Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);
                    // A code of -1 only shows the server's message; the grid and pageNo are left
                    // as they are.
                    if (entity1901.getCode() == -1) {
                        Toast.makeText(context, entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // pageNo == 2 here means page 1 was requested, so an empty first page
                        // swaps the grid for the no-results image, and any other reply shows the
                        // grid again.
                        if (entity1901.getData().getPlatformResourceList().size() == 0 && pageNo == 2) {
                            tipsfornone.setVisibility(View.VISIBLE);
                            gridview.setVisibility(View.GONE);
                        } else {
                            tipsfornone.setVisibility(View.GONE);
                            gridview.setVisibility(View.VISIBLE);
                        }
                        // An empty page steps pageNo back: after pages 1 and 2 pageNo is 3, asking
                        // for page 3 makes it 4, and an empty reply returns it to 3 so the next
                        // pull-up asks for page 3 again.
                        if (entity1901.getData().getPlatformResourceList().size() == 0) {
                            pageNo--;
                            Toast.makeText(context, "数据加载完了", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.addAll(entity1901.getData().getPlatformResourceList());
                        }
                    }
                }
            });
        } else {
            gridview.onRefreshComplete();
        }
    }

    private void initListener() {


        // BOTH enables the pull-down and pull-up gestures handled below.
        gridview.setMode(PullToRefreshBase.Mode.BOTH);
        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A pull-down restarts from page 1 with an empty adapter; a pull-up keeps pageNo
                // and appends.
                pageNo = 1;

                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                initData();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String name;
                String resourceUrl;
                File file = null;
                int resourceType = adapter.getItem(position).getType();
                name = adapter.getItem(position).getName();
                resourceUrl = adapter.getItem(position).getPhotoUrl();
                // The local name comes from the URL, type and name; the item counts as available
                // when it exists under that name or under its Base64-encoded form, which is the
                // name type-3 downloads are saved with below.
                String fileName = EpubHeler.getFileName(resourceUrl, resourceType, name);
                file = new File(FileHelper.getFileDefaultPath(), fileName);
                File encodeFile = new File(FileHelper.getFileDefaultPath(), Base64.encode(fileName.getBytes()));

                if (file == null) {
                    Toast.makeText(SearchActivity.this, "下载地址为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A local copy is opened directly whatever the type; otherwise type 1 opens the
                // photo viewer, type 2 the video player with the remote URL, type 3 goes to the
                // download manager, and other types do nothing.
                if (file.exists() || encodeFile.exists()) {
                    EpubHeler.openFile(SearchActivity.this.context, resourceType, name, file);
                } else {
                    if (resourceType == 1) {
                        startActivity(new Intent(SearchActivity.this, CloudClassCheckPhotoActivity.class)
                                .putExtra("name", name)
                                .putExtra("url", resourceUrl));
                    } else if (resourceType == 2) {
                        startActivity(new Intent(SearchActivity.this, VideoActivity.class)
                                .putExtra("url", resourceUrl)
                                .putExtra("name", name));
                    } else if (resourceType == 3) {
                        Entity1901.DataBean.PlatformResourceListBean platformResourceListBean = adapter.getItem(position);

                        int i;
                        // Tasks are keyed by the item name plus 课件, and the same key is used to
                        // look up, stop and start the task, so items with the same name map to the
                        // same key.
                        i = manager.addTask(platformResourceListBean.getName() + "课件", platformResourceListBean.getPhotoUrl(), Base64.encode(file.getName().getBytes()), FileHelper.getFileDefaultPath());
                        // A return of 1 needs no further step here; -1 shows a file-exists
                        // message, and 0 toggles the existing task under that key, stopping it
                        // while it downloads and starting it otherwise.
                        if (i != 1) {
                            if (i == -1) {
                                Toast.makeText(SearchActivity.this, "文件已存在", Toast.LENGTH_SHORT).show();
                            } else if (i == 0) {

                                if (manager.getTaskInfo(platformResourceListBean.getName() + "课件").isOnDownloading()) {
                                    manager.stopTask(platformResourceListBean.getName() + "课件");

                                } else {
                                    manager.startTask(platformResourceListBean.getName() + "课件");
                                }
                            }
                        }
                        // Redraw at once so the item shows the new task state without waiting for
                        // the loop.
                        adapter.notifyDataSetChanged();


                    }
                }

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
                // The key is trimmed; a blank entry still clears the grid, and initData then sends
                // nothing.
                searchKey = etEdit.getText().toString().trim();
                pageNo = 1;
                adapter.clear();
                initData();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives touches that no view consumed, so a tap on empty space
        // hides the keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void deleteEpub() {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops redraws from the loop, while the thread itself keeps running and sleeping.
        isNotify = false;

    }

    class IfDeleteEpubReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Deletes only when filePath has been set; with an empty or null path the broadcast
            // does nothing.
            if (!TextUtils.isEmpty(filePath)) {
                deleteEpub();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loop ends after its current sleep, at most about a second later; the receiver is
        // removed to match its registration in initView.
        isAlive = false;
        unregisterReceiver(ifDeleteEpubReceiver);
    }
}
