/*
 * Creates the local SQLite database myAds, version 1, with two tables of ad entries: banners, and
 * interstitials with extra title, content and button text columns.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AdsDatabaseHelper extends SQLiteOpenHelper {
    public AdsDatabaseHelper(Context context) {
        super(context, "myAds", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS myBanner (id NUMERIC, pn TEXT, imgUrl TEXT, pn_ TEXT,pn_check TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS myInterstitial (id NUMERIC, pn TEXT, imgUrl TEXT, pn_ TEXT,pn_check TEXT, title TEXT,content TEXT, btnOK TEXT, btnCancel TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int i, int i1) {
        try {
            // Any version change drops both tables and recreates them empty, discarding stored
            // ads; failures are ignored.
            db.execSQL("DROP TABLE IF EXISTS myBanner");
            db.execSQL("DROP TABLE IF EXISTS myInterstitial");
            onCreate(db);
        } catch (Exception ignored) {
        }
    }
}
