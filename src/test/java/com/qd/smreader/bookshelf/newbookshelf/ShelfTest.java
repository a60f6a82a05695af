package com.qd.smreader.bookshelf.newbookshelf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BackendTest;
import com.qd.smreader.Waits;
import com.qd.smreader.browser.filebrowser.FileBrowser;
import com.qd.smreader.chat.ChatRoomListActivity;
import com.qd.smreader.download.DownloadManagerService;
import com.qd.smreader.home.ShuCheng;
import com.qd.smreader.newreader.ui.activity.ReadActivity;
import com.qd.smreader.util.PreferenceUtils;
import com.qd.smreader.zone.ShowInfoBrowserActivity;
import com.qd.smreader.zone.StyleActivity;
import com.qd.smreader.zone.session.ZoneDataHelper;
import com.qd.smreaderlib.util.storage.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest extends BackendTest {
    private NewBookshelf shelf;

    @Before
    public void setUp() throws Exception {
        // Seeding must come first: start() waits on the update count for 三体, which seed() puts on
        // the shelf.
        Shelves.seed();
        shelf = Shelves.start();
    }

    /**
     * Each call consumes one started intent, so two calls return two different starts.
     */
    private Intent next() {
        return shadowOf(shelf).getNextStartedActivity();
    }

    @Test
    public void tapABookOpensItInTheReader() {
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "活着"), null);
        Intent read = next();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(new File(StorageUtils.getRootPath(), "活着.txt").getPath(), read.getStringExtra(ReadActivity.EXTRA_PATH));
        // Opening a book also logs event 70000.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("event 70000")));
    }

    @Test
    public void addSlotAndEmptyShelfOpenTheImports() {
        BookshelfGridView grid = shelf.gridView;
        // The last grid child is the add slot. Its menu has item 0 for the file browser and item 1
        // for Wi-Fi settings.
        Shelves.touch(grid, grid.getChildAt(grid.getChildCount() - 1), null);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        assertEquals(FileBrowser.class.getName(), next().getComponent().getClassName());
        Shelves.touch(grid, grid.getChildAt(grid.getChildCount() - 1), null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());

        // Deleting the whole root folder empties the shelf, which brings up the no-book view with
        // its own two buttons.
        com.qd.smreader.util.file.FileUtils.delete(new File(StorageUtils.getRootPath()));
        shelf.refreshBookshelf();
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.bookshelf_nobook).getVisibility());
        shelf.findViewById(R.id.bookshelf_nobook_native).performClick();
        assertEquals(FileBrowser.class.getName(), next().getComponent().getClassName());
        shelf.findViewById(R.id.bookshelf_nobook_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());
    }

    @Test
    public void shelfAdPageDownloadsABookOntoTheShelf() throws Exception {
        // The ad cell appears only after the backend's package URL is stored and the shelf is
        // refreshed.
        Waits.until(() -> PreferenceUtils.get("USERDATA", "packageUrl", null, String.class) != null);
        assertEquals(Boolean.TRUE, PreferenceUtils.get("USERDATA", "isParkageShow", false, Boolean.TYPE));
        shelf.refreshBookshelf();
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, shelf.getString(R.string.bookshelf_ad_name)), null);
        Intent page = next();
        assertEquals(ShowInfoBrowserActivity.class.getName(), page.getComponent().getClassName());
        // Binds the real service in-process, so the page's download runs inside the test.
        DownloadManagerService service = Robolectric.setupService(DownloadManagerService.class);
        shadowOf(service.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(service, DownloadManagerService.class), service.onBind(null));
        ShowInfoBrowserActivity web = Robolectric.buildActivity(ShowInfoBrowserActivity.class, page).setup().get();
        // the page's first link, tapped: the WebView hands it to the page's client
        String html = new Scanner(new URL(shadowOf(web.webView).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Only ndaction links are handed to the page's client.
        Matcher link = Pattern.compile("href=\"(ndaction:[^\"]+)\"").matcher(html);
        assertTrue(link.find() && shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, link.group(1)));
        File book = new File(StorageUtils.getRootPath(), "山海经.txt");
        // Done when the book has bytes on disk and the page has reloaded exactly once.
        Waits.until(() -> book.length() > 0 && shadowOf(web.webView).getReloadInvocations() == 1);
        // The service connection is released once the download finishes.
        assertEquals(1, shadowOf(service.getApplication()).getUnboundServiceConnections().size());
        shelf.refreshBookshelf();
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "山海经"), null);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, next()).setup().get();
        Waits.until(() -> reader.getPageLoader().getPageText().contains("《山海经》"));
    }

    @Test
    public void editModeSelectsAndDeletes() throws Exception {
        shelf.findViewById(R.id.bookshelf_edit).performClick();
        assertEquals(shelf.getString(R.string.bookshelf_edit_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, shelf.normalBar.getVisibility());
        assertEquals(View.VISIBLE, shelf.bottomBar.getVisibility());
        assertEquals(View.GONE, shelf.findViewById(R.id.main_tab_bar).getVisibility());
        assertFalse(ShuCheng.isTabSwitchable());

        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "活着"), null);
        Shelves.cell(shelf, "科幻").selectView.performClick();
        // One book plus a folder holding two books gives four paths, so selecting a folder counts
        // more than the folder itself.
        assertEquals(4, BookshelfEditManager.Holder.INSTANCE.getSelectedPaths().size());
        shelf.findViewById(R.id.bookshelf_delete).performClick();
        // button1 is the dialog's positive button, which confirms the delete.
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Waits.until(() -> !BookshelfEditManager.Holder.INSTANCE.isEditMode());
        // The waiting label keeps the delete text, but the waiting flag is cleared by the time
        // edit mode ends.
        assertEquals(shelf.getString(R.string.filedeleteprogresslabel), ((TextView) shelf.findViewById(R.id.bookshelf_waiting_text)).getText().toString());
        assertFalse(shelf.isWaiting());
        assertFalse(new File(StorageUtils.getRootPath(), "科幻").exists());
        assertNull(Shelves.cell(shelf, "活着"));
        assertNotNull(Shelves.cell(shelf, "三体"));
        assertEquals(View.VISIBLE, shelf.normalBar.getVisibility());

        // The edit-mode toast shows only once. Entering edit mode a second time shows none.
        ShadowToast.reset();
        shelf.findViewById(R.id.bookshelf_edit).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeleteTakesWhatWasSelectedWhenConfirmed() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks AsyncTask's serial executor, so the confirmed delete cannot run until the latch
        // is released.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        shelf.gridView.setEditMode(true);
        Shelves.cell(shelf, "科幻").selectView.performClick();
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "科幻"), null);
        // In edit mode, tapping the folder's first book (流浪地球) unselects it. That leaves 球状闪电 as
        // the only selected book in 科幻.
        Shelves.touch(shelf.folderBrowser.contentView, shelf.folderBrowser.contentView.cellLayout.get(0), null);
        shelf.onBackPressed();
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "活着"), null);
        shelf.findViewById(R.id.bookshelf_delete).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // These taps come after the confirm. The files checked below show they do not change what
        // is deleted.
        shelf.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "活着"), null);
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "三体"), null);
        hold.countDown();
        Waits.until(() -> !BookshelfEditManager.Holder.INSTANCE.isEditMode());
        assertFalse(new File(StorageUtils.getRootPath(), "活着.txt").exists());
        assertTrue(new File(StorageUtils.getRootPath(), "三体.txt").exists());
        assertArrayEquals(new String[]{"流浪地球.txt"}, new File(StorageUtils.getRootPath(), "科幻").list());
    }

    @Test
    public void foldersOpenMoveOutAndMerge() {
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "科幻"), null);
        BookshelfFolderBrowserView browser = shelf.folderBrowser;
        assertTrue(browser.isOpen());
        // 科幻 was seeded with two books.
        assertEquals(2, browser.adapter.getCount());
        Shelves.touch(browser.contentView, browser.contentView.cellLayout.get(0), null);
        assertEquals("流浪地球", next().getStringExtra(ReadActivity.EXTRA_BOOK_NAME));

        // Moving a book out puts its file at the shelf root with state 4 and order 3.
        browser.moveOut(0);
        assertTrue(new File(StorageUtils.getRootPath(), "流浪地球.txt").exists());
        assertEquals(4, BookshelfItemStore.Holder.INSTANCE.getState("流浪地球.txt"));
        assertEquals(3F, BookshelfItemStore.Holder.INSTANCE.getOrder("流浪地球.txt"), 0F);
        // Moving out the last book closes the browser and removes the empty folder.
        browser.moveOut(0);
        assertFalse(browser.isOpen());
        assertFalse(new File(StorageUtils.getRootPath(), "科幻").exists());

        shelf.refreshBookshelf();
        // Dragging one book onto another creates the folder 分组1 and moves both files into it.
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "活着"), Shelves.cell(shelf, "三体"));
        assertEquals(View.VISIBLE, Shelves.cell(shelf, "分组1").folderIcon.getVisibility());
        File folder = new File(StorageUtils.getRootPath(), "分组1");
        assertTrue(new File(folder, "活着.txt").exists() && new File(folder, "三体.txt").exists());
        // The cell reports a folder only after the main looper runs on for a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Shelves.cell(shelf, "分组1").isFolder());
    }

    @Test
    public void aBookAddedFromTheStoreShowsOpensOnlineAndDeletes() throws Exception {
        StyleActivity store = Robolectric.buildActivity(StyleActivity.class, new Intent().putExtra("code_visit_url", "page?id=links")).setup().get();
        String add = store.getString(R.string.add_to_shelf);
        Waits.until(() -> hasText(store.getWindow().getDecorView(), add));
        views(store.getWindow().getDecorView(), add).get(0).performClick();
        shelf.refreshBookshelf();
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "山海经"), null);
        Intent read = next();
        // Store books open by id ("b1") and start at chapter 0.
        assertEquals("b1", read.getStringExtra(ReadActivity.EXTRA_BOOK_ID));
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        Waits.until(() -> reader.getPageLoader().getPageText().startsWith("第1段：少年走出深山"));
        assertEquals(0, reader.getPageLoader().getChapter());
        // The second add button on the store page adds 西游记.
        views(store.getWindow().getDecorView(), add).get(1).performClick();
        shelf.refreshBookshelf();
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "西游记"), null);
        ReadActivity second = Robolectric.buildActivity(ReadActivity.class, next()).setup().get();
        Waits.until(() -> second.getPageLoader().getPageText().startsWith("《西游记》第一章"));

        // A drag involving the online book 山海经 creates no folder, in either direction.
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "山海经"), Shelves.cell(shelf, "三体"));
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "三体"), Shelves.cell(shelf, "山海经"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(new File(StorageUtils.getRootPath(), "分组1").exists());
        assertNotNull(Shelves.cell(shelf, "山海经"));
        assertNotNull(Shelves.cell(shelf, "三体"));

        shelf.gridView.setEditMode(true);
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "山海经"), null);
        shelf.findViewById(R.id.bookshelf_delete).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Waits.until(() -> !BookshelfEditManager.Holder.INSTANCE.isEditMode());
        assertNull(Shelves.cell(shelf, "山海经"));
        // Deleting the book also removes its id from the event hub's on-shelf record.
        assertFalse(BookshelfEventHub.getInstance().isOnShelf("b1"));
    }

    @Test
    public void aFolderInAFolderOpensInTheBrowser() throws Exception {
        // Nests a folder two levels deep. The browser shows the inner folder as a cell and, once
        // it is opened, uses its name as the title.
        Shelves.book("现代/短篇/孔乙己.txt");
        shelf.refreshBookshelf();
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "现代"), null);
        BookshelfFolderBrowserView browser = shelf.folderBrowser;
        Shelves.touch(browser.contentView, browser.contentView.cellLayout.get(0), null);
        assertEquals("短篇", browser.titleView.getText().toString());
        Shelves.touch(browser.contentView, browser.contentView.cellLayout.get(0), null);
        assertEquals("孔乙己", next().getStringExtra(ReadActivity.EXTRA_BOOK_NAME));
    }

    @Test
    public void groupTapGrowsTheBadgeThenRefreshes() {
        shelf.gridView.setEditMode(true);
        Shelves.touch(shelf.gridView, Shelves.cell(shelf, "活着"), null);
        // In edit mode, the last cell groups the selected books. Its badge shows +1 at once, and
        // the move into 分组1 happens only after three seconds of looper time.
        BookshelfItemView group = shelf.gridView.cellLayout.get(shelf.gridView.cellLayout.size() - 1);
        Shelves.touch(shelf.gridView, group, null);
        assertTrue(hasText(group, "+1"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(new File(StorageUtils.getRootPath(), "分组1/活着.txt").exists());
        assertTrue(Shelves.cell(shelf, "分组1").isFolder());
    }

    private static boolean hasText(View view, String text) {
        java.util.ArrayList<View> found = views(view, text);
        // Counts only when the first matching view is visible.
        return !found.isEmpty() && found.get(0).getVisibility() == View.VISIBLE;
    }

    private static java.util.ArrayList<View> views(View view, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void chatEntryLogsInThenOpensTheRoomList() throws Exception {
        // Signed out, so the chat button has to log in before it opens the room list.
        ZoneDataHelper.setSession(null, null, null);
        shelf.findViewById(R.id.bookshelf_chat).performClick();
        Waits.until(ZoneDataHelper::isLoaded);
        // Peek leaves the intent in place, so next() can still take it.
        Waits.until(() -> shadowOf(shelf).peekNextStartedActivity() != null);
        assertEquals(ChatRoomListActivity.class.getName(), next().getComponent().getClassName());
    }
}
