// Host side: what a person does and sees on the screen under Robolectric (runs the main looper, finds and prints views).
package com.elvarex.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;
import java.util.concurrent.Callable;

public final class Screen {

    private Screen() {
    }

    /** Runs the main looper until the condition holds (or 20 s pass); returns whether it held. */
    public static boolean until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** Runs the main looper for a while, letting requests and posted work finish. */
    public static void settle() {
        final long end = System.currentTimeMillis() + 700;
        until(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** The first shown view whose text is the given one. */
    public static View text(View v, String s) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), s);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts of a view tree, one a line, lists with their item count. */
    public static String dump(View v) {
        StringBuilder out = new StringBuilder();
        dump(v, out);
        return out.toString();
    }

    private static void dump(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof AbsListView) {
            Adapter adapter = ((AbsListView) v).getAdapter();
            // The count is the adapter's, not what is drawn: it includes rows not scrolled into
            // view and, for a ListView with headers or footers, those views too.
            out.append("[list of ").append(adapter == null ? 0 : adapter.getCount()).append(" items]\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
