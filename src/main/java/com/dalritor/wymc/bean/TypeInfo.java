/*
 * Groups a parent type code and name with its child TypeCode list.
 */
package com.dalritor.wymc.bean;

import java.util.List;

public class TypeInfo {

    public String p_type_code;
    public String p_type_name;

    public List<TypeCode> type_list;

}
