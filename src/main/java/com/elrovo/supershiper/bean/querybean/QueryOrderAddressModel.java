/*
 * Unlike the single-result query models, this one carries two separate lists of AreaModel, one for
 * the sender side and one for the receiver side; each list stays null until its setter is called
 * and is stored by reference.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.AreaModel;

import java.util.List;

public class QueryOrderAddressModel extends QueryBaseModel {

    private List<AreaModel> senderArea;
    private List<AreaModel> receiverArea;

    public List<AreaModel> getSenderArea() {
        return senderArea;
    }

    public void setSenderArea(List<AreaModel> senderArea) {
        this.senderArea = senderArea;
    }

    public List<AreaModel> getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverArea(List<AreaModel> receiverArea) {
        this.receiverArea = receiverArea;
    }
}
