/*
 * Carries one bank card's details as independent properties with plain getters and setters: its
 * ID, bank, holder name, region IDs and names, card number and photo URL. No setter checks or
 * formats its input, so values are held exactly as given, including null. The two region lists are
 * stored by reference, and nothing keeps them the same length or in matching order.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;
import java.util.List;

public class BankCardModel implements Serializable {

    /**
     * Identifier with no generation or check here; it stays null until setBankCardId is called.
     */
    private String bankCardId;
    /**
     * 所属银行
     */
    private String bank;
    /**
     * 开户人姓名
     */
    private String name;
    /**
     * 所属地区ID列表
     */
    private List<String> bankAreaIdList;
    /**
     * 所属地区名字列表
     */
    private List<String> bankAreaList;
    /**
     * 卡号
     */
    private String bankCardNumber;
    /**
     * 银行卡照片地址
     */
    private String bankCardUrl;

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getBankAreaIdList() {
        return bankAreaIdList;
    }

    public void setBankAreaIdList(List<String> bankAreaIdList) {
        this.bankAreaIdList = bankAreaIdList;
    }

    public List<String> getBankAreaList() {
        return bankAreaList;
    }

    public void setBankAreaList(List<String> bankAreaList) {
        this.bankAreaList = bankAreaList;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    /**
     * Stored as a String, so leading zeros and any spaces in the number are kept exactly as passed
     * in.
     */
    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankCardUrl() {
        return bankCardUrl;
    }

    public void setBankCardUrl(String bankCardUrl) {
        this.bankCardUrl = bankCardUrl;
    }

}
