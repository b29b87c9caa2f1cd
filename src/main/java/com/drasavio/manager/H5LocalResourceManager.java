package com.drasavio.manager;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The web pages the app keeps a copy of on the phone: the copy of {@code https://host/path} is the file
 * {@code h5/host/path} in the app's files. A page loads from its copy while there is one and it has not
 * failed to load; after a failure the page loads from its server.
 */
public class H5LocalResourceManager {

    /**
     * One per process, so a recorded failure lasts as long as the process.
     */
    private static H5LocalResourceManager instance;

    private final Set<String> failed = new HashSet<>();

    public static synchronized H5LocalResourceManager getInstance() {
        if (instance == null) {
            instance = new H5LocalResourceManager();
        }
        return instance;
    }

    /** The address to load the page from: its copy's, with the page's query, else the page's own. */
    public String getLocalUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        // Failures are keyed by the exact page address, query included. The same page with another
        // query tries its copy again.
        if (uri.getHost() == null || failed.contains(url)) {
            return url;
        }
        File copy = new File(context.getFilesDir(), "h5/" + uri.getHost() + uri.getPath());
        // A directory of that name does not count as a copy.
        if (!copy.isFile()) {
            return url;
        }
        return Uri.fromFile(copy).buildUpon().encodedQuery(uri.getEncodedQuery()).build().toString();
    }

    /** Told that loading failed: a page whose copy failed loads from its server from now on. */
    public void onLoadError(Context context, String failingUrl, String url) {
        // Only a failing local file marks the page. A failing server address leaves the copy in
        // use.
        if (failingUrl != null && failingUrl.startsWith("file:")) {
            // Stored under the page address, the same key that getLocalUrl checks.
            failed.add(url);
        }
    }
}
