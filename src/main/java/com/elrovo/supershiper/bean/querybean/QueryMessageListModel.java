/*
 * Extends QueryBaseModel with a MessageListModel result; getResult returns null until setResult
 * has stored a value.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.MessageListModel;

public class QueryMessageListModel extends QueryBaseModel {
    private MessageListModel result;

    public MessageListModel getResult() {
        return result;
    }

    public void setResult(MessageListModel result) {
        this.result = result;
    }
}
