// Stand-in for the app's sign-in: fetches the doctor from the backend and stores it as the signed-in one.
package com.melnovex.doctor.lib.base.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.doctor.lib.base.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SignInStandIn {

    /**
     * POSTs userId to {API_URL}login and stores the reply's data in SharedPreferences "login",
     * key "doctor". Throws IllegalStateException when the call fails or the code is not 200.
     */
    public static void signIn(Context context, String userId) {
        JSONObject reply;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Constants.ConfigValue.API_URL + "login").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(("userId=" + URLEncoder.encode(userId, "UTF-8")).getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) throw new IOException("HTTP " + conn.getResponseCode());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            conn.disconnect();
            reply = JSON.parseObject(body.toString("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("sign-in failed: " + e.getMessage(), e);
        }
        if (reply == null || reply.getIntValue("code") != 200) {
            throw new IllegalStateException("sign-in refused: " + (reply == null ? null : reply.getString("message")));
        }
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("doctor", reply.getString("data"))
                .commit();
    }
}
