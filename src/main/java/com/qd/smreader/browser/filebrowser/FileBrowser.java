package com.qd.smreader.browser.filebrowser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.bookshelf.processor.BookshelfDataManager;
import com.qd.smreader.browser.iconifiedText.IconifiedItem;
import com.qd.smreader.browser.iconifiedText.IconifiedText;
import com.qd.smreader.browser.iconifiedText.IconifiedTextAdapter;
import com.qd.smreader.common.ToastUtils;
import com.qd.smreader.util.file.FileUtils;
import com.qd.smreaderlib.util.storage.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Local import: browses the device's folders, sorts and searches the files, and adds the chosen
 * file to the shelf.
 */
public class FileBrowser extends BaseActivity {
    /** The folder to start in (an absolute path); the external storage when missing. */
    public static final String EXTRA_PATH = "path";

    /**
     * The codes resolveOperation gives out; -1 means none.
     */
    static final int OPERATION_ADD_TO_SHELF = 1;
    static final int OPERATION_DELETE = 2;

    int importOptions;
    Handler handler;
    boolean operationMenuShowing;
    Dialog operationDialog;
    boolean searchMode;
    boolean searching;
    /**
     * -1 means search picks no row; see refreshFileList.
     */
    int searchPosition = -1;
    String searchKeyword;
    File currentDir;
    File selectedFile;
    AddToShelfListener addToShelfListener;

    private final List<File> files = new ArrayList<File>();
    private IconifiedTextAdapter adapter;
    private EditText searchInput;
    private Button searchButton;
    private View readTimeOption;
    private View libTimeOption;
    private View nameOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_browser);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        currentDir = path != null ? new File(path) : Environment.getExternalStorageDirectory();
        // Bound to the main looper so worker threads can post here. 7020 shows the added-to-shelf
        // toast, 7030 relists the folder.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 7020) {
                    ToastUtils.show(R.string.file_added_to_shelf);
                } else if (msg.what == 7030) {
                    refreshFileList();
                }
            }
        };
        searchInput = (EditText) findViewById(R.id.file_search_input);
        searchButton = (Button) findViewById(R.id.file_search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        addToShelfListener = new AddToShelfListener(this);
        findViewById(R.id.file_add_to_shelf).setOnClickListener(addToShelfListener);
        findViewById(R.id.file_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the root, where there is no parent, and at parents that can't be read.
                // The selection belonged to the old folder, so it is dropped.
                File parent = currentDir.getParentFile();
                if (parent != null && parent.canRead()) {
                    currentDir = parent;
                    selectedFile = null;
                    refreshFileList();
                }
            }
        });
        readTimeOption = findViewById(R.id.rdo_read_time);
        libTimeOption = findViewById(R.id.rdo_lib_time);
        nameOption = findViewById(R.id.rdo_name);
        // Name order is the default.
        nameOption.setSelected(true);
        final SortOptionClickListener sortListener = new SortOptionClickListener(readTimeOption, libTimeOption, nameOption);
        View.OnClickListener sortAndRefresh = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection state must change before the refresh, since the comparator reads
                // isSelected while sorting.
                sortListener.onClick(v);
                refreshFileList();
            }
        };
        readTimeOption.setOnClickListener(sortAndRefresh);
        libTimeOption.setOnClickListener(sortAndRefresh);
        nameOption.setOnClickListener(sortAndRefresh);
        adapter = new IconifiedTextAdapter(this);
        ListView list = (ListView) findViewById(R.id.file_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileClick(position);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on a folder returns false so the event is not consumed; only files
                // get the menu.
                if (!files.get(position).isFile()) {
                    return false;
                }
                selectedFile = files.get(position);
                showOperationMenu();
                return true;
            }
        });
        refreshFileList();
        updateSearchBar();
    }

    /** A folder opens; a file becomes the chosen one. */
    void onFileClick(int position) {
        File file = files.get(position);
        if (file.isDirectory()) {
            currentDir = file;
            selectedFile = null;
        } else {
            selectedFile = file;
        }
        refreshFileList();
    }

    /** Lists the current folder (folders first), sorted by the chosen option; in search, only the matches. */
    void refreshFileList() {
        files.clear();
        // Null when the folder can't be listed; the list is then empty.
        File[] children = currentDir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Case-insensitive substring match with Locale.ROOT, so the device language
                // doesn't change what matches. A blank keyword or no search lists everything.
                // Hidden files are always left out.
                boolean match = !searching || TextUtils.isEmpty(searchKeyword) || child.getName().toLowerCase(Locale.ROOT).contains(searchKeyword.toLowerCase(Locale.ROOT));
                if (!child.isHidden() && match) {
                    files.add(child);
                }
            }
        }
        Collections.sort(files, comparator());
        List<IconifiedItem> items = new ArrayList<IconifiedItem>();
        for (File file : files) {
            items.add(new IconifiedText(getResources().getDrawable(file.isDirectory() ? R.drawable.icon_folder : R.drawable.icon_file), file.getName(), file.getAbsolutePath()));
        }
        // In search mode the row at searchPosition of the filtered, sorted list becomes the
        // choice; out of range keeps the earlier one.
        if (searchMode && searchPosition >= 0 && searchPosition < files.size()) {
            selectedFile = files.get(searchPosition);
        }
        adapter.setItems(items);
        // -1 when nothing is chosen or the choice is not listed.
        adapter.setSelectedPosition(files.indexOf(selectedFile));
        adapter.notifyDataSetChanged();
    }

    private Comparator<File> comparator() {
        final File root = new File(StorageUtils.getRootPath());
        return new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders always come before files whatever the sort option.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                // Read time and modified time sort newest first (b is compared against a).
                if (readTimeOption.isSelected()) {
                    BookshelfDataManager manager = BookshelfDataManager.getInstance();
                    return Long.compare(manager.getReadTime(new File(root, b.getName()).getPath()), manager.getReadTime(new File(root, a.getName()).getPath()));
                }
                if (libTimeOption.isSelected()) {
                    return Long.compare(new File(root, b.getName()).lastModified(), new File(root, a.getName()).lastModified());
                }
                // Name order ignores case.
                return a.getName().compareToIgnoreCase(b.getName());
            }
        };
    }

    /** The search button leaves search while searching, else searches. */
    void updateSearchBar() {
        // Search mode needs both an active search and a non-blank keyword.
        searchMode = searching && !TextUtils.isEmpty(searchKeyword);
        searchButton.setText(searchMode ? R.string.file_search_leave : R.string.file_search);
    }

    static void readSearchInput(FileBrowser browser) {
        // Surrounding spaces are trimmed, so a keyword of spaces counts as empty.
        browser.searchKeyword = browser.searchInput.getText().toString().trim();
    }

    /** The chosen file's short menu; its entry opens the operations. */
    void showOperationMenu() {
        operationMenuShowing = true;
        operationDialog = new AlertDialog.Builder(this).setTitle(selectedFile.getName())
                .setItems(R.array.fileoperations_2, new FileOperationClickListener(this, R.array.fileoperations_2)).create();
        operationDialog.show();
    }

    /** The operations on the chosen file: add to shelf, delete. */
    Dialog createOperationDialog() {
        // Built but not shown; the caller shows the returned dialog.
        operationMenuShowing = true;
        operationDialog = new AlertDialog.Builder(this).setTitle(selectedFile.getName())
                .setItems(R.array.fileoperations_1, new FileOperationClickListener(this, R.array.fileoperations_1)).create();
        return operationDialog;
    }

    /** The operation the row which of the menu stands for, -1 for none. */
    static int resolveOperation(int menu, int which) {
        if (menu == R.array.fileoperations_1) {
            int[] operations = {OPERATION_ADD_TO_SHELF, OPERATION_DELETE};
            return which >= 0 && which < operations.length ? operations[which] : -1;
        }
        return -1;
    }

    static void performOperation(FileBrowser browser, int operation) {
        if (operation == OPERATION_ADD_TO_SHELF) {
            // The listener ignores its view, so null is passed.
            browser.addToShelfListener.onClick(null);
        } else if (operation == OPERATION_DELETE && browser.selectedFile != null) {
            // The choice is cleared and the folder relisted after the delete.
            FileUtils.delete(browser.selectedFile);
            browser.selectedFile = null;
            browser.refreshFileList();
        }
    }
}
