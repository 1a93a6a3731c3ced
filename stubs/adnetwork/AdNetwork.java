// Stand-in for the ad network SDK: a request fills at once with its first unit id that is not blank.
package adnetwork;

import android.app.Activity;

import java.util.List;

public final class AdNetwork {
    public interface Listener {
        void onResult(String ad);
    }

    private AdNetwork() {
    }

    // Hears format + ":" + unit, or null when no unit can fill
    public static void load(Activity activity, String format, List<String> units, Listener listener) {
        for (String unit : units) {
            if (unit != null && !unit.trim().isEmpty()) {
                listener.onResult(format + ":" + unit);
                return;
            }
        }
        listener.onResult(null);
    }
}
