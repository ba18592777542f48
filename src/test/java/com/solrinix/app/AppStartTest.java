package com.solrinix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dz.app.MainActivity;
import com.dz.app.R;
import com.dz.app.main.launcher.DownloadBitmapService;
import com.dz.app.main.login.BaseLoginActivity;
import com.dz.app.main.service.viewmodel.SplashViewModel;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;

import kotlin.Unit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.keystore.SoftwareKeyStore;
import standin.server.StandInServer;
import standin.server.StandInSession;

/**
 * The program's start as Android runs it: the Application and the launcher from the manifest, the
 * stand-in server on this machine, then the launch chain as a user goes (privacy dialog accepted,
 * splash, version check, login) to MainActivity and its quotes, then the trade tab's login and assets. Each screen is saved under
 * target/screens as a PNG and as its view tree. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static StandInServer server;
    private static final File SCREENS = new File("target/screens");
    private int screen;

    @BeforeClass
    public static void startServer() throws IOException {
        // The device's keystore, which the app's EncryptedSharedPreferences need (the trade password).
        SoftwareKeyStore.install();
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) {
            old.delete();
        }
    }

    @AfterClass
    public static void stopServer() throws IOException {
        StandInSession.INSTANCE.stopMainServices();
        server.stop();
    }

    @Test
    public void launchChainReachesQuotesAndTrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EssenceApplication);
        Activity current = Robolectric.buildActivity(EssenceLauncherActivity.class).setup().get();
        save(current.getWindow().getDecorView(), "launcher");
        Dialog handled = null;
        boolean submitted = false;
        for (int step = 0; step < 200 && !(current instanceof MainActivity); step++) {
            pump(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != handled && dialog.isShowing()) {
                handled = dialog;
                View root = dialog.getWindow().getDecorView();
                save(root, "dialog");
                View agree = root.findViewById(R.id.privacy_confirm);
                if (agree != null) {
                    agree.performClick();
                }
            }
            if (!submitted && current.findViewById(R.id.login_submit_btn_id) != null) {
                // The login page as a user fills it: password login, the test user, terms accepted.
                submitted = true;
                current.findViewById(R.id.login_left_tv_id).performClick();
                pump(600); // the page ignores a second click within half a second
                ((TextView) current.findViewById(R.id.login_phone_et_id)).setText("51234567");
                ((TextView) current.findViewById(R.id.login_pwd_et_id)).setText("Passw0rd");
                ((android.widget.CheckBox) current.findViewById(R.id.login_protocol_cb_id)).setChecked(true);
                save(current.getWindow().getDecorView(), "login-filled");
                current.findViewById(R.id.login_submit_btn_id).performClick();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (type == MainActivity.class) {
                    StandInSession.INSTANCE.bindMainService(app);
                }
                current = Robolectric.buildActivity(type, next).setup().get();
                pump(500);
                save(current.getWindow().getDecorView(), type.getSimpleName());
            }
        }
        // The quote tab fills its index card from the stand-in's quote socket.
        String quote = null;
        for (int step = 0; step < 300 && quote == null; step++) {
            pump(100);
            quote = firstNumber(current.getWindow().getDecorView(), R.id.mkt_value);
        }
        save(current.getWindow().getDecorView(), current.getClass().getSimpleName() + "-last");
        assertTrue("privacy dialog shown", handled != null);
        assertTrue("login page reached", submitted);
        assertTrue("main screen reached", current instanceof MainActivity);
        assertTrue("quotes shown", quote != null);

        // The trade tab asks for the trade login first; with it, the tab shows the account's assets.
        ((TabLayout) current.findViewById(R.id.homeTabLayout)).getTabAt(1).select();
        pump(1000);
        Intent next;
        do { // skips any other start still queued, such as a MainActivity restart
            next = shadowOf(app).getNextStartedActivity();
        } while (!BaseLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        Activity tradeLogin = Robolectric.buildActivity(BaseLoginActivity.class, next).setup().get();
        pump(1000);
        ((TextView) tradeLogin.findViewById(R.id.trade_pwd_et_id)).setText("135790");
        pump(600);
        save(tradeLogin.getWindow().getDecorView(), "trade-login-filled");
        tradeLogin.findViewById(R.id.trade_login_btn_id).performClick();
        String assets = null;
        for (int step = 0; step < 300 && assets == null; step++) {
            pump(100);
            assets = firstNumber(current.getWindow().getDecorView(), R.id.assetAmount);
        }
        save(current.getWindow().getDecorView(), "MainActivity-trade");
        assertTrue("trade login closed", tradeLogin.isFinishing());
        assertTrue("assets shown", assets != null);
    }

    @Test
    public void downloadedGifSplashIsShownFromItsCache() throws Exception {
        // A gif splash picture stored as DownloadBitmapService stores one, read to the length the server sent.
        String url = server.baseUrl() + "splash/ad.gif";
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a'};
        DownloadBitmapService service = Robolectric.buildService(DownloadBitmapService.class).create().get();
        service.saveGifCallback(url, (file, bitmap) -> Unit.INSTANCE, new ByteArrayInputStream(gif), 0, String.valueOf(gif.length));
        // The next start's splash asks for it.
        SplashViewModel model = new SplashViewModel();
        model.getSplashView(Robolectric.buildActivity(Activity.class).setup().get(), url, 0);
        for (int step = 0; step < 100 && model.getGitFile().getValue() == null; step++) {
            pump(100);
        }
        assertTrue("cached gif posted", model.getGitFile().getValue() != null);
    }

    /** The first shown view with the id whose text is a number, or null while they show "--". */
    private static String firstNumber(View view, int id) {
        if (view.getId() == id && view.isShown()
                && ((TextView) view).getText().toString().matches("[0-9.,]+")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = firstNumber(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper for the given time, letting background work (network) reach it. */
    private static void pump(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private void save(View root, String name) throws IOException {
        String file = String.format("%02d-%s", ++screen, name);
        try (PrintWriter out = new PrintWriter(new File(SCREENS, file + ".txt"), "UTF-8")) {
            dump(root, "", out);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(SCREENS, file + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName())
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
