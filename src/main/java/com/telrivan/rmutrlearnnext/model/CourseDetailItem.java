/*
 * An item tagged TYPE_COURSE_DETAIL_TITLE that carries a cover image string, title, description,
 * publish text and an int progress, plus a whole Chapter and CourseDetail, each stored as given
 * through its setter.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.Chapter;
import com.telrivan.rmutrlearnnext.json.CourseDetail;

public class CourseDetailItem extends BaseElibraryItem {

    /**
     * publish is kept as text, not parsed.
     */
    private String cover_image, title, description, publish;
    /**
     * setProgress stores any int, negative or large, unchanged; it is 0 until set.
     */
    private int progress;

    private Chapter chapter;
    /**
     * Holds the whole CourseDetail, while ChapterItem keeps only a CourseDetail.ResultBean.
     */
    private CourseDetail courseDetail;

    public Chapter getChapter() {
        return chapter;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * The tag is fixed here; there is no setter for it.
     */
    public CourseDetailItem() {
        super(ElibraryType.TYPE_COURSE_DETAIL_TITLE);
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
