// Stand-in content servers: government services (river-chief roster, complaint hotlines); see StandInServer.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.ContentStore.str;

/**
 * River-chief roster (riverchief/roster, the query picked by "action"): the area tree of the data
 * file's "river_areas" (RiverChiefAreaPackage.data), and the chiefs of "river_chiefs" filtered by
 * name, district, river and area code (contains), ten a page, page 0 first
 * (RiverChiefUserPackage.data). Complaint hotlines (wen/getTelList) from "hotlines"
 * (WenZhengComplainsHotlineListPackage.data: name, tel). Government departments (v1/dept/*):
 * the kinds of "dept_types", the departments of "depts" of one kind (type_id; parent_id and level
 * where given), and the news of "dept_news" of one department (gov_id), ten a page, page 1 first;
 * each answer's list sits in data.data (DeptTypePackage, DeptListPackage, DeptNewsListPackage).
 */
final class GovernmentPart implements StandInServer.Part {
    static final int CHIEF_PAGE_SIZE = 10;
    static final int DEPT_NEWS_PAGE_SIZE = 10;

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("*", "riverchief/roster?action=query_area_list", this::areas);
        routes.add("*", "riverchief/roster?action=query_user_list", this::chiefs);
        routes.add("*", "wen/getTelList", this::hotlines);
        routes.add("*", "v1/dept/gettypes", this::deptTypes);
        routes.add("*", "v1/dept/getlist", this::deptList);
        routes.add("*", "v1/dept/getnews", this::deptNews);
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
        List<JsonObject> news = ContentStore.filter(call.store.list("dept_news"), n -> str(n, "gov_id").equals(gov));
        return listIn(ContentStore.page(news, call.intParam(1, "page"), DEPT_NEWS_PAGE_SIZE));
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

    private static boolean contains(String value, String wanted) {
        return wanted == null || value.contains(wanted);
    }
}
