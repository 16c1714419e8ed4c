package com.mirevel.newbie.bean;

/**
 * What api/detail returns: the flow's question to show now.
 */
public class FlowBean {

    private QuestionBean question;

    public QuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }
}
