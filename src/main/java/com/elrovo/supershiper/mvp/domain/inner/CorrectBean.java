/*
 * Carries one isCorrect flag as a String, so callers compare its text rather than a boolean; it is
 * null until set.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.io.Serializable;

public class CorrectBean implements Serializable{
    private String isCorrect;

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }
}
