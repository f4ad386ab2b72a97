/*
 * A house banner WebView that starts hidden and picks one image URL from the myBanner table. The
 * row is chosen by the stored BannerId, wrapped to the row count. The URL is loaded as a small
 * full-width HTML page, and visibility is left to BannerWebViewClient.
 */
package com.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.WebView;

import app.ads.AdsDatabaseHelper;
import app.ads.BannerWebViewClient;

/**
 * House banner: the myBanner row at BannerId (modulo the row count) as a page titled MyTITLE.
 * It stays hidden until BannerWebViewClient sees the page finish.
 */
public final class MyAdView extends WebView {
    public MyAdView(Context context) {
        super(context);
        setVisibility(GONE);
        setWebViewClient(new BannerWebViewClient(this));
        SQLiteDatabase db = new AdsDatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT imgUrl FROM myBanner", null);
        int count = cursor.getCount();
        if (count == 0) {
            loadUrl("about:blank");
        } else {
            int bannerId = PreferenceManager.getDefaultSharedPreferences(context).getInt("BannerId", 0);
            // With 4 rows and BannerId 6, row 2 is shown. The zero-row branch above keeps the
            // modulo from dividing by zero.
            cursor.moveToPosition(bannerId % count);
            String page = "<html><head><title>MyTITLE</title></head><body style=\"margin:0\">"
                    + "<img src=\"" + TextUtils.htmlEncode(cursor.getString(0)) + "\" width=\"100%\"></body></html>";
            loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
        }
        cursor.close();
        db.close();
    }
}
