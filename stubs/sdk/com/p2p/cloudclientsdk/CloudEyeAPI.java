// Stand-in for the P2P camera SDK's CloudEyeAPI (camera and its P2P service, not served by any
// registry). No camera or P2P server is contacted: Login opens a session for the device uid and
// user it is given (a stand-in camera of four channels), requests are checked against that session
// and answered with JSON fetched by GetResponsev2. A camera records a channel while it plays live
// (RealPlay to StopRealPlay); FindFile lists those recordings of the channel that overlap the asked
// times, and Replay opens one of them. It sends no stream or alarm packets, so the registered
// callbacks are kept but never called. Ants_utility_3des_dec decrypts a hex 3DES
// (DESede/ECB, key zero-padded to 24 bytes) C string.
package com.p2p.cloudclientsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CloudEyeAPI {

    private static final int CHANNEL_COUNT = 4;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static class Session {
        String uid;
        String user;
        String password;
        Object streamTarget;
        Object alarmTarget;
        int[] alarmFilters;
        final Map<Integer, Date> playingChannels = new HashMap<Integer, Date>();
        final Set<Integer> replays = new HashSet<Integer>();
    }

    private static final Map<Long, Session> SESSIONS = new HashMap<Long, Session>();
    private static final Map<Integer, String> RESPONSES = new HashMap<Integer, String>();
    /** Recordings by camera uid: channel, start and stop ("yyyy-MM-dd HH:mm:ss"). */
    private static final Map<String, List<String[]>> RECORDINGS = new HashMap<String, List<String[]>>();
    private static long lastUserId;
    private static int lastRequestNumber;
    private static int lastReplayId;

    /** Returns the session's user id (0 when uid or user is empty) and writes {"ChanNum":n} into loginResult. */
    public static synchronized long Login(String server, String uid, String user, String password,
                                          byte[] loginResult, int timeoutMs) {
        if (uid == null || uid.length() == 0 || user == null || user.length() == 0) {
            return 0;
        }
        long userId = 0;
        for (Map.Entry<Long, Session> entry : SESSIONS.entrySet()) {
            if (entry.getValue().uid.equals(uid)) userId = entry.getKey();
        }
        if (userId == 0) userId = ++lastUserId;
        Session session = new Session();
        session.uid = uid;
        session.user = user;
        session.password = password;
        SESSIONS.put(userId, session);
        byte[] answer = ("{\"ChanNum\":" + CHANNEL_COUNT + "}").getBytes(UTF8);
        Arrays.fill(loginResult, (byte) 0);
        System.arraycopy(answer, 0, loginResult, 0, Math.min(answer.length, loginResult.length));
        return userId;
    }

    /** Decrypts the hex text in src (ends at a 0 byte) into dest as a C string; 0 on success, -1 otherwise. */
    public static int Ants_utility_3des_dec(byte[] src, byte[] dest, int destLength, byte[] key) {
        int textLength = 0;
        while (textLength < src.length && src[textLength] != 0) textLength++;
        String hex = new String(src, 0, textLength, UTF8);
        if (hex.length() == 0 || hex.length() % 16 != 0) return -1;
        try {
            byte[] cipherText = new byte[hex.length() / 2];
            for (int i = 0; i < cipherText.length; i++) {
                cipherText[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 24), "DESede"));
            byte[] plain = cipher.doFinal(cipherText);
            int plainLength = plain.length;
            while (plainLength > 0 && plain[plainLength - 1] == 0) plainLength--;
            if (plainLength >= destLength) return -1;
            Arrays.fill(dest, 0, destLength, (byte) 0);
            System.arraycopy(plain, 0, dest, 0, plainLength);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static synchronized int SetStreamDataCallBack(Object target, long userId) {
        Session session = SESSIONS.get(userId);
        if (session == null) return -1;
        session.streamTarget = target;
        return 0;
    }

    public static synchronized int SetAlarmDataCallBack(Object target, long userId) {
        Session session = SESSIONS.get(userId);
        if (session == null) return -1;
        session.alarmTarget = target;
        return 0;
    }

    public static synchronized int SubscribeAlarmv2(long userId, int[] filters, int[] requestNumber) {
        Session session = SESSIONS.get(userId);
        if (session != null) session.alarmFilters = filters.clone();
        return answer(requestNumber, result(session != null ? 0 : -1));
    }

    public static synchronized int RealPlay(long userId, String json, int[] requestNumber) {
        Session session = SESSIONS.get(userId);
        int channel = intOf(json, "Channel");
        boolean valid = session != null && channel >= 1 && channel <= CHANNEL_COUNT;
        if (valid && !session.playingChannels.containsKey(channel)) session.playingChannels.put(channel, new Date());
        return answer(requestNumber, result(valid ? 0 : -1));
    }

    public static synchronized int StopRealPlay(long userId, String json, int[] requestNumber) {
        Session session = SESSIONS.get(userId);
        int channel = intOf(json, "Channel");
        Date start = session == null ? null : session.playingChannels.remove(channel);
        if (start != null) {
            if (!RECORDINGS.containsKey(session.uid)) RECORDINGS.put(session.uid, new ArrayList<String[]>());
            RECORDINGS.get(session.uid).add(new String[]{String.valueOf(channel), format(start), format(new Date())});
        }
        return answer(requestNumber, result(start != null ? 0 : -1));
    }

    /** The response JSON of that request, waiting up to timeoutMs for it; null when none came. */
    public static synchronized String GetResponsev2(int requestNumber, int timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!RESPONSES.containsKey(requestNumber)) {
            long remaining = deadline - System.currentTimeMillis();
            if (remaining <= 0) return null;
            try {
                CloudEyeAPI.class.wait(remaining);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return RESPONSES.remove(requestNumber);
    }

    public static synchronized int FindFile(long userId, String json, int[] requestNumber) {
        Session session = SESSIONS.get(userId);
        int channel = intOf(json, "Channel");
        if (session == null || channel < 1 || channel > CHANNEL_COUNT) {
            return answer(requestNumber, result(-1));
        }
        try {
            String begin = timeOf(json, "BeginTime");
            String end = timeOf(json, "EndTime");
            JSONArray files = new JSONArray();
            for (String[] r : recordings(session.uid)) {
                if (r[0].equals(String.valueOf(channel)) && r[2].compareTo(begin) >= 0 && r[1].compareTo(end) <= 0) {
                    files.put(new JSONObject().put("StartTime", r[1] + "z00").put("StopTime", r[2] + "z00"));
                }
            }
            JSONObject param = new JSONObject().put("Channel", channel).put("FileInfo", files);
            return answer(requestNumber, result(0).put("Param", param));
        } catch (JSONException e) {
            return answer(requestNumber, result(-1));
        }
    }

    /** Returns the new replay id, 0 when the session is unknown or has no such recording. */
    public static synchronized int Replay(long userId, String json, int[] requestNumber) {
        Session session = SESSIONS.get(userId);
        if (session == null || !hasRecording(session.uid, json)) {
            answer(requestNumber, result(-1));
            return 0;
        }
        int replayId = ++lastReplayId;
        session.replays.add(replayId);
        try {
            answer(requestNumber, result(0).put("Param", new JSONObject().put("ReplayId", replayId)));
        } catch (JSONException e) {
            answer(requestNumber, result(-1));
        }
        return replayId;
    }

    public static synchronized int StopReplay(long userId, int replayId, int[] requestNumber) {
        Session session = SESSIONS.get(userId);
        boolean valid = session != null && session.replays.remove(replayId);
        return answer(requestNumber, result(valid ? 0 : -1));
    }

    /** Non-zero when the replay named by the JSON's ReplayId belongs to the session. */
    public static synchronized int ControlReplay(long userId, String json, int[] result) {
        Session session = SESSIONS.get(userId);
        boolean valid = session != null && session.replays.contains(intOf(json, "ReplayId"));
        result[0] = valid ? 0 : -1;
        return valid ? 1 : 0;
    }

    private static List<String[]> recordings(String uid) {
        return RECORDINGS.containsKey(uid) ? RECORDINGS.get(uid) : new ArrayList<String[]>();
    }

    /** Whether the Replay request names a recording of the camera: channel, start and stop. */
    private static boolean hasRecording(String uid, String json) {
        try {
            JSONObject request = new JSONObject(json);
            String channel = String.valueOf(request.getJSONArray("ReplayParam").getJSONObject(0).optInt("Channel"));
            for (String[] r : recordings(uid)) {
                if (r[0].equals(channel) && r[1].equals(timeOf(json, "StartTime")) && r[2].equals(timeOf(json, "StopTime"))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    /** The first 19 characters ("yyyy-MM-dd HH:mm:ss") of a time the app sends, "" when missing. */
    private static String timeOf(String json, String key) {
        try {
            String time = new JSONObject(json).optString(key, "");
            return time.length() < TIME.length() ? "" : time.substring(0, TIME.length());
        } catch (JSONException e) {
            return "";
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(TIME).format(date);
    }

    private static int intOf(String json, String key) {
        try {
            return new JSONObject(json).optInt(key, -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    private static JSONObject result(int code) {
        try {
            return new JSONObject().put("Result", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the answer under a new request number, written to requestNumber[0]; returns 0 or the failing Result. */
    private static int answer(int[] requestNumber, JSONObject response) {
        int number = ++lastRequestNumber;
        requestNumber[0] = number;
        RESPONSES.put(number, response.toString());
        CloudEyeAPI.class.notifyAll();
        return response.optInt("Result", -1);
    }
}
