// Stand-in for the codbking PickTime library's DateType (not served by any registry): which
// fields the picker shows; TYPE_ALL is year, month, day, hour and minute.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_ALL
}
