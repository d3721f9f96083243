/*
 * Stand-in for the app's e-learning web service (api/v1/...): course lists, course detail and
 * enrolment, chapters, quizzes, feedback, certificates, learning activity, points, the shelf,
 * banners, push player ids and logout. Part of standin.WebServiceStandIn; not the real server.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.StandInData.Banner;
import standin.StandInData.Category;
import standin.StandInData.ChapterDef;
import standin.StandInData.CourseDef;
import standin.StandInData.Enrolment;
import standin.StandInData.FeedbackQuestion;
import standin.StandInData.ItemDef;
import standin.StandInData.ItemRef;
import standin.StandInData.ItemState;
import standin.StandInData.Question;
import standin.StandInData.ScorePart;
import standin.StandInData.Session;
import standin.StandInData.Teacher;
import standin.StandInData.User;
import standin.WebServiceStandIn.Refusal;
import standin.WebServiceStandIn.Req;

/**
 * The e-learning API. Requests are JSON bodies (banner/getList: form field jwt); the jwt comes
 * from the body or from "Authorization: Bearer". Replies carry "status", "msg" and the payload in
 * "data_result". Lists that come out empty are refused with "No courses found." as the app's
 * search and paging code expects.
 */
class ElearningApi {

    private static final String NO_COURSES = "No courses found.";
    private static final String NO_COURSES_TH = "ไม่พบหลักสูตร";

    private final StandInData data;

    ElearningApi(StandInData data) {
        this.data = data;
    }

    // ---- sessions and replies ----

    /** The session of the request's jwt; null for a guest when {@code required} is false. */
    private Session session(Req r, boolean required) throws Refusal {
        String jwt = r.str("jwt");
        if (jwt.isEmpty() && r.authorization != null && r.authorization.startsWith("Bearer ")) {
            jwt = r.authorization.substring(7).trim();
        }
        if (jwt.isEmpty()) {
            if (required) {
                throw new Refusal("Please log in to continue.", "กรุณาเข้าสู่ระบบ");
            }
            return null;
        }
        Session s = data.sessionsByJwt.get(jwt);
        if (s == null) {
            throw new Refusal("Your session has ended. Please log in again.", "เซสชันหมดอายุ กรุณาเข้าสู่ระบบอีกครั้ง");
        }
        return s;
    }

    private static JsonObject ok(JsonElement result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("msg", msg);
        o.add("data_result", result);
        return o;
    }

    private CourseDef course(String id) throws Refusal {
        CourseDef c = null;
        try {
            c = id.isEmpty() ? null : data.courses.get((int) Double.parseDouble(id));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) {
            throw new Refusal("Course not found.", "ไม่พบหลักสูตร");
        }
        return c;
    }

    private static List<JsonObject> page(List<JsonObject> all, Req r) {
        int limit = r.integer("limit", 40);
        int page = r.integer("page", 1);
        if (limit <= 0) {
            limit = 40;
        }
        if (page <= 0) {
            page = 1;
        }
        int from = (page - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + limit));
    }

    private static JsonObject pagedReply(List<JsonObject> all, Req r) throws Refusal {
        List<JsonObject> slice = page(all, r);
        if (slice.isEmpty()) {
            throw new Refusal(NO_COURSES, NO_COURSES_TH);
        }
        JsonArray arr = new JsonArray();
        for (JsonObject o : slice) {
            arr.add(o);
        }
        return ok(arr, "ok");
    }

    // ---- courses ----

    private JsonObject courseItem(User u, CourseDef c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("base_type", "course");
        o.addProperty("name", c.name);
        o.addProperty("main_instructor_name", data.teacherName(c));
        o.addProperty("cover_image_url", c.cover);
        if (c.expire_date != null) {
            o.addProperty("expire_date", c.expire_date);
        }
        o.addProperty("publish_date", c.publish_date);
        o.addProperty("category_id", c.category_id);
        o.addProperty("description", c.description);
        o.addProperty("permission", data.permission(u, c));
        return o;
    }

    /**
     * course/getList {sort_by all|joined|recommend, order_by newrelease|a_z, keyword (commas or
     * spaces between words; every word must be in the name), category_id (0 = all), type, limit,
     * page (1-based), jwt}. "recommend" leaves out courses that have ended.
     */
    JsonObject courseList(Req r) throws Refusal {
        Session s = session(r, false);
        User u = s == null ? null : s.user;
        String sortBy = r.str("sort_by").isEmpty() ? "all" : r.str("sort_by");
        if (!sortBy.equals("all") && !sortBy.equals("joined") && !sortBy.equals("recommend")) {
            throw new Refusal("Unknown sort_by: " + sortBy, "ไม่รู้จัก sort_by: " + sortBy);
        }
        if (sortBy.equals("joined") && u == null) {
            throw new Refusal("Please log in to see your courses.", "กรุณาเข้าสู่ระบบเพื่อดูหลักสูตรของคุณ");
        }
        List<String> words = new ArrayList<>();
        for (String w : r.str("keyword").toLowerCase(Locale.ROOT).split("[,\\s]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        int category = r.integer("category_id", 0);
        LocalDate today = LocalDate.now();
        List<CourseDef> list = new ArrayList<>();
        for (CourseDef c : data.courses.values()) {
            if (sortBy.equals("joined") && !StandInData.isEnrolled(data.enrolment(u, c))) {
                continue;
            }
            if (sortBy.equals("recommend") && c.expired(today)) {
                continue;
            }
            if (category != 0 && c.category_id != category) {
                continue;
            }
            String name = c.name.toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String w : words) {
                if (!name.contains(w)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                list.add(c);
            }
        }
        sortCourses(list, r.str("order_by"));
        List<JsonObject> items = new ArrayList<>();
        for (CourseDef c : list) {
            items.add(courseItem(u, c));
        }
        return pagedReply(items, r);
    }

    private static void sortCourses(List<CourseDef> list, String orderBy) {
        if (orderBy.equals("a_z")) {
            list.sort(Comparator.comparing((CourseDef c) -> c.name, String.CASE_INSENSITIVE_ORDER)
                    .thenComparingInt(c -> c.id));
        } else {
            list.sort(Comparator.comparing((CourseDef c) -> c.publish_date).reversed()
                    .thenComparing(Comparator.comparingInt((CourseDef c) -> c.id).reversed()));
        }
    }

    /**
     * user/getYourCourses {limit, page, jwt}: the courses this user is enrolled in, latest first. A guest
     * (no jwt) has none: an empty list, so the home page shows no "my courses" row.
     */
    JsonObject yourCourses(Req r) throws Refusal {
        Session s = session(r, false);
        if (s == null) {
            return ok(new JsonArray(), "ok");
        }
        User u = s.user;
        List<Map.Entry<Integer, Enrolment>> mine = new ArrayList<>(data.enrolmentsOf(u.aid).entrySet());
        mine.sort((a, b) -> b.getValue().enrolledDate.compareTo(a.getValue().enrolledDate));
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<Integer, Enrolment> e : mine) {
            if (StandInData.isEnrolled(e.getValue())) {
                items.add(courseItem(u, data.courses.get(e.getKey())));
            }
        }
        return pagedReply(items, r);
    }

    /** category/getList {jwt, type}: type 1 = course categories, 2 = groups; none = all. */
    JsonObject categories(Req r) throws Refusal {
        session(r, false);
        int type = r.integer("type", 0);
        JsonArray arr = new JsonArray();
        for (Category c : data.categories.values()) {
            if (type == 0 || c.type == type) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("name", c.name);
                o.addProperty("type", c.type);
                arr.add(o);
            }
        }
        if (arr.size() == 0) {
            throw new Refusal("No categories found.", "ไม่พบหมวดหมู่");
        }
        return ok(arr, "ok");
    }

    /** course/getCourse {id, jwt} (+ Bearer): the detail with this user's permission. */
    JsonObject courseDetail(Req r) throws Refusal {
        Session s = session(r, false);
        User u = s == null ? null : s.user;
        CourseDef c = course(r.str("id"));
        Enrolment e = data.enrolment(u, c);
        String permission = data.permission(u, c);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("course_id", String.valueOf(c.id));
        o.addProperty("name", c.name);
        o.addProperty("description", c.description);
        o.addProperty("description_display", c.description);
        o.addProperty("cover_image_url", c.cover);
        o.addProperty("create_date", c.publish_date + " 00:00:00");
        o.addProperty("update_date", c.publish_date + " 00:00:00");
        o.addProperty("publish_date", c.publish_date);
        if (c.expire_date != null) {
            o.addProperty("expire_date", c.expire_date);
        }
        if (c.start_date != null) {
            o.addProperty("start_date", c.start_date);
        }
        o.addProperty("status", 1);
        o.addProperty("base_type", "course");
        o.addProperty("main_instructor_name", data.teacherName(c));
        o.addProperty("permission", permission);
        o.addProperty("need_approval", c.need_approval);
        o.addProperty("is_in_order", c.is_in_order);
        o.addProperty("announcement", c.announcement);
        o.addProperty("has_certificate", c.has_certificate);
        o.addProperty("has_feedback", c.feedback.isEmpty() ? 0 : 1);
        o.addProperty("has_submitted_feedback", e != null && e.feedbackGiven ? 1 : 0);
        o.addProperty("progress", data.progress(u, c));
        scoreStructure(o, u, c);
        o.add("mainTeacher", teachers(c.main_teachers, true));
        o.add("secondaryTeacher", teachers(c.secondary_teachers, false));
        return ok(o, "ok");
    }

    private JsonArray teachers(List<Integer> ids, boolean main) {
        JsonArray arr = new JsonArray();
        for (int id : ids) {
            Teacher t = data.teachers.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("email", t.email);
            o.addProperty("first_name", t.first_name);
            o.addProperty("last_name", t.last_name);
            o.addProperty("avatar_path", t.avatar);
            o.addProperty("gender", t.gender);
            o.addProperty("position", t.position);
            o.addProperty("status", "1");
            if (main) {
                o.addProperty("is_default", "1");
            }
            arr.add(o);
        }
        return arr;
    }

    /** score_structure [{title, pct, progress_pct}] and score_structure_total, from this user's work. */
    private void scoreStructure(JsonObject o, User u, CourseDef c) {
        Enrolment e = data.enrolment(u, c);
        boolean enrolled = StandInData.isEnrolled(e);
        JsonArray arr = new JsonArray();
        double total = 0;
        for (ScorePart part : c.score_structure) {
            double got = 0;
            double max = 0;
            for (ItemDef item : c.allItems()) {
                ItemState st = enrolled ? e.items.get(item.id) : null;
                if (part.part.equals("lessons") && item.material != null) {
                    max++;
                    got += StandInData.isDone(item, st) ? 1 : 0;
                } else if (part.part.equals("assignment") && "assignment".equals(item.type)) {
                    max += item.max_score;
                    got += st != null && st.scoreX > 0 ? st.scoreX : 0;
                } else if (item.quiz != null && part.part.equals(item.quiz.type)) {
                    max += item.quiz.questions.size();
                    got += st != null && st.scoreX > 0 ? st.scoreX : 0;
                }
            }
            double pct = max == 0 ? 0 : got * 100.0 / max;
            total += part.pct * pct / 100.0;
            JsonObject p = new JsonObject();
            p.addProperty("title", part.title);
            p.addProperty("pct", part.pct);
            p.addProperty("progress_pct", String.format(Locale.ROOT, "%.1f", pct));
            arr.add(p);
        }
        o.add("score_structure", arr);
        JsonObject t = new JsonObject();
        t.addProperty("title", "Total");
        t.addProperty("pct", 100);
        t.addProperty("progress_pct", String.format(Locale.ROOT, "%.1f", total));
        o.add("score_structure_total", t);
    }

    /**
     * course/joinCourse {id, jwt, device}: an invitation is accepted at once; a course with
     * need_approval waits for the teacher (need_approval 1); others enrol (need_approval 0).
     */
    JsonObject joinCourse(Req r) throws Refusal {
        User u = session(r, true).user;
        CourseDef c = course(r.str("id"));
        Enrolment e = data.enrolment(u, c);
        if (StandInData.isEnrolled(e)) {
            throw new Refusal("You have already joined this course.", "คุณเข้าร่วมหลักสูตรนี้แล้ว");
        }
        if (e != null && "pending".equals(e.state)) {
            throw new Refusal("Your request to join is waiting for approval.", "คำขอเข้าร่วมของคุณกำลังรอการอนุมัติ");
        }
        if (c.expired(LocalDate.now())) {
            throw new Refusal("This course has ended.", "หลักสูตรนี้สิ้นสุดแล้ว");
        }
        int needApproval;
        String msg;
        String msgTh;
        if (e != null && "invited".equals(e.state)) {
            e.state = "enrolled";
            e.enrolledDate = StandInData.now();
            needApproval = 0;
            msg = "You have accepted the invitation.";
            msgTh = "ตอบรับคำเชิญเรียบร้อย";
        } else {
            if (e == null) {
                e = new Enrolment();
                data.enrolmentsOf(u.aid).put(c.id, e);
            }
            e.enrolledDate = StandInData.now();
            if (c.need_approval == 1) {
                e.state = "pending";
                needApproval = 1;
                msg = "Your request to join has been sent for approval.";
                msgTh = "ส่งคำขอเข้าร่วมหลักสูตรแล้ว กรุณารอการอนุมัติ";
            } else {
                e.state = "enrolled";
                needApproval = 0;
                msg = "You have joined the course.";
                msgTh = "เข้าร่วมหลักสูตรเรียบร้อย";
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("course_id", String.valueOf(c.id));
        result.addProperty("permission", data.permission(u, c));
        JsonObject o = ok(result, msg);
        o.addProperty("msg_th", msgTh);
        o.addProperty("need_approval", needApproval);
        return o;
    }

    // ---- chapters ----

    /** chapter/getList {id, jwt} (+ Bearer): chapters with this user's status, score and progress. */
    JsonObject chapters(Req r) throws Refusal {
        Session s = session(r, false);
        User u = s == null ? null : s.user;
        CourseDef c = course(r.str("id"));
        Enrolment e = data.enrolment(u, c);
        boolean enrolled = StandInData.isEnrolled(e);
        JsonArray arr = new JsonArray();
        for (ChapterDef ch : c.chapters) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(ch.id));
            o.addProperty("course_id", String.valueOf(c.id));
            o.addProperty("title", ch.title);
            o.addProperty("description", ch.description);
            o.addProperty("type", ch.type);
            o.addProperty("user_chapter_status", data.chapterStatus(u, c, ch));
            JsonArray items = new JsonArray();
            for (ItemDef item : ch.items) {
                ItemState st = e == null ? null : e.items.get(item.id);
                items.add(itemJson(ch, item, st));
            }
            o.add("chapter_items", items);
            arr.add(o);
        }
        JsonObject o = ok(arr, "ok");
        o.addProperty("progress", data.progress(u, c));
        o.addProperty("is_enrolled", enrolled ? 1 : 0);
        return o;
    }

    private static JsonObject itemJson(ChapterDef ch, ItemDef item, ItemState st) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(item.id));
        o.addProperty("chapter_id", String.valueOf(ch.id));
        o.addProperty("title", item.title);
        o.addProperty("type", item.type);
        o.addProperty("for_preview", item.for_preview);
        o.addProperty("status_learning", st == null ? 0 : st.statusLearning);
        o.addProperty("score", st == null ? "" : st.score());
        if (item.material != null) {
            JsonObject m = new JsonObject();
            m.addProperty("chapter_item_id", String.valueOf(item.id));
            m.addProperty("type", item.material.type);
            m.addProperty("length", item.material.length);
            m.addProperty("time_bar", st == null ? 0 : st.timeBar);
            m.addProperty("file_size", item.material.file_size);
            if (item.material.file_path != null) {
                m.addProperty("file_path", item.material.file_path);
            }
            if (item.material.external_url != null) {
                m.addProperty("external_url", item.material.external_url);
            }
            o.add("material", m);
        }
        if (item.quiz != null) {
            JsonObject q = new JsonObject();
            q.addProperty("chapter_item_id", item.id);
            q.addProperty("type", item.quiz.type);
            q.addProperty("pass_criteria", item.quiz.pass_criteria);
            q.addProperty("title", item.title);
            q.addProperty("total_question", item.quiz.questions.size());
            o.add("quiz", q);
        }
        return o;
    }

    private ItemRef item(String id) throws Refusal {
        ItemRef ref = null;
        try {
            ref = id.isEmpty() ? null : data.items.get((int) Double.parseDouble(id));
        } catch (NumberFormatException e) {
            ref = null;
        }
        if (ref == null) {
            throw new Refusal("Activity not found.", "ไม่พบกิจกรรม");
        }
        return ref;
    }

    /**
     * Whether this user may work on this item now: enrolled with permission "success", or a preview
     * item; materials stay open for review. Outside the pre-test chapter the pre-test must be done.
     */
    private void checkAccess(User u, ItemRef ref, boolean quiz) throws Refusal {
        String permission = data.permission(u, ref.course);
        boolean preview = ref.item.for_preview != 0;
        if (!permission.equals("success") && !preview) {
            if (permission.equals("review")) {
                if (quiz) {
                    throw new Refusal("This course has ended. You can review its lessons but not take tests.",
                            "หลักสูตรนี้สิ้นสุดแล้ว ทบทวนบทเรียนได้แต่ทำแบบทดสอบไม่ได้");
                }
            } else if (permission.equals("waiting_to_join")) {
                throw new Refusal("Please accept the invitation to this course first.", "กรุณาตอบรับคำเชิญเข้าหลักสูตรก่อน");
            } else if (permission.equals("waiting_for_approve")) {
                throw new Refusal("Your request to join is waiting for approval.", "คำขอเข้าร่วมของคุณกำลังรอการอนุมัติ");
            } else if (permission.equals("waiting_for_study")) {
                throw new Refusal("This course has not started yet.", "หลักสูตรนี้ยังไม่เปิดให้เรียน");
            } else {
                throw new Refusal("Please join this course first.", "กรุณาเข้าร่วมหลักสูตรก่อน");
            }
        }
        ChapterDef first = ref.course.chapters.get(0);
        if (!preview && "pre".equals(first.type) && ref.chapter != first
                && data.chapterStatus(u, ref.course, first) != 2) {
            throw new Refusal("Please take the pre-test first.", "กรุณาทำแบบทดสอบก่อนเรียนก่อน");
        }
    }

    /** The enrolment that records this user's work, created for a preview item of a course not joined. */
    private Enrolment record(User u, CourseDef c) {
        Enrolment e = data.enrolment(u, c);
        if (e == null) {
            e = new Enrolment();
            e.state = "preview";
            e.enrolledDate = StandInData.now();
            data.enrolmentsOf(u.aid).put(c.id, e);
        }
        return e;
    }

    // ---- quizzes ----

    /** quiz/start {activity_id, jwt, device}: the questions, options and correct answers. */
    JsonObject quizStart(Req r) throws Refusal {
        User u = session(r, true).user;
        ItemRef ref = item(r.str("activity_id"));
        if (ref.item.quiz == null) {
            throw new Refusal("This activity is not a quiz.", "กิจกรรมนี้ไม่ใช่แบบทดสอบ");
        }
        checkAccess(u, ref, true);
        checkRetake(data.enrolment(u, ref.course), ref.item);
        JsonObject o = ok(questionsJson(ref.item), "ok");
        o.addProperty("total_question", ref.item.quiz.questions.size());
        o.addProperty("pass_criteria", ref.item.quiz.pass_criteria);
        o.addProperty("quiz_type", ref.item.quiz.type);
        o.addProperty("title", ref.item.title);
        return o;
    }

    /** The quiz's questions with their options and correct answers, as quiz/start and quiz/submit send them. */
    private static JsonArray questionsJson(ItemDef item) {
        JsonArray questions = new JsonArray();
        for (Question q : item.quiz.questions) {
            JsonObject qo = new JsonObject();
            qo.addProperty("id_Quiz", q.id);
            qo.addProperty("title", q.title);
            qo.addProperty("score", q.score);
            JsonArray options = new JsonArray();
            for (int i = 0; i < q.options.size(); i++) {
                JsonObject oo = new JsonObject();
                oo.addProperty("id_Options", String.valueOf(i + 1));
                oo.addProperty("option_Name", q.options.get(i).name);
                oo.addProperty("is_correct", q.options.get(i).correct);
                options.add(oo);
            }
            qo.add("options", options);
            questions.add(qo);
        }
        return questions;
    }

    /** A quiz is taken again until it is passed, as the app's result screen offers. */
    private static void checkRetake(Enrolment e, ItemDef item) throws Refusal {
        ItemState st = e == null ? null : e.items.get(item.id);
        if (st == null || st.statusLearning != 1 || !st.passed) {
            return;
        }
        if ("post".equals(item.quiz.type)) {
            throw new Refusal("You have already passed this test.", "คุณผ่านแบบทดสอบนี้แล้ว");
        }
        throw new Refusal("You have already taken this quiz.", "คุณทำแบบทดสอบนี้แล้ว");
    }

    /**
     * quiz/submit {jwt, activity_id, score, list_questions_answers [{question_id, answer_id,
     * score}], device}: grades the answers (the last answer to each question counts; without a
     * list the sent score, the number right, is taken), records "right/total" (the best for a post
     * quiz) and passes it when right >= pass_criteria. Like quiz/start it sends the questions, which
     * the app's retry (the previous answers submitted again) shows as the quiz to take again.
     */
    JsonObject quizSubmit(Req r) throws Refusal {
        User u = session(r, true).user;
        ItemRef ref = item(r.str("activity_id"));
        if (ref.item.quiz == null) {
            throw new Refusal("This activity is not a quiz.", "กิจกรรมนี้ไม่ใช่แบบทดสอบ");
        }
        checkAccess(u, ref, true);
        Enrolment e = record(u, ref.course);
        checkRetake(e, ref.item);
        List<Question> questions = ref.item.quiz.questions;
        int total = questions.size();
        int right;
        JsonArray answers = r.array("list_questions_answers");
        if (answers != null && answers.size() > 0) {
            Map<Integer, Integer> last = new LinkedHashMap<>();
            for (JsonElement el : answers) {
                if (!el.isJsonObject()) {
                    continue;
                }
                JsonObject a = el.getAsJsonObject();
                if (a.has("question_id") && a.has("answer_id")) {
                    last.put((int) a.get("question_id").getAsDouble(), (int) a.get("answer_id").getAsDouble());
                }
            }
            right = 0;
            for (Question q : questions) {
                Integer answer = last.get(q.id);
                if (answer != null && answer == q.correctOption()) {
                    right++;
                }
            }
        } else if (!r.str("score").isEmpty()) {
            right = Math.max(0, Math.min(total, r.integer("score", 0)));
        } else {
            throw new Refusal("No answers were sent.", "ไม่ได้ส่งคำตอบ");
        }
        ItemState st = e.items.get(ref.item.id);
        if (st == null) {
            st = new ItemState();
            e.items.put(ref.item.id, st);
        }
        boolean wasDone = StandInData.isDone(ref.item, st);
        int pass = ref.item.quiz.pass_criteria;
        boolean passed = right >= pass;
        st.statusLearning = 1;
        st.scoreY = total;
        if ("post".equals(ref.item.quiz.type)) {
            st.scoreX = Math.max(st.scoreX, right);
            st.passed = st.passed || passed;
        } else {
            st.scoreX = right;
            st.passed = passed;
        }
        int earned = StandInData.isEnrolled(e) ? data.completeItem(u, ref.course, ref.item, st, wasDone) : 0;
        JsonObject o = ok(questionsJson(ref.item), "ok");
        o.addProperty("is_passed", passed ? 1 : 0);
        o.addProperty("total_question", total);
        o.addProperty("correct_answers", right);
        o.addProperty("pass_criteria", pass);
        o.addProperty("score", right + "/" + total);
        o.addProperty("points_earned", earned);
        o.addProperty("progress", data.progress(u, ref.course));
        if ("pre".equals(ref.item.quiz.type)) {
            o.addProperty("display_msg_title", "Pre-test completed");
            o.addProperty("display_msg_body", "You scored " + right + " out of " + total + ". Now start the lessons.");
        } else if (passed) {
            o.addProperty("display_msg_title", "Congratulations! You passed.");
            o.addProperty("display_msg_body", "You scored " + right + " out of " + total + " (pass mark " + pass + ").");
        } else {
            o.addProperty("display_msg_title", "Not passed yet");
            o.addProperty("display_msg_body", "You scored " + right + " out of " + total + ". You need " + pass
                    + " to pass." + ("post".equals(ref.item.quiz.type) ? " Please try again." : ""));
        }
        return o;
    }

    // ---- feedback and certificate ----

    private void checkFeedback(User u, CourseDef c, Enrolment e) throws Refusal {
        if (!StandInData.isEnrolled(e)) {
            throw new Refusal("Please join this course first.", "กรุณาเข้าร่วมหลักสูตรก่อน");
        }
        if (c.feedback.isEmpty()) {
            throw new Refusal("This course has no feedback form.", "หลักสูตรนี้ไม่มีแบบประเมิน");
        }
        if (e.feedbackGiven) {
            throw new Refusal("You have already given feedback for this course.", "คุณประเมินหลักสูตรนี้แล้ว");
        }
        if (data.progress(u, c) < 100) {
            throw new Refusal("Please finish the course before giving feedback.", "กรุณาเรียนให้จบก่อนประเมินหลักสูตร");
        }
    }

    /** feedback/start {course_id, jwt}: the questions, offered once per course at 100 %. */
    JsonObject feedbackStart(Req r) throws Refusal {
        User u = session(r, true).user;
        CourseDef c = course(r.str("course_id"));
        checkFeedback(u, c, data.enrolment(u, c));
        JsonArray arr = new JsonArray();
        for (FeedbackQuestion q : c.feedback) {
            JsonObject qo = new JsonObject();
            qo.addProperty("id_Feedback", q.id);
            qo.addProperty("title", q.title);
            JsonArray options = new JsonArray();
            for (int i = 0; i < q.options.size(); i++) {
                JsonObject oo = new JsonObject();
                oo.addProperty("id_Options", String.valueOf(i + 1));
                oo.addProperty("option_Name", q.options.get(i));
                options.add(oo);
            }
            qo.add("options", options);
            arr.add(qo);
        }
        JsonObject o = ok(arr, "ok");
        o.addProperty("total_question", c.feedback.size());
        return o;
    }

    /** feedback/submit {jwt, course_id, list_feedbacks_answers [{feedback_id, answer_id}], device}. */
    JsonObject feedbackSubmit(Req r) throws Refusal {
        User u = session(r, true).user;
        CourseDef c = course(r.str("course_id"));
        Enrolment e = data.enrolment(u, c);
        checkFeedback(u, c, e);
        Map<Integer, Integer> answers = new LinkedHashMap<>();
        JsonArray list = r.array("list_feedbacks_answers");
        if (list != null) {
            for (JsonElement el : list) {
                if (el.isJsonObject() && el.getAsJsonObject().has("feedback_id") && el.getAsJsonObject().has("answer_id")) {
                    answers.put((int) el.getAsJsonObject().get("feedback_id").getAsDouble(),
                            (int) el.getAsJsonObject().get("answer_id").getAsDouble());
                }
            }
        }
        for (FeedbackQuestion q : c.feedback) {
            Integer a = answers.get(q.id);
            if (a == null || a < 1 || a > q.options.size()) {
                throw new Refusal("Please answer every question.", "กรุณาตอบให้ครบทุกข้อ");
            }
        }
        e.feedbackGiven = true;
        JsonObject o = ok(new JsonArray(), "ok");
        o.addProperty("is_passed", 1);
        o.addProperty("total_question", c.feedback.size());
        o.addProperty("display_msg_title", "Thank you for your feedback");
        o.addProperty("display_msg_body", "Your answers help us improve " + c.name + ".");
        return o;
    }

    /** course/certificate/print {jwt, course_id}: the certificate URL, only at 100 %. */
    JsonObject certificate(Req r) throws Refusal {
        User u = session(r, true).user;
        CourseDef c = course(r.str("course_id"));
        Enrolment e = data.enrolment(u, c);
        if (!StandInData.isEnrolled(e)) {
            throw new Refusal("Please join this course first.", "กรุณาเข้าร่วมหลักสูตรก่อน");
        }
        if (c.has_certificate != 1) {
            throw new Refusal("This course has no certificate.", "หลักสูตรนี้ไม่มีใบประกาศ");
        }
        if (data.progress(u, c) < 100) {
            throw new Refusal("The certificate is available when your progress reaches 100 %.",
                    "รับใบประกาศได้เมื่อเรียนครบ 100 %");
        }
        if (!c.feedback.isEmpty() && !e.feedbackGiven) {
            throw new Refusal("Please give your feedback on this course first.", "กรุณาประเมินหลักสูตรก่อนรับใบประกาศ");
        }
        StandInData.Certificate cert = null;
        for (StandInData.Certificate x : data.certificates.values()) {
            if (x.userAid.equals(u.aid) && x.courseId == c.id) {
                cert = x;
            }
        }
        if (cert == null) {
            cert = new StandInData.Certificate();
            cert.code = StandInData.randomHex(8);
            cert.userAid = u.aid;
            cert.courseId = c.id;
            data.certificates.put(cert.code, cert);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("msg", "ok");
        o.addProperty("data_result", "{base}/elearning-web/certificate/" + cert.code + ".pdf");
        return o;
    }

    // ---- learning activity and points ----

    /**
     * activity/userLearningActivity {jwt, activity_id, course_id, device [, time_bar, time_spent]}:
     * marks a material as learned (and keeps the video position), moving progress and points.
     */
    JsonObject learningActivity(Req r) throws Refusal {
        User u = session(r, true).user;
        ItemRef ref = item(r.str("activity_id"));
        String courseId = r.str("course_id");
        if (!courseId.isEmpty() && !courseId.equals(String.valueOf(ref.course.id))
                && !courseId.equals(ref.course.id + ".0")) {
            throw new Refusal("This activity does not belong to that course.", "กิจกรรมนี้ไม่อยู่ในหลักสูตรนั้น");
        }
        if (ref.item.quiz != null) {
            throw new Refusal("Quiz results are sent with quiz/submit.", "ผลแบบทดสอบต้องส่งผ่าน quiz/submit");
        }
        if (ref.item.material == null) {
            throw new Refusal("Assignments are handed in on the website.", "ส่งงานได้ทางเว็บไซต์เท่านั้น");
        }
        checkAccess(u, ref, false);
        Enrolment e = record(u, ref.course);
        ItemState st = e.items.get(ref.item.id);
        if (st == null) {
            st = new ItemState();
            e.items.put(ref.item.id, st);
        }
        boolean wasDone = StandInData.isDone(ref.item, st);
        st.statusLearning = 1;
        // The app reports each opening of a video with time_bar 0, then reads the saved position
        // back to resume there; only a position the learner reached replaces it.
        if (r.integer("time_bar", 0) > 0) {
            st.timeBar = r.integer("time_bar", 0);
        }
        st.timeSpent += Math.max(0, r.integer("time_spent", 0));
        boolean earns = StandInData.isEnrolled(e) && "success".equals(data.permission(u, ref.course));
        int earned = earns ? data.completeItem(u, ref.course, ref.item, st, wasDone) : 0;
        JsonObject result = new JsonObject();
        result.addProperty("activity_id", String.valueOf(ref.item.id));
        result.addProperty("course_id", String.valueOf(ref.course.id));
        result.addProperty("status_learning", 1);
        result.addProperty("time_bar", st.timeBar);
        result.addProperty("time_spent", st.timeSpent);
        result.addProperty("progress", data.progress(u, ref.course));
        result.addProperty("points_earned", earned);
        result.addProperty("points", u.points);
        return ok(result, "ok");
    }

    /** user/getPoints {jwt}: data_result {points}. */
    JsonObject points(Req r) throws Refusal {
        User u = session(r, true).user;
        JsonObject result = new JsonObject();
        result.addProperty("points", u.points);
        return ok(result, "ok");
    }

    // ---- shelf ----

    /**
     * user/getMyShelf{Studying,Pending,Completed,History} {jwt, limit, page, order_by
     * enrolled_date_desc}: latest enrolment first. Studying:
     * enrolled, running, not finished. Pending: invited, waiting for approval or for the start.
     * Completed: finished (completed_date). History: enrolled in a course that has ended.
     */
    JsonObject shelf(Req r, String tab) throws Refusal {
        User u = session(r, true).user;
        LocalDate today = LocalDate.now();
        List<Map.Entry<Integer, Enrolment>> rows = new ArrayList<>();
        for (Map.Entry<Integer, Enrolment> entry : data.enrolmentsOf(u.aid).entrySet()) {
            CourseDef c = data.courses.get(entry.getKey());
            Enrolment e = entry.getValue();
            boolean enrolled = StandInData.isEnrolled(e);
            boolean take;
            if (tab.equals("studying")) {
                take = enrolled && !c.notStarted(today) && !c.expired(today) && e.completedDate == null;
            } else if (tab.equals("pending")) {
                take = "invited".equals(e.state) || "pending".equals(e.state) || (enrolled && c.notStarted(today));
            } else if (tab.equals("completed")) {
                take = enrolled && e.completedDate != null;
            } else {
                take = enrolled && c.expired(today);
            }
            if (take) {
                rows.add(entry);
            }
        }
        rows.sort((a, b) -> b.getValue().enrolledDate.compareTo(a.getValue().enrolledDate));
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<Integer, Enrolment> entry : rows) {
            CourseDef c = data.courses.get(entry.getKey());
            Enrolment e = entry.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(c.id));
            o.addProperty("name", c.name);
            o.addProperty("main_instructor_name", data.teacherName(c));
            o.addProperty("cover_image_url", c.cover);
            o.addProperty("progress_pct", data.progress(u, c));
            if (tab.equals("pending")) {
                o.addProperty("permission", data.permission(u, c));
            }
            if (e.completedDate != null && StandInData.isEnrolled(e)) {
                o.addProperty("completed_date", e.completedDate);
            }
            items.add(o);
        }
        return pagedReply(items, r);
    }

    // ---- banners, push, logout ----

    /** banner/getList (form field jwt, may be empty for a guest). */
    JsonObject banners(Req r) throws Refusal {
        session(r, false);
        JsonArray arr = new JsonArray();
        int n = 0;
        for (Banner b : data.data.banners) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(++n));
            o.addProperty("image_url", b.image);
            if (b.course_id != null) {
                o.addProperty("internal_link_url", "course/" + b.course_id);
                o.addProperty("external_link_url", "");
                o.addProperty("course_id", String.valueOf(b.course_id));
            } else {
                o.addProperty("internal_link_url", "");
                o.addProperty("external_link_url", StandInData.nz(b.external_link));
                o.addProperty("course_id", "");
            }
            arr.add(o);
        }
        if (arr.size() == 0) {
            throw new Refusal("No banners.", "ไม่มีแบนเนอร์");
        }
        return ok(arr, "ok");
    }

    /** update_player_id {jwt, userId}: keeps the OneSignal player id for the user. */
    JsonObject updatePlayerId(Req r) throws Refusal {
        User u = session(r, true).user;
        String playerId = r.str("userId");
        if (playerId.isEmpty()) {
            throw new Refusal("userId is required.", "ต้องระบุ userId");
        }
        data.playerIds.put(u.aid, playerId);
        JsonObject result = new JsonObject();
        result.addProperty("user_id", u.aid);
        result.addProperty("player_id", playerId);
        return ok(result, "ok");
    }

    /** logout {device, device_id, jwt}: ends the session (jwt and token). */
    JsonObject logout(Req r) throws Refusal {
        Session s = session(r, true);
        data.closeSession(s);
        JsonObject o = ok(new JsonObject(), "You have logged out.");
        o.addProperty("msg_th", "ออกจากระบบแล้ว");
        return o;
    }
}
