/*
 * Holds a single feedback text string with plain accessors and no length or empty check.
 */
package com.elrovo.supershiper.bean;

public class SuggestionBean {
    private String feedbackContent;

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }
}
