/*
 * Models a complaint list result: a reCode, a status, start and end time strings, the list of
 * complaints and an rta list of unspecified element type. Each complaint is a CompaintListBean
 * with its content, creator, acceptance and evaluation fields and its pictures. Every field sits
 * behind a plain getter and setter; the list getters hand back the stored list itself, so changes
 * made through them change the bean.
 */
package com.dalritor.wymc.bean.new_branch;

import com.dalritor.wymc.bean.Base;
import com.dalritor.wymc.bean.PicturePath;

import java.util.List;

public class CompaintInfoListBean {

    private String end_time;
    /**
     * A primitive int, so it reads 0 when never set, while status stays a String that may be null.
     */
    private int reCode;
    private String start_time;
    private String status;
    private List<CompaintListBean> compaintList;
    /**
     * Typed as List<?>, so elements come back only as Object and nothing except null can be added
     * through this reference.
     */
    private List<?> rta;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getReCode() {
        return reCode;
    }

    public void setReCode(int reCode) {
        this.reCode = reCode;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored reference, which is null until setCompaintList runs; iterating it before
     * then throws NullPointerException.
     */
    public List<CompaintListBean> getCompaintList() {
        return compaintList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getCompaintList.
     */
    public void setCompaintList(List<CompaintListBean> compaintList) {
        this.compaintList = compaintList;
    }

    public List<?> getRta() {
        return rta;
    }

    public void setRta(List<?> rta) {
        this.rta = rta;
    }

    /**
     * Static nested, so it is created without an outer instance; unlike the outer bean, it extends
     * Base.
     */
    public static class CompaintListBean extends Base {

        /**
         * Fixed id that Java serialization compares on read; changing it makes previously
         * serialized complaints fail to load with InvalidClassException.
         */
        private static final long serialVersionUID = 8444388063196045215L;
        private String compaint_accept_remark;
        private String compaint_accept_time;
        private String compaint_content;
        private String compaint_create_time;
        private String compaint_create_user_address;
        private String compaint_create_user_id;
        private String compaint_create_user_mobile;
        private String compaint_create_user_name;
        /**
         * The evaluation status and the compaint_is_accept flag are strings, not booleans or
         * numbers, so callers compare them as text.
         */
        private String compaint_evaluate_status;
        private String compaint_id;
        private String compaint_is_accept;
        private String compaint_title;
        private String compaint_type_name;
        private String voice;
        /**
         * Pictures for this complaint as PicturePath entries; null until set.
         */
        private List<PicturePath> pic_path;

        public String getCompaint_accept_remark() {
            return compaint_accept_remark;
        }

        /**
         * Setters store values as given with no checks, so null or empty strings pass through
         * unchanged.
         */
        public void setCompaint_accept_remark(String compaint_accept_remark) {
            this.compaint_accept_remark = compaint_accept_remark;
        }

        public String getCompaint_accept_time() {
            return compaint_accept_time;
        }

        public void setCompaint_accept_time(String compaint_accept_time) {
            this.compaint_accept_time = compaint_accept_time;
        }

        public String getCompaint_content() {
            return compaint_content;
        }

        public void setCompaint_content(String compaint_content) {
            this.compaint_content = compaint_content;
        }

        public String getCompaint_create_time() {
            return compaint_create_time;
        }

        public void setCompaint_create_time(String compaint_create_time) {
            this.compaint_create_time = compaint_create_time;
        }

        public String getCompaint_create_user_address() {
            return compaint_create_user_address;
        }

        public void setCompaint_create_user_address(String compaint_create_user_address) {
            this.compaint_create_user_address = compaint_create_user_address;
        }

        public String getCompaint_create_user_id() {
            return compaint_create_user_id;
        }

        public void setCompaint_create_user_id(String compaint_create_user_id) {
            this.compaint_create_user_id = compaint_create_user_id;
        }

        public String getCompaint_create_user_mobile() {
            return compaint_create_user_mobile;
        }

        public void setCompaint_create_user_mobile(String compaint_create_user_mobile) {
            this.compaint_create_user_mobile = compaint_create_user_mobile;
        }

        public String getCompaint_create_user_name() {
            return compaint_create_user_name;
        }

        public void setCompaint_create_user_name(String compaint_create_user_name) {
            this.compaint_create_user_name = compaint_create_user_name;
        }

        public String getCompaint_evaluate_status() {
            return compaint_evaluate_status;
        }

        public void setCompaint_evaluate_status(String compaint_evaluate_status) {
            this.compaint_evaluate_status = compaint_evaluate_status;
        }

        public String getCompaint_id() {
            return compaint_id;
        }

        public void setCompaint_id(String compaint_id) {
            this.compaint_id = compaint_id;
        }

        public String getCompaint_is_accept() {
            return compaint_is_accept;
        }

        public void setCompaint_is_accept(String compaint_is_accept) {
            this.compaint_is_accept = compaint_is_accept;
        }

        public String getCompaint_title() {
            return compaint_title;
        }

        public void setCompaint_title(String compaint_title) {
            this.compaint_title = compaint_title;
        }

        public String getCompaint_type_name() {
            return compaint_type_name;
        }

        public void setCompaint_type_name(String compaint_type_name) {
            this.compaint_type_name = compaint_type_name;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this complaint.
         */
        public List<PicturePath> getPic_path() {
            return pic_path;
        }

        public void setPic_path(List<PicturePath> pic_path) {
            this.pic_path = pic_path;
        }
    }
}
