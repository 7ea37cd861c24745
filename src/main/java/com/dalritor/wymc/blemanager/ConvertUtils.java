/*
 * Turns a byte array into an uppercase hex string with two digits per byte. It also keeps one
 * lazily created shared instance, but the conversion itself is static.
 */
package com.dalritor.wymc.blemanager;

public class ConvertUtils {
	static ConvertUtils instance;
	private ConvertUtils(){

	}
	public static ConvertUtils getInstance(){
		if(instance == null){
			instance = new ConvertUtils();
		}
		return instance;
	}
	public static String bytesToHexString(byte[] bArr){
		String res = "";
		for(int i = 0; i < bArr.length; i++){
			String tmp = Integer.toHexString(0xff & bArr[i]);
			if(tmp.length() == 1){
				tmp = "0".concat(tmp);
			}
			res += tmp.toUpperCase();
		}

		return res;
	}
}
