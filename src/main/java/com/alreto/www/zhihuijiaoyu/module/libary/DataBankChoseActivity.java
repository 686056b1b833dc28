/*
 * Lets the user narrow a resource category through up to three chained grids and hands the chosen
 * category id back to the caller. The starting id comes from the "categoryId" intent extra. Each
 * item checked in grid one or two becomes the id sent in a "1903" request, and the `level` field
 * decides which grid the reply fills. The grid listeners set `level`, the per-grid ids and the
 * separator lines before they request, so the reply lands one grid below the tapped one. The
 * confirm button reads `level` to pick which id to return with result code 10.
 */
package com.alreto.www.zhihuijiaoyu.module.libary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.DataBankChoseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1903;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBankChoseActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    private DataBankChoseAdapter adapter_one, adapter_two, adapter_three;

    @BindView(R.id.gridview_one)
    MGridView gridviewOne;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.gridview_two)
    MGridView gridviewTwo;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.gridview_three)
    MGridView gridviewThree;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Read while the activity object is being constructed, so the entity held by MyApp must
     * already carry its school; a null anywhere in this chain throws before onCreate runs.
     */
    private int schoolId = MyApp.getEntity1203().getData().getSchool().getId();
    /**
     * Depth of the current selection: 1 means nothing is checked in grid one, 2 a grid-one item, 3
     * a grid-two item and 4 a grid-three item. It also tells the network reply which grid to fill,
     * and only levels 1 to 3 have a case there.
     */
    private int level = 1;
    /**
     * `id` is the category sent with the next request; id_one, id_two and id_three are the values
     * confirm returns at levels 1–2, 3 and 4.
     */
    private int id = 0, id_one = 0, id_two = 0, id_three = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_bank_chose);
        ButterKnife.bind(this);
        // initView must come first because both initListener and the reply to initData's request
        // use the adapters it creates.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setTitle("筛选");
        adapter_one = new DataBankChoseAdapter(this, 1);
        gridviewOne.setAdapter(adapter_one);

        adapter_two = new DataBankChoseAdapter(this, 2);
        gridviewTwo.setAdapter(adapter_two);

        adapter_three = new DataBankChoseAdapter(this, 3);
        gridviewThree.setAdapter(adapter_three);
    }

    private void initData() {
        // A missing extra gives -1, which is then sent as the first request's categoryId and is
        // returned by confirm if the user picks nothing.
        id = getIntent().getIntExtra("categoryId", -1);
        id_one = id;
        // With level still 1, the reply to this request fills grid one.
        requestCategoryId();
    }

    private void initListener() {
        adapter_one.onItemChangeListener(new DataBankChoseAdapter.ItemChangeListener() {
            @Override
            public void onChange(int categoryId, boolean isChecked) {
                if (isChecked) {
                    // Checking a different grid-one item hides the second separator and drops grid
                    // three, whose items came from the previous branch.
                    if (id != categoryId) {
                        tvLine2.setVisibility(View.GONE);
                        adapter_three.clear();
                    }
                    id = categoryId;
                    // Level is set before the request because the reply reads it on arrival to
                    // choose grid two. For example, with intent id 5, tapping item 12 sends
                    // categoryId 12 and the reply lists grid two.
                    level = 2;
                    adapter_two.clear();
                    id_one = categoryId;

                    tvLine1.setVisibility(View.VISIBLE);
                    requestCategoryId();
                } else {
                    level = 1;
                    // Unchecking goes back to the caller's category, which "sure" at level 1
                    // returns as id_one. id itself keeps the last chosen item.
                    id_one = getIntent().getIntExtra("categoryId", -1);
                    tvLine1.setVisibility(View.GONE);
                    adapter_two.clear();
                    adapter_three.clear();
                    tvLine2.setVisibility(View.GONE);
                }
            }
        });

        adapter_two.onItemChangeListener(new DataBankChoseAdapter.ItemChangeListener() {
            @Override
            public void onChange(int categoryId, boolean isChecked) {
                if (isChecked) {
                    id = categoryId;
                    // Level 3 makes the reply fill grid three and makes confirm return id_two.
                    level = 3;
                    adapter_three.clear();
                    tvLine2.setVisibility(View.VISIBLE);
                    id_two = categoryId;
                    requestCategoryId();
                } else {
                    // Back at level 2, confirm returns id_one again, and the emptied third grid
                    // belongs to no pick.
                    level = 2;
                    id_two = 0;
                    tvLine2.setVisibility(View.GONE);
                    adapter_three.clear();
                }
            }
        });
        adapter_three.onItemChangeListener(new DataBankChoseAdapter.ItemChangeListener() {
            @Override
            public void onChange(int categoryId, boolean isChecked) {
                if (isChecked) {
                    id_three = categoryId;
                    // No request is made here, and level 4 has no case in the reply switch;
                    // confirm returns id_three.
                    level = 4;
                } else {
                    // Unchecking copies the grid-two pick, while level 3 makes confirm return
                    // id_two directly.
                    id_three = id_two;
                    level = 3;
                }
            }
        });

    }


    private void requestCategoryId() {
        // Any OkHttpUtils call still running under the tag "1903" is cancelled before a new
        // request starts.
        OkHttpUtils.getInstance().cancelTag("1903");
        // The loading dialog is dismissed in both onError and onResponse.
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", 2);
            jsonObject.put("categoryId", id);
            jsonObject.put("schoolId", schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1903", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, "response:" + response);
                Entity1903 entity1903 = new Gson().fromJson(response, Entity1903.class);
                // A code of -1 shows the server's message and leaves every grid unchanged.
                if (entity1903.getCode() == -1) {
                    Toast.makeText(context, entity1903.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Level is read when the reply arrives, not when the request is sent, so a tap
                    // that changes level in between sends the reply to the newer level's grid.
                    // Each case clears its own grid and the ones below it before adding.
                    switch (level) {
                        case 1:
                            adapter_one.clear();
                            adapter_two.clear();
                            adapter_three.clear();
                            adapter_one.addAll(entity1903.getData().getPlatformResourceCategoryList());
                            break;
                        case 2:
                            adapter_two.clear();
                            adapter_three.clear();
                            adapter_two.addAll(entity1903.getData().getPlatformResourceCategoryList());
                            break;
                        case 3:
                            adapter_three.clear();
                            adapter_three.addAll(entity1903.getData().getPlatformResourceCategoryList());
                            break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle: //取消
                // Cancel finishes without calling setResult, so the caller gets the default
                // cancelled result.
                finish();
                break;
            case R.id.tv_sure: //确定
                // Levels 1 and 2 both return id_one: the grid-one pick, or the intent's category
                // when nothing is checked. For example, with intent id 5, picking 12 and then 30
                // in grid two leaves level 3, so confirm returns 30.
                if (level == 2) {
                    setResult(10, new Intent().putExtra("categoryId", id_one));
                } else if (level == 3) {
                    setResult(10, new Intent().putExtra("categoryId", id_two));
                } else if (level == 1) {
                    setResult(10, new Intent().putExtra("categoryId", id_one));
                } else {
                    setResult(10, new Intent().putExtra("categoryId", id_three));
                }
                finish();
                break;
        }
    }
}
