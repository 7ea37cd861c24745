/*
 * Holds a type code, a name and a parent code.
 */
package com.dalritor.wymc.bean;

public class TypeCode {

    public String type_code;
    public String type_name;
    public String pcode;

    public TypeCode() {
    }

    public TypeCode(String type_code, String type_name) {
        this.type_code = type_code;
        this.type_name = type_name;
    }

    /**
     * Matches on type_code only and ignores name and pcode; a null type_code here throws
     * NullPointerException, and any argument that is not a TypeCode falls back to identity
     * comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TypeCode) {
            TypeCode p = (TypeCode) o;
            return type_code.equals(p.type_code);
        }
        return super.equals(o);
    }
}
