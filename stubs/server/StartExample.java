/*
 * The start example (README): plays the phone's part. Starts the trade-server stand-in where the
 * appServer setting points (a free loopback port when unset), launches StartActivity under
 * Robolectric as the launcher would, grants the permissions it asks for, and reports each screen it
 * reaches: its class, its visible texts and a PNG under target/. With -Dphone and -Dpassword it then
 * types them into the login screen, taps login and reports the next screen the same way.
 * Run it with: mvn -q test -Dtest=StartExample [-Dphone=... -Dpassword=...]
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tradeserver.TradeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    private static TradeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        String setting = System.getProperty("appServer");
        server = TradeServer.start(setting == null ? 0 : URI.create(setting).getPort());
        if (setting == null) {
            System.setProperty("appServer", server.url());
        }
        System.out.println("trade server at " + server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = waitFor(() -> shadowOf(start).getLastRequestedPermission());
        System.out.println("StartActivity asks for " + Arrays.toString(asked.requestedPermissions) + "; granting them");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        Activity screen = next(start);
        report(screen);
        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        if (phone != null && password != null && screen.findViewById(R.id.tv_login) != null) {
            ((EditText) screen.findViewById(R.id.et_userName)).setText(phone);
            ((EditText) screen.findViewById(R.id.et_passWord)).setText(password);
            System.out.println("typed " + phone + " and the password, tapping 登录");
            screen.findViewById(R.id.tv_login).performClick();
            report(next(screen));
        }
    }

    /** The activity that this one starts, launched as the system would. */
    private static Activity next(Activity from) {
        // the system's own screens (the permission dialog) have no component here: skip them
        Intent intent = waitFor(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            return started == null || started.getComponent() != null ? started : null;
        });
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity next = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 100; i++) {
                idle();
                Thread.sleep(20);
            }
            return next;
        } catch (ClassNotFoundException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void report(Activity activity) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        System.out.println("texts: " + texts);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private interface Probe<T> {
        T get();
    }

    private static <T> T waitFor(Probe<T> probe) {
        for (int i = 0; i < 1000; i++) {
            idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("the phone waited ten seconds for nothing");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
