package com.melnovex.doctor.lib.base;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnovex.doctor.lib.base.bean.entity.DoctorInLogin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static final SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * The signed-in doctor, stored as JSON in SharedPreferences "login" under "doctor"; null when
     * nobody is signed in.
     */
    public static DoctorInLogin getLoginDoctor2() {
        String json = BaseApplication.instance()
                .getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString("doctor", null);
        if (TextUtils.isEmpty(json)) return null;
        return JSON.parseObject(json, DoctorInLogin.class);
    }

    public static String getUserId() {
        DoctorInLogin doctor = getLoginDoctor2();
        return doctor == null ? null : doctor.getUserId();
    }

    public static String getUserName() {
        DoctorInLogin doctor = getLoginDoctor2();
        return doctor == null ? null : doctor.getCustom_name();
    }

    /**
     * An absolute http(s) url is loaded as it is, a relative one from IMG_URL; null or empty clears
     * the image.
     */
    public static void setAvatar(SimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = Constants.ConfigValue.IMG_URL + (url.startsWith("/") ? url.substring(1) : url);
        }
        view.setImageURI(Uri.parse(url));
    }

    public static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm"; null when the text is missing or does not match.
     */
    public static Date convert(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time);
        } catch (Exception e) {
            return null;
        }
    }
}
