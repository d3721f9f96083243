/*
 * Stand-in for the app's web services (configuration script, "library" API, auth API and
 * e-learning API): the data and the in-memory state behind standin.WebServiceStandIn.
 * Loaded from webservice-data.json; nothing here talks to a real server.
 */
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data file bound by Gson (field name = JSON key) plus the state that calls change: accounts,
 * sessions, enrolments with per-item learning, points, redemptions, player ids and reset codes.
 * Every method is called with the stand-in's lock held.
 */
class StandInData {

    static final String RESOURCE = "/standin/webservice-data.json";
    static final String FILE = "stubs/standin/webservice-data.json";

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- the data file ----

    static class DataFile {
        String _comment;
        Map<String, String> server;
        List<User> users;
        List<Category> categories;
        List<Teacher> teachers;
        List<CourseDef> courses;
        Filler filler_courses;
        List<EnrolmentSeed> enrolments;
        List<Banner> banners;
        List<RewardCategory> reward_categories;
        List<Reward> rewards;
        List<Earning> earnings;
        List<Redemption> redemptions;
        List<ReserveSeed> reserves;
        List<ChatMessage> chat;
    }

    static class User {
        String aid;
        String username;
        String email;
        String password;
        String first_name;
        String last_name;
        String gender;
        String department_name;
        String user_section_aid;
        String user_role_aid;
        String avatar;
        int points;

        String fullName() {
            return (nz(first_name) + " " + nz(last_name)).trim();
        }
    }

    static class Category {
        int id;
        String name;
        int type;
    }

    static class Teacher {
        int id;
        String first_name;
        String last_name;
        String email;
        String gender;
        String position;
        String avatar;
    }

    static class CourseDef {
        int id;
        String name;
        String description;
        String announcement;
        int category_id;
        List<Integer> main_teachers;
        List<Integer> secondary_teachers;
        String cover;
        String publish_date;
        String start_date;
        String expire_date;
        int need_approval;
        int is_in_order;
        int has_certificate;
        int points_per_item;
        int points_per_quiz;
        int points_on_complete;
        List<ScorePart> score_structure;
        List<ChapterDef> chapters;
        List<FeedbackQuestion> feedback;

        boolean expired(LocalDate today) {
            return expire_date != null && LocalDate.parse(expire_date).isBefore(today);
        }

        boolean notStarted(LocalDate today) {
            return start_date != null && LocalDate.parse(start_date).isAfter(today);
        }

        List<ItemDef> allItems() {
            List<ItemDef> list = new ArrayList<>();
            for (ChapterDef chapter : chapters) {
                list.addAll(chapter.items);
            }
            return list;
        }
    }

    static class ScorePart {
        String title;
        int pct;
        /** lessons | pre | general | post | assignment */
        String part;
    }

    static class ChapterDef {
        int id;
        String title;
        String description;
        String type;
        List<ItemDef> items;
    }

    static class ItemDef {
        int id;
        String title;
        /** material | quiz | assignment */
        String type;
        int for_preview;
        int max_score;
        MaterialDef material;
        QuizDef quiz;
    }

    static class MaterialDef {
        String type;
        String file_path;
        String external_url;
        int length;
        long file_size;
    }

    static class QuizDef {
        String type;
        int pass_criteria;
        List<Question> questions;
    }

    static class Question {
        int id;
        String title;
        int score;
        List<Option> options;

        /** The 1-based position of the correct option, which is its option id. */
        int correctOption() {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).correct) {
                    return i + 1;
                }
            }
            return -1;
        }
    }

    static class Option {
        String name;
        boolean correct;
    }

    static class FeedbackQuestion {
        int id;
        String title;
        List<String> options;
    }

    static class Filler {
        int count;
        int first_id;
        int first_item_id;
        List<String> topics;
        List<String> levels;
        String first_publish_date;
        int days_apart;
        List<Integer> category_ids;
        List<Integer> teachers;
        List<String> covers;
        String handbook;
        String link;
    }

    static class EnrolmentSeed {
        String user_aid;
        int course_id;
        String state;
        String enrolled_date;
        String completed_date;
        boolean feedback_given;
        List<ItemSeed> items;
    }

    static class ItemSeed {
        int item_id;
        String score;
        int time_bar;
    }

    static class Banner {
        String image;
        Integer course_id;
        String external_link;
    }

    static class RewardCategory {
        String aid;
        String name;
        String name_en;
        String image;
    }

    static class Reward {
        String aid;
        String category_aid;
        String title;
        String description;
        int point;
        int stock;
        int max_per_user;
        String status;
        String status_desc;
        String status_desc_th;
        String expired_date;
        List<String> images;
    }

    static class Earning {
        String user_aid;
        String date;
        int point;
        String title;
        String title_en;
    }

    static class Redemption {
        String user_aid;
        String reward_aid;
        String date;
        int point;
    }

    static class ReserveSeed {
        String user_aid;
        int status;
    }

    static class ChatMessage {
        int course_id;
        String name;
        String text;
        String time;
    }

    // ---- state ----

    static class Session {
        User user;
        String jwt;
        String token;
    }

    /**
     * One user's place in one course. state: enrolled | pending (waiting for approval) | invited |
     * preview (not joined, has opened a preview item).
     */
    static class Enrolment {
        String state;
        String enrolledDate;
        String completedDate;
        boolean feedbackGiven;
        Map<Integer, ItemState> items = new HashMap<>();
    }

    static class ItemState {
        int statusLearning;
        int scoreX = -1;
        int scoreY;
        boolean passed;
        int timeBar;
        int timeSpent;

        String score() {
            return scoreX < 0 ? "" : scoreX + "/" + scoreY;
        }
    }

    static class ItemRef {
        CourseDef course;
        ChapterDef chapter;
        ItemDef item;
    }

    static class Certificate {
        String code;
        String userAid;
        int courseId;
    }

    DataFile data;
    final Map<String, String> server = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Teacher> teachers = new HashMap<>();
    final Map<Integer, CourseDef> courses = new LinkedHashMap<>();
    final Map<Integer, ItemRef> items = new HashMap<>();
    final Map<String, Map<Integer, Enrolment>> enrolments = new HashMap<>();
    final Map<String, Reward> rewards = new LinkedHashMap<>();
    final List<Earning> earnings = new ArrayList<>();
    final List<Redemption> redemptions = new ArrayList<>();
    final Map<String, Session> sessionsByJwt = new HashMap<>();
    final Map<String, Session> sessionsByToken = new HashMap<>();
    final Map<String, String> playerIds = new HashMap<>();
    final Map<String, String> resetCodes = new HashMap<>();
    final Map<String, String> socialRequests = new HashMap<>();
    final Map<String, Certificate> certificates = new HashMap<>();
    /** Names under /media/ that the data refers to; only these are served. */
    final TreeSet<String> mediaNames = new TreeSet<>();
    private int nextAid;

    /** Reads the data from the class path, else from {@code path} or ./stubs/standin. */
    static String readText(String path) throws IOException {
        if (path != null && !path.isEmpty()) {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        }
        InputStream in = StandInData.class.getResourceAsStream(RESOURCE);
        if (in != null) {
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                int n;
                while ((n = reader.read(buf)) > 0) {
                    sb.append(buf, 0, n);
                }
                return sb.toString();
            }
        }
        Path file = Paths.get(FILE);
        if (Files.exists(file)) {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        }
        throw new IOException("stand-in data not found: " + RESOURCE + " (class path) or " + FILE);
    }

    StandInData(String json) {
        data = new Gson().fromJson(json, DataFile.class);
        Matcher m = Pattern.compile("\\{base\\}/media/([A-Za-z0-9._-]+)").matcher(json);
        while (m.find()) {
            mediaNames.add(m.group(1));
        }
        server.putAll(data.server);
        nextAid = 1000;
        for (User u : data.users) {
            users.add(u);
            nextAid = Math.max(nextAid, Integer.parseInt(u.aid));
        }
        for (Category c : data.categories) {
            categories.put(c.id, c);
        }
        for (Teacher t : data.teachers) {
            teachers.put(t.id, t);
        }
        for (CourseDef c : data.courses) {
            addCourse(c);
        }
        addFillers(data.filler_courses);
        for (EnrolmentSeed seed : data.enrolments) {
            Enrolment e = new Enrolment();
            e.state = seed.state;
            e.enrolledDate = seed.enrolled_date;
            e.completedDate = seed.completed_date;
            e.feedbackGiven = seed.feedback_given;
            if (seed.items != null) {
                for (ItemSeed is : seed.items) {
                    ItemState st = new ItemState();
                    st.statusLearning = 1;
                    st.timeBar = is.time_bar;
                    if (is.score != null) {
                        String[] parts = is.score.split("/");
                        st.scoreX = Integer.parseInt(parts[0]);
                        st.scoreY = Integer.parseInt(parts[1]);
                    }
                    ItemRef ref = items.get(is.item_id);
                    st.passed = ref.item.quiz == null || st.scoreX >= ref.item.quiz.pass_criteria;
                    e.items.put(is.item_id, st);
                }
            }
            enrolmentsOf(seed.user_aid).put(seed.course_id, e);
        }
        for (Reward r : data.rewards) {
            rewards.put(r.aid, r);
        }
        earnings.addAll(data.earnings);
        redemptions.addAll(data.redemptions);
    }

    private void addCourse(CourseDef c) {
        courses.put(c.id, c);
        for (ChapterDef chapter : c.chapters) {
            for (ItemDef item : chapter.items) {
                ItemRef ref = new ItemRef();
                ref.course = c;
                ref.chapter = chapter;
                ref.item = item;
                items.put(item.id, ref);
            }
        }
    }

    /** The short filler courses, generated from the count and lists in the data file. */
    private void addFillers(Filler f) {
        if (f == null) {
            return;
        }
        LocalDate date = LocalDate.parse(f.first_publish_date);
        int itemId = f.first_item_id;
        for (int i = 0; i < f.count; i++) {
            String topic = f.topics.get(i % f.topics.size());
            String level = f.levels.get((i / f.topics.size()) % f.levels.size());
            CourseDef c = new CourseDef();
            c.id = f.first_id + i;
            c.name = topic + " " + level;
            c.description = "<p>A short course on " + topic.toLowerCase(Locale.ROOT) + " (level " + level + ").</p>";
            c.announcement = "";
            c.category_id = f.category_ids.get(i % f.category_ids.size());
            c.main_teachers = new ArrayList<>();
            c.main_teachers.add(f.teachers.get(i % f.teachers.size()));
            c.secondary_teachers = new ArrayList<>();
            c.cover = f.covers.get(i % f.covers.size());
            c.publish_date = date.plusDays((long) i * f.days_apart).toString();
            c.points_per_item = 5;
            c.points_per_quiz = 10;
            c.points_on_complete = 20;
            c.has_certificate = i % 2 == 0 ? 1 : 0;
            c.score_structure = new ArrayList<>();
            ScorePart part = new ScorePart();
            part.title = "Lessons";
            part.pct = 100;
            part.part = "lessons";
            c.score_structure.add(part);
            c.feedback = new ArrayList<>();
            ChapterDef chapter = new ChapterDef();
            chapter.id = c.id * 10 + 1;
            chapter.title = "Overview";
            chapter.description = "Start here.";
            chapter.type = "general";
            chapter.items = new ArrayList<>();
            ItemDef handbook = new ItemDef();
            handbook.id = itemId++;
            handbook.title = topic + " handbook";
            handbook.type = "material";
            handbook.material = new MaterialDef();
            handbook.material.type = "file";
            handbook.material.file_path = f.handbook;
            handbook.material.file_size = 102400 + 2048L * i;
            chapter.items.add(handbook);
            ItemDef link = new ItemDef();
            link.id = itemId++;
            link.title = "Further reading";
            link.type = "material";
            link.material = new MaterialDef();
            link.material.type = "url";
            link.material.external_url = f.link;
            chapter.items.add(link);
            c.chapters = new ArrayList<>();
            c.chapters.add(chapter);
            addCourse(c);
        }
    }

    // ---- accounts and sessions ----

    User userByLogin(String login) {
        for (User u : users) {
            if (login.equalsIgnoreCase(nz(u.username)) || login.equalsIgnoreCase(nz(u.email))) {
                return u;
            }
        }
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) {
            if (email.equalsIgnoreCase(nz(u.email))) {
                return u;
            }
        }
        return null;
    }

    User userByAid(String aid) {
        for (User u : users) {
            if (u.aid.equals(aid)) {
                return u;
            }
        }
        return null;
    }

    User newUser() {
        User u = new User();
        nextAid++;
        u.aid = String.valueOf(nextAid);
        u.user_role_aid = "2";
        u.user_section_aid = "";
        u.department_name = "";
        u.avatar = "{base}/media/avatar-default.png";
        mediaNames.add("avatar-default.png");
        users.add(u);
        return u;
    }

    Session openSession(User user) {
        Session s = new Session();
        s.user = user;
        s.token = randomHex(16);
        s.jwt = newJwt(user);
        sessionsByJwt.put(s.jwt, s);
        sessionsByToken.put(s.token, s);
        return s;
    }

    void closeSession(Session s) {
        sessionsByJwt.remove(s.jwt);
        sessionsByToken.remove(s.token);
    }

    private static String newJwt(User user) {
        java.util.Base64.Encoder enc = java.util.Base64.getUrlEncoder().withoutPadding();
        String header = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = enc.encodeToString(("{\"sub\":\"" + user.aid + "\",\"iat\":"
                + System.currentTimeMillis() / 1000 + ",\"jti\":\"" + randomHex(8) + "\"}").getBytes(StandardCharsets.UTF_8));
        // The signature is 32 random bytes, whereas the HS256 header names a JSON Web Token signed
        // with HMAC-SHA256 over the encoded header and payload, so no key can verify these tokens.
        byte[] sig = new byte[32];
        RANDOM.nextBytes(sig);
        return header + "." + payload + "." + enc.encodeToString(sig);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ---- courses, enrolments and learning ----

    Map<Integer, Enrolment> enrolmentsOf(String aid) {
        Map<Integer, Enrolment> map = enrolments.get(aid);
        if (map == null) {
            map = new LinkedHashMap<>();
            enrolments.put(aid, map);
        }
        return map;
    }

    Enrolment enrolment(User user, CourseDef course) {
        return user == null ? null : enrolmentsOf(user.aid).get(course.id);
    }

    static boolean isEnrolled(Enrolment e) {
        return e != null && "enrolled".equals(e.state);
    }

    /**
     * login (guest) | join | waiting_to_join (invited) | waiting_for_approve | waiting_for_study
     * (enrolled, not started) | review (enrolled, course ended) | success.
     */
    String permission(User user, CourseDef course) {
        if (user == null) {
            return "login";
        }
        Enrolment e = enrolment(user, course);
        if (e == null) {
            return "join";
        }
        if ("invited".equals(e.state)) {
            return "waiting_to_join";
        }
        if ("pending".equals(e.state)) {
            return "waiting_for_approve";
        }
        if (!isEnrolled(e)) {
            // only a preview item has been opened
            return "join";
        }
        LocalDate today = LocalDate.now();
        if (course.notStarted(today)) {
            return "waiting_for_study";
        }
        if (course.expired(today)) {
            return "review";
        }
        return "success";
    }

    /** Done for progress: a material or assignment seen, a pre/general quiz taken, a post quiz passed. */
    static boolean isDone(ItemDef item, ItemState st) {
        if (st == null || st.statusLearning != 1) {
            return false;
        }
        if (item.quiz != null && "post".equals(item.quiz.type)) {
            return st.passed;
        }
        return true;
    }

    int progress(User user, CourseDef course) {
        Enrolment e = enrolment(user, course);
        if (!isEnrolled(e)) {
            return 0;
        }
        List<ItemDef> all = course.allItems();
        if (all.isEmpty()) {
            return 0;
        }
        int done = 0;
        for (ItemDef item : all) {
            if (isDone(item, e.items.get(item.id))) {
                done++;
            }
        }
        return done * 100 / all.size();
    }

    /** 0 not started, 1 on going, 2 completed, 3 expired (course ended before it was completed). */
    int chapterStatus(User user, CourseDef course, ChapterDef chapter) {
        Enrolment e = enrolment(user, course);
        int done = 0;
        boolean touched = false;
        if (e != null) {
            for (ItemDef item : chapter.items) {
                ItemState st = e.items.get(item.id);
                if (st != null && st.statusLearning == 1) {
                    touched = true;
                }
                if (isDone(item, st)) {
                    done++;
                }
            }
        }
        if (done == chapter.items.size() && done > 0) {
            return 2;
        }
        if (course.expired(LocalDate.now())) {
            return 3;
        }
        return touched ? 1 : 0;
    }

    /**
     * Records a finished item: the first time it counts as done it earns points, and the course
     * reaching 100 % sets the completion date and earns the completion bonus.
     */
    int completeItem(User user, CourseDef course, ItemDef item, ItemState st, boolean wasDone) {
        int earned = 0;
        if (!wasDone && isDone(item, st)) {
            earned += item.quiz != null ? course.points_per_quiz : course.points_per_item;
            earn(user, earned, "ทำกิจกรรมสำเร็จ: " + item.title, "Completed: " + item.title);
            Enrolment e = enrolment(user, course);
            if (e.completedDate == null && progress(user, course) == 100) {
                e.completedDate = LocalDate.now().toString();
                if (course.points_on_complete > 0) {
                    earned += course.points_on_complete;
                    earn(user, course.points_on_complete, "เรียนจบหลักสูตร: " + course.name,
                            "Completed course: " + course.name);
                }
            }
        }
        return earned;
    }

    void earn(User user, int points, String title, String titleEn) {
        if (points <= 0) {
            return;
        }
        user.points += points;
        Earning en = new Earning();
        en.user_aid = user.aid;
        en.date = now();
        en.point = points;
        en.title = title;
        en.title_en = titleEn;
        earnings.add(en);
    }

    String teacherName(CourseDef course) {
        if (course.main_teachers.isEmpty()) {
            return "";
        }
        Teacher t = teachers.get(course.main_teachers.get(0));
        return (t.first_name + " " + t.last_name).trim();
    }

    // ---- rewards ----

    int redeemedCount(User user, Reward reward) {
        int n = 0;
        for (Redemption r : redemptions) {
            if (r.user_aid.equals(user.aid) && r.reward_aid.equals(reward.aid)) {
                n++;
            }
        }
        return n;
    }

    /** [status, status_desc, status_desc_th] of a reward for this user. */
    String[] rewardStatus(User user, Reward reward) {
        if ("0".equals(reward.status)) {
            return new String[]{"0", nz(reward.status_desc, "Not available"), nz(reward.status_desc_th, "ไม่สามารถแลกได้")};
        }
        LocalDate today = LocalDate.now();
        if (reward.expired_date != null && LocalDate.parse(reward.expired_date).isBefore(today)) {
            return new String[]{"0", "Expired", "หมดเขตแลกแล้ว"};
        }
        if (reward.stock <= 0) {
            return new String[]{"0", "Out of stock", "ของรางวัลหมดแล้ว"};
        }
        if (user != null && reward.max_per_user > 0 && redeemedCount(user, reward) >= reward.max_per_user) {
            return new String[]{"0", "Redeemed the maximum", "แลกครบจำนวนสูงสุดแล้ว"};
        }
        return new String[]{"1", "Available", "แลกได้"};
    }

    // ---- helpers ----

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String nz(String s, String def) {
        return s == null || s.isEmpty() ? def : s;
    }
}
