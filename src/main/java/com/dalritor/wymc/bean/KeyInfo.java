/*
 * Plain holder for an address, an applicant and a Date, with getters, setters and a readable
 * toString. It is neither Serializable nor a Base.
 */
package com.dalritor.wymc.bean;

import java.util.Date;

public class KeyInfo {

    private String address;
    private String applicant;
    private Date date;

    /**
     * Leaves all three fields null; toString then prints address='null', applicant='null',
     * date=null.
     */
    public KeyInfo() {
    }

    /**
     * Stores the given Date object itself, so later changes to that object show through getDate.
     */
    public KeyInfo(String address, String applicant, Date date) {
        this.address = address;
        this.applicant = applicant;
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public String getApplicant() {
        return applicant;
    }

    public Date getDate() {
        return date;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "KeyInfo{" +
                "address='" + address + '\'' +
                ", applicant='" + applicant + '\'' +
                ", date=" + date +
                '}';
    }
}
