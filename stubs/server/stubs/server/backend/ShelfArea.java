// Stand-in for the backend's bookshelf endpoints: the shelf ad form and the books' new chapters.
package stubs.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shelf ad (shown or not, and where it links) and how many chapters each book has that the
 * shelf has not seen.
 */
public final class ShelfArea implements BackendServer.Area {
    /** 0 shows the ad (the app's meaning of isPackageShow). */
    public volatile int isPackageShow = 0;
    /** The store's page of books to download (StoreArea's "featured"), set when the server starts. */
    public volatile String packageUrl;
    public final Map<String, Integer> newChapters = new LinkedHashMap<>();

    public ShelfArea() {
        newChapters.put("三体", 3);
        newChapters.put("活着", 120);
    }

    @Override
    public void register(BackendServer server) {
        packageUrl = server.url() + "featured";
        server.route("bookshelf/ad", (query, body) -> {
            JsonObject item = new JsonObject();
            item.addProperty("isPackageShow", isPackageShow);
            item.addProperty("packageUrl", packageUrl);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject form = new JsonObject();
            form.addProperty("style", "BOOKSHELF_AD");
            form.add("dataItemList", items);
            JsonArray forms = new JsonArray();
            forms.add(form);
            JsonObject reply = new JsonObject();
            reply.addProperty("resultState", 10000);
            reply.add("formList", forms);
            return reply.toString();
        });
        server.route("bookshelf/updates", (query, body) -> {
            JsonObject updates = new JsonObject();
            String books = query.get("books");
            for (String book : books == null ? new String[0] : books.split(",")) {
                Integer count = newChapters.get(book);
                if (count != null) {
                    updates.addProperty(book, count);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("resultState", 10000);
            reply.add("updates", updates);
            return reply.toString();
        });
    }
}
