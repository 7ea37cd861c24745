// Stand-in for LitePal's DataSupport (org.litepal:core, which no registry serves): a model class
// extending it gets one SQLite table named after the class, an "id" column and one column per
// declared String/int/long/double/boolean field; save, saveAll, findAll, delete and deleteAll work on it.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport implements Serializable {

    /** Row id once saved (0 before); kept through serialization so a later save updates the row. */
    private long savedRowId;

    public boolean save() {
        SQLiteDatabase db = database(getClass());
        return saveInto(db);
    }

    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        if (models == null || models.isEmpty()) return;
        SQLiteDatabase db = LitePal.getDatabase();
        Set<Class<?>> tables = new HashSet<Class<?>>();
        db.beginTransaction();
        try {
            for (T model : models) {
                if (tables.add(model.getClass())) createTable(db, model.getClass());
                ((DataSupport) model).saveInto(db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = database(modelClass);
        List<Field> fields = columnFields(modelClass);
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                long rowId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    if (type == String.class) field.set(model, cursor.getString(index));
                    else if (type == int.class) field.setInt(model, cursor.getInt(index));
                    else if (type == long.class) field.setLong(model, cursor.getLong(index));
                    else if (type == double.class) field.setDouble(model, cursor.getDouble(index));
                    else if (type == boolean.class) field.setBoolean(model, cursor.getInt(index) != 0);
                }
                if (model instanceof DataSupport) ((DataSupport) model).rowSaved(rowId);
                result.add(model);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + modelClass.getName() + " rows", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    public static int deleteAll(Class<?> modelClass) {
        return database(modelClass).delete(modelClass.getSimpleName(), null, null);
    }

    /** Deletes this model's saved row (none before it is saved); returns the rows deleted. */
    public int delete() {
        return database(getClass()).delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(savedRowId)});
    }

    /** Creates the class's table, or adds the columns it lacks; used by LitePal for litepal.xml's mappings too. */
    public static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> present = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        // Only missing columns are added, so a column whose field was removed stays; LitePal drops
        // such a column when the database version is raised.
        for (Field field : columnFields(modelClass)) {
            if (!present.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + columnType(field.getType()));
            }
        }
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        createTable(db, modelClass);
        return db;
    }

    private boolean saveInto(SQLiteDatabase db) {
        String table = getClass().getSimpleName();
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(getClass())) {
                Object value = field.get(this);
                if (value == null) values.putNull(field.getName());
                else if (value instanceof String) values.put(field.getName(), (String) value);
                else if (value instanceof Integer) values.put(field.getName(), (Integer) value);
                else if (value instanceof Long) values.put(field.getName(), (Long) value);
                else if (value instanceof Double) values.put(field.getName(), (Double) value);
                else if (value instanceof Boolean) values.put(field.getName(), ((Boolean) value) ? 1 : 0);
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        if (savedRowId > 0
                && db.update(table, values, "id = ?", new String[]{String.valueOf(savedRowId)}) > 0) {
            return true;
        }
        long rowId = db.insert(table, null, values);
        if (rowId == -1) return false;
        rowSaved(rowId);
        return true;
    }

    /** Keeps the row id, and copies it into the model's own int/long "id" field if it has one. */
    private void rowSaved(long rowId) {
        savedRowId = rowId;
        for (Class<?> c = getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field idField = c.getDeclaredField("id");
                idField.setAccessible(true);
                if (idField.getType() == long.class) idField.setLong(this, rowId);
                else if (idField.getType() == int.class) idField.setInt(this, (int) rowId);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return;
            }
        }
    }

    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Any other type, such as Date, float or a wrapper like Integer, gets no column, so such a
     * field is neither saved nor read back; LitePal stores these types too.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == long.class || type == boolean.class) return "INTEGER";
        if (type == double.class) return "REAL";
        return null;
    }
}
