/*
 * Builds the command frames for this package and converts between hex text, comma-separated
 * character codes and bytes. The MAC, name and mode commands are returned as the bytes of AT
 * strings. The password, open and close frames are binary, starting with 0xC5 and ending with
 * 0xAA. Every method is static and keeps no state. OperationUtils chains hexStringToBytes,
 * bytesToHexString, yihuo and dom to build an encoded command and to read a status pair.
 */
package com.dalritor.wymc.blemanager;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {

    public static void main(String arg[]) {
        DataUtil.OpenDoor("12345678");
    }

    /**
     * 设置MAC地址
     */
    public static byte[] setMAC(String MAC) {
        byte[] bytes = null;

        // Only a 17-character input such as "AA:BB:CC:DD:EE:FF" is accepted; any other length
        // returns null. The length is measured before trim(), so spaces count toward the 17.
        if (MAC.length() == 17) {
            String valueTemp = "AT+MAC:" + MAC.trim();
            bytes = valueTemp.getBytes();
        }

        return bytes;
    }

    /**
     * 设置设备名称
     *
     * @param name 字段不能大于10个
     */
    public static byte[] setNAME(String name) {
        byte[] bytes = null;

        // Names longer than 10 characters give null; the length is counted before trim(), and
        // getBytes() uses the platform default charset.
        if (name.length() <= 10) {
            String valueTemp = "AT+NAME:" + name.trim();
            bytes = valueTemp.getBytes();
        }

        return bytes;
    }

    /**
     * @explain 设置密码
     * @param pwd :密码长度必须为8位
     * @return
     */
    public static byte[] setPWS(String pwd) {
        byte[] bytes = null;
        // The 18-byte frame is 0xC5, then the character codes of the fixed string "12345678" in
        // bytes 1–8, then the eight characters of pwd in bytes 9–16, then 0xAA in byte 17. Any
        // other pwd length returns null.
        if (pwd.length() == 8) {
            int length = 18;
            int DevicePwd = 0xC5;
            int devicePwdEnd = 0xAA;
            bytes = new byte[length];
            bytes[0] = (byte) DevicePwd;
            for (int i = 1; i <=8; i++) {
                bytes[i] = (byte)("12345678".charAt(i-1));
            }
            for (int i=9;i<pwd.length()+9;i++){
                bytes[i] = (byte)(pwd.charAt(i-9));
            }
            bytes[17] = (byte) devicePwdEnd;
        }
        return bytes;
    }

    /**
     * @param mode
     * @return
     * @explain:设置工作模式
     */
    public static byte[] setMode(int mode) {
        // Modes 0 and 1 and any value outside 0–3 keep the default string; only 2 and 3 select the
        // other two strings.
        String FnStr = "AT+FN:0000000";
        switch (mode) {
            case 0:
                FnStr = "AT+FN:0000000";
                break;
            case 1:
                FnStr = "AT+FN:0000000";
                break;
            case 2:
                FnStr = "AT+FN:0005050";
                break;
            case 3:
                FnStr = "AT+FN:1105050";
                break;
        }
        return FnStr.getBytes();
    }

    /**
     * @param pwd
     * @return
     * @explain 开门命令
     */
    public static byte[] OpenDoor(String pwd) {
        // For an 8-character pwd the 11-byte frame is 0xC5, 0x04, the pwd characters, 0xAA; e.g.
        // "12345678" gives C5 04 31 32 33 34 35 36 37 38 AA. Any other length returns null.
        int length = pwd.length() + 3;
        int DevicePwd = 0xC5;
        int OpenDoor = 0x04;
        int devicePwdEnd = 0xAA;
        byte[] Door = null;
        if (pwd.length() == 8) {
            Door = new byte[length];
            Door[0] = (byte) DevicePwd;
            Door[1] = (byte) OpenDoor;
            int k=0;
            for (int i = 2; i <= pwd.length()+1; i++) {
                Door[i] = (byte)(pwd.charAt(k));
                k++;
            }
            Door[length - 1] = (byte) devicePwdEnd;
        }
        return Door;
    }

    /**
     * @param pwd
     * @return
     * @explain 关门命令
     */
    public static byte[] ClossDoor(String pwd) {
        // Same 11-byte layout as OpenDoor but with command byte 0x06; returns null unless pwd has
        // exactly 8 characters.
        if (pwd.length() == 8) {
            int DevicePwd = 0xC5;
            int CloseDoor = 0x06;
            int devicePwdEnd = 0xAA;
            byte[] Door = new byte[pwd.length() + 3];
            Door[0] = (byte) DevicePwd;
            Door[1] = (byte) CloseDoor;
            for (int i = 2; i < pwd.length() + 2; i++) {
                Door[i] = (byte) pwd.charAt(i - 2);
            }
            Door[pwd.length() + 2] = (byte) devicePwdEnd;
            return Door;
        }
        return null;
    }

    /**
     * @explain 每两个十六进制字符转换为一个字节，无法识别的字符按0处理
     */
    public static byte[] stringToChar(String pwd) {
        List<String> arrList = new ArrayList<String>();
        // Characters are taken two at a time; an odd trailing character is dropped, so "ABC"
        // yields one byte.
        for (int i = 0; i < pwd.length() / 2; i++) {
            String str = pwd.substring(i * 2, 2 * (i + 1));
            arrList.add(str);
        }
        byte[] stringByte = new byte[arrList.size()];
        for (int j = 0; j < arrList.size(); j++) {
            char[] HighLow = new char[2];
            // Reads the first two encoded bytes of the pair; for ASCII text these are the two
            // characters themselves.
            HighLow[0] = (char) String.valueOf(arrList.get(j)).getBytes()[0];
            HighLow[1] = (char) String.valueOf(arrList.get(j)).getBytes()[1];
            int value = 0;
            if (HighLow[0] <= 'f' && HighLow[0] > 96) {
                value = HighLow[0] - 87;
            } else if (HighLow[0] <= 'F' && HighLow[0] > 64) {
                value = HighLow[0] - 55;
            } else if (HighLow[0] <= '9' && HighLow[0] > 47) {
                value = HighLow[0] - 48;
            }
            // The first digit becomes the high nibble: "1A" gives 1<<4 = 16, plus 10 for 'A', i.e.
            // 26 (0x1A).
            value = value << 4;
            if (HighLow[1] <= 'f' && HighLow[1] > 96) {
                value = value + HighLow[1] - 87;
            } else if (HighLow[1] <= 'F' && HighLow[1] > 64) {
                value = value + HighLow[1] - 55;
            } else if (HighLow[1] <= '9' && HighLow[1] > 47) {
                value = value + HighLow[1] - 48;
            }
            stringByte[j] = (byte) value;
        }
        return stringByte;
    }

    public static String stringToAscii(String value) {
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Codes are comma separated with no trailing comma: "AB" gives "65,66", and an empty
            // string gives "".
            if (i != chars.length - 1) {
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        return sbu.toString();
    }

    public static String asciiToString(String value) {
        StringBuffer sbu = new StringBuffer();
        // Reverses stringToAscii: "65,66" gives "AB". An empty input splits into one empty token,
        // which makes parseInt throw NumberFormatException.
        String[] chars = value.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }

    /**
     * @param src
     * @return
     * @explain 字节数组转换为小写十六进制字符串，空数组返回null
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a negative byte into 0–255, e.g. -1 becomes 255 and prints
            // as "ff"; a single digit such as "a" is padded to "0a".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * @param hexString
     * @return
     * @explain Convert hex string to byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // An odd trailing character is ignored: "0A1B2" gives {0x0A, 0x1B}.
        final int length = hexString.length() / 2;
        final char[] hexChars = hexString.toCharArray();
        final byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            final int pos = i * 2;
            // The first digit fills the top four bits. A non-hex character maps to -1, which sets
            // all the upper bits, so such a pair comes out as 0xF0|low or 0xFF.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * @param c
     * @return
     * @explain Convert char to byte
     */
    private static byte charToByte(char c) {
        // The lookup is case-sensitive; hexStringToBytes uppercases its input first so lowercase
        // digits still match.
        return (byte) "0123456789ABCDEF".indexOf(c);

    }

    /**
     * 十六进制字符串到字节数组
     *
     * @param str
     *            十六进制字符串
     * @return 字节数组
     *
     * 实现功能：将十六进制字符串转换为二进制字节数组
     */
    public static byte[] StrToHexbyte(String str){
        int srclen=str.length();
        int k, j;
        int high, low;
        byte[] grcByte = new byte[srclen];
        byte[] desByte = new byte[srclen/2];
        // The preallocated array is replaced by getBytes() in the default charset; the output
        // holds half as many bytes as there are input characters, rounding down.
        grcByte = str.getBytes();
        for(k=0; k<grcByte.length/2; k++){
            j=k*2;
            high = grcByte[j];
            low = grcByte[j+1];
            high &=0xff;
            low &= 0xff;
            // There is no validation: from 'a' subtract 87, from 'A' subtract 55, otherwise
            // subtract 48. For example "3f" gives 3 and 15, and packs to 0x3F.
            if(high >= 'a')
                high -= 87;
            else if('A'<=high)
                high -= 55;
            else
                high -= 48;
            if(low >= 'a')
                low -= 87;
            else if('A'<=low)
                low -= 55;
            else
                low -= 48;
            desByte[k] = (byte) (high<<4 | low);
        }

        return desByte;
    }

    /**
     * 异或处理
     */
    public static String yihuo(String content) {
        // XORs every two-digit hex pair: "06AB12" gives 0x06^0xAB^0x12 = 0xBF, returned as "bf".
        // Each pair is at most 0xFF, so after padding the result is two lowercase digits. Empty
        // content throws NumberFormatException.
        String newStr = change(content);
        String[] arr = newStr.split(" ");
        int sum = 0;
        for (int i = 0; i < arr.length; i++) {
            int temp = Integer.parseInt(arr[i], 16);
            sum = sum ^ temp;
        }
        if (sum < 0x10) {
            return  new StringBuffer().append("0").append(Integer.toHexString(sum)).toString();
        } else {
            return Integer.toHexString(sum);
        }
    }

    /**
     * 空格分隔字符串
     */
    public static String change(String content) {
        String newStr = "";
        for (int i = 0; i < content.length(); i++) {

            // A space goes before each even-indexed character, so "06AB12" becomes " 06 AB 12" and
            // trim() drops the leading space; an odd length leaves a one-digit last group.
            if (i % 2 == 0) {
                newStr += " " + content.substring(i, i + 1);
            } else {
                newStr += content.substring(i, i + 1);
            }
        }
        return newStr.trim();
    }

    /**
     * 过滤\n
     */
    public static String StringToByte(String input) {
        // flag is set at the first '\n' (code 10). Only characters after a newline are kept,
        // spaces (code 32) are skipped, and each newline clears what was collected. "OK\n A B"
        // gives "AB", and input without a newline gives "".
        int flag = 0;
        String str = "";
        for (int i = 0; i < input.length(); ++i) {
            char j = input.charAt(i);
            if (flag != 0 && j != 32) {
                str = str + j;
            }
            if (j == 10) {
                flag = 1;
                str = "";
            }
        }
        return str;
    }

    /**
     * 获取门磁的状态
     */
    public static String dom(String m){
        // The last character picks one of 12 two-character pairs from the final 24 characters:
        // 'a'/'A', 'b'/'B', 'c'/'C' pick pairs 9, 10 and 11 (zero-based), and a digit d from 1 to
        // 9 picks pair d-1. Input must be at least 24 characters, and any other last character,
        // including '0', throws.
        String ms = m.substring(m.length()-1, m.length());

        List<String> list = getListFromContent(m.substring(m.length()-24, m.length()),2);
        if(ms.equals("a") || ms.equals("b")|| ms.equals("c") || ms.equals("A")|| ms.equals("B")|| ms.equals("C")) {
            if(ms.equals("a") || ms.equals("A")) {
                return list.get(9);
            }else if(ms.equals("b") || ms.equals("B")) {
                return list.get(10);
            }else if(ms.equals("c") || ms.equals("C")) {
                return list.get(11);
            }else {
                return null;
            }

        }else{

            return list.get(Integer.parseInt(ms)-1);
        }
    }

    /**
     * 字符串长度转换
     */
    public static List<String> getListFromContent(String content, int size) {
        List<String> list = new ArrayList<>();
        int length = content.length();
        // Content shorter than size comes back as a single element, including the empty string.
        if (length < size) {
            list.add(content);
            return list;
        }
        // The chunk count rounds up, so the last chunk holds the remainder: "ABCDE" with size 2
        // gives "AB", "CD", "E". size must be positive, because 0 divides by zero here.
        int _size = length / size;
        if (length % size != 0) {
            _size += 1;
        }

        int start = 0;
        for (int i = 1; i <= _size; i++) {
            String tmp;
            if (i != _size) {
                tmp = content.substring(start, i * size);
            } else {
                tmp = content.substring(start, length);
            }
            start = i * size;
            list.add(tmp);
        }
        return list;
    }
}
