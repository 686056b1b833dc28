/*
 * Robolectric tests for the library's other screens, each launched on its own after the same setup
 * as the library tab: clear FileProvider's cache, get a TradeServer and log in. rows() reads list
 * text by building every row through the adapter, so it does not depend on which rows are laid
 * out. tap() scrolls to a position before clicking it, and search() types a key and waits for any
 * loading dialog to close. threadsOf() and close() check that a screen starts exactly one thread
 * of its own and that the thread ends once the screen is destroyed. tearDown resets MyApp's cloud
 * flag, because one test switches it on.
 */
package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.alreto.www.zhihuijiaoyu.module.CourseActivity;
import com.alreto.www.zhihuijiaoyu.module.CourseDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.module.SearchDataBankActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankChoseActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.DownloadActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tradeserver.TradeServer;

/** The library's other screens: category chooser, searches, course lists and detail, players, downloads. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    /**
     * Stopped in tearDown.
     */
    private TradeServer server;

    @Before
    public void setUp() throws Exception {
        // FileProvider's cache is static and shared with the library-tab tests, so it is cleared
        // here too.
        LibraryJobsTest.forgetFileProviderRoots();
        server = Phone.server();
        Phone.login("13800000001", "parent123");
    }

    @After
    public void tearDown() {
        // The cloud flag is static and would otherwise carry over into later tests.
        MyApp.setIsCloud(false);
        server.stop();
    }

    /** The text each row of a list shows in the view with this id (0: the row itself). */
    private static List<String> rows(AbsListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        // Unwrapping drops the pull-to-refresh header and footer rows, so only data rows are
        // counted.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position, including
            // rows not on screen.
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return texts;
    }

    /** Taps the row at this list position, scrolled into view. */
    private static void tap(AbsListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child views are numbered from the first visible row, not from the top of the data.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Types a key and taps search; waits for the answer when one is asked for. */
    private static void search(Activity screen, String key) {
        // Remembered so a search that opens no loading dialog is seen as the same dialog, and the
        // wait ends at once.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) screen.findViewById(R.id.et_edit)).setText(key);
        screen.findViewById(R.id.tv_search).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        Phone.waitFor(() -> loading == before || !loading.isShowing());
        // Lets the answer's results reach the views before the caller reads them.
        Phone.settle();
    }

    /** The threads now running code of this screen's inner classes. */
    private static List<Thread> threadsOf(Class<?> screen) {
        List<Thread> threads = new ArrayList<>();
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            // Inner and anonymous classes are named Outer$..., so any frame in one ties the thread
            // to this screen.
            if (Arrays.stream(frames).anyMatch(frame -> frame.getClassName().startsWith(screen.getName() + "$"))) {
                threads.add(thread);
            }
        });
        return threads;
    }

    /** Destroys a screen as the system does once it is left; the one thread it started must end too. */
    private static void close(ActivityController<?> screen, List<Thread> before) {
        List<Thread> started = threadsOf(screen.get().getClass());
        // Threads that were already running before the screen opened are removed, so only the
        // screen's own threads remain.
        started.removeAll(before);
        // Counted while the screen is still alive, so the thread has not yet had a chance to end.
        assertEquals(1, started.size());
        screen.pause().stop().destroy();
        // Destroying the screen must also end its thread.
        Phone.waitFor(() -> !started.get(0).isAlive());
    }

    private static void pullUp(PullToRefreshBase<? extends AbsListView> view) {
        // The list is moved to its last row so that a pull up counts as loading more.
        view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // false pulls up.
        Phone.pull(view, false);
        // Pulling up shows a loading dialog, and its closing marks the answer.
        Dialog loading = ShadowDialog.getLatestDialog();
        Phone.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void theChooserWalksThreeLevels() {
        // 500 is the parent category whose children fill the first level.
        DataBankChoseActivity chose = Phone.launch(DataBankChoseActivity.class, new Intent().putExtra("categoryId", 500));
        AbsListView one = chose.findViewById(R.id.gridview_one);
        AbsListView two = chose.findViewById(R.id.gridview_two);
        AbsListView three = chose.findViewById(R.id.gridview_three);
        assertEquals(Arrays.asList("语文", "数学"), rows(one, 0));
        // Checking a level asks for the next level's children.
        one.getChildAt(0).performClick();
        Phone.waitFor(() -> two.getCount() == 2);
        assertEquals(Arrays.asList("一年级", "二年级"), rows(two, 0));
        two.getChildAt(0).performClick();
        Phone.waitFor(() -> three.getCount() == 2);
        assertEquals(Arrays.asList("上册", "下册"), rows(three, 0));
        // unchecking a level clears the levels below
        one.getChildAt(0).performClick();
        Phone.settle();
        // Both lower levels are now empty.
        assertEquals(0, two.getCount() + three.getCount());

        one.getChildAt(0).performClick();
        Phone.waitFor(() -> two.getCount() == 2);
        two.getChildAt(0).performClick();
        Phone.waitFor(() -> three.getCount() == 2);
        // The second item of the third level is category 5112.
        three.getChildAt(1).performClick();
        chose.findViewById(R.id.tv_sure).performClick();
        // Result code 10 is what LibraryJobsTest feeds back to the tab.
        assertEquals(10, shadowOf(chose).getResultCode());
        assertEquals(5112, shadowOf(chose).getResultIntent().getIntExtra("categoryId", 0));
        assertTrue(chose.isFinishing());

        // checked then unchecked: "确定" answers the caller's category
        DataBankChoseActivity unchecked = Phone.launch(DataBankChoseActivity.class, new Intent().putExtra("categoryId", 500));
        AbsListView first = unchecked.findViewById(R.id.gridview_one);
        first.getChildAt(0).performClick();
        Phone.waitFor(() -> ((AbsListView) unchecked.findViewById(R.id.gridview_two)).getCount() == 2);
        first.getChildAt(0).performClick();
        unchecked.findViewById(R.id.tv_sure).performClick();
        // With nothing left checked, the chooser answers the category it was given.
        assertEquals(500, shadowOf(unchecked).getResultIntent().getIntExtra("categoryId", 0));

        DataBankChoseActivity cancelled = Phone.launch(DataBankChoseActivity.class, new Intent().putExtra("categoryId", 501));
        cancelled.findViewById(R.id.tv_cancle).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancelling finishes the chooser without setting a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void searchPagesByKey() throws Exception {
        // Taken before the screen opens, so close() can tell this screen's thread from others.
        List<Thread> before = threadsOf(SearchActivity.class);
        ActivityController<SearchActivity> opened = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("categoryId", 500).putExtra("tag", 0)).setup();
        Phone.settle();
        SearchActivity screen = opened.get();
        PullToRefreshBase<AbsListView> grid = screen.findViewById(R.id.gridview);
        View none = screen.findViewById(R.id.tipsfornone);
        // An empty key leaves the grid with no rows.
        search(screen, "");
        assertEquals(0, grid.getRefreshableView().getCount());
        // A key with no match shows the empty tip and hides the grid.
        search(screen, "没有这个");
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        search(screen, "图片");
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Seven pictures match: every third resource from 01 to 19.
        assertEquals(Arrays.asList("图片01", "图片04", "图片07", "图片10", "图片13", "图片16", "图片19"), rows(grid.getRefreshableView(), R.id.tv_title));
        // The next page is empty, so the toast appears and the count stays at 7.
        pullUp(grid);
        assertEquals("数据加载完了", Phone.toast());
        assertEquals(7, grid.getRefreshableView().getCount());

        // searched off the network: back on it, a pull up brings the first page
        Phone.offline(true);
        // This search fails while offline.
        search(screen, "图片");
        Phone.offline(false);
        // Back online, the pull up brings the first page rather than a second one.
        pullUp(grid);
        assertEquals(7, grid.getRefreshableView().getCount());
        // Also checks that the screen's thread ends.
        close(opened, before);
    }

    @Test
    public void searchResultsOpenAndDownload() {
        // 501 with tag 10 is the material category sent by the tab.
        SearchActivity screen = Phone.launch(SearchActivity.class, new Intent().putExtra("categoryId", 501).putExtra("tag", 10));
        PullToRefreshBase<AbsListView> grid = screen.findViewById(R.id.gridview);
        search(screen, "素材");
        assertEquals(Arrays.asList("素材图片21", "素材图片22", "素材视频23", "素材讲义24"), rows(grid.getRefreshableView(), R.id.tv_title));
        tap(grid.getRefreshableView(), 0);
        assertEquals(CloudClassCheckPhotoActivity.class.getName(), Phone.next(screen).getComponent().getClassName());
        // Position 2 is a video, which opens its server address.
        tap(grid.getRefreshableView(), 2);
        assertEquals(server.url() + "/files/res1023.mp4", Phone.next(screen).getStringExtra("url"));

        // A document row downloads on its first tap, and the row's text turns to 已下载 when it is
        // done.
        tap(grid.getRefreshableView(), 3);
        Phone.waitFor(() -> "已下载".equals(rows(grid.getRefreshableView(), R.id.iv_download).get(3)));
        // 196608 bytes saved under the Base64 of the file name.
        assertEquals(196608, new File(FileHelper.getFileDefaultPath(), Base64.encode("素材讲义24.pdf".getBytes())).length());
        // Once downloaded, the same tap opens the file.
        tap(grid.getRefreshableView(), 3);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void courseResourceSearchFollowsTheCloudMode() {
        List<Thread> before = threadsOf(SearchDataBankActivity.class);
        // The search is limited to course 2001.
        ActivityController<SearchDataBankActivity> opened = Robolectric.buildActivity(SearchDataBankActivity.class, new Intent().putExtra("courseId", 2001).putExtra("categoryId", 500)).setup();
        Phone.settle();
        SearchDataBankActivity screen = opened.get();
        PullToRefreshBase<AbsListView> list = screen.findViewById(R.id.listView);
        // pulled before any key: nothing is asked and the pull ends
        Phone.pull(list, true);
        // Reads the first child inside the list's first child; GONE there is taken to mean the
        // pull ended without a request.
        assertEquals(View.GONE, ((ViewGroup) list.getRefreshableView().getChildAt(0)).getChildAt(0).getVisibility());
        search(screen, "图片");
        // Outside cloud mode only 01, 07, 13 and 19 come back.
        assertEquals(Arrays.asList("图片01", "图片07", "图片13", "图片19"), rows(list.getRefreshableView(), R.id.tv_title));
        // Each row's tv_content shows the search key.
        assertEquals("图片", rows(list.getRefreshableView(), R.id.tv_content).get(0));
        pullUp(list);
        assertEquals("数据加载完了", Phone.toast());
        assertEquals(4, rows(list.getRefreshableView(), R.id.tv_title).size());

        // Switching to cloud mode changes which resources the same key finds.
        MyApp.setIsCloud(true);
        search(screen, "图片");
        // Cloud mode gives 04, 10 and 16, none of the earlier four.
        assertEquals(Arrays.asList("图片04", "图片10", "图片16"), rows(list.getRefreshableView(), R.id.tv_title));
        close(opened, before);
    }

    @Test
    public void courseListsPageByType() throws Exception {
        // Type 2 lists videos.
        CourseActivity videos = Phone.launch(CourseActivity.class, new Intent().putExtra("type", 2));
        PullToRefreshBase<AbsListView> list = videos.findViewById(R.id.listView);
        assertEquals("视频", videos.tvTitle.getText().toString());
        assertEquals(Arrays.asList("视频02", "视频05", "视频08", "视频11", "视频14", "视频17", "视频20", "素材视频23"), rows(list.getRefreshableView(), R.id.tv_title));
        pullUp(list);
        assertEquals("数据加载完毕！", Phone.toast());
        // The adapter holds one extra row besides the eight resources.
        assertEquals(8, list.getRefreshableView().getAdapter().getCount() - 1);
        // a row opens its resource: a video's detail, or any other type's
        tap(list.getRefreshableView(), 1);
        Intent video = Phone.next(videos);
        // Class, type and id are joined so a single assertion checks all three.
        assertEquals(VideoDetailActivity.class.getName() + " 2 1002", video.getComponent().getClassName() + " " + video.getIntExtra("type", 0) + " " + video.getStringExtra("id"));

        CourseActivity books = Phone.launch(CourseActivity.class, new Intent().putExtra("type", 3));
        assertEquals("电子书", books.tvTitle.getText().toString());
        tap(((PullToRefreshBase<AbsListView>) books.findViewById(R.id.listView)).getRefreshableView(), 1);
        Intent book = Phone.next(books);
        assertEquals(CourseDetailActivity.class.getName() + " 3 1003", book.getComponent().getClassName() + " " + book.getIntExtra("type", 0) + " " + book.getStringExtra("id"));
        // Type 4 has no resources, so the empty tip replaces the list.
        CourseActivity none = Phone.launch(CourseActivity.class, new Intent().putExtra("type", 4));
        assertEquals("课件", none.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tipsfornone).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.listView).getVisibility());

        // opened off the network: back on it, a pull up brings the first page
        Phone.offline(true);
        // The first page fails while offline.
        CourseActivity offline = Phone.launch(CourseActivity.class, new Intent().putExtra("type", 2));
        Phone.offline(false);
        PullToRefreshBase<AbsListView> again = offline.findViewById(R.id.listView);
        pullUp(again);
        // The pull up after going back online brings the first page, eight rows.
        assertEquals(8, again.getRefreshableView().getAdapter().getCount() - 1);
    }

    @Test
    public void theDetailShowsAResourceAndItsRecommendations() {
        // The id is passed as a String.
        CourseDetailActivity detail = Phone.launch(CourseDetailActivity.class, new Intent().putExtra("type", 3).putExtra("id", "1003"));
        RecyclerView recycler = detail.findViewById(R.id.recyclerView);
        assertEquals("电子书", detail.tvTitle.getText().toString());
        // Adapter position 0 holds the resource's header.
        View header = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("讲义03", ((TextView) header.findViewById(R.id.name)).getText().toString());
        assertEquals("育林教育学校|王老师", ((TextView) header.findViewById(R.id.author)).getText().toString());
        assertEquals("分类：一年级", ((TextView) header.findViewById(R.id.type)).getText().toString());
        // Scrolling makes positions 1 and 2 bound before they are read.
        recycler.scrollToPosition(2);
        Phone.settle();
        assertEquals("第3份讲义资源", ((TextView) recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.desc_c)).getText().toString());
        // Position 2 holds a nested RecyclerView of recommendations.
        RecyclerView recommended = recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recyclerView);
        assertEquals(3, recommended.getAdapter().getItemCount());
        View first = recommended.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("视频08", ((TextView) first.findViewById(R.id.desc)).getText().toString());
        // A recommendation opens another detail screen with its own id.
        first.performClick();
        Intent next = Phone.next(detail);
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1008", next.getStringExtra("id"));

        // Here the id is passed as an int rather than a String, and the screen shows its not-found
        // toast.
        Phone.launch(CourseDetailActivity.class, new Intent().putExtra("type", 3).putExtra("id", 9999));
        assertEquals("资源不存在", Phone.toast());
    }

    @Test
    public void thePlayersShowTheirResource() {
        String url = server.url() + "/files/res1002.mp4";
        VideoActivity video = Phone.launch(VideoActivity.class, new Intent().putExtra("url", url).putExtra("name", "视频02"));
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals(url, player.getVideoURIString());
        // The player is started on launch.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals("视频02", video.tvTitle.getText().toString());

        CloudClassCheckPhotoActivity photo = Phone.launch(CloudClassCheckPhotoActivity.class,
                new Intent().putExtra("url", server.url() + "/files/res1004.png").putExtra("name", "图片04"));
        assertEquals("图片04", photo.tvTitle.getText().toString());
        ImageView picture = photo.findViewById(R.id.iv_photo);
        // The picture loads asynchronously, so the test waits for the bitmap drawable to replace
        // the placeholder.
        Phone.waitFor(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void myDownloadsListsAndOpensTheFiles() {
        DownloadActivity empty = Phone.launch(DownloadActivity.class, new Intent());
        // Before any download, the empty tip shows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tipsfornone).getVisibility());

        DownLoadManager manager = DownLoadManager.getInstance(null);
        String folder = FileHelper.getFileDefaultPath();
        // The picture keeps its plain name, while the document gets the Base64 of its name.
        manager.addTask("素材图片22_1", server.url() + "/files/res1022.png", "素材图片22.png", folder);
        manager.addTask("素材讲义24课件", server.url() + "/files/res1024.pdf", Base64.encode("素材讲义24.pdf".getBytes()), folder);
        // Each task's info turns null once the task has finished.
        Phone.waitFor(() -> manager.getTaskInfo("素材图片22_1") == null && manager.getTaskInfo("素材讲义24课件") == null);

        DownloadActivity downloads = Phone.launch(DownloadActivity.class, new Intent());
        AbsListView list = downloads.findViewById(R.id.listView);
        List<String> names = rows(list, 0);
        // The listing order is not fixed, so the names are sorted before comparing.
        names.sort(null);
        assertEquals(Arrays.asList("素材图片22.png", "素材讲义24.pdf"), names);
        int picture = rows(list, 0).indexOf("素材图片22.png");
        tap(list, picture);
        Intent photo = Phone.next(downloads);
        assertEquals(CloudClassCheckPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // With only two rows, 1 - picture is the document's position.
        tap(list, 1 - picture);
        Intent open = shadowOf(downloads).getNextStartedActivity();
        // The document opens as a readable-name copy in .cache.
        assertEquals("/download/.cache/素材讲义24.pdf", ((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getPath());
    }
}
