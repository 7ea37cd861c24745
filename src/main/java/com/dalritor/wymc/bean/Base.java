/*
 * Empty Serializable root; every class that extends it becomes serializable without declaring it.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;

public class Base implements Serializable {

}
