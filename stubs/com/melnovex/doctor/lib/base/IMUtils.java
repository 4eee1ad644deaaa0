// Stand-in for the group chat (IM) service: each group's messages are kept in memory and shown in a plain dialog.
package com.melnovex.doctor.lib.base;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMUtils {

    private static final Map<String, List<String>> MESSAGES = new HashMap<>();

    public static synchronized List<String> messages(String groupId) {
        List<String> list = MESSAGES.get(groupId);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /**
     * Posts a new event (its JSON) to the group's conversation.
     */
    public static synchronized void releaseActivity(Activity activity, String json, String groupId) {
        List<String> list = MESSAGES.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(groupId, list);
        }
        list.add(json);
    }

    /**
     * Opens the group's conversation: its messages, or "暂无消息" when there are none.
     */
    public static void makeGroupConversation(Activity activity, String groupId) {
        List<String> list = messages(groupId);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(groupId);
        if (list.isEmpty()) {
            builder.setMessage("暂无消息");
        } else {
            builder.setItems(list.toArray(new String[list.size()]), null);
        }
        builder.show();
    }
}
