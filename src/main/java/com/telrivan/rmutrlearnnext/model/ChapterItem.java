/*
 * An item tagged TYPE_CHAPTER that gathers a chapter's display text, an id, a status number and
 * several pieces of chapter and course data, each stored as given through its setter. Object
 * fields start null and userChapterStatus starts at 0, so an unset status cannot be told apart
 * from one set to 0.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.Chapter;
import com.telrivan.rmutrlearnnext.json.CourseDetail;

import java.util.List;

public class ChapterItem extends BaseElibraryItem {

    private String txtTitle, txtDetail;
    private String txtAid;
    private int userChapterStatus;

    /**
     * Public, so it can be written directly as well as through setChapter.
     */
    public Chapter chapter;

    public Chapter getChapter() {
        return chapter;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public List<Chapter.ResultBean.chapterItems> getChapterItemsList() {
        return chapterItemsList;
    }

    public void setChapterItemsList(List<Chapter.ResultBean.chapterItems> chapterItemsList) {
        this.chapterItemsList = chapterItemsList;
    }

    /**
     * setChapterItemsList keeps the given list reference, not a copy.
     */
    private List<Chapter.ResultBean.chapterItems> chapterItemsList;

    public Chapter.ResultBean getChapterResultBeen() {
        return chapterResultBeen;
    }

    public void setChapterResultBeen(Chapter.ResultBean chapterResultBeen) {
        this.chapterResultBeen = chapterResultBeen;
    }

    /**
     * Kept apart from chapter, so the two can refer to unrelated data unless the caller sets them
     * together.
     */
    private Chapter.ResultBean chapterResultBeen;

    public CourseDetail.ResultBean getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail.ResultBean courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * Unlike BottomButtonItem, this stores a CourseDetail.ResultBean, not a whole CourseDetail.
     */
    private CourseDetail.ResultBean courseDetail;

    public ChapterItem() {
        super(ElibraryType.TYPE_CHAPTER);
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public String getTxtDetail() {
        return txtDetail;
    }

    public void setTxtDetail(String txtDetail) {
        this.txtDetail = txtDetail;
    }

    public String getTxtAid() {
        return txtAid;
    }

    public void setTxtAid(String txtAid) {
        this.txtAid = txtAid;
    }

    public int getUserChapterStatus() {
        return userChapterStatus;
    }

    public void setUserChapterStatus(int userChapterStatus) {
        this.userChapterStatus = userChapterStatus;
    }

}
