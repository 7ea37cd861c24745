/*
 * Holds a building list nested three levels deep: the outer bean carries reCode, status and a list
 * of VallageBuildInfoBean buildings, each building holds UnitInfoBean units, and each unit holds
 * HouseListBean houses. The three nested classes are static and Serializable, so a whole building
 * tree can pass through Java serialization.
 */
package com.dalritor.wymc.bean.new_branch;

import com.dalritor.wymc.bean.Base;

import java.io.Serializable;
import java.util.List;

public class vallageBuildInfoBean extends Base{

    /**
     * reCode : 200
     * status : 1
     * vallageBuildInfo : [{"build_id":"该楼栋ID，必须","build_name":"楼栋名称","build_uid":"楼栋编号","vallage_id":"楼栋所属小区id","unitInfo":[{"unit_id":"单元ID","unit_name":"单元名称","seat_name":"所属楼栋名称","unit_uid":"单元编号","houseList":[{"id":"房屋id","house_name":"房屋名称","house_uid":"房屋编号"}]}]}]
     */

    private int reCode;
    private String status;
    /**
     * The outer class and this element type differ only in the case of their first letter; outside
     * this file the element type is named vallageBuildInfoBean.VallageBuildInfoBean.
     */
    private List<VallageBuildInfoBean> vallageBuildInfo;

    public int getReCode() {
        return reCode;
    }

    public void setReCode(int reCode) {
        this.reCode = reCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, which is null until set, so callers iterating it must handle
     * null.
     */
    public List<VallageBuildInfoBean> getVallageBuildInfo() {
        return vallageBuildInfo;
    }

    public void setVallageBuildInfo(List<VallageBuildInfoBean> vallageBuildInfo) {
        this.vallageBuildInfo = vallageBuildInfo;
    }

    /**
     * Serializable so that a building is serialized with its units and their houses; every object
     * in those nested lists must stay Serializable, or serialization fails with
     * NotSerializableException.
     */
    public static class VallageBuildInfoBean implements Serializable {
        /**
         * build_id : 该楼栋ID，必须
         * build_name : 楼栋名称
         * build_uid : 楼栋编号
         * vallage_id : 楼栋所属小区id
         * unitInfo : [{"unit_id":"单元ID","unit_name":"单元名称","seat_name":"所属楼栋名称","unit_uid":"单元编号","houseList":[{"id":"房屋id","house_name":"房屋名称","house_uid":"房屋编号"}]}]
         */
        private static final long serialVersionUID = -7060210544600464451L;

        /**
         * build_id, like every id in this tree, is a String rather than a number, so ids compare
         * as text.
         */
        private String build_id;
        private String build_name;
        private String build_uid;
        private String vallage_id;
        private List<UnitInfoBean> unitInfo;

        public String getBuild_id() {
            return build_id;
        }

        public void setBuild_id(String build_id) {
            this.build_id = build_id;
        }

        public String getBuild_name() {
            return build_name;
        }

        public void setBuild_name(String build_name) {
            this.build_name = build_name;
        }

        public String getBuild_uid() {
            return build_uid;
        }

        public void setBuild_uid(String build_uid) {
            this.build_uid = build_uid;
        }

        public String getVallage_id() {
            return vallage_id;
        }

        public void setVallage_id(String vallage_id) {
            this.vallage_id = vallage_id;
        }

        /**
         * Hands back the stored unit list, not a copy, so changes through it alter this building.
         */
        public List<UnitInfoBean> getUnitInfo() {
            return unitInfo;
        }

        public void setUnitInfo(List<UnitInfoBean> unitInfo) {
            this.unitInfo = unitInfo;
        }

        /**
         * Its fixed serialVersionUID differs from the building's and the house's, so each class is
         * versioned on its own; changing any of them makes earlier serialized data of that class
         * unreadable.
         */
        public static class UnitInfoBean implements Serializable{
            /**
             * unit_id : 单元ID
             * unit_name : 单元名称
             * seat_name : 所属楼栋名称
             * unit_uid : 单元编号
             * houseList : [{"id":"房屋id","house_name":"房屋名称","house_uid":"房屋编号"}]
             */
            private static final long serialVersionUID = -7060210544600464441L;

            private String unit_id;
            private String unit_name;
            /**
             * seat_name carries the owning building's name inside each unit, so it can be read
             * without the parent object; nothing here keeps it in step with build_name.
             */
            private String seat_name;
            private String unit_uid;
            private List<HouseListBean> houseList;

            public String getSeat_name() {
                return seat_name;
            }

            public void setSeat_name(String seat_name) {
                this.seat_name = seat_name;
            }

            public String getUnit_id() {
                return unit_id;
            }

            public void setUnit_id(String unit_id) {
                this.unit_id = unit_id;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public String getUnit_uid() {
                return unit_uid;
            }

            public void setUnit_uid(String unit_uid) {
                this.unit_uid = unit_uid;
            }

            /**
             * Null until setHouseList runs; iterating it before then throws NullPointerException.
             */
            public List<HouseListBean> getHouseList() {
                return houseList;
            }

            public void setHouseList(List<HouseListBean> houseList) {
                this.houseList = houseList;
            }

            /**
             * Leaf of the tree, with three string fields and no further nesting; it must stay
             * Serializable for units that hold houses to serialize.
             */
            public static class HouseListBean implements Serializable{
                /**
                 * id : 房屋id
                 * house_name : 房屋名称
                 * house_uid : 房屋编号
                 */
                private static final long serialVersionUID = -7060210544600464431L;

                /**
                 * The house's own identifier, separate from the unit_id and build_id above it.
                 */
                private String id;
                private String house_name;
                private String house_uid;

                public String getHouse_name() {
                    return house_name;
                }

                public void setHouse_name(String house_name) {
                    this.house_name = house_name;
                }

                public String getHouse_uid() {
                    return house_uid;
                }

                public void setHouse_uid(String house_uid) {
                    this.house_uid = house_uid;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
