/*
 * Turns parsed e-learning and library replies into row objects for the list adapters. Each create
 * method makes one model item, copies its arguments onto it through setters and returns it;
 * createChapterMain is the exception and returns one ChapterItem per chapter. No method keeps
 * state between calls, so rows can be built in any order, and the caller decides the order of rows
 * in a list. Most arguments reach the item as given, nulls included.
 */
package com.telrivan.rmutrlearnnext.utility;

import com.telrivan.rmutrlearnnext.json.Chapter;
import com.telrivan.rmutrlearnnext.json.Course;
import com.telrivan.rmutrlearnnext.json.CourseDetail;
import com.telrivan.rmutrlearnnext.json.RewardsDetail;
import com.telrivan.rmutrlearnnext.model.BaseElibraryItem;
import com.telrivan.rmutrlearnnext.model.BottomButtonItem;
import com.telrivan.rmutrlearnnext.model.ChapterItem;
import com.telrivan.rmutrlearnnext.model.ChapterNumberItem;
import com.telrivan.rmutrlearnnext.model.CourseAllItem;
import com.telrivan.rmutrlearnnext.model.CourseDetailItem;
import com.telrivan.rmutrlearnnext.model.CourseJoinedItem;
import com.telrivan.rmutrlearnnext.model.RewardsDetailImageItem;
import com.telrivan.rmutrlearnnext.model.RewardsDetailTitleItem;
import com.telrivan.rmutrlearnnext.model.RewardsRedeemItem;
import com.telrivan.rmutrlearnnext.model.ScoreNormalItem;
import com.telrivan.rmutrlearnnext.model.ScoreTotalItem;
import com.telrivan.rmutrlearnnext.model.TeacherItem;
import com.telrivan.rmutrlearnnext.model.TeacherTalkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list rows (model.*Item) the adapters show from the parsed replies. Each item fixes
 * its own type code; the adapters dispatch on it.
 */
public class ElibraryConverter {

    /**
     * Joined-courses row. A null list is kept as null: the adapter then shows its "no course" text.
     */
    public static CourseJoinedItem createCourseJoined(List<Course.ResultBean> resultBeen) {
        CourseJoinedItem item = new CourseJoinedItem();
        item.setResultBeen(resultBeen);
        return item;
    }

    /**
     * All-courses row. A null list is kept as null, as for createCourseJoined.
     */
    public static CourseAllItem createCourseAll(List<Course.ResultBean> resultBeen) {
        CourseAllItem item = new CourseAllItem();
        item.setResultBeen(resultBeen);
        return item;
    }

    /**
     * Header row of a course: the teacher's name goes to publish, shown as the author line. A null
     * description becomes "" because the adapter trims it.
     */
    public static CourseDetailItem createCourseDetailItem(String name, String teacherFullName, String description,
                                                          String coverImage, int progress, Chapter chapter,
                                                          CourseDetail courseDetail) {
        CourseDetailItem item = new CourseDetailItem();
        item.setTitle(name);
        item.setPublish(teacherFullName);
        item.setDescription(description != null ? description : "");
        item.setCover_image(coverImage);
        item.setProgress(progress);
        item.setChapter(chapter);
        item.setCourseDetail(courseDetail);
        return item;
    }

    /**
     * The number is stored as given; nothing here checks that it is positive or counts chapters.
     */
    public static ChapterNumberItem createChapterNumber(int number) {
        ChapterNumberItem item = new ChapterNumberItem();
        item.setNumber(number);
        return item;
    }

    /**
     * One ChapterItem per chapter, in the reply's order: the adapters find a chapter again by its
     * index in chapter.getData_result().
     */
    public static List<BaseElibraryItem> createChapterMain(Chapter chapter, CourseDetail courseDetail) {
        List<BaseElibraryItem> items = new ArrayList<>();
        // Returns an empty list, not null, when there is no chapter reply or it has no chapter
        // list, so callers can add the result to their rows without a check.
        if (chapter == null || chapter.getData_result() == null) {
            return items;
        }
        // Unwrapped once, before the loop. Each ChapterItem gets the inner data_result of the
        // course detail, or null when no course detail was given. The bottom button, score and
        // teacher rows take the whole CourseDetail instead.
        CourseDetail.ResultBean detail = courseDetail != null ? courseDetail.getData_result() : null;
        // With three chapters in the reply the result has three rows at indexes 0 to 2, matching
        // the positions in data_result.
        for (Chapter.ResultBean resultBean : chapter.getData_result()) {
            ChapterItem item = new ChapterItem();
            // Every row gets the same whole Chapter, so each row holds the course-wide progress
            // and enrolment values along with its own chapter.
            item.setChapter(chapter);
            item.setChapterResultBeen(resultBean);
            // The chapter's item list is passed on as is, and may be null when the reply has none.
            item.setChapterItemsList(resultBean.getChapter_items());
            item.setCourseDetail(detail);
            item.setUserChapterStatus(resultBean.getUser_chapter_status());
            items.add(item);
        }
        return items;
    }

    public static BottomButtonItem createBottomButton(Chapter chapter, String idCourse, CourseDetail courseDetail) {
        BottomButtonItem item = new BottomButtonItem();
        item.setChapter(chapter);
        item.setmId_course(idCourse);
        item.setCourseDetail(courseDetail);
        return item;
    }

    /**
     * The two score rows and the teacher row each wrap the same whole CourseDetail; none of them
     * reads from it here.
     */
    public static ScoreNormalItem createScoreNormalItem(CourseDetail courseDetail) {
        ScoreNormalItem item = new ScoreNormalItem();
        item.setCourseDetail(courseDetail);
        return item;
    }

    public static ScoreTotalItem createScoreTotalItem(CourseDetail courseDetail) {
        ScoreTotalItem item = new ScoreTotalItem();
        item.setCourseDetail(courseDetail);
        return item;
    }

    public static TeacherItem createTeacher(CourseDetail courseDetail) {
        TeacherItem item = new TeacherItem();
        item.setCourseDetail(courseDetail);
        return item;
    }

    /**
     * Only the announcement text is stored; a null announcement reaches the row as null.
     */
    public static TeacherTalkItem createTeacherTalk(String announcement) {
        TeacherTalkItem item = new TeacherTalkItem();
        item.setAnnouncement(announcement);
        return item;
    }

    /**
     * The whole slide image list goes into one row, so that row holds every image passed in.
     */
    public static RewardsDetailImageItem createDetailImage(List<RewardsDetail.ResultBean.SlideImage> slideImages) {
        RewardsDetailImageItem item = new RewardsDetailImageItem();
        item.setSlideImages(slideImages);
        return item;
    }

    public static RewardsDetailTitleItem createDetailTitle(RewardsDetail.ResultBean resultBean) {
        RewardsDetailTitleItem item = new RewardsDetailTitleItem();
        item.setResultBean(resultBean);
        return item;
    }

    /**
     * Takes the whole RewardsDetail, while createDetailTitle takes only a
     * RewardsDetail.ResultBean.
     */
    public static RewardsRedeemItem createRedeem(RewardsDetail rewardsDetail) {
        RewardsRedeemItem item = new RewardsRedeemItem();
        item.setRewardsDetail(rewardsDetail);
        return item;
    }
}
