/*
 * Holds one quiz question with seven option slots labelled A to G, each stored as an id and a
 * text, plus the answer's id and text, a category, a score and an OPTIONS number. The full
 * constructor fills every field except ID1, which stays 0 until setID1 is called. With the empty
 * constructor, every string is an empty string except the two answer fields, which start null.
 * Every field is private and is reached only through its getter and setter, and no value is
 * checked.
 */
package com.telrivan.rmutrlearnnext.model;

public class QuizQuestion {
    /**
     * Not a constructor parameter, so it stays 0 after either constructor until setID1 is called.
     */
    private int ID1 = 0;

    private String QUESTION1 = "";

    /**
     * Each option id pairs with the text field of the same letter below, such as OPTA_ID with
     * OPTA1; when one of a pair changes, the other must change with it.
     */
    private String OPTA_ID = "";
    private String OPTB_ID = "";
    private String OPTC_ID = "";
    private String OPTD_ID = "";
    private String OPTE_ID = "";
    private String OPTF_ID = "";
    private String OPTG_ID = "";

    private String OPTA1 = "";
    private String OPTB1 = "";
    private String OPTC1 = "";
    private String OPTD1 = "";
    private String OPTE1 = "";
    private String OPTF1 = "";
    private String OPTG1 = "";

    private String CATEGORY1 = "";

    private int SCORE = 0;
    private int OPTIONS = 0;


    /**
     * These have no initializer, unlike the strings above, so getANSWER_ID and getANSWER1 return
     * null after the empty constructor until they are set.
     */
    private String ANSWER_ID;
    private String ANSWER1;

    public QuizQuestion() {
    }

    /**
     * The arguments run: question, seven ids A to G, seven texts A to G, answer id, answer text,
     * category, score, options. Eighteen of them are Strings in a row, so a swapped pair compiles
     * without error and lands in the wrong field.
     */
    public QuizQuestion(String QUESTION1, String OPTA_ID,
                             String OPTB_ID, String OPTC_ID, String OPTD_ID,
                             String OPTE_ID, String OPTF_ID, String OPTG_ID,
                             String OPTA1, String OPTB1,
                             String OPTC1, String OPTD1, String OPTE1, String OPTF1, String OPTG1,
                             String ANSWER_ID, String ANSWER1, String CATEGORY1,
                             int SCORE, int OPTIONS) {

        // Each argument replaces its empty-string default as given, so a null argument leaves that
        // field null.
        this.QUESTION1 = QUESTION1;

        this.OPTA_ID = OPTA_ID;
        this.OPTB_ID = OPTB_ID;
        this.OPTC_ID = OPTC_ID;
        this.OPTD_ID = OPTD_ID;
        this.OPTE_ID = OPTE_ID;
        this.OPTF_ID = OPTF_ID;
        this.OPTG_ID = OPTG_ID;

        this.OPTA1 = OPTA1;
        this.OPTB1 = OPTB1;
        this.OPTC1 = OPTC1;
        this.OPTD1 = OPTD1;
        this.OPTE1 = OPTE1;
        this.OPTF1 = OPTF1;
        this.OPTG1 = OPTG1;

        this.ANSWER_ID = ANSWER_ID;
        this.ANSWER1 = ANSWER1;

        this.CATEGORY1 = CATEGORY1;

        this.SCORE = SCORE;
        this.OPTIONS = OPTIONS;
    }


    public String getANSWER1() {
        return ANSWER1;
    }

    public String getANSWER_ID() {
        return ANSWER_ID;
    }

    public String getCATEGORY1() {
        return CATEGORY1;
    }

    public int getID1() {
        return ID1;
    }

    public String getOPTA1() {
        return OPTA1;
    }

    public String getOPTA_ID() {
        return OPTA_ID;
    }

    public String getOPTB1() {
        return OPTB1;
    }

    public String getOPTB_ID() {
        return OPTB_ID;
    }

    public String getOPTC1() {
        return OPTC1;
    }

    public String getOPTC_ID() {
        return OPTC_ID;
    }

    public String getOPTD1() {
        return OPTD1;
    }

    public String getOPTD_ID() {
        return OPTD_ID;
    }

    public String getOPTE1() {
        return OPTE1;
    }

    public String getOPTE_ID() {
        return OPTE_ID;
    }

    public String getOPTF1() {
        return OPTF1;
    }

    public String getOPTF_ID() {
        return OPTF_ID;
    }

    public String getOPTG1() {
        return OPTG1;
    }

    public String getOPTG_ID() {
        return OPTG_ID;
    }

    /**
     * Returned as stored; nothing here ties it to how many option slots hold text.
     */
    public int getOPTIONS() {
        return OPTIONS;
    }

    public String getQUESTION1() {
        return QUESTION1;
    }

    public int getSCORE() {
        return SCORE;
    }

    public void setANSWER1(String ANSWER1) {
        this.ANSWER1 = ANSWER1;
    }

    public void setANSWER_ID(String ANSWER_ID) {
        this.ANSWER_ID = ANSWER_ID;
    }

    public void setCATEGORY1(String CATEGORY1) {
        this.CATEGORY1 = CATEGORY1;
    }

    public void setID1(int ID1) {
        this.ID1 = ID1;
    }

    public void setOPTA1(String OPTA1) {
        this.OPTA1 = OPTA1;
    }

    public void setOPTA_ID(String OPTA_ID) {
        this.OPTA_ID = OPTA_ID;
    }

    public void setOPTB1(String OPTB1) {
        this.OPTB1 = OPTB1;
    }

    public void setOPTB_ID(String OPTB_ID) {
        this.OPTB_ID = OPTB_ID;
    }

    public void setOPTC1(String OPTC1) {
        this.OPTC1 = OPTC1;
    }

    public void setOPTC_ID(String OPTC_ID) {
        this.OPTC_ID = OPTC_ID;
    }

    public void setOPTD1(String OPTD1) {
        this.OPTD1 = OPTD1;
    }

    public void setOPTD_ID(String OPTD_ID) {
        this.OPTD_ID = OPTD_ID;
    }

    public void setOPTE1(String OPTE1) {
        this.OPTE1 = OPTE1;
    }

    public void setOPTE_ID(String OPTE_ID) {
        this.OPTE_ID = OPTE_ID;
    }

    public void setOPTF1(String OPTF1) {
        this.OPTF1 = OPTF1;
    }

    public void setOPTF_ID(String OPTF_ID) {
        this.OPTF_ID = OPTF_ID;
    }

    public void setOPTG1(String OPTG1) {
        this.OPTG1 = OPTG1;
    }

    public void setOPTG_ID(String OPTG_ID) {
        this.OPTG_ID = OPTG_ID;
    }

    public void setOPTIONS(int OPTIONS) {
        this.OPTIONS = OPTIONS;
    }

    public void setQUESTION1(String QUESTION1) {
        this.QUESTION1 = QUESTION1;
    }

    public void setSCORE(int SCORE) {
        this.SCORE = SCORE;
    }
}
