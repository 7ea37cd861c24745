/*
 * Holds one patrol check-in record: id, time, place, remark and situation, all strings. The fields
 * are public, and the getters and setters touch the same fields directly. Either way of access
 * gives the same value, and neither validates nor trims input.
 */
package com.dalritor.wymc.bean;

public class Inspection extends Base {
    public String card_id; //巡更打卡Id，
    public String card_time;//巡更打卡时间
    public String card_place;//巡更地址
    public String card_remark;//巡更备注
    public String card_situation;//巡更情况

    public String getCard_situation() {
        return card_situation;
    }

    public void setCard_situation(String card_situation) {
        this.card_situation = card_situation;
    }

    public String getCard_remark() {
        return card_remark;
    }

    public void setCard_remark(String card_remark) {
        this.card_remark = card_remark;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_time() {
        return card_time;
    }

    public void setCard_time(String card_time) {
        this.card_time = card_time;
    }

    public String getCard_place() {
        return card_place;
    }

    public void setCard_place(String card_place) {
        this.card_place = card_place;
    }

}
