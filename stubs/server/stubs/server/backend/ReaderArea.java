// Stand-in for the backend's book endpoints the reader uses: chapter list, chapters, book info, the detail and report pages.
package stubs.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Arrays;

/**
 * The data set is a few books, each with its author, status, whether it is on sale and its
 * chapters; the area counts the chapter fetches of each book.
 */
public final class ReaderArea implements BackendServer.Area {
    static final class Book {
        final String name;
        final String author;
        final String status;
        final boolean onSale;
        final List<String[]> chapters;

        Book(String name, String author, String status, boolean onSale, String[]... chapters) {
            this.name = name;
            this.author = author;
            this.status = status;
            this.onSale = onSale;
            this.chapters = Arrays.asList(chapters);
        }
    }

    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, Integer> chapterFetches = new HashMap<>();

    public ReaderArea() {
        books.put("b1", new Book(StyleArea.BOOKS.get("b1"), "林一", "连载", true,
                new String[] { "第一章 出山", paragraphs("少年走出深山。山路很长。", 14) },
                new String[] { "第二章 入海", paragraphs("船向东行。海风很大。", 3) },
                new String[] { "第三章 归来", "他回到了山里。" }));
        for (Map.Entry<String, String> book : StyleArea.BOOKS.entrySet()) {
            books.putIfAbsent(book.getKey(), new Book(book.getValue(), "佚名", "完结", true,
                    new String[] { "第一章", "《" + book.getValue() + "》第一章。" }, new String[] { "第二章", "《" + book.getValue() + "》第二章。" }));
        }
        books.put("b9", new Book("旧书", "佚名", "完结", false, new String[] { "第一章", "下架的书。" }));
    }

    private static String paragraphs(String sentences, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            text.append(i > 1 ? "\n" : "").append("第").append(i).append("段：").append(sentences);
        }
        return text.toString();
    }

    @Override
    public void register(BackendServer server) {
        server.route("book/chapters", (query, body) -> chapters(query.get("bookId")));
        server.route("book/chapter", (query, body) -> chapter(query.get("bookId"), Integer.parseInt(query.get("index"))));
        server.route("book/info", (query, body) -> info(query.get("bookId")));
        server.route("book/detail", (query, body) -> page(query.get("bookId"), ""));
        server.route("book/report", (query, body) -> page(query.get("bookId"), "报错："));
    }

    private String chapters(String bookId) {
        Book book = books.get(bookId);
        JsonObject reply = new JsonObject();
        reply.addProperty("resultState", book == null ? 10001 : 10000);
        JsonArray titles = new JsonArray();
        if (book != null) {
            for (String[] chapter : book.chapters) {
                titles.add(chapter[0]);
            }
        }
        reply.add("chapters", titles);
        return reply.toString();
    }

    private synchronized String chapter(String bookId, int index) {
        Book book = books.get(bookId);
        chapterFetches.merge(bookId, 1, Integer::sum);
        JsonObject reply = new JsonObject();
        reply.addProperty("resultState", 10000);
        reply.addProperty("title", book.chapters.get(index)[0]);
        reply.addProperty("content", book.chapters.get(index)[1]);
        return reply.toString();
    }

    /** Book info as XML: code 0 with the data of a book on sale, else code 1. */
    private String info(String bookId) {
        Book book = books.get(bookId);
        if (book == null || !book.onSale) {
            return "<root><resultState><code>1</code></resultState></root>";
        }
        return "<root><resultState><code>0</code></resultState><data><bookname>" + book.name + "</bookname><author>"
                + book.author + "</author><imgurl></imgurl><introduction>" + book.chapters.get(0)[1].substring(0, 6)
                + "</introduction><writestatus>" + book.status + "</writestatus></data></root>";
    }

    /** A style page with no forms: the book's name as title (after the prefix), its author and status as header. */
    private String page(String bookId, String prefix) {
        Book book = books.get(bookId);
        if (book == null) {
            return BackendServer.result(10001, "no such book").toString();
        }
        JsonObject page = BackendServer.result(10000, null);
        page.addProperty("title", prefix + book.name);
        page.addProperty("header", "作者：" + book.author + "  状态：" + book.status);
        page.add("formList", new JsonArray());
        return page.toString();
    }

    public String author(String bookId) {
        return books.get(bookId).author;
    }

    /** How many times chapters of the book were fetched. */
    public synchronized int chapterFetches(String bookId) {
        return chapterFetches.getOrDefault(bookId, 0);
    }
}
