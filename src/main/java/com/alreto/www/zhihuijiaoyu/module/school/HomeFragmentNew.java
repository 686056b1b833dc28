/*
 * Builds the school home tab. On creation the fragment binds its views, wires pull-to-refresh and
 * a scroll-linked title bar, then sends the "1305" request. Each successful reply clears the
 * content column and rebuilds it with a banner carousel, a grid of up to ten shortcut icons, and
 * one section per choice group. The tap handlers (IconClick, MoreClick, PartClick, DetailClick)
 * turn the reply's string codes into screen launches, and icon code "13" runs a second request
 * that picks a binding screen. The banner field is shared by the reply handler and by
 * onResume/onPause, which rotate it only once a reply has created it.
 */
package com.alreto.www.zhihuijiaoyu.module.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.EBookChoicenessAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.MainNewsListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.BannerBean;
import com.alreto.www.zhihuijiaoyu.entity.ClassifyChoiceBean;
import com.alreto.www.zhihuijiaoyu.entity.ClassifyItemBean;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.entity.Entity1305;
import com.alreto.www.zhihuijiaoyu.entity.Entity2802;
import com.alreto.www.zhihuijiaoyu.entity.IconBean;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.CourseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.NoticeActivity;
import com.alreto.www.zhihuijiaoyu.module.NoticeDetialActivity;
import com.alreto.www.zhihuijiaoyu.module.OfficialWebActivity;
import com.alreto.www.zhihuijiaoyu.module.WebActivity;
import com.alreto.www.zhihuijiaoyu.module.find.ExaminationActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindListActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindPhoneActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.EnrolActivity;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ChatJumpActivity;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ChoseServiceActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveMainActivity;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.ClassDetialActivity;
import com.alreto.www.zhihuijiaoyu.utils.BannerHelper;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.alreto.www.zhihuijiaoyu.view.MoreDialog;
import com.alreto.www.zhihuijiaoyu.view.ObservableScrollView;
import com.alreto.www.zhihuijiaoyu.view.VpSwipeRefreshLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragmentNew extends BaseFragment {
    /**
     * Log tag for this class: the runtime simple class name, so subclasses log under their own
     * name.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Second row of the icon grid. It is looked up from each freshly inflated header and hidden
     * when the reply holds five icons or fewer.
     */
    LinearLayout two;
    /**
     * Root view inflated in onCreateView and returned to the framework; the reply handler inflates
     * its own header into a local of the same name.
     */
    private View view;
    Unbinder unbinder;
    /**
     * Created in initView; the refresh listener clears it before asking for new data, so initView
     * must run before initListener.
     */
    private MainNewsListAdapter adapter;
    /**
     * Holds the last dialog opened by the "more" tile; each tap replaces it with a new one.
     */
    private MoreDialog moreDialog;
    /**
     * Column that receives the header and every section. Each successful reply empties it first,
     * so a refresh replaces the old content instead of stacking on it.
     */
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.swipRefresh)
    VpSwipeRefreshLayout swipRefresh;
    @BindView(R.id.linear_top)
    LinearLayout linearTop;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.mail)
    ImageView mail;
    @BindView(R.id.mail_num)
    TextView mailNum;
    @BindView(R.id.tv_message)
    FrameLayout tvMessage;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private BannerHelper bannerHelper;
    private ImageView[] icons;
    private List<TextView> points = new ArrayList<>();

    /**
     * Factory that attaches an empty arguments bundle; the fragment reads nothing from it.
     */
    public static HomeFragmentNew newInstance() {

        Bundle args = new Bundle();

        HomeFragmentNew fragment = new HomeFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters here: ButterKnife must bind before the init steps, because initView,
     * initListener and the reply handler all use bound views. The network load starts last, so its
     * reply only fills views that already exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_home_new, container, false);
        content = (LinearLayout) view.findViewById(R.id.content);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        initListener();
        initNewsData();
        return view;
    }

    /**
     * 处理消息数字
     */
    public void mailmum() {
        // The badge is hidden first and shown again only when there is something to count.
        mailNum.setVisibility(View.INVISIBLE);
        /**获取未读消息数**/
        int unreadMSGCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
        // A count of zero keeps the badge hidden instead of showing "0"; any other count, such as
        // 3, is shown as the text "3".
        if (unreadMSGCount == 0) {
            mailNum.setVisibility(View.INVISIBLE);
        } else {
            mailNum.setText("" + unreadMSGCount);
            mailNum.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The unread count is read again on every resume, so messages read on another screen update
     * the badge on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        mailmum();
        // The banner exists only after a reply with a banner list has arrived, so a resume before
        // that skips rotation. Once it exists it turns pages every 3000 ms.
        if (convenientBanner != null) {
            convenientBanner.startTurning(3000);
        }
    }

    /**
     * Rotation stops while the tab is not visible and starts again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    private void initData() {
        // Without the user (the main screen tells so) there is nothing of the login to read.
        if (MyApp.getEntity1203() == null) {
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < MyApp.getEntity1203().getData().getBannerList().size(); i++) {
            strings.add(MyApp.getEntity1203().getData().getBannerList().get(i).getPhotoUrl());
        }
        List<Entity1203.DataBean.IcoListBean> iconlist = MyApp.getEntity1203().getData().getIcoList();
        if (iconlist != null) {
            int[] iconts = new int[]{R.drawable.ho, R.drawable.ds, R.drawable.z, R.drawable.s, R.drawable.c, R.drawable.b, R.drawable.l, R.drawable.n};
        }
    }

    /**
     * The title gets the school name from the login entity when one is held, but starts fully
     * transparent (alpha 0). The scroll listener fades it in as the page moves up.
     */
    private void initView() {
        if (MyApp.getEntity1203() != null) {
            tvTitle.setText(MyApp.getEntity1203().getData().getSchool().getName());
        }
        tvTitle.setTextColor(Color.argb(0, 255, 255, 255));

        //init RecycleView Data
        adapter = new MainNewsListAdapter(getActivity());

    }

    /**
     * Does nothing when given null. Otherwise it stores the list, feeds it to the carousel with a
     * centred two-drawable page indicator, and routes taps to a web page.
     */
    private void initBanner(final ArrayList<BannerBean> urls) {
        if (urls != null) {
            // Kept in a field so the click listener below can look up the tapped page by position.
            bannerList = urls;
            //设置图片加载器
            convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, urls)
                    //设置指示器的方向
                    .setPageIndicator(new int[]{R.drawable.circle_u, R.drawable.circle_})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Opens WebActivity with the tapped banner's content field, using the carousel
                    // position as the index into bannerList.
                    WebActivity.start(HomeFragmentNew.this.getContext(), bannerList.get(position).content);
                }
            });
        }
    }

    /**
     * Wires pull-to-refresh to a full reload and ties the top bar's transparency to the scroll
     * position.
     */
    private void initListener() {
        //init event
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the adapter before the new request; the reply itself empties the content
                // column.
                adapter.clear();

                initNewsData();
            }
        });
        scrollView.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The bottom edge of the top bar is the scroll distance over which the fade runs.
                int h = linearTop.getBottom();
                if (y <= h) {
                    // Alpha grows linearly with scroll: with a bar bottom of 300 px and y = 150,
                    // scale is 0.5 and alpha is 127 after the cast. At y = 300 it reaches 255.
                    float scale = (float) y / h;
                    float alpha = 255 * scale;
                    tvTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                    // Both title text and bar background share one alpha, so they fade in together
                    // over a near-black (16,16,16) background.
                    linearTop.setBackgroundColor(Color.argb((int) alpha, 16, 16, 16));
                } else {
                    // Past the bar's bottom both are pinned fully opaque, because the ratio above
                    // would exceed 1.
                    linearTop.setBackgroundColor(Color.argb(255, 16, 16, 16));
                    tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
    }

    /**
     * Sends the "1305" request with an empty JSON body and rebuilds the home content from the
     * reply. Runs once from onCreateView and again on every pull-to-refresh.
     */
    private void initNewsData() {

        // A new loading dialog is made for each call. Both callbacks dismiss it, so it never
        // outlives the request.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载消息", true);

        JSONObject json = new JSONObject();
        MyHttpUtils.doNetWork("1305",
                json,
                new AESdecodeCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The spinner is only cleared if a pull-to-refresh started it, and only
                        // while the view is there. A first load shows the modal loading dialog
                        // instead.
                        if (swipRefresh != null && swipRefresh.isRefreshing())
                            swipRefresh.setRefreshing(false);
                        LogUtil.v(TAG, "Exception:" + e.getMessage());

                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String responses, int id) {
                        super.onResponse(responses, id);

                        // The dialog is dismissed before the view check, so a late reply never
                        // leaves it on screen.
                        dialog.dismiss();
                        // An answer that arrives after the view is gone only closes the dialog.
                        if (swipRefresh == null)
                            return;
                        LogUtil.showLargeLog("2301response:" + responses, 40000, TAG);

                        // The reply is parsed straight into Entity1305. Its data groups
                        // (bannerList, iconList, choiceList) are each checked for null below, and
                        // each absent group is simply not built.
                        Entity1305 entity1305 = new Gson().fromJson(responses, Entity1305.class);

                        // The refresh spinner stops on either branch. A code of -1 only shows the
                        // server message, and the existing content stays on screen.
                        if (swipRefresh.isRefreshing())
                            swipRefresh.setRefreshing(false);
                        if (entity1305.getCode() == -1) {
                            Toast.makeText(getActivity(), entity1305.getMessage(), Toast.LENGTH_SHORT).show();

                        } else {
                            // Old header and sections are removed here, so refreshes replace
                            // content rather than duplicate it.
                            content.removeAllViews();
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_header_view_new, null);
                            content.addView(view);
                            //Banner  轮播图
                            if (entity1305.data.bannerList != null) {
                                // The carousel references are taken from this header, and the
                                // fields are overwritten on each reply, so onResume and onPause
                                // always act on the newest banner.
                                rlViewPager = (RelativeLayout) view.findViewById(R.id.rl_viewPager);
                                convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
                                ViewGroup.LayoutParams layoutParams = rlViewPager.getLayoutParams();
                                convenientBanner.startTurning(3000);
                                int phoneWidth = getPhoneWidth();
                                layoutParams.width = phoneWidth;
                                // The banner box keeps a 375:160 ratio at full screen width. For a
                                // 1080 px screen the height is 1080 / 375 × 160 = 460.8, truncated
                                // to 460 px. If getPhoneWidth fails it returns 0, and the box
                                // collapses to 0 × 0.
                                layoutParams.height = (int) (phoneWidth / 375f * 160);
                                rlViewPager.setLayoutParams(layoutParams);
                                // The raw cast lets the typed banner list from the reply pass as
                                // ArrayList<BannerBean>.
                                initBanner((ArrayList) entity1305.data.bannerList);

                            }
                            // Index k of the icon list goes to tile k + 1, so tile views are
                            // looked up once per reply before the loop fills them.
                            if (entity1305.data.iconList != null) {
                                //Icon IconList
                                two = (LinearLayout) view.findViewById(R.id.two);
                                iv_one = (ImageView) view.findViewById(R.id.iv_one);
                                iv_two = (ImageView) view.findViewById(R.id.iv_two);
                                iv_three = (ImageView) view.findViewById(R.id.iv_three);
                                iv_four = (ImageView) view.findViewById(R.id.iv_four);
                                iv_five = (ImageView) view.findViewById(R.id.iv_five);

                                iv_six = (ImageView) view.findViewById(R.id.iv_six);
                                iv_seven = (ImageView) view.findViewById(R.id.iv_seven);
                                iv_eight = (ImageView) view.findViewById(R.id.iv_eight);
                                iv_nine = (ImageView) view.findViewById(R.id.iv_nine);
                                iv_ten = (ImageView) view.findViewById(R.id.iv_ten);
                                onetv = (TextView) view.findViewById(R.id.tv_one);
                                twotv = (TextView) view.findViewById(R.id.tv_two);
                                threetv = (TextView) view.findViewById(R.id.tv_three);
                                fourtv = (TextView) view.findViewById(R.id.tv_four);
                                fivetv = (TextView) view.findViewById(R.id.tv_five);
                                sixtv = (TextView) view.findViewById(R.id.tv_six);
                                seventv = (TextView) view.findViewById(R.id.tv_seven);
                                eighttv = (TextView) view.findViewById(R.id.tv_eight);
                                ninetv = (TextView) view.findViewById(R.id.tv_nine);
                                tentv = (TextView) view.findViewById(R.id.tv_ten);
                                onell = (LinearLayout) view.findViewById(R.id.one_ll);
                                twoll = (LinearLayout) view.findViewById(R.id.two_ll);
                                threell = (LinearLayout) view.findViewById(R.id.three_ll);
                                fourll = (LinearLayout) view.findViewById(R.id.four_ll);
                                fivell = (LinearLayout) view.findViewById(R.id.five_ll);
                                sixll  = (LinearLayout) view.findViewById(R.id.six_ll);
                                sevenll = (LinearLayout) view.findViewById(R.id.seven_ll);
                                eightll = (LinearLayout) view.findViewById(R.id.eight_ll);
                                ninell = (LinearLayout) view.findViewById(R.id.nine_ll);
                                tenll = (LinearLayout) view.findViewById(R.id.ten_ll);
                                // Hides the whole second row when five tiles or fewer are needed.
                                // For example, 4 icons fill tiles one to four and the second row
                                // stays gone.
                                if(entity1305.data.iconList.size() <= 5){
                                    two.setVisibility(View.GONE);
                                }else {
                                    two.setVisibility(View.VISIBLE);
                                }
                                // The loop stops at index 9, so at most ten tiles are filled and
                                // any icons beyond the tenth are left to the "more" tile. Tiles
                                // with no icon keep whatever visibility the layout gives them.
                                for (int i = 0; i < entity1305.data.iconList.size() && i <= 9; i++) {
                                    if (i == 0) {
                                        onell.setVisibility(View.VISIBLE);
                                        onetv.setText(entity1305.data.iconList.get(i).note);
                                        Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_one);
                                        onell.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                    }
                                    if (i == 1) {
                                        twoll.setVisibility(View.VISIBLE);
                                        twotv.setText(entity1305.data.iconList.get(i).note);
                                        Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_two);
                                        twoll.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                    }
                                    if (i == 2) {
                                        threell.setVisibility(View.VISIBLE);
                                        threetv.setText(entity1305.data.iconList.get(i).note);
                                        Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_three);
                                        threell.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                    }
                                    if (i == 3) {
                                        fourll.setVisibility(View.VISIBLE);
                                        fourtv.setText(entity1305.data.iconList.get(i).note);
                                        Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_four);
                                        fourll.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                    }
                                    if (i == 4) {
                                        fivell.setVisibility(View.VISIBLE);
                                        fivetv.setText(entity1305.data.iconList.get(i).note);
                                        Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_five);
                                        fivell.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                    }
                                    if (i == 5) {
                                        sixll.setVisibility(View.VISIBLE);
                                        sixtv.setText(entity1305.data.iconList.get(i).note);
                                        Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_six);
                                        sixll.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                    }
                                    if (i == 6) {
                                        sevenll.setVisibility(View.VISIBLE);
                                        seventv.setText(entity1305.data.iconList.get(i).note);
                                        Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_seven);
                                        sevenll.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                    }
                                    if (i == 7) {
                                        eightll.setVisibility(View.VISIBLE);
                                        eighttv.setText(entity1305.data.iconList.get(i).note);
                                        Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_eight);
                                        eightll.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                    }
                                    if (i == 8) {
                                        ninell.setVisibility(View.VISIBLE);
                                        ninetv.setText(entity1305.data.iconList.get(i).note);
                                        Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_nine);
                                        ninell.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                    }
                                    // The tenth tile is reached only when the list holds at least
                                    // ten icons.
                                    if (i == 9) {
                                        // With exactly ten icons the tenth tile is a normal
                                        // shortcut for icons[9].
                                        if (entity1305.data.iconList.size() == 10) {
                                            tenll.setVisibility(View.VISIBLE);
                                            tentv.setText(entity1305.data.iconList.get(i).note);
                                            Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_ten);
                                            tenll.setOnClickListener(new IconClick(entity1305.data.iconList.get(i)));
                                        } else {
                                            // With more than ten icons the tenth tile becomes
                                            // "更多". It keeps icons[9]'s image and opens a dialog
                                            // listing icons[9] onward; with 13 icons that dialog
                                            // shows the four icons at indexes 9 to 12.
                                            tenll.setVisibility(View.VISIBLE);
                                            tentv.setText("更多");
                                            Glide.with(getActivity()).load(entity1305.data.iconList.get(i).content).into(iv_ten);
                                            tenll.setOnClickListener(new MoreClick(entity1305.data.iconList));
                                        }

                                    }
                                }
                            }
                            // One section is appended per choice group, in reply order, after the
                            // header.
                            if (entity1305.data.choiceList != null) {
                                for (ClassifyChoiceBean classifyChoiceBean : entity1305.data.choiceList) {
                                    View part = LayoutInflater.from(getActivity()).inflate(R.layout.classify_part_layout, null);
                                    LinearLayout list = (LinearLayout) part.findViewById(R.id.list);
                                    View more = part.findViewById(R.id.tv_more);
                                    // The section's "more" link is keyed by the group name, which
                                    // PartClick maps to a screen.
                                    more.setOnClickListener(new PartClick(classifyChoiceBean.name));

                                    TextView title = (TextView) part.findViewById(R.id.title);
                                    title.setText(classifyChoiceBean.note);

                                    // Groups named "4", "5" and "6" show a horizontal scrolling
                                    // list inside the section instead of stacked rows.
                                    if (classifyChoiceBean != null && (classifyChoiceBean.name.equals("4") || classifyChoiceBean.name.equals("5") || classifyChoiceBean.name.equals("6"))) {
                                        RecyclerView recyclerView = new RecyclerView(getContext());
                                        recyclerView.setBackgroundResource(R.color.white);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        recyclerView.setLayoutManager(layoutManager);
                                        // Adapter types follow the same mapping PartClick uses for
                                        // CourseActivity: "4" gives 3, "5" gives 4 and "6" gives
                                        // 2.
                                        int type = 0;
                                        if (classifyChoiceBean.name.equals("4")) {
                                            type = 3;
                                        } else if (classifyChoiceBean.name.equals("5")) {
                                            type = 4;
                                        } else if (classifyChoiceBean.name.equals("6")) {
                                            type = 2;
                                        }
                                        EBookChoicenessAdapter eBookChoicenessAdapter = new EBookChoicenessAdapter(getContext(), classifyChoiceBean.content, type);
                                        recyclerView.setAdapter(eBookChoicenessAdapter);
                                        list.addView(recyclerView);
                                    } else {
                                        // All other groups get one inflated row per item. The row
                                        // shows a photo, falling back to drawable c when loading
                                        // fails, plus a title.
                                        for (ClassifyItemBean classifyItemBean : classifyChoiceBean.content) {
                                            View item = LayoutInflater.from(getActivity()).inflate(R.layout.main_news_item_new, null);
                                            ImageView icon = (ImageView) item.findViewById(R.id.iv_icon);
                                            TextView title_content = (TextView) item.findViewById(R.id.tv_title);
                                            TextView desc = (TextView) item.findViewById(R.id.tv_content);
                                            TextView stitle = (TextView) item.findViewById(R.id.s_title);

                                            Glide.with(getActivity()).load(classifyItemBean.photo).error(R.drawable.c).into(icon);
                                            title_content.setText(classifyItemBean.title);

                                            // The secondary line depends on the group. "2" shows
                                            // school name and name joined by "|"; "3" shows the
                                            // name in the small title; "7" shows the name plus the
                                            // time in the description; any other group shows the
                                            // name in the description.
                                            if (classifyChoiceBean.name.equals("2")) {
                                                stitle.setText(classifyItemBean.schoolname + "|" + classifyItemBean.name);
                                            } else if (classifyChoiceBean.name.equals("3")) {
                                                stitle.setText(classifyItemBean.name);
                                            } else if (classifyChoiceBean.name.equals("7")) {
                                                stitle.setText(classifyItemBean.name);
                                                desc.setText(classifyItemBean.time);
                                            } else {
                                                desc.setText(classifyItemBean.name);
                                            }

                                            list.addView(item);
                                            // Each row carries the group name, so DetailClick can
                                            // choose the detail screen, along with the fields that
                                            // screen receives as extras.
                                            item.setOnClickListener(new DetailClick(classifyChoiceBean.name, classifyItemBean.id, classifyItemBean.title
                                                    , classifyItemBean.name, classifyItemBean.photo));
                                        }
                                    }

                                    // The section is added only after all its rows, so it appears
                                    // complete in the column.
                                    content.addView(part);

                                }
                            }
                        }


                    }
                });


    }

    /**
     * Returns the display width in pixels for sizing the banner. It returns 0 if any step throws.
     * Height is computed alongside width but not returned.
     */
    private int getPhoneWidth() {

        int width = 0;

        int height = 0;

        try {

            // Needs an attached activity; if none is attached the call fails inside the try and
            // the result is 0.
            Display display = getActivity().getWindowManager().getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // On API 17 and above getRealSize gives the full physical size, including areas used
            // by system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                // On API 14 to 16 the raw size is read through reflection, because getRawWidth and
                // getRawHeight are not public there.
                Method mGetRawH = Display.class.getMethod("getRawHeight");

                Method mGetRawW = Display.class.getMethod("getRawWidth");

                width = (Integer) mGetRawW.invoke(display);

                height = (Integer) mGetRawH.invoke(display);

            } else {

                // On older releases the metrics width is used, which can leave out system
                // decoration.
                width = dm.widthPixels;

                height = dm.heightPixels;
            }


        } catch (Exception e) {

            e.printStackTrace();

            // Any failure, including a reflection error, yields a width of 0.
            width = 0;

        }

        return width;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound by ButterKnife are released here. Network callbacks that arrive after this
        // point find them null and only close their dialog.
        unbinder.unbind();

    }

    /**
     * 检查是否绑定手机号,有没有绑定上级
     */
    private void getBindCode() {
        // Shows the shared progress dialog from DialogUtils; both callbacks below dismiss it.
        DialogUtils.show(getActivity());
        JSONObject json = new JSONObject();
        // Sends the "2802" request with an empty body. The reply decides which binding screen
        // opens.
        MyHttpUtils.doNetWork("2802",
                json,
                new AESdecodeCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("2802response:", response);
                        DialogUtils.dismiss();
                        Entity2802 entity2802 = new Gson().fromJson(response, Entity2802.class);
                        // Branches are checked in order. Code -1 shows the server message. No data
                        // opens BindPhoneActivity for a result with request code 10. A null son
                        // list also opens BindPhoneActivity, as a plain launch. A non-empty list
                        // opens BindListActivity, and an empty list opens BindPhoneActivity again.
                        if (entity2802.getCode() == -1) {
                            Toast.makeText(getActivity(), entity2802.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (entity2802.getData() == null) {
                            startActivityForResult(new Intent(getContext(), BindPhoneActivity.class).putExtra("Activity", "mine"), 10);
                        } else if (entity2802.getData().getSonList() == null) {
                            startActivity(new Intent(getContext(), BindPhoneActivity.class).putExtra("Activity", "mine"));
                        } else if (entity2802.getData().getSonList().size() != 0) {
                            startActivity(new Intent(getContext(), BindListActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), BindPhoneActivity.class).putExtra("Activity", "mine"));
                        }
                    }
                });
    }

    /**
     * Icon tile containers one to ten, filled from the newest header in the reply handler. Each
     * gets an IconClick, or a MoreClick for the tenth tile.
     */
    LinearLayout onell;
    LinearLayout twoll;
    LinearLayout threell;
    LinearLayout fourll;
    LinearLayout fivell;
    LinearLayout sixll;
    LinearLayout sevenll;
    LinearLayout eightll;
    LinearLayout ninell;
    LinearLayout tenll;
    /**
     * Tile images and labels matching the ten containers above, in the same order.
     */
    ImageView iv_one, iv_two, iv_three, iv_four, iv_five, iv_six, iv_seven, iv_eight, iv_nine, iv_ten;
    TextView onetv, twotv, threetv, fourtv, fivetv, sixtv, seventv, eighttv, ninetv, tentv;
    /**
     * Null until a reply with a banner list arrives; onResume and onPause check it before use.
     */
    ConvenientBanner convenientBanner;
    RelativeLayout rlViewPager;


    /**
     * Banner entries behind the carousel pages, set by initBanner; carousel positions index into
     * it.
     */
    public List<BannerBean> bannerList;

    /**
     * Carousel page holder. createView makes the page's ImageView, and UpdateUI loads the entry's
     * photo into that same view.
     */
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //可以通过layout文件来创建，也可以用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches each banner image to fill the 375:160 box, whatever the source's
            // own ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;

        }

        @Override
        public void UpdateUI(Context context, final int position, BannerBean data) {
            // Loads through the fragment's context rather than the one passed in, so it depends on
            // the fragment still being attached.
            Glide.with(getContext()).load(data.photoUrl).into(imageView);
        }

    }

    /**
     * Opens the screen for one icon, chosen by the icon's name code, "1" to "13"; any other code
     * does nothing. The name must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public class IconClick implements View.OnClickListener {

        public IconBean iconBean;

        public IconClick(IconBean iconBean) {
            this.iconBean = iconBean;
        }

        @Override
        public void onClick(View view) {
            switch (iconBean.name) {
                case "1":
                    startActivity(new Intent(getActivity(), OfficialWebActivity.class));
                    break;
                case "2":
                    startActivity(new Intent(getActivity(), ShowRoomActivity.class));
                    break;
                case "3":
                    // Teachers whose role ids are exactly "12" go to ChatJumpActivity; other
                    // teachers and all non-teachers go to ChoseServiceActivity. This needs the
                    // login entity to be present.
                    if (MyApp.isTeacher()) {
                        if (TextUtils.equals(MyApp.getEntity1203().getData().getUser().getRoleIds(), "12"))
                            startActivity(new Intent(getActivity(), ChatJumpActivity.class));
                        else
                            startActivity(new Intent(getActivity(), ChoseServiceActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), ChoseServiceActivity.class));
                    }
                    break;
                case "4":
                    startActivity(new Intent(getActivity(), EnrolActivity.class));
                    break;
                case "5":
                    startActivity(new Intent(getActivity(), CloudClassActivity.class));
                    break;
                case "6":
                    startActivity(new Intent(getActivity(), ClassActivity.class).putExtra("HOMEPAGE_CENTER", 0));
                    break;
                case "7":
                    startActivity(new Intent(getActivity(), LiveMainActivity.class));
                    break;
                case "8":
                    startActivity(new Intent(getActivity(), NoticeActivity.class));
                    break;
                case "9":
                    CourseActivity.start(getContext(), 3);
                    break;
                case "10":
                    CourseActivity.start(getContext(), 4);
                    break;
                case "11":
                    CourseActivity.start(getContext(), 2);
                    break;
                case "12":
                    startActivity(new Intent(getActivity(), ExaminationActivity.class));
                    break;
                // Instead of opening a screen directly, this runs the binding check, and its reply
                // picks the screen.
                case "13":
                    getBindCode();
                    break;
            }
        }
    }

    /**
     * Backs the "更多" tile: holds the overflow icons and shows them in a MoreDialog.
     */
    public class MoreClick implements View.OnClickListener {

        public List<IconBean> iconBeans = new ArrayList<>();

        /**
         * Copies icons from index 9 onward only when the list has more than ten entries; otherwise
         * the list stays empty. The tile showing icons[9]'s image is thus the first dialog entry.
         */
        public MoreClick(List<IconBean> iconBeans) {
            if (iconBeans != null && iconBeans.size() > 10) {
                for (int i = 9; i < iconBeans.size(); i++) {
                    this.iconBeans.add(iconBeans.get(i));
                }
            }
        }

        @Override
        public void onClick(View view) {
            // A new dialog is built on every tap from the same overflow list.
            moreDialog = new MoreDialog(getContext(), iconBeans);
            // A tapped icon opens its screen as the home tab's icons do.
            moreDialog.builder().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dialog positions index the overflow list, so position 0 is the icon
                    // originally at index 9. It opens exactly as a grid tile would.
                    new IconClick(iconBeans.get(position)).onClick(view);
                }
            }).show();
        }
    }

    /**
     * Handles a section's "more" link, keyed by the group name. This code map differs from
     * IconClick's: "1" here opens CloudClassActivity, while icon "1" opens OfficialWebActivity.
     * Names outside "1" to "7" do nothing.
     */
    public class PartClick implements View.OnClickListener {

        public String type;

        public PartClick(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case "1":
                    startActivity(new Intent(getActivity(), CloudClassActivity.class));
                    break;
                case "2":
                    startActivity(new Intent(getActivity(), ClassActivity.class).putExtra("HOMEPAGE_CENTER", 0));
                    break;
                case "3":
                    startActivity(new Intent(getActivity(), LiveMainActivity.class));
                    break;
                // Groups "4", "5" and "6" open CourseActivity with 3, 4 and 2, matching the
                // adapter types used for those sections' horizontal lists.
                case "4":
                    CourseActivity.start(getContext(), 3);
                    break;
                case "5":
                    CourseActivity.start(getContext(), 4);
                    break;
                case "6":
                    CourseActivity.start(getContext(), 2);
                    break;
                case "7":
                    startActivity(new Intent(getActivity(), NoticeActivity.class));
                    break;
            }
        }
    }

    /**
     * Opens the detail screen for one row, chosen by the row's group name. It carries the id,
     * title, description and photo URL taken from the reply item.
     */
    public class DetailClick implements View.OnClickListener {

        public String type;
        public String id;
        public String title;
        public String desc;
        public String photoUrl;


        /**
         * desc receives the item's name field, and photoUrl its photo, as passed from the row
         * builder.
         */
        public DetailClick(String type, String id, String title, String desc, String photoUrl) {
            this.type = type;
            this.id = id;
            this.title = title;
            this.desc = desc;
            this.photoUrl = photoUrl;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case "1":
                    // Group "1" opens the cloud class detail for a result with request code 3,
                    // adding the teacher flag. The id must be a decimal integer string, since
                    // Integer.valueOf throws NumberFormatException otherwise.
                    startActivityForResult(new Intent(getContext(), CloudClassDetialActivity.class)
                            .putExtra("ifTeacher", MyApp.isTeacher())
                            .putExtra("id", Integer.valueOf(id))
                            .putExtra("title", title)
                            .putExtra("description", desc)
                            .putExtra("photoUrl", photoUrl), 3);
                    break;
                case "2":
                    // Group "2" opens the class detail for a result with request code 2. It also
                    // parses the id as an integer, but sends no teacher flag.
                    startActivityForResult(new Intent(getContext(), ClassDetialActivity.class)
                            .putExtra("id", Integer.valueOf(id))
                            .putExtra("title", title)
                            .putExtra("photoUrl", photoUrl)
                            .putExtra("description", desc), 2);
                    break;
                case "3":
                    break;
                case "4":
                    break;
                case "5":
                    break;
                case "6":
                    break;
                case "7":
                    // Group "7" opens the notice detail as a plain launch and passes the id as the
                    // raw string, without parsing.
                    startActivity(new Intent(getActivity(), NoticeDetialActivity.class)
                            .putExtra("id", id)
                            .putExtra("title", title));
                    break;

            }
        }
    }
}
