/*
 * Pairs a display string and an int amount with a selection flag; nothing keeps money and moneyNum
 * in agreement, and isSelect starts false.
 */
package com.dorredex.driver.bean;

public class RechargeMoneyBean {
    private String money;
    private int moneyNum;
    private boolean isSelect;

    public String getMoney() {
        return money;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    /**
     * The parameter is named select, so no this. prefix is needed.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
