/*
 * Robolectric tests that open Main2Activity against a TradeServer, switch to the library tab, and
 * drive Data2Fragment's RecyclerView through paging, categories, the chooser, search, favourites
 * and downloads. Each test's setup runs in a fixed order: clear FileProvider's root cache, get the
 * server, log in, build and settle the activity, check the library radio button, then find the
 * fragment's view and its grid. The helpers find a row by resource name in the adapter's data
 * list, scroll it into view, and read its text or star drawable. busyServer holds the server's
 * single thread, so a download can be started and then stopped before it completes.
 */
package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.entity.Entity1901;
import com.alreto.www.zhihuijiaoyu.fragment.Data2Fragment;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.Main2Activity;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankChoseActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataRecycAdapter;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import tradeserver.TradeServer;

/** The library tab of the main screen (Data2Fragment): pages, categories, search, favourites, downloads. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * Stopped in tearDown after every test.
     */
    private TradeServer server;
    /**
     * Kept so a test can pause, stop and destroy the activity while a request is still pending.
     */
    private ActivityController<Main2Activity> opened;
    private Main2Activity main;
    private View tab;
    private RecyclerView grid;

    @Before
    public void openTheLibraryTab() throws Exception {
        // Runs before anything builds a FileProvider URI, so the roots are worked out again for
        // this test's external storage.
        forgetFileProviderRoots();
        server = Phone.server();
        Phone.login("13800000001", "parent123");
        // setup() takes the activity through create, start and resume.
        opened = Robolectric.buildActivity(Main2Activity.class, new Intent()).setup();
        Phone.settle();
        main = opened.get();
        ((RadioButton) main.findViewById(R.id.rb_data)).setChecked(true);
        // Lets the tab switch finish so the fragment's view exists before the lookup below.
        Phone.settle();
        // If several Data2Fragments are attached, the last one wins; if none is, tab stays null
        // and the lookup below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Data2Fragment) {
                tab = fragment.getView();
            }
        }
        grid = tab.findViewById(R.id.recyc_data);
    }

    /** Robolectric gives every test its own external storage; FileProvider keeps the roots it found first. */
    static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so it is read with get(null); if the support library
        // renames it, getDeclaredField throws and setup fails.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the adapter's backing list, so checks follow what the grid holds rather than what is
     * on screen.
     */
    private List<Entity1901.DataBean.PlatformResourceListBean> shown() {
        return ((DataRecycAdapter) grid.getAdapter()).getData();
    }

    /** The row showing this resource, scrolled into view. */
    private View row(String name) {
        // shown() is read again on each pass, and the first row whose name matches wins.
        for (int i = 0; i < shown().size(); i++) {
            if (shown().get(i).getName().equals(name)) {
                grid.scrollToPosition(i);
                // Idling the main looper runs the layout pass; without it
                // findViewHolderForAdapterPosition can return null for an off-screen row.
                shadowOf(Looper.getMainLooper()).idle();
                return grid.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String text(String name, int id) {
        return ((TextView) row(name).findViewById(id)).getText().toString();
    }

    private int star(String name) {
        // Gives the resource id the drawable was inflated from, which the tests compare with
        // R.drawable constants.
        return shadowOf(((ImageView) row(name).findViewById(R.id.iv_star)).getDrawable()).getCreatedFromResId();
    }

    /** A client that asks for a big file and reads none of it: the server, one thread, is busy until it leaves. */
    private Socket busyServer() throws Exception {
        URI url = URI.create(server.url());
        Socket socket = new Socket();
        // A small receive buffer makes the server block while writing the large PDF instead of
        // sending it all at once.
        socket.setReceiveBufferSize(4096);
        socket.connect(new InetSocketAddress(url.getHost(), url.getPort()));
        socket.getOutputStream().write(("GET " + url.getPath() + "/files/res1012.pdf HTTP/1.1\r\nHost: " + url.getHost() + "\r\n\r\n").getBytes());
        // Reading one byte means the server has started its answer and is now busy; the caller
        // closes the socket to free it.
        socket.getInputStream().read();
        return socket;
    }

    private void category(int button, int rows) {
        ((RadioButton) tab.findViewById(button)).setChecked(true);
        // The row count shows that this category's page has arrived.
        Phone.waitFor(() -> shown().size() == rows);
    }

    @Test
    public void pagesLoadMoreRefreshAndTheSecondCategory() throws Exception {
        assertEquals(18, shown().size());
        // The same file is later downloaded at 1572864 bytes, so the size is bytes divided by
        // 1048576: 1572864 / 1048576 = 1.5.
        assertEquals("1.5M", text("图片01", R.id.tv_size));
        assertEquals("0.02M", text("视频02", R.id.tv_size));
        assertEquals("8.0M", text("讲义12", R.id.tv_size));
        // scrolled to the end off the network: the page fails, and a tap on the footer asks for it again
        Phone.offline(true);
        // Showing the last item sets off the load-more request, which fails while offline.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        Phone.waitFor(() -> "加载出错".equals(Phone.toast()));
        Phone.offline(false);
        Phone.settle();
        // The footer is the grid's last child.
        TextView footer = (TextView) grid.getChildAt(grid.getChildCount() - 1);
        assertEquals("加载失败，请点我重试", footer.getText().toString());
        footer.performClick();
        // the next page is appended; being short, it ends loading more
        Phone.waitFor(() -> shown().size() == 20);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        Phone.settle();
        assertEquals("没有更多数据了", ((TextView) grid.getChildAt(grid.getChildCount() - 1)).getText().toString());

        grid.scrollToPosition(0);
        Phone.settle();
        SwipeRefreshLayout swiper = tab.findViewById(R.id.swiper);
        // true pulls down for a refresh.
        Phone.pull(swiper, true);
        assertTrue(swiper.isRefreshing());
        // the layout reloads when its spinner's animation ends, a frame Robolectric never draws
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The swiper has two children, the grid and the spinner, and the call goes to whichever
        // one is not the grid.
        end.invoke(swiper.getChildAt(swiper.getChildAt(0) == grid ? 1 : 0));
        // The refresh brings back only the first page, 18 rows.
        Phone.waitFor(() -> shown().size() == 18 && !swiper.isRefreshing());

        // scrolled while the other category loads: the grid holds what the list holds
        ((RadioButton) tab.findViewById(R.id.rb_material)).setChecked(true);
        // Scrolls while the other category's request is still in flight.
        grid.scrollBy(0, 1000);
        Phone.waitFor(() -> shown().size() == 5);
        // A resource with no size shows as 0.0M.
        assertEquals("0.0M", text("缺失的讲义", R.id.tv_size));

        // left while a page loads off the network: its failure comes after the views are gone
        Phone.offline(true);
        ((RadioButton) tab.findViewById(R.id.rb_courseware)).setChecked(true);
        // The test passes if the page's failure, arriving after destroy, does not crash.
        opened.pause().stop().destroy();
        Phone.settle();
        Phone.offline(false);
    }

    @Test
    public void theChooserAnswerReloadsAndSearchTakesTheCategory() {
        tab.findViewById(R.id.tv_chose).performClick();
        // The chooser is started for a result, carrying the current category.
        Intent chose = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DataBankChoseActivity.class.getName(), chose.getComponent().getClassName());
        // The first category tab sends 500; the material tab below sends 501.
        assertEquals(500, chose.getIntExtra("categoryId", 0));
        // 10 is the result code DataBankChoseActivity sets when it answers.
        shadowOf(main).receiveResult(chose, 10, new Intent().putExtra("categoryId", 5112));
        // Category 5112 holds four resources.
        Phone.waitFor(() -> shown().size() == 4);
        assertEquals("讲义06", shown().get(1).getName());

        category(R.id.rb_material, 5);
        tab.findViewById(R.id.iv_search).performClick();
        Intent search = Phone.next(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(501, search.getIntExtra("categoryId", 0));
        assertEquals(10, search.getIntExtra("tag", 0));
    }

    @Test
    public void theStarAddsAndRemovesAFavourite() throws Exception {
        row("视频05").findViewById(R.id.iv_star).performClick();
        // The first tap adds a favourite, and the filled star follows.
        Phone.waitFor(() -> "收藏成功".equals(Phone.toast()));
        assertEquals(R.drawable.starfillblack, star("视频05"));
        row("视频05").findViewById(R.id.iv_star).performClick();
        Phone.waitFor(() -> "取消收藏成功".equals(Phone.toast()));
        assertEquals(R.drawable.class_b, star("视频05"));

        // starred elsewhere meanwhile: the server's refusal is shown and the row stays as it was
        Phone.trade("2102", new JSONObject().put("resourceId", 1008));
        row("视频08").findViewById(R.id.iv_star).performClick();
        Phone.waitFor(() -> "已经收藏过了".equals(Phone.toast()));
        assertEquals(R.drawable.class_b, star("视频08"));
        // Leaving the category and coming back reloads it, so the star now shows the server's
        // state.
        category(R.id.rb_material, 5);
        category(R.id.rb_courseware, 18);
        assertEquals(R.drawable.starfillblack, star("视频08"));
    }

    @Test
    public void theDownloadButtonStopsStartsAndFinishes() throws Exception {
        // A picture is saved under its own name and extension, unlike a document (see below).
        File file = new File(FileHelper.getFileDefaultPath(), "图片01.png");
        try (Socket busy = busyServer()) {
            row("图片01").findViewById(R.id.iv_download).performClick();
            // The first tap starts the download and the second stops it, while the busy socket
            // keeps the server from sending data.
            row("图片01").findViewById(R.id.iv_download).performClick();
            // The task's key is the resource name followed by 课件.
            Phone.waitFor(() -> !DownLoadManager.getInstance(null).getTaskInfo("图片01课件").isOnDownloading());
        }
        // A stopped download leaves no file under its final name.
        assertFalse(file.exists());
        ((RadioButton) main.findViewById(R.id.rb_home)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.rb_data)).setChecked(true);
        // Back on the tab, the row shows the stopped task's percentage of one or two digits.
        assertTrue(text("图片01", R.id.iv_download).matches("\\d{1,2}%"));

        // Once the busy socket is closed, a third tap resumes the task and it completes.
        row("图片01").findViewById(R.id.iv_download).performClick();
        Phone.waitFor(() -> "已下载".equals(text("图片01", R.id.iv_download)));
        assertEquals(1572864, file.length());
        row("图片01").findViewById(R.id.iv_download).performClick();
        // A tap on a finished download only shows a toast.
        assertEquals("文件已存在", Phone.toast());
        // on disk, a tap opens it
        row("图片01").performClick();
        // A row that is already on disk opens as a file URI.
        assertEquals(Uri.fromFile(file).toString(), Phone.next(main).getStringExtra("url"));

        category(R.id.rb_material, 5);
        row("缺失的讲义").findViewById(R.id.iv_download).performClick();
        // A resource with no address cannot be downloaded.
        assertEquals("下载地址为空", Phone.toast());
    }

    @Test
    public void aTapShowsAPictureOrVideoAndTogglesADocument() throws Exception {
        row("图片04").performClick();
        Intent photo = Phone.next(main);
        assertEquals(CloudClassCheckPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // Pictures and videos open from the server address without a download.
        assertEquals(server.url() + "/files/res1004.png", photo.getStringExtra("url"));
        row("视频14").performClick();
        Intent video = Phone.next(main);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.url() + "/files/res1014.mp4", video.getStringExtra("url"));

        // A document is saved under the Base64 of its name and extension.
        File file = new File(FileHelper.getFileDefaultPath(), Base64.encode("讲义12.pdf".getBytes()));
        try (Socket busy = busyServer()) {
            // For a document, the row tap itself starts the download and a second tap stops it.
            row("讲义12").performClick();
            row("讲义12").performClick();
            Phone.waitFor(() -> !DownLoadManager.getInstance(null).getTaskInfo("讲义12课件").isOnDownloading());
        }
        assertFalse(file.exists());
        assertTrue(text("讲义12", R.id.iv_download).matches("\\d{1,2}%")); // the row shows the tap's task
        row("讲义12").performClick();
        Phone.waitFor(() -> "已下载".equals(text("讲义12", R.id.iv_download)));
        // 8388608 bytes is 8 × 1048576, matching the 8.0M shown.
        assertEquals(8388608, file.length());
        row("讲义12").performClick();
        // The started intent wraps an ACTION_VIEW intent in EXTRA_INTENT.
        Intent open = shadowOf(main).getNextStartedActivity();
        Intent view = open.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // opened as a copy under its own name
        assertEquals("/download/.cache/讲义12.pdf", view.getData().getPath());
        assertEquals(8388608, new File(FileHelper.getFileDefaultPath(), ".cache/讲义12.pdf").length());
    }
}

