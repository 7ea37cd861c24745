/*
 * Serializable count of public devices for one level-one type, given by name and code.
 */
package com.dalritor.wymc.bean;

import java.io.Serializable;

public class PublicDeviceInfo implements Serializable {

	private static final long serialVersionUID = 5213203217423354323L;
	public String p_device_l_one_type_name;
	public String p_device_l_one_type_code;
	public String count;
}
