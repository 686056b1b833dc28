/*
 * Each request sends pageNo, a pageSize of 15 and type "1" as JSON under code 1303 through
 * MyHttpUtils.doNetWork. AESdecodeCallBack decrypts the answer, Gson turns it into Entity1303, and
 * a non-empty page is appended to the adapter. pageNo always names the next page to fetch:
 * pull-down resets it to 1 and clears the list first, while pull-up fetches it as it stands. Both
 * the error and the response callback end the refresh so the spinner stops.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MainNewsListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 消息: the school's messages (1303, type "1"), a page at a time; pull down reloads, pull up
 * loads the next page.
 */
public class MessageFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private MainNewsListAdapter adapter;
    /**
     * Advances only after a non-empty page arrives, so a failed, refused or empty answer leaves it
     * unchanged and the next pull-up asks for the same page again; e.g. after two full pages it is
     * 3.
     */
    private int pageNo = 1;
    private final int pageSize = 15;

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        adapter = new MainNewsListAdapter(getActivity());
        listView.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which reach the two OnRefreshListener2 methods
        // below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                // Cleared before the request so the reloaded first page does not land after the
                // old rows.
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        initData();
        return view;
    }

    private void initData() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            json.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1303", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                listView.onRefreshComplete();
                Entity1303 entity1303 = new Gson().fromJson(response, Entity1303.class);
                // A non-zero code shows the server's message and leaves both the list and pageNo
                // as they are; only a code of 0 reaches the message list.
                if (entity1303.getCode() != 0) {
                    Toast.makeText(getActivity(), entity1303.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (entity1303.getData().getMessageList().isEmpty()) {
                    Toast.makeText(getActivity(), "数据加载完了", Toast.LENGTH_SHORT).show();
                } else {
                    pageNo++;
                    adapter.addAll(entity1303.getData().getMessageList());
                }
            }
        });
    }
}
