/*
 * Drives the home screen end to end under Robolectric with native graphics. Each test seeds
 * schemes into the Repository through saved, opens MainActivity with home, and reaches the scheme
 * grid through grid, nameAt and options. grid lays the RecyclerView out at a fixed 320 by 4000
 * pixels so every card gets a view holder, then waits for each thumbnail, which is drawn off the
 * main thread. Other tests follow the launcher, the empty-list tutorial link, the menu pages and
 * the review prompt, and tearDown calls Host.endApp after every test.
 */
package com.lorravia.eyelashesconstructor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.lorravia.eyelashesconstructor.Host;
import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.about.AboutActivity;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.dialogs.NameDialog;
import com.lorravia.eyelashesconstructor.dialogs.ReviewDialog;
import com.lorravia.eyelashesconstructor.splash.SplashActivity;
import com.lorravia.eyelashesconstructor.storage.Repository;
import com.lorravia.eyelashesconstructor.storage.db.AppDatabase;
import com.lorravia.eyelashesconstructor.tutorial.TutorialActivity;
import com.rd.PageIndicatorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Schemes the tests add here are the ones MainActivity must list, and removals and renames
     * made in the app are read back through this same object.
     */
    private final Repository repository = Repository.getInstance(context);

    @After
    public void tearDown() {
        Host.endApp();
    }

    /**
     * Stores one scheme whose row 0 holds a single division, with height passed as addDiv's third
     * argument; the date decides its place in the grid (newest first) and the height its thumbnail
     * crop.
     */
    private Scheme saved(String name, long date, float height) {
        Scheme scheme = new Scheme(name);
        scheme.getRow(0).addDiv(0, 10f, height);
        scheme.setDateChange(date);
        repository.addScheme(scheme);
        return scheme;
    }

    private static MainActivity home() {
        return Host.start(MainActivity.class, null);
    }

    /**
     * Waits until the adapter holds count items before laying out, since
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out.
     */
    private static RecyclerView grid(MainActivity main, int count) {
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        Host.waitFor(() -> grid.getAdapter().getItemCount() == count);
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 4000);
        // The thumbnails are drawn in the background; they are let show first.
        for (int i = 0; i < count; i++) {
            ImageView thumbnail = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.scheme_item_image);
            Host.waitFor(() -> thumbnail.getDrawable() != null);
        }
        return grid;
    }

    private static String nameAt(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.scheme_item_name)).getText().toString();
    }

    /**
     * Opens the options dialog of the card at position; the caller then clicks remove, rename,
     * change_color or copy_show_link inside the returned dialog.
     */
    private static Dialog options(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.scheme_item_options).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theLauncherOpensTheHomeScreenThroughTheSplash() {
        // The launcher intent must resolve to SplashActivity, which finishes during create and
        // hands over to MainActivity; with no schemes saved the home screen shows its empty text.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Host.start(MainActivity.class, next);
        // The ad load reports its failure through a post to the main looper, so the EC_ADS log
        // line appears only after waiting.
        Host.waitFor(() -> ShadowLog.getLogsForTag("EC_ADS").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("EC_ADS").get(0).msg.startsWith("fail load ad"));
        assertTrue(main.findViewById(R.id.empty_text).isShown());
    }

    @Test
    public void anEmptyListLinksToTheTutorial() {
        MainActivity main = home();
        // The grid hides once the empty list has loaded, and only then is the tutorial link
        // checked.
        Host.waitFor(() -> !main.findViewById(R.id.recycler_view).isShown());
        assertTrue(main.findViewById(R.id.to_tutorial).isShown());

        main.findViewById(R.id.to_tutorial).performClick();

        assertEquals(TutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Host.logged("go_page page=tutorial"));
    }

    @Test
    public void savedSchemesShowNewestFirstWithTheirThumbnails() {
        // Dates 100 and 200 put Newer at position 0 and Older at position 1.
        Scheme older = saved("Older", 100L, 0);
        Scheme newer = saved("Newer", 200L, 18);
        MainActivity main = home();
        RecyclerView grid = grid(main, 2);
        assertTrue(grid.isShown());
        assertFalse(main.findViewById(R.id.empty_text).isShown());
        assertEquals("Newer", nameAt(grid, 0));
        assertEquals("Older", nameAt(grid, 1));

        for (Scheme scheme : new Scheme[]{older, newer}) {
            // Each shown scheme leaves a PNG named SCHEME_ plus its id in the cache directory, and
            // its cache row is marked actual.
            assertTrue(new File(context.getCacheDir(), "SCHEME_" + scheme.getId_str() + ".png").exists());
            assertTrue(repository.getImageCache(scheme.getId_str()).isActual());
        }
    }

    @Test
    public void aThumbnailRedrawnLateGoesOnlyToItsOwnCard() {
        Scheme low = saved("Low", 100L, 0);
        saved("Tall", 200L, 18);
        RecyclerView grid = grid(home(), 2);
        // Marking Low's cache stale makes the next bind of Low start a redraw.
        repository.setImageCache(low.getId_str(), false);

        // A card is bound to the stale scheme, then scrolled onto the other before the redraw ends.
        SchemesAdapter adapter = (SchemesAdapter) grid.getAdapter();
        SchemesAdapter.MyViewHolder holder = adapter.onCreateViewHolder(grid, 0);
        // Newest first puts Tall at position 0 and Low at position 1, so the holder is bound to
        // Low and then moved to Tall.
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        Host.awaitThumbnails();

        Host.waitFor(() -> holder.imageView_image.getDrawable() != null);
        // A height of 700 matches the crop ThumbnailTest gets for an 18-high division, so the card
        // shows Tall's image and not the late redraw for Low.
        assertEquals(700, ((BitmapDrawable) holder.imageView_image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void removeTakesTheSchemeAndItsCacheRow() {
        Scheme scheme = saved("Gone", 100L, 3);
        MainActivity main = home();
        RecyclerView grid = grid(main, 1);

        options(grid, 0).findViewById(R.id.remove).performClick();

        Host.waitFor(() -> main.findViewById(R.id.empty_text).isShown());
        assertNull(repository.getScheme(scheme.getId_str()));
        assertNull(repository.getImageCache(scheme.getId_str()));
        // The removal must also be reported under this event name.
        assertTrue(Host.logged("event_scheme_option type=remove"));
    }

    @Test
    public void renameGoesThroughTheNameDialog() {
        Scheme scheme = saved("Old name", 100L, 3);
        MainActivity main = home();
        RecyclerView grid = grid(main, 1);

        options(grid, 0).findViewById(R.id.rename).performClick();
        NameDialog dialog = (NameDialog) ShadowDialog.getLatestDialog();
        TextInputLayout field = dialog.findViewById(R.id.text_layout);
        assertEquals("Old name", field.getEditText().getText().toString());
        // An empty name is refused: save leaves the dialog open, and only the second save with a
        // real name closes it.
        field.getEditText().setText("");
        dialog.findViewById(R.id.save).performClick();
        assertTrue(dialog.isShowing());
        field.getEditText().setText("New name");
        dialog.findViewById(R.id.save).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("New name", repository.getScheme(scheme.getId_str()).getName());
        // grid is called on every poll so the card is laid out again and picks up the new name.
        Host.waitFor(() -> "New name".equals(nameAt(grid(main, 1), 0)));
    }

    @Test
    public void aNewCardColourRedrawsTheThumbnail() {
        Scheme scheme = saved("Colour", 100L, 3);
        RecyclerView grid = grid(home(), 1);

        options(grid, 0).findViewById(R.id.change_color).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView palette = picker.findViewById(R.id.color_palette);
        // The palette holds one entry per BACKGROUND_LOCAL_COLOR value.
        assertEquals(ObjectsConstants.BACKGROUND_LOCAL_COLOR.length, palette.getAdapter().getItemCount());
        // Measuring and laying out the palette is what creates the view holder for position 2.
        palette.measure(0, 0);
        palette.layout(0, 0, 1000, 1000);
        palette.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color).performClick();
        ViewGroup buttons = picker.findViewById(R.id.buttons_layout);
        // The second child of buttons_layout is the one that closes the picker and stores colour
        // index 2.
        buttons.getChildAt(1).performClick();

        assertFalse(picker.isShowing());
        assertEquals(2, repository.getScheme(scheme.getId_str()).getBackground());
        Host.waitFor(() -> repository.getImageCache(scheme.getId_str()).isActual());
        Host.awaitThumbnails();
        Bitmap thumbnail = BitmapFactory.decodeFile(new File(context.getCacheDir(), "SCHEME_" + scheme.getId_str() + ".png").getPath());
        // Pixel (30, 30) lies in the background area, as ThumbnailTest also checks, so it must
        // take colour 2 after the redraw.
        assertEquals(Color.parseColor(ObjectsConstants.BACKGROUND_LOCAL_COLOR[2]), thumbnail.getPixel(30, 30));
    }

    @Test
    public void copyLinkPutsTheShareLinkOnTheClipboard() {
        Scheme scheme = saved("Shared", 100L, 3);
        RecyclerView grid = grid(home(), 1);

        options(grid, 0).findViewById(R.id.copy_show_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the stored scheme's getShowLink text, and a toast confirms the
        // copy.
        assertEquals(repository.getScheme(scheme.getId_str()).getShowLink(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.toast_copy_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTutorialFromTheMenuPagesThroughFivePages() {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.action_tutorial_main);
        TutorialActivity tutorial = Host.start(TutorialActivity.class, shadowOf(main).getNextStartedActivity());
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        TabLayout tabs = tutorial.findViewById(R.id.tabs);
        PageIndicatorView indicator = tutorial.findViewById(R.id.pageIndicatorView);
        // The pager, the tabs and the page indicator must stay in step whichever of the first two
        // moves.
        assertEquals(5, tabs.getTabCount());

        pager.setCurrentItem(3);
        Host.waitFor(() -> pager.getCurrentItem() == 3);
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(3, indicator.getSelection());
        tabs.getTabAt(4).select();
        Host.waitFor(() -> indicator.getSelection() == 4);
        // The last page's tutorial_4 text must be among the TextViews under the pager.
        assertTrue(texts(pager).contains(context.getString(R.string.tutorial_4)));

        tutorial.findViewById(R.id.tutorial_button_go).performClick();
        assertTrue(tutorial.isFinishing());
    }

    /**
     * Collects, depth first, the text of view itself and of every TextView below it; a view that
     * is not a ViewGroup stops the loop at its first check.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void aboutFromTheMenuShowsTheNameAndVersion() {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.action_about_main);
        AboutActivity about = Host.start(AboutActivity.class, shadowOf(main).getNextStartedActivity());

        assertTrue(texts(about.findViewById(android.R.id.content)).contains("Eyelashes Constructor\nVersion 1.3.0"));
        assertTrue(Host.logged("go_page page=about"));
    }

    /** The prompt comes up by chance, about once in forty onCreate calls. */
    private static Dialog reviewPrompt(MainActivity main) throws Exception {
        // review is private, so it is called by reflection until a dialog other than the one shown
        // before appears. At one chance in forty, 2000 tries all fail with odds of about
        // (39/40)^2000, near e^-50.
        Method review = MainActivity.class.getDeclaredMethod("review");
        review.setAccessible(true);
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog() == before; i++) {
            review.invoke(main);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theReviewPromptOpensTheStoreOrItsWebPage() throws Exception {
        MainActivity main = home();
        String details = "details?id=" + context.getPackageName();

        reviewPrompt(main).findViewById(R.id.positive).performClick();
        assertEquals("market://" + details, shadowOf(main).getNextStartedActivity().getDataString());

        // Where no app handles market://, the store's web page opens instead.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + details));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the https store page gets a handler, so the positive button must fall back to it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        reviewPrompt(main).findViewById(R.id.positive).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());

        Dialog prompt = reviewPrompt(main);
        prompt.findViewById(R.id.close).performClick();
        assertFalse(prompt.isShowing());
        // Closing the prompt dismisses it and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void schemesSavedThroughTheAppOutliveARestart() {
        saved("Kept", 100L, 3);
        // After the restart the scheme must come back from the database file named
        // AppDatabase.DATABASE_NAME.
        Host.restartProcess();

        RecyclerView grid = grid(home(), 1);

        assertEquals("Kept", nameAt(grid, 0));
        assertTrue(context.getDatabasePath(AppDatabase.DATABASE_NAME).exists());
    }
}
