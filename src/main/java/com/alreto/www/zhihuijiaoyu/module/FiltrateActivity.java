/*
 * Lets the user pick people from a list and returns their ids to the caller. The user list comes
 * from request 2517 by classId when the kaoshi extra is 1, and from request 2502 by courseId
 * otherwise. Both replies are parsed as Entity2502 into a FiltrateListViewAdapter. The check-all
 * image toggles every row through the adapter. Confirming walks the adapter's flags, collects the
 * ids of the checked rows and returns them with result code 5, while the back image closes without
 * a result.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.FiltrateListViewAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2502;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FiltrateActivity extends BaseActivity {

    @BindView(R.id.filtrate_listView)
    PullToRefreshListView filtrateListView;
    @BindView(R.id.checkbox)
    ImageView checkbox;
    private FiltrateListViewAdapter adapter;
    private boolean checkAll = false;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private int courseId;
    private int classId;
    private String TAG = getClass().getSimpleName();
    private int kaoshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        initData();
    }


    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        filtrateListView.setVisibility(View.VISIBLE);
        // Missing extras fall back to -1; kaoshi is then not 1, so courseId decides the request.
        courseId = getIntent().getIntExtra("courseId", -1);
        kaoshi = getIntent().getIntExtra("kaoshi", -1);
        classId = getIntent().getIntExtra("classId", -1);
        adapter = new FiltrateListViewAdapter(this);
        filtrateListView.setAdapter(adapter);

    }

    private void initData() {

        final CustomProgress dialog = DialogUtils.getLoadingDialog(context, "加载中", true);
        JSONObject jsonObject = new JSONObject();
        String tradCode = "";
        try {
            if (kaoshi == 1) {
                LogUtil.e("kaoshi3", "" + classId);
                jsonObject.put("classId", classId);
                tradCode = "2517";
            } else {
                jsonObject.put("courseId", courseId);
                tradCode = "2502";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the callback can log which request it answers.
        final String finalTradCode = tradCode;
        MyHttpUtils.doNetWork(tradCode, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG + finalTradCode, "response:" + response);
                dialog.dismiss();
                Gson gson = new Gson();
                Entity2502 entity2502 = gson.fromJson(response, Entity2502.class);
                if (entity2502.getCode() == -1) {
                    Toast.makeText(FiltrateActivity.this, entity2502.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // A null data block is skipped, leaving the list empty without the empty-state
                    // image.
                    if (entity2502.getData() != null) {
                        // An empty user list swaps in the empty-state image; addAll still runs
                        // with the empty list.
                        if (entity2502.getData().getUserList().size() == 0) {
                            tipsfornone.setVisibility(View.VISIBLE);
                            filtrateListView.setVisibility(View.GONE);
                        }
                        adapter.addAll(entity2502.getData().getUserList());
                    }
                }
            }
        });
    }

    @OnClick({R.id.checkbox, R.id.tv_sure, R.id.back_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                // checkAll changes only here, and the icon and the adapter's selection follow it.
                // Checking rows one by one does not change it.
                checkAll = !checkAll;
                if (checkAll) {
                    checkbox.setImageResource(R.drawable.checked_black);
                    adapter.checkAll();
                } else {
                    checkbox.setImageResource(R.drawable.checked_gray);
                    adapter.cancleAll();
                }

                break;
            case R.id.tv_sure:
                ArrayList<Integer> datas = new ArrayList<>();
                // Flags are indexed like the adapter's items, so flag i is the selection of
                // getItem(i). For example, flags true, false, true return the ids of items 0 and
                // 2.
                List<Boolean> flags = adapter.getFlags();
                for (int i = 0; i < flags.size(); i++) {
                    if (flags.get(i)) {
                        int id = adapter.getItem(i).getId();
                        datas.add(id);
                    }
                }
                // Result code 5 carries the ids under "list"; if nothing was checked, the list is
                // empty.
                setResult(5,new Intent().putIntegerArrayListExtra("list",datas));
                finish();
                break;
            case R.id.back_image:
                // Leaves without setting a result.
                finish();
                break;
        }
    }
}
