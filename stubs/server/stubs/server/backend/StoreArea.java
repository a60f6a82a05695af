// Stand-in for the backend's store endpoints: search keywords, filters, documents, downloads (and a web page offering them) and personal lists.
package stubs.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StoreArea implements BackendServer.Area {
    static final String[] BOOKS = {"山海经", "山居笔记", "西游记", "水浒传", "红楼梦"};
    static final int PAGE_SIZE = 2;
    public final Map<String, String> documents = new ConcurrentHashMap<>();
    private StyleArea style;

    public StoreArea() {
        documents.put("notice", "今日公告");
    }

    @Override
    public void register(BackendServer server) {
        style = server.area(StyleArea.class);
        server.route("search", (query, body) -> search(query.get("keyword")));
        server.route("filter", (query, body) -> filter(query.get("tag"), Integer.parseInt(query.get("pageindex"))));
        server.route("document", (query, body) -> "<document>" + documents.get(query.get("id")).trim() + "</document>");
        server.route("download/info", (query, body) -> {
            JsonObject reply = ok();
            reply.addProperty("url", "download/file?id=" + query.get("id"));
            reply.addProperty("name", BOOKS[Integer.parseInt(query.get("id"))] + ".txt");
            return reply.toString();
        });
        server.route("download/file", (query, body) -> "《" + BOOKS[Integer.parseInt(query.get("id"))] + "》");
        server.route("meta", (query, body) -> meta());
        server.route("featured", (query, body) -> featured());
    }

    /** The books whose name holds the keyword: as keywords, and as the result form (none without a match). */
    private String search(String keyword) {
        JsonObject reply = ok();
        JsonArray forms = new JsonArray();
        JsonObject keywords = form("TOP_TXT", forms);
        for (String book : BOOKS) {
            if (book.contains(keyword)) {
                JsonObject item = new JsonObject();
                item.addProperty("left", book);
                keywords.getAsJsonArray("dataItemList").add(item);
            }
        }
        JsonArray results = new JsonArray();
        style.found(keyword).forEach(results::add);
        if (results.size() > 0) {
            form("WIN_MIX", forms).add("dataItemList", results);
        }
        reply.add("formList", forms);
        return reply.toString();
    }

    /** A web page offering each book for download. */
    private static String featured() {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><body>");
        for (int i = 0; i < BOOKS.length; i++) {
            page.append("<p><a href=\"ndaction:download(download/info?id=").append(i).append(")\">下载《").append(BOOKS[i]).append("》</a></p>");
        }
        return page.append("</body></html>").toString();
    }

    /** A page of all books or of those whose name holds the tag. */
    private static String filter(String tag, int page) {
        JsonObject reply = ok();
        JsonArray forms = new JsonArray();
        JsonArray items = form("TOP_TXT", forms).getAsJsonArray("dataItemList");
        int found = 0;
        for (String book : BOOKS) {
            if ("all".equals(tag) || book.contains(tag)) {
                if (found / PAGE_SIZE == page - 1) {
                    JsonObject item = new JsonObject();
                    item.addProperty("left", book);
                    items.add(item);
                }
                found++;
            }
        }
        reply.add("formList", forms);
        reply.addProperty("pageIndex", page);
        reply.addProperty("pageCount", (found + PAGE_SIZE - 1) / PAGE_SIZE);
        return reply.toString();
    }

    /** The personal list: the first books, the first with details and a link, then the account links. */
    private static String meta() {
        JsonObject reply = ok();
        JsonArray entries = new JsonArray();
        for (String book : new String[] {BOOKS[0], BOOKS[1]}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("imageUrl", "img?c=blue");
            entry.addProperty("ctt_1", book);
            if (entries.size() == 0) {
                entry.addProperty("ctt_4", "已读");
                entry.addProperty("actionUrl", "page?id=book&book=b1");
            }
            entries.add(entry);
        }
        for (String[] link : new String[][] {{"修改密码", "ndaction:editpassword()"}, {"切换账号", "ndaction:changeaccount()"}}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("ctt_1", link[0]);
            entry.addProperty("actionUrl", link[1]);
            entries.add(entry);
        }
        reply.add("entryList", entries);
        return reply.toString();
    }

    private static JsonObject form(String style, JsonArray forms) {
        JsonObject form = new JsonObject();
        form.addProperty("style", style);
        form.add("dataItemList", new JsonArray());
        forms.add(form);
        return form;
    }

    private static JsonObject ok() {
        return BackendServer.result(10000, null);
    }
}
