/*
 * Opens a URL with a VIEW intent; if no app handles it, startActivity throws
 * ActivityNotFoundException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlLauncher {

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
