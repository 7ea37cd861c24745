/*
 * Builds an encoded hex command and reads a status value from advertisement bytes, using DataUtil
 * and EncodeUtils.
 */
package com.dalritor.wymc.blemanager;

public class OperationUtils {
	/**
	 * @param advHex 广播编码 
	 * @param timestamp
	 * @return
	 */
	public static String OpenDoor(String advHex,String timestamp,byte licence) {
		String deviceId=timestamp;
	    // E.g. timestamp "12345678" gives "00011234567815", which is 7 bytes, and Encode turns
	    // them into 14 hex digits.
	    String pwdHex = "0001"+deviceId+"15";

	    byte[] pwd = DataUtil.hexStringToBytes(pwdHex);

	    byte[] encode = EncodeUtils.Encode(pwd, pwd.length, licence);
	    // 开门密文
	    String openHex = DataUtil.bytesToHexString(encode);

	    // Appends the byte just before the last one of advHex, so advHex needs at least 4
	    // characters; yihuo then adds the XOR of all the pairs.
	    String openFaData = "06" + openHex + advHex.substring(advHex.length()-4, advHex.length()-2);
	    String openhexData = openFaData + DataUtil.yihuo(openFaData);

	    return openhexData;
	}
	
	/**
	 * @param devices 广播数据
	 * @return
	 */
	public static String rdom(byte[] devices) {
		String state = null;
		// Characters 6–8 of the lowercase hex are the fourth byte: 0x21 reads a pair through dom,
		// 0x81 gives "0", and anything else gives null.
		String type =  DataUtil.bytesToHexString(devices).substring(6, 8);
		if("21".equals(type)) {
			state = DataUtil.dom(DataUtil.bytesToHexString(devices));
		}else if("81".equals(type)) {
			state = "0";
		}
		return state;
	}
}
