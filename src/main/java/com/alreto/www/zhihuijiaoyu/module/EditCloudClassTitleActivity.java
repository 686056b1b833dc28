/*
 * Lets the user rename the cloud class categories passed in as an Entity1802 extra and add one new
 * category, then sends only the changes with request 2723. initData copies each category's
 * original name by position before handing the beans to EditCloudClassAdapter, whose rows the user
 * edits. upData later compares the adapter's current names against that copy. A successful save
 * finishes with result code 10. The back arrow and the system back key both ask for confirmation
 * and leave without a result.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.EditCloudClassAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1802;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCloudClassTitleActivity extends BaseActivity {

    @BindView(R.id.listView)
    MListView listView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private EditCloudClassAdapter adapter;
    private String TAG = getClass().getSimpleName();
    private List<String> titles;
    private Entity1802 entity1802;
    /**
     * Original names, indexed like the adapter's list and copied as strings before editing, so
     * later edits to the beans cannot alter them.
     */
    private ArrayList<String> oldShowValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cloud_class_title);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle.setText("修改");
        adapter = new EditCloudClassAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initData() {
        titles = new ArrayList<>();
        // The caller has to supply this extra, as the next lines read its data directly.
        entity1802 = (Entity1802) getIntent().getSerializableExtra("entity1802");
        oldShowValues = new ArrayList<>();
        List<Entity1802.DataBean.CommonDictionaryListBean> commonDictionaryList = entity1802.getData().getCommonDictionaryList();
        for (int i = 0; i < commonDictionaryList.size(); i++) {
            oldShowValues.add(commonDictionaryList.get(i).getShowValue());
        }
        adapter.addAll(commonDictionaryList);
    }

    private void initListener() {
        // The right title button, labelled done, triggers the save.
        setRightTitleClick("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upData();
            }
        });
        setleftBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showdialog();

            }
        });
    }

    private void upData() {
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        int count=0;
        try {
            JSONArray commonDictionaryList = new JSONArray();
            List<Entity1802.DataBean.CommonDictionaryListBean> datas = adapter.getDatas();
            // For originals A and B and current names A, C and a new D: index 0 is unchanged and
            // skipped, index 1 sends B's id with C, index 2 sends just D, and count ends at 2.
            for (int i = 0; i < datas.size(); i++) {
                Entity1802.DataBean.CommonDictionaryListBean commonDictionaryListBean = datas.get(i);//获取当前编辑框里的分类名称
                JSONObject commonDictionary = new JSONObject();
                String showValue = commonDictionaryListBean.getShowValue();
                // Indices covered by the original list are existing categories; later rows were
                // added with tv_add.
                if (i<oldShowValues.size()){
                    String oldShowValue = oldShowValues.get(i);   //获取以前的分类
                    if (!TextUtils.isEmpty(showValue)&&!showValue.equals(oldShowValue)) {  //判断非空，且与之前的分类名称不相同，防止修改后名称与之前的一样
                        // Existing categories are sent with their id; new ones in the branch below
                        // are sent without one.
                        int id = commonDictionaryListBean.getId();
                        commonDictionary.put("id", id);
                        commonDictionary.put("showValue", showValue);
                        commonDictionaryList.put(commonDictionary);
                        count++;
                    }
                }else {
                    // A new row left blank is skipped rather than sent as an empty name.
                    if (!TextUtils.isEmpty(showValue)){
                        commonDictionary.put("showValue", showValue);
                        commonDictionaryList.put(commonDictionary);
                        count++;
                    }
                }
            }
            // Nothing changed or added, so the progress dialog is closed and no request is made.
            if (count==0){
                DialogUtils.dismiss();
                Toast.makeText(context,"没有对分类进行修改",Toast.LENGTH_SHORT).show();
                return;
            }
            jsonObject.put("commonDictionaryList", commonDictionaryList);
            MyHttpUtils.doNetWork("2723", jsonObject, new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    DialogUtils.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    DialogUtils.dismiss();
                    Log.i(TAG, response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        // The server message is shown for every parsed reply, success or not.
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // Only codes other than -1 and 4 count as success. Then result 10 goes
                        // back to the caller and the screen closes; otherwise the user stays on
                        // the screen and can try again.
                        if (code != -1&&code!=4) {
                            setResult(10);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Appends one blank row with id 0 for a new category. Hiding tv_add afterwards allows only
        // one new row per visit, and upData sends that row without an id.
        Entity1802.DataBean.CommonDictionaryListBean commonDictionaryListBean = new Entity1802.DataBean.CommonDictionaryListBean();
        ArrayList<Entity1802.DataBean.CommonDictionaryListBean> objects = new ArrayList<>();
        commonDictionaryListBean.setShowValue("");
        commonDictionaryListBean.setId(0);
        objects.add(commonDictionaryListBean);
        adapter.addAll(objects);
        tvAdd.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed(){
        showdialog();
    }
    private void showdialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否放弃修改云课堂分类？")
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming discards the edits by finishing without setting a
                                // result.
                                finish();
                            }
                        })
                .setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            // The negative button only closes the dialog, so the user keeps
                            // editing.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .show();
    }

}
