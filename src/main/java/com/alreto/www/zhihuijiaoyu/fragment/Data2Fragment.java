/*
 * Shows a three-column grid of school resources loaded page by page through request "1901", with
 * pull-to-refresh, load-more paging, a category switch, search, opening or downloading an item and
 * toggling its collected flag. The `pageNo`, `platformCategoryId` and `datas` fields are shared by
 * the refresh, load-more, radio, chooser and network callbacks. `datas` is the adapter's backing
 * list, so every change to it is followed by an adapter notify. Views must be bound, and the
 * adapter built, before `initData` and `initListener` run. The download listener is attached in
 * `onResume` and removed in `onPause`.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadListener;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.manager.download.TaskInfo;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankChoseActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataRecycAdapter;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.StringUtils;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's load-more callback, so scrolling to the grid's end asks for the next
 * page.
 */
public class Data2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    Unbinder unbinder;
    /**
     * Number of the next page to request; resetting it to 1 makes `initData` clear the list and
     * reload from the start.
     */
    private int pageNo = 1;

    /**
     * Category sent with each list request: 500 or 501 from the radio buttons, or any id returned
     * by the chooser screen.
     */
    private int platformCategoryId = 500;
    /**
     * A reply with fewer rows than this marks the last page; 18 rows fill six rows of the
     * three-column grid.
     */
    private int pageSize = 18;
    private String searchKey = "";
    /**
     * Category handed to the chooser screen; it follows the radio buttons but not the chooser's
     * own result.
     */
    private int Default = 500;
    /**
     * Sent to the search screen as "tag": 0 for the first radio button, 10 for any other.
     */
    private int radioTag = 0;

    /**
     * Builds the fragment with an empty argument bundle; nothing is read from it here.
     */
    public static Data2Fragment newInstance() {
        Bundle args = new Bundle();
        Data2Fragment fragment = new Data2Fragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.recyc_data)
    RecyclerView recyc;
    @BindView(R.id.tv_chose)
    TextView tvChose;
    @BindView(R.id.swiper)
    SwipeRefreshLayout swiper;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Backing list handed to the adapter in `initView`; callbacks add to or clear it in place and
     * then notify the adapter.
     */
    private ArrayList<Entity1901.DataBean.PlatformResourceListBean> datas;
    private DataRecycAdapter adapter;
    private View view;
    private String cache_path;
    private DownLoadManager manager;
    /**
     * School id read once when the view is created and sent with every list request.
     */
    private int schoolId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_data2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The school id is taken from the app-wide entity held by `MyApp`.
        schoolId = MyApp.getEntity1203().getData().getSchool().getId();
        manager = DownLoadManager.getInstance(getActivity());
        datas = new ArrayList<>();
        // `initView` creates the adapter that `initData` clears and notifies and `initListener`
        // attaches listeners to, so it must run before both.
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EpubHeler.cleanCache();
        // The rows are redrawn for the download events missed while paused.
        adapter.notifyDataSetChanged();
        // Registered on every resume so this fragment's adapter receives download events, and
        // removed at pause. getInstance(null) relies on the instance created in onCreateView.
        DownLoadManager.getInstance(null).setAllTaskListener(new DownLoadListener() {
            @Override
            public void onStart(TaskInfo sqlDownLoadInfo) {

            }

            @Override
            public void onProgress(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
                // Every row whose resource URL matches the task's URL is redrawn, since several
                // rows may share one URL.
                for (int i = 0; i < datas.size(); i++) {
                    if (TextUtils.equals(datas.get(i).getPhotoUrl(), sqlDownLoadInfo.getUrl())) {
                        adapter.notifyItemChanged(i);
                    }
                }

            }

            @Override
            public void onStop(TaskInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

            }

            @Override
            public void onError(TaskInfo sqlDownLoadInfo) {

            }

            @Override
            public void onSuccess(TaskInfo sqlDownLoadInfo) {
                // A finished download changes a row's state, so all rows are redrawn.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterSuccess(TaskInfo sqlDownLoadInfo) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no listener while paused, download events do not touch this fragment's adapter
        // until the next resume.
        DownLoadManager.getInstance(null).setAllTaskListener(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Download state may have changed while the fragment was hidden, so the rows are redrawn
        // when it shows again.
        if (!hidden) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {

        // Each radio child gets its index as tag, read back in `onCheckedChanged`. The first
        // button is checked here, before `initListener` attaches the change listener, so this
        // initial check starts no load.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setTag(i);
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }

        adapter = new DataRecycAdapter(getActivity(), R.layout.databank_grid_item, datas);
        // Three columns per row.
        recyc.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter is bound to the recycler view before the empty view is set, since that
        // layout is inflated for this recycler view.
        adapter.bindToRecyclerView(recyc);
        adapter.setEmptyView(R.layout.emptyview);
        adapter.enableLoadMoreEndClick(true);
        adapter.setOnLoadMoreListener(this);
        recyc.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Page 1 is a fresh load: old rows are dropped and shown gone before the request is sent.
        if (pageNo == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        // The refresh spinner also shows during load-more requests; both reply paths stop it.
        swiper.setRefreshing(true);
        JSONObject jsonObject = new JSONObject();
        try {
            // Post-increment sends the current page and advances the counter before the response
            // arrives, e.g. page 1 is sent and pageNo becomes 2; a failure steps it back.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("platformCategoryId", platformCategoryId);
            jsonObject.put("schoolId", schoolId);
            jsonObject.put("searchKey", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is parsed by `Gson` into `Entity1901`.
        MyHttpUtils.doNetWork("1901", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Steps back the counter advanced when the request was built, so the next try asks
                // for the same page.
                pageNo--;
                adapter.loadMoreFail();
                if (swiper != null) {
                    com.alreto.www.zhihuijiaoyu.utils.T.show(getActivity(), "加载出错");
                    swiper.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The view may be destroyed before the reply arrives, so the swiper is checked, as
                // on the error path above.
                if (swiper != null) {
                    swiper.setRefreshing(false);
                }
                Entity1901 entity1901 = new Gson().fromJson(response, Entity1901.class);

                // Code -1 marks a server-side failure whose message is shown as is; like a network
                // error it leaves the page to be asked again.
                if (entity1901.getCode() == -1) {
                    pageNo--;
                    adapter.loadMoreFail();
                    if (swiper != null) {
                        Toast.makeText(getActivity(), entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Chooses the footer state by page length. With 18 rows load-more stays on.
                    // With 7 rows, or with 0 rows, the footer shows the end and no further page is
                    // asked.
                    if (entity1901.getData().getPlatformResourceList().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                    datas.addAll(entity1901.getData().getPlatformResourceList());
                    // `pageNo` was already advanced when the request was sent, so a value of 2
                    // means page 1 just arrived and the whole grid is redrawn. Any later page only
                    // completes the load-more footer.
                    if (pageNo == 2) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                RadioButton button = (RadioButton) radioGroup.findViewById(checkedId);
                Integer tag = (Integer) button.getTag();
                // Tag 0, the first button, selects category 500; any other button selects 501.
                // `Default` is set to match, so the chooser opens on the same category.
                if (tag == 0) {
                    radioTag = 0;
                    platformCategoryId = 500;
                    Default = 500;
                } else {
                    radioTag = 10;
                    platformCategoryId = 501;
                    Default = 501;
                }
                // Switching category restarts paging, which clears the old rows.
                pageNo = 1;
                initData();
            }
        });
        swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page.
                pageNo = 1;
                initData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                final Entity1901.DataBean.PlatformResourceListBean item = (Entity1901.DataBean.PlatformResourceListBean) adapter.getItem(position);

                final int resourceType = item.getType();
                final String name = item.getName();
                final String resourceUrl = item.getPhotoUrl();
                // Without a resource URL nothing can be opened or downloaded, so a "resource file
                // lost" message is shown and the click ends.
                if (StringUtils.isEmpty(resourceUrl)) {
                    com.alreto.www.zhihuijiaoyu.utils.T.show(getActivity(), "资源文件丢失");
                    return;
                }
                // A local copy may be stored under the plain file name or under its Base64
                // encoding, which is the name type-3 downloads are saved under below; both are
                // checked.
                final String fileName = EpubHeler.getFileName(resourceUrl, resourceType, name);
                File file = new File(FileHelper.getFileDefaultPath(), fileName);
                String encodeName = Base64.encode(fileName.getBytes());
                File encodeFile = new File(FileHelper.getFileDefaultPath(), encodeName);
                // If either copy exists, it is opened through `EpubHeler` with the plain-name
                // `File`.
                if (file != null && file.exists() || encodeFile.exists()) {
                    EpubHeler.openFile(getActivity(), item.getType(), item.getName(), file);
                } else {
                    // Without a local copy the type decides. Type 1 opens the photo viewer and
                    // type 2 the video player, each given the remote URL. Type 3 starts or toggles
                    // a download, and any other type does nothing.
                    if (resourceType == 1) {
                        startActivity(new Intent(getActivity(), CloudClassCheckPhotoActivity.class).putExtra("name", name).putExtra("url", resourceUrl));
                    } else if (resourceType == 2) {
                        startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("url", resourceUrl).putExtra("name", name));
                    } else if (resourceType == 3) {
                        // Here the task id is the name plus "课件". From the handling below, 1 means
                        // added, -1 means the file exists and 0 means the task is already known.
                        int i = manager.addTask(item.getName() + "课件", item.getPhotoUrl(), Base64.encode(file.getName().getBytes()), FileHelper.getFileDefaultPath());
                        if (i != 1) {
                            if (i == -1) {
                                Toast.makeText(getActivity(), "文件已存在", Toast.LENGTH_SHORT).show();
                            } else if (i == 0) {
                                if (manager.getTaskInfo(item.getName() + "课件").isOnDownloading()) {
                                    manager.stopTask(item.getName() + "课件");
                                } else {
                                    manager.startTask(item.getName() + "课件");
                                }
                            }
                        }
                        // All rows are redrawn so the tapped item shows its new task state.
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                final Entity1901.DataBean.PlatformResourceListBean item = (Entity1901.DataBean.PlatformResourceListBean) adapter.getItem(position);
                switch (view.getId()) {
                    // The download button checks for an existing local copy first, then for an
                    // empty URL, and only then adds a task. The task id comes from
                    // `EpubHeler.getTaskId`.
                    case R.id.iv_download:
                        //调用下载
                        //判断文件是否存在
                        String filename = EpubHeler.getFileName(item.getPhotoUrl(), item.getType(), item.getName());
                        File file = new File(FileHelper.getFileDefaultPath(), filename);
                        String encodeName = Base64.encode(filename.getBytes());
                        File encodeFile = new File(FileHelper.getFileDefaultPath(), encodeName);

                        if (file.exists() || encodeFile.exists()) {
                            Toast.makeText(getActivity(), "文件已存在", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(item.getPhotoUrl())) {
                            Toast.makeText(getActivity(), "下载地址为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String taskId = EpubHeler.getTaskId(item.getName(), item.getType());
                        // Only type 3 is saved under the Base64-encoded name; other types keep the
                        // plain name. This matches the two names checked above.
                        int i = manager.addTask(taskId, item.getPhotoUrl(), item.getType() == 3 ? Base64.encode(filename.getBytes()) : filename, FileHelper.getFileDefaultPath());
                        // Result 1 means a new task; -1 reports the file as present; 0 toggles the
                        // existing task between stopped and downloading.
                        if (i != 1) {
                            if (i == -1) {
                                Toast.makeText(getActivity(), "文件已存在", Toast.LENGTH_SHORT).show();
                            } else if (i == 0) {
                                if (manager.getTaskInfo(taskId).isOnDownloading()) {
                                    manager.stopTask(taskId);
                                } else {
                                    manager.startTask(taskId);
                                }
                            }
                        }

                        break;
                    // The star toggles collection. Request "2102" adds an item that is not
                    // collected (flag 0), and "2103" removes one. The success text is chosen
                    // before the call.
                    case R.id.iv_star:
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("resourceId", item.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String code;
                        final String finalToast;
                        // Any flag value other than 0 is treated as collected.
                        if (item.getIsCollection() == 0) {
                            code = "2102";
                            finalToast = "收藏成功";
                        } else {
                            code = "2103";
                            finalToast = "取消收藏成功";
                        }
                        MyHttpUtils.doNetWork(code, jsonObject, new AESdecodeCallBack() {
                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                try {
                                    JSONObject result = new JSONObject(response);
                                    int code1 = result.getInt("code");
                                    if (code1 == -1) {
                                        String message = result.getString("message");
                                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), finalToast, Toast.LENGTH_SHORT).show();
                                        // The local flag flips only after a reply whose code is
                                        // not -1. Only that row is then redrawn.
                                        if (item.getIsCollection() == 0) {
                                            item.setIsCollection(1);
                                        } else {
                                            item.setIsCollection(0);
                                        }
                                        adapter.notifyItemChanged(position);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // initData already advances pageNo after each request
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code 10 identify the chooser's reply. A missing `categoryId`
        // extra gives -1 and leaves the category unchanged.
        if (requestCode == 10 && resultCode == 10) {
            int categoryId = data.getIntExtra("categoryId", -1);
            if (categoryId != -1) {
                // The chosen category replaces the request category, but not `Default` or
                // `radioTag`, and paging restarts.
                platformCategoryId = categoryId;
                pageNo = 1;
                initData();
            }
        }
    }

    @OnClick({R.id.tv_chose, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chose:
                // Opens the chooser on `Default` with request code 10, the code `onActivityResult`
                // checks.
                startActivityForResult(new Intent(getActivity(), DataBankChoseActivity.class).putExtra("categoryId", Default), 10);
                break;
            case R.id.iv_search:
                // Search receives the current request category and the radio tag.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("categoryId", platformCategoryId).putExtra("tag", radioTag));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the `ButterKnife` view fields once the view is gone; the network
        // callbacks check `swiper` for null before touching the view.
        unbinder.unbind();
    }
}
