/*
 * Wraps a list of TransformNoteBean records; the getter returns the stored reference, which is
 * null until set.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.util.List;

/**
 * @ClassName: TransformNotList
 * 
 */
public class TransformNotList {
    private List<TransformNoteBean> list;

    public List<TransformNoteBean> getList() {
        return list;
    }

    public void setList(List<TransformNoteBean> list) {
        this.list = list;
    }

}
