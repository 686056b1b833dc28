/*
 * Shows a paged, pull-to-refresh list of platform resources of one type (video, e-book or
 * courseware), loading each page with request 1901 and appending it to a CourseAdapter. The int
 * type comes in through start(), sets the title, and goes into both the adapter and every request.
 * The pageNo field is shared by the refresh listeners and the request code. Pull-down resets it to
 * 1 and clears the adapter, pull-up requests the next page, and the callbacks step it back when
 * nothing new arrived. Tapping a row opens a video or course detail screen, depending on that
 * item's own type.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CourseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseActivity extends BaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private View view;
    private CourseAdapter adapter;
    private int pageNo = 1;
    private int pageSize = 15;
    private int type;
    private String TAG = getClass().getSimpleName();
    /**
     * Puts type into the extra that initView reads back: 2 titles the screen as video, 3 as
     * e-book, and anything else as courseware.
     */
    public static void start(Context context,int type){
        Intent intent= new Intent(context,CourseActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // A missing extra falls back to 3, so the screen then loads e-books.
        type=getIntent().getIntExtra("type",3);
        if (type==2){
            tvTitle.setText("视频");
        }else if(type==3){
            tvTitle.setText("电子书");
        }else {
            tvTitle.setText("课件");
        }
        // Starts with the list shown and the empty-state image hidden; the first response may swap
        // them.
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new CourseAdapter(getApplication(), type);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 and clearing the adapter before loading makes the first page
                // replace the list rather than append to it.
                pageNo=1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps pageNo as the previous response left it, which already points at
                // the next page.
                initData();
            }
        });
    }

    /**
     * pageNo is increased when the request is built, and a network error takes it back. After the
     * first request it is 2, which is why the response handler tests pageNo==2 for an empty first
     * page.
     */
    private void initData() {
        // The dialog is dismissed in both onResponse and onError, so it ends whatever the outcome.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在加载网络...", false);

        JSONObject json = new JSONObject();
        try {
            // This sends the current page and then advances it. A network error steps it back, so
            // the next pull-up asks for that page again.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1901", json,new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                // Ends the refresh animation for both pull-down and pull-up, since either may have
                // started this request.
                listView.onRefreshComplete();
                LogUtil.showLargeLog("2301Sucess:" + response,4000,TAG);
                Gson gson = new Gson();
                Entity1901 entity1901 = gson.fromJson(response, Entity1901.class);
                // A code of -1 only shows the server message; the list and pageNo stay as they
                // are.
                if (entity1901.getCode() == -1) {
                    Toast.makeText(getApplication(), entity1901.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // pageNo==2 means page 1 was the one just requested, so an empty first page
                    // swaps the list for the empty-state image. An empty later page leaves the
                    // list visible.
                    if (entity1901.getData().getPlatformResourceList().size() == 0&&pageNo==2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // An empty page undoes the increment. For example, after page 3 comes back
                    // empty, pageNo goes from 4 to 3, so the next pull-up asks for page 3 again
                    // rather than 4.
                    if (entity1901.getData().getPlatformResourceList().size()==0){
                        pageNo--;
                        Toast.makeText(getApplication(), "数据加载完毕！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    adapter.addAll(entity1901.getData().getPlatformResourceList());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Steps back as for an empty page, so the failed page is requested again on the
                // next pull-up.
                pageNo--;
                dialog.dismiss();
                listView.onRefreshComplete();
            }
        });
    }
    private void initListener() {
        // BOTH enables pull-down and pull-up, the two directions the listener below handles.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.clear();
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one for the pull-to-refresh header
                Entity1901.DataBean.PlatformResourceListBean item = adapter.getItem(position-1);
                // Type 2 items open the video screen with photo URL and name. Every other type
                // opens the course detail screen with just its type and its id as a string.
                if (item.getType() == 2) {
                    VideoDetailActivity.start(CourseActivity.this, item.getType(), String.valueOf(item.getId()), item.getPhotoUrl(), item.getName());
                } else {
                    CourseDetailActivity.start(CourseActivity.this, item.getType(), String.valueOf(item.getId()));
                }
            }
        });
    }
}
