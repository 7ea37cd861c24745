// Stand-in for LitePal's set-up class (org.litepal:core, which no registry serves): reads
// assets/litepal.xml (dbname, version, mapping list) and opens that SQLite database for DataSupport.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context context;
    private static SQLiteOpenHelper openHelper;

    /** Called once from the Application's onCreate; the database opens on first use. */
    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        openHelper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (openHelper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            String databaseName = "litepal";
            int version = 1;
            final List<String> mappings = new ArrayList<String>();
            try {
                InputStream in = context.getAssets().open("litepal.xml");
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "UTF-8");
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event != XmlPullParser.START_TAG) continue;
                        if ("dbname".equals(parser.getName())) {
                            databaseName = parser.getAttributeValue(null, "value");
                        } else if ("version".equals(parser.getName())) {
                            version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                        } else if ("mapping".equals(parser.getName())) {
                            mappings.add(parser.getAttributeValue(null, "class"));
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (!databaseName.endsWith(".db")) {
                databaseName = databaseName + ".db";
            }
            openHelper = new SQLiteOpenHelper(context, databaseName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createMappedTables(db, mappings);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version rise this stub only creates missing tables and adds missing
                    // columns; LitePal also drops the tables and columns that are no longer
                    // mapped.
                    createMappedTables(db, mappings);
                }
            };
        }
        return openHelper.getWritableDatabase();
    }

    private static void createMappedTables(SQLiteDatabase db, List<String> mappings) {
        for (String className : mappings) {
            try {
                DataSupport.createTable(db, Class.forName(className));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
            }
        }
    }
}
