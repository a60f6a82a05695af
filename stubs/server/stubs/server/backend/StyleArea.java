// Stand-in for the backend's style pages (store, search, book, comment, community, mission), their actions and images.
package stubs.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data set: books with their comments (up votes, rewards, replies) and hasten counts, and
 * missions with their steps; each page is built from it. Actions answer as NdActionData.
 */
public final class StyleArea implements BackendServer.Area {
    static final class Comment {
        final String id;
        final String user;
        final String userId;
        final String content;
        int up;
        int reward;
        final List<Comment> replies = new ArrayList<>();

        Comment(String id, String user, String userId, String content, int up, int reward) {
            this.id = id;
            this.user = user;
            this.userId = userId;
            this.content = content;
            this.up = up;
            this.reward = reward;
        }
    }

    /** The books of every area: id to name. */
    static final Map<String, String> BOOKS = new LinkedHashMap<>();

    static {
        BOOKS.put("b1", "山海经");
        BOOKS.put("b2", "西游记");
        for (String name : StoreArea.BOOKS) {
            if (!BOOKS.containsValue(name)) {
                BOOKS.put("b" + (BOOKS.size() + 1), name);
            }
        }
    }

    private final Map<String, List<Comment>> comments = new LinkedHashMap<>();
    private final Map<String, Integer> hastens = new LinkedHashMap<>();
    private final Map<String, Boolean> missionsDone = new LinkedHashMap<>();
    /** The days each user made up. */
    private final Map<String, java.util.Set<java.time.LocalDate>> madeUp = new java.util.HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final java.util.concurrent.atomic.AtomicInteger likes = new java.util.concurrent.atomic.AtomicInteger();
    private String root;
    private CoreArea core;
    private ReaderArea reader;
    private int written;
    /** When true, pages answer with a failure. */
    public volatile boolean failPages;

    public StyleArea() {
        for (String book : BOOKS.keySet()) {
            comments.put(book, new ArrayList<Comment>());
        }
        comments.get("b1").add(new Comment("c1", CoreArea.USERS.get("1001"), "1001", "好书！<img src=\"IMG\"/>", 3, 10));
        comments.get("b1").add(new Comment("c2", CoreArea.USERS.get("1002"), "1002", repeat("很长的评论。", 30), 0, 0));
        hastens.put("b1", 11);
        missionsDone.put("m1", false);
    }

    @Override
    public void register(BackendServer server) {
        root = server.url();
        core = server.area(CoreArea.class);
        reader = server.area(ReaderArea.class);
        server.route("page", (query, body) -> page(query));
        server.route("style/comment/up", (query, body) -> up(query.get("id")));
        server.route("style/comment/reply", (query, body) -> reply(query.get("id"), query.get("sessionid"), query.get("content")));
        server.route("style/comment/write", (query, body) -> write(query.get("book"), query.get("sessionid"), query.get("content")));
        server.route("style/hasten", (query, body) -> hasten(query.get("book")));
        server.route("style/mission/finish", (query, body) -> finish(query.get("id")));
        server.route("style/makeup", (query, body) -> makeUp(core.userOf(query.get("sessionid")), Integer.parseInt(query.get("day"))));
        server.route("style/feedback", (query, body) -> feedback(query.get("text")));
        server.route("style/mix/like", (query, body) -> action(1, "已点赞", String.valueOf(likes.incrementAndGet())));
        server.route("img", (query, body) -> bmp(query.get("c")));
    }

    private synchronized String page(Map<String, String> query) {
        if (failPages) {
            return BackendServer.result(10002, "busy").toString();
        }
        String id = query.get("id");
        int pageIndex = Integer.parseInt(query.getOrDefault("pageindex", "1"));
        JsonObject page = BackendServer.result(10000, null);
        JsonArray forms = new JsonArray();
        page.add("formList", forms);
        if ("store".equals(id)) {
            page.addProperty("title", "书城");
            page.addProperty("header", "今日精选");
            page.addProperty("headerBg", "img?c=red");
            page.addProperty("refreshKey", "store");
            page.addProperty("pageIndex", pageIndex);
            page.addProperty("pageCount", 2);
            if (pageIndex == 1) {
                forms.add(form("TITLEBAR_NAV", item("title", "收益明细", "href", "page?id=income&formtype=67")));
                forms.add(form("SHARE", item("shareUrl", "http://share.example/store")));
                forms.add(form("ACCURATE_SEARCH", item("title", "精准搜索", "href", "page?id=search")));
                forms.add(form("AREA_ENTER", item("title", "新书", "subTitle", "更多", "subTitleHref", "page?id=newbooks")));
                forms.add(form("EXCHANGE_ITEM", item("title", "书券", "price", "100", "href", "page?id=exchange")));
                JsonObject special = item("title", "专题", "text", "专题介绍", "textHref", "page?id=special");
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> book : BOOKS.entrySet()) {
                    list.add(item("name", book.getValue(), "href", "page?id=book&book=" + book.getKey()));
                }
                special.add("bookList", list);
                forms.add(form("NEW_SPECIAL", special));
                JsonObject tabs = form("NEW_CLASS", item("title", "全部分类", "subscriptIcon", "img?c=red", "motionUrl", "page?id=class&n=0"));
                JsonArray tabList = new JsonArray();
                tabList.add(item("title", "男生", "href", "page?id=class&n=1"));
                tabList.add(item("title", "女生", "href", "page?id=class&n=2"));
                tabs.add("tabList", tabList);
                forms.add(tabs);
            } else {
                forms.add(form("NEW_CLASS", item("title", "第" + pageIndex + "页分类", "motionUrl", "page?id=class&n=9")));
                forms.add(form("WIDGET_PAGE", item("title", "社区", "href", "page?id=community"), item("title", "任务", "href", "page?id=mission"),
                        item("title", "福利", "href", "page?id=widget"), item("title", "签到日历", "href", "page?id=sign"),
                        item("title", "书籍简介", "href", "page?id=web"), item("title", "排行", "href", "page?id=links"),
                        item("title", "轮播", "href", "page?id=carousel"), item("title", "活动", "href", "page?id=misc"),
                        item("title", "筛选", "href", "ndaction:searchfilter(filter?tag=all)"),
                        item("title", "公告", "href", "ndaction:document(document?id=notice)"), item("title", "个人信息", "href", "ndaction:personal(meta)")));
            }
        } else if ("class".equals(id)) {
            String n = query.get("n");
            forms.add(form("NEW_CLASS", item("title", "分类" + n, "motionUrl", "page?id=class&n=" + n)));
        } else if ("book".equals(id)) {
            String book = query.get("book");
            if (!BOOKS.containsKey(book)) {
                return BackendServer.result(ChatArea.NOT_FOUND, "书不存在").toString();
            }
            page.addProperty("title", BOOKS.get(book));
            JsonObject commentForm = form("COMMENT");
            commentForm.addProperty("sourceType", 1);
            commentForm.addProperty("tabButtonAction", "ndaction:readuserdo(style/comment/write?book=" + book + ")");
            for (Comment comment : comments.get(book)) {
                commentForm.getAsJsonArray("dataItemList").add(comment(comment, true));
            }
            forms.add(commentForm);
            JsonObject hasten = form("DETAIL_HASTEN", item("title", "已有" + hastens.getOrDefault(book, 0) + "人催更"));
            hasten.addProperty("tabButtonAction", "ndaction:readuserdo(style/hasten?book=" + book + ")");
            forms.add(hasten);
        } else if ("search".equals(id)) {
            String keyword = query.getOrDefault("keyword", "");
            page.addProperty("title", keyword);
            List<JsonObject> found = found(keyword);
            if (!found.isEmpty()) {
                forms.add(form("WIN_MIX", found.toArray(new JsonObject[0])));
            }
        } else if ("comment".equals(id)) {
            for (List<Comment> list : comments.values()) {
                for (Comment comment : list) {
                    if (comment.id.equals(query.get("c"))) {
                        page.addProperty("title", comment.user + "的评论");
                        forms.add(form("COMMENT", comment(comment, false)));
                    }
                }
            }
        } else if ("community".equals(id)) {
            page.addProperty("title", "社区");
            forms.add(form("COMMUNITY", item("title", "进入书城", "href", "page?id=store", "resType", -1),
                    item("title", "社区规则", "userName", core.nameOf("59"), "resTitle", "帮助", "resType", 2, "resID", 59),
                    item("title", "推荐一本书", "userName", core.nameOf("7"), "resTitle", "山海经", "resType", 1, "resID", 7)));
        } else if ("mission".equals(id)) {
            page.addProperty("title", "任务");
            JsonObject steps = form("MISSION_STEPS", item("title", "第一步：读一章", "href", "page?id=book&book=b1"),
                    item("title", "第二步：写评论", "href", "page?id=book&book=b2"));
            steps.addProperty("tabButtonAction", "ndaction:readuserdo(style/mission/finish?id=m1)");
            forms.add(steps);
            forms.add(form("MISSION_REWARDS", item("title", "书券", "img", "img?c=green", "href", "page?id=exchange")));
        } else if ("widget".equals(id)) {
            forms.add(form("WIDGET_MOCK", mock("link", "链接", "page?id=class&n=3"), mock("throttled", "限时链接", "page?id=class&n=4"),
                    mock("copy", "复制", "http://copy.example/x"), mock("open", "打开", "ndaction:readuserdo(style/feedback?text=opened)"),
                    mock("sign", "签到", null), mock("checkin", "打卡", null), mock("notice", "提醒", null),
                    item("type", "keyword", "caption", "玄幻", "motionUrl", "page?id=class&n=5"), mock("page", "男生", "ndaction:readbyte(" + root + "page?id=class&n=1)"),
                    mock("page", "女生", "ndaction:readbyte(" + root + "page?id=class&n=2)"), mock("comment", "评论", "ndaction:readcomment(" + root + "page?id=book&book=b1)"),
                    mock("calendar", "日历", "ndaction:readbyte(" + root + "page?id=sign)")));
        } else if ("sign".equals(id)) {
            String userId = core.userOf(query.get("sessionid"));
            JsonArray days = new JsonArray();
            for (int day = 1; day <= core.today.getDayOfMonth(); day++) {
                days.add(item("day", day, "signed", signed(userId, day) ? 1 : 0, "href", "ndaction:readuserdo(style/makeup?day=" + day + ")"));
            }
            forms.add(form("SIGN_CALENDAR", item("signCount", signCount(userId), "signhref", "ndaction:readuserdo(sign)",
                    "bottomBtnHref", "page?id=gifts", "days", days)));
        } else if ("web".equals(id)) {
            forms.add(form("DETAIL_WEB", item("html", "<p>简介 <a href=\"http://x.example/\">链接</a></p>", "shareHref", "http://share.example/b1",
                    "socketMessage", "{\"cmd\":\"join\",\"roomId\":\"r1\"}")));
        } else if ("links".equals(id)) {
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, String> book : BOOKS.entrySet()) {
                rows.add(item("title", book.getValue(), "href", "page?id=book&book=" + book.getKey(), "text", reader.author(book.getKey()),
                        "textHref", "page?id=author", "bookId", book.getKey()));
            }
            forms.add(form("RANK_LIST", rows.toArray(new JsonObject[0])));
            forms.add(form("TOP_TXT", item("left", "左", "leftHref", "page?id=left", "right", "右", "rightHref", "page?id=right")));
            JsonArray right = new JsonArray();
            right.add(item("title", "右一", "href", "page?id=r1"));
            forms.add(form("SPECIAL_CLASS", item("title", "专区", "motionUrl", "page?id=sc", "rightChild", right)));
            forms.add(form("WIDGET_PAGE", item("title", "按钮", "href", "page?id=p0"), item("title", "其他", "href", "page?id=p1"),
                    item("title", "链接", "href", "page?id=p2")));
        } else if ("carousel".equals(id)) {
            forms.add(form("TOP_IMG", item("img", "img?c=red"), item("img", "img?c=green")));
            forms.add(form("WIN_AD", item("title", "广告一", "img", "img?c=blue", "motionUrl", "page?id=ad1"),
                    item("title", "广告二", "img", "img?c=red", "motionUrl", "page?id=ad2")));
        } else if ("misc".equals(id)) {
            forms.add(form("WIN_MESSAGE", item("title", repeat("很长的消息。", 20))));
            forms.add(form("WIN_MIX", item("title", "<b>好书</b>推荐", "strike", "5元|10元", "motionUrl", "page?id=mix", "linkText", "点赞" + likes.get(),
                    "linkHref", "ndaction:readuserdo(style/mix/like)"), item("title", "另一本", "strike", "1元|2元", "linkText", "去看看", "linkHref", "http://mix.example/")));
            JsonObject ticker = form("LINEAR_SCROLLING", item("title", "第一条"), item("title", "第二条"), item("title", "第三条"));
            ticker.addProperty("animateType", "TO_LEFT");
            forms.add(ticker);
            JsonObject edit = form("WIN_EDIT", item("title", "写下你的意见"));
            edit.addProperty("tabButtonAction", "ndaction:readuserdo(style/feedback?text=)");
            forms.add(edit);
            forms.add(form("COMMUNITY_TOPIC", item("title", "今日话题")));
        } else {
            page.addProperty("title", "页面 " + id + " " + query.getOrDefault("type", "") + "-" + query.getOrDefault("res", ""));
        }
        return page.toString();
    }

    /** The books whose names hold the keyword, each a title opening its page. */
    synchronized List<JsonObject> found(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, String> book : BOOKS.entrySet()) {
            if (book.getValue().contains(keyword)) {
                found.add(item("title", book.getValue(), "motionUrl", "page?id=book&book=" + book.getKey()));
            }
        }
        return found;
    }

    /** Whether the user signed in on, or made up, this month's day. */
    private boolean signed(String userId, int day) {
        java.time.LocalDate date = core.today.withDayOfMonth(day);
        return core.signInDays(userId).contains(date) || madeUp.getOrDefault(userId, java.util.Collections.emptySet()).contains(date);
    }

    /** The days of this month the user signed in on or made up. */
    private String signCount(String userId) {
        int count = 0;
        for (int day = 1; day <= core.today.getDayOfMonth(); day++) {
            count += signed(userId, day) ? 1 : 0;
        }
        return "已签到<b>" + count + "</b>天";
    }

    private synchronized String makeUp(String userId, int day) {
        if (userId == null) {
            return BackendServer.result(CoreArea.NO_SESSION, "no session").toString();
        }
        if (signed(userId, day)) {
            return action(0, "已补签", null);
        }
        madeUp.computeIfAbsent(userId, u -> new java.util.HashSet<>()).add(core.today.withDayOfMonth(day));
        return action(1, "补签成功", signCount(userId));
    }

    private JsonObject comment(Comment comment, boolean withHref) {
        JsonObject item = item("commentId", comment.id, "userId", comment.userId, "userName", comment.user,
                "content", comment.content.replace("IMG", root + "img?c=blue"), "upCount", comment.up, "rewardCoin", comment.reward,
                "upAction", "ndaction:readuserdo(style/comment/up?id=" + comment.id + ")",
                "replyHref", "ndaction:readuserdo(style/comment/reply?id=" + comment.id + ")");
        if (withHref) {
            item.addProperty("href", "page?id=comment&c=" + comment.id);
        }
        JsonArray children = new JsonArray();
        for (Comment reply : comment.replies) {
            children.add(item("commentId", reply.id, "userName", reply.user, "content", reply.content));
        }
        item.add("childList", children);
        return item;
    }

    private synchronized Comment find(String id) {
        for (List<Comment> list : comments.values()) {
            for (Comment comment : list) {
                if (comment.id.equals(id)) {
                    return comment;
                }
            }
        }
        return null;
    }

    private synchronized String up(String id) {
        Comment comment = find(id);
        if (comment == null) {
            return action(0, "评论不存在", null);
        }
        comment.up++;
        return action(1, "已点赞", String.valueOf(comment.up));
    }

    private synchronized String reply(String id, String session, String content) {
        Comment comment = find(id);
        if (comment == null || content == null || content.trim().isEmpty()) {
            return action(0, comment == null ? "评论不存在" : "回复不能为空", null);
        }
        comment.replies.add(userComment(id + "-r" + (comment.replies.size() + 1), session, content));
        return action(1, "回复成功", String.valueOf(comment.replies.size()));
    }

    private synchronized String write(String book, String session, String content) {
        if (!comments.containsKey(book) || content == null || content.trim().isEmpty()) {
            return action(0, comments.containsKey(book) ? "评论不能为空" : "书不存在", null);
        }
        written++;
        comments.get(book).add(userComment("w" + written, session, content));
        return action(1, "评论成功", String.valueOf(comments.get(book).size()));
    }

    private synchronized String hasten(String book) {
        if (!BOOKS.containsKey(book)) {
            return action(0, "书不存在", null);
        }
        hastens.merge(book, 1, Integer::sum);
        return action(1, "催更成功", String.valueOf(hastens.get(book)));
    }

    private synchronized String finish(String id) {
        if (!missionsDone.containsKey(id) || missionsDone.get(id)) {
            return action(0, "任务已完成", null);
        }
        missionsDone.put(id, true);
        return action(1, "任务完成", null);
    }

    /** A comment or reply the session's user wrote; the text shows as written, not as HTML. */
    private Comment userComment(String id, String session, String content) {
        String userId = core.userOf(session);
        return new Comment(id, userId == null ? "游客" : core.nameOf(userId), userId == null ? "" : userId,
                content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"), 0, 0);
    }

    /** A 4x4 24-bit BMP of the colour; all its bytes stay below 0x80, so it passes as text. */
    private static String bmp(String colour) {
        int[] bgr = "red".equals(colour) ? new int[] {0x10, 0x10, 0x7f} : "green".equals(colour) ? new int[] {0x10, 0x7f, 0x10} : new int[] {0x7f, 0x10, 0x10};
        int[] header = {'B', 'M', 102, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 4, 0, 0, 0, 4, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 48, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        StringBuilder out = new StringBuilder();
        for (int b : header) {
            out.append((char) b);
        }
        for (int pixel = 0; pixel < 16; pixel++) {
            for (int b : bgr) {
                out.append((char) b);
            }
        }
        return out.toString();
    }

    public synchronized Comment comment(String id) {
        return find(id);
    }

    public synchronized int hastenCount(String book) {
        return hastens.getOrDefault(book, 0);
    }

    public synchronized boolean missionDone(String id) {
        return missionsDone.get(id);
    }

    public synchronized int commentCount(String book) {
        return comments.get(book).size();
    }

    private static JsonObject mock(String type, String caption, String href) {
        return item("type", type, "caption", caption, "href", href);
    }

    private synchronized String feedback(String text) {
        feedback.add(text);
        return action(1, "感谢反馈", null);
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    private static JsonObject form(String style, JsonObject... items) {
        JsonObject form = new JsonObject();
        form.addProperty("style", style);
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        form.add("dataItemList", list);
        return form;
    }

    private static JsonObject item(Object... pairs) {
        JsonObject item = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof com.google.gson.JsonElement) {
                item.add((String) pairs[i], (com.google.gson.JsonElement) pairs[i + 1]);
            } else if (pairs[i + 1] instanceof Number) {
                item.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                item.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return item;
    }

    private static String action(int status, String message, String count) {
        JsonObject reply = BackendServer.result(10000, message);
        reply.addProperty("actionNewStatus", status);
        if (count != null) {
            reply.addProperty("actionNewCountString", count);
        }
        return reply.toString();
    }


    private static String repeat(String text, int times) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < times; i++) {
            out.append(text);
        }
        return out.toString();
    }
}
