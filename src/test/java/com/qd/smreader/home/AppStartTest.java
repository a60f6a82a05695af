package com.qd.smreader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.BackendTest;
import com.qd.smreader.bookshelf.newbookshelf.BookshelfItemView;
import com.qd.smreader.bookshelf.newbookshelf.NewBookshelf;
import com.qd.smreader.bookshelf.newbookshelf.Shelves;
import com.qd.smreader.common.view.BookCoverView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The app's start: the launcher opens the bookshelf tab; writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends BackendTest {
    @Test
    public void launcherShowsTheShelf() throws Exception {
        // Seeds the shelf before start so the first layout already holds the seeded books.
        Shelves.seed();
        NewBookshelf shelf = Shelves.start();
        assertTrue(shelf.findViewById(R.id.main_tab_bookshelf).isSelected());

        BookshelfItemView recent = Shelves.cell(shelf, "三体");
        assertEquals("3", ((TextView) recent.findViewById(R.id.bookshelf_item_updatecount)).getText().toString());
        assertTrue(((BookCoverView) ((android.view.ViewGroup) recent.findViewById(R.id.bookshelf_cover_layout)).getChildAt(0)).hasConnerTag());
        BookshelfItemView other = Shelves.cell(shelf, "活着");
        // A large update count is shown as "99+" rather than as the number.
        assertEquals("99+", ((TextView) other.findViewById(R.id.bookshelf_item_updatecount)).getText().toString());
        BookshelfItemView folder = Shelves.cell(shelf, "科幻");
        assertTrue(folder.isFolder());
        // A folder shows its book count with the 本 suffix and one cover per book, two here.
        assertEquals("2本", ((TextView) folder.findViewById(R.id.bookshelf_folder_count_text)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) folder.findViewById(R.id.bookshelf_cover_layout)).getChildCount());
        assertEquals("科幻", ((TextView) folder.findViewById(R.id.bookshelf_item_name)).getText().toString());

        View root = shelf.getWindow().getDecorView();
        // The window is measured and laid out at exactly 480x800 to match the bitmap. NATIVE
        // graphics mode makes draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so target must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
