/*
 * Adds nothing to Base; it only provides a separate serializable type.
 */
package com.dalritor.wymc.bean;

public class Authen extends Base {

}
