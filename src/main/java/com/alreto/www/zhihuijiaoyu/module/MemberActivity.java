/*
 * Lists the members of one class, whose id arrives as the "classId" extra, in pages of fifteen
 * fetched with request "2719". pageNo names the next page to ask for: initData sends it and
 * advances it, and an error steps it back. A pull-down, or a result code of 1 from a child screen,
 * resets it to 1 and clears the adapter before reloading, while a pull-up just loads the next
 * page. An empty first page swaps the list for a placeholder image. The title's right button opens
 * a popup whose two choices start AddStudentTeacherActivity for the class, and tapping a row opens
 * StudentWordsActivity with that member.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MemberListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2719;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddStudentTeacherActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberActivity extends BaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    /**
     * Set from the "classId" extra, or -1 when the intent has none. It is sent in every request
     * and passed on to AddStudentTeacherActivity.
     */
    private int classId;
    /**
     * Next page to request, counted from 1. It is changed by initData, by its error callback, by a
     * pull-down and by onActivityResult.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private MemberListAdapter memberListAdapter;
    private String TAG = this.getClass().getSimpleName();
    private PopupWindow popupWindow;
    private TextView text1;
    private TextView text2;
    private TextView cancle;
    private TextView titlePop;
    private View popView;
    private Entity2719 entity2719Result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // The right-hand title button, drawn with pay_add, opens the add-member popup.
        setRightClick(R.drawable.pay_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pull-to-refresh puts a header row at position 0, hence position - 1.
                startActivityForResult(new Intent(MemberActivity.this, StudentWordsActivity.class).putExtra("list", memberListAdapter.getItem(position - 1)), 0);
            }
        });

        // BOTH enables pull-down and pull-up, which the listener below maps to a full reload and
        // to the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting and clearing before the request makes page 1 replace the list instead
                // of being appended to it.
                pageNo = 1;
                memberListAdapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here: pageNo already holds the page after the last one requested.
                initData();
            }
        });
    }


    private void initView() {
        setTitle("成员");
        // Starts with the list shown; the first reply decides whether the placeholder replaces it.
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        classId = getIntent().getIntExtra("classId", -1);
        memberListAdapter = new MemberListAdapter(this);
        listView.setAdapter(memberListAdapter);
    }

    /**
     * Each call sends one request and shows a loading dialog. Calls that overlap, such as two
     * quick pulls, each advance pageNo.
     */
    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载中", true);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("classId", classId);
            // Post-increment: the request sends the current page and pageNo already points to the
            // next one. An error undoes this, so the failed page is asked for again.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            LogUtil.e(TAG, "slkdfhi " + classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2719", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                pageNo--;
                dialog.dismiss();
                // onRefreshComplete is called in both callbacks, so the pull indicator stops on
                // failure as well as on success.
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog("2719response:" + response, 4000, TAG);
                dialog.dismiss();
                listView.onRefreshComplete();
                Entity2719 entity2719 = new Gson().fromJson(response, Entity2719.class);

                // Code -1 is a refusal. The page-out-of-range message is shown as the end-of-data
                // toast and any other message is shown as is; pageNo is not stepped back on this
                // path.
                if (entity2719.getCode() == -1) {
                    if (entity2719.getMessage().equals("页码超出范围")) {
                        Toast.makeText(getApplication(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplication(), entity2719.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    entity2719Result = entity2719;
                    // pageNo == 2 means the reply was for page 1, since pageNo is advanced before
                    // sending. For example, the first load sends 1 and pageNo becomes 2, so an
                    // empty list shows the placeholder; an empty page 3 (pageNo 4) leaves the list
                    // visible.
                    if (entity2719.getData().getMemberList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // Reaching the last page shows the end-of-data toast, but that page's rows are
                    // still appended below.
                    if (entity2719.getData().getPageNo() == entity2719.getData().getTotalPage()) {
                        Toast.makeText(getApplication(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                    }

                    memberListAdapter.addAll(entity2719.getData().getMemberList());
                }
            }
        });


    }


    /**
     * Builds a new PopupWindow on every call, with a title, two choices and two ways to dismiss
     * it: the tv_bg backdrop and the cancel text.
     */
    private void showdialog() {
        String strings[] = {"添加老师", "添加学生"};

        popView = getLayoutInflater().inflate(R.layout.coures_list_dialog_view, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
                R.color.ucrop_transparent));
        popupWindow.setOutsideTouchable(true);
        //设置按钮
        titlePop = (TextView) popView.findViewById(R.id.title_pop);
        titlePop.setText("选择添加类别");
        text1 = (TextView) popView.findViewById(R.id.button1);
        popView.findViewById(R.id.tv_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        text1.setText(strings[0]);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both choices start the same screen with request code 0 and the class id. Only
                // "which" differs: 0 for the first label and 1 for the second.
                startActivityForResult(new Intent(MemberActivity.this, AddStudentTeacherActivity.class).putExtra
                        ("classId", classId).putExtra("which", 0), 0);
                popupWindow.dismiss();
            }
        });

        text2 = (TextView) popView.findViewById(R.id.button2);
        text2.setText(strings[1]);
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MemberActivity.this, AddStudentTeacherActivity.class).putExtra
                        ("classId", classId).putExtra("which", 1), 0);
                popupWindow.dismiss();
            }
        });
        cancle = (TextView) popView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Shown centred over the list. The transparent ColorDrawable set afterwards replaces the
        // background drawable set earlier.
        popupWindow.showAtLocation(listView, android.view.Gravity.CENTER, 0, 0);
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

    }

    /**
     * Request code 0 is used for both StudentWordsActivity and AddStudentTeacherActivity. Only
     * result code 1 triggers a reload from page 1; any other result leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1) {
            pageNo = 1;
            memberListAdapter.clear();
            initData();
        }
    }
}
