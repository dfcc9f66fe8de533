package adstub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Not an SDK: the helper of the ad SDK stand-ins in stubs/. A stand-in ad shows a plain
 * placeholder, a solid colour with a readable word on it, and answers later on the main looper, as
 * an SDK's callbacks do.
 */
public final class Placeholder {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The image a stand-in ad names: one of the platform's own. */
    public static final String IMAGE_URL = "android.resource://android/" + android.R.drawable.sym_def_app_icon;

    /** How long a stand-in video plays. */
    public static final long PLAY_MILLIS = 3000;

    public static TextView view(Context context, String text, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        return view;
    }

    /**
     * Shows the placeholder in a dialog with a close word: a tap on the ad runs onClick, the close
     * word dismisses the dialog and runs onClose.
     */
    public static Dialog dialog(Context context, String text, int color, View.OnClickListener onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setOnClickListener(onClick);
        layout.addView(view(context, "Close", Color.DKGRAY, v -> {
            dialog.dismiss();
            onClose.run();
        }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(view(context, text, color, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a video placeholder that plays through: after PLAY_MILLIS it runs onFinish, closes and
     * runs onClose. Closed before that, it runs onClose alone.
     */
    public static void playVideo(Context context, String text, int color, View.OnClickListener onClick, final Runnable onFinish, final Runnable onClose) {
        final Runnable[] finish = new Runnable[1];
        final Dialog dialog = dialog(context, text, color, onClick, () -> {
            MAIN.removeCallbacks(finish[0]);
            onClose.run();
        });
        finish[0] = () -> {
            onFinish.run();
            dialog.dismiss();
            onClose.run();
        };
        MAIN.postDelayed(finish[0], PLAY_MILLIS);
    }
}
