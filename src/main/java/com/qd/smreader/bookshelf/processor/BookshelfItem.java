package com.qd.smreader.bookshelf.processor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the bookshelf: a book (a file, or an online book added to the shelf), a folder of
 * books (a directory), a group to move selected books into, or another entry (the shelf ad).
 */
public final class BookshelfItem {
    /**
     * Kinds of item, checked by isBook, isFolder and isClassifier.
     */
    static final int KIND_BOOK = 0;
    static final int KIND_FOLDER = 1;
    static final int KIND_CLASSIFIER = 2;
    static final int KIND_OTHER = 3;

    private final int kind;
    private File file;
    private final String group;
    private final String name;
    private String bookId;
    private final List<BookshelfItem> children = new ArrayList<BookshelfItem>();

    BookshelfItem(int kind, File file, String group, String name) {
        this.kind = kind;
        this.file = file;
        this.group = group;
        this.name = name;
    }

    /** A book or a folder after the file on disk. */
    public static BookshelfItem fromFile(File file, String group) {
        return new BookshelfItem(file.isDirectory() ? KIND_FOLDER : KIND_BOOK, file, group, null);
    }

    /** An online book on the shelf: it stands under the folder by its id, with no file on disk. */
    static BookshelfItem fromOnlineBook(String bookId, String name, String group) {
        // The path is the group's folder plus the id, so the key is the id and getPath names a
        // file that is not on disk.
        BookshelfItem item = new BookshelfItem(KIND_BOOK, new File(group, bookId), group, name);
        item.bookId = bookId;
        return item;
    }

    /** The online book's id, null for a file. */
    public String getBookId() {
        return bookId;
    }

    /** The shown name: a book's file name without extension, a folder's name. */
    public String getName() {
        if (name != null) {
            return name;
        }
        String fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name starting with a dot whole, and "a.b.txt" becomes "a.b"; folder
        // names keep every dot.
        return kind == KIND_BOOK && dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public boolean isFolder() {
        return kind == KIND_FOLDER;
    }

    public boolean isBook() {
        return kind == KIND_BOOK;
    }

    public boolean isClassifier() {
        return kind == KIND_CLASSIFIER;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /** A folder's books and folders, in shelf order. */
    public List getChildren() {
        return children;
    }

    /**
     * The list itself, filled by BookshelfDataManager; getChildren returns the same list.
     */
    List<BookshelfItem> children() {
        return children;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPath() {
        // An item without a file has an empty path.
        return file != null ? file.getAbsolutePath() : "";
    }

    /** Stays the same when the item moves between folders: the file name (or the entry's name). */
    public String getKey() {
        // Keyed by file name, not path, so order and state in the item store follow a book into
        // another folder. A group entry uses its name.
        return file != null && kind != KIND_CLASSIFIER ? file.getName() : getName();
    }

    /** The path of the folder that holds the item. */
    public String getGroup() {
        return group;
    }

    public String getGroupKey() {
        return getGroup();
    }
}
