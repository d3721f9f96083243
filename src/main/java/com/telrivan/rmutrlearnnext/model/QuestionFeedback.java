/*
 * Plain record of one quiz question for feedback, with every field public and set directly: the
 * question and answer text, five option texts with their ids, the checked id, the correct option
 * and an answered flag.
 */
package com.telrivan.rmutrlearnnext.model;

public class QuestionFeedback {
    public int id;
    public String question;
    public String answer;

    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String option5;

    public String optID1;
    public String optID2;
    public String optID3;
    public String optID4;
    public String optID5;

    /**
     * Starts at -1 rather than the int default of 0.
     */
    public int checkedId = -1;
    public int correctOption;
    public boolean isAnswered;

    @Override
    public String toString() {
        return "Question{" +
                "id=" + id +
                ", question='" + question + '\'' +
                ", checkedId=" + checkedId +
                ", correctOption=" + correctOption +
                '}';
    }
}
