// Stand-in content servers: government services (river-chief roster, complaint hotlines); see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubs.server.ContentStore.str;

/**
 * River-chief roster (riverchief/roster, the query picked by "action"): the area tree of the data
 * file's "river_areas" (RiverChiefAreaPackage.data), and the chiefs of "river_chiefs" filtered by
 * name, district, river and area code (contains), ten a page, page 0 first
 * (RiverChiefUserPackage.data). Complaint hotlines (wen/getTelList) from "hotlines"
 * (WenZhengComplainsHotlineListPackage.data: name, tel). Government departments (v1/dept/*):
 * the kinds of "dept_types", the departments of "depts" of one kind (type_id; parent_id and level
 * where given), and the news of "dept_news" of one department (gov_id), ten a page, page 1 first,
 * each with the router that opens its page (dept/news/<id>.html) as a link;
 * each answer's list sits in data.data (DeptTypePackage, DeptListPackage, DeptNewsListPackage).
 * Ask the government (v1/wz/*): the question types of "wz_types" (id, title) in data.data, the
 * questions, newest first, ten a page by default, page 1 first (WZPackage: data.data), and
 * postnew, which keeps a question (title and content required) and lists it from then on with
 * its department's and type's names and the status 待回复. Each question carries the page that
 * tells it (detail_url, wz/detail/<id>.html: title, content, its status and its replies, those of
 * "wz_replies" with its wid and then those posted); the reply page's content/<id> is that page. A
 * signed-in user's reply to a question (wen/addPost: oauth_token, wid, content) is kept; my replies
 * (wen/getmyreply; the app sends no user with it) are those kept, newest first, ten a page, page 1
 * first (My_wenzheng_follow_list in data.data); my questions (wen/getmywen, likewise without a user)
 * are those posted, newest first, ten a page, page 1 first (WenZhengPackage: data.data).
 * AMap (for stubs/amap): the location fix, the first of "amap_location" (amap/location:
 * data.latitude, data.longitude), and the places of "amap_pois" around a point
 * (amap/place/around: keywords found in the name, type or tag, types in the type, city in the
 * city name; location "latitude,longitude" and radius in metres, default 3000; sortrule=distance
 * puts the nearest first; page 1 first, offset places a page, default 20), each with its distance
 * in metres (data.pois; data.count: all the hits).
 * Baidu (for stubs/baidu-map), over the same places: the address at a point, that of the nearest
 * place, with the places nearest first, page_size of them (baidu/geocoder/reverse: location
 * "latitude,longitude"; data.address, data.addressDetail, data.pois), and the places of a city whose
 * name, type or tag holds the keyword (baidu/place/search: city, keyword; page_num from 1,
 * page_size places a page; data.pois).
 */
final class GovernmentPart implements StandInServer.Part {
    static final int CHIEF_PAGE_SIZE = 10;
    static final int DEPT_NEWS_PAGE_SIZE = 10;
    static final int QUESTION_PAGE_SIZE = 10;

    /** The questions posted while the server runs, newest first. */
    private final List<JsonObject> posted = new ArrayList<>();
    /** The replies posted while the server runs, newest first. */
    private final List<JsonObject> replies = new ArrayList<>();

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("*", "riverchief/roster?action=query_area_list", this::areas);
        routes.add("*", "riverchief/roster?action=query_user_list", this::chiefs);
        routes.add("*", "wen/getTelList", this::hotlines);
        routes.add("*", "v1/dept/gettypes", this::deptTypes);
        routes.add("*", "v1/dept/getlist", this::deptList);
        routes.add("*", "v1/dept/getnews", this::deptNews);
        routes.add("GET", "dept/news/{page}", this::deptNewsPage);
        routes.add("*", "v1/wz/gettypelists", this::questionTypes);
        routes.add("*", "v1/wz/getindexlists", this::questions);
        routes.add("*", "v1/wz/postnew", this::postQuestion);
        routes.add("GET", "wz/detail/{page}", this::questionPage);
        routes.add("GET", "content/{page}", this::questionPage);
        routes.add("*", "wen/getmyreply", this::myReplies);
        routes.add("*", "wen/getmywen", this::myQuestions);
        routes.add("*", "wen/addPost", this::postReply);
        routes.add("GET", "amap/location", this::amapFix);
        routes.add("GET", "amap/place/around", this::placesAround);
        routes.add("GET", "baidu/geocoder/reverse", this::addressAt);
        routes.add("GET", "baidu/place/search", this::placesInCity);
    }

    private Object questionTypes(StandInServer.Call call) {
        return listIn(call.store.list("wz_types"));
    }

    private synchronized Object questions(StandInServer.Call call) {
        List<JsonObject> all = new ArrayList<>(posted);
        all.addAll(call.store.list("wz_questions"));
        return pageOf(call, all, call.intParam(QUESTION_PAGE_SIZE, "page_size"));
    }

    private synchronized Object myQuestions(StandInServer.Call call) {
        return pageOf(call, posted, QUESTION_PAGE_SIZE);
    }

    /** One page of questions, each with the page that tells it. */
    private Object pageOf(StandInServer.Call call, List<JsonObject> all, int size) {
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject q : ContentStore.page(all, call.intParam(1, "page"), size)) {
            JsonObject item = q.deepCopy();
            item.addProperty("detail_url", call.store.url("wz/detail/" + str(q, "id") + ".html"));
            page.add(item);
        }
        return listIn(page);
    }

    private synchronized Object myReplies(StandInServer.Call call) {
        return listIn(ContentStore.page(replies, call.intParam(1, "page"), QUESTION_PAGE_SIZE));
    }

    private synchronized Object postReply(StandInServer.Call call) {
        if (call.store.session(call.param("oauth_token")) == null) {
            return Answers.error(401, "请先登录");
        }
        JsonObject q = question(call, String.valueOf(call.param("wid")));
        if (q == null) {
            return Answers.error(404, "问政不存在");
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Answers.error(400, "请填写内容");
        }
        JsonObject r = new JsonObject();
        r.addProperty("wid", str(q, "id"));
        r.addProperty("title", str(q, "title"));
        r.addProperty("pics", "");
        r.addProperty("content", content);
        r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        replies.add(0, r);
        JsonObject answer = Answers.ok(null);
        answer.addProperty("message", "评论成功");
        return answer;
    }

    /** A question posted while the server runs, or one of the data file. */
    private synchronized JsonObject question(StandInServer.Call call, String id) {
        for (JsonObject p : posted) {
            if (str(p, "id").equals(id)) {
                return p;
            }
        }
        return call.store.find("wz_questions", "id", id);
    }

    /** The page a question's detail_url (or the reply page) opens: the question and its replies. */
    private synchronized Object questionPage(StandInServer.Call call) {
        JsonObject q = question(call, call.param("page").replace(".html", ""));
        if (q == null) {
            return Answers.error(404, "no such question");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + str(q, "title") + "</title></head><body><h1>"
                + str(q, "title") + "</h1><p>" + str(q, "content") + "</p><p>" + str(q, "check_info") + "</p>");
        List<JsonObject> all = new ArrayList<>(call.store.list("wz_replies"));
        all.addAll(replies);
        for (JsonObject r : all) {
            if (str(r, "wid").equals(str(q, "id"))) {
                html.append("<div><p>").append(str(r, "name")).append(" ").append(str(r, "create_time"))
                        .append("</p><p>").append(str(r, "content")).append("</p></div>");
            }
        }
        html.append("</body></html>");
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private synchronized Object postQuestion(StandInServer.Call call) {
        String title = call.param("title");
        String content = call.param("content");
        if (title == null || content == null) {
            return Answers.error(400, "请填写标题和内容");
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", 100000 + posted.size());
        q.addProperty("title", title);
        q.addProperty("content", content);
        q.addProperty("anonymous", call.param("anonymous") == null ? "1" : call.param("anonymous"));
        q.addProperty("submitter_name", call.param("submitter_name") == null ? "" : call.param("submitter_name"));
        JsonObject dept = call.store.find("depts", "gov_id", String.valueOf(call.param("gov_id")));
        q.addProperty("gov_name", dept == null ? "" : str(dept, "gov_name"));
        JsonObject type = call.store.find("wz_types", "id", String.valueOf(call.param("type_id")));
        q.addProperty("type_id", call.param("type_id") == null ? "" : call.param("type_id"));
        q.addProperty("type_title", type == null ? "" : str(type, "title"));
        q.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        q.addProperty("check_status", "0");
        q.addProperty("check_info", "待回复");
        posted.add(0, q);
        JsonObject answer = Answers.ok(null);
        answer.addProperty("message", "提交成功");
        return answer;
    }

    private Object deptTypes(StandInServer.Call call) {
        return listIn(call.store.list("dept_types"));
    }

    private Object deptList(StandInServer.Call call) {
        String type = call.param("type_id");
        String parent = call.param("parent_id");
        String level = call.param("level");
        if (type == null || type.isEmpty()) {
            return Answers.error(400, "type_id missing");
        }
        return listIn(ContentStore.filter(call.store.list("depts"), d -> str(d, "type_id").equals(type)
                && (parent == null || parent.isEmpty() || str(d, "parent_id").equals(parent))
                && (level == null || level.isEmpty() || str(d, "level").equals(level))));
    }

    private Object deptNews(StandInServer.Call call) {
        String gov = call.param("gov_id");
        if (gov == null || call.store.find("depts", "gov_id", gov) == null) {
            return Answers.error(404, "部门不存在");
        }
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject n : ContentStore.filter(call.store.list("dept_news"), n -> str(n, "gov_id").equals(gov))) {
            JsonObject item = n.deepCopy();
            JsonObject router = new JsonObject();
            router.addProperty("isAtlas", 6);
            router.addProperty("newsId", str(n, "id"));
            router.addProperty("title", str(n, "title"));
            router.addProperty("url", call.store.url("dept/news/" + str(n, "id") + ".html"));
            item.add("router", router);
            news.add(item);
        }
        return listIn(ContentStore.page(news, call.intParam(1, "page"), DEPT_NEWS_PAGE_SIZE));
    }

    /** The page a department news item's router opens. */
    private Object deptNewsPage(StandInServer.Call call) {
        JsonObject n = call.store.find("dept_news", "id", call.param("page").replace(".html", ""));
        if (n == null) {
            return Answers.error(404, "no such news");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(n, "title") + "</title></head><body><h1>"
                + str(n, "title") + "</h1></body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The department answers hold their list in data.data. */
    private static Object listIn(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Answers.ok(data);
    }

    private Object areas(StandInServer.Call call) {
        List<JsonObject> roots = call.store.list("river_areas");
        if (roots.isEmpty()) {
            return Answers.error(404, "no areas");
        }
        return Answers.ok(roots.get(0));
    }

    private Object chiefs(StandInServer.Call call) {
        String name = call.param("username");
        String district = call.param("adname");
        String river = call.param("rivername");
        String area = call.param("areacode");
        List<JsonObject> hits = ContentStore.filter(call.store.list("river_chiefs"), c ->
                contains(str(c, "UserName"), name) && contains(str(c, "CityName"), district)
                        && contains(str(c, "RiverNames"), river) && str(c, "AreaCode").startsWith(area == null ? "" : area));
        // the app counts pages from 0
        List<JsonObject> page = ContentStore.page(hits, call.intParam(0, "page") + 1, CHIEF_PAGE_SIZE);
        JsonArray data = new JsonArray();
        page.forEach(data::add);
        return Answers.ok(data);
    }

    private Object hotlines(StandInServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject h : call.store.list("hotlines")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(h, "name"));
            o.addProperty("tel", str(h, "tel"));
            data.add(o);
        }
        return Answers.ok(data);
    }

    private Object amapFix(StandInServer.Call call) {
        List<JsonObject> fix = call.store.list("amap_location");
        return fix.isEmpty() ? Answers.error(404, "no location fix") : Answers.ok(fix.get(0));
    }

    private Object placesAround(StandInServer.Call call) {
        String keywords = call.param("keywords");
        String types = call.param("types");
        String city = call.param("city");
        String[] at = String.valueOf(call.param("location")).split(",");
        if (keywords == null || at.length != 2) {
            return Answers.error(400, "keywords and location (latitude,longitude) required");
        }
        double lat = Double.parseDouble(at[0].trim());
        double lon = Double.parseDouble(at[1].trim());
        int radius = call.intParam(3000, "radius");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : call.store.list("amap_pois")) {
            JsonObject item = p.deepCopy();
            item.addProperty("distance", (int) Math.round(metres(lat, lon, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble())));
            if ((str(p, "name").contains(keywords) || str(p, "type").contains(keywords) || str(p, "tag").contains(keywords))
                    && contains(str(p, "type"), types) && contains(str(p, "cityname"), city)
                    && item.get("distance").getAsInt() <= radius) {
                hits.add(item);
            }
        }
        if ("distance".equals(call.param("sortrule"))) {
            hits.sort((a, b) -> Integer.compare(a.get("distance").getAsInt(), b.get("distance").getAsInt()));
        }
        JsonArray pois = new JsonArray();
        ContentStore.page(hits, call.intParam(1, "page"), call.intParam(20, "offset")).forEach(p -> pois.add(call.store.absolute(p)));
        JsonObject data = new JsonObject();
        data.addProperty("count", hits.size());
        data.add("pois", pois);
        return Answers.ok(data);
    }

    private Object addressAt(StandInServer.Call call) {
        String[] at = String.valueOf(call.param("location")).split(",");
        if (at.length != 2) {
            return Answers.error(400, "location (latitude,longitude) required");
        }
        double lat = Double.parseDouble(at[0].trim());
        double lon = Double.parseDouble(at[1].trim());
        List<JsonObject> places = new ArrayList<>(call.store.list("amap_pois"));
        if (places.isEmpty()) {
            return Answers.error(404, "no address here");
        }
        places.sort((a, b) -> Double.compare(metres(lat, lon, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()),
                metres(lat, lon, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble())));
        JsonObject nearest = places.get(0);
        JsonObject detail = new JsonObject();
        detail.addProperty("country", "中国");
        detail.addProperty("province", str(nearest, "pname"));
        detail.addProperty("city", str(nearest, "cityname"));
        detail.addProperty("district", str(nearest, "adname"));
        detail.addProperty("street", str(nearest, "address"));
        JsonObject data = new JsonObject();
        data.addProperty("address", str(nearest, "pname") + str(nearest, "cityname") + str(nearest, "adname") + str(nearest, "address"));
        data.add("addressDetail", detail);
        JsonArray pois = new JsonArray();
        ContentStore.page(places, 1, call.intParam(10, "page_size")).forEach(pois::add);
        data.add("pois", pois);
        return Answers.ok(data);
    }

    private Object placesInCity(StandInServer.Call call) {
        String keyword = call.param("keyword");
        if (keyword == null) {
            return Answers.error(400, "keyword required");
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : call.store.list("amap_pois")) {
            if ((str(p, "name").contains(keyword) || str(p, "type").contains(keyword) || str(p, "tag").contains(keyword))
                    && contains(str(p, "cityname"), call.param("city"))) {
                hits.add(p);
            }
        }
        JsonArray pois = new JsonArray();
        ContentStore.page(hits, Math.max(1, call.intParam(1, "page_num")), call.intParam(10, "page_size")).forEach(pois::add);
        JsonObject data = new JsonObject();
        data.add("pois", pois);
        return Answers.ok(data);
    }

    /** The great-circle distance between two points, in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean contains(String value, String wanted) {
        return wanted == null || value.contains(wanted);
    }
}
