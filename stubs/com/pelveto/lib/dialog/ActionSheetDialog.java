// Stand-in for the com.pelveto dialog library: a bottom list of choices, one row per item.
package com.pelveto.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

public class ActionSheetDialog {

    private final AlertDialog dialog;

    private ActionSheetDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemsClickListener {
        void onClick(int which, SheetItem item);
    }

    public static class SheetItem {

        private final String text;

        SheetItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String[] items = new String[0];
        private OnSheetItemsClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addSheetItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setOnSheetItemsClickListener(OnSheetItemsClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheetDialog build() {
            final String[] texts = items;
            final OnSheetItemsClickListener callback = listener;
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(texts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (callback != null) {
                                callback.onClick(which, new SheetItem(texts[which]));
                            }
                        }
                    })
                    .create();
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return new ActionSheetDialog(dialog);
        }
    }
}
