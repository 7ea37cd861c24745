/*
 * Sends single HTTP requests with HttpURLConnection, each on a newly started thread. Two POST
 * helpers send JSON bodies, one from a raw string and one built from a map with an Authorization
 * token, and a GET helper sends only the token. All three use 10 second connect and read timeouts,
 * treat only status 200 as success, read the body line by line, and report through NetCallBack on
 * that worker thread. A non-200 status reaches onFailed as its number in text, and an exception as
 * its toString.
 */
package com.dalritor.wymc.net;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class NetUtils {

    /**
     * Abstract class with a private constructor, so its helpers are only reached statically.
     */
    private NetUtils()  {}

    /**
     * Both methods run on the request's background thread, so UI updates must be posted to the
     * main thread.
     */
    public interface NetCallBack {
        void onSuccess(String res);

        void onFailed(String errorMsg);
    }

    /**
     * 来进行post异步请求
     *
     * @param requestStrings 请求体
     * @param call           回调
     */
    public static void postAsynchronousString(final String path, final String requestStrings, final NetCallBack call) {
        // Each call starts its own thread; calls are not queued or limited in number.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream outputStream = null;
                try {
                    URL url = new URL(path);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);       // 是否返回输出
                    connection.setDoInput(true);        // 是否返回输入
                    connection.setUseCaches(false);     // 是否允许缓存
                    connection.setRequestMethod("POST"); // 请求类型
                    // Content-length counts bytes, not characters: with Android's default UTF-8
                    // charset a one-character body of 中 is 3 bytes.
                    byte[] data = requestStrings.getBytes();// 转换成功字节
                    connection.setRequestProperty("Content-length", data.length + ""); // 设置请求头，长度
                    connection.setRequestProperty("Content-Type", "application/json");// 设置请求内容类型和编码
                    connection.setRequestProperty("Connection", "Keep-Alive");// 保持连接状态
                    connection.setRequestProperty("Charset", "UTF-8");  // 设置请求编码
                    connection.setRequestProperty("java.net.preferIPv4Stack", "false");
                    connection.setRequestProperty("java.net.preferIPv6Addresses", "true");
                    connection.setConnectTimeout(10000); //10Second
                    connection.setReadTimeout(10000); //10Second
                    // Getting the output stream opens the connection; the body is written before
                    // the status is read.
                    outputStream = connection.getOutputStream(); // 通过连接对象获取一个输出流
                    outputStream.write(data); // 将字节输出到流中
                    // Blocks until the server answers or the 10 second read timeout throws, which
                    // lands in the catch.
                    int responseCode = connection.getResponseCode();
                    // Any other code, even 201 or 204, is reported to onFailed as text such as
                    // 201.
                    if (HttpURLConnection.HTTP_OK == responseCode) {
                        StringBuffer stringBuffer = new StringBuffer();
                        String readLine;
                        BufferedReader responseReader = new BufferedReader(new InputStreamReader(
                                connection.getInputStream()));
                        // readLine drops line breaks, so a body sent as the two lines {"a": and 1}
                        // arrives as {"a":1}.
                        while ((readLine = responseReader.readLine()) != null) {
                            stringBuffer.append(readLine);
                        }
                        responseReader.close();
                        // onSuccess runs inside the try, so an exception it throws is caught and
                        // onFailed is called as well.
                        call.onSuccess(stringBuffer.toString());
                    } else {
                        call.onFailed(responseCode + "");
                    }
                } catch (Exception e) {
                    // onFailed receives the exception text, for example a SocketTimeoutException
                    // after 10 seconds without an answer.
                    call.onFailed(e.toString());
                    e.printStackTrace();
                } finally {
                    // Closes the output stream on both paths; a failure to close is only printed.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 以Post方式向服务器请求数据
     *
     * @param information 请求附带参数
     */
    public static void postAsynchronous(final String path, final Map<String, String> information, String token, final NetCallBack call) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream outputStream = null;
                try {
                    URL url = new URL(path);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);       // 是否返回输出
                    connection.setDoInput(true);        // 是否返回输入
                    connection.setUseCaches(false);     // 是否允许缓存
                    connection.setRequestMethod("POST"); // 请求类型
                    // Gson turns the map into a JSON object, so a map of id to 5 is sent as
                    // {"id":"5"}.
                    byte[] data = new Gson().toJson(information).getBytes();// 转换成功字节
                    connection.setRequestProperty("Content-length", data.length + ""); // 设置请求头，长度
                    connection.setRequestProperty("Content-Type", "application/json");// 设置请求内容类型和编码
                    connection.setRequestProperty("Connection", "Keep-Alive");// 保持连接状态
                    connection.setRequestProperty("Charset", "UTF-8");  // 设置请求编码
                    // The token goes as the raw Authorization header value, with no scheme prefix
                    // added.
                    connection.setRequestProperty("Authorization", token);
                    connection.setConnectTimeout(10000); //10Second
                    connection.setReadTimeout(10000); //10Second
                    outputStream = connection.getOutputStream(); // 通过连接对象获取一个输出流
                    outputStream.write(data); // 将字节输出到流中
                    int responseCode = connection.getResponseCode();
                    if (HttpURLConnection.HTTP_OK == responseCode) {
                        StringBuffer stringBuffer = new StringBuffer();
                        String readLine;
                        BufferedReader responseReader = new BufferedReader(new InputStreamReader(
                                connection.getInputStream()));
                        while ((readLine = responseReader.readLine()) != null) {
                            stringBuffer.append(readLine);
                        }
                        responseReader.close();
                        call.onSuccess(stringBuffer.toString());
                    } else {
                        call.onFailed(responseCode + "");
                    }
                } catch (Exception e) {
                    call.onFailed(e.toString());
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * GET request with no body; the token is sent as the Authorization header and the response is
     * handled like the POST helpers.
     */
    public static void getAsynchronous(final String path, final String token, final NetCallBack call) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET"); // 请求类型
                    // No output is used, so no body is written before connecting.
                    connection.setDoOutput(false);
                    connection.setDoInput(true); // 允许读入
                    connection.setUseCaches(false); // 不允许缓存
                    connection.setConnectTimeout(10000); //10Second
                    connection.setReadTimeout(10000); //10Second
					connection.setRequestProperty("Authorization",token);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    // connect opens the connection explicitly; getResponseCode then waits for the
                    // reply, bounded by the 10 second read timeout.
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (HttpURLConnection.HTTP_OK == responseCode) {
                        StringBuffer stringBuffer = new StringBuffer();
                        String readLine;
                        BufferedReader responseReader = new BufferedReader(new InputStreamReader(
                                connection.getInputStream()));
                        while ((readLine = responseReader.readLine()) != null) {
                            stringBuffer.append(readLine);
                        }
                        responseReader.close();
                        call.onSuccess(stringBuffer.toString());
                    } else {
                        call.onFailed(responseCode + "");
                    }
                } catch (Exception e) {
                    // Unlike the POST helpers there is no stream to close, so the catch only
                    // reports and prints.
                    call.onFailed(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
