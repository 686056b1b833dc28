/*
 * Shows the school's courses for the signed-in user as a paged list that reloads on pull-down and
 * appends the next page on pull-up, with an empty-state panel when the first page has no courses.
 * initData posts request 2011 for the page in pageNo and advances pageNo before the reply arrives,
 * so the callbacks read it one ahead. Every reload resets pageNo to 1 and clears the adapter
 * first. A tap opens CourseDetailActivity, first fetching group ids through request 2912 when the
 * user teaches a course whose txgroupId is empty. A long press lets teachers or high-role users
 * delete a course through request 2710, and activities started under request code 10 that return
 * result code 10 trigger a full reload.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CloudClassListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.CourseDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCouresFragment extends BaseFragment {
    @BindView(R.id.listView)
    PullToRefreshListView courseManagerList;
    @BindView(R.id.linear_noclass)
    LinearLayout linearNoclass;
    @BindView(R.id.go_look)
    Button goLook;
    /**
     * Holds the rows shown in the list; it must exist before the first request because the
     * response callback appends to it.
     */
    private CloudClassListAdapter adapter;
    /**
     * Set from the last tapped or long-pressed course; the 2912 callback reads this field when it
     * builds the detail intent.
     */
    private boolean ifTeacher;
    /**
     * Keeps the latest response that reached the display branch, including an empty first page.
     */
    private Entity1605 entity;
    public static MineCouresFragment newInstance() {
        Bundle args = new Bundle();
        MineCouresFragment fragment = new MineCouresFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Number of the next page to request, starting at 1. initData sends it and increments it at
     * once, so the first load sends 1 and leaves 2 while the reply is pending.
     */
    private int pageNo = 1;
    /**
     * Sent unchanged with every page request.
     */
    private int pageSize = 15;
    /**
     * Read from the session in onCreateView; together with the course's teacher flag it decides
     * whether a long press offers deletion.
     */
    private boolean highRole;
    private String TAG = getClass().getSimpleName();

    private View view;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_coures, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The session data is dereferenced directly, so MyApp.getEntity1203() must already hold it
        // when the view is created.
        highRole = MyApp.getEntity1203().getData().isIfHighRole();
        // initView must run before initData because the response callback adds rows to the adapter
        // that initView creates.
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        adapter = new CloudClassListAdapter(getActivity(),true);
        courseManagerList.setAdapter(adapter);
    }
    @OnClick({R.id.go_look,R.id.linear_noclass})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.linear_noclass:
                adapter.clear();
                pageNo=1;
                initData();
                break;
            case R.id.go_look:
                startActivityForResult(new Intent(getActivity(),CloudClassActivity.class),10);
                break;
        }
    }
    private void initData() {
      // Dismissed in both the success and error callbacks.
      final   CustomProgress dialog   = DialogUtils.getLoadingDialog(getActivity(), "正在加载网络...", false);
        JSONObject json = new JSONObject();
        try {
            // Post-increment: the old value is sent, and pageNo already names the following page
            // when the reply arrives.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2011", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                courseManagerList.onRefreshComplete();
                LogUtil.v(TAG, "课程Sucess:" + response);
                Entity1605 entity1605 = new Gson().fromJson(response, Entity1605.class);
                // A code of -1 only shows the server message; pageNo and the list are left as they
                // are.
                if (entity1605.getCode() == -1) {
                    Toast.makeText(getActivity(), entity1605.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (entity1605.getData().getCourseList().size() == 0 && pageNo != 2) {
                    pageNo--;
                    Toast.makeText(getActivity(), "数据加载完了", Toast.LENGTH_SHORT).show();
                } else {
                    entity = entity1605;
                    // pageNo == 2 here means page 1 was the one requested. An empty first page
                    // swaps the list for the empty-state panel, and tapping that panel retries.
                    if (pageNo == 2&&entity1605.getData().getCourseList().size() == 0 ) {
                        linearNoclass.setVisibility(View.VISIBLE);
                        courseManagerList.setVisibility(View.GONE);

                    } else {
                        linearNoclass.setVisibility(View.GONE);
                        courseManagerList.setVisibility(View.VISIBLE);
                        // Rows are appended, never replaced, so each reload path clears the
                        // adapter before calling initData.
                        adapter.addAll(entity1605.getData().getCourseList());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                courseManagerList.onRefreshComplete();
                // The page that failed is requested again by the next pull.
                pageNo--;
            }
        });
    }

    private void initListener() {
        // BOTH enables pull-down and pull-up, which map to the two handlers of the refresh
        // listener below.
        courseManagerList.setMode(PullToRefreshBase.Mode.BOTH);
        courseManagerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list position counts one row before the adapter's first item, so one is
                // subtracted to get the adapter index. The long-press handler does the same.
                final Entity1605.DataBean.CourseListBean item = adapter.getItem(position - 1);
                // Teacher ids go into an ArrayList because the intent takes them as an integer
                // list extra.
                ArrayList<Integer> teachers = new ArrayList<>();
                List<Entity1605.DataBean.CourseListBean.TeacherListBean> teacherList = item.getTeacherList();
                for (int j = 0; j < teacherList.size(); j++) {
                    teachers.add(teacherList.get(j).getId());
                }
                ifTeacher = item.isIfTeacher();
                // Source 2 sets the app-wide cloud flag and any other source clears it, so the
                // flag always matches the course just opened; onDestroyView clears it again.
                if(item.getSource()==2){
                MyApp.setIsCloud(true);

                }else {
                    MyApp.setIsCloud(false);
                }
                if (ifTeacher) {
                    // A course the user teaches that has no txgroupId fetches its ids through 2912
                    // first. The reply writes both ids onto the list item, so a later tap on the
                    // same row opens the detail screen directly.
                    if(TextUtils.isEmpty(item.getTxgroupId())){
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("courseId",item.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MyHttpUtils.doNetWork("2912", jsonObject, new AESdecodeCallBack() {
                            private int code;

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                try {
                                    JSONObject jsonObject  = new JSONObject(response);
                                   // Only -1 is treated as failure; any other code expects a data
                                   // object carrying both ids.
                                   code =jsonObject.optInt("code");
                                   if(code==-1){
                                        Toast.makeText(getActivity(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                   }else {
                                       item.setGroupId(jsonObject.optJSONObject("data").optString("groupId"));
                                       item.setTxgroupId(jsonObject.optJSONObject("data").optString("txgroupId"));
                                       // In every launch path the groupId extra carries txgroupId,
                                       // not groupId, and request code 10 lets a result code of 10
                                       // reload the list.
                                       startActivityForResult(new Intent(getActivity(), CourseDetailActivity.class)
                                                .putExtra("ifTeacher", ifTeacher).putExtra("id", item.getId())
                                                .putExtra("classId", item.getClassId()).putExtra("title", item.getName())
                                                .putExtra("photoUrl", item.getPhotoUrl()).putExtra("description", item.getDescription())
                                                .putExtra("source",item.getSource())
                                                .putExtra("groupId", item.getTxgroupId())
                                                .putIntegerArrayListExtra("teachers", teachers),10);
                                   }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    else {
                        startActivityForResult(new Intent(getActivity(), CourseDetailActivity.class)
                                        .putExtra("ifTeacher", ifTeacher).putExtra("id", item.getId())
                                        .putExtra("classId", item.getClassId()).putExtra("title", item.getName())
                                        .putExtra("photoUrl", item.getPhotoUrl()).putExtra("description", item.getDescription())
                                        .putExtra("source",item.getSource())
                                        .putExtra("groupId", item.getTxgroupId())
                                        .putIntegerArrayListExtra("teachers", teachers),10);
                    }
                } else {
                    // Non-teachers never request group ids and open the detail screen with
                    // whatever txgroupId the item holds, empty or not.
                    startActivityForResult(new Intent(getActivity(), CourseDetailActivity.class)
                                    .putExtra("ifTeacher", ifTeacher).putExtra("id", item.getId())
                                    .putExtra("classId", item.getClassId()).putExtra("title", item.getName())
                                    .putExtra("photoUrl", item.getPhotoUrl()).putExtra("description", item.getDescription())
                                    .putExtra("source",item.getSource())
                                    .putExtra("groupId", item.getTxgroupId())
                                    .putIntegerArrayListExtra("teachers", teachers),10);
                }

            }
        });
        courseManagerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over from page 1 with an empty adapter; pull-up just loads the
                // page pageNo already points at.
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        // Set on the inner ListView returned by getRefreshableView rather than on the
        // pull-to-refresh wrapper.
        courseManagerList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final Entity1605.DataBean.CourseListBean item = adapter.getItem(position - 1);
                ifTeacher = item.isIfTeacher();
                if (ifTeacher||highRole) {
                    showdialog(position-1,item.getName());
                }
                // Returning true consumes the long press, so the tap handler does not also fire;
                // users without rights get no dialog.
                return true;
            }
        });
    }

    /**
     * The confirm button deletes the course at adapter index position. Cancel only dismisses the dialog.
     */
    private void showdialog(final int position, String name) {
        new AlertDialog.Builder(getActivity()).setTitle("提示")
                .setMessage("是否确认删除"+name)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                    deleteCourse(position);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();

    }

    //删除课程
    private void deleteCourse(final int position) {
        // Paired with DialogUtils.dismiss in both callbacks.
        DialogUtils.show(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", adapter.getItem(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2710", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Codes -1 and 4 show the server message and keep the row.
                    if (jsonObject.getInt("code") == -1 || jsonObject.getInt("code") == 4) {
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Removes by the adapter index captured when the dialog opened.
                        // notifyDataSetChanged is needed because the backing list is edited
                        // directly.
                        adapter.getDatas().remove(position);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 10 for a reload.
        if(requestCode==10&& resultCode ==10){
            adapter.clear();
            pageNo=1;
            initData();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clears the cloud flag set by item taps so it does not outlive this view.
        MyApp.setIsCloud(false);
    }
}
