// Stand-in content servers: the ask-a-reporter question list (XhnRmtKotlinApiInterface; see StandInServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.ContentStore.str;

/**
 * From data/content-selfmedia.json: the questions put to reporters ("reporter_questions"), those of
 * the article "tid" a page of 10 at a time once published (status other than "0"), in the shape of
 * ReporterQuestionListBean (the asker's avatar made absolute), one question's "detail"
 * (QuestionDetailBean), the signed-in user's own questions of one status (MineQuestionListBean), and
 * the reporters the ask form offers (NewsReporterBean).
 */
final class ReporterQuestionPart implements StandInServer.Part {
    private static final int PAGE_SIZE = 10;
    private static final int FORM_PAGE_SIZE = 9;

    @Override
    public void register(StandInServer.Routes routes) {
        routes.add("GET", "v5/reporter/question_list", this::questions);
        routes.add("GET", "v5/reporter/question_detail", this::detail);
        routes.add("GET", "v5/reporter/my_question", this::mine);
        routes.add("GET", "v5/reporter/news_reporter", this::formReporters);
    }

    /**
     * The reporters the ask form offers (NewsReporterBean): the asked reporter_id first, then the
     * others, a page of 9 ("list", "page_size"), and the stored question types ("type_list").
     */
    private Object formReporters(StandInServer.Call call) {
        String asked = call.param("reporter_id");
        List<JsonObject> reporters = new ArrayList<>(ContentStore.filter(call.store.list("reporters"), r -> str(r, "id").equals(asked)));
        reporters.addAll(ContentStore.filter(call.store.list("reporters"), r -> !str(r, "id").equals(asked)));
        JsonArray list = new JsonArray();
        for (JsonObject r : ContentStore.page(reporters, 1, FORM_PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "summary", "description", "self_flag"}) {
                item.addProperty(key, str(r, key));
            }
            item.addProperty("avatar", call.store.url(str(r, "avatar")));
            list.add(item);
        }
        JsonArray types = new JsonArray();
        call.store.list("reporter_question_types").forEach(types::add);
        JsonObject data = new JsonObject();
        data.addProperty("page_size", FORM_PAGE_SIZE);
        data.add("list", list);
        data.add("type_list", types);
        return Answers.ok(data);
    }

    /** The session user's questions of state "type" (0 not yet published, 1 published, 2 answered); without a session: the 20001 error. */
    private Object mine(StandInServer.Call call) {
        JsonObject user = call.store.session(call.param("token", "oauth_token"));
        if (user == null) {
            return Answers.error(20001, "请先登录");
        }
        String uid = str(user, "uid");
        String type = call.param("type");
        JsonArray list = new JsonArray();
        for (JsonObject q : ContentStore.page(ContentStore.filter(call.store.list("reporter_questions"),
                q -> str(q, "uid").equals(uid) && str(q, "status").equals(type)), call.intParam(1, "page"), PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(q, "id"));
            item.addProperty("title", str(q, "title"));
            JsonObject news = call.store.find("news", "id", str(q, "tid"));
            if (news != null) {
                item.addProperty("news_id", str(news, "id"));
                item.addProperty("news_title", str(news, "title"));
            }
            list.add(item);
        }
        return Answers.ok(list);
    }

    /** One question (ask_id) as QuestionDetailBean has it: its "detail" with the title beside it. */
    private Object detail(StandInServer.Call call) {
        JsonObject q = call.store.find("reporter_questions", "id", call.param("ask_id"));
        if (q == null) {
            return Answers.error(404, "question not found");
        }
        JsonObject out = call.store.absolute(q.has("detail") ? q.getAsJsonObject("detail") : new JsonObject()).getAsJsonObject();
        out.addProperty("title", str(q, "title"));
        return Answers.ok(out);
    }

    private Object questions(StandInServer.Call call) {
        String tid = call.param("tid");
        JsonArray list = new JsonArray();
        for (JsonObject q : ContentStore.page(ContentStore.filter(call.store.list("reporter_questions"),
                q -> str(q, "tid").equals(tid) && !"0".equals(str(q, "status"))), call.intParam(1, "page"), PAGE_SIZE)) {
            JsonObject item = q.deepCopy();
            item.remove("tid");
            item.remove("detail");
            item.remove("status");
            item.addProperty("avatar", call.store.url(str(q, "avatar")));
            list.add(item);
        }
        return Answers.ok(list);
    }
}
