/*
 * Adds a single InvitationListModel result to QueryBaseModel; getResult returns null until
 * setResult has stored one.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.InvitationListModel;

public class QueryInvitationListModel extends QueryBaseModel {
    private InvitationListModel result;

    public InvitationListModel getResult() {
        return result;
    }

    public void setResult(InvitationListModel result) {
        this.result = result;
    }
}
