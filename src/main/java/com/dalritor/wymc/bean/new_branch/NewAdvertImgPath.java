/*
 * Models an advert image result: a msg, a count, a status and a list of NewAdvertImgPathBean
 * entries. Each entry describes one advert by area code, type, image, name, weight, url type, flag
 * and id. Every field has a plain getter and setter.
 */
package com.dalritor.wymc.bean.new_branch;

import java.util.List;

public class NewAdvertImgPath {

    /**
     * msg : 轮播图加载失败
     * count :
     * status : 6
     * data : [{"areacode":0,"advert_type":"","advert_img":"","advert_img_url":"","advert_name":"","advert_weight":0,"url_type":"","advert_flag":0,"id":0}]
     */

    private String msg;
    /**
     * Typed as Object, so it holds whatever value is assigned, and a reader must check its runtime
     * type before use.
     */
    private Object count;
    /**
     * A String, although the sample above shows a bare number, so comparisons against it are text
     * comparisons.
     */
    private String status;
    private List<NewAdvertImgPathBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getCount() {
        return count;
    }

    public void setCount(Object count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, which is null until setData runs.
     */
    public List<NewAdvertImgPathBean> getData() {
        return data;
    }

    public void setData(List<NewAdvertImgPathBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries are created without an outer NewAdvertImgPath.
     */
    public static class NewAdvertImgPathBean {
        /**
         * areacode : 0
         * advert_type :
         * advert_img :
         * advert_img_url :
         * advert_name :
         * advert_weight : 0
         * url_type :
         * advert_flag : 0
         * id : 0
         */

        private int areacode;
        private String advert_type;
        private String advert_img;
        /**
         * Object rather than String, unlike advert_img, so callers check for null and the runtime
         * type before they cast it or call toString.
         */
        private Object advert_img_url;
        private String advert_name;
        /**
         * advert_weight, advert_flag, areacode and id are primitive ints that read 0 when never
         * set, the same as the sample values, so an unset field and a real 0 look alike.
         */
        private int advert_weight;
        private String url_type;
        private int advert_flag;
        private int id;

        public int getAreacode() {
            return areacode;
        }

        public void setAreacode(int areacode) {
            this.areacode = areacode;
        }

        public String getAdvert_type() {
            return advert_type;
        }

        public void setAdvert_type(String advert_type) {
            this.advert_type = advert_type;
        }

        public String getAdvert_img() {
            return advert_img;
        }

        public void setAdvert_img(String advert_img) {
            this.advert_img = advert_img;
        }

        public Object getAdvert_img_url() {
            return advert_img_url;
        }

        public void setAdvert_img_url(Object advert_img_url) {
            this.advert_img_url = advert_img_url;
        }

        public String getAdvert_name() {
            return advert_name;
        }

        public void setAdvert_name(String advert_name) {
            this.advert_name = advert_name;
        }

        public int getAdvert_weight() {
            return advert_weight;
        }

        public void setAdvert_weight(int advert_weight) {
            this.advert_weight = advert_weight;
        }

        public String getUrl_type() {
            return url_type;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }

        public int getAdvert_flag() {
            return advert_flag;
        }

        public void setAdvert_flag(int advert_flag) {
            this.advert_flag = advert_flag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
