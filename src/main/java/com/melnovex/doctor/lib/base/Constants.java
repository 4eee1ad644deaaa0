package com.melnovex.doctor.lib.base;

public class Constants {

    public static class ConfigValue {
        /**
         * The server address setting: the system property "circle.server", by default the backend
         * on this machine.
         */
        public static final String SERVER = System.getProperty("circle.server", "http://127.0.0.1:18610/");
        public static final String API_URL = SERVER + "api/";
        /**
         * Where images and courseware files are fetched from; a relative url is appended to it.
         */
        public static final String IMG_URL = SERVER + "files/";
    }
}
