package com.qd.smreader.browser.filebrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.app.lrlisten.R;
import com.qd.smreader.Waits;
import com.qd.smreader.bookshelf.newbookshelf.Shelves;
import com.qd.smreader.browser.iconifiedText.IconifiedItem;
import com.qd.smreaderlib.util.storage.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    private static String name(ListView list, int i) {
        return ((IconifiedItem) list.getAdapter().getItem(i)).getText();
    }

    @Test
    public void listSortSearchAndAddToShelf() throws Exception {
        // The browser lists a folder in the app's cache holding a subfolder and three books.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download");
        new File(dir, "sub").mkdirs();
        for (String book : new String[]{"b.txt", "a.txt", "c.txt"}) {
            new File(dir, book).createNewFile();
        }
        // c and b are also put on the shelf, with c modified a minute ahead. The time sort below
        // lists c, then b, right after the folder.
        Shelves.book("c.txt").setLastModified(System.currentTimeMillis() + 60000);
        Shelves.book("b.txt");
        FileBrowser browser = Robolectric.buildActivity(FileBrowser.class,
                new Intent().putExtra(FileBrowser.EXTRA_PATH, dir.getPath())).setup().get();
        ListView list = browser.findViewById(R.id.file_list);
        // The folder comes first, then names in ascending order, shown without their extension.
        assertEquals("sub", name(list, 0));
        assertEquals("a", name(list, 1));
        // Folders and files get different icons.
        assertNotSame(((IconifiedItem) list.getAdapter().getItem(0)).getIcon().getConstantState(),
                ((IconifiedItem) list.getAdapter().getItem(1)).getIcon().getConstantState());
        browser.findViewById(R.id.rdo_lib_time).performClick();
        assertEquals("c", name(list, 1));
        assertEquals("b", name(list, 2));

        browser.findViewById(R.id.file_search).performClick();
        // Searching with an empty input only shows a toast.
        assertEquals(browser.getString(R.string.nullforsearch), ShadowToast.getTextOfLatestToast());
        ((EditText) browser.findViewById(R.id.file_search_input)).setText("A.");
        browser.findViewById(R.id.file_search).performClick();
        shadowOf(browser.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // A single match is also selected.
        assertEquals(new File(dir, "a.txt"), browser.selectedFile);
        // Tapping search again brings back the full list: the folder plus three files.
        browser.findViewById(R.id.file_search).performClick();
        assertEquals(4, list.getAdapter().getCount());

        browser.selectedFile = new File(dir, "a.txt");
        browser.showOperationMenu();
        // Item 0 of the operation menu, then item 0 of the dialog it opens, adds the file to the
        // shelf.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Waits.until(() -> new File(StorageUtils.getRootPath(), "a.txt").exists());
        // The toast comes after the copy, so this gives it time to be posted and shown.
        Thread.sleep(100);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(browser.getString(R.string.file_added_to_shelf), ShadowToast.getTextOfLatestToast());
    }
}
