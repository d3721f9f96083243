/*
 * An item tagged TYPE_COURSE_JOINED with the same fields as CourseAllItem: a title, an int image
 * value and a list of Course.ResultBean entries.
 */
package com.telrivan.rmutrlearnnext.model;

import com.telrivan.rmutrlearnnext.ElibraryType;
import com.telrivan.rmutrlearnnext.json.Course;

import java.util.List;

public class CourseJoinedItem extends BaseElibraryItem {

    private String txtTitle;
    /**
     * 0 until set.
     */
    private int image;
    /**
     * Null until setResultBeen is called, which keeps the given list reference.
     */
    private List<Course.ResultBean> resultBeen;

    public CourseJoinedItem() {
        super(ElibraryType.TYPE_COURSE_JOINED);
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public List<Course.ResultBean> getResultBeen() {
        return resultBeen;
    }

    public void setResultBeen(List<Course.ResultBean> resultBeen) {
        this.resultBeen = resultBeen;
    }

}
