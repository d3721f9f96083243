/*
 * Holds one question with five options, each an id, a text and a selected flag, and keeps the
 * flags mutually exclusive: setting any option's flag to true clears the other four through their
 * setters. The ids and texts, and the id, are public fields that callers can also write directly,
 * while the question text and the flags are private. The selected answer position is stored apart
 * from the flags, and nothing here keeps the two in step.
 */
package com.telrivan.rmutrlearnnext.model;

public class QuestionModel {
    public int id;
    private String question;

    public  String op1ID;
    public  String op2ID;
    public  String op3ID;
    public  String op4ID;
    public  String op5ID;

    public String op1Txt;
    public String op2Txt;
    public String op3Txt;
    public String op4Txt;
    public String op5Txt;

    private boolean op1Sel;
    private boolean op2Sel;
    private boolean op3Sel;
    private boolean op4Sel;
    private boolean op5Sel;



    /**
     * Changed only through its setter; choosing an option through setOpNSel leaves it as it was,
     * so a caller that reads both must update both.
     */
    private int seleectedAnswerPosition;

    public int getId() {
        return id;
    }

    public String getOp1ID() {
        return op1ID;
    }

    public String getOp1Txt() {
        return op1Txt;
    }

    public String getOp2ID() {
        return op2ID;
    }

    public String getOp2Txt() {
        return op2Txt;
    }

    public String getOp3ID() {
        return op3ID;
    }

    public String getOp3Txt() {
        return op3Txt;
    }

    public String getOp4ID() {
        return op4ID;
    }

    public String getOp4Txt() {
        return op4Txt;
    }

    public String getOp5ID() {
        return op5ID;
    }

    public String getOp5Txt() {
        return op5Txt;
    }

    public String getQuestion() {
        return question;
    }

    public int getSeleectedAnswerPosition() {
        return seleectedAnswerPosition;
    }

    public boolean isOp1Sel() {
        return op1Sel;
    }

    public boolean isOp2Sel() {
        return op2Sel;
    }

    public boolean isOp3Sel() {
        return op3Sel;
    }

    public boolean isOp4Sel() {
        return op4Sel;
    }

    public boolean isOp5Sel() {
        return op5Sel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOp1ID(String op1ID) {
        this.op1ID = op1ID;
    }

    /**
     * Passing true clears options 2 to 5: with op3 true, setOp1Sel(true) leaves only op1 true.
     * Passing false clears just op1. The nested setters get false, so their own branch is skipped
     * and the calls stop after one level.
     */
    public void setOp1Sel(boolean op1Sel) {
        this.op1Sel = op1Sel;
        if (op1Sel) {
            this.setOp2Sel(false);
            this.setOp3Sel(false);
            this.setOp4Sel(false);
            this.setOp5Sel(false);
        }
    }

    public void setOp1Txt(String op1Txt) {
        this.op1Txt = op1Txt;
    }

    public void setOp2ID(String op2ID) {
        this.op2ID = op2ID;
    }

    /**
     * Same rule as setOp1Sel for option 2; the clearing order differs between setters, but the
     * result is the same because each clears all four others.
     */
    public void setOp2Sel(boolean op2Sel) {
        this.op2Sel = op2Sel;
        if (op2Sel) {
            this.setOp1Sel(false);
            this.setOp3Sel(false);
            this.setOp4Sel(false);
            this.setOp5Sel(false);
        }
    }

    public void setOp2Txt(String op2Txt) {
        this.op2Txt = op2Txt;
    }

    public void setOp3ID(String op3ID) {
        this.op3ID = op3ID;
    }

    public void setOp3Sel(boolean op3Sel) {
        this.op3Sel = op3Sel;
        if (op3Sel) {
            this.setOp2Sel(false);
            this.setOp1Sel(false);
            this.setOp4Sel(false);
            this.setOp5Sel(false);
        }
    }

    public void setOp3Txt(String op3Txt) {
        this.op3Txt = op3Txt;
    }

    public void setOp4ID(String op4ID) {
        this.op4ID = op4ID;
    }

    public void setOp4Sel(boolean op4Sel) {
        this.op4Sel = op4Sel;
        if (op4Sel) {
            this.setOp2Sel(false);
            this.setOp1Sel(false);
            this.setOp3Sel(false);
            this.setOp5Sel(false);
        }
    }

    public void setOp4Txt(String op4Txt) {
        this.op4Txt = op4Txt;
    }

    public void setOp5ID(String op5ID) {
        this.op5ID = op5ID;
    }

    /**
     * Option 5 follows the same rule. The flags are private and start false, and only these
     * setters assign them, so at most one flag is true at any time.
     */
    public void setOp5Sel(boolean op5Sel) {
        this.op5Sel = op5Sel;
        if (op5Sel) {
            this.setOp2Sel(false);
            this.setOp1Sel(false);
            this.setOp3Sel(false);
            this.setOp4Sel(false);

        }

    }

    public void setOp5Txt(String op5Txt) {
        this.op5Txt = op5Txt;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSeleectedAnswerPosition(int seleectedAnswerPosition) {
        this.seleectedAnswerPosition = seleectedAnswerPosition;
    }
    
    
}
