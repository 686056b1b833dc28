/*
 * Shows the detail of one e-book or courseware item in a RecyclerView. onCreate reads the id and
 * type extras set by start(), sets the title, attaches a linear layout manager and sends request
 * 1916 with the id. On success, the whole response data goes into a new CourseDetailAdapter. That
 * adapter is also handed this activity as its Click listener, so it can call click() to move the
 * list to a position.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CourseDetailAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1916;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity implements CourseDetailAdapter.Click {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.collect)
    LinearLayout collect;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.read)
    LinearLayout read;
    @BindView(R.id.down)
    TextView down;
    private String id;
    private int type;
    public static void start(Context context,int type,String id){
        Intent intent=new Intent(context,CourseDetailActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_detail_layout);
        ButterKnife.bind(this);
        // start() stores id as a String, and String.valueOf turns whatever the extra holds back
        // into one.
        id = String.valueOf(getIntent().getExtras().get("id"));
        // Without a type extra this falls back to 0, which titles the screen as courseware.
        type=getIntent().getIntExtra("type",0);
        if (type==3){
            tvTitle.setText("电子书");
        }else {
            tvTitle.setText("课件");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        initData();
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1916", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog("2301Sucess:" + response,4000,TAG);
                Gson gson = new Gson();
                Entity1916 entity1916 = gson.fromJson(response, Entity1916.class);
                if (entity1916.getCode() == -1) {
                    Toast.makeText(getApplication(), entity1916.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // A new adapter is built for each successful response and receives the data,
                    // this activity as the Click callback, and type.
                    CourseDetailAdapter courseDetailAdapter = new CourseDetailAdapter(CourseDetailActivity.this, entity1916.getData(), CourseDetailActivity.this,type);
                    recyclerView.setAdapter(courseDetailAdapter);


                }
            }

            // Errors get no handling beyond the base callback, so the list stays empty.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Called by CourseDetailAdapter through its Click interface; jumps the list straight to the
     * given adapter position without smooth scrolling.
     */
    @Override
    public void click(int position) {
        recyclerView.scrollToPosition(position);
    }
}
