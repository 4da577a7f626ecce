/*
 * Serializable record of one money transfer: a transaction id, the DriverBean involved, and the
 * amount, channel and time as Strings. It also carries a sortLetter String with its own accessors.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import com.elrovo.supershiper.bean.DriverBean;

import java.io.Serializable;

/**
 * @ClassName: TransformNoteBean
 * @Description:汇款记录
 * 
 */
public class TransformNoteBean implements Serializable{
    private String transactionId;
    private DriverBean driverInfo;
    /**
     * The amount is kept as text, so parse it before doing any arithmetic.
     */
    private String payAmount;
    private String payChannel;
    private String payTime;
    
    /**
     * This field is public, so other code can read or change it directly as well as through
     * getSortLetter and setSortLetter.
     */
    public String sortLetter;

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public DriverBean getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverBean driverInfo) {
        this.driverInfo = driverInfo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
    
    

}
